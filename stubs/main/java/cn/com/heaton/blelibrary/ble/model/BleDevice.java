/*
 * Stand-in for the BLE library (not served by any registry), written from this project's callers:
 * a remote device by address and name with the connection state Ble keeps on it.
 */
package cn.com.heaton.blelibrary.ble.model;

public class BleDevice {
    public static String TAG = "BleDevice";

    public static final int DISCONNECTED = 2503;
    public static final int CONNECTING = 2504;
    public static final int CONNECTED = 2505;

    private final String bleAddress;
    private final String bleName;
    private int connectionState = DISCONNECTED;

    public BleDevice(String address, String name) {
        this.bleAddress = address;
        this.bleName = name;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public String getBleName() {
        return bleName;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }

    public boolean isConnectting() {
        return connectionState == CONNECTING;
    }

    public boolean isConnected() {
        return connectionState == CONNECTED;
    }

    public boolean isDisconnected() {
        return connectionState == DISCONNECTED;
    }
}
