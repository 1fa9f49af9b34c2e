/*
 * The start (the host's part of it, in stubs/): boots the app under Robolectric as Android does
 * (MyApplication, then MainActivity) with the inverter and the version server of stubs/ running,
 * lets app time run and prints each screen the app shows, a block each time it changes, while it
 * applies the taps of the system property "taps" in order once the screen settles.
 *   mvn -q -B test-compile exec:exec@start -Dtaps="Connect,Inverter-1"
 * System properties:
 *   taps       comma-separated: a visible text or a view id name to tap; "id=text" types text into a
 *              field; "id~dy" drags a view by dy pixels (a wheel: -200 = 5 items on); the host's acts
 *              "@wait=ms", "@bluetooth=off" / "@bluetooth=on" (the user switches the phone's
 *              Bluetooth), "@fault=n" (the inverter's fault), "@drop" (its link drops)
 *   bluetooth  on (default) or off, the phone's Bluetooth at the start
 *   inverter.name, .on, .battery, .fault, .temp, .load   the inverter's starting state (Inverter)
 *   inverter2.name   a second inverter, at 00:11:22:33:44:66
 *   versions   the version server's data file (default stubs/host/versions.json: no newer version;
 *              stubs/host/versions-update.json offers 1.3.0)
 */
package host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Start {
    static final long SETTLE = 1500;
    static final long WAIT = 20000;
    static final long STEP = 250;

    private Host host;
    private String shown = "";
    private long time;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        VersionServer server = new VersionServer(Inverter.property("versions", "stubs/host/versions.json"));
        server.start();
        try {
            List<Inverter> inverters = new ArrayList<>();
            inverters.add(Inverter.fromProperties("inverter.", Host.ADDRESS, "Inverter-1"));
            if (!Inverter.property("inverter2.name", "").isEmpty()) {
                inverters.add(Inverter.fromProperties("inverter2.", "00:11:22:33:44:66", "Inverter-2"));
            }
            host = new Host(!"off".equals(Inverter.property("bluetooth", "on")), inverters.toArray(new Inverter[0]));
            print();
            for (String tap : Inverter.property("taps", "").split(",")) {
                if (!tap.trim().isEmpty()) {
                    apply(tap.trim(), inverters.get(0));
                }
            }
            run(5000);
        } finally {
            server.stop();
        }
    }

    /** Waits until the screen has settled and shows the target, then taps it (or does the host's act). */
    private void apply(String tap, Inverter inverter) {
        run(SETTLE);
        String[] act = tap.split("=", 2);
        if (tap.startsWith("@")) {
            System.out.println("> " + tap);
            switch (act[0]) {
                case "@wait":
                    run(Long.parseLong(act[1]));
                    break;
                case "@bluetooth":
                    host.bluetooth(!"off".equals(act[1]));
                    break;
                case "@fault":
                    inverter.setFault(Integer.parseInt(act[1]));
                    break;
                case "@drop":
                    inverter.dropLink();
                    break;
                default:
                    throw new AssertionError("unknown act " + tap);
            }
            print();
            return;
        }
        String[] drag = tap.split("~", 2);
        String target = act.length > 1 ? act[0] : drag[0];
        for (long waited = 0; !host.shows(target) && waited < WAIT; waited += STEP) {
            run(STEP);
        }
        System.out.println("> " + (act.length > 1 ? "type \"" + act[1] + "\" into " + target
                : drag.length > 1 ? "drag " + target + " by " + drag[1] : "tap " + tap));
        if (act.length > 1) {
            host.type(target, act[1]);
        } else if (drag.length > 1) {
            host.drag(target, Integer.parseInt(drag[1]));
        } else {
            host.tap(tap);
        }
        print();
    }

    private void run(long ms) {
        for (long t = 0; t < ms; t += STEP) {
            host.run(STEP);
            time += STEP;
            print();
        }
    }

    private void print() {
        String screen = host.screen();
        if (!screen.equals(shown)) {
            shown = screen;
            System.out.printf("==== screen at %.1f s ====%n%s%n", time / 1000.0, screen);
        }
    }
}
