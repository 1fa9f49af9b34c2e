package com.bellenix.powerman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bellenix.blueui.blue.BlueUtils;
import com.bellenix.blueui.blue.OutBlueUtils;
import com.bellenix.blueui.cmd.out.DevInfoSession;
import com.bellenix.powerman.app.MyApplication;
import com.bellenix.powerman.common.LiveRoomTileDialog;
import com.bellenix.powerman.tile.DeviceInfoTile;
import com.bellenix.powerman.tile.FucTitle;
import com.bellenix.powerman.tile.MainTile;
import com.mg.movie.tile.util.SharedPreferencesHelper;
import com.TM.inverter.R;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import host.Host;
import host.Inverter;

/**
 * Jobs 9-13 through MainActivity as the app joins it, with the inverter stand-in on the other side:
 * the timer, the device info, the settings, the reconnect, a lost link and Bluetooth turned off.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsControlTest {

    private final Inverter inverter = new Inverter(Host.ADDRESS, "Inverter-1");

    @Before
    public void forgetAppStatics() {
        // the app's statics outlive a test in the shared sandbox
        MainTile.baseCmd = new DevInfoSession();
        ReflectionHelpers.setStaticField(FucTitle.class, "isShow", false);
        BlueUtils.isAutoConnect = true;
        BlueUtils.cacheConnecting = false;
        OutBlueUtils.mBleDevice = null;
    }

    @Test
    public void job9_timerIsSetShownAndCancelled() {
        Host host = connect(inverter);
        Calendar now = Calendar.getInstance();
        host.tap("Timing");
        await(host, "Auto Turn-off");
        host.drag("wheel_M", -200); // 5 minutes on
        if (now.get(Calendar.MINUTE) >= 55) {
            host.drag("wheel_H", -40); // and the next hour
        }
        long confirmed = System.currentTimeMillis();
        host.tap("Confirm");
        await(host, "Auto Turn-off at");
        assertEquals(-1, inverter.turnOnIn);
        assertEquals(5, (inverter.turnOffIn + 59) / 60);
        assertTrue(host.screen(), host.shows(in5Minutes(confirmed)) || host.shows(in5Minutes(System.currentTimeMillis())));

        host.tap("Timing");
        await(host, "Do you want to cancel time setting?");
        host.tap("Yes");
        host.run(500);
        assertEquals(-1, inverter.turnOffIn);
        assertFalse(host.screen(), host.shows("Auto Turn-off at"));

        host.tap("Timing");
        await(host, "Auto Turn-off");
        host.drag("wheel_H", 40); // an hour before now: that time tomorrow
        host.tap("Confirm");
        await(host, "Auto Turn-off at");
        assertEquals(23 * 60, (inverter.turnOffIn + 59) / 60);
    }

    @Test
    public void job10_signAsksForDeviceInfoAndShowsIt() {
        inverter.ratedPower = 1500;
        inverter.hz = 60;
        Host host = connect(inverter);
        host.tap("iv_sign");
        await(host, "Output Waveform");
        assertTrue(wrote(inverter, 0x81));
        for (String row : new String[]{"Output Waveform", "Pure Sine Wave", "Output Power", "1500W", "Input Voltage",
                "12.6V DC", "Output Voltage", "220V AC", "Output Frequency", "60Hz", "Protection Functions", "Yes"}) {
            assertTrue(row + " in\n" + host.screen(), host.shows(row));
        }

        // the dialog's tile bound before its data shows no rows until the data comes
        DeviceInfoTile early = new DeviceInfoTile();
        early.init(host.top());
        RecyclerView rows = early.getView().findViewById(R.id.reView);
        assertEquals(0, rows.getAdapter().getItemCount());
        early.setBeans(MainTile.baseCmd);
        assertEquals(6, rows.getAdapter().getItemCount());

        // a dismiss listener of the dialog is told once
        int[] told = {0};
        LiveRoomTileDialog dialog = new LiveRoomTileDialog(host.top(), new DeviceInfoTile());
        dialog.show();
        dialog.setOnDismissListener(d -> told[0]++);
        dialog.dismiss();
        host.run(100);
        assertEquals(1, told[0]);
    }

    @Test
    public void job11_settingsRenameAlarmsUnitAndBack() {
        inverter.alarm = false;
        Host host = connect(inverter);
        host.tap("iv_set");
        host.run(200);
        assertTrue(host.top() instanceof SetActivity);
        assertTrue(wrote(inverter, 0x88));

        host.tap("cl_changename");
        host.type("textView", "");
        host.tap("OK");
        host.run(100); // a frame: ButterKnife takes the next tap after one
        assertTrue("an empty name is refused", host.shows("textView"));
        host.type("textView", "Garage");
        host.tap("OK");
        host.run(100);
        assertFalse(host.screen(), host.shows("textView"));

        host.tap("phoneAlarm");
        host.tap("cl_temp");
        assertFalse(SharedPreferencesHelper.getInstance().getBoolean("phoneAlarm", true));
        assertFalse(SharedPreferencesHelper.getInstance().getBoolean("isF", true));
        host.tap("InverterAarm"); // showed the inverter's flag (off), so it turns it on
        host.run(100);
        assertTrue(inverter.alarm);

        waitOutDiscovery(host);
        host.tap("cl_reconnect_bluetooth");
        host.run(1000);
        assertEquals(host.screen(), 2, count(host.screen(), "Garage")); // the name on top and in the list
        assertFalse(host.screen(), host.shows("Inverter-1"));
        host.tap("iv_set"); // the reconnect screen's back
        host.tap("iv_back2");
        assertTrue(host.top() instanceof MainActivity);
        // the closed settings screens are let go
        assertTrue(((List<?>) ReflectionHelpers.getField(MyApplication.getMyApplication(), "list")).isEmpty());
    }

    @Test
    public void job12_reconnectPicksAnotherInverterAndTheDashboardFollowsIt() {
        Inverter second = new Inverter("00:11:22:33:44:66", "Inverter-2");
        second.battery = 11.8;
        Host host = connect(inverter, second);
        assertTrue(host.screen(), host.shows("12.6"));
        waitOutDiscovery(host);
        host.tap("iv_set");
        host.tap("cl_reconnect_bluetooth");
        await(host, "Inverter-2");
        assertTrue(host.top() instanceof ReConnectActivty);
        assertEquals(host.screen(), 2, count(host.screen(), "Inverter-1")); // the current one on top and in the list

        host.tap("Inverter-2");
        await(host, "11.8");
        assertTrue(host.top() instanceof MainActivity);
        assertFalse(inverter.linked());
        assertTrue(second.linked());
    }

    @Test
    public void job13_lostLinkShowsListAndBluetoothOffShowsTipThatTurnsItOn() {
        Host host = connect(inverter);
        waitOutDiscovery(host);
        inverter.dropLink();
        await(host, "Bluetooth Disconnected. Please try again.");
        assertTrue(host.screen(), host.shows("il_fresh"));
        host.tap("OK");
        await(host, "Battery Voltage"); // the remembered inverter, found again, is connected at once
        waitOutDiscovery(host);
        inverter.dropLink();
        await(host, "Bluetooth Disconnected. Please try again.");

        // off the dashboard now: MainActivity's receiver alone shows this tip
        host.bluetooth(false);
        await(host, "Your phone bluetooth is turned off. Please turn it on.");
        host.tap("OK");
        assertTrue(host.adapter.isEnabled());
    }

    /** Starts the app and connects to the first inverter from the device list. */
    private static Host connect(Inverter... inverters) {
        Host host = new Host(true, inverters);
        await(host, "Connect");
        host.tap("Connect");
        await(host, inverters[0].name);
        host.tap(inverters[0].name);
        await(host, "Battery Voltage");
        return host;
    }

    /** Lets app time run until the text or id shows (5 s at most), then a frame (ButterKnife takes a tap after one). */
    private static void await(Host host, String target) {
        for (int i = 0; i < 50 && !host.shows(target); i++) {
            host.run(100);
        }
        assertTrue(target + " in\n" + host.screen(), host.shows(target));
        host.run(100);
    }

    /** Host finds nothing in a discovery restarted while its last one runs (the list's, from the connect). */
    private static void waitOutDiscovery(Host host) {
        while (host.adapter.isDiscovering()) {
            host.run(100);
        }
    }

    private static boolean wrote(Inverter inverter, int type) {
        synchronized (inverter.writes) {
            return inverter.writes.stream().anyMatch(frame -> (frame[3] & 0xFF) == type);
        }
    }

    private static long count(String screen, String line) {
        return Arrays.stream(screen.split("\n")).filter(line::equals).count();
    }

    private static String in5Minutes(long from) {
        return new SimpleDateFormat("HH:mm").format(new Date(from + 5 * 60 * 1000));
    }
}
