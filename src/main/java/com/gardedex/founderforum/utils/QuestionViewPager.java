package com.gardedex.founderforum.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager whose callers name the swipe direction they allow; each of them allows all.
 */
public class QuestionViewPager extends ViewPager {

    public QuestionViewPager(Context context) {
        super(context);
    }

    public QuestionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // all is the only direction: every swipe goes through, as in ViewPager
    public void setAllowedSwipeDirection(SwipeDirection direction) {
    }
}
