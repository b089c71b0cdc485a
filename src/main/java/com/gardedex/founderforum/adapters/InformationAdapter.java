/*
 * Shows sponsor rows with a name and a logo taken from a drawable resource, in the same way as the
 * sponsor adapter with remote logos: the caller's list is shown and filtered in place, a private
 * copy keeps the full set, and taps go to the listener by position.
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

import com.squareup.picasso.Picasso;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.sponsor_list.SponsorListData;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.MyViewHolder> {

    private String TAG = getClass ().getSimpleName ();
    private Context mContext;
    private List<SponsorListData> sponsorsData;
    private List<SponsorListData> arraylist;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textSponsorName;
        public ImageView imgSponsor;

        public MyViewHolder(View view) {
            super(view);
            textSponsorName = (TextView) view.findViewById(R.id.text_sponsor_name);
            imgSponsor = (ImageView) view.findViewById(R.id.img_sponsor);
        }
    }


    public InformationAdapter(Context mContext, List<SponsorListData> sponsorsData, OnItemClickListener listener) {
        this.mContext = mContext;
        this.sponsorsData = sponsorsData;
        arraylist = new ArrayList ();
        arraylist.addAll (sponsorsData);
        this.listener = listener;
    }

    /**
     * Refresh the snapshot only while sponsorsData holds every row, or the filtered subset becomes
     * the new full set.
     */
    public void updateData() {
        arraylist = new ArrayList ();
        arraylist.addAll (sponsorsData);
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from (parent.getContext ())
                .inflate (R.layout.sponsor_list_row, parent, false);

        return new MyViewHolder (itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SponsorListData sponsorListData = sponsorsData.get (position);
        holder.textSponsorName.setText (sponsorListData.getName ());
        // Reset on every bind so a recycled holder's image view has a transparent background.
        holder.imgSponsor.setBackgroundResource (R.color.fully_transparent);
        // Picasso loads a resource id here; getDrawableLogo must be non-null, since unboxing with
        // intValue throws on null.
        Picasso.with (mContext).load (sponsorListData.getDrawableLogo ().intValue ()).into(holder.imgSponsor);
        holder.itemView.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick (position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sponsorsData.size ();
    }

    /**
     * Case-insensitive substring match on names against the snapshot: searching "ph" over Alpha
     * and Beta keeps Alpha, and an empty string restores all rows; searchStr and every name must
     * be non-null.
     */
    public void filter(String searchStr) {
        Log.d (TAG, "filter-->" + searchStr + "--" + arraylist.size ());
        sponsorsData.clear ();
        if (searchStr.length () == 0) {
            sponsorsData.addAll (arraylist);
        } else {
            for (SponsorListData wp : arraylist) {
                Log.d (TAG, "filter--->>" + wp.getName () + "---" + searchStr);
                if (wp.getName ().toLowerCase ().contains (searchStr.toLowerCase ())) {
                    sponsorsData.add (wp);
                }
            }
        }
        notifyDataSetChanged ();
    }

    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
