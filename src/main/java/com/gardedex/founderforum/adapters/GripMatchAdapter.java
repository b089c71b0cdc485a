/*
 * Builds delegate cards for an AdapterView from a list of grip entries, filling each card with the
 * delegate's name, role, company, photo, last-seen hall, interests and a potential-match line.
 * Rows are recycled through a ViewHolder kept in the view tag, so each branch sets visibility or
 * content both ways to clear what a previous delegate left. When the context is WhoIsHereActivity,
 * each bound holder is also published to a static field there, and the two stacked background
 * layers fade out depending on how many cards the list holds.
 */
package com.gardedex.founderforum.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvarel.utils.StringUtils;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.grip_match.DelegateData;
import com.gardedex.founderforum.models.grip_match.GripData;
import com.gardedex.founderforum.ui.activity.WhoIsHereActivity;

import java.util.List;

public class GripMatchAdapter extends BaseAdapter {

    /**
     * Caches the card's child views, found once per inflated row, so a recycled row skips the
     * lookups.
     */
    public static class ViewHolder {
        public TextView textName;
        public TextView textDesignation;
        public TextView textCompany;
        public TextView textLastSeen;

        public TextView textLookingToMeet;
        public TextView textInterestedIn;
        public TextView textPotentialMatch;

        public TextView textLookingToMeetHeading;
        public TextView textInterestedInHeading;
        public TextView textPotentialMatchHeading;

        public FrameLayout background;
        public View backgroundTwo;

        public LinearLayout layoutLookingToMeet;
        public LinearLayout layoutInterestedIn;
        public LinearLayout layoutPotentialMatch;

        public ImageView imgUser;
    }

    private List<GripData> gripList;
    private Context mContext;

    public GripMatchAdapter(List<GripData> gripList, Context mContext) {
        this.gripList = gripList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return gripList.size ();
    }

