/*
 * Lists sponsors as RecyclerView rows with a name and a logo, and filters them by a
 * case-insensitive name search. The adapter binds from the list passed to its constructor and
 * keeps a separate copy as the full set. filter rebuilds the shown list from that copy, and
 * updateData refreshes the copy from whatever the shown list holds at that moment. Row taps report
 * the position within the currently shown, possibly filtered, list.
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
import com.gardedex.founderforum.models.disruptive_demos_list.SponsorListData;

import java.util.ArrayList;
import java.util.List;

public class DisruptiveDemosAdapter extends RecyclerView.Adapter<DisruptiveDemosAdapter.MyViewHolder> {
    private String TAG = "SponsorAdapter";
    /**
     * sponsorsData is the caller's own list object, which filter rewrites in place; arraylist is
     * the adapter's own copy of the full set.
     */
    private List<SponsorListData> sponsorsData,arraylist;
    private Context mContext;
    private final OnItemClickListener listener;

    public DisruptiveDemosAdapter(Context mContext, List<SponsorListData> sponsorData, OnItemClickListener listener) {
        this.mContext = mContext;
        this.sponsorsData = sponsorData;
        this.arraylist = new ArrayList<SponsorListData>();
        this.arraylist.addAll(sponsorsData);
        this.listener = listener;
    }

    /**
     * Call this after the caller changes its list and before filtering, or filter will bring back
     * the older copy; calling it while a filter is active makes the filtered subset the new full
     * set.
     */
    public void updateData(){
        this.arraylist = new ArrayList<SponsorListData>();
        this.arraylist.addAll(sponsorsData);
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

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sponsor_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Positions index the shared, possibly filtered list, so a caller reading its own list at
        // the reported position gets the same item.
        final SponsorListData sponsorListData = sponsorsData.get(position);

        holder.textSponsorName.setText(sponsorListData.getName());

        if (!StringUtils.isNullOrEmpty(sponsorListData.getLogo())) {
            Picasso.with(mContext)
                    .load(sponsorListData.getLogo())
                    .error(R.drawable.ic_loading)
                    .placeholder(R.drawable.ic_loading)
                    .into(holder.imgSponsor);
        }else{
            Picasso.with(mContext)
                    .load("null")
                    .error(R.drawable.ic_loading)
                    .placeholder(R.drawable.ic_loading)
                    .into(holder.imgSponsor);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sponsorsData.size();
    }

    /**
     * An empty search restores every item from the copy. Otherwise each item whose lowercased name
     * contains the lowercased query is kept in order; for example, the query ACME keeps Acme Labs
     * and Big Acme. Every name must be non-null.
     */
    public void filter(String searchStr) {
        Log.d(TAG, "filter-->" + searchStr + "--" + arraylist.size());
        sponsorsData.clear();
        if (searchStr.length() == 0) {
            sponsorsData.addAll(arraylist);
        } else {
            for (SponsorListData sponsorListData : arraylist) {
                Log.d(TAG, "filter--->>" + sponsorListData.getName()+"---"+searchStr);
                if (sponsorListData.getName().toLowerCase().contains(searchStr.toLowerCase())) {
                    sponsorsData.add(sponsorListData);
                }
            }
        }
        // A full refresh is sent because any number of rows may have been removed or added.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
