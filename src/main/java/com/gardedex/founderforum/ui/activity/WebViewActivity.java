/*
 * Shows one web page in the app, taken from the web_view_url extra. onCreate compares that URL,
 * ignoring case, with five URLs stored under spf_config_data, and the match decides whether the
 * divider line shows and whether zoom and fit-to-width are on. It then puts up a spinning progress
 * dialog and calls startWebView. The client set there keeps every followed link in the same
 * WebView and closes the dialog when a page finishes. showProgressDialog and removeProgressDialog
 * share the progressDialog field.
 */
package com.gardedex.founderforum.ui.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.pelvarel.persistence.SharedPrefsUtils;
import com.pelvarel.utils.StringUtils;
import com.gardedex.founderforum.R;

public class WebViewActivity extends FFBaseActivity {
    private String url;
    private WebView webView;
    private View view;
    private static final String TAG = "WebViewFragment";
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        addToolbar(true, true, "");
        webView = findViewById(R.id.webkitWebView1);

        // Every page loaded here runs with JavaScript on, including pages reached through links.
        webView.getSettings().setJavaScriptEnabled(true);

        // Draws the WebView in software instead of with hardware acceleration, for the whole life
        // of the activity.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        url = getIntent().getStringExtra("web_view_url");

        // Each stored URL falls back to an empty string when missing. The chain below tests them
        // in the order help desk, about app, about conference, heat map, map, so the first equal
        // one wins.
        String mapURL = SharedPrefsUtils.getSharedPrefString(this, "spf_config_data", "map_url", "");
        String helpdeskURL = SharedPrefsUtils.getSharedPrefString(this, "spf_config_data", "help_desk_url", "");
        String aboutAppURL = SharedPrefsUtils.getSharedPrefString(this, "spf_config_data", "about_app_url", "");
        String aboutConfURL = SharedPrefsUtils.getSharedPrefString(this, "spf_config_data", "about_conference_url", "");
        String heatMapURL = SharedPrefsUtils.getSharedPrefString(this, "spf_config_data", "heat_map_url", "");

        Log.d(TAG, "1. " + url + "--" + mapURL + " -- " + url);
        // The first three matches only show the divider line; addToolbar is called again with the
        // same arguments as before.
        if (url.equalsIgnoreCase(helpdeskURL)) {
            addToolbar(true, true, "");
            findViewById(R.id.line).setVisibility(View.VISIBLE);
        } else if (url.equalsIgnoreCase(aboutAppURL)) {
            addToolbar(true, true, "");
            findViewById(R.id.line).setVisibility(View.VISIBLE);
        } else if (url.equalsIgnoreCase(aboutConfURL)) {
            addToolbar(true, true, "");
            findViewById(R.id.line).setVisibility(View.VISIBLE);
        } else if (url.equalsIgnoreCase(heatMapURL)) {

            addToolbar(true, true, "");
            findViewById(R.id.line).setVisibility(View.VISIBLE);
            // Heat map and map pages are laid out at full width, scaled down to fit the screen,
            // and can be pinch-zoomed or zoomed with the built-in controls.
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
        } else if (url.equalsIgnoreCase(mapURL)) {
            addToolbar(true, true, "");
            findViewById(R.id.line).setVisibility(View.VISIBLE);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
        } else {
            // A URL that matches none of the five keeps the default settings and hides the
            // divider.
            findViewById(R.id.line).setVisibility(View.GONE);
        }
        // The dialog goes up before loading starts and is closed in onPageFinished. An exception
        // while showing it is only printed, so the page still loads.
        if (!StringUtils.isNullOrEmpty(url)) {
            try {
                showProgressDialog(getString(R.string.loading));
            } catch (Exception e) {
                e.printStackTrace();
            }
            startWebView(url);
        }
    }

    private void startWebView(String url) {
        //Create new webviewclient
        webView.setWebViewClient(new WebViewClient() {
            // Loading the link here and returning true keeps each tapped link inside this WebView
            // rather than handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onLoadResource(WebView view, String url) {
            }

            // Runs for each page that finishes, including pages reached by links.
            // removeProgressDialog checks isShowing, so any call after the first does nothing.
            public void onPageFinished(WebView view, String url) {
                try {
                    removeProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Errors are only logged; this method changes nothing on screen.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "onReceivedError => " + errorCode + " , " + description + " , " + failingUrl);
            }

        });
        // Load the URL into the webview
        webView.loadUrl(url);
    }

    @Override
    public void showProgressDialog(String msg) {
        // The dialog is created indeterminate and not cancelable, then made cancelable by back and
        // by a touch outside, so the user can close it before the page finishes. The custom layout
        // replaces the default content, and the transparent window background leaves only that
        // layout visible.
        progressDialog = ProgressDialog.show(this, null, null, true, false);
        progressDialog.setContentView(R.layout.dialog_progress_webview);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView image = progressDialog.findViewById(R.id.progressBar1);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.progress_anim);
        // Sets each run of the loaded animation to 1000 ms, whatever duration the resource gives.
        anim.setDuration(1000);
        image.setAnimation(anim);
    }

    @Override
    public void removeProgressDialog() {
        // Does nothing when no dialog was made, or when it is already gone because it was closed
        // here or cancelled by the user.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
