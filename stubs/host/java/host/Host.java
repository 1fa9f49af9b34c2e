/*
 * The host's part of the start and of the tests (the phone around the app), on Robolectric: it
 * boots the app (the runner has created MyApplication from the manifest), has Bluetooth on or off as
 * a phone has it (and announces its changes), lets Robolectric's MediaPlayer know the bell, launches
 * MainActivity, grants the permissions the app asks for (a user tapping Allow), keeps a small
 * activity stack, runs the phone's classic discovery (the inverters answer it), lets app time run,
 * reads the screen and taps.
 *
 * Usage, inside a Robolectric test:
 *   Inverter inverter = new Inverter(Host.ADDRESS, "Inverter-1");
 *   Host host = new Host(true, inverter);  // Bluetooth on; MainActivity launched, permissions granted
 *   host.run(2000);                        // 2 s of app time (real time too, for worker threads)
 *   host.tap("Connect");                   // a visible text or a view id name; topmost window first
 *   host.run(1000);
 *   host.tap("Inverter-1");
 *   host.run(2000);
 *   host.shows("Connected");               // also host.screen(), the visible texts of every window
 *   host.type("textView", "Garage");       // text into a visible field
 *   host.drag("wheel_M", -200);            // a finger drags a view by dy px (a wheel: up = later)
 *   host.bluetooth(false);                 // the user turns the phone's Bluetooth off
 *   host.top(); host.intents;              // the activity on top; implicit intents the app started
 *   inverter.writes, inverter.setFault(3), inverter.dropLink(), inverter.on, inverter.battery, ...
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bellenix.powerman.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class Host {
    public static final String ADDRESS = "00:11:22:33:44:55";
    static final long STEP = 50;
    /** App time a discovery lasts (a phone's lasts about 12 s); the inverters answer after FOUND_AFTER. */
    static final long DISCOVERY = 3000;
    static final long FOUND_AFTER = 500;

    public final Application app = RuntimeEnvironment.getApplication();
    public final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    public final List<Inverter> inverters;
    /** Intents without a component of the app's (settings, store, web pages) the app started. */
    public final List<Intent> intents = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    private boolean bluetoothOn;
    private long discoveryStart = -1;
    private boolean found;

    public Host(boolean bluetoothOn, Inverter... inverters) {
        this.inverters = Arrays.asList(inverters);
        this.bluetoothOn = bluetoothOn;
        shadowOf(adapter).setEnabled(bluetoothOn);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowChoreographer.setPaused(true); // frames (and animations) come as app time passes, not at once
        for (Inverter inverter : inverters) {
            inverter.device();
        }
        stack.add(Robolectric.buildActivity(MainActivity.class).setup());
        settle();
    }

    /** The activity on top, or null when all have finished. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets ms of app time pass: short real sleeps (worker threads) and the main looper alike. */
    public void run(long ms) {
        for (long t = 0; t < ms; t += STEP) {
            try {
                Thread.sleep(STEP);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
            settle();
        }
    }

    /** The user switches the phone's Bluetooth on or off. */
    public void bluetooth(boolean on) {
        shadowOf(adapter).setEnabled(on);
        settle();
    }

    /** Clicks the first clickable view at or above the visible view with this text or id name. */
    public void tap(String target) {
        View view = find(target);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap at \"" + target + "\"");
        }
        view.performClick();
        settle();
        run(STEP); // a frame passes, as after a person's tap
    }

    /** Drags the visible view with this text or id name by dy pixels (down when positive), as a finger. */
    public void drag(String target, int dy) {
        View view = find(target);
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long downTime = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int moved = 0; moved != dy; ) {
            moved += Math.max(-10, Math.min(10, dy - moved));
            view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_MOVE, x, y + moved, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /** Types text into the visible field with this text or id name. */
    public void type(String target, String text) {
        ((TextView) find(target)).setText(text);
        settle();
    }

    /** Whether a view with this text or id name is visible. */
    public boolean shows(String target) {
        return lookUp(target) != null;
    }

    /** The visible texts (and ids of clickable views without text) of every visible window, top to bottom. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        List<View> roots = windows();
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mParams");
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : roots) {
            WindowManager.LayoutParams p = params.get(all.indexOf(root));
            out.append('[').append(root == top().getWindow().peekDecorView() ? top().getClass().getSimpleName()
                    : p.type == WindowManager.LayoutParams.TYPE_APPLICATION ? "dialog" : "popup").append("]\n");
            List<View> views = new ArrayList<>();
            collect(root, views);
            for (View view : views) {
                out.append(label(view)).append('\n');
            }
        }
        return out.toString();
    }

    private View find(String target) {
        View view = lookUp(target);
        if (view == null) {
            throw new AssertionError("no \"" + target + "\" on the screen:\n" + screen());
        }
        return view;
    }

    private View lookUp(String target) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> views = new ArrayList<>();
            all(roots.get(i), views);
            for (View view : views) {
                if (view.isShown() && (target.equals(text(view)) || target.equals(idName(view)))) {
                    return view;
                }
            }
        }
        return null;
    }

    /** The shown windows of the top activity (its own and its dialogs and popups), lowest first. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        Activity top = top();
        if (top == null) {
            return roots;
        }
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : new ArrayList<>(all)) {
            Context context = root.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (root.isShown() && (root == top.getWindow().peekDecorView() || context == top)) {
                roots.add(root);
            }
        }
        return roots;
    }

    private static void all(View view, List<View> views) {
        views.add(view);
        for (View child : children(view)) {
            all(child, views);
        }
    }

    /** The shown views with a text, and the clickable ones with an id and no text inside, in reading order. */
    private boolean collect(View view, List<View> views) {
        if (!view.isShown()) {
            return false;
        }
        int at = views.size();
        boolean text = !text(view).isEmpty();
        for (View child : children(view)) {
            text |= collect(child, views);
        }
        if (!text(view).isEmpty() || !text && view.isClickable() && idName(view) != null) {
            views.add(at, view);
        }
        return text;
    }

    /** A group's children top to bottom, left to right; a FrameLayout's in their order (layers). */
    private static List<View> children(View view) {
        List<View> children = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(((ViewGroup) view).getChildAt(i));
            }
            if (!(view instanceof FrameLayout)) {
                children.sort(Comparator.comparingInt((View v) -> location(v)[1]).thenComparingInt(v -> location(v)[0]));
            }
        }
        return children;
    }

    private static int[] location(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at;
    }

    private String label(View view) {
        return text(view).isEmpty() ? "[" + idName(view) + "]" : text(view);
    }

    private static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString().trim().replaceAll("\\s+", " ") : "";
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return app.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** Runs what is due on the main looper and does the phone's part until nothing more is due. */
    private void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!permissions() && !started() && !finished() && !bluetoothState() && !discovery()) {
                return;
            }
        }
    }

    /** The user allows what the top activity asks for. */
    private boolean permissions() {
        Activity top = top();
        ShadowActivity.PermissionsRequest asked = top == null ? null : shadowOf(top).getLastRequestedPermission();
        if (asked == null || answered.contains(asked)) {
            return false;
        }
        answered.add(asked);
        ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
        controller.pause();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        controller.resume();
        return true;
    }

    /** Activities of the app it started go on the stack; other intents are noted. */
    private boolean started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return false;
        }
        ComponentName component = intent.getComponent();
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return true; // the permission dialog: permissions() answers it
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            intents.add(intent);
            System.out.println("host: the app opens " + intent.getAction() + " " + intent.getDataString());
            return true;
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        try {
            stack.add(Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class),
                    intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (below != null) {
            below.stop();
        }
        return true;
    }

    /** Finished activities go; the one below comes back. */
    private boolean finished() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (wasTop) {
                    controller.pause();
                    if (!stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                }
                controller.close();
                return true;
            }
        }
        return false;
    }

    /** The phone announces a change of its Bluetooth (also when the app turned it on); links drop when off. */
    private boolean bluetoothState() {
        boolean on = adapter.isEnabled();
        if (on == bluetoothOn) {
            return false;
        }
        bluetoothOn = on;
        announce(on ? BluetoothAdapter.STATE_TURNING_ON : BluetoothAdapter.STATE_TURNING_OFF,
                on ? BluetoothAdapter.STATE_OFF : BluetoothAdapter.STATE_ON);
        if (!on) {
            for (Inverter inverter : inverters) {
                inverter.dropLink();
            }
        }
        announce(on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF,
                on ? BluetoothAdapter.STATE_TURNING_ON : BluetoothAdapter.STATE_TURNING_OFF);
        return true;
    }

    private void announce(int state, int previous) {
        broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, state).putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, previous));
    }

    /** Sends a broadcast of the phone's, without the line Robolectric prints to stderr for each. */
    private void broadcast(Intent intent) {
        PrintStream err = System.err;
        System.setErr(new PrintStream(new ByteArrayOutputStream()));
        try {
            app.sendBroadcast(intent);
        } finally {
            System.setErr(err);
        }
    }

    /** While the app's discovery runs, each inverter is found once; the discovery ends after DISCOVERY. */
    private boolean discovery() {
        long now = SystemClock.uptimeMillis();
        if (!adapter.isDiscovering()) {
            discoveryStart = -1;
            return false;
        }
        if (!adapter.isEnabled()) {
            adapter.cancelDiscovery();
            return true;
        }
        if (discoveryStart < 0) {
            discoveryStart = now;
            found = false;
        } else if (!found && now - discoveryStart >= FOUND_AFTER) {
            found = true;
            for (Inverter inverter : inverters) {
                broadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                        .putExtra(BluetoothDevice.EXTRA_DEVICE, inverter.device())
                        .putExtra(BluetoothDevice.EXTRA_NAME, inverter.name));
            }
            return true;
        } else if (now - discoveryStart >= DISCOVERY) {
            adapter.cancelDiscovery();
            broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
            return true;
        }
        return false;
    }
}
