package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

/**
 * Stands in for ZlwAudioRecorder's result listener (library not served): gets the finished
 * recording's file on the main thread.
 */
public interface RecordResultListener {

    void onResult(File result);
}
