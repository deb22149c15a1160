/*
 * Checks what AudioStream sends over a WebSocket, in order and in content. A shadowed microphone
 * fills every read with the samples 1, 2, 3, and so on. A MockWebServer upgrade listener puts each
 * text and binary message into one shared blocking queue, and the test drains that queue through
 * next(). The expected order is "started", then a JSON metadata line whose bufferSize is
 * AudioRecord's minimum buffer for 16 kHz mono 16-bit, then binary frames, then "stopped" once
 * stop() is called. tearDown clears the shadow source and shuts the server down, so later tests
 * don't inherit either.
 */
package com.calvito.calvito.PTT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.calvito.calvito.PTT.nativestream.AudioStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;

/** The push-to-talk stream: "started", the metadata, the microphone's samples as binary frames, then "stopped". */
@RunWith(RobolectricTestRunner.class)
public class AudioStreamTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * The server's listener fills this on its own thread while the test thread reads it. A
     * blocking queue lets next() wait across that hand-off.
     */
    private final BlockingQueue<Object> received = new LinkedBlockingQueue<>();

    @After
    public void tearDown() throws Exception {
        ShadowAudioRecord.clearSource();
        server.shutdown();
    }

    @Test
    public void sendsStartedMetadataAudioFramesAndStopped() throws Exception {
        // The microphone: every read gives the samples 1, 2, 3, ... and takes a few milliseconds, like a device.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) data[offset + i] = (short) (i + 1);
                try {
                    // The short pause per read limits how fast frames pile up in the queue while
                    // the test is still asserting on the earlier messages.
                    Thread.sleep(5);
                } catch (InterruptedException ignored) {
                }
                // Returning size reports a full read, so each frame carries exactly the number of
                // samples the stream asked for.
                return size;
            }
        });
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                received.add(bytes);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answering the client's close frame with a close of its own completes the close
                // handshake started by socket.close at the end of the test.
                webSocket.close(1000, null);
            }
        }));
        server.start();
        // The client-side listener is empty because only the server side records what arrives.
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder().url(server.url("/ptt")).build(), new WebSocketListener() {
        });
        int samples = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        AudioStream stream = new AudioStream(socket);
        stream.start();

        assertEquals("started", next());
        assertEquals("{\"encoding\":\"PCM_16BIT\",\"sampleRate\":16000,\"channels\":1,\"bytesPerSample\":2,\"bufferSize\":" + samples + "}", next());
        ByteString frame = (ByteString) next();
        // Each 16-bit sample takes two bytes, so a frame of `samples` samples must be samples * 2
        // bytes long.
        assertEquals(samples * 2, frame.size());
        // 16-bit samples in little-endian order: 1, 2, ...
        assertEquals(ByteString.of((byte) 1, (byte) 0, (byte) 2, (byte) 0), frame.substring(0, 4));

        stream.stop();
        Object message;
        // Frames already in flight when stop() is called may still arrive before "stopped", so
        // binary messages are skipped. The first text message must be "stopped".
        do {
            message = next();
        } while (message instanceof ByteString);
        assertEquals("stopped", message);
        socket.close(1000, null);
    }

    private Object next() throws InterruptedException {
        // Each wait is bounded at ten seconds. On timeout poll returns null and the assert fails
        // with a message instead of hanging the test.
        Object message = received.poll(10, TimeUnit.SECONDS);
        assertTrue("no message from the stream", message != null);
        return message;
    }
}
