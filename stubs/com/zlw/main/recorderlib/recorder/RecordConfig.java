package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;

/**
 * Stands in for ZlwAudioRecorder's RecordConfig (library not served): the sample rate and PCM
 * encoding (AudioFormat.ENCODING_PCM_16BIT or _8BIT) of mono recordings.
 */
public class RecordConfig {

    /**
     * Requested file format. MP3 needs a native encoder that this build does not have, so the
     * recorder writes WAV (uncompressed PCM) whatever is requested.
     */
    public enum RecordFormat {
        MP3
    }

    private int sampleRate = 16000;
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getEncodingConfig() {
        return encodingConfig;
    }
}
