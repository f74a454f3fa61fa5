package com.zlw.main.recorderlib.recorder;

/**
 * Stands in for ZlwAudioRecorder's RecordHelper (library not served); only its state names are
 * used.
 */
public class RecordHelper {

    /** IDLE: ready to record (also once the last file is done); STOP: the file is being written. */
    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP
    }
}
