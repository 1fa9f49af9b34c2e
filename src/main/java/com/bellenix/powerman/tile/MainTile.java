/*
 * Hosts the main screen and switches its content frame between the start, no-connection,
 * device-list and function tiles as Bluetooth state changes. bindView shows the start tile, then a
 * worker-thread check chooses the no-connection tile or the device list. initConnect hands a
 * chosen device to the shared application channel, and mainConnect reacts to the result. On
 * success it shows the function tile and registers callBack; on failure it returns to the list.
 * callBack parses each incoming packet into the static baseCmd, which other tiles read, and
 * refreshes the function tile. The flags isShowList and isShowFucEd stop the list and the function
 * tile from being rebuilt while already shown.
 */
package com.bellenix.powerman.tile;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.TM.inverter.R;
import com.mg.movie.tile.mvp.BaseMvpAutoTile;
import com.mg.movie.tile.util.HandlerUtil;
import com.mg.movie.tile.util.WorkerHandler;
import com.bellenix.blueui.bean.BleRssiDevice;
import com.bellenix.blueui.blue.BlueUtils;
import com.bellenix.blueui.blue.OutBlueUtils;
import com.bellenix.blueui.cmd.input.GetDevStatusSession;
import com.bellenix.blueui.cmd.input.GetDevTurnStatusSession;
import com.bellenix.blueui.cmd.out.DevInfoSession;
import com.bellenix.blueui.datachannel.CallBack;
import com.bellenix.blueui.datachannel.Connect;
import com.bellenix.blueui.datachannel.impl.BlueOutChannelImpl;
import com.bellenix.powerman.app.MyApplication;
import com.bellenix.powerman.common.CommonDialog;
import com.bellenix.powerman.common.MediaPlayerUtil;

public class MainTile extends BaseMvpAutoTile {
    @BindView(R.id.top)
    FrameLayout top;
    @BindView(R.id.content)
    FrameLayout content;

    private TopTile topTile = new TopTile();
    private BleRssiDevice cacheBleRssiDevice = null;

    StartTile startTile = new StartTile();
    NoConnectTile noConnectTile = new NoConnectTile();
    BlueListTile blueListTile = new BlueListTile();
    /**
     * True while the device list is the content. showBlueList sets it and returns early while it
     * is true. A successful connection clears it so that a later failure can show the list again.
     */
    public boolean isShowList = false;
    TipBlueToOpen tipBlueToOpen = new TipBlueToOpen();
    FucTitle fucTitle = new FucTitle();
    /**
     * True while the function tile is shown. showFuc skips all work while it is set, and
     * showBlueList clears it.
     */
    boolean isShowFucEd = false;

    /**
     * Taken from the application object when this tile is constructed, so every holder of
     * MyApplication's channel shares the same instance.
     */
    BlueOutChannelImpl channel = MyApplication.getMyApplication().getChannel();


