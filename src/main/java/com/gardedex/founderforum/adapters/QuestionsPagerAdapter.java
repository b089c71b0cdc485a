/*
 * Supplies one pager page per item of the speaker data list, each page a SpeakerFragment built
 * from the context, its position and the whole list. The page count follows the list size.
 * FragmentPagerAdapter keeps created fragments in the FragmentManager and calls getItem only when
 * none exists yet for a position.
 */
package com.gardedex.founderforum.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gardedex.founderforum.models.program_details.ProgramDetailsSpeakerData;
import com.gardedex.founderforum.ui.fragment.SpeakerFragment;

import java.util.List;

public class QuestionsPagerAdapter extends FragmentPagerAdapter {

    List<ProgramDetailsSpeakerData> questionsArrayList;
    Context activityContext;

    public QuestionsPagerAdapter(Context activity, FragmentManager fm, List<ProgramDetailsSpeakerData> questions) {
        super(fm);
        activityContext = activity;
        questionsArrayList = questions;
    }

    @Override
    public Fragment getItem(int position) {
        return new SpeakerFragment(activityContext, position, questionsArrayList);
    }


    @Override
    public float getPageWidth(int position) {
        // Returns the default width, so each page fills the pager.
        return super.getPageWidth(position);
    }

    @Override
    public int getCount() {
        return questionsArrayList.size();
    }
}
