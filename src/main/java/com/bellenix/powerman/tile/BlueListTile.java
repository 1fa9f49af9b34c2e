/*
 * Lists nearby Bluetooth devices found by classic discovery and lets the user pick one to connect
 * to. bindView wires the list to a MultiTypeAdapter and calls startScan, which registers a
 * broadcast receiver, restarts discovery and spins the refresh icon. Each ACTION_FOUND adds a
 * named device that is not yet listed, on the main thread, and may auto-connect to the stored MAC
 * through MainTile. A chosen row arrives in callBackData, which either hands the device to
 * MainTile or, after setFromConnect, runs the reconnection path on the application's shared
 * channel.
 */
package com.bellenix.powerman.tile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.TM.inverter.R;
import com.mg.movie.tile.base.CallBack;
import com.mg.movie.tile.mvp.BaseMvpAutoTile;
import com.mg.movie.tile.util.HandlerUtil;
import com.bellenix.blueui.bean.BleRssiDevice;
import com.bellenix.blueui.blue.BlueUtils;
import com.bellenix.blueui.datachannel.Connect;
import com.bellenix.powerman.app.MyApplication;
import com.bellenix.powerman.tile.item.DeviceItem;

import java.util.ArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Passed as the callback to the row binder, so rows can report a chosen device to callBackData.
 */
public class BlueListTile extends BaseMvpAutoTile implements CallBack<BleRssiDevice> {

    @BindView(R.id.reView)
    RecyclerView reView;
    @BindView(R.id.il_fresh)
    LinearLayout ilFresh;
    @BindView(R.id.iv_fresh)
    ImageView ivFresh;
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Backing list the adapter reads. It is cleared only in bindView and grows on ACTION_FOUND
     * with one entry per address; refresh clicks restart discovery but keep existing rows.
     */
    private ArrayList<BleRssiDevice> beans = new ArrayList<>();


