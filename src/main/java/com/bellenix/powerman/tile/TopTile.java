/*
 * Runs the top title bar. A sign button asks the FucTitle callback to show device info at most
 * once per second. A settings button sends a device-info query over the app channel and then opens
 * SetActivity. A Bluetooth status area completes the bar. showSign, showSet, online and offline
 * toggle the two buttons, while showSet(ReConnectActivty) turns the settings button into a back
 * button for that screen.
 */
package com.bellenix.powerman.tile;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.TM.inverter.R;
import com.mg.movie.tile.mvp.BaseMvpAutoTile;
import com.bellenix.blueui.cmd.input.GetQueryDevInfoSession;
import com.bellenix.powerman.ReConnectActivty;
import com.bellenix.powerman.SetActivity;
import com.bellenix.powerman.app.MyApplication;

public class TopTile extends BaseMvpAutoTile {

    public FucTitle getFucTitle() {
        return fucTitle;
    }

    public void setFucTitle(FucTitle fucTitle) {
        this.fucTitle = fucTitle;
    }

    /**
     * Optional callback; while it is null, sign taps are ignored.
     */
    FucTitle fucTitle;

    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_blue)
    ImageView ivBlue;

    @Override
    public int getLayoutId() {
        return R.layout.include_title;
    }


    @Override
    public void bindView() {
        super.bindView();

        //点击sign按钮，1秒内只响应一次
        if (ivSign != null)
            ivSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    // The first tap passes because lastTime starts at 0; later taps within 1000 ms
                    // of the last accepted one are dropped. A tap ignored because fucTitle is null
                    // does not move the window.
                    if (fucTitle!=null&&currentTime - lastTime > 1000) {
                        lastTime = currentTime;
                        fucTitle.showDeviceInfoForTop();
                    }
                }
            });
    }

    /**
     * Time in milliseconds of the last accepted sign tap.
     */
    long lastTime = 0;

    @OnClick(R.id.iv_set)
    public void onViewClicked() {
        MyApplication.getMyApplication().getChannel().
                send(new GetQueryDevInfoSession().getCMD(), null);
        context.startActivity(new Intent(context, SetActivity.class));
    }

    /**
     * 显示设置按钮
     */
    public void showSet(boolean isShow) {
        ivSet.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 显示符号按钮
     */
    public void showSign(boolean isShow) {
        ivSign.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 重连页面用这个
     */
    public void showSet(ReConnectActivty reConnectActivty) {
        ivSet.setImageResource(R.drawable.icon_back);
        // This listener replaces the one the binding put on ivSet, so after this call a tap
        // finishes reConnectActivty instead of querying and opening SetActivity.
        ivSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reConnectActivty.finish();
            }
        });

        ivSign.setVisibility(View.INVISIBLE);
        // Status text and Bluetooth icon are set to the connected state with no check of the link.
        tvStatus.setText("Connected");
        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_02DE93));
        ivBlue.setImageResource(R.drawable.icon_yes_blue);
    }

    /**
     * 在线
     */
    public void online() {
        ivSign.setVisibility(View.VISIBLE);
    }

    /**
     * 离线
     */
     public void offline() {
        ivSign.setVisibility(View.INVISIBLE);
    }
}
