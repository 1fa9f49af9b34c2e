/*
 * Checks the uncaught-exception handler that the app installs at start-up. A handler set before
 * the class runs records whatever reaches it; the test calls the current default handler with a
 * known exception, then expects that same exception to have been passed on and exactly one log
 * file under blueApp in external storage. That file must hold the message, the app's version name
 * and code, the device model, SDK level and product, and a stack frame of the test method. The
 * previous handler is put back after the class.
 */
package com.bellenix.powerman.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Environment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Job 15: an uncaught exception is logged to blueApp/<time>Log.txt, then handed on. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    /**
     * Kept so restoreHandler can reinstate it and later test classes do not inherit the recording
     * handler.
     */
    private static Thread.UncaughtExceptionHandler original;
    /**
     * Static, because the handler installed from a static method writes it.
     */
    private static Throwable handedOn;

    /** Runs before the runner creates MyApplication, so the app's handler finds this one as the previous. */
    @BeforeClass
    public static void installPreviousHandler() {
        original = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn = e);
    }

    @AfterClass
    public static void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void uncaughtExceptionWritesLogThenHandsOn() throws Exception {
        RuntimeException crash = new IllegalStateException("inverter crash 42");
        // Calling the handler directly on the current thread, instead of throwing, lets the test
        // go on to read the results.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn);
        // The log is written before the crash is handed on.
        File dir = new File(Environment.getExternalStorageDirectory(), "blueApp");
        // Digits grouped 4-2-2-2-2-2 and joined by underscores, then Log.txt, which excludes any
        // other file in the folder.
        File[] files = dir.listFiles((d, name) -> name.matches("\\d{4}(_\\d\\d){5}Log\\.txt"));
        assertEquals("blueApp/<time>Log.txt", 1, files.length);
        String log = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        for (String line : new String[]{"inverter crash 42", "versionName = 1.2.0", "versionCode = 13", "MODEL = " + Build.MODEL,
                "SDK_INT = " + Build.VERSION.SDK_INT, "PRODUCT = " + Build.PRODUCT,
                "at " + getClass().getName() + ".uncaughtExceptionWritesLogThenHandsOn"}) {
            assertTrue(line, log.contains(line));
        }
    }
}
