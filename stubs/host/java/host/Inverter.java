/*
 * Stand-in for the inverter (a device), on Robolectric's Bluetooth shadows: a Bluetooth device at a
 * fixed address with a name, found by the phone's discovery (Host sends the ACTION_FOUND), and a
 * GATT peripheral with service FFE0 / characteristic FFE1 that answers the app's frames from its own
 * state, pushes a status frame every second, can be given a fault and can drop the link. Each
 * connectGatt of the app is a link of its own, as on a phone.
 * Frames: 'P' 'T' ver type lenLo lenHi data... xor 0x0E, built and read with the app's BaseCmd.
 * Its clock is the main looper's: every second it counts the run time and the timers.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.bellenix.blueui.cmd.BaseCmd;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Inverter {
    public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final int NONE = 0xFFFF;
    private static final int PROPERTIES = BluetoothGattCharacteristic.PROPERTY_WRITE
            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
    private static final int PERMISSIONS = BluetoothGattCharacteristic.PERMISSION_READ
            | BluetoothGattCharacteristic.PERMISSION_WRITE;

    public final String address;
    public final String name;
    // Its state: what the status (0x83) and info (0x81) frames report.
    public boolean on = true;
    public int fault;               // 0 none, 1 short circuit ... 5 low voltage
    public double battery = 12.6;   // V
    public int outVolts = 220;      // V while on
    public int load = 300;          // W while on
    public int temp = 30;           // ℃
    public int runSeconds;          // counted while on
    public boolean alarm = true;    // the inverter's alarm flag (0x87 / 0x88)
    public int turnOnIn = -1;       // seconds left of the turn-on timer, -1 none (0x85)
    public int turnOffIn = -1;      // seconds left of the turn-off timer, -1 none
    public int ratedPower = 1000;   // W
    public int hz = 50;
    public int waveform = 1;        // 1 pure sine
    /** Every frame the app wrote, in order. */
    public final List<byte[]> writes = Collections.synchronizedList(new ArrayList<>());

    private final BluetoothGattService service =
            new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic characteristic;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** One per connectGatt of the app (as on a phone, each gatt client has its own link state). */
    private final List<Link> links = new CopyOnWriteArrayList<>();

    public Inverter(String address, String name) {
        this.address = address;
        this.name = name;
        characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC, PROPERTIES, PERMISSIONS);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        handler.postDelayed(this::tick, 1000);
    }

    /**
     * An inverter whose name and starting state come from system properties (prefix e.g.
     * "inverter."): name, on (true/false), battery (V), fault (0-5), temp (℃), load (W).
     */
    public static Inverter fromProperties(String prefix, String address, String defaultName) {
        Inverter inverter = new Inverter(address, property(prefix + "name", defaultName));
        inverter.on = Boolean.parseBoolean(property(prefix + "on", "true"));
        inverter.battery = Double.parseDouble(property(prefix + "battery", "12.6"));
        inverter.fault = Integer.parseInt(property(prefix + "fault", "0"));
        inverter.temp = Integer.parseInt(property(prefix + "temp", "30"));
        inverter.load = Integer.parseInt(property(prefix + "load", "300"));
        return inverter;
    }

    static String property(String key, String otherwise) {
        String value = System.getProperty(key);
        return value == null || value.isEmpty() ? otherwise : value;
    }

    /**
     * The device as the app gets it from getRemoteDevice (the adapter keeps one per address), named,
     * with this inverter behind its connectGatt.
     */
    public BluetoothDevice device() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        return device;
    }

    /** A fault (status 1-5), 0 for none; the next status frame reports it. */
    public void setFault(int fault) {
        this.fault = fault;
    }

    /** Whether a link is up. */
    public boolean linked() {
        for (Link link : links) {
            if (link.linked) {
                return true;
            }
        }
        return false;
    }

    /** The link drops with a GATT error (133), as when the inverter goes out of range. */
    public void dropLink() {
        for (Link link : links) {
            if (link.linked) {
                link.linked = false;
                link.notifying = false;
                link.app.onConnectionStateChange(link.gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
            }
        }
    }

    /** connectGatt: offers the service and brings the link up a moment later. */
    private void connected(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(characteristic);
        Link link = new Link(gatt, shadow.getGattCallback());
        links.add(link);
        shadow.setGattCallback(link);
        handler.post(() -> {
            if (!shadow.isClosed()) {
                shadow.notifyConnection(address);
            }
        });
    }

    /** Every second of main-looper time: run time, timers, and the status frame. */
    private void tick() {
        if (on && fault == 0) {
            runSeconds++;
        }
        if (turnOnIn >= 0 && --turnOnIn <= 0) {
            turnOnIn = -1;
            on = true;
        }
        if (turnOffIn >= 0 && --turnOffIn <= 0) {
            turnOffIn = -1;
            switchOff();
        }
        for (Link link : links) {
            if (shadowOf(link.gatt).isClosed()) {
                links.remove(link);
            }
        }
        notifyApp(frame(0x03, status()));
        handler.postDelayed(this::tick, 1000);
    }

    private void switchOff() {
        on = false;
        fault = 0;
    }

    private boolean output() {
        return on && fault == 0;
    }

    private byte[] status() {
        int v10 = (int) Math.round(battery * 10);
        int power = output() ? load : 0;
        int out = output() ? outVolts : 0;
        return new byte[]{(byte) (fault != 0 ? fault : on ? 0x00 : 0xFF),
                (byte) power, (byte) (power >> 8), (byte) temp, (byte) v10, (byte) (v10 >> 8),
                (byte) out, (byte) (out >> 8),
                (byte) runSeconds, (byte) (runSeconds >> 8), (byte) (runSeconds >> 16), (byte) (runSeconds >> 24)};
    }

    private static int minutes(int seconds) {
        return seconds < 0 ? NONE : (seconds + 59) / 60;
    }

    /** The answer to one frame of the app, or null for none. Runs on the main looper. */
    private byte[] answer(int type, byte[] data) {
        switch (type) {
            case 0x81:
                int v10 = (int) Math.round(battery * 10);
                return frame(0x01, new byte[]{(byte) waveform, (byte) ratedPower, (byte) (ratedPower >> 8),
                        (byte) outVolts, (byte) (outVolts >> 8), (byte) hz, (byte) v10, (byte) (v10 >> 8)});
            case 0x83:
                return frame(0x03, status());
            case 0x85:
                if (data == null || data.length < 4) {
                    return null;
                }
                int open = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
                int close = (data[2] & 0xFF) | (data[3] & 0xFF) << 8;
                turnOnIn = open == NONE ? -1 : open * 60;
                turnOffIn = close == NONE ? -1 : close * 60;
                return frame(0x05, null);
            case 0x86:
                int a = minutes(turnOnIn), b = minutes(turnOffIn);
                return frame(0x06, new byte[]{(byte) a, (byte) (a >> 8), (byte) b, (byte) (b >> 8)});
            case 0x87:
                if (data == null) {
                    return null;
                }
                alarm = data[0] == 1;
                return frame(0x07, null);
            case 0x88:
                byte flag = (byte) (alarm ? 1 : 0);
                return frame(0x08, new byte[]{flag, flag, flag, flag, flag, flag});
            case 0x8A:
                on = true;
                return frame(0x0a, new byte[]{0});
            case 0x8B:
                switchOff();
                return frame(0x0b, new byte[]{0});
            default:
                return null;
        }
    }

    private static byte[] frame(int type, byte[] data) {
        BaseCmd cmd = new BaseCmd();
        cmd.setType((byte) type);
        if (data != null) {
            cmd.setData(data);
        }
        return cmd.getCMD();
    }

    /**
     * A notification to every link that turned them on, each on a characteristic object of its own
     * so that no write of the app can change it.
     */
    private void notifyApp(byte[] value) {
        for (Link link : links) {
            if (link.linked && link.notifying) {
                BluetoothGattCharacteristic sent = new BluetoothGattCharacteristic(CHARACTERISTIC, PROPERTIES, PERMISSIONS);
                sent.setValue(value);
                link.app.onCharacteristicChanged(link.gatt, sent, value);
            }
        }
    }

    /** One gatt client's link: stands between its shadow gatt and the app's callback, to see the link and every write. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        volatile boolean linked;
        volatile boolean notifying;

        Link(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            linked = newState == BluetoothProfile.STATE_CONNECTED;
            notifying &= linked;
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (CLIENT_CONFIG.equals(d.getUuid())) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, d, status);
        }

        /** Takes the frame, answers it a moment later on the main looper (as a device does). */
        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] written = c.getValue().clone();
            writes.add(written);
            app.onCharacteristicWrite(g, c, status);
            BaseCmd cmd = new BaseCmd().read(written);
            int end = cmd == null ? 0 : 6 + (cmd.getData() == null ? 0 : cmd.getData().length);
            if (cmd == null || written[end] != BaseCmd.getXor(Arrays.copyOf(written, end)) || written[end + 1] != 0x0E) {
                return; // not a frame
            }
            handler.post(() -> {
                byte[] answer = answer(cmd.getType() & 0xFF, cmd.getData());
                if (answer != null) {
                    notifyApp(answer);
                }
            });
        }
    }
}
