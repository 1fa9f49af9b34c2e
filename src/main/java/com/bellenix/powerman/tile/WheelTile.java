/*
 * Shows a time-of-day picker with two cyclic wheels, hours 00 to 23 and minutes 00 to 59, both
 * starting at the current clock time. On confirm it turns the chosen time into a count of minutes
 * from now and sends it through mainTile as a GetDevAuoTrunSession command together with isOnline.
 * setMainTile and setDialogInterface must be called before either button is pressed, because
 * confirm sends through mainTile and both buttons dismiss dialogInterface. setOnline reads the
 * shared DevInfoSession status to decide whether the tip reads turn-off or turn-on.
 */
package com.bellenix.powerman.tile;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TM.inverter.R;
import com.aigestudio.wheelpicker.WheelPicker;
import com.mg.movie.tile.mvp.BaseMvpAutoTile;
import com.mg.movie.tile.util.HandlerUtil;
import com.bellenix.blueui.cmd.input.GetDevAuoTrunSession;
import com.bellenix.blueui.cmd.out.DevInfoSession;

import java.util.ArrayList;
import java.util.Calendar;

public class WheelTile extends BaseMvpAutoTile {

    @BindView(R.id.wheel_H)
    WheelPicker wheelH;
    @BindView(R.id.wheel_M)
    WheelPicker wheelM;
    @BindView(R.id.tv_hao)
    TextView tvHao;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Clock time read in bindView; initWheel copies it into defaultHour and defaultMinute as the
     * zero point of the offset.
     */
    private int hour;
    private int minute;
    /**
     * Set on confirm; diffMinute ends up holding the whole offset in minutes, from 0 to 1439 after
     * wrapping.
     */
    private int diffHour = 0;
    private int diffMinute = 0;
    MainTile mainTile;

    public MainTile getMainTile() {
        return mainTile;
    }

    public void setMainTile(MainTile mainTile) {
        this.mainTile = mainTile;
    }

    private DialogInterface dialogInterface;

    public void setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    /**
     * Wheel labels, cleared in bindView before initWheel refills them, so a second bind does not
     * append a second set of labels.
     */
    ArrayList<String> dataH = new ArrayList<String>();
    ArrayList<String> dataM = new ArrayList<String>();
    private int defaultHour;
    private int defaultMinute;
    /**
     * Stays false until setOnline runs; it picks the tip text and is sent as the first field of
     * the command.
     */
    private boolean isOnline = false;

    @Override
    public void bindView() {
        super.bindView();
        dataH.clear();
        dataM.clear();
        Calendar instance = Calendar.getInstance();
        hour = instance.get(Calendar.HOUR_OF_DAY);
        minute = instance.get(Calendar.MINUTE);

        initWheel();
        // At bind time this is false unless setOnline has already run, so the tip starts as "Auto
        // Turn-on".
        if (isOnline) {
            tvTip.setText("Auto Turn-off");
        } else {
            tvTip.setText("Auto Turn-on");
        }


    }

    private void initWheel() {
        wheelH.setIndicator(false);
        wheelH.setVisibleItemCount(5);
        wheelH.setCurtain(false);
        wheelH.setAtmospheric(true);
        wheelH.setCurved(true);
        wheelH.setCyclic(true);
        // Labels are zero-padded and added in order, so position i shows value i (position 7 is
        // "07"); the selection and confirm code rely on position being equal to the value.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                dataH.add("0" + i);
            } else {
                dataH.add("" + i);
            }
        }
        wheelH.setData(dataH);

        wheelM.setIndicator(false);
        wheelM.setVisibleItemCount(5);
        wheelM.setCurtain(false);
        wheelM.setAtmospheric(true);
        wheelM.setCurved(true);
        wheelM.setCyclic(true);
        for (int i = 0; i <= 59; i++) {
            if (i < 10) {
                dataM.add("0" + i);
            } else {
                dataM.add("" + i);
            }
        }
        wheelM.setData(dataM);

        // The wheels start at the current time; the offset is measured from here
        defaultHour = hour;
        defaultMinute = minute;
        // Because position equals value, the clock hour and minute can be used directly as
        // positions, for example 08:50 selects positions 8 and 50.
        wheelM.setSelectedItemPosition(minute, false);
        wheelH.setSelectedItemPosition(hour, false);
    }


    @Override
    public int getLayoutId() {
        return R.layout.title_wheel;
    }


    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // These positions are the chosen hour and minute, since each wheel's label list
                // runs from 0 upward.
                int indexH = wheelH.getCurrentItemPosition();
                int indexM = wheelM.getCurrentItemPosition();
                diffHour = indexH - defaultHour;
                diffMinute = indexM - defaultMinute;
                // Hours are folded into minutes, and a time earlier than now is that time tomorrow.
                // For example, 10:20 chosen at 08:50 gives 2*60 + (-30) = 90, and 08:20 gives
                // 0*60 + (-30) + 24*60 = 1410.
                diffMinute = diffHour * 60 + diffMinute;
                if (diffMinute < 0) {
                    diffMinute += 24 * 60;
                }
                GetDevAuoTrunSession session = new GetDevAuoTrunSession();
                // The value fits in a short: the hour difference is -23 to 23 and the minute
                // difference is -59 to 59, so the total is -1439 to 1439, and after wrapping it is
                // 0 to 1439.
                session.setData(isOnline, (short) diffMinute);
                mainTile.send(session.getCMD());

                // Dismiss first, then tear down the tile; cancel does the same two steps but sends
                // nothing.
                dialogInterface.dismiss();
                onDestroy();

                break;
            case R.id.tv_cancel:
                dialogInterface.dismiss();
                onDestroy();

                break;
        }
    }


      /**
       * Does nothing unless the views are bound and a MainTile has been set.
       */
      public void setOnline() {
          if (tvTip != null && mainTile != null) {
              // The normal status selects "Auto Turn-off". Any other value selects "Auto Turn-on".
              isOnline = DevInfoSession.status == DevInfoSession.status_normal;
              // The text is set after a 300 ms delay. It does nothing unless tvTip and mainTile are
              // already set.
              HandlerUtil.postDelay(new Runnable() {
                  @Override
                  public void run() {
                      if (isOnline) {
                          tvTip.setText("Auto Turn-off");
                      } else {
                          tvTip.setText("Auto Turn-on");
                      }
                  }
              }, 300L);
          }
      }

}
