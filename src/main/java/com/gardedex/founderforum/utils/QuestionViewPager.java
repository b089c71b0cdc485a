package com.gardedex.founderforum.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that lets swipes through only in the allowed direction.
 */
public class QuestionViewPager extends ViewPager {
    private float mInitialX;
    private SwipeDirection mDirection = SwipeDirection.all;

    public QuestionViewPager(Context context) {
        super(context);
    }

    public QuestionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    private boolean isSwipeAllowed(MotionEvent event) {
        if (mDirection == SwipeDirection.all) return true;
        if (mDirection == SwipeDirection.none) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mInitialX = event.getX();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float diffX = event.getX() - mInitialX;
            // finger moving right shows the previous page, moving left the next one
            if (diffX > 0 && mDirection == SwipeDirection.left) return false;
            if (diffX < 0 && mDirection == SwipeDirection.right) return false;
        }
        return true;
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        mDirection = direction;
    }
}