    protected MultiTypeAdapter multiTypeAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.title_list;
    }

    @Override
    public void bindView() {
        super.bindView();
        multiTypeAdapter = new MultiTypeAdapter();
        // Passing DeviceItem.class sets vuClass, so the binder skips the generic-type lookup;
        // passing this makes this tile the rows' callback.
        multiTypeAdapter.register(BleRssiDevice.class, new BaseViewBinder(DeviceItem.class, this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        reView.setLayoutManager(linearLayoutManager);
        reView.setAdapter(multiTypeAdapter);
        beans.clear();
        multiTypeAdapter.setItems(beans);
        startScan();

    }

    private void startScan() {
        // Calling cancelDiscovery before startDiscovery restarts a scan that may still be running.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothAdapter.cancelDiscovery();

        final IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // startScan runs again on each refresh click and on STATE_ON; the receiver is registered
        // once, until onDestroy unregisters it.
        if (!isRegistered) {
            context.registerReceiver(mReceiver, intentFilter);
            isRegistered = true;
        }
        mBluetoothAdapter.startDiscovery();
        reFresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag so a later startScan would register the receiver again; a running spin
        // animation is cancelled so it stops with the tile.
        context.unregisterReceiver(mReceiver);
        isRegistered = false;
        if (ivFresh != null && ivFresh.getAnimation() != null) {
            ivFresh.getAnimation().cancel();
        }
    }

    @Override
    public void callBackData(BleRssiDevice o) {
        multiTypeAdapter.notifyDataSetChanged();
        lastData = o;
        if (from == 1) {
            connectFromReConnection(lastData);
        } else {
            if (cacheBleRssiDevice != null && mainTile != null) {
                mainTile.cancelConnectting(cacheBleRssiDevice);
            }
            MyApplication.getMyApplication().getChannel().disconnect();
            mainTile.initConnect(lastData);
        }
    }

    /**
     * Most recent device chosen through callBackData.
     */
    private BleRssiDevice lastData;
    private boolean isRegistered = false;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                // The list is checked and changed on the main thread, where the adapter reads it.
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        final BleRssiDevice ble = new BleRssiDevice(device.getAddress(), device.getName());
                        // Devices without a name are skipped, and a device whose address is
                        // already listed is ignored, so each address appears once.
                        if (TextUtils.isEmpty(ble.getBleName())) {
                            return;
                        }
                        final int size = beans.size();
                        for (int i = 0; i < size; i++) {
                            if (TextUtils.equals(beans.get(i).getBleAddress(), device.getAddress())) {
                                return;
                            }
                        }
                        // When the remembered MAC is first listed and no reconnection is running,
                        // the connection starts at once.
                        if (TextUtils.equals(device.getAddress(), BlueUtils.getConnectBlueMac()) && !isConnecting) {
                            connectToMain();
                            ble.setConnectionState(BleDevice.CONNECTING);

                        }
                        // The row is added after any connect start, so a row for the stored MAC
                        // first shows the CONNECTING state.
                        beans.add(ble);
                        multiTypeAdapter.notifyDataSetChanged();

                    }
                });

            }
            // Read for every action, including ACTION_FOUND. Of the registered actions, only
            // ACTION_STATE_CHANGED carries EXTRA_STATE, so the others fall back to ERROR and do
            // nothing.
            final int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.ERROR);
            switch (bluetoothState) {
                case BluetoothAdapter.STATE_ON:
                    // When Bluetooth turns back on, discovery starts again; the receiver stays
                    // registered, so only the scan and the animation restart.
                    startScan();
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick(R.id.il_fresh)
    public void onViewClicked() {
        startScan();
    }

    private MainTile mainTile;

    public void setMainTile(MainTile mainTile) {
        this.mainTile = mainTile;
    }

    // 旋转动画
    private void reFresh() {
        // 6 × 360 = 2160 degrees over 5000 ms gives six full turns of about 833 ms each, pivoting
        // on the icon's centre; the linear interpolator keeps the speed even.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360 * 6,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(5000);//设置动画持续时间
        rotateAnimation.setInterpolator(new LinearInterpolator());//不停顿
        ivFresh.startAnimation(rotateAnimation);
    }

    /**
     * Device started by connectToMain, kept so that a later manual choice can cancel that
     * connection through MainTile.
     */
    BleRssiDevice cacheBleRssiDevice;

    private void connectToMain() {
        // Builds the device from the stored MAC and its stored name. cacheConnecting is set only
        // when a MainTile is present to start the connection.
        String bleMac = BlueUtils.getConnectBlueMac();
        currentbleRssiDevice = new BleRssiDevice(bleMac, BlueUtils.getConnectBlueName(bleMac));
        cacheBleRssiDevice = currentbleRssiDevice;
        if (mainTile != null) {
            BlueUtils.cacheConnecting = true;
            mainTile.initConnect(currentbleRssiDevice);
        }
    }

    /**
     * 0 by default; setFromConnect sets it to 1, which switches callBackData to the reconnection
     * path.
     */
    int from = 0;
    /**
     * Set by connectFromReConnection and never cleared in this class, so after a reconnection has
     * run, found devices no longer trigger the automatic connect.
     */
    private boolean isConnecting = false;
    BleRssiDevice currentbleRssiDevice;
    /**
     * Listener from setFromConnect, passed to every channel connect call on the reconnection path.
     */
    Connect reconnect;

    public void setFromConnect(Connect connect) {
        from = 1;
        this.reconnect = connect;

    }

    // 重新连接
    public void connectFromReConnection(BleRssiDevice bleRssiDevice) {
        // Marks a reconnection as in progress and turns off BlueUtils.isAutoConnect before
        // switching the current device.
        isConnecting = true;
        BlueUtils.isAutoConnect = false;
        currentbleRssiDevice = bleRssiDevice;
        // A new listener is added on every call; state_disconnect starts init and connect on the
        // channel.
        MyApplication.getMyApplication().getChannel().addconnectLis(new Connect() {
            @Override
            public void connect(int status) {
                if (Connect.state_disconnect == status) {
                    isConnecting = true;
                    // init with the current device comes before connect, so the channel targets
                    // the newly chosen device.
                    MyApplication.getMyApplication().getChannel().init(currentbleRssiDevice);
                    MyApplication.getMyApplication().getChannel().connect(reconnect);
                }
                // For every status, not only disconnect, the chosen row is marked CONNECTING and
                // the list is refreshed on the UI thread; the null check covers a tile whose views
                // are unbound.
                if (reView != null)
                    reView.post(new Runnable() {
                        @Override
                        public void run() {
                            bleRssiDevice.setConnectionState(BleDevice.CONNECTING);
                            multiTypeAdapter.notifyDataSetChanged();
                        }
                    });
            }
        });
        // If the current device is connected or connecting, only disconnect is called here, and the
        // listener above reconnects on state_disconnect; otherwise the connection starts straight away.
        if (MyApplication.getMyApplication().getChannel().getBleDevice() != null
                && (MyApplication.getMyApplication().getChannel().getBleDevice().isConnected()
                || MyApplication.getMyApplication().getChannel().getBleDevice().isConnectting())
        ) {
            MyApplication.getMyApplication().getChannel().disconnect();
        } else {
            isConnecting = true;
            MyApplication.getMyApplication().getChannel().init(currentbleRssiDevice);
            MyApplication.getMyApplication().getChannel().connect(reconnect);
        }
    }
}
