/*
 * Checks the frame codec in both directions: the command classes must build exact byte arrays, and
 * DevInfoSession must decode reply frames built by the frame helper into the values the dashboard
 * reads. Each checksum is the XOR of every byte before it. DevInfoSession.status is static, so the
 * tests that read it set it first.
 */
package com.bellenix.blueui.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellenix.blueui.cmd.input.GetDevAuoTrunSession;
import com.bellenix.blueui.cmd.input.GetDevCloseSession;
import com.bellenix.blueui.cmd.input.GetDevInfoSession;
import com.bellenix.blueui.cmd.input.GetDevOpenSession;
import com.bellenix.blueui.cmd.input.GetDevStatusSession;
import com.bellenix.blueui.cmd.input.GetDevTurnOnSession;
import com.bellenix.blueui.cmd.input.GetDevTurnStatusSession;
import com.bellenix.blueui.cmd.input.GetDevUploadSession;
import com.bellenix.blueui.cmd.input.GetDevWarnStatusSession;
import com.bellenix.blueui.cmd.input.GetQueryDevInfoSession;
import com.bellenix.blueui.cmd.input.GetSetAlarmSession;
import com.bellenix.blueui.cmd.out.DevInfoSession;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Job 16: the frames the commands build ('P' 'T' ver type lenLo lenHi data xor 0x0E) and the
 * replies DevInfoSession decodes, as the dashboard reads them.
 */
public class ProtocolTest {

    /**
     * Lets the tests write bytes as ints; values above 127, such as 0xF4, wrap to negative bytes.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    /** A reply frame as the inverter sends it. */
    private static byte[] frame(int type, int... data) {
        // Eight bytes of framing surround the data. f[2], the version, and f[5], the high byte of
        // the length, stay 0, so data longer than 255 bytes cannot be described.
        byte[] f = new byte[8 + data.length];
        f[0] = 'P';
        f[1] = 'T';
        f[3] = (byte) type;
        f[4] = (byte) data.length;
        for (int i = 0; i < data.length; i++) {
            f[6 + i] = (byte) data[i];
        }
        // The checksum slot starts at 0 and takes the XOR of every byte before it. For frame(0x05)
        // that is 0x50 ^ 0x54 ^ 0x05 = 0x01, giving 50 54 00 05 00 00 01 0E.
        for (int i = 0; i < 6 + data.length; i++) {
            f[6 + data.length] ^= f[i];
        }
        f[7 + data.length] = 0x0E;
        return f;
    }

    private static DevInfoSession decode(byte[] reply) {
        DevInfoSession session = new DevInfoSession();
        // read must accept the frame before initData decodes it into fields.
        assertNotNull(session.read(reply));
        session.initData();
        return session;
    }

    @Test
    public void queriesWithoutDataBuildEightByteFrames() {
        Object[][] queries = {
                {new GetDevInfoSession(), 0x81}, {new GetDevStatusSession(), 0x83},
                {new GetDevUploadSession(), 0x84}, {new GetDevTurnStatusSession(), 0x86},
                {new GetQueryDevInfoSession(), 0x88}, {new GetDevWarnStatusSession(), 0x88},
                {new GetDevOpenSession(), 0x8A}, {new GetDevTurnOnSession(), 0x8A},
                {new GetDevCloseSession(), 0x8B}};
        for (Object[] q : queries) {
            int type = (Integer) q[1];
            // With no data the checksum is 0x04 ^ type, since 0x50 ^ 0x54 = 0x04; for 0x83 that
            // gives 0x87. The failure message names the command class.
            assertArrayEquals(q[0].getClass().getSimpleName(),
                    bytes(0x50, 0x54, 0, type, 0, 0, 0x04 ^ type, 0x0E), ((BaseCmd) q[0]).getCMD());
        }
    }

