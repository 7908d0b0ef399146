/*
 * Envelope for a single result with a status Code, a Message and a typed Data, which RxHelper's
 * handleResult and handleBooleanResult unwrap.
 */
package com.galnevex.risehill.corelibs.basebean;

public class BaseResponse<T> {

    public int Code;
    public String Message;
    public T Data;

    /**
     * Both 0 and 1 count as success; any other Code is a failure.
     */
    public boolean success() {
        return Code == 0 || Code == 1;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }
}
