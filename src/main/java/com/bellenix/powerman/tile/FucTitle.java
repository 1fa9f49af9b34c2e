/*
 * Drives a device control strip: the slide switch sends turn-on or close commands through the
 * MainTile, the icon and text buttons swap the FrameLayout between a tab tile (voltage or power
 * view) and a system-list tile, and the timing button opens a time-setting dialog or a cancel
 * prompt. showDevInfoSession reads the shared MainTile.baseCmd and moves the strip into an online,
 * warning, offline or not-connected look, playing an alarm or showing a Bluetooth tip where
 * needed. Boolean tags on the ImageViews gate the clicks, and a string tag on tvTiming holds the
 * timing mode. setTopTile must come before bindView, because bindView calls showOffline, which
 * calls topTile.offline().
 */
package com.bellenix.powerman.tile;

import android.app.Activity;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.TM.inverter.R;
import com.mg.movie.tile.extra.BaseBindTile;
import com.mg.movie.tile.util.HandlerUtil;
import com.mg.movie.tile.util.SharedPreferencesHelper;
import com.bellenix.blueui.blue.BlueUtils;
import com.bellenix.blueui.cmd.input.GetDevAuoTrunSession;
import com.bellenix.blueui.cmd.input.GetDevCloseSession;
import com.bellenix.blueui.cmd.input.GetDevInfoSession;
import com.bellenix.blueui.cmd.input.GetDevStatusSession;
import com.bellenix.blueui.cmd.input.GetDevTurnOnSession;
import com.bellenix.blueui.cmd.out.DevInfoSession;
import com.bellenix.powerman.app.MyApplication;
import com.bellenix.powerman.common.CommonDialog;
import com.bellenix.powerman.common.LiveRoomTileDialog;
import com.bellenix.powerman.common.MediaPlayerUtil;
import com.bellenix.powerman.common.TipTile;
import com.bellenix.powerman.common.TipYesNoTile;
import com.bellenix.powerman.view.SlideButton;

public class FucTitle extends BaseBindTile {
    /**
     * Static, so it is shared by every instance. It is set when a disconnect tip is shown and
     * cleared only when the status returns to normal, so a run of not-connected reports shows the
     * tip once.
     */
    static   boolean isShow=false;
    @BindView(R.id.tv_Power)
    TextView tvPower;
    @BindView(R.id.tv_Voltage)
    TextView tvVoltage;
    @BindView(R.id.tv_Timing)
    TextView tvTiming;
    @BindView(R.id.iv_Power)
    ImageView ivPower;
    @BindView(R.id.iv_Voltage)
    ImageView ivVoltage;
    @BindView(R.id.iv_syslist)
    ImageView ivSyslist;
    @BindView(R.id.sb_trun)
    SlideButton sbTrun;
    @BindView(R.id.iv_Timing)
    ImageView ivTiming;
    @BindView(R.id.tv_Info)
    TextView tvInfo;

    /**
     * Rebuilt on every showTime call around the same reused wheelTile.
     */
    LiveRoomTileDialog setTimeCommonDialog;


    TipTile tipTile = new TipTile();
    /**
     * Shared by showTips and showYesNoTips, so it always refers to the most recently created tip
     * dialog.
     */
    CommonDialog tipOkDialog;

    TipYesNoTile tipYesNoTile = new TipYesNoTile();
    LiveRoomTileDialog tipDeviceDialog;

    private TabTile tabTile = new TabTile();
    private SysListTile sysListTile = new SysListTile();

    @BindView(R.id.content)
    FrameLayout content;

    private TopTile topTile;
    private MainTile mainTile;

    /**
     * Set true only in the warning branch of showDevInfoSession, where it blocks the system-list,
     * info and timing clicks.
     */
    private boolean isWarning = false;
    /**
     * True while sysListTile is the content child; showTab resets it so the next showSysListInfo
     * rebuilds the list view.
     */
    boolean showSystem = false;

    public MainTile getMainTile() {
        return mainTile;
    }

    public void setMainTile(MainTile mainTile) {
        this.mainTile = mainTile;
    }

    @Override
    public int getLayoutId() {
        return R.layout.title_fuc;
    }

