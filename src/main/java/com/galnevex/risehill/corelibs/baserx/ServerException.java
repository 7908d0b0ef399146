package com.galnevex.risehill.corelibs.baserx;

/**
 * A response the server answered with a failure Code; the message is the server's Message.
 */
public class ServerException extends RuntimeException {

    private final int code;

    public ServerException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
