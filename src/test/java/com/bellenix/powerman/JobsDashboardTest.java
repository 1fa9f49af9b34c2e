package com.bellenix.powerman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;

import com.TM.inverter.R;
import com.bellenix.blueui.cmd.out.DevInfoSession;
import com.bellenix.powerman.common.MediaPlayerUtil;
import com.bellenix.powerman.tile.MainTile;
import com.mg.movie.tile.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import host.Host;
import host.Inverter;

/**
 * Jobs 4-8 through MainActivity as the app joins it, with the inverter stand-in on the other side:
 * the live dashboard, the power view, the system list, the power switch and the protection alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsDashboardTest {

    private final Inverter inverter = new Inverter(Host.ADDRESS, "Inverter-1");

    /**
     * Statics outlive a test: the decoded readings, and ButterKnife's one-click-per-frame flag (left
     * off when a test ends before the frame after a click), so no test starts from another's end.
     */
    @Before
    public void freshStatics() {
        MainTile.baseCmd = new DevInfoSession();
        DevInfoSession.status = DevInfoSession.status_close;
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Test
    public void job4_dashboardShowsVoltagesBatteryTimeTemperatureAndOff() {
        inverter.runSeconds = 3725;
        Host host = connected();
        assertTrue(host.screen(), host.shows("Battery Voltage") && host.shows("12.6") && host.shows("88%"));
        assertEquals(colour(host, R.color.view_battery_num), batteryColour(host));
        assertTrue(host.screen(), host.screen().contains("Working Time\n01:02:"));
        assertTrue(host.screen(), host.shows("86℉"));

        host.tap("c_Progress");
        assertTrue(host.screen(), host.shows("Output Voltage") && host.shows("220"));
        host.tap("c_Progress");
        assertTrue(host.screen(), host.shows("Battery Voltage") && host.shows("12.6"));

        inverter.battery = 10.5;
        SharedPreferencesHelper.getInstance().setValue("isF", false);
        host.run(1200);
        assertTrue(host.screen(), host.shows("10.5") && host.shows("28%") && host.shows("30°C"));
        assertEquals(colour(host, R.color.color_ee0000), batteryColour(host));

        inverter.on = false;
        host.run(1200);
        assertTrue(host.screen(), host.shows("OFF STATUS"));
    }

    @Test
    public void job5_powerTabShowsLoadAndZeroBelow30W() {
        Host host = connected();
        host.tap("Power");
        assertTrue(host.screen(), host.shows("Output Power") && host.shows("300") && host.shows("W"));

        inverter.load = 29;
        host.run(1200);
        assertTrue(host.screen(), host.shows("0") && !host.shows("29"));
    }

    @Test
    public void job6_infoTabListsTheReadings() {
        Host host = connected();
        host.tap("Info");
        host.run(500);
        assertTrue(host.screen(), host.screen().contains("Battery\n88%\nBattery Voltage\n12.6V DC\n"
                + "Output Voltage\n220V AC\nOutput Power\n300W\nWorking Time\n00:00:0"));
        assertTrue(host.screen(), host.screen().contains("Temperature\n86℉"));
    }

    @Test
    public void job7_switchSendsOffThenOnAndTheDashboardFollowsTheAnswer() {
        Host host = connected();
        slide(host, 0x8B);
        assertFalse(inverter.on);
        assertTrue(host.screen(), host.shows("OFF STATUS"));
        assertFalse(host.screen(), host.shows("iv_sign"));

        host.run(1200);
        slide(host, 0x8A);
        assertTrue(inverter.on);
        assertTrue(host.screen(), host.shows("Battery Voltage") && host.shows("iv_sign"));
    }

    @Test
    public void job8_faultShowsNameIconTipAndRingsUntilOffOrDropped() {
        Host host = connected(); // the phone-alarm setting is on by default
        inverter.setFault(3);
        for (int i = 0; i < 30 && !host.shows("Over Temperature"); i++) {
            host.run(50);
        }
        ImageView icon = host.top().findViewById(R.id.iv_protecttips);
        assertTrue(host.screen(), host.shows("Over Temperature") && icon.isShown());
        assertEquals(R.drawable.icon_overtemp, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(MediaPlayerUtil.getInstance().player.isPlaying());

        host.tap("iv_warm");
        assertTrue(host.screen(), host.screen().contains("Protection Mode. Please turn off the inverter"));
        host.tap("OK");
        host.tap("sb_trun");
        host.run(100); // the next frame: the bell has not come to its end (1 s) by itself
        assertFalse(MediaPlayerUtil.getInstance().player.isPlaying());
        assertTrue(host.screen(), host.shows("OFF STATUS"));

        inverter.on = true;
        inverter.setFault(3); // the bell rings again, and stops when the link drops
        host.run(1100);
        assertTrue(MediaPlayerUtil.getInstance().player.isPlaying());
        inverter.dropLink();
        host.run(100);
        assertFalse(MediaPlayerUtil.getInstance().player.isPlaying());
        assertTrue(host.screen(), host.screen().contains("Bluetooth Disconnected"));
    }

    /** Bluetooth on, the list, a tap on the inverter: the dashboard with its first readings. */
    private Host connected() {
        Host host = new Host(true, inverter);
        host.run(1500);
        host.tap("Connect");
        host.run(1000);
        host.tap(inverter.name);
        host.run(2000);
        return host;
    }

    /**
     * Slides the power switch, checks the frame it sent, then lets the app run only until it has
     * shown the inverter's answer (it then asks for the status, whose answer is not yet taken).
     */
    private void slide(Host host, int command) {
        int from = inverter.writes.size();
        host.top().findViewById(R.id.sb_trun).performClick();
        assertEquals(command, inverter.writes.get(from)[3] & 0xFF);
        for (int i = 0; i < 20 && !asked(from, 0x83); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(asked(from, 0x83));
    }

    private boolean asked(int from, int type) {
        for (int i = from; i < inverter.writes.size(); i++) {
            if ((inverter.writes.get(i)[3] & 0xFF) == type) {
                return true;
            }
        }
        return false;
    }

    private static int batteryColour(Host host) {
        return ReflectionHelpers.getField(host.top().findViewById(R.id.bv), "color");
    }

    private static int colour(Host host, int res) {
        return ContextCompat.getColor(host.top(), res);
    }
}
