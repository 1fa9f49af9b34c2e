/*
 * Scans for, connects to and exchanges raw byte frames with one BLE device at a time through a BLE
 * library. initBle must run first, because it creates the static Ble instance that every other
 * method uses. initDevice then picks the device, and connect starts the link and routes each state
 * change to the Connect listener. When connectCallback sees services discovered, it stores them in
 * gattServices, re-registers any saved CallBack and reports success on a new thread. send and
 * addCallBack both find the ffe0 service in gattServices and use its first characteristic, either
 * writing to it or passing each notified value to the CallBack.
 */
package com.bellenix.blueui.blue;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanFilter;
import android.os.Build;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotiftCallback;
import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.BleFactory;
import cn.com.heaton.blelibrary.ble.utils.UuidUtils;

import com.bellenix.blueui.bean.BleRssiDevice;
import com.bellenix.blueui.bean.MyBleWrapperCallback;
import com.bellenix.blueui.datachannel.CallBack;
import com.bellenix.blueui.datachannel.Connect;
import com.bellenix.blueui.datachannel.Send;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OutBlueUtils {
    /**
     * Static, so all instances share the one Ble built by the latest initBle call; every method
     * below dereferences it.
     */
    public static Ble<BleRssiDevice> ble;
    CallBack mCallBack;
    /**
     * Static device that connect, disconnect, addCallBack and send all act on, so initDevice must
     * set it before connect is called.
     */
    public static BleRssiDevice mBleDevice;
    public Connect connect;
    /**
     * The inverter's service; its first characteristic is the data channel.
     */
    private static final UUID SERVICE_UUID = UUID.fromString(UuidUtils.uuid16To128("ffe0"));

    public void initBle(Application application) {
        // Stays null below Lollipop, where ScanFilter is unavailable, so the library is given no
        // filter there.
        ScanFilter bleScanFilter = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            byte[] data = {02, 0x50, 0x49};
            // Only advertisements carrying this manufacturer id, with data starting with these
            // three bytes, pass the filter.
            bleScanFilter = new ScanFilter.Builder().setManufacturerData(0x5448, data).build();
        }
        // send and addCallBack do not use the service and characteristic UUIDs set here; they look
        // up SERVICE_UUID in the discovered services instead.
        ble = Ble.<BleRssiDevice>options()
                .setLogBleEnable(true)  //设置是否输出打印蓝牙日志
                .setThrowBleException(true)  //设置是否抛出蓝牙异常
                .setAutoConnect(false) //连接如果失败重新连接
                .setIgnoreRepeat(false)
                .setConnectTimeout(10 * 1000) //设置连接超时时长
                .setScanPeriod(12 * 1000) //设置扫描时长
                .setScanFilter(bleScanFilter)//扫描过滤
                .setUuidService(UUID.fromString(UuidUtils.uuid16To128("fd00")))
                .setUuidWriteCha(UUID.fromString(UuidUtils.uuid16To128("fd01")))
                .setUuidReadCha(UUID.fromString(UuidUtils.uuid16To128("fd02")))
                .setFactory(new BleFactory<BleRssiDevice>() {
                    @Override
                    public BleRssiDevice create(String address, String name) {
                        return new BleRssiDevice(address, name);
                    }
                })
                .setBleWrapperCallback(new MyBleWrapperCallback())
                .create(application);
    }


    public void initDevice(BleRssiDevice bleDevice) {
        mBleDevice = bleDevice;

    }

    public void connect(Connect connect) {
        // Kept for connectCallback, which reports every connection state to it; mBleDevice must
        // already be set by initDevice.
        this.connect = connect;
        //设备连接
        ble.connect(mBleDevice, connectCallback);
    }


    public void disconnect() {
        ble.disconnect(mBleDevice);
    }

    public OutBlueUtils() {
    }


    public void setBleStatusCallback(BleStatusCallback bleStatusCallback) {
        ble.setBleStatusCallback(bleStatusCallback);

    }

    public void addCallBack(CallBack callBack) {
        mCallBack = callBack;
        // Before services are discovered the callback is only stored, and onServicesDiscovered
        // calls this method again to enable notifications.
        if (gattServices.size() < 1) return;

        BluetoothGattService bluetoothGattService = getServiceByUUID(gattServices, SERVICE_UUID);
        if (bluetoothGattService == null) return;

        // The first characteristic of the found service is taken as the data channel, and its
        // service UUID equals SERVICE_UUID.
        UUID serviceUUID = bluetoothGattService.getCharacteristics().get(0).getService().getUuid();
        UUID charaUUID = bluetoothGattService.getCharacteristics().get(0).getUuid();

        try {
            ble.enableNotifyByUuid(mBleDevice, true, serviceUUID, charaUUID, new BleNotiftCallback<BleRssiDevice>() {

                @Override
                public void onChanged(BleRssiDevice device, BluetoothGattCharacteristic characteristic) {
                    // The field is read on each notification, so a later addCallBack call
                    // redirects the data to the new callback.
                    if(mCallBack!=null){
                        mCallBack.callback(characteristic.getValue());
                    }

                }


                @Override
                public void onNotifySuccess(BleRssiDevice bleDevice) {
                    super.onNotifySuccess(bleDevice);

                }

                @Override
                public void onNotifyCanceled(BleRssiDevice bleDevice) {
                    super.onNotifyCanceled(bleDevice);
                }
            });
        } catch (Exception e) {
            // A failure to enable notifications is reported as a failed connection through the
            // listener given to connect().
            connect.connect(Connect.state_connect_fail);
        }
    }

    public void send(byte[] data, Send send) {
        // Returns without calling send when services are not yet discovered or the ffe0 service is
        // absent, so the caller then gets no status.
        if (gattServices.size() == 0) return;

        BluetoothGattService bluetoothGattService = getServiceByUUID(gattServices, SERVICE_UUID);
        if (bluetoothGattService == null) return;

        UUID serviceUUID = bluetoothGattService.getCharacteristics().get(0).getService().getUuid();
        UUID charaUUID = bluetoothGattService.getCharacteristics().get(0).getUuid();

        ble.writeByUuid(mBleDevice, data,
                serviceUUID, charaUUID,
                new BleWriteCallback<BleRssiDevice>() {


                    @Override
                    public void onWriteSuccess(BleRssiDevice device, BluetoothGattCharacteristic characteristic) {
                        // send may be null when the caller wants no result.
                        if (send != null) {
                            send.send(Send.state_sendsuccess);
                        }
                    }

                    @Override
                    public void onWiteFailed(BleRssiDevice device, int errorCode) {
                        super.onWiteFailed(device, errorCode);
                        if (send != null) {
                            send.send(Send.state_send_fail);
                        }
                    }
                });

    }



    /**
     * Maps library connection events to Connect states; every handler dereferences the connect
     * field, so connect() must have set it first.
     */
    private BleConnectCallback<BleRssiDevice> connectCallback =
            new BleConnectCallback<BleRssiDevice>() {

                @Override
                public void onConnectionChanged(final BleRssiDevice device) {
                    Log.e(BleDevice.TAG, "onConnectionChanged: " + device.getConnectionState());

                    // Order matters: a DISCONNECTED state is reported as a disconnect first, so
                    // only a state that isDisconnected accepts but that is not DISCONNECTED
                    // reaches the failure branch.
                    if (device.isConnectting()) {
                        connect.connect(Connect.state_connect_start);
                    } else if (device.getConnectionState() == BleDevice.DISCONNECTED) {
                        connect.connect(Connect.state_disconnect);
                    } else if (device.isDisconnected()) {//连接断开
                        connect.connect(Connect.state_connect_fail);
                    }
                }

                @Override
                public void onConnectException(BleRssiDevice device, int errorCode) {
                    super.onConnectException(device, errorCode);
                    connect.connect(Connect.state_connect_fail);
                }

                @Override
                public void onConnectTimeOut(BleRssiDevice device) {
                    super.onConnectTimeOut(device);
                    Log.e(BleDevice.TAG, "onConnectTimeOut: " + device.getBleAddress());
                    connect.connect(Connect.state_connect_fail);
                }

                @Override
                public void onConnectCancel(BleRssiDevice device) {
                    super.onConnectCancel(device);
                    // Clears BlueUtils.cacheConnecting before reporting the failure.
                    BlueUtils.cacheConnecting = false;
                    connect.connect(Connect.state_connect_fail);
                    Log.e(BleDevice.TAG, "onConnectCancel: " + device.getBleName());
                }


                @Override
                public void onServicesDiscovered(final BleRssiDevice device, BluetoothGatt gatt) {
                    super.onServicesDiscovered(device, gatt);
                    // Services are appended rather than replaced, and getServiceByUUID returns the
                    // first entry with a matching UUID.
                    gattServices.addAll(gatt.getServices());
                    // A link made again (another inverter picked) keeps the data listener.
                    if (mCallBack != null) addCallBack(mCallBack);
                    // Success is reported from a new thread, so the Connect listener runs there
                    // rather than inside this callback.
                    if (device.isConnected()) {
                        //连接服务启动读写监听
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                connect.connect(Connect.state_connect_success);
                            }
                        }).start();

                    }
                }

                @Override
                public void onReady(BleRssiDevice device) {
                    super.onReady(device);
                    // This listener's onChanged does nothing; the app receives data through the
                    // listener set in addCallBack.
                    ble.enableNotify(device, true, new BleNotiftCallback<BleRssiDevice>() {
                        @Override
                        public void onChanged(BleRssiDevice device,
                                              BluetoothGattCharacteristic characteristic) {
                            //接收到硬件返回的数据
                        }

                        @Override
                        public void onNotifySuccess(BleRssiDevice device) {
                            super.onNotifySuccess(device);
                        }
                    });

                }
            };

    public void cancelConnectting(BleRssiDevice device) {
        ble.cancelConnectting(device);
    }

    /**
     * Filled by onServicesDiscovered and searched by send and addCallBack; it stays empty until
     * the first discovery.
     */
    private List<BluetoothGattService> gattServices = new ArrayList<>();

    private BluetoothGattService getServiceByUUID(List<BluetoothGattService> gattServices, UUID uuid) {
        if (gattServices == null) return null;
        for (BluetoothGattService gattService : gattServices) {
            // compareTo returns 0 when the UUIDs are equal; a null list or no match gives null,
            // which both callers treat as a reason to do nothing.
            if (gattService.getUuid().compareTo(uuid) == 0) {
                return gattService;
            }
        }
        return null;
    }
}
