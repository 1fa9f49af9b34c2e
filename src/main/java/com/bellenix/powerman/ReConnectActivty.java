/*
 * Screen for choosing a Bluetooth device again. It shows a top bar, the device list from
 * BlueListTile, and the name of the currently connected device. Every connection state reported
 * from the list sets BlueUtils.isAutoConnect, and a successful connection calls MyApplication's
 * destroy.
 */
package com.bellenix.powerman;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TM.inverter.R;
import com.bellenix.blueui.blue.BlueUtils;
import com.bellenix.blueui.datachannel.Connect;
import com.bellenix.powerman.app.MyApplication;
import com.bellenix.powerman.tile.BlueListTile;
import com.bellenix.powerman.tile.TopTile;

public class ReConnectActivty  extends FragmentActivity {


    @BindView(R.id.top)
    FrameLayout top;
    @BindView(R.id.line1)
    ConstraintLayout line1;
    @BindView(R.id.blueNmae)
    TextView blueNmae;
    @BindView(R.id.line2)
    ConstraintLayout line2;
    @BindView(R.id.content)
    FrameLayout content;
    TopTile topTile = new TopTile();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_main_re);
        // Binding must come after setContentView and before showTop and showBlueList, which use
        // the top and content fields.
        ButterKnife.bind(this);
        showTop();
        showBlueList();
        MyApplication.getMyApplication().addActivity(this);
        String blueMac = BlueUtils.getConnectBlueMac();
        String name = BlueUtils.getConnectBlueDisPlayName(blueMac);

        // The display name saved for the connected MAC is preferred; when it is empty, the device
        // name for that MAC is shown instead.
        if (!TextUtils.isEmpty(name)) {
            blueNmae.setText(name);
        }else {
            blueNmae.setText(BlueUtils.getConnectBlueName(BlueUtils.getConnectBlueMac()));
        }
    }

    private void showTop() {
        top.setVisibility(View.VISIBLE);
        top.removeAllViews();
        topTile.init(this);
        top.addView(topTile.getView());
        topTile.showSet(this);
    }


        /**
         * Created along with the activity, so onDestroy can call it even if showBlueList never
         * ran.
         */
        BlueListTile blueListTile = new BlueListTile();

        public void showBlueList(){

            blueListTile.setFromConnect(new Connect() {
                @Override
                public void connect(int state) {
                    // Set for every reported state, not only for success.
                    BlueUtils.isAutoConnect = true;//自动连接
                    if(state==Connect.state_connect_success){
                        MyApplication.getMyApplication().destroy();
                    }
                }


            });
            blueListTile.init(this);
            content.removeAllViews();
            content.addView(blueListTile.getView());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        blueListTile.onDestroy();
        MyApplication.getMyApplication().removeActivity(this);
    }

}
