// Stands in for Urban Airship's AirshipReceiver: turns the broadcasts that Airship sends to the app into
// the calls that the app's receiver overrides.
package com.urbanairship;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.urbanairship.push.PushMessage;

public class AirshipReceiver extends BroadcastReceiver {
    public static final String ACTION_CHANNEL_UPDATED = "com.urbanairship.push.CHANNEL_UPDATED";
    public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.OPENED";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_CHANNEL_CREATED = "channel_created";
    public static final String EXTRA_ALERT = "alert";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_CHANNEL_UPDATED.equals(intent.getAction())) {
            String channelId = intent.getStringExtra(EXTRA_CHANNEL_ID);
            if (intent.getBooleanExtra(EXTRA_CHANNEL_CREATED, false)) {
                onChannelCreated(context, channelId);
            } else {
                onChannelUpdated(context, channelId);
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            onNotificationOpened(context, new NotificationInfo(new PushMessage(intent.getStringExtra(EXTRA_ALERT))));
        }
    }

    protected void onChannelCreated(Context context, String channelId) {
    }

    protected void onChannelUpdated(Context context, String channelId) {
    }

    /**
     * This returns nothing here, and no screen opens afterwards; in Airship it returns a boolean,
     * and false makes the SDK start the launcher activity.
     */
    protected void onNotificationOpened(Context context, NotificationInfo notificationInfo) {
    }

    public static class NotificationInfo {
        private final PushMessage mMessage;

        NotificationInfo(PushMessage message) {
            mMessage = message;
        }

        public PushMessage getMessage() {
            return mMessage;
        }
    }
}
