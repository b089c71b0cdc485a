/*
 * Shows a horizontally paged set of speaker cards inside a vertical ScrollView, with a circle page
 * indicator. onCreate fills mprogramDetailSpeakerData with five fixed entries, gives that list to
 * QuestionsPagerAdapter, and attaches the indicator to the pager. The activity is the touch
 * listener for both the pager and the scroll view. onTouch compares each gesture's horizontal and
 * vertical travel to decide which parent may intercept touches, so a drag either pages or scrolls
 * but not both.
 */
package com.gardedex.founderforum.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.gardedex.founderforum.R;
import com.gardedex.founderforum.adapters.QuestionsPagerAdapter;
import com.gardedex.founderforum.models.program_details.ProgramDetailsSpeakerData;
import com.gardedex.founderforum.utils.QuestionViewPager;
import com.gardedex.founderforum.utils.SwipeDirection;
import com.gardedex.founderforum.utils.viewpager_indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class SpeakerPagerActivity extends AppCompatActivity implements View.OnTouchListener {

    private String TAG = getClass().getSimpleName();
    /**
     * Filled before the adapter is created and passed to it as the page data.
     */
    private List<ProgramDetailsSpeakerData> mprogramDetailSpeakerData = new ArrayList<>();
    private QuestionViewPager mViewPagerQuestions;
    private QuestionsPagerAdapter mQuestionsPagerAdapter;
    private ScrollView mScrollView;
    CirclePageIndicator mIndicator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_pager);

        mScrollView = (ScrollView)findViewById(R.id.scroll_view);
        mViewPagerQuestions = (QuestionViewPager) findViewById(R.id.pager_speaker);


        // Runs before the adapter is built, so setAdapter already sees five pages.
        createDummyData();

        FragmentManager fragmentManager = getSupportFragmentManager();
        mQuestionsPagerAdapter = new QuestionsPagerAdapter(this, fragmentManager,
                mprogramDetailSpeakerData);
        Log.d(TAG,"onCreate-->"+mprogramDetailSpeakerData.size()+"--"+fragmentManager+"--"+mQuestionsPagerAdapter);

        mViewPagerQuestions.setAdapter(mQuestionsPagerAdapter);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mViewPagerQuestions);

        mViewPagerQuestions.setAllowedSwipeDirection(SwipeDirection.all);
        // Only page selection does anything, and it just logs the new position.
        mViewPagerQuestions.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


                Log.d(TAG,"onPageSelected-->"+position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Both views share this listener, so downX and downY come from whichever view received the
        // touch-down.
        mViewPagerQuestions.setOnTouchListener(this);

        mScrollView.setOnTouchListener(this);
    }

    /**
     * Adds five entries that share one image URL, with names, designations and descriptions
     * numbered 1 to 5. The "Company n" text goes into the description field.
     */
    private void createDummyData(){

        ProgramDetailsSpeakerData programDetailsSpeakerData = new ProgramDetailsSpeakerData();
        programDetailsSpeakerData.setImage("https://cdn0.iconfinder.com/data/icons/academics-glyph-black/2048/Guest_Speaker-512.png");
        programDetailsSpeakerData.setName("Speaker 1");
        programDetailsSpeakerData.setDesignation("Designation 1");
        programDetailsSpeakerData.setDescription("Company 1");
        mprogramDetailSpeakerData.add(programDetailsSpeakerData);

        ProgramDetailsSpeakerData programDetailsSpeakerData1 = new ProgramDetailsSpeakerData();
        programDetailsSpeakerData1.setImage("https://cdn0.iconfinder.com/data/icons/academics-glyph-black/2048/Guest_Speaker-512.png");
        programDetailsSpeakerData1.setName("Speaker 2");
        programDetailsSpeakerData1.setDesignation("Designation 2");
        programDetailsSpeakerData1.setDescription("Company 2");
        mprogramDetailSpeakerData.add(programDetailsSpeakerData1);

        ProgramDetailsSpeakerData programDetailsSpeakerData2 = new ProgramDetailsSpeakerData();
        programDetailsSpeakerData2.setImage("https://cdn0.iconfinder.com/data/icons/academics-glyph-black/2048/Guest_Speaker-512.png");
        programDetailsSpeakerData2.setName("Speaker 3");
        programDetailsSpeakerData2.setDesignation("Designation 3");
        programDetailsSpeakerData2.setDescription("Company 3");
        mprogramDetailSpeakerData.add(programDetailsSpeakerData2);

        ProgramDetailsSpeakerData programDetailsSpeakerData3 = new ProgramDetailsSpeakerData();
        programDetailsSpeakerData3.setImage("https://cdn0.iconfinder.com/data/icons/academics-glyph-black/2048/Guest_Speaker-512.png");
        programDetailsSpeakerData3.setName("Speaker 4");
        programDetailsSpeakerData3.setDesignation("Designation 4");
        programDetailsSpeakerData3.setDescription("Company 4");
        mprogramDetailSpeakerData.add(programDetailsSpeakerData3);

        ProgramDetailsSpeakerData programDetailsSpeakerData4 = new ProgramDetailsSpeakerData();
        programDetailsSpeakerData4.setImage("https://cdn0.iconfinder.com/data/icons/academics-glyph-black/2048/Guest_Speaker-512.png");
        programDetailsSpeakerData4.setName("Speaker 5");
        programDetailsSpeakerData4.setDesignation("Designation 5");
        programDetailsSpeakerData4.setDescription("Company 5");
        mprogramDetailSpeakerData.add(programDetailsSpeakerData4);

    }

    // touch-down position, kept between events of the same gesture
    int downX,downY;
    /**
     * Always returns false, so the pager and scroll view still handle every event themselves. UP
     * clears the disallow flag on both parents. A MOVE changes the flags only when one axis is
     * strictly larger than the other and over 100 px. For example, a down at (200,500) and a move
     * to (230,650) gives dx 30 and dy 150, which takes the vertical branch. A move where dx equals
     * dy, or both are 100 or less, leaves the flags as they were.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int dragthreshold = 100;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Raw screen coordinates are used so the distances stay comparable whichever of
                // the two views reports the event.
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            }

            case MotionEvent.ACTION_UP:{
                mScrollView.getParent().requestDisallowInterceptTouchEvent(false);
                mViewPagerQuestions.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int distanceX = Math.abs((int) event.getRawX() - downX);
                int distanceY = Math.abs((int) event.getRawY() - downY);

                // vertical scroll
                if (distanceY > distanceX && distanceY > dragthreshold) {
                    // The pager's parent may intercept again, while the scroll view's parent is
                    // blocked from taking the vertical drag.
                    mViewPagerQuestions.getParent().requestDisallowInterceptTouchEvent(false);
                    mScrollView.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (distanceX > distanceY && distanceX > dragthreshold) {
                    // For a horizontal drag the pager's parent is blocked so the swipe stays with
                    // the pager, and the scroll view's parent is released.
                    mViewPagerQuestions.getParent().requestDisallowInterceptTouchEvent(true);
                    mScrollView.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            }

        }
        return false;
    }
}
