package com.tencent.ugc;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Stand-in for LiteAV's recorder constants, settings and callbacks (the LiteAV UGC SDK is a large
 * native package, not loadable here); used with the stand-in {@link TXUGCRecord}.
 */
public class TXRecordCommon {

    public static final int VIDEO_QUALITY_LOW = 0;
    public static final int VIDEO_QUALITY_MEDIUM = 1;
    public static final int VIDEO_QUALITY_HIGH = 2;

    public static final int RECORD_RESULT_OK = 0;
    public static final int RECORD_RESULT_OK_LESS_THAN_MINDURATION = 1;
    public static final int RECORD_RESULT_OK_REACHED_MAXDURATION = 2;
    public static final int RECORD_RESULT_FAILED = -1;

    /** Camera settings of a preview: quality, which camera, and the recording's bounds in ms. */
    public static class TXUGCSimpleConfig {
        public int videoQuality = VIDEO_QUALITY_MEDIUM;
        public boolean isFront;
        public int minDuration = 5000;
        public int maxDuration = 60000;
    }

    /** A finished recording: retCode one of RECORD_RESULT_*, the video and its cover image. */
    public static class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }
}
