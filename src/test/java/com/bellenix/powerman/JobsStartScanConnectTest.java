/*
 * Drives MainActivity through the Host harness against one Inverter object that answers at
 * Host.ADDRESS, checking the start screen, the scan list and the connect. Each test builds a Host
 * with Bluetooth on or off, lets app time pass with run, taps visible texts or view id names, and
 * reads the outcome from host.screen(), which also serves as each assertion's failure message.
 * JUnit makes a fresh instance per test, so each test gets its own inverter and sees no other
 * test's writes.
 */
package com.bellenix.powerman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.TM.inverter.R;

import com.bellenix.blueui.blue.BlueUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import host.Host;
import host.Inverter;

/**
 * Jobs 1-3 through MainActivity as the app joins it, with the inverter stand-in on the other side:
 * the start screens, the scan and list, the connect and the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsStartScanConnectTest {

    private final Inverter inverter = new Inverter(Host.ADDRESS, "Inverter-1");

    @Test
    public void job1_startShowsNotConnectedAndConnectTurnsBluetoothOnThenLists() {
        // Bluetooth starts off, so the first Connect tap has to switch the adapter on, and only
        // the second tap starts the scan that lists the inverter.
        Host host = new Host(false, inverter);
        host.run(1500);
        assertTrue(host.screen(), host.shows("Connect"));

        host.tap("Connect");
        assertTrue(host.adapter.isEnabled());
        host.tap("Connect");
        host.run(1000);
        assertTrue(host.screen(), host.shows("Inverter-1"));
    }

    @Test
    public void job2_listsEachDeviceOnceAndRefreshScansAgain() throws InterruptedException {
        Host host = new Host(true, inverter);
        host.run(1500);
        host.tap("Connect");
        // 3500 ms outlasts the Host's 3000 ms discovery, so the scan has finished by the count,
        // which the isDiscovering check confirms.
        host.run(3500);
        assertEquals(host.screen(), 1, count(host.screen(), "Inverter-1"));
        assertFalse(host.adapter.isDiscovering());

        // The refresh control has no text, so it is tapped by its id name.
        host.tap("il_fresh");
        assertTrue(host.adapter.isDiscovering());
        host.run(1000);
        // The second discovery announces the inverter again, yet it must still appear on one line
        // only.
        assertEquals(host.screen(), 1, count(host.screen(), "Inverter-1"));

        // a device found is listed on the main thread, where the list's adapter reads it
        BluetoothDevice other = host.adapter.getRemoteDevice("00:11:22:33:44:77");
        shadowOf(other).setName("Other");
        host.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, other));
        shadowOf(Looper.getMainLooper()).runOneTask(); // the list's receiver
        Thread.sleep(300);
        RecyclerView list = host.top().findViewById(R.id.reView);
        assertEquals(1, list.getAdapter().getItemCount());
        // A short run lets a frame pass so the new row is drawn before the screen is read.
        host.run(100);
        assertTrue(host.screen(), host.shows("Other"));
    }

    @Test
    public void job3_tapInverterConnectsShowsDashboardAndRemembersIt() {
        Host host = new Host(true, inverter);
        host.run(1500);
        host.tap("Connect");
        host.run(1000);
        host.tap("Inverter-1");
        host.run(2000);

        assertTrue(host.screen(), host.shows("Connected"));
        assertTrue(host.screen(), host.shows("Battery Voltage"));
        // The tapped device's address is what BlueUtils reports as the connected one.
        assertEquals(Host.ADDRESS, BlueUtils.getConnectBlueMac());
    }

    /**
     * Counts only lines equal to the whole name, so a line that merely contains it is not counted;
     * "[MainActivity]\nInverter-1\nInverter-1\n" gives 2.
     */
    private static long count(String screen, String line) {
        return Arrays.stream(screen.split("\n")).filter(line::equals).count();
    }
}