    @Test
    public void timerFramesCarryMinutesLowByteFirstAndFfffForTheUnsetSide() {
        // Set while on: the turn-off side (B) gets the minutes; while off: the turn-on side (A).
        assertArrayEquals(bytes(0x50, 0x54, 0, 0x85, 4, 0, 0xFF, 0xFF, 0x2C, 0x01, 0xA8, 0x0E),
                new GetDevAuoTrunSession().setData(true, (short) 300).getCMD());
        // 300 minutes is 0x012C, sent as 2C 01. The checksum is 0x04 ^ 0x85 ^ 0x04 ^ 0x2C ^ 0x01 =
        // 0xA8, because the FF pairs cancel out.
        assertArrayEquals(bytes(0x50, 0x54, 0, 0x85, 4, 0, 0x2C, 0x01, 0xFF, 0xFF, 0xA8, 0x0E),
                new GetDevAuoTrunSession().setData(false, (short) 300).getCMD());
        // Cancel fills both sides with FFFF; four 0xFF bytes XOR to 0, which leaves 0x85.
        assertArrayEquals(bytes(0x50, 0x54, 0, 0x85, 4, 0, 0xFF, 0xFF, 0xFF, 0xFF, 0x85, 0x0E),
                new GetDevAuoTrunSession().cancel().getCMD());
    }

    @Test
    public void alarmFramesCarrySixOnesZerosOrFfs() {
        // Six equal bytes XOR to zero, so all three alarm frames share the checksum 0x04 ^ 0x87 ^
        // 0x06 = 0x85.
        assertArrayEquals(bytes(0x50, 0x54, 0, 0x87, 6, 0, 1, 1, 1, 1, 1, 1, 0x85, 0x0E),
                new GetSetAlarmSession().setData(true).getCMD());
        assertArrayEquals(bytes(0x50, 0x54, 0, 0x87, 6, 0, 0, 0, 0, 0, 0, 0, 0x85, 0x0E),
                new GetSetAlarmSession().setData(false).getCMD());
        assertArrayEquals(bytes(0x50, 0x54, 0, 0x87, 6, 0, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x85, 0x0E),
                new GetSetAlarmSession().cancel().getCMD());
    }

    @Test
    public void readRejectsCutFramesAndHasNoDataOnZeroLength() {
        BaseCmd cmd = new BaseCmd();
        // Three bytes cannot hold the header.
        assertNull(cmd.read(bytes(0x50, 0x54, 0)));
        // The header claims 4 data bytes, but only 2 follow, with no checksum or tail.
        assertNull(cmd.read(bytes(0x50, 0x54, 0, 0x06, 4, 0, 0x1E, 0x00)));
        assertNotNull(cmd.read(frame(0x07, 1, 2)));
        assertNotNull(cmd.read(frame(0x05)));
        assertEquals(0x05, cmd.getType());
        // A zero length leaves no data array at all, not an empty one.
        assertNull(cmd.getData());
    }

    @Test
    public void statusFrameDecodesEveryField() {
        DevInfoSession.status = DevInfoSession.status_close;
        // on, 500 W, 25 ℃, 12.0 V in, 230 V out, 0x01020304 s running
        DevInfoSession s = decode(frame(0x03, 0x00, 0xF4, 0x01, 25, 120, 0, 0xE6, 0, 0x04, 0x03, 0x02, 0x01));
        // The first data byte, 0x00, moves the shared status from closed to normal.
        assertEquals(DevInfoSession.status_normal, DevInfoSession.status);
        assertEquals("500", s.getCurrentPower());
        // 25 ℃ reads back as 77, which is 25 × 9 / 5 + 32.
        assertEquals("77", s.getCurrentTem());
        assertEquals(120, s.getCurrentInputVoltage());
        // E6 00 is 230, low byte first, like the power's F4 01 = 500.
        assertEquals("230", s.getVoltage());
        assertEquals(71, s.currentElectric);
        assertEquals(71, s.getCurrentElectric());
        // 04 03 02 01 is 0x01020304 = 16,909,060 s. 4696 h take 16,905,600 s, leaving 3460 s,
        // which is 57 min 40 s.
        assertEquals("4696:57:40", s.getCurrentOpenTime());
    }

