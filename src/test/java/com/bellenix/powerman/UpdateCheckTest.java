/*
 * Starts a local VersionServer on a JSON file written to a temporary folder, launches MainActivity
 * with Robolectric, and polls the main looper until the update dialog's root view appears or the
 * wait runs out. With version 1.3.0 served the dialog must appear; with 1.2.0, a stopped server,
 * or a reply that reaches a finished activity it must not. The dialog's OK opens DOWN_URL while no
 * activity resolves the market link, and the market link once one does. The last test drives
 * UpdateDialog.Builder directly on a plain Activity to check its texts and its cancel listener.
 */
package com.bellenix.powerman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.TM.inverter.R;
import com.bellenix.powerman.utils.UpdateDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import host.VersionServer;

/** Job 14: on each resume MainActivity asks the version server and offers a newer version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * The same URL is written into the served JSON; the first OK click must start an intent
     * carrying exactly this as its data.
     */
    private static final String DOWN_URL = "http://127.0.0.1:18089/inverter.apk";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Stays null when no server is running, so stopServer only stops a server that a test started
     * and did not stop itself.
     */
    private VersionServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void newerVersionShowsBlockingDialogWhoseOkOpensStoreOrDownUrl() throws Exception {
        serve("1.3.0");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Up to 10 s of real time, because the reply travels over a real local socket before it is
        // posted to the main looper.
        View dialog = awaitDialog(activity, 10000);
        assertNotNull("update dialog", dialog);
        assertEquals("New things", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // A click on the dialog's root stands in for a tap outside it; the root must still be
        // attached afterwards.
        dialog.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("not cancelable outside", activity.findViewById(R.id.dialog_root));

        View ok = dialog.findViewById(R.id.tv_ok);
        ok.performClick();
        // No activity resolves the market intent yet, so OK falls back to the download URL.
        assertEquals(Uri.parse(DOWN_URL), shadowOf(activity).getNextStartedActivity().getData());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.TM.inverter"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.vending";
        info.activityInfo.name = "com.android.vending.Store";
        // Registering a resolver for the market intent makes the second OK click open the store
        // link instead of DOWN_URL.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, info);
        ok.performClick();
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void sameVersionOrServerDownShowsNoDialog() throws Exception {
        serve("1.2.0");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(awaitDialog(controller.get(), 3000));

        // Clearing the field after stopping keeps stopServer from stopping the server a second
        // time; the next check then finds no server.
        server.stop();
        server = null;
        // Pausing and resuming repeats the check that runs on each resume.
        controller.pause().resume();
        assertNull(awaitDialog(controller.get(), 1000));
    }

    @Test
    public void aReplyAfterTheActivityFinishedShowsNoDialog() throws Exception {
        serve("1.3.0");
        // The activity is created and started but finished before resume, so the reply arrives for
        // an activity that is already finishing.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        controller.get().finish();
        controller.resume();
        assertNull(awaitDialog(controller.get(), 3000));
    }

    @Test
    public void builderTextsShowAndCancelTellsItsListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, because the lambda cannot assign a local boolean.
        boolean[] cancelled = {false};
        new UpdateDialog.Builder(activity).setTitle("Update ready").setContent("New things")
                .setConfirmBtn("Update now").setCancelBtn("Later", v -> cancelled[0] = true).create().show();
        View dialog = activity.findViewById(R.id.dialog_root);
        assertEquals("Update ready", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Update now", ((TextView) dialog.findViewById(R.id.tv_ok)).getText().toString());
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        assertEquals("Later", cancel.getText().toString());

        cancel.performClick();
        assertTrue(cancelled[0]);
        // Idling a full second runs any delayed work in the dialog's close before the root is
        // expected to be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(activity.findViewById(R.id.dialog_root));
    }

    private void serve(String version) throws Exception {
        File data = tmp.newFile("versions.json");
        // The version, the description shown in tv_content and the download URL sit under an app
        // key and then an "Android" object.
        Files.write(data.toPath(), ("{\"APP_GUID_PLACEHOLDER\":{\"Android\":{\"Version\":\"" + version
                + "\",\"DownDesc\":\"New things\",\"DownUrl\":\"" + DOWN_URL + "\"}}}")
                .getBytes(StandardCharsets.UTF_8));
        server = new VersionServer(data.getPath());
        server.start();
    }

    /** Retrofit answers on the main looper: runs it until the update dialog is up or time is out. */
    private static View awaitDialog(MainActivity activity, long millis) throws InterruptedException {
        // A wall-clock deadline: each pass drains the main looper, looks for the dialog root and
        // sleeps 20 ms, so a 3000 ms wait makes roughly 150 passes.
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.findViewById(R.id.dialog_root);
            if (root != null) {
                return root;
            }
            Thread.sleep(20);
        }
        // Null means no dialog appeared in time, which the no-dialog tests assert.
        return null;
    }
}
