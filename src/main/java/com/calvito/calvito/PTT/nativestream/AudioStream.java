/*
 * Captures microphone audio and streams it over a WebSocket. The constructor loads default
 * metadata and creates an AudioRecord sized to the platform's minimum buffer. start() begins
 * recording and spawns a thread that sends "started", the metadata text and then binary chunks
 * until stop() sets the flag. stop() releases the recorder and sends "stopped".
 */
package com.calvito.calvito.PTT.nativestream;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import okhttp3.WebSocket;

import okio.ByteString;

public class AudioStream {
    /**
     * Volatile, so the sending thread sees a stop() called from another thread.
     */
    private volatile boolean hasStopped;
    private final WebSocket socket;
    private AudioStreamMetadata metadata;
    private AudioRecord recorder;

    public AudioStream(WebSocket socket) {
        this.socket = socket;
        metadata = AudioStreamMetadata.getDefault();
        initRecorder();
    }

    public void start() {
        hasStopped = false;
        // A released AudioRecord reports STATE_UNINITIALIZED, which is how a restart after stop()
        // is detected.
        if (recorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
            initRecorder();
        }
        recorder.startRecording();
        new Thread(() -> {
            // The text frames go out before any audio, so the receiver gets the format first.
            socket.send("started");
            socket.send(metadata.toString());
            while (!hasStopped) {
                if (metadata.getEncoding() == AudioFormat.ENCODING_PCM_8BIT) {
                    // The element count comes from the minimum buffer size stored by initRecorder.
                    int size = metadata.getBufferSize();
                    byte[] data = new byte[size];
                    // READ_BLOCKING waits until the whole array is filled, so each frame has a
                    // fixed size.
                    recorder.read(data, 0, data.length, AudioRecord.READ_BLOCKING);

                    socket.send(ByteString.of(data));
                } else if (metadata.getEncoding() == AudioFormat.ENCODING_PCM_16BIT) {
                    int size = metadata.getBufferSize();
                    short[] data = new short[size];
                    recorder.read(data, 0, data.length, AudioRecord.READ_BLOCKING);

                    // The byte length is the element count times the bytes per sample; for
                    // example, 1024 shorts at 2 bytes each take 2048 bytes.
                    ByteBuffer byteBuffer = ByteBuffer.allocate(metadata.getBufferSize() * metadata.getBytesPerSample());
                    // The short view writes into the same backing array, and the little-endian
                    // order is set on that view because an allocated buffer defaults to
                    // big-endian.
                    ByteBuffer.wrap(byteBuffer.array())
                            .order(ByteOrder.LITTLE_ENDIAN)
                            .asShortBuffer()
                            .put(data);

                    byte[] audioData = byteBuffer.array();

                    socket.send(ByteString.of(audioData));
                } else if (metadata.getEncoding() == AudioFormat.ENCODING_PCM_FLOAT) {
                    int size = metadata.getBufferSize();
                    float[] data = new float[size];
                    recorder.read(data, 0, data.length, AudioRecord.READ_BLOCKING);

                    ByteBuffer byteBuffer = ByteBuffer.allocate(metadata.getBufferSize() * metadata.getBytesPerSample());
                    // No order is set here, so the floats are written in ByteBuffer's default
                    // big-endian order.
                    ByteBuffer.wrap(byteBuffer.array())
                            .asFloatBuffer()
                            .put(data);

                    byte[] audioData = byteBuffer.array();

                    socket.send(ByteString.of(audioData));
                } else {
                    // An encoding other than 8-bit, 16-bit or float ends the stream and exits the
                    // loop.
                    stop();
                    break;
                }
            }
        }).start();
    }

    public void stop() {
        hasStopped = true;
        // release() also stops the recording; start() creates a new recorder if needed.
        recorder.release();
        socket.send("stopped");
    }

    private void initRecorder() {
        int bufferSize = AudioRecord.getMinBufferSize(metadata.getSampleRate(), metadata.getChannels(true), metadata.getEncoding());
        // Stored in the metadata so the send loop sizes its arrays from the same value.
        metadata.setBufferSize(bufferSize);

        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, metadata.getSampleRate(), metadata.getChannels(true), metadata.getEncoding(), bufferSize);
    }
}
