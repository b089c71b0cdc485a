/*
 * Renders a list of connections as RecyclerView rows showing full name, designation, company, an
 * optional last-seen hall, a profile photo and a match badge. Binding reads the constructor's list
 * by position. The photo loads through Picasso, with the user_profile drawable as placeholder and
 * error image. Taps on the row and on the location text go to two separate OnItemClickListener
 * callbacks, both keyed by position.
 */
package com.gardedex.founderforum.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.connect_list.ConnectListData;

import java.util.List;

public class ConnectAdapter extends RecyclerView.Adapter<ConnectAdapter.MyViewHolder> {
    private List<ConnectListData> connectListData;
    private Context mContext;
    private final OnItemClickListener listener;

    public ConnectAdapter(Context mContext, List<ConnectListData> connectListData, OnItemClickListener listener) {
        this.mContext = mContext;
        this.connectListData = connectListData;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textConnectName, textConnectDesig, textConnectRole, textConnectLocation, textMatch;
        public ImageView imgConnect;

        public MyViewHolder(View view) {
            super(view);
            textConnectName = (TextView) view.findViewById(R.id.text_connect_name);
            textConnectDesig = (TextView) view.findViewById(R.id.text_connect_desig);
            textConnectRole = (TextView) view.findViewById(R.id.text_connect_role);
            textConnectLocation = (TextView) view.findViewById(R.id.text_connect_location);
            textMatch = (TextView) view.findViewById(R.id.text_match);
            imgConnect = (ImageView) view.findViewById(R.id.image_connect_profile);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.connect_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ConnectListData connectData = connectListData.get(position);
        // The two name parts are joined with one space; a null part appears as the text null,
        // since Java string concatenation prints it that way.
        holder.textConnectName.setText(connectData.getFirstName() + " " + connectData.getLastName());
        holder.textConnectDesig.setText(connectData.getDesignation());
        holder.textConnectRole.setText(connectData.getCompany());

        // The location shows only when the location map exists and its hall name is non-empty. For
        // example, a hall name of Hall B fills the last_seen format string as its argument. Every
        // branch sets visibility, because holders are recycled and may still carry the state of an
        // earlier row.
        if (connectData.getLocationMap() != null) {
            holder.textConnectLocation.setVisibility(View.VISIBLE);
            if (!StringUtils.isNullOrEmpty(connectData.getLocationMap().getHallName())) {
                holder.textConnectLocation.setText(String.format(mContext.getString(R.string.last_seen), connectData.getLocationMap().getHallName()));
            }else{
                holder.textConnectLocation.setVisibility(View.GONE);
            }
        }else{
            holder.textConnectLocation.setVisibility(View.GONE);
        }

        // Calling into on the recycled ImageView through Picasso replaces any load still pending
        // for that view's previous row.
        if (!StringUtils.isNullOrEmpty(connectData.getImage())) {
            Picasso.with(mContext)
                    .load(connectData.getImage())
                    .error(R.drawable.user_profile)
                    .placeholder(R.drawable.user_profile)
                    .into(holder.imgConnect);
        }else{
            Picasso.with(mContext)
                    .load("null")
                    .error(R.drawable.user_profile)
                    .placeholder(R.drawable.user_profile)
                    .into(holder.imgConnect);
        }

        // Only a status of exactly 1 shows the match badge and any other value hides it;
        // getGripMatchStatus must not return null, since intValue is called on it.
        if(connectData.getGripMatchStatus().intValue() == 1){
            //match available
            holder.textMatch.setVisibility(View.VISIBLE);
        }else{
            holder.textMatch.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });

        // This listener is set even when the text is GONE, but a GONE view receives no touches, so
        // onLocationClick fires only for rows that show a hall name.
        holder.textConnectLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLocationClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return connectListData.size();
    }

    /**
     * Callers implement both methods; onLocationClick is reached only from the location text.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onLocationClick(int position);
    }
}
