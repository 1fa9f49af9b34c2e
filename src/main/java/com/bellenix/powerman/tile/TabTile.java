/*
 * Drives the main status tile: it switches one set of views between an offline "OFF STATUS" face,
 * an online face showing voltage or output power, and a protection-fault face, reading live values
 * from MainTile.baseCmd on each refresh. showOnline is the hub: showVoltageView and showPowerView
 * set isVoltageView and call it, and it then picks setVoltageView or setPowerView. A green ring
 * counts from 0 to maxProgress in 40 ms steps posted through CountDownHandler, and the ring's view
 * tag holds the last drawn step so a later showOnline can resume or skip the animation. animate
 * fades the tile in only when the named face changes, and setDevInfoSessionReturnIsAuto shows a
 * pending auto turn-on or turn-off time.
 */
package com.bellenix.powerman.tile;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.TM.inverter.R;
import com.mg.movie.tile.mvp.BaseMvpAutoTile;
import com.mg.movie.tile.util.SharedPreferencesHelper;
import com.mg.movie.tile.util.TileHandler;
import com.bellenix.blueui.cmd.out.DevInfoSession;
import com.bellenix.powerman.common.CommonDialog;
import com.bellenix.powerman.common.MediaPlayerUtil;
import com.bellenix.powerman.common.TipTile;
import com.bellenix.powerman.view.BatteryView;
import com.bellenix.powerman.view.CircularProgressView;

import pl.droidsonroids.gif.GifImageView;

public class TabTile extends BaseMvpAutoTile {
    Boolean bofang;

    @BindView(R.id.tv_time)
    TextView tvTime;//运行时间
    @BindView(R.id.tv_temp)
    TextView tvTemp;//温度
    @BindView(R.id.tv_auto)
    TextView tvAuto;//定时
    @BindView(R.id.c_Progress)
    CircularProgressView cProgress;
    @BindView(R.id.tv_v)
    TextView tvV;//电压
    @BindView(R.id.tv_v_)
    TextView tv_v_;//电压单位
    @BindView(R.id.tv_powers)
    TextView tvPowers;//百分比
    @BindView(R.id.tv_title)
    TextView tvTitle;//Out Put 标题
    @BindView(R.id.tv_working)
    TextView tvWorking;

    @BindView(R.id.iv_dian)
    GifImageView ivDian;
    @BindView(R.id.iv_protect)
    GifImageView ivProtect;
    @BindView(R.id.bv)
    BatteryView bv;
    @BindView(R.id.tv_names)
    TextView tvTimeTips;
    @BindView(R.id.tv_temp_tips)
    TextView tvTempTips;
    @BindView(R.id.tv_auto_tips)
    TextView tvAutoTips;
    @BindView(R.id.iv_warm)
    ImageView ivWarm;
    @BindView(R.id.iv_protecttips)
    ImageView ivProtectTips;

    /**
     * Gates the ring animation and the ring's tap handler; set by showOnline and cleared by
     * showOffLine.
     */
    private boolean isOnline = false;
    /**
     * Chooses the face that showOnline builds: true gives the voltage face (setVoltageView), false
     * gives the power face (setPowerView).
     */
    private Boolean isVoltageView = true;
    /**
     * True between bindView and onDestroy.
     */
    public boolean isInit=false;
    /**
     * Replaced by a new dialog on every showTips call.
     */
    CommonDialog tipOkDialog;


    /**
     * One TipTile is reused by every showTips call, and its text is overwritten each time.
     */
    TipTile tipTile=new TipTile();
    /**
     * Upper bound of the ring animation: updateProgressWhenGreen stops once currentProgress passes
     * this value, so the ring ends at 100.
     */
    private int maxProgress = 100;
    private int currentMaxDigitProgress = 0;
    /**
     * The next step the ring will draw; showOnline resets it to 0 only when the ring's tag is 0.
     */
    private int currentProgress = 0;

