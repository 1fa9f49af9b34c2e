/*
 * Drives OutBlueUtils against Robolectric's Bluetooth shadows. A shadow gatt offers a service
 * whose characteristic cannot be written; the channel is then initialised, given a device and
 * connected, and one send must report exactly one failure. The static current device is cleared
 * after the test.
 */
package com.bellenix.blueui.blue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.bellenix.blueui.bean.BleRssiDevice;
import com.bellenix.blueui.datachannel.Connect;
import com.bellenix.blueui.datachannel.Send;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** The BLE channel reports the outcome of each write to the sender's Send listener. */
@RunWith(RobolectricTestRunner.class)
public class OutBlueUtilsTest {

    @After
    public void tearDown() {
        // the static current device would outlive this test in the shared sandbox
        OutBlueUtils.mBleDevice = null;
    }

    @Test
    public void aRefusedWriteIsReportedAsFailed() {
        String mac = "00:11:22:33:AA:BB";
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // without PROPERTY_WRITE the gatt refuses every write
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
        // A one-element array lets the interceptor lambda hand the gatt it receives back to the
        // test.
        BluetoothGatt[] gatt = new BluetoothGatt[1];
        // Runs when a gatt to this device is opened; the test keeps that gatt and gives it the
        // service to discover.
        shadowOf(adapter.getRemoteDevice(mac)).setGattConnectionInterceptor(g -> {
            gatt[0] = g;
            shadowOf(g).addDiscoverableService(service);
        });

        // connect must come before notifyConnection, because gatt[0] is set only when connect
        // opens the gatt.
        OutBlueUtils blue = new OutBlueUtils();
        blue.initBle(RuntimeEnvironment.getApplication());
        blue.initDevice(new BleRssiDevice(mac, "Inverter"));
        blue.connect(new Connect() {
        });
        // Reports the link as up, so the channel can discover the service added above.
        shadowOf(gatt[0]).notifyConnection(mac);

        List<Integer> results = new ArrayList<>();
        // These eight bytes are the status query frame that GetDevStatusSession builds: type 0x83,
        // no data, checksum 0x87.
        blue.send(new byte[]{0x50, 0x54, 0, (byte) 0x83, 0, 0, (byte) 0x87, 0x0E}, new Send() {
            @Override
            public void send(int state) {
                results.add(state);
            }
        });
        // No wait comes before this check, so the failure must be reported by the time send
        // returns, and only once.
        assertEquals(Arrays.asList(Send.state_send_fail), results);
    }
}
