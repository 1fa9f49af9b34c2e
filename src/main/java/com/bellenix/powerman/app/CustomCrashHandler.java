/*
 * Process-wide handler for uncaught exceptions. init keeps the context weakly, saves the previous
 * default handler and installs this singleton, so it must run before any crash is to be recorded.
 * On a crash, package version and device fields plus the full stack trace are joined into one text
 * block. That block is written to a time-stamped file in a "blueApp" folder on external storage,
 * and the crash is then passed on to the saved handler.
 */
package com.bellenix.powerman.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CustomCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * 是否需要在本地记录日志
     */
    boolean WRITE_LOG_FLAG = true;
    /**
     * Names files with the crash time down to seconds followed by "Log.txt", so two crashes within
     * the same second produce the same file name.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
    private static final String TAG = "CustomCrashHandler";

    /**
     * Eagerly created at class load; the private constructor makes this the only instance.
     */
    private static CustomCrashHandler mInstance = new CustomCrashHandler();
    /**
     * If the context has been collected, handleException returns false and nothing is logged.
     */
    private WeakReference<Context> mWeakReferenceContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CustomCrashHandler() {
    }

    public static CustomCrashHandler getInstance() {
        return mInstance;
    }

    public void init(Context ctx) {
        mWeakReferenceContext = new WeakReference<Context>(ctx);
        // Read before installing this handler, otherwise the saved handler would be this object
        // and chaining would call itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * MAIN OVERRIDE METHOD
     */
    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        Log.i(TAG, "uncaughtException");
        handleException(ex);
        // Chaining after logging keeps the platform's normal crash handling.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, ex);
        }
    }

    /**
     * collect crash info and write it to a local log file
     */
    private boolean handleException(Throwable ex) {
        // The boolean result is ignored by uncaughtException.
        final Context context = mWeakReferenceContext.get();
        if (context == null || ex == null) {
            return false;
        }

        if (WRITE_LOG_FLAG) {
            saveInfoToFile(context, ex);
        }

        return true;
    }

    private void saveInfoToFile(Context context, Throwable ex) {
        StringBuffer sb = new StringBuffer();
        HashMap<String, String> simpleInfo = obtainSimpleInfo(context);
        // HashMap iteration has no fixed order, so these key lines may appear in any order in the
        // file.
        for (Map.Entry<String, String> entry : simpleInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append(" = ").append(value).append("\n");
        }
        sb.append(obtainExceptionInfo(ex));
        // The write runs on the crashing thread, so it ends before the saved handler runs.
        new WriteLog(sb.toString()).run();





    }

    private HashMap<String, String> obtainSimpleInfo(Context context) {
        HashMap<String, String> map = new HashMap<String, String>();
        PackageManager mPackageManager = context.getPackageManager();
        PackageInfo mPackageInfo = null;
        try {
            mPackageInfo = mPackageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_ACTIVITIES);
            // Version keys are present only when the package lookup succeeds; the three Build keys
            // are always added.
            map.put("versionName", mPackageInfo.versionName);
            map.put("versionCode", "" + mPackageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        map.put("MODEL", "" + Build.MODEL);
        map.put("SDK_INT", "" + Build.VERSION.SDK_INT);
        map.put("PRODUCT", "" + Build.PRODUCT);
        return map;
    }

    public static String obtainExceptionInfo(Throwable throwable) {
        StringWriter mStringWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
        throwable.printStackTrace(mPrintWriter);
        mPrintWriter.close();
        Log.i(TAG, mStringWriter.toString());
        return mStringWriter.toString();
    }
    /**
     * Chosen at compile time for Exception-typed arguments; the output is the same as the
     * Throwable overload.
     */
    public static String obtainExceptionInfo(Exception throwable) {
        StringWriter mStringWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
        throwable.printStackTrace(mPrintWriter);
        mPrintWriter.close();
        Log.i(TAG, mStringWriter.toString());
        return mStringWriter.toString();
    }





    /**
     * Creates the folder one level deep if absent, then writes msg in the platform default
     * charset; any failure is logged under "writelog" and swallowed.
     */
    class WriteLog extends Thread {
        String msg;

        WriteLog(String msg) {
            this.msg = msg;
        }

        @Override
        public void run() {


            File sdcardDir =android.os.Environment.getExternalStorageDirectory();
            File logDir = new File(sdcardDir+File.separator+"blueApp");
            if(!logDir.exists()){
                logDir.mkdir();
            }
            File logFile = new File(sdcardDir+File.separator+"blueApp"+File.separator+df.format(new Date())+"Log.txt");
            if(logFile.exists()){
                logFile.delete();
            }
            FileOutputStream lowLevelOut = null;
            try {
                // Opening without append truncates any existing file of the same name.
                lowLevelOut = new FileOutputStream(logFile);
                byte[] bytes = msg.getBytes();
                lowLevelOut.write(bytes, 0, bytes.length);

            } catch (Exception ex) {

                Log.d("writelog", "read logcat process failed. message: " + ex.getMessage());
            } finally {
                if (lowLevelOut != null) {
                    try {
                        lowLevelOut.close();
                    } catch (IOException ex) {
                    }
                }
            }

        }
    }




}
