/*
 * Passes every touch event of a view to a GestureDetector whose callbacks choose between a
 * horizontal swipe and a tap. The three hooks only log here, so any real behaviour comes from
 * overriding onSwipeLeft, onSwipeRight and onClick.
 */
package com.gardedex.founderforum.utils;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns horizontal flings on a view into onSwipeLeft / onSwipeRight, and taps into onClick.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    private static final String TAG = "OnSwipeTouchListener";
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector mGestureDetector;

    public OnSwipeTouchListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here makes onTouch return true for ACTION_DOWN, so the view keeps
                // sending the rest of the gesture to this listener; otherwise fling and tap would
                // never be seen.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onClick(e);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The first event can be null when the detector did not see the down event.
                if (e1 == null) return false;
                float diffX = e2.getX() - e1.getX();
                float diffY = e2.getY() - e1.getY();
                // Both thresholds are raw pixels, not scaled for density. Example: a move of 150
                // px right and 40 px down at 800 px/s passes all three checks and calls
                // onSwipeRight, while 80 px right fails the distance check.
                if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > SWIPE_THRESHOLD
                        && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    public void onSwipeLeft() {
        Log.d(TAG, "onSwipeLeft");
    }

    public void onSwipeRight() {
        Log.d(TAG, "onSwipeRight");
    }

    public void onClick(MotionEvent e) {
        Log.d(TAG, "onClick --> " + e.getX());
    }
}
