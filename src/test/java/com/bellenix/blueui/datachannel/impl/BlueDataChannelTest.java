/*
 * Runs BlueDataChannelImpl over Robolectric's RFCOMM socket shadow: it connects, then sends bytes
 * out to the peer's sink and in from its feeder, while listeners collect connection states and
 * send results. Reports come from worker threads, so the lists are copy-on-write, the byte buffer
 * is locked, and await polls for each report.
 */
package com.bellenix.blueui.datachannel.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.bellenix.blueui.datachannel.CallBack;
import com.bellenix.blueui.datachannel.Connect;
import com.bellenix.blueui.datachannel.Send;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Job 17: the classic channel over Robolectric's RFCOMM socket shadow. Its work runs on
 * WorkerHandler threads, so the test waits for each report with a deadline.
 */
@RunWith(RobolectricTestRunner.class)
public class BlueDataChannelTest {

    /**
     * The status query frame: type 0x83, checksum 0x87.
     */
    private static final byte[] FRAME = {0x50, 0x54, 0, (byte) 0x83, 0, 0, (byte) 0x87, 0x0E};

    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private final List<Integer> sends = new CopyOnWriteArrayList<>();
    /**
     * Filled on the channel's thread and read by the test, always under its own lock.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final Send send = new Send() {
        @Override
        public void send(int state) {
            sends.add(state);
        }
    };
    private BlueDataChannelImpl channel;
    private ShadowBluetoothSocket peer;

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        channel = new BlueDataChannelImpl();
        channel.init("00:11:22:33:AA:BB");
        // Reads may arrive in pieces; appending each piece lets the test compare the whole.
        channel.addCallBack(new CallBack() {
            @Override
            public void callback(Object object) {
                synchronized (received) {
                    byte[] b = (byte[]) object;
                    received.write(b, 0, b.length);
                }
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // ends the read loop, which closing the shadow socket does not
        if (peer != null) {
            peer.getInputStreamFeeder().close();
        }
    }

    /**
     * Polls every 10 ms and fails after 5 s, so a missing report cannot hang the test.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    private BluetoothSocket connect() throws InterruptedException {
        channel.connect(new Connect() {
            @Override
            public void connect(int state) {
                states.add(state);
            }
        });
        await("connected", () -> states.contains(Connect.state_connect_success));
        // Once success has arrived, the list must be exactly 0 then 2, so no other state can come
        // before it.
        assertEquals(Arrays.asList(0, 2), states);
        // The socket sits in the channel's blueConnect field; reflection reaches it to get the
        // peer's shadow.
        BluetoothSocket socket = ReflectionHelpers.getField(ReflectionHelpers.getField(channel, "blueConnect"), "socket");
        peer = shadowOf(socket);
        return socket;
    }

    @Test
    public void bytesGoBothWaysUntilThePeerCloses() throws Exception {
        connect();

        channel.send(FRAME, send);
        // Waits for the sink's available count before reading, so that the read gets all eight
        // bytes.
        await("the frame at the peer", () -> available() >= FRAME.length);
        byte[] atPeer = new byte[FRAME.length];
        assertEquals(FRAME.length, peer.getOutputStreamSink().read(atPeer));
        assertArrayEquals(FRAME, atPeer);
        await("send reported", () -> !sends.isEmpty());
        // Exactly one success report for the one send.
        assertEquals(Arrays.asList(Send.state_sendsuccess), sends);

        peer.getInputStreamFeeder().write(FRAME);
        // Bytes fed here surface on the app's input stream, from which the channel passes them to
        // the callback.
        peer.getInputStreamFeeder().flush();
        await("the frame at the app", () -> receivedSize() >= FRAME.length);
        assertArrayEquals(FRAME, received.toByteArray());

        peer.getInputStreamFeeder().close();
        await("link lost", () -> states.size() > 2);
        // Closing the feeder ends the read loop, and the channel reports state 3 after 0 and 2.
        assertEquals(Arrays.asList(0, 2, 3), states);
    }

    @Test
    public void sendNeedsALinkAndDisconnectClosesIt() throws Exception {
        channel.send(FRAME, send);
        // With no link, the send is refused at once, with no wait needed.
        assertEquals(Arrays.asList(Send.state_sendnoinit), sends);

        BluetoothSocket socket = connect();
        channel.disconnect();
        await("disconnected", () -> states.size() > 2);
        // An app-side disconnect reports 4 rather than the 3 of a lost link, and it closes the
        // socket.
        assertEquals(Arrays.asList(0, 2, 4), states);
        assertFalse(socket.isConnected());
    }

    private int available() {
        try {
            return peer.getOutputStreamSink().available();
        } catch (java.io.IOException e) {
            // A BooleanSupplier cannot throw checked exceptions, so an IOException becomes an
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    private int receivedSize() {
        // Uses the same lock as the callback's write.
        synchronized (received) {
            return received.size();
        }
    }
}
