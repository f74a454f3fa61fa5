/*
 * Fixed timing values used by video recording: maximum length, back camera delay and tip display
 * time.
 */
package net.duohuo.magappx.common.util;

public class VideoRecordConfig {

    // 最长录制时间
    public static final int RECORD_MAX_TIME = 15;

    // 后拍摄像头延时
    public static final long BACK_CAMERA_DELAY = 500;

    // 拍摄摄像头提示显示时间
    public static final long CAMERA_TIP_SHOW_TIME = 3000;

}
