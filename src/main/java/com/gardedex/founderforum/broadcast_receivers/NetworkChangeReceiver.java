/*
 * Turns each broadcast it receives into a local "internet.connectivity.event" broadcast within the
 * app, carrying a boolean that says whether the active network is connected.
 */
package com.gardedex.founderforum.broadcast_receivers;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.WakefulBroadcastReceiver;

// checks for connectivity change
public class NetworkChangeReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        sendConnectivityEvent(context);
    }

    /**
     * Posts "internet.connectivity.event" carrying "is_internet_connected".
     */
    public void sendConnectivityEvent(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A missing active network counts as disconnected, so the extra is false rather than the
        // code failing on null.
        boolean isConnected = netInfo != null && netInfo.isConnected();
        Intent localIntent = new Intent("internet.connectivity.event");
        localIntent.putExtra("is_internet_connected", isConnected);
        // The broadcast is local, so only receivers registered in this app get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
    }
}
