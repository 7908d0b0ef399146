/*
 * Generic holder of a command string, a message string and a typed payload, each read and written
 * through a plain getter and setter, with no other logic.
 */
package com.galnevex.risehill.corelibs.basebean;

public class BaseWebSocket<T> {
    private String Cmd;
    private String Message;
    private T Data;

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
