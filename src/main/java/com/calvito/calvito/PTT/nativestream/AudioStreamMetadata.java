package com.calvito.calvito.PTT.nativestream;

import android.media.AudioFormat;

/**
 * The format of the audio that AudioStream sends: encoding, sample rate, channels and the number of
 * samples per binary frame. toString() is the text frame that announces it to the receiver.
 */
public class AudioStreamMetadata {

    private final int encoding;
    private final int sampleRate;
    /**
     * This is the only mutable field, and it stays 0 until set. toString reports the value at call
     * time, so set it before building the metadata frame.
     */
    private int bufferSize;

    private AudioStreamMetadata(int encoding, int sampleRate) {
        this.encoding = encoding;
        this.sampleRate = sampleRate;
    }

    /** 16-bit PCM, 16 kHz, mono. */
    public static AudioStreamMetadata getDefault() {
        return new AudioStreamMetadata(AudioFormat.ENCODING_PCM_16BIT, 16000);
    }

    public int getEncoding() {
        return encoding;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    /**
     * Any encoding other than 8-bit PCM and float counts as 2 bytes, unknown values included.
     */
    public int getBytesPerSample() {
        switch (encoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 4;
            default:
                return 2;
        }
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /** The mono channel mask for recording (input true) or for playback. */
    public int getChannels(boolean input) {
        return input ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_OUT_MONO;
    }

    /** The metadata text frame, for example {"encoding":"PCM_16BIT","sampleRate":16000,"channels":1,"bytesPerSample":2,"bufferSize":640}. */
    @Override
    public String toString() {
        // The name uses the same fallback as getBytesPerSample, and "channels" is fixed at 1 to
        // match getChannels. At 16000 Hz, a bufferSize of 640 samples is 40 ms of audio, or 1280
        // bytes at 2 bytes per sample.
        String name = encoding == AudioFormat.ENCODING_PCM_8BIT ? "PCM_8BIT" : encoding == AudioFormat.ENCODING_PCM_FLOAT ? "PCM_FLOAT" : "PCM_16BIT";
        return "{\"encoding\":\"" + name + "\",\"sampleRate\":" + sampleRate
                + ",\"channels\":1,\"bytesPerSample\":" + getBytesPerSample() + ",\"bufferSize\":" + bufferSize + "}";
    }
}
