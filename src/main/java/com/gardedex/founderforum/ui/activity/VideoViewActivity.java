/*
 * Plays the video at the "video_url" extra in a VideoView with the standard playback controls,
 * showing a buffering dialog until the player is prepared. Playback starts from onPrepared, which
 * also removes the dialog.
 */
package com.gardedex.founderforum.ui.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import com.gardedex.founderforum.R;

public class VideoViewActivity extends FFBaseActivity {
    VideoView videoview;
    String mVideoURL,mVideoThumb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview);
        addToolbar(true,true,"");

        videoview =(VideoView)findViewById(R.id.VideoView);
        mVideoURL=getIntent().getStringExtra("video_url");
        mVideoThumb = getIntent().getStringExtra("video_thumb");
        showProgressDialog(R.string.buffering,true);

        // Any exception while building the controller or the URI is logged and skipped. The dialog
        // then stays up, because only onPrepared dismisses it.
        try {
            //Set MediaController  to enable play, pause, forward, etc options.
            MediaController mediacontroller = new MediaController(this);
            mediacontroller.setAnchorView(videoview);
            // Get the URL from String VideoURL
            Uri video = Uri.parse(mVideoURL);
            videoview.setMediaController(mediacontroller);
            videoview.setVideoURI(video);

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        videoview.requestFocus();
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Close the progress bar and play the video
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The buffering dialog is closed before playback starts, so the controls are not
                // hidden behind it.
                removeProgressDialog();
                videoview.start();
            }
        });

    }
}
