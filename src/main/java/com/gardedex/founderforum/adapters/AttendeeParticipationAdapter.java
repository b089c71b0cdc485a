/*
 * Shows a member's program entries as RecyclerView rows, each with a name, a date and time span
 * and a location. Binding reads the list given to the constructor by position, so changes to that
 * list show after the adapter is notified. Row taps go back to the OnItemClickListener by
 * position. A row whose name equals the no_events_added string acts as a placeholder: its time and
 * location are hidden and it takes no clicks.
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
import com.gardedex.founderforum.models.attendee_participation.AttendeeParticipationData;
import com.gardedex.founderforum.utils.GardeDexUtil;

import java.util.List;

public class AttendeeParticipationAdapter extends RecyclerView.Adapter<AttendeeParticipationAdapter.MyViewHolder> {
    private String TAG = "AttendeeParticipation";
    private List<AttendeeParticipationData> attendeeParticipationDatas;
    private Context mContext;
    /**
     * Receives the position of a tapped event row; it is called without a null check, so it must
     * be non-null.
     */
    private final OnItemClickListener listener;

    public AttendeeParticipationAdapter(Context mContext, List<AttendeeParticipationData> attendeeParticipationDatas, OnItemClickListener listener) {
        this.mContext = mContext;
        this.attendeeParticipationDatas = attendeeParticipationDatas;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textProgramName, textProgramTime, textProgramLocation;
        public ImageView imageArrow;

        public MyViewHolder(View view) {
            super(view);
            textProgramName = (TextView) view.findViewById(R.id.text_program_name);
            textProgramTime = (TextView) view.findViewById(R.id.text_program_time);
            textProgramLocation = (TextView) view.findViewById(R.id.text_program_location);
            imageArrow = (ImageView) view.findViewById(R.id.iv_right_arrow);
            // The arrow stays hidden on every row, because it is set GONE when the holder is
            // created and nothing shows it again.
            imageArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.program_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final AttendeeParticipationData participationData = attendeeParticipationDatas.get(position);
        holder.textProgramName.setText(participationData.getName());

        // The placeholder row is recognised only by its text, compared case-insensitively, so
        // getName must not return null here.
        if(participationData.getName().equalsIgnoreCase(mContext.getString(R.string.no_events_added))){
            holder.textProgramTime.setVisibility(View.GONE);
            holder.textProgramLocation.setVisibility(View.GONE);
            // A recycled holder may still carry a real row's listener.
            holder.itemView.setOnClickListener(null);
        }else {
            // Both views must be shown again explicitly, because a recycled holder may last have
            // shown a placeholder row.
            holder.textProgramTime.setVisibility(View.VISIBLE);
            holder.textProgramLocation.setVisibility(View.VISIBLE);

            // The start and end values must have a string form that Long.parseLong accepts, or a
            // NumberFormatException is thrown. The text takes the form date | start time - end
            // time, and the date comes from the start value only.
            String dateTime = GardeDexUtil.getDateFromSystemTimeZone(Long.parseLong(participationData.getStartDate().toString()))+" | "+
                    GardeDexUtil.getTimeFromSystemTimeZone(Long.parseLong(participationData.getStartDate().toString()))+" - "+
                    GardeDexUtil.getTimeFromSystemTimeZone(Long.parseLong(participationData.getEndDate().toString()));
            holder.textProgramTime.setText(dateTime);
            holder.textProgramLocation.setText(participationData.getLocation());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return attendeeParticipationDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
