/*
 * Supplies one ScheduleFragment page per event, each built from the context, its position and the
 * full event list. With more than one event, each page takes half the pager width so two pages
 * show side by side. getItemPosition always reports POSITION_NONE, so notifyDataSetChanged
 * rebuilds every page from the current list instead of keeping stale fragments.
 */
package com.gardedex.founderforum.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.gardedex.founderforum.models.program_list.ProgramListData;
import com.gardedex.founderforum.ui.fragment.ScheduleFragment;

import java.util.ArrayList;
import java.util.List;

public class SchedulePagerAdapter extends FragmentStatePagerAdapter {
    private String TAG = getClass().getSimpleName();
    List<ProgramListData> mListMyEvents = new ArrayList<>();
    Context activityContext;
    private long baseId = 0;

    public SchedulePagerAdapter(Context activity, FragmentManager fm, List<ProgramListData> myEventsData) {
        super(fm);
        activityContext = activity;
        mListMyEvents = myEventsData;
    }

    @Override
    public float getPageWidth(int position) {
        Log.d(TAG, "getPageWidth -- > " + mListMyEvents.size());

        // One event keeps the default full width. Two or more events give every page 0.5, so two
        // fit on screen at once.
        if (mListMyEvents.size() > 1) {
            return 0.5f;
        } else {
            return super.getPageWidth(position);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return new ScheduleFragment(activityContext, position, mListMyEvents);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page as gone, forcing FragmentStatePagerAdapter to recreate pages
        // after a data change.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mListMyEvents.size();
    }
}
