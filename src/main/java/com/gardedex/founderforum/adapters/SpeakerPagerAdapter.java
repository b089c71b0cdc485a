/*
 * Supplies one pager page per speaker data item, each a SpeakerFragment created from the context,
 * its position and the full list. The count tracks the list size. As a FragmentPagerAdapter, it
 * keeps fragments it has created and calls getItem only for positions that have none yet.
 */
package com.gardedex.founderforum.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gardedex.founderforum.models.program_details.ProgramDetailsSpeakerData;
import com.gardedex.founderforum.ui.fragment.SpeakerFragment;

import java.util.List;

public class SpeakerPagerAdapter extends FragmentPagerAdapter {

    List<ProgramDetailsSpeakerData> speakerArrayList;
    Context activityContext;

    public SpeakerPagerAdapter(Context activity, FragmentManager fm, List<ProgramDetailsSpeakerData> speakerData) {
        super(fm);
        activityContext = activity;
        speakerArrayList = speakerData;
    }

    @Override
    public float getPageWidth(int position) {
        // Delegates to the default, so each page spans the full pager width.
        return super.getPageWidth(position);
    }

    @Override
    public Fragment getItem(int position) {
        return new SpeakerFragment(activityContext, position, speakerArrayList);
    }

    @Override
    public int getCount() {
        return speakerArrayList.size();
    }
}
