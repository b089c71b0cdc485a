package com.gardedex.founderforum.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.program_list.ProgramListData;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one program entry, the item at position in the given list. The list and position come
 * through the constructor, which also keeps them as arguments for a fragment the system rebuilds.
 */
@SuppressLint("ValidFragment")
public class ScheduleFragment extends Fragment {

    String TAG = this.getClass().getSimpleName();
    TextView mTextTitle,mTextTime,mTextSpeaker,mTextSpeakerCount,mTextLocation;
    View view = null;
    Context detailsActivity;
    int position;
    List<ProgramListData> mListMyEvents;

    /**
     * Used by the system to rebuild the fragment; onCreateView then reads the list and position
     * from the arguments, and getSessionID works after that.
     */
    public ScheduleFragment(){


    }

    @SuppressLint("ValidFragment")
    public ScheduleFragment(Context activity, int position, List<ProgramListData> myEventsList){
        detailsActivity = activity;
        this.position = position;
        mListMyEvents = myEventsList;
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        arguments.putSerializable("events", new ArrayList<>(myEventsList));
        setArguments(arguments);
    }

    /**
     * position must lie within mListMyEvents.
     */
    public int getSessionID(){
        return mListMyEvents.get(position).getSessionId() ;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment that the system rebuilt, after a rotation or a restore, has only its arguments.
        if (mListMyEvents == null) {
            position = getArguments().getInt("position");
            mListMyEvents = (List<ProgramListData>) getArguments().getSerializable("events");
        }
        // The view is built once and then reused, so later changes to the entry are not shown.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_schedule,null);
            mTextTitle = (TextView) view.findViewById(R.id.text_event_title);
            mTextTime = (TextView) view.findViewById(R.id.text_event_time);
            mTextSpeaker = (TextView) view.findViewById(R.id.text_event_speaker);
            mTextSpeakerCount = (TextView) view.findViewById(R.id.text_event_speaker_count);
            mTextLocation = (TextView) view.findViewById(R.id.text_event_place);

            mTextTitle.setText(mListMyEvents.get(position).getName());
            mTextTime.setText(mListMyEvents.get(position).getDate());
            mTextLocation.setText(mListMyEvents.get(position).getLocation());

            Log.d(TAG, "Speaker Data --> "+ mListMyEvents.get(position).getSpeakerCount()+" -- "+ mListMyEvents.get(position).getSpeakerName());

            // Counts speakers beyond the named one: 3 speakers show " + 2". With 0 or 1 the count
            // is hidden.
            if(mListMyEvents.get(position).getSpeakerCount() > 1){
                mTextSpeakerCount.setVisibility(View.VISIBLE);
                int speakerCount = mListMyEvents.get(position).getSpeakerCount() -1;
                mTextSpeakerCount.setText( " + "+ speakerCount);
            }else{
                mTextSpeakerCount.setVisibility(View.GONE);
            }
            mTextSpeaker.setText(mListMyEvents.get(position).getSpeakerName());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click is only logged.
                    Log.d(TAG, "on Schedule click --> ");
                }
            });
        }
        return view;
    }
}
