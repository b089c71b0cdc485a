package com.gardedex.founderforum.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.pelvarel.persistence.SharedPrefsUtils;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.application.FFApplication;
import com.gardedex.founderforum.ui.activity.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * App-wide helpers: private files, common dialogs, sign-out, Bluetooth check and date texts.
 * The date helpers take epoch seconds and format in the system time zone.
 */
public class GardeDexUtil {

    private static final String TAG = "GardeDexUtil";
    private static final String UTF = "UTF-8";

    /**
     * Replaces the app-private file with the text.
     */
    public static void writeToFile(Context context, String data, String fileName) {
        try {
            FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            out.write(data.getBytes(UTF));
            out.close();
        } catch (IOException e) {
            Log.d(TAG, "writeToFile--" + fileName, e);
        }
    }

    /**
     * The app-private file's text, or "" when there is no such file.
     */
    public static String readFromFile(Context context, String fileName) {
        try {
            FileInputStream in = context.openFileInput(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString(UTF);
        } catch (FileNotFoundException e) {
            Log.d(TAG, "readFromFile--no file " + fileName);
        } catch (IOException e) {
            Log.d(TAG, "readFromFile--" + fileName, e);
        }
        return "";
    }

    /**
     * Message with a single OK button; it can't be dismissed otherwise.
     */
    public static void showAlertMsg(Context context, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok), okListener)
                .show();
    }

    /**
     * Yes (BUTTON_POSITIVE) / No (BUTTON_NEGATIVE), both reported to the listener.
     */
    public static void showYesNoDialog(Context context, DialogInterface.OnClickListener listener, String message) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.yes), listener)
                .setNegativeButton(context.getString(R.string.no), listener)
                .show();
    }

    /**
     * Sign in (BUTTON_POSITIVE) / Cancel (BUTTON_NEGATIVE), both reported to the listener.
     */
    public static void showLogOutDialog(Context context, DialogInterface.OnClickListener listener, String message) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.sign_in), listener)
                .setNegativeButton(context.getString(R.string.cancel), listener)
                .show();
    }

    /**
     * Forgets the signed-in delegate, their cached directory and chat session, then opens the login
     * screen as the only screen of the task.
     */
    public static void goToSignIn(Activity activity) {
        activity.getSharedPreferences("spf_user_data", Context.MODE_PRIVATE).edit().clear().apply();
        SharedPrefsUtils.setSharedPrefInt(activity, "spf_chat_count_data", "chat_count", 0);
        activity.deleteFile("connect_file");
        FFApplication application = (FFApplication) activity.getApplication();
        application.setCurrentUser(null);
        application.mGardeDexChatManager = null;

        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * True when Bluetooth is on. Otherwise says the device has none, or asks the system to turn it
     * on, and gives false.
     */
    public static boolean verifyBluetooth(Activity activity) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            showAlertMsg(activity, activity.getString(R.string.bluetooth_not_supported), null);
            return false;
        }
        if (!bluetoothAdapter.isEnabled()) {
            activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            return false;
        }
        return true;
    }

    private static String format(String pattern, long epochSeconds) {
        return new SimpleDateFormat(pattern).format(new Date(epochSeconds * 1000L));
    }

    /** e.g. "09:30 AM" */
    public static String getTimeFromSystemTimeZone(long epochSeconds) {
        return format("hh:mm a", epochSeconds);
    }

    /** e.g. "Mar 05, 2025", the pattern the session date filter parses */
    public static String getDateFromSystemTimeZone(long epochSeconds) {
        return format("MMM dd, yyyy", epochSeconds);
    }

    /** e.g. "Wed, Mar 05, 2025" */
    public static String getDateWithDay(long epochSeconds) {
        return format("EEE, MMM dd, yyyy", epochSeconds);
    }

    /** e.g. "Wed, 09:30 AM" */
    public static String getDayWithTime(long epochSeconds) {
        return format("EEE, hh:mm a", epochSeconds);
    }

    /** Today as "MMM dd, yyyy". */
    public static String getSystemDate() {
        return new SimpleDateFormat("MMM dd, yyyy").format(new Date());
    }
}
