// Stands in for Urban Airship's PushMessage: the push that reached the device.
package com.urbanairship.push;

public class PushMessage {
    private final String mAlert;

    public PushMessage(String alert) {
        mAlert = alert;
    }

    public String getAlert() {
        return mAlert;
    }
}
