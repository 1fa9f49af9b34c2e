/*
 * Application subclass that, at process start, initializes preferences, the Bluetooth output
 * channel and the crash handler. It exposes itself through a static accessor and keeps a list of
 * activities that destroy can finish together.
 */
package com.bellenix.powerman.app;

import android.app.Activity;
import android.app.Application;

import com.mg.movie.tile.util.SharedPreferencesHelper;
import com.bellenix.blueui.datachannel.impl.BlueOutChannelImpl;

import java.util.ArrayList;

public class MyApplication extends Application {


    private BlueOutChannelImpl channel = new BlueOutChannelImpl();
    private static MyApplication _MyApplication;


    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferencesHelper.init(this);
        channel.initApplication(this);
        // Assigned only here, so getMyApplication returns null until onCreate reaches this point.
        _MyApplication = this;
        CustomCrashHandler.getInstance().init(this);

    }


    public BlueOutChannelImpl getChannel() {
        return channel;
    }

    public void setChannel(BlueOutChannelImpl channel) {
        this.channel = channel;
    }

    public static MyApplication getMyApplication() {
        return _MyApplication;
    }


    /**
     * Activities add themselves and remove themselves when destroyed; destroy skips nulls and
     * activities already finishing.
     */
    ArrayList<Activity> list = new ArrayList<>();

    public void addActivity(Activity activity) {
        list.add(activity);
    }

    public void removeActivity(Activity activity) {
        list.remove(activity);
    }


    public void destroy() {
        for (Activity activity : list) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }

    }


}
