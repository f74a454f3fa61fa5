package com.umeng.message.entity;

/**
 * Stand-in for Umeng Push's message (the served AAR needs native code and the agoo push runtime,
 * which this device does not have): the app's own payload text.
 */
public class UMessage {

    public String custom;
}
