/*
 * Lists halls as checkable rows and records each tick on the Hall objects themselves, so the
 * caller reads the choices back through getLastLocations, which returns the same list passed to
 * the constructor. Tapping anywhere on a row is forwarded to its checkbox, so both paths run the
 * one checkbox listener.
 */
package com.gardedex.founderforum.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.conf_configuration.Hall;

import java.util.ArrayList;

public class LastLocationAdapter extends RecyclerView.Adapter<LastLocationAdapter.ViewHolder> {

    private String TAG = getClass ().getSimpleName ();
    /**
     * Replaced by the constructor argument; the adapter shares, and changes, that list instead of
     * copying it.
     */
    ArrayList<Hall> mListHallData = new ArrayList<Hall> ();

    public LastLocationAdapter(ArrayList<Hall> list) {
        this.mListHallData = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from (parent.getContext ())
                .inflate (R.layout.match_interest_row, parent, false);

        // create ViewHolder
        ViewHolder viewHolder = new ViewHolder (itemLayoutView);
        return viewHolder;
    }
    
    
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final int pos = position;
        viewHolder.tvName.setText (mListHallData.get (position).getTitle ());
        // The checked state comes from the Hall on every bind, so a recycled row shows its new
        // hall's choice.
        viewHolder.chkSelected.setChecked (mListHallData.get (position).isSelected ());
        viewHolder.chkSelected.setTag (mListHallData.get (position));

        viewHolder.mCheckBoxLayout.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relies on the row layout: the row's first child is a RelativeLayout whose second
                // child is the checkbox, and a change to match_interest_row breaks these casts.
                RelativeLayout layout = (RelativeLayout) ((LinearLayout) view).getChildAt (0);
                CheckBox cb = (CheckBox) layout.getChildAt (1);
                // performClick toggles the checkbox and then runs its click listener, so row taps
                // and direct taps store state the same way.
                cb.performClick ();
            }
        });

        viewHolder.chkSelected.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                Hall hall = (Hall) cb.getTag ();
                // The tag and the list entry at pos are normally the same Hall, so both writes set
                // the same flag.
                hall.setSelected (cb.isChecked ());
                mListHallData.get (pos).setSelected (cb.isChecked ());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListHallData.size ();
    }

    public ArrayList<Hall> getLastLocations() {
        return mListHallData;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mCheckBoxLayout;
        public TextView tvName;
        public CheckBox chkSelected;

        public ViewHolder(View itemLayoutView) {
            super (itemLayoutView);

            mCheckBoxLayout = (LinearLayout) itemLayoutView.findViewById (R.id.checkbox_row);
            tvName = (TextView) itemLayoutView.findViewById (R.id.tv_name);
            chkSelected = (CheckBox) itemLayoutView.findViewById (R.id.chkSelected);
        }

    }
}
