/*
 * Shows a beacon title and description, taken from the launching intent, in a centred translucent
 * dialog. The dialog's background is a CurvedAndTiled drawable built from the bg_green_repeat
 * bitmap. The hosting activity finishes when the dialog is cancelled or when its OK label is
 * tapped, and onDestroy dismisses the dialog.
 */
package com.gardedex.founderforum.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardedex.founderforum.R;
import com.gardedex.founderforum.utils.CurvedAndTiled;

//Activity that only hosts the beacon dialog.
public class BeaconDialogActivity extends Activity {

    /**
     * Assigned in onCreate right after the dialog is shown, so that onDestroy can dismiss it.
     */
    Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beacon_dialog);

        String title = getIntent().getStringExtra("hall_beacon_title");
        String desc = getIntent().getStringExtra("hall_beacon_desc");

        final Dialog dialog = new Dialog(BeaconDialogActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_beacon);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The width is the full device screen width minus 100 pixels, for example 980 px on a 1080
        // px-wide display, while the height wraps the content.
        layoutParams.width = getScreenWidth() - 100;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        // Clearing the dim and making the window background transparent leaves only the layout's
        // own background visible.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textTitle = ((TextView) dialog.findViewById(R.id.dialog_event_title));
        textTitle.setText(title);

        final TextView text = ((TextView) dialog.findViewById(R.id.text_dialog));
        text.setText(desc);

        LinearLayout bgBeaconDialog = (LinearLayout) dialog.findViewById(R.id.bg_beacon_dialog);
        // setBackground exists only from API 16, so older versions get the same drawable through
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {

            bgBeaconDialog.setBackgroundDrawable(
                            new CurvedAndTiled(
                                    ((BitmapDrawable) ContextCompat
                                            .getDrawable(this, R.drawable.bg_green_repeat)).getBitmap(),
                                    15.0f));

        } else {

            bgBeaconDialog.setBackground(
                            new CurvedAndTiled(
                                    ((BitmapDrawable) ContextCompat
                                            .getDrawable(this, R.drawable.bg_green_repeat)).getBitmap(),
                                    15.0f));
        }
        // Back or a tap outside cancels the dialog; the host activity goes with it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
        mDialog = dialog;

        TextView okButton = (TextView) dialog.findViewById(R.id.text_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing does not fire the cancel listener, so finish is also called here
                // explicitly.
                dialog.dismiss();
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The dialog's window goes with the activity.
        mDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Keeps the first 150 characters and appends an ellipsis, so a 200-character string becomes
     * 153 characters; text of 150 characters or fewer is returned unchanged.
     */
    private String truncateText(String textToTruncate) {
        String text = textToTruncate;
        if (text.length() > 150) {

            text = text.substring(0, 150) + "...";
        }
        return text;
    }

    /**
     * Uses the system display metrics from Resources.getSystem(), not this activity's resources.
     */
    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