    /**
     * Posts the COUNT_DOWN steps of the ring animation back to updateProgressWhenGreen.
     */
    private CountDownHandler countDownHandler = new CountDownHandler(this);

    /**
     * These label texts also serve as tvAutoTips' tag, so setDevInfoSessionReturnIsAuto can skip
     * setText when the right label is already shown.
     */
    String onlineString="Auto Turn-on at";
    String offLineString="Auto Turn-off at";

    int diff=6;


    @Override
    public int getLayoutId() {
        return R.layout.title_tab;
    }

    @Override
    public void bindView() {
        super.bindView();

        // Tag 0 means the ring has not run yet, so the first showOnline restarts it from zero.
        cProgress.setTag(0);
        // Seeds the tag so getTag().toString() in setDevInfoSessionReturnIsAuto never meets null.
        tvAutoTips.setTag("1");
        // Starting offline also sets currentTag to "showOffLine", so a later offline call does not
        // fade the tile again.
        showOffLine();//初始下为离线
        isInit=true;
        // The warning icon is visible only in the fault face set by setWrongView; tapping it opens
        // the protection-mode tip.
        ivWarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showTips("Protection Mode.\n Please turn off the inverter and check the manual to solve the problem.");
            }
        });

    }

    /**
     * Puts the text into the shared tipTile, wraps it in a fresh centred CommonDialog and hands
     * that dialog back to tipTile before showing it.
     */
    private void showTips(String s) {
        tipTile.setTips(s);
        tipTile.init(context);
        tipOkDialog=new CommonDialog(context,tipTile, Gravity.CENTER);
        tipTile.setDialogInterface(tipOkDialog);
        tipOkDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isInit=false;
    }

    private void setProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * Colours the ring green and shows the value and unit, hiding the protection image left over
     * from a fault face.
     */
    private void setGreen() {
        cProgress.setProgColor(R.color.color_02DE93);//设置进度条颜色
        tvV.setVisibility(View.VISIBLE);
        tv_v_.setVisibility(View.VISIBLE);
        ivProtect.setVisibility(View.INVISIBLE);
    }

    String currentTag;

    /**
     * 绿进度条
     */
    public void updateProgressWhenGreen() {
        // Stops the loop when offline; showOffLine does not remove a pending step, so that step
        // arrives here and ends.
        if (!isOnline)
            return;
        // Ends after maxProgress has been drawn. With 100, steps 0..100 make 101 draws at 40 ms
        // each, about 4 s, leaving currentProgress at 101 and the tag at 100.
        if (currentProgress > maxProgress) {
            return;
        }
        cProgress.setProgress(currentProgress);
        // The tag records the last drawn step so showOnline can tell whether the ring finished.
        cProgress.setTag(currentProgress);
        currentProgress++;


        // One step is pending at a time, so calls from showOnline and the views keep one loop.
        countDownHandler.removeMessages(COUNT_DOWN);
        countDownHandler.sendEmptyMessageDelayed(COUNT_DOWN, 40);
    }

    public void showOffLine() {
        animate("showOffLine");
        isOnline = false;
        cProgress.clearAnimation();
        // Zeroing the tag makes the next showOnline restart the ring from 0.
        cProgress.setTag(0);
        cProgress.setProgress(0);
        tvTimeTips.setVisibility(View.INVISIBLE);
        tvTempTips.setVisibility(View.INVISIBLE);
        tvTempTips.setVisibility(View.INVISIBLE);
        tvTemp.setVisibility(View.INVISIBLE);
        tvTime.setVisibility(View.INVISIBLE);
        tv_v_.setVisibility(View.INVISIBLE);
        bv.setVisibility(View.INVISIBLE);
        tvPowers.setVisibility(View.INVISIBLE);
        ivProtect.setVisibility(View.INVISIBLE);
        //显示V
        tvV.setVisibility(View.VISIBLE);
        // tvV doubles as the offline label in small grey text; showOnline restores the large white
        // size.
        tvV.setText("OFF STATUS");
        tvV.setGravity(Gravity.CENTER);
        tvV.setTextColor(context.getResources().getColor(R.color.color_6D6D6D));
        tvV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        ivWarm.setVisibility(View.INVISIBLE);
        tvTitle.setVisibility(View.INVISIBLE);
        ivDian.setVisibility(View.INVISIBLE);
        tvWorking.setVisibility(View.INVISIBLE);
        ivDian.setVisibility(View.INVISIBLE);
        ivProtectTips.setVisibility(View.INVISIBLE);

        cProgress.setVisibility(View.VISIBLE);

    }

    public void showOnline() {
        isOnline = true;
        cProgress.clearAnimation();
        //显示电池
        bv.setVisibility(View.VISIBLE);
        tvPowers.setVisibility(View.VISIBLE);
        tvV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 68);
        tvV.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
        ivProtect.setVisibility(View.GONE);
        // Battery voltage arrives scaled by ten. A reading of 105 gives 10.5, which is at the red
        // threshold; 126 gives 12.6, which shows the normal colour and stops any alarm sound.
        double voltage=MainTile.baseCmd.getCurrentInputVoltage() / 10d;
        tvPowers.setText(MainTile.baseCmd.getCurrentElectric() + "%");
        if (voltage <= 10.5) {
            bv.setColor(R.color.color_ee0000);
        } else {
            bv.setColor(R.color.view_battery_num);
            MediaPlayerUtil.getInstance().stop();
        }
        bv.setBattery(MainTile.baseCmd.getCurrentElectric());
        currentMaxDigitProgress = MainTile.baseCmd.currentElectric;
        try {
            // Unboxes the Integer tag, and a tag of another type throws and is only logged. Tag 0
            // (never run, or reset) restarts from step 0. A tag equal to maxProgress means the
            // ring finished, so it is not restarted; any other value continues from
            // currentProgress.
            int coProgress = (int) cProgress.getTag();
            if (coProgress == 0)
                currentProgress = 0;
            if (coProgress != maxProgress && coProgress != 101) {
                updateProgressWhenGreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("xx", cProgress.getTag() + "");
        }

        //显示 Out put状态
        tvTitle.setVisibility(View.VISIBLE);
        // Builds the face chosen by isVoltageView; both faces call updateProgressWhenGreen again,
        // which is harmless because each step removes the pending one first.
        if (isVoltageView)
            setVoltageView();
        else setPowerView();

        // Hides the warning icon that a fault face may have left visible.
        ivWarm.setVisibility(View.INVISIBLE);
    }

    /**
     * Message code for one ring step.
     */
    protected static final int COUNT_DOWN = 0;


    /**
     * Handles each posted COUNT_DOWN message by drawing the next ring step.
     */
    public class CountDownHandler extends TileHandler<TabTile> {

        public CountDownHandler(TabTile refer) {
            super(refer);
        }

        @Override
        public void handleMessage(Message msg) {
            TabTile refer = getRef();
            // When getRef yields null, the message is dropped and the loop ends.
            if (refer == null) {
                return;
            }
            switch (msg.what) {
                case COUNT_DOWN:
                    updateProgressWhenGreen();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the auto-schedule row only when one of autoClose and autoOpen is positive and the
     * other is negative. autoOpen>0 with autoClose<0 shows the turn-on time, the reverse shows the
     * turn-off time, and both return true. Any other pair, such as both positive or either zero,
     * hides the row and returns false, as does a null session or an unbound view.
     */
    public  synchronized boolean setDevInfoSessionReturnIsAuto( DevInfoSession devInfoSession){
        if (devInfoSession==null||tvAutoTips==null||tvAuto==null )
            return false;
       if (devInfoSession.autoClose<0&&devInfoSession.autoOpen>0){
           tvAutoTips.setVisibility(View.VISIBLE);
           tvAuto.setVisibility(View.VISIBLE);
           // Compares against the tag so the label text is set only when it changes.
           if (!TextUtils.equals(tvAutoTips.getTag().toString(),onlineString)){
               tvAutoTips.setText(onlineString);
               tvAutoTips.setTag(onlineString);
           }
           tvAuto.setText(DevInfoSession.getDate2(devInfoSession.autoOpen));
           return true;
       }else if (devInfoSession.autoClose>0&&devInfoSession.autoOpen<0){
           tvAutoTips.setVisibility(View.VISIBLE);
           tvAuto.setVisibility(View.VISIBLE);
           if (!TextUtils.equals(tvAutoTips.getTag().toString(),offLineString)){
               tvAutoTips.setText(offLineString);
               tvAutoTips.setTag(offLineString);
           }
           tvAuto.setText(DevInfoSession.getDate2(devInfoSession.autoClose));
           return true;
       }

        tvAutoTips.setVisibility(View.INVISIBLE);
        tvAuto.setVisibility(View.INVISIBLE);
        return false;
    }
    /**
     * Hides the auto-schedule row without looking at any session.
     */
    public void setAutoVisibility(){
        tvAutoTips.setVisibility(View.INVISIBLE);
        tvAuto.setVisibility(View.INVISIBLE);
    }





    /**
     * 电池电压显示
     */
    public void showVoltageView() {
        isVoltageView = true;
        showOnline();
    }

    /**
     * 电池功率显示
     */
    public void showPowerView() {
        isVoltageView = false;
        showOnline();
    }
    /**
     * Zeroes only the ring's tag, not its drawn progress, so the next showOnline restarts the ring
     * from 0.
     */
    public void setCProgress(){
        cProgress.setTag(0);

    }

    /**
     * 电压模式
     */
    private void setVoltageView() {
        tvTitle.setTextSize(14f);
        cProgress.setVisibility(View.VISIBLE);
        ivProtectTips.setVisibility(View.GONE);
        // isInputVoltage picks battery (input) voltage or output voltage.
        if (isInputVoltage)
            setVoltageViewInput();
        else
            setVoltageViewOutput();
        tvWorking.setVisibility(View.INVISIBLE);
        ivDian.setVisibility(View.INVISIBLE);
        bv.setVisibility(View.VISIBLE);
        tvPowers.setVisibility(View.VISIBLE);

        // The ring's click listener is replaced on each call. A tap while online and in voltage
        // mode flips between battery and output voltage and rebuilds this face.
        cProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOnline)
                    return;
                if (isVoltageView) {
                    isInputVoltage = !isInputVoltage;
                    setVoltageView();
                }
            }
        });
    }

    /**
     * Starts on battery voltage; only the ring tap flips it.
     */
    boolean isInputVoltage = true;

    private void setVoltageViewOutput() {
        tvTitle.setText("Output Voltage");
        // Output voltage is shown exactly as the string from getVoltage, with no scaling.
        voltage(MainTile.baseCmd.getVoltage());
    }

    private void setVoltageViewInput() {
        tvTitle.setText("Battery Voltage");
        // Uses the same divide-by-ten as showOnline, so a reading of 126 shows as 12.6.
        voltage(MainTile.baseCmd.getCurrentInputVoltage() / 10d + "");
    }

    /**
     * Shared by both voltage faces. Both pass the animate tag "setVoltageView", so toggling
     * between them does not fade the tile.
     */
    private void voltage(String voltage) {
        animate("setVoltageView");
        tvV.setVisibility(View.VISIBLE);
        tv_v_.setText("V");
        tvV.setText(voltage);
        setTemTime();
        setGreen();
        // Keeps the ring running if it was mid-animation; a finished ring (currentProgress 101)
        // returns at once.
        updateProgressWhenGreen();

    }

    /**
     * 功率模式
     */
    private void setPowerView() {
        // The power face shows getCurrentPower with a W unit and the working animation, and hides
        // the battery gauge that the voltage face shows.
        tvTitle.setTextSize(14f);
        cProgress.setVisibility(View.VISIBLE);
        ivProtectTips.setVisibility(View.GONE);
        animate("setPowerView");
        tvV.setVisibility(View.VISIBLE);
        tvV.setText(MainTile.baseCmd.getCurrentPower());
        tv_v_.setText("W");
        setTemTime();
        setGreen();

        updateProgressWhenGreen();

        tvTitle.setText("Output Power");
        tvWorking.setVisibility(View.VISIBLE);
        ivDian.setVisibility(View.VISIBLE);
        bv.setVisibility(View.INVISIBLE);
        tvPowers.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills in run time and temperature; the "isF" preference, true by default, picks Fahrenheit
     * over Celsius.
     */
    private void setTemTime() {
        tvTimeTips.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.VISIBLE);
        tvTime.setText(MainTile.baseCmd.getCurrentOpenTime());
        tvTempTips.setVisibility(View.VISIBLE);
        tvTemp.setVisibility(View.VISIBLE);
        if (SharedPreferencesHelper.getInstance().getBoolean("isF", true)) {
            tvTemp.setText(MainTile.baseCmd.getCurrentTem() + "℉");
        } else {
            tvTemp.setText(MainTile.baseCmd.getCurrentTemC () + "°C");
        }
    }

    /**
     * 问题显示
     */
    public void setWrongView() {
        // Without baseCmd, the current face is left as it is.
        if (MainTile.baseCmd == null)
            return;


        cProgress.setVisibility(View.INVISIBLE);
        ivWarm.setVisibility(View.VISIBLE);
        tvV.setVisibility(View.INVISIBLE);
        tv_v_.setVisibility(View.INVISIBLE);
        ivProtect.setVisibility(View.VISIBLE);
        tvWorking.setVisibility(View.INVISIBLE);
        ivDian.setVisibility(View.INVISIBLE);
        bv.setVisibility(View.INVISIBLE);
        tvPowers.setVisibility(View.INVISIBLE);
        ivProtectTips.setVisibility(View.VISIBLE);
        tvTitle.setTextSize(16f);


        // Maps the shared DevInfoSession.status to a title and icon; a status outside these five
        // leaves the previous title and icon in place.
        switch (DevInfoSession.status) {
            case DevInfoSession.status_duanlu:
                tvTitle.setText("Short Circuit");
                ivProtectTips.setImageResource(R.drawable.icon_shortcircuit);

                break;
            case DevInfoSession.status_guozai:

                tvTitle.setText("Over Load");
                ivProtectTips.setImageResource(R.drawable.icon_overload);

                break;
            case DevInfoSession.status_guowen:
                tvTitle.setText("Over Temperature");
                ivProtectTips.setImageResource(R.drawable.icon_overtemp);

                break;
            case DevInfoSession.status_guoya:
                tvTitle.setText("Over Voltage");
                ivProtectTips.setImageResource(R.drawable.icon_over);

                break;
            case DevInfoSession.status_qianyaguanduan:
                tvTitle.setText("Low Voltage");
                ivProtectTips.setImageResource(R.drawable.icon_lowvoltage);

                break;

        }
    }


    /**
     * Fades the whole tile from transparent to opaque over 500 ms, but only when tag differs from
     * the last one, so repeated refreshes of one face do not flicker. A null tag always fades and
     * clears currentTag.
     */
    private void animate(String tag) {
        if (tag != null && TextUtils.equals(currentTag, tag))
            return;

        currentTag = tag;
        getView().setAlpha(0);
        getView().setVisibility(View.VISIBLE);
        getView().animate()
                .alpha(1)
                .setDuration(500)
                .setListener(null);
    }

    private void baoFangAlarm() {
        bofang = SharedPreferencesHelper.getInstance().getBoolean("phoneAlarm", true);
        if (bofang != null && bofang) {
            MediaPlayerUtil.getInstance().play(context);
        }
    }


}
