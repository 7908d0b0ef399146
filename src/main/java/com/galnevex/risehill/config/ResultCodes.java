/*
 * Names integer result codes returned by the server. Each constant's value equals the number in
 * its name, with NEG1 and NEG2 standing for -1 and -2. The codes fall into groups: 0 to 11, 64 to
 * 66, 128 to 150, 222 to 666, 400 and 401, 1000 to 1010, 2008, 3007, 4001 to 4014, and 5001 to
 * 5005.
 */
package com.galnevex.risehill.config;

/**
 * 对接服务器请求结果存在的各种情况
 */

public class ResultCodes {
    /**
     * 138 to 150 continue the run that starts at 128, whose first part (128 to 137) is declared at
     * the end of the class.
     */
    public final static int ERROR_CODE_138 = 138;
    public final static int ERROR_CODE_139 = 139;
    public final static int ERROR_CODE_140 = 140;
    public final static int ERROR_CODE_141 = 141;
    public final static int ERROR_CODE_142 = 142;
    public final static int ERROR_CODE_143 = 143;
    public final static int ERROR_CODE_144 = 144;
    public final static int ERROR_CODE_145 = 145;
    public final static int ERROR_CODE_146 = 146;
    public final static int ERROR_CODE_147 = 147;
    public final static int ERROR_CODE_148 = 148;
    public final static int ERROR_CODE_149 = 149;
    public final static int ERROR_CODE_150 = 150;

    /**
     * 400 and 401 have the same numbers as HTTP statuses, but 4001 to 4014 are four-digit codes
     * and so cannot be HTTP statuses.
     */
    public final static int ERROR_CODE_400 = 400;

    public final static int ERROR_CODE_401 = 401;

    /**
     * 4014 is declared before 4001; the order has no effect because each constant is independent.
     */
    public final static int ERROR_CODE_4014 = 4014;
    public final static int ERROR_CODE_4001 = 4001;
    public final static int ERROR_CODE_4002 = 4002;
    public final static int ERROR_CODE_4003 = 4003;
    public final static int ERROR_CODE_4004 = 4004;
    public final static int ERROR_CODE_4005 = 4005;
    public final static int ERROR_CODE_4006 = 4006;
    public final static int ERROR_CODE_4007 = 4007;
    public final static int ERROR_CODE_4008 = 4008;
    public final static int ERROR_CODE_4009 = 4009;
    public final static int ERROR_CODE_4010 = 4010;
    /**
     * -2 is declared among the 40xx codes; the only negative codes are -2 and -1.
     */
    public final static int ERROR_CODE_NEG2 = -2;
    public final static int ERROR_CODE_4011 = 4011;
    public final static int ERROR_CODE_4012 = 4012;
    /**
     * 5001 to 5005 form a contiguous group.
     */
    public final static int ERROR_CODE_5001 = 5001;
    public final static int ERROR_CODE_5002 = 5002;
    public final static int ERROR_CODE_5003 = 5003;
    public final static int ERROR_CODE_5004 = 5004;
    public final static int ERROR_CODE_5005 = 5005;
    /**
     * The 222 to 666 codes repeat a single digit and have no neighbors in the other groups.
     */
    public final static int ERROR_CODE_222 = 222;
    public final static int ERROR_CODE_333 = 333;
    public final static int ERROR_CODE_444 = 444;
    public final static int ERROR_CODE_555 = 555;
    public final static int ERROR_CODE_666 = 666;
    public final static int ERROR_CODE_3007 = 3007;
    /**
     * 1000 to 1010 form a contiguous run of eleven codes.
     */
    public final static int ERROR_CODE_1000 = 1000;
    public final static int ERROR_CODE_1001 = 1001;
    public final static int ERROR_CODE_1002 = 1002;
    public final static int ERROR_CODE_1003 = 1003;
    public final static int ERROR_CODE_1004 = 1004;
    public final static int ERROR_CODE_1005 = 1005;
    public final static int ERROR_CODE_1006 = 1006;
    public final static int ERROR_CODE_1007 = 1007;
    public final static int ERROR_CODE_1008 = 1008;
    public final static int ERROR_CODE_1009 = 1009;
    public final static int ERROR_CODE_1010 = 1010;

    public final static int ERROR_CODE_2008 = 2008;

    public final static int ERROR_CODE_NEG1 = -1;

    /**
     * Zero is declared as an error code alongside the others; the class itself gives no meaning to
     * any value.
     */
    public final static int ERROR_CODE_0 = 0;

    public final static int ERROR_CODE_2 = 2;

    public final static int ERROR_CODE_3 = 3;

    public final static int ERROR_CODE_4 = 4;

    public final static int ERROR_CODE_5 = 5;

    public final static int ERROR_CODE_6 = 6;

    public final static int ERROR_CODE_7 = 7;

    public final static int ERROR_CODE_8 = 8;

    public final static int ERROR_CODE_9 = 9;

    public final static int ERROR_CODE_10 = 10;

    public final static int ERROR_CODE_11 = 11;

    /**
     * 64, 65 and 66 form a small contiguous group.
     */
    public final static int ERROR_CODE_64 = 64;

    public final static int ERROR_CODE_65 = 65;

    public final static int ERROR_CODE_66 = 66;

    /**
     * The 128 to 137 run ends here and continues with 138 at the top of the class.
     */
    public final static int ERROR_CODE_128 = 128;

    public final static int ERROR_CODE_129 = 129;

    public final static int ERROR_CODE_130 = 130;

    public final static int ERROR_CODE_131 = 131;

    public final static int ERROR_CODE_132 = 132;

    public final static int ERROR_CODE_133 = 133;


    public final static int ERROR_CODE_134 = 134;

    public final static int ERROR_CODE_135 = 135;

    public final static int ERROR_CODE_136 = 136;

    public final static int ERROR_CODE_137 = 137;
}
