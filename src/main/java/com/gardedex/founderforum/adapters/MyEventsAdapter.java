/*
 * Shows the user's saved programme entries and turns taps on each row into listener calls carrying
 * the position and whether removal was asked for. A row whose name equals the no_events_added
 * string is treated as a placeholder: its time, location and delete icon are hidden and its row
 * tap is cleared, while real rows get both listeners.
 */
package com.gardedex.founderforum.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.program_list.ProgramListData;

import java.util.List;

public class MyEventsAdapter extends RecyclerView.Adapter<MyEventsAdapter.MyViewHolder>{

    private String TAG = "MyEventsAdapter";
    private Context mContext;
    private List<ProgramListData> programData;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textProgramName;
        public TextView textProgramTime;
        public TextView textProgramLocation;
        public ImageView mImgArrow;
        public ImageView mImgCross;

        public MyViewHolder(View view) {
            super(view);
            textProgramName = (TextView) view.findViewById (R.id.text_program_name);
            textProgramTime = (TextView) view.findViewById (R.id.text_program_time);
            textProgramLocation = (TextView) view.findViewById (R.id.text_program_location);
            mImgArrow = (ImageView) view.findViewById (R.id.iv_right_arrow);
            mImgCross = (ImageView) view.findViewById (R.id.iv_delete_event);
        }
    }

    public MyEventsAdapter(Context mContext, List<ProgramListData> programData, OnItemClickListener listener) {
        this.mContext = mContext;
        this.programData = programData;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from (parent.getContext ())
                .inflate (R.layout.program_list_row, parent, false);

        return new MyViewHolder (itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ProgramListData programListData = programData.get (position);
        holder.textProgramName.setText (programListData.getName ());
        // A case-insensitive match against the localized no_events_added text decides the
        // placeholder; the arrow is INVISIBLE in both branches, keeping its space in the row.
        if(programListData.getName ().equalsIgnoreCase (mContext.getString(R.string.no_events_added))){
            holder.mImgArrow.setVisibility (View.INVISIBLE);
            holder.mImgCross.setVisibility (View.GONE);
            holder.textProgramTime.setVisibility (View.GONE);
            holder.textProgramLocation.setVisibility (View.GONE);
            // A recycled holder may still carry a real event's listener.
            holder.itemView.setOnClickListener (null);
        }else {
            // Time and location are made visible again because a recycled holder may have been a
            // placeholder row.
            holder.textProgramTime.setVisibility (View.VISIBLE);
            holder.textProgramLocation.setVisibility (View.VISIBLE);
            // Date and time are joined with " | " between them.
            holder.textProgramTime.setText (programListData.getDate () + " | " + programListData.getTime ());
            holder.textProgramLocation.setText (programListData.getLocation ());
            holder.mImgArrow.setVisibility (View.INVISIBLE);
            holder.mImgCross.setVisibility (View.VISIBLE);
            // The cross reports isRemove true and the row reports false; both pass the position
            // captured at bind time.
            holder.mImgCross.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick (position, true);
                }
            });
            holder.itemView.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick (position, false);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return programData.size ();
    }

    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        /**
         * isRemove is true only for a tap on the delete icon and false for a tap on the row.
         */
        void onItemClick(int position, boolean isRemove);
    }
}
