package com.aliyun.player.bean;

/**
 * Stand-in for the Aliyun Player SDK's info event (the SDK is not served): a code and its value,
 * for {@link InfoCode#CurrentPosition} the play position in milliseconds.
 */
public class InfoBean {

    private InfoCode code;
    private long extraValue;

    public InfoCode getCode() {
        return code;
    }

    public void setCode(InfoCode code) {
        this.code = code;
    }

    public long getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(long extraValue) {
        this.extraValue = extraValue;
    }
}
