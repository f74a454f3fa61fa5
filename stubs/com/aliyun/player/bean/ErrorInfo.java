package com.aliyun.player.bean;

/**
 * Stand-in for the Aliyun Player SDK's error event (the SDK is not served): the error code the
 * simulated player uses (see the ERROR_ constants of {@code AliPlayer}) and a message.
 */
public class ErrorInfo {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