    /**
     * Returns the position itself rather than the GripData entry, so callers wanting the data must
     * index gripList.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder;
        // A null convertView means a fresh row: inflate it and store the holder as its tag;
        // otherwise the holder comes back from the tag.
        if (rowView == null) {
            rowView = LayoutInflater.from (parent.getContext ()).inflate (R.layout.item, parent, false);
            viewHolder = new ViewHolder ();
            viewHolder.textName = (TextView) rowView.findViewById (R.id.text_connect_name);
            viewHolder.textDesignation = (TextView) rowView.findViewById (R.id.text_connect_desig);
            viewHolder.textCompany = (TextView) rowView.findViewById (R.id.text_connect_role);
            viewHolder.textLastSeen = (TextView) rowView.findViewById (R.id.text_connect_last_seen);

            viewHolder.textLookingToMeet = (TextView) rowView.findViewById (R.id.text_looking_to_meet);
            viewHolder.textInterestedIn = (TextView) rowView.findViewById (R.id.text_interestedin);
            viewHolder.textPotentialMatch = (TextView) rowView.findViewById (R.id.text_potential_match);

            viewHolder.textLookingToMeetHeading = (TextView) rowView.findViewById (R.id.text_looking_to_meet_heading);
            viewHolder.textInterestedInHeading = (TextView) rowView.findViewById (R.id.text_interestedin_heading);
            viewHolder.textPotentialMatchHeading = (TextView) rowView.findViewById (R.id.text_potential_match_heading);

            viewHolder.background = (FrameLayout) rowView.findViewById (R.id.background);
            viewHolder.backgroundTwo = rowView.findViewById (R.id.background_two);

            viewHolder.layoutLookingToMeet = (LinearLayout) rowView.findViewById (R.id.layout_looking_to_meet);
            viewHolder.layoutInterestedIn = (LinearLayout) rowView.findViewById (R.id.layout_interestedin);
            viewHolder.layoutPotentialMatch = (LinearLayout) rowView.findViewById (R.id.layout_potential_match);

            viewHolder.imgUser = (ImageView) rowView.findViewById (R.id.image_connect_profile);
            rowView.setTag (viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag ();
        }

        // Fill data
        DelegateData delegateData = gripList.get (position).getDelegateData ();

        // Concatenating with an empty string turns each value into a String before it reaches
        // setText.
        viewHolder.textName.setText ("" + delegateData.getName ());
        viewHolder.textDesignation.setText ("" + delegateData.getDesignation ());
        viewHolder.textCompany.setText ("" + delegateData.getCompany ());
        // A non-empty image path is loaded by Glide into the card's photo.
        if (!StringUtils.isNullOrEmpty (delegateData.getImage ())) {
            Glide.with (mContext)
                    .load (delegateData.getImage ())
                    .into (viewHolder.imgUser);
        } else {
            // A recycled card shows the default picture, not the last delegate's photo.
            Glide.clear (viewHolder.imgUser);
            viewHolder.imgUser.setImageResource (R.drawable.user_profile);
        }
        // Last seen shows only when there is a location map with a non-empty hall name, formatted
        // into the last_seen string; INVISIBLE rather than GONE keeps the card's layout from
        // shifting.
        if (delegateData.getLocationMap () != null) {
            viewHolder.textLastSeen.setVisibility (View.VISIBLE);
            if (!StringUtils.isNullOrEmpty (delegateData.getLocationMap ().getHallName ())) {
                viewHolder.textLastSeen.setText (String.format (mContext.getString (R.string.last_seen),
                        delegateData.getLocationMap ().getHallName ()));
            } else {
                viewHolder.textLastSeen.setVisibility (View.INVISIBLE);
            }
        } else {
            viewHolder.textLastSeen.setVisibility (View.INVISIBLE);
        }

        // Both interest lists must be non-null; a list such as [A, B] is shown as "A, B", and an
        // empty one hides its section.
        if (delegateData.getMatchInterests ().isEmpty ()) {
            viewHolder.layoutLookingToMeet.setVisibility (View.INVISIBLE);
            viewHolder.textLookingToMeet.setVisibility (View.INVISIBLE);
        } else {
            viewHolder.layoutLookingToMeet.setVisibility (View.VISIBLE);
            viewHolder.textLookingToMeet.setVisibility (View.VISIBLE);
            viewHolder.textLookingToMeet.setText (TextUtils.join (", ", delegateData.getMatchInterests ()));
        }

        if (delegateData.getSubjectInterests ().isEmpty ()) {
            viewHolder.layoutInterestedIn.setVisibility (View.INVISIBLE);
            viewHolder.textInterestedIn.setVisibility (View.INVISIBLE);
        } else {
            viewHolder.layoutInterestedIn.setVisibility (View.VISIBLE);
            viewHolder.textInterestedIn.setVisibility (View.VISIBLE);
            viewHolder.textInterestedIn.setText (TextUtils.join (", ", delegateData.getSubjectInterests ()));
        }

        // getAnswer must be non-null; only "no" in any letter case hides the potential-match
        // section, and every other answer shows it with the delegate's name in match_text.
        if (delegateData.getAnswer ().equalsIgnoreCase ("no")) {
            viewHolder.layoutPotentialMatch.setVisibility (View.INVISIBLE);
            viewHolder.textPotentialMatch.setVisibility (View.INVISIBLE);
        } else {
            viewHolder.layoutPotentialMatch.setVisibility (View.VISIBLE);
            viewHolder.textPotentialMatch.setVisibility (View.VISIBLE);
            viewHolder.textPotentialMatch.setText (String.format (mContext.getString (R.string.match_text), delegateData.getName ()));
        }

        // WhoIsHereActivity shares this static field and sees the holder from the most recent
        // getView call, since each bind overwrites it.
        if (mContext instanceof WhoIsHereActivity) {
            WhoIsHereActivity.mGripMatchViewHolder = viewHolder;
        }

        // Hide the stacked card backgrounds when there are too few cards, and show them again
        // on a recycled card when there are enough
        if (gripList.size () < 3) {
            viewHolder.backgroundTwo.setAlpha (0.0f);
        } else {
            viewHolder.backgroundTwo.setAlpha (1.0f);
        }
        if (gripList.size () < 2) {
            viewHolder.background.setAlpha (0.0f);
        } else {
            viewHolder.background.setAlpha (1.0f);
        }

        return rowView;
    }
}
