/*
 * Shows program sessions in a RecyclerView and filters them in place. The displayed list is the
 * caller's own list, which the filter methods clear and refill. A private copy, arraylist, is the
 * base every filter reads from. The copy is taken at construction and again each time updateData
 * runs. Two constructor flags set whether the time line also carries the date and whether the row
 * arrow is hidden. A row tap reports its position in the displayed, possibly filtered, list.
 */
package com.gardedex.founderforum.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.program_list.ProgramListData;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView Adapter Class for displaying programs list items.
 */
public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.MyViewHolder> {
    private String TAG = "ProgramAdapter";
    private final OnItemClickListener listener;
    private List<ProgramListData> programData;
    /**
     * Unfiltered base for both filter methods. Without it, clearing programData would lose the
     * hidden items.
     */
    private List<ProgramListData> arraylist;
    private boolean mIsFromSpeaker = false;
    private boolean mIscomingFromProgram = false;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ProgramAdapter(boolean isFromSpeaker,boolean isComingFromProgram,
                          List<ProgramListData> programList, OnItemClickListener listener) {
        mIsFromSpeaker = isFromSpeaker;
        mIscomingFromProgram=isComingFromProgram;
        programData = programList;
        this.listener = listener;
        this.arraylist = new ArrayList<ProgramListData>();
        this.arraylist.addAll(programList);
    }

         public void updateData(){
        // Copies whatever programData holds at that moment. If a filter is active, that filtered
        // subset becomes the new base, and later filters can only narrow it further.
        this.arraylist = new ArrayList<ProgramListData>();
        this.arraylist.addAll(programData);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ProgramListData programListData = programData.get(position);
        holder.textProgramName.setText(programListData.getName());
        // Speaker mode shows "date | time". Every other mode shows the time alone.
        if(mIsFromSpeaker)//show date & time in case of onwards sessions for perticular speaker
        { holder.textProgramTime.setText(programListData.getDate()+" | "+programListData.getTime());}
        else{
        holder.textProgramTime.setText(programListData.getTime());
        }
        // INVISIBLE rather than GONE keeps the arrow's space, so text alignment matches rows that
        // show it.
        if(mIscomingFromProgram){holder.imgArrow.setVisibility(View.INVISIBLE);}else {
            holder.imgArrow.setVisibility(View.VISIBLE);
        }

        holder.textProgramLocation.setText(programListData.getLocation());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. Each filter calls notifyDataSetChanged,
                // which rebinds rows so positions track the current programData.
                listener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return programData.size();
    }

    // Filter Class for filtering day wise programs

    public void filterByEventDay(String charDay) {
        // Keeps items whose session day contains charDay as a substring. An empty argument keeps
        // every item, and a short value can also match longer values that contain it.
        Log.d(TAG,"filterByEventDay-->"+charDay+"--"+arraylist.size());

        programData.clear();

        Log.d(TAG,"filterByEventDay-->"+arraylist.size());
        for (ProgramListData wp : arraylist) {
            Log.d(TAG,"filterByEventDay--->>"+wp.getSessionDay()+"---"+charDay);
            if (wp.getSessionDay().contains(charDay)) {
                programData.add(wp);
            }
        }

        notifyDataSetChanged();
    }


    // Filter Class for filtering date & search text wise programs

    public void filter(String charDate,String searchStr) {
        Log.d(TAG,"filter-->"+charDate+"--"+arraylist.size());
        programData.clear();

        // An empty date restores every item and ignores searchStr completely.
        if (charDate.length() == 0) {
            programData.addAll(arraylist);
        } else if (searchStr.length() == 0) {
            for (ProgramListData wp : arraylist) {
                Log.d(TAG,"filter--->>"+wp.getDate()+"---"+charDate);
                if (wp.getDate().contains(charDate)) {
                    programData.add(wp);
                }
            }
        } else {

            Log.d(TAG,"filter-->"+arraylist.size());
            for (ProgramListData wp : arraylist) {
                Log.d(TAG,"filter--->>"+wp.getDate()+"---"+charDate);
                // Both must hold: the date contains charDate, and the name contains searchStr
                // ignoring case.
                if (wp.getDate().contains(charDate) && wp.getName().toLowerCase().contains(searchStr.toLowerCase())) {
                    programData.add(wp);
                }
            }
        }

        // A full refresh is used because the whole list content may have changed.
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textProgramName, textProgramTime, textProgramLocation;
        public ImageView imgArrow;

        public MyViewHolder(View view) {
            super(view);

            textProgramName = (TextView) view.findViewById(R.id.text_program_name);
            textProgramTime = (TextView) view.findViewById(R.id.text_program_time);
            textProgramLocation = (TextView) view.findViewById(R.id.text_program_location);
            imgArrow = (ImageView) view.findViewById(R.id.iv_right_arrow);
        }
    }
}
