/*
 * A {Cmd, Data} envelope that WebSocketManager serialises for sending and Gson fills when reading
 * typed replies.
 */
package com.galnevex.risehill.socket;

public class SocketMsg<Data> {
    /**
     * The fields are capitalised so that Gson's default field naming reads and writes the keys
     * "Cmd" and "Data".
     */
    private String Cmd;
    private Data Data;

    public SocketMsg() {
    }

    public SocketMsg(String cmd, Data data) {
        Cmd = cmd;
        Data = data;
    }

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public Data getData() {
        return Data;
    }

    public void setData(Data data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "SocketMsg{" +
                "Cmd='" + Cmd + '\'' +
                ", Data=" + Data +
                '}';
    }
}
