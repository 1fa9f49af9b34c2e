/*
 * Manages one RFCOMM connection to a single Bluetooth device. connect() opens the socket on a
 * worker thread and reports start, success or failure to the Connect listener. On success it
 * starts a read loop that passes each received chunk to the CallBack. send() writes through the
 * same socket field on a worker thread. Write errors, read errors and end of stream are all
 * reported as an interrupt. A Connect listener must be set with addConnectLi before connect(),
 * because connect() does nothing without one.
 */
package com.bellenix.blueui.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;

import com.mg.movie.tile.util.WorkerHandler;
import com.bellenix.blueui.datachannel.CallBack;
import com.bellenix.blueui.datachannel.Connect;
import com.bellenix.blueui.datachannel.Send;

import java.io.IOException;
import java.util.UUID;

/**
 * 蓝牙连接
 * 用法
 * 1。是否支持蓝牙，没有直接不执行
 * 2。是否开启蓝牙
 * 3。是否已经连接过蓝牙，没有 查找连接新设备
 * 4。有，直接连接
 */
public class BlueConnectImpl {

    /**
     * Checked before each chunk is delivered, so while it is null, received data is dropped.
     */
    private CallBack callBack;
    /**
     * send, the read loop and disconnect skip their notification when this is null, but connect()
     * does not run at all without it.
     */
    private Connect connect;
    private BluetoothDevice bluetoothDevice;
    /**
     * Assigned on the worker thread before the blocking connect call, so send's null check can
     * pass while a connection is still being opened.
     */
    private BluetoothSocket socket = null;

    /**
     * Service record UUID used by both socket creation paths: the serial-port service.
     */
    UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

     /**
      * connect() dereferences the device on the worker thread, so it must be non-null.
      */
     public BlueConnectImpl(BluetoothDevice bluetoothDevice) {
         this.bluetoothDevice  =bluetoothDevice;
    }

    /**
     * The address is resolved through the default adapter at construction; see getBluetoothDevice
     * for the failure cases.
     */
    public BlueConnectImpl(String mac) {
         this.bluetoothDevice = getBluetoothDevice(mac);
    }

    public void setCallBack (CallBack callBack){
         this.callBack  =callBack;
    }

    /**
     * Replaces the single state listener rather than adding one; a second call drops the first
     * listener.
     */
    public void addConnectLi (Connect connect){
         this.connect = connect;
    }

    /**
     * Each call posts a new attempt, and each attempt overwrites the socket field.
     */
    public void connect(){
        WorkerHandler.postOnWorkThread(new Runnable() {
            @Override
            public void run() {
                if (connect == null) return;

                try {
                    // Start is reported before the socket is created, so every success or failure
                    // notice follows a start notice.
                    connect.connect(Connect.state_connect_start);

                    // From GINGERBREAD_MR1 on, the insecure variant is used, which needs no
                    // authenticated link key; older API levels use the secure call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                        socket = bluetoothDevice.createInsecureRfcommSocketToServiceRecord(MY_UUID);
                    } else {
                        socket =  bluetoothDevice.createRfcommSocketToServiceRecord(MY_UUID);
                    }
                    //要在另一线程中进行，否则会一直阻塞
                    socket.connect(); // 如果连接失败，则进入catch阶段

                    // Success is reported before the read loop is posted, so listeners see success
                    // before any received data.
                    connect.connect(Connect.state_connect_success);
                    startRead();

                } catch (IOException e) {
                    // The partly opened socket is closed to release it; a close error is ignored
                    // because the failure is reported anyway.
                    try {
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (IOException e2) {
                    }
                    connect.connect(Connect.state_connect_fail);
                }
            }
        });
    }

    /**
     * void 发送数据
     * @param cmd
     * @param send
     */
    public void send(byte[] cmd,Send send){
        // These checks run on the caller's thread, so a missing socket or an empty command is
        // reported synchronously as not initialised and nothing is posted.
        if (socket == null ||  cmd == null || cmd.length == 0) {
            if(send != null){
                send.send(Send.state_sendnoinit);
            }
            return;
        }
        WorkerHandler.postOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket.getOutputStream().write(cmd);
                    socket.getOutputStream().flush();
                    if(send != null){
                        send.send(Send.state_sendsuccess);
                    }
                } catch (IOException e) {
                    // A write error counts as a lost link: the state listener gets interrupt
                    // before the send callback gets failure.
                    if (connect != null){
                        connect.connect(Connect.state_connect_interrupt);
                    }
                    e.printStackTrace();
                    if(send != null){
                        send.send(Send.state_send_fail);
                    }
                }
            }
        });
    }

    /**
     *  BluetoothDevice 获取连接设备
     * @param mac
     * @return
     */
    private BluetoothDevice getBluetoothDevice(String mac){
        // Throws NullPointerException when the device has no adapter, and IllegalArgumentException
        // from getRemoteDevice when the address is malformed.
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    /**
     * void 回调获取数据
     */
    private void startRead(){
        // The posted task blocks reading the input stream for the life of the connection and ends
        // only at end of stream or on an error.
        WorkerHandler.postOnWorkThread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (socket == null)
                        continue;

                    try {
                        // Reads take at most 256 bytes, and RFCOMM is a stream, so one message may
                        // arrive split across callbacks, or several messages merged into one.
                        byte[] buf = new byte[256];
                        int count = socket.getInputStream().read(buf);
                        // A read returns -1 at end of stream; this path closes the socket, reports
                        // interrupt once and ends the loop.
                        if (count < 0) {
                            // 对端关闭连接，停止读取
                            socket.close();
                            if (connect != null){
                                connect.connect(Connect.state_connect_interrupt);
                            }
                            return;
                        }
                        // Trimmed copy: a read of 10 bytes yields a 10-element array, so the
                        // callback never sees leftover bytes from the 256-byte buffer.
                        byte[] buffer = new byte[count];
                        System.arraycopy(buf,0,buffer,0,count);
                        if (callBack != null){callBack.callback(buffer);}
                    } catch (IOException e) {
                        // A read error also closes the socket, reports interrupt and ends the
                        // loop; a close error here is ignored.
                        try {
                            socket.close();
                        } catch (IOException e2) {
                        }
                        if (connect != null){
                            connect.connect(Connect.state_connect_interrupt);
                        }
                        e.printStackTrace();
                        return;
                    }
                }
            }
        });
    }

    /**
     * Runs on the caller's thread. state_disconnect is reported even when no socket was ever
     * created or closing it failed.
     */
    public void disconnect() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        }
        if (connect != null) {
            connect.connect(Connect.state_disconnect);
        }
    }

    public void connectNio() {
    }
}