    @Override
    public void bindView() {
        super.bindView();
        // The tab view is put in place first, so showOffline then greys out a strip that already
        // has its content.
        showTab();
        sbTrun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mainTile == null) {
                    return;
                }
                // This listener never changes the checked state itself; the status handlers set
                // it. A checked switch sends the close command, an unchecked one sends turn-on.
                if (sbTrun.isChecked()) {
                    mainTile.send(new GetDevCloseSession().getCMD());
                } else {
                    mainTile.send(new GetDevTurnOnSession().getCMD());
                }
                // The 200 ms vibration is posted through HandlerUtil instead of running inline in
                // the click.
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        ((Vibrator) (context.getSystemService(context.VIBRATOR_SERVICE))).vibrate(200);
                    }
                });
            }
        });
        // Starts greyed out with false Boolean tags, which onViewClicked reads before any status
        // arrives.
        showOffline();


    }

    /**
     * Last selected view: 0 voltage, 1 power, 3 system list, matching the openVoltage switch.
     * setOnline reads it to restore that view.
     */
    int ViewType = 0;
    public void showTab() {
        showSystem = false;
        // The tab view is also detached from any old parent, because an Android View can have only
        // one parent and addView would otherwise throw.
        content.removeAllViews();
        // Initialized once and then reused on every later showTab.
        if (!tabTile.isInit) {
            tabTile.init(context);
        }
        if(tabTile.getView().getParent()!=null){
            ((ViewGroup)tabTile.getView().getParent()).removeView(tabTile.getView());
        }
        content.addView(tabTile.getView());
    }
    public void fadeInTab(){
        // Starts fully transparent and animates to opaque over 500 ms; setListener(null) drops any
        // listener left on the view's animator.
        tabTile.getView().setAlpha(0f);
        tabTile.getView().setVisibility(View.VISIBLE);
        tabTile.getView()
                .animate()
                .alpha(1.0f)
                .setDuration(500)
                .setListener(null);
    }

    public void showSysListInfo() {
        // When the list is already shown, only its data is refreshed from baseCmd, with no
        // re-init.
        if(showSystem){
            sysListTile.setBeans(MainTile.baseCmd);
            return;
        }
        content.removeAllViews();
        sysListTile.init(context);
        sysListTile.setBeans(MainTile.baseCmd);
        content.addView(sysListTile.getView());
        showSystem = true;
    }

    @OnClick({R.id.tv_Voltage, R.id.tv_Timing, R.id.tv_Power,  R.id.tv_Info,R.id.iv_syslist, R.id.iv_Voltage, R.id.iv_Timing, R.id.iv_Power})
    public void onViewClicked(View view) {
        // Every tap vibrates for 100 ms, even when the checks below then ignore it.
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                ((Vibrator) (context.getSystemService(context.VIBRATOR_SERVICE))).vibrate(100);
            }
        });
        switch (view.getId()) {
            case R.id.iv_syslist:
            case R.id.tv_Info:
                // The system list opens only outside the warning state and while ivPower's tag is
                // true, meaning openVoltage has enabled the strip.
                if(isWarning)
                    return;
                if(!(Boolean) ivPower.getTag()){
                    return;
                }
                 ViewType = 3;
                 openVoltage(ViewType);
                 break;
            case R.id.iv_Voltage:
            case R.id.tv_Voltage:
                // The tags are Booleans set by openVoltage, showOffline and setWarm, and are
                // unboxed here.
                if(!(Boolean) ivVoltage.getTag()){
                    return;
                }
                ViewType = 0;
                // The tab is re-shown and faded in before selection, since the system list may be
                // occupying the content.
                showTab();
                fadeInTab();
                openVoltage(ViewType);
                tabTile.setCProgress();
                ivSyslist.setImageResource(R.drawable.icon_sign_no);
                break;
            case R.id.iv_Power:
            case R.id.tv_Power:
                if(!(Boolean) ivPower.getTag()){
                    return;
                }
                ViewType = 1;
                showTab();
                fadeInTab();
                openVoltage(ViewType);
                ivSyslist.setImageResource(R.drawable.icon_sign_no);
                tabTile.setCProgress();
                break;
            case R.id.iv_Timing:
            case R.id.tv_Timing:
                if(isWarning)
                    return;
                // A true tag, set by setTiming, means a timing schedule exists, so the user is
                // asked about cancelling it. A null or false tag opens the time picker instead.
                if(ivTiming.getTag()!=null&&(Boolean) ivTiming.getTag()){
                    showYesNoTips("Do you want to cancel time setting?");

                }else{
                    showTime();
                }
                break;

        }
    }

    WheelTile wheelTile = new WheelTile();
    private void showTime() {
        wheelTile.setMainTile(mainTile);
        wheelTile.init(context);
        wheelTile.setOnline();
        setTimeCommonDialog = new LiveRoomTileDialog(context, wheelTile);
        wheelTile.setDialogInterface(setTimeCommonDialog);
        setTimeCommonDialog.show();
    }

    /**
     * Branches on the shared MainTile.baseCmd, first by its type and then by its status.
     */
    public void showDevInfoSession() {

        // Type 6 replies only update the timing icon and return before the mainTile null check and
        // the status handling.
        if (MainTile.baseCmd.getType() == 6) {
            setTiming(tabTile.setDevInfoSessionReturnIsAuto(MainTile.baseCmd));
            return;
        }
        if (mainTile == null) {
            return;
        }
        // Types 10 and 11 request a fresh status and clear the auto on/off schedule.
        if (MainTile.baseCmd.getType() == 10 || MainTile.baseCmd.getType() == 11 ) {
            mainTile.send(new GetDevStatusSession().getCMD());
            cleanAutoTurnOnOff();
        }
        if (MainTile.baseCmd.getType() == 5) {
            mainTile.queryTurnOnTime();
        }

        if (MainTile.baseCmd.status == DevInfoSession.status_normal) {

            isWarning = false;

            setOnline();
            isShow = false;
            // The turn-on time is queried only when the status changes. For example, reports of
            // normal, normal, warning cause two queries: one for the first normal and one for the
            // warning.
            if(lastStatus!=MainTile.baseCmd.status){
                mainTile.queryTurnOnTime();
                lastStatus = MainTile.baseCmd.status;
            }

        } else if (MainTile.baseCmd.isWarmCmd()) {
            // warning states
            MyApplication.getMyApplication().destroy();
            showTab();
            // Set after showTab, so the tab is on screen when setWarm replaces it with the wrong
            // view.
            isWarning = true;
            tabTile.showOnline();
            setWarm();
            if(lastStatus!=MainTile.baseCmd.status) {
                mainTile.queryTurnOnTime();
                lastStatus = MainTile.baseCmd.status;
            }
        } else if (MainTile.baseCmd.status == DevInfoSession.status_close) {
            isWarning = false;
            // The offline branch stops the alarm and refreshes the list itself, then returns
            // before the shared refresh at the end.
            mainTile.showFuc();
            showTab();
            showOffline();
            if(lastStatus!=MainTile.baseCmd.status) {
                mainTile.queryTurnOnTime();
                lastStatus = MainTile.baseCmd.status;
            }
            MediaPlayerUtil.getInstance().stop();
            sysListTile.setBeans(MainTile.baseCmd);
            return;
        } else if (MainTile.baseCmd.status == DevInfoSession.status_noblue_open ||
                MainTile.baseCmd.status == DevInfoSession.status_noblue_close
        ) {
            isWarning = false;

            // The switch is unchecked on every not-connected report; the tip and the Bluetooth
            // list appear only while isShow is false.
            sbTrun.setChecked(false);
            if(!isShow) {

                showDisconnectedTips();
                mainTile.showBlueList();
            }
            if(lastStatus!=MainTile.baseCmd.status) {
                mainTile.queryTurnOnTime();
                lastStatus = MainTile.baseCmd.status;
            }
            MediaPlayerUtil.getInstance().stop();
            sysListTile.setBeans(MainTile.baseCmd);
            return;
        }
        // Reached after the normal and warning branches, and for any status that matches none of
        // the branches.
        sysListTile.setBeans(MainTile.baseCmd);

    }


    /**
     * Restores the last ViewType. The "online" tag on tvTiming replaces "warm", which lets
     * setTiming update the timing icon again.
     */
    public void setOnline() {
        // Returns before the views are bound.
        if(sbTrun==null){
            return;
        }
        sbTrun.setChecked(true);
        mainTile.showFuc();
        tabTile.showOnline();
        openVoltage(ViewType);
        topTile.online();
        tvTiming.setTag("online");
        tvTiming.setVisibility(View.VISIBLE);
        tvTiming.setTextColor(ContextCompat.getColor(context, R.color.color_EFEFEF));
    }

    public void showOffline() {
        if(sbTrun==null){
            return;
        }
        sbTrun.setChecked(false);
        tabTile.showOffLine();
        topTile.offline();

        // False tags make onViewClicked ignore the voltage, power and system-list taps. ivTiming's
        // tag is left unchanged.
        ivVoltage.setTag(false);
        ivVoltage.setImageResource(R.drawable.icon_voltage_3);
        ivPower.setImageResource(R.drawable.icon_power_3);
        ivSyslist.setImageResource(R.drawable.icon_sign_3);
        ivPower.setTag(false);
        ivSyslist.setTag(false);

        tvVoltage.setTextColor(ContextCompat.getColor(context, R.color.color_6D6D6D));
        tvPower.setTextColor(ContextCompat.getColor(context, R.color.color_6D6D6D));
        tvTiming.setTag("offline");
        tvTiming.setTextColor(ContextCompat.getColor(context, R.color.color_EFEFEF));

        tvInfo.setTextColor(ContextCompat.getColor(context, R.color.color_6D6D6D));
    }

    /**
     * Enables all three entries and then picks the icons. Any type other than 0, 1 or 3 only
     * enables them and keeps the current icons.
     */
    private void openVoltage(int type) {
        ViewType = type;
        tvVoltage.setTextColor(ContextCompat.getColor(context,R.color.color_EFEFEF));
        tvPower.setTextColor(ContextCompat.getColor(context,R.color.color_EFEFEF));
        tvInfo.setTextColor(ContextCompat.getColor(context, R.color.color_EFEFEF));
        ivPower.setTag(true);
        ivVoltage.setTag(true);
        ivSyslist.setTag(true);

        switch (type) {
            case 0:
                ivVoltage.setImageResource(R.drawable.icon_voltage1);
                ivPower.setImageResource(R.drawable.icon_power);
                ivSyslist.setImageResource(R.drawable.icon_sign_no);
                tabTile.showVoltageView();
                break;
            case 1:
                ivVoltage.setImageResource(R.drawable.icon_voltage);
                ivPower.setImageResource(R.drawable.icon_power_1);
                ivSyslist.setImageResource(R.drawable.icon_sign_no);
                tabTile.showPowerView();
                break;
            case 3:
                ivSyslist.setImageResource(R.drawable.icon_sign_yes);
                ivPower.setImageResource(R.drawable.icon_power);
                ivVoltage.setImageResource(R.drawable.icon_voltage);
                // Replaces the tab in the content with the system list.
                showSysListInfo();
                break;
        }
    }


    public void setTiming(boolean timing) {
        if(tvTiming==null){
            return;
        }
        // Ignored while setWarm's "warm" tag is present, until setOnline or showOffline overwrites
        // that tag.
        if(tvTiming.getTag()!=null&&TextUtils.equals(tvTiming.getTag().toString(),"warm")){
            return;
        }
        ivTiming.setTag(timing);
        if (timing) {
            ivTiming.setImageResource(R.drawable.icon_timing_1);
        } else {
            ivTiming.setImageResource(R.drawable.icon_timing);
        }
    }



    /**
     * Returns without showing anything when the context is missing or its Activity is finishing.
     */
    private void showTips(String tip) {

        if(tipTile==null){
            return;
        }
        if(context==null){
            return;
        }
        if(context instanceof Activity) {
            if  (((Activity) context).isFinishing()) {
                return;
            }
        }
        tipTile.setTips(tip);
        tipTile.init(context);
        tipTile.setMainTile(mainTile);
        tipOkDialog = new CommonDialog(context, tipTile, Gravity.CENTER);
        tipTile.setDialogInterface(tipOkDialog);
        tipOkDialog.show();
    }
    private void showYesNoTips(String tip) {

        if(tipYesNoTile==null){
            return;
        }
        if(context==null){
            return;
        }
        // The tile is reused; its text is set before init and it is given the new dialog.
        tipYesNoTile.setTips(tip);
        tipYesNoTile.init(context);
        tipYesNoTile.setMainTile(mainTile);
        tipOkDialog = new CommonDialog(context, tipYesNoTile, Gravity.CENTER);
        tipYesNoTile.setDialogInterface(tipOkDialog);
        tipOkDialog.show();
    }

    /**
     * 显示设备信息
     */
    DeviceInfoTile deviceInfoTile = new DeviceInfoTile();
    /**
     * Does nothing while DeviceInfoTile.isShow is set. The tile reads baseCmd after a 100 ms
     * delay, not at call time.
     */
    private void showDeviceInfo() {
        if(DeviceInfoTile.isShow){
            return;
        }
        HandlerUtil.postDelay(new Runnable() {
            @Override
            public void run() {
                deviceInfoTile.setBeans(MainTile.baseCmd);
                deviceInfoTile.init(context);
                tipDeviceDialog = new LiveRoomTileDialog(context,deviceInfoTile);
                tipDeviceDialog.show();
            }
        },100);

    }

    /**
     * 显示设备信息
     */
    public void showDeviceInfoForTop(){
        showDeviceInfo();
        // This runs before the delayed runnable, so the info request goes out about 100 ms before
        // the dialog is built.
        mainTile.send(new GetDevInfoSession().getCMD());
    }

    public void setTopTile(TopTile topTile) {
        // Links the two tiles both ways; setOnline and showOffline call back into topTile.
        this.topTile = topTile;
        topTile.setFucTitle(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Disables the voltage and power taps but leaves ivSyslist's tag as it was. The switch stays
     * checked, and the "warm" timing tag freezes setTiming.
     */
    public void setWarm() {
        ivVoltage.setTag(false);
        ivVoltage.setImageResource(R.drawable.icon_voltage_3);
        ivPower.setImageResource(R.drawable.icon_power_3);
        ivPower.setTag(false);
        tvVoltage.setTextColor(ContextCompat.getColor(context, R.color.color_6D6D6D));
        tvPower.setTextColor(ContextCompat.getColor(context, R.color.color_6D6D6D));

        sbTrun.setChecked(true);
        tabTile.setWrongView();

        tvTiming.setTag("warm");
        ivTiming.setImageResource(R.drawable.icon_timing_3);
        tvTiming.setTextColor(ContextCompat.getColor(context, R.color.color_6D6D6D));
        baoFangAlarm();

        tvInfo.setTextColor(ContextCompat.getColor(context, R.color.color_6D6D6D));
        ivSyslist.setImageResource(R.drawable.icon_sign_3);
    }

    Boolean bofang;
    private void baoFangAlarm() {
         // The "phoneAlarm" preference defaults to true, so the alarm plays unless that preference
         // has been set to false.
         bofang = SharedPreferencesHelper.getInstance().getBoolean("phoneAlarm", true);

        if (bofang != null && bofang) {
            //Play the alarm tone
            MediaPlayerUtil.getInstance().play(context);
        }
    }

    public void showDisconnectedTips() {
        // Shows nothing when a tip is already up, auto-connect is off, or a cached connection
        // attempt is in progress.
        if(isShow||!BlueUtils.isAutoConnect){
            return;
        }
        if (BlueUtils.cacheConnecting) {
            return;
        }
        // Set before the dialog is built, so this path shows the tip at most once until isShow is
        // cleared again.
        isShow = true;
        if (!BlueUtils.isOpenBlue()) {

            // Only the Bluetooth-off message sets a type on the reused tipTile.
            tipTile.setType(3);
            showTips("Your phone bluetooth is turned off. \n Please turn it on.");


        } else {
            showTips("Bluetooth Disconnected. \nPlease try again.");

        }
    }
    /**
     * Starts at the offline status. The first offline report therefore does not count as a change
     * and triggers no turn-on time query.
     */
    byte  lastStatus = DevInfoSession.status_close;
    /**
     * 清楚自动开关机
     */
    private void cleanAutoTurnOnOff(){

        // One session object serves the immediate send and all the delayed resends.
        GetDevAuoTrunSession session = new GetDevAuoTrunSession();
        // The cached auto-open and auto-close values on the shared baseCmd are zeroed before the
        // cancel is sent.
        MainTile.baseCmd.autoOpen = 0;
        MainTile.baseCmd.autoClose = 0;

        session.cancel();
        MyApplication.getMyApplication().getChannel().send(session.getCMD(), null);
        // The cancel command is sent once right away, then 20 more times, 50 ms apart.
        for (int i = 0;i<20;i++) {

            // The delays run from 50 ms (i = 0) up to 1000 ms (i = 19).
            HandlerUtil.postDelay(new Runnable() {
                @Override
                public void run() {
                    MyApplication.getMyApplication().getChannel().send(session.getCMD(), null);
                }
            },50 * (i + 1));
        }
    }
}
