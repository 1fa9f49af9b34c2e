/*
 * Main screen. On creation it requests at runtime any missing location permission and, from API
 * 31, the missing Bluetooth scan and connect permissions. Each time it resumes, it asks the server
 * whether a newer version exists and, if one does, shows a blocking update dialog that sends the
 * user to the store. A broadcast receiver shows a tip dialog when the phone's Bluetooth is turning
 * off.
 */
package com.bellenix.powerman;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import com.TM.inverter.R;
import com.mg.movie.tile.bind.BasePresenterActivity;
import com.bellenix.powerman.bean.VersionEntity;
import com.bellenix.powerman.common.CommonDialog;
import com.bellenix.powerman.common.TipTile;
import com.bellenix.powerman.http.ApiManager;
import com.bellenix.powerman.tile.MainTile;
import com.bellenix.powerman.utils.BaseDialog;
import com.bellenix.powerman.utils.PlayStoreUtils;
import com.bellenix.powerman.utils.UpdateDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BasePresenterActivity<MainTile> {


    /**
     * Request code that links onRequestPermissionsResult back to the request made in onCreate.
     */
    private final int PERMISSION_REQUEST_CODE = 0x0b01;
    /**
     * The last update dialog created; onResume checks it so that a new version check does not
     * stack a second dialog while one is visible.
     */
    private BaseDialog updateDialog;
    TipTile tipTile = new TipTile();
    CommonDialog tipOkDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(mReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        // Collects only the permissions not yet granted, so the system prompt lists just the
        // missing ones and is skipped when the list is empty.
        List<String> checkPer = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (
                    checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED) {
                //未开启定位权限
                checkPer.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            //如果是12，需要打开
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                // BLUETOOTH_SCAN and BLUETOOTH_CONNECT exist only from API 31, so they are checked
                // only inside this branch.
                if (
                        checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) !=
                                PackageManager.PERMISSION_GRANTED) {
                    //未开启蓝牙扫描权限
                    checkPer.add(Manifest.permission.BLUETOOTH_SCAN);
                }
                if (
                        checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) !=
                                PackageManager.PERMISSION_GRANTED) {
                    //未开启蓝牙连接权限
                    checkPer.add(Manifest.permission.BLUETOOTH_CONNECT);
                }
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
                if(checkPer.size()>0){
                    // All missing permissions go out in one request, and the outcome arrives in
                    // onRequestPermissionsResult under the same request code.
                    requestPermissions(checkPer.toArray(new String[]{}),PERMISSION_REQUEST_CODE);
                }
            }

        }


    }

    @Override
    protected void onResume() {
        super.onResume();


        // Returning here stops a visible update dialog from being replaced by a new request on
        // every resume.
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        /**
         * 检查是否需要更新版本
         */
        Callback<VersionEntity> callback = new Callback<VersionEntity>() {
            @Override
            public void onResponse(Call<VersionEntity> call, Response<VersionEntity> response) {
                VersionEntity data = response.body();
                // A null body, as with an error response, no newer version, or a finished activity
                // leaves the screen unchanged.
                if (data != null && data.hasNewVersion() && !isFinishing()) {
                    // The dialog cannot be dismissed or cancelled by touching outside it, and its
                    // confirm button opens the store at data.DownUrl.
                    updateDialog = new UpdateDialog.Builder(MainActivity.this)
                            .setConfirmBtn(R.string.btn_ok, v -> {
                                PlayStoreUtils.transferToGooglePlay(MainActivity.this, data.DownUrl);
                            })
                            .setDismiss(false)
                            .setContent(data.DownDesc)
                            .setGravity(Gravity.CENTER)
                            .setAnimationGravity(Gravity.CENTER)
                            .setOutSideCancelable(false)
                            .create();
                    updateDialog.show();
                }
            }

            @Override
            public void onFailure(Call<VersionEntity> call, Throwable t) {
            }

        };
        // The request runs asynchronously, so onResume returns before the result arrives and the
        // dialog appears later.
        ApiManager.get().checkVersion().enqueue(callback);
    }



    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only this request code is handled; any other code returns without action.
            case PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        break;
                    }
                }
                return;
            }
        }
    }


    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // If the extra is missing, the value defaults to BluetoothAdapter.ERROR, which
                // matches no case and is ignored.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.d("aaa", "STATE_TURNING_ON 手机蓝牙正在开启");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d("aaa", "STATE_ON 手机蓝牙开启");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        // Only the turning-off transition shows the tip; the other states are only
                        // logged.
                        showTips();
                        Log.d("aaa", "STATE_TURNING_OFF 手机蓝牙正在关闭");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Log.d("aaa", "STATE_OFF 手机蓝牙关闭");
                        break;
                }
            }

        }
    };

    /**
     * Reconfigures the same tipTile on every call and builds a new CommonDialog each time, then
     * gives the tile a reference to the dialog that contains it.
     */
    private void showTips() {
        tipTile.setTips("    Your phone bluetooth is turned off. Please turn it on.");
        tipTile.init(MainActivity.this);
        tipTile.setType(3);
        tipOkDialog = new CommonDialog(MainActivity.this, tipTile, Gravity.CENTER);
        tipTile.setDialogInterface(tipOkDialog);
        tipOkDialog.show();
    }
}
