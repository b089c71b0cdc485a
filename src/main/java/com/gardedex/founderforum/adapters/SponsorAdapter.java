/*
 * Shows sponsors in a RecyclerView, each row holding a name and a logo image loaded through
 * Picasso. A row tap hands the row position to the listener. The displayed list is the caller's
 * list itself: filter clears it and refills it from a private copy taken in the constructor or by
 * updateData. A name filter therefore can be loosened again without losing entries.
 */
package com.gardedex.founderforum.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.sponsor_list.SponsorListData;

import java.util.ArrayList;
import java.util.List;

public class SponsorAdapter extends RecyclerView.Adapter<SponsorAdapter.MyViewHolder> {
    private Context mContext;
    private List<SponsorListData> sponsorsData;
    private String TAG = getClass().getSimpleName();
    /**
     * Base copy that filter draws from. Without it, clearing sponsorsData would drop the entries
     * that are currently hidden.
     */
    private List<SponsorListData> arraylist;

    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public SponsorAdapter(Context context, List<SponsorListData> sponsorData, OnItemClickListener listener) {
        mContext = context;
        sponsorsData = sponsorData;
        this.arraylist = new ArrayList<SponsorListData>();
        this.arraylist.addAll(sponsorData);
        this.listener = listener;
    }

    /**
     * Snapshots the current displayed list as the new base. If a filter is active, later filters
     * can only search that subset.
     */
    public void updateData() {
        this.arraylist = new ArrayList<SponsorListData>();
        this.arraylist.addAll(sponsorsData);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sponsor_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SponsorListData sponsorListData = sponsorsData.get(position);
        holder.textSponsorName.setText(sponsorListData.getName());
        // A logo URL that is non-empty is loaded, with the loading drawable as both the
        // placeholder and the error image.
        if (!StringUtils.isNullOrEmpty(sponsorListData.getLogo()))
            Picasso.with(mContext).load(sponsorListData.getLogo()).error(R.drawable.ic_loading).placeholder(R.drawable.ic_loading).into(holder.imgSponsor);
        else {
            // No logo still issues a request with the same drawables, so the reused image view is
            // reset instead of keeping another sponsor's logo.
            Picasso.with(mContext).load("null").error(R.drawable.ic_loading).placeholder(R.drawable.ic_loading).into(holder.imgSponsor);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed at bind time. After filter refreshes the list, rows are
                // rebound, so it matches the filtered list.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sponsorsData.size();
    }

    // Filter Class
    public void filter(String charText) {
        Log.d(TAG, "filter-->" + charText + "--" + arraylist.size());
        sponsorsData.clear();
        // Empty search text restores the full base list.
        if (charText.length() == 0) {
            sponsorsData.addAll(arraylist);
        } else {
            for (SponsorListData wp : arraylist) {
                Log.d(TAG, "filter--->>" + wp.getName() + "---" + charText);
                // Case-insensitive substring match on the name, so "tech" keeps a sponsor named
                // "FinTech Labs".
                if (wp.getName().toLowerCase().contains(charText.toLowerCase())) {
                    sponsorsData.add(wp);
                }
            }
        }
        // A full refresh, because the filter can change any number of rows.
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textSponsorName;
        public ImageView imgSponsor;

        public MyViewHolder(View view) {
            super(view);

            textSponsorName = (TextView) view.findViewById(R.id.text_sponsor_name);
            imgSponsor = (ImageView) view.findViewById(R.id.img_sponsor);
        }
    }
}
