/*
 * Stand-in for the BLE library (not served by any registry), written from this project's callers
 * (OutBlueUtils and the beans). One Ble drives each device's link through android.bluetooth's GATT
 * client: connectGatt, discoverServices, notifications through the client configuration
 * descriptor, characteristic writes, a connect timeout and cancel. Device states: 2503
 * disconnected, 2504 connecting, 2505 connected.
 */
package cn.com.heaton.blelibrary.ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanFilter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotiftCallback;
import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWrapperCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.BleFactory;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Ble<T extends BleDevice> {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Options<T> options;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The live link of each device address. */
    private final Map<String, Link> links = new ConcurrentHashMap<>();
    private BleStatusCallback statusCallback;

    private Ble(Options<T> options, Application application) {
        this.options = options;
        this.context = application;
    }

    public static <T extends BleDevice> Options<T> options() {
        return new Options<>();
    }

    public static class Options<T extends BleDevice> {
        private boolean autoConnect;
        private long connectTimeout;
        private UUID uuidService;
        private UUID uuidReadCha;

        public Options<T> setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public Options<T> setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /** Service and characteristic that enableNotify turns on. */
        public Options<T> setUuidService(UUID uuidService) {
            this.uuidService = uuidService;
            return this;
        }

        public Options<T> setUuidReadCha(UUID uuidReadCha) {
            this.uuidReadCha = uuidReadCha;
            return this;
        }

        // The project sets these but reaches no part of the library they shape: it logs and
        // handles errors itself, scans with classic discovery, builds its own devices, writes
        // with explicit UUIDs and adds no wrapper hooks. They are accepted and not kept.

        public Options<T> setLogBleEnable(boolean enable) {
            return this;
        }

        public Options<T> setThrowBleException(boolean throwBleException) {
            return this;
        }

        public Options<T> setIgnoreRepeat(boolean ignoreRepeat) {
            return this;
        }

        public Options<T> setScanPeriod(long scanPeriod) {
            return this;
        }

        public Options<T> setScanFilter(ScanFilter scanFilter) {
            return this;
        }

        public Options<T> setUuidWriteCha(UUID uuidWriteCha) {
            return this;
        }

        public Options<T> setFactory(BleFactory<T> factory) {
            return this;
        }

        public Options<T> setBleWrapperCallback(BleWrapperCallback<T> callback) {
            return this;
        }

        public Ble<T> create(Application application) {
            return new Ble<>(this, application);
        }
    }

    /**
     * Reports connecting at once, connected when the link is up, then discovers the services.
     * Without a link after the connect timeout, the attempt is closed and reported as timed out.
     */
    public void connect(T device, BleConnectCallback<T> callback) {
        Link old = links.get(device.getBleAddress());
        if (old != null) {
            old.close();
        }
        Link link = new Link(device, callback);
        links.put(device.getBleAddress(), link);
        device.setConnectionState(BleDevice.CONNECTING);
        callback.onConnectionChanged(device);
        mainHandler.postDelayed(link, options.connectTimeout);
        link.gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getBleAddress())
                .connectGatt(context, options.autoConnect, link);
    }

    /**
     * Closes the link and reports the device disconnected through onConnectionChanged. The link
     * is forgotten first, so the gatt's own disconnect callback is not taken for a lost link.
     */
    public void disconnect(T device) {
        Link link = device == null ? null : links.get(device.getBleAddress());
        if (link == null) {
            return;
        }
        link.close();
        link.callback.onConnectionChanged(link.device);
    }

    /** Gives up a connection that is still being made. */
    public void cancelConnectting(T device) {
        Link link = links.get(device.getBleAddress());
        if (link == null || !link.device.isConnectting()) {
            return;
        }
        link.close();
        link.callback.onConnectCancel(link.device);
    }

    public void setBleStatusCallback(BleStatusCallback callback) {
        if (statusCallback == null) {
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                        statusCallback.onBluetoothStatusChanged(state == BluetoothAdapter.STATE_ON);
                    }
                }
            }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
        statusCallback = callback;
    }

    /** Notifications of the service and read characteristic set in the options. */
    public void enableNotify(T device, boolean enable, BleNotiftCallback<T> callback) {
        enableNotifyByUuid(device, enable, options.uuidService, options.uuidReadCha, callback);
    }

    /**
     * Does nothing when the device has no link or the characteristic is missing or refuses
     * notifications. onNotifySuccess follows the descriptor write (at once without a descriptor).
     */
    public void enableNotifyByUuid(T device, boolean enable, UUID serviceUuid, UUID characteristicUuid,
                                   BleNotiftCallback<T> callback) {
        Link link = links.get(device.getBleAddress());
        BluetoothGattCharacteristic characteristic = find(link, serviceUuid, characteristicUuid);
        if (characteristic == null || !link.gatt.setCharacteristicNotification(characteristic, enable)) {
            return;
        }
        if (!enable) {
            link.notifies.remove(characteristicUuid);
            callback.onNotifyCanceled(link.device);
        } else {
            link.notifies.put(characteristicUuid, callback);
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            if (enable) {
                callback.onNotifySuccess(link.device);
            }
            return;
        }
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        link.gatt.writeDescriptor(descriptor);
    }

    /** The outcome comes through onCharacteristicWrite, or at once when the write cannot start. */
    public void writeByUuid(T device, byte[] data, UUID serviceUuid, UUID characteristicUuid,
                            BleWriteCallback<T> callback) {
        Link link = links.get(device.getBleAddress());
        BluetoothGattCharacteristic characteristic = find(link, serviceUuid, characteristicUuid);
        if (characteristic == null) {
            callback.onWiteFailed(device, BluetoothGatt.GATT_FAILURE);
            return;
        }
        characteristic.setValue(data);
        BleWriteCallback<T> pending = link.writing;
        link.writing = callback;
        if (!link.gatt.writeCharacteristic(characteristic)) {
            link.writing = pending;
            callback.onWiteFailed(device, BluetoothGatt.GATT_FAILURE);
        }
    }

    private BluetoothGattCharacteristic find(Link link, UUID serviceUuid, UUID characteristicUuid) {
        BluetoothGattService service = link == null || link.gatt == null ? null : link.gatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(characteristicUuid);
    }

    /** Runs on the main thread: at once when already there, else posted. */
    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** One device's link: its gatt, its GATT callback, and as a Runnable its connect timeout. */
    private final class Link extends BluetoothGattCallback implements Runnable {
        final T device;
        final BleConnectCallback<T> callback;
        volatile BluetoothGatt gatt;
        final Map<UUID, BleNotiftCallback<T>> notifies = new ConcurrentHashMap<>();
        volatile BleWriteCallback<T> writing;

        Link(T device, BleConnectCallback<T> callback) {
            this.device = device;
            this.callback = callback;
        }

        boolean isLive() {
            return links.get(device.getBleAddress()) == this;
        }

        /** Forgets the link, marks the device disconnected and releases the gatt. */
        void close() {
            links.remove(device.getBleAddress(), this);
            mainHandler.removeCallbacks(this);
            device.setConnectionState(BleDevice.DISCONNECTED);
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        /** Connect timeout. */
        @Override
        public void run() {
            if (isLive() && device.isConnectting()) {
                close();
                callback.onConnectTimeOut(device);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (!isLive()) {
                return;
            }
            gatt = g;
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                mainHandler.removeCallbacks(this);
                device.setConnectionState(BleDevice.CONNECTED);
                callback.onConnectionChanged(device);
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                close();
                onMain(() -> callback.onConnectException(device, status));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (isLive() && status == BluetoothGatt.GATT_SUCCESS) {
                callback.onServicesDiscovered(device, g);
                callback.onReady(device);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            BleNotiftCallback<T> notify = notifies.get(descriptor.getCharacteristic().getUuid());
            if (notify != null && status == BluetoothGatt.GATT_SUCCESS && CLIENT_CONFIG.equals(descriptor.getUuid())
                    && Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                notify.onNotifySuccess(device);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            BleWriteCallback<T> done = writing;
            writing = null;
            if (done == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                done.onWriteSuccess(device, characteristic);
            } else {
                done.onWiteFailed(device, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            BleNotiftCallback<T> notify = notifies.get(characteristic.getUuid());
            if (notify != null) {
                notify.onChanged(device, characteristic);
            }
        }
    }
}