    @Test
    public void statusFrameClampsBatteryAndHidesPowerBelow30() {
        // 140 (14.0 V) clamps the charge to 100, and a 29 W reading shows as "0".
        DevInfoSession full = decode(frame(0x03, 0x00, 29, 0, 25, 140, 0, 0xE6, 0, 0, 0, 0, 0));
        assertEquals(100, full.currentElectric);
        assertEquals(100, full.getCurrentElectric());
        assertEquals("0", full.getCurrentPower());
        // 90 (9.0 V) clamps the charge to 0; the public field and the getter agree in both cases.
        DevInfoSession empty = decode(frame(0x03, 0x00, 0xF4, 0x01, 25, 90, 0, 0xE6, 0, 0, 0, 0, 0));
        assertEquals(0, empty.currentElectric);
        assertEquals(0, empty.getCurrentElectric());
    }

    @Test
    public void timerStatusDecodesBothSidesUnsetAndOneSideUnset() {
        DevInfoSession none = decode(frame(0x06, 0xFF, 0xFF, 0xFF, 0xFF));
        // When all four bytes are FF, neither side is set, and both read as 0.
        assertEquals(0, none.autoOpen);
        assertEquals(0, none.autoClose);
        // turn-on in 300 minutes, no turn-off: what TabTile shows as "Auto Turn-on"
        DevInfoSession open = decode(frame(0x06, 0x2C, 0x01, 0xFF, 0xFF));
        assertEquals(300, open.autoOpen);
        // An FFFF side next to a set side reads as negative, not as 0.
        assertTrue(open.autoClose < 0);
    }

    @Test
    public void deviceInfoAndAlarmFlagDecode() {
        // pure sine, 1000 W, 230 V out, 60 Hz, 12.5 V in
        DevInfoSession info = decode(frame(0x01, 1, 0xE8, 0x03, 0xE6, 0, 60, 125, 0));
        assertEquals(1, info.zhengxuanbo);
        // E8 03 is 1000 W, and 125 is 12.5 V in tenths.
        assertEquals(1000, info.Power);
        assertEquals(230, info.OutVoltage);
        assertEquals(60, info.hz);
        assertEquals(125, info.InputVoltage);
        // Six zero flags read as off, and six ones as on.
        assertFalse(decode(frame(0x08, 0, 0, 0, 0, 0, 0)).isOpenAlarm);
        assertTrue(decode(frame(0x08, 1, 1, 1, 1, 1, 1)).isOpenAlarm);
    }

    @Test
    public void onOffAnswersSetTheStatus() {
        DevInfoSession.status = DevInfoSession.status_normal;
        // Type 0x0b with 0 turns the shown state off, and 0x0a with 0 turns it on.
        decode(frame(0x0b, 0x00));
        assertEquals(DevInfoSession.status_close, DevInfoSession.status);
        decode(frame(0x0a, 0x00));
        assertEquals(DevInfoSession.status_normal, DevInfoSession.status);
        // a turn-on the inverter did not do leaves it shown off
        decode(frame(0x0a, 0x01));
        assertEquals(DevInfoSession.status_close, DevInfoSession.status);
    }

    @Test
    public void onlyTheFiveFaultsAreWarnings() {
        DevInfoSession s = new DevInfoSession();
        for (int fault = 1; fault <= 5; fault++) {
            // isWarmCmd reads the static status, so one session serves every case.
            DevInfoSession.status = (byte) fault;
            assertTrue("fault " + fault, s.isWarmCmd());
        }
        for (byte other : new byte[]{DevInfoSession.status_normal, DevInfoSession.status_close, 0x06}) {
            DevInfoSession.status = other;
            assertFalse("status " + other, s.isWarmCmd());
        }
    }

    @Test
    public void datesFormatRunTimeAndTimerClock() {
        // 3725 s is 1 h 2 min 5 s.
        assertEquals("01:02:05", DevInfoSession.getDate(3725));
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
        // getDate2 gives the clock time that many minutes ahead; checking the result against
        // clocks taken before and after the call tolerates a minute turning over during it.
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MINUTE, 90);
        String shown = DevInfoSession.getDate2(90);
        Calendar after = Calendar.getInstance();
        after.add(Calendar.MINUTE, 90);
        assertTrue(shown, shown.equals(hhmm.format(before.getTime())) || shown.equals(hhmm.format(after.getTime())));
    }
}
