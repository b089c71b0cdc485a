package com.gardedex.founderforum.utils;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtil {

    /**
     * Turns Bluetooth on or off. False when the device has no Bluetooth or the switch was refused;
     * true when it is already in the asked state or the switch started.
     */
    public static boolean setBluetooth(boolean enable) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        boolean isEnabled = bluetoothAdapter.isEnabled();
        if (enable && !isEnabled) {
            return bluetoothAdapter.enable();
        } else if (!enable && isEnabled) {
            return bluetoothAdapter.disable();
        }
        return true;
    }
}