    private Connect mainConnect = new Connect() {
        @Override
        public void connect(int status) {

            // The static outConnect, if set, sees every status before this tile acts on it.
            if (outConnect != null) {
                outConnect.connect(status);
            }
            if (status == Connect.state_connect_fail || status == Connect.state_connect_interrupt) {
                MediaPlayerUtil.getInstance().stop();
                fucTitle.showDisconnectedTips();

                // Does nothing if the list is already the content.
                showBlueList();
            } else if (status == Connect.state_connect_success) {
                isShowList = false;
                queryTurnOnTime();
                queryTimeAuto();
                BlueUtils.isAutoConnect = true;
                BlueUtils.cacheConnecting = false;
                // Registers callBack, which parses whatever the channel delivers into baseCmd.
                channel.addCallBack(callBack);

                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        showFuc();
                    }
                });
                //读取状态
                WorkerHandler.postOnWorkThread(new Runnable() {
                    @Override
                    public void run() {
//                        查询开关机
                        send(new GetDevStatusSession().getCMD());
                        send(new GetDevTurnStatusSession().getCMD());
                    }
                });
            }
        }
    };
    /**
     * Shared across tiles: callBack overwrites it with each packet and SysListTile reads it on
     * resume, so it holds the most recently parsed packet.
     */
    public static DevInfoSession baseCmd = new DevInfoSession();
    public static Connect outConnect;
    private CallBack callBack = new CallBack() {
        @Override
        public void callback(Object obj) {
            if (obj == null) {
                return;
            }

            // The channel must pass byte arrays here; any other object type fails this cast with
            // ClassCastException.
            byte[] bytes = (byte[]) obj;
            baseCmd.read(bytes);
            baseCmd.initData();

            // Packet type 5 triggers a fresh turn-status query.
            if ((baseCmd.getType() == 5)) {
                queryTurnOnTime();
            }

            // Stores the current device's name and address on every packet, not only the first.
            BlueUtils.saveConnectBlueName(OutBlueUtils.mBleDevice.getBleName(), OutBlueUtils.mBleDevice.getBleAddress());

            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    fucTitle.showDevInfoSession();
                }
            });

        }
    };
    BleRssiDevice currentbleRssiDevice;

    @Override
    public int getLayoutId() {
        return R.layout.title_main;
    }


    @Override
    public void bindView() {
        super.bindView();

        top.setVisibility(View.VISIBLE);

        topTile.init(context);

        showStart();


    }

    private void showStart() {

        startTile.init(context);

        content.removeAllViews();
        content.addView(startTile.getView());


        // The check and the pauses run off the UI thread, and the chosen tile is then posted back
        // through HandlerUtil. With no connected Bluetooth device, or with Bluetooth off, the
        // start tile stays about 1000 ms before the no-connection tile appears. Otherwise it stays
        // about 500 ms before the device list appears.
        WorkerHandler.postOnWorkThread(new Runnable() {
            @Override
            public void run() {
                if (!BlueUtils.hasConnectBlue() || !BlueUtils.isOpenBlue()) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is only logged, and the next tile is still shown.
                        e.printStackTrace();
                    }
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            showNoConnect();
                        }
                    });
                } else {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            showBlueList();
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 显示无签名，无设置
     */
    private void showNoSignSetTop() {

        top.setVisibility(View.VISIBLE);

        // Clearing first is required because the same topTile view is re-added on each call, and a
        // View that still has a parent cannot be added again.
        top.removeAllViews();
        top.addView(topTile.getView());
        topTile.showSet(false);
        topTile.showSign(false);


    }

    /**
     * 显示有签名，有设置
     */
    private void showTop() {

        top.setVisibility(View.VISIBLE);

        top.removeAllViews();
        top.addView(topTile.getView());
        topTile.showSet(true);
        topTile.showSign(true);


    }

    /**
     * 显示没有连接蓝牙的界面
     */
    private void showNoConnect() {
        // View.post queues the swap on the UI thread, so this method can be called from any
        // thread.
        top.post(new Runnable() {
            @Override
            public void run() {
                showNoSignSetTop();

                noConnectTile.init(context);
                noConnectTile.setMainTile(MainTile.this);

                content.removeAllViews();
                content.addView(noConnectTile.getView());
            }
        });

    }

    /**
     * 显示蓝牙列表
     */
    public void showBlueList() {

        if (isShowList) {
            return;
        }

        // Reset so that a later successful connection can rebuild the function tile.
        isShowFucEd = false;
        showNoSignSetTop();

        blueListTile.setMainTile(this);
        blueListTile.init(context);

        content.removeAllViews();
        content.addView(blueListTile.getView());
        isShowList = true;

    }

    private CommonDialog baseTileDialog;

    private void showBlueTips() {
        tipBlueToOpen.init(context);
        baseTileDialog = new CommonDialog(context, tipBlueToOpen, Gravity.CENTER);
        baseTileDialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after returning from another activity. If Bluetooth is now on, any tips dialog is
        // hidden; otherwise a new tips dialog is created and shown, replacing the reference to any
        // earlier one.
        if (BlueUtils.isOpenBlue()) {
            if (baseTileDialog != null) {
                baseTileDialog.hide();
            }
        } else {
            showBlueTips();
        }
    }

    public void showFuc() {
        if (isShowFucEd) {
            return;
        }
        isShowFucEd = true;
        showTop();

        fucTitle.setTopTile(topTile);
        fucTitle.init(context);
        fucTitle.setMainTile(this);

        content.removeAllViews();
        content.addView(fucTitle.getView());
        // showTop has just re-added topTile's view, so the status text and icon change on the
        // visible bar.
        topTile.tvStatus.setText("Connected");
        topTile.tvStatus.setTextColor(ContextCompat.getColor(context,R.color.color_02DE93));
        topTile.ivBlue.setImageResource(R.drawable.icon_yes_blue);
    }

    public void initConnect(BleRssiDevice currentbleRssiDevice) {
        this.currentbleRssiDevice = currentbleRssiDevice;
        // The channel is initialised with the device before connect is called, and the outcome
        // comes back through mainConnect.
        channel.init(currentbleRssiDevice);
        channel.connect(mainConnect);
    }

    public void cancelConnectting(BleRssiDevice value) {
        if (channel != null) {
            channel.cancelConnectting(value);
        }
    }

    public void send(byte[] cmd) {
        if (channel != null) {
            // Passes null as the second argument, so no per-send callback is given.
            channel.send(cmd, null);
        }
    }

    public void queryTurnOnTime() {
        if (channel != null) {
            channel.send(new GetDevTurnStatusSession().getCMD(), null);
        }
    }

    public void queryTimeAuto() {
        WorkerHandler.postOnWorkThreadDelayed(new Runnable() {
            @Override
            public void run() {
                queryTimeAuto();
            }
        }, 2000);
    }
}
