/*
 * Binds chat messages to a sticky-header list. The adapter keeps the caller's list by reference
 * and changes it in place: add appends at the bottom, and addList inserts an older page on top.
 * Each row is laid out as incoming or outgoing by comparing its sender id with the chat id read
 * once from shared preferences. Binding the top row asks for more history, and a tap shows or
 * hides the row's time through a shared set.
 */
package com.gardedex.founderforum.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardedex.founderforum.R;
import com.gardedex.founderforum.utils.chat.PaginationHistoryListener;
import com.pelvarel.persistence.SharedPrefsUtils;
import com.quickblox.chat.model.QBChatMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Chat messages, oldest first, under a header per day. Own messages sit on the right; a tap on a
 * message shows its time.
 */
public class ChatAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private static final int TYPE_INCOMING = 0, TYPE_OUTGOING = 1;
    private LayoutInflater mInflater;
    private ArrayList<QBChatMessage> mMessages;
    private int mMyChatID;
    /**
     * Keyed by message, not by position, so a shown time stays shown after addList shifts
     * positions; membership follows QBChatMessage's equals and hashCode.
     */
    private HashSet<QBChatMessage> mExpandedMessages = new HashSet<>();
    /**
     * A 12-hour clock, e.g. a 14:05 send shows as "02:05 PM" in an English locale; both formats
     * use the default locale and time zone.
     */
    private SimpleDateFormat mTimeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    private SimpleDateFormat mDayFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
    private PaginationHistoryListener mPaginationHistoryListener;
    private OnItemInfoExpandedListener mOnItemInfoExpandedListener;

    public interface OnItemInfoExpandedListener {
        void onItemInfoExpanded(int position);
    }

    public ChatAdapter(Context context, ArrayList<QBChatMessage> messages) {
        mInflater = LayoutInflater.from(context);
        mMessages = messages;
        // A missing preference gives "0", and then only messages with sender id 0 count as
        // outgoing; a stored value that is not a whole number makes parseInt throw
        // NumberFormatException out of the constructor.
        mMyChatID = Integer.parseInt(SharedPrefsUtils.getSharedPrefString(context, "spf_user_data", "chat_id", "0"));
    }

    public void setPaginationHistoryListener(PaginationHistoryListener listener) {
        mPaginationHistoryListener = listener;
    }

    public void setOnItemInfoExpandedListener(OnItemInfoExpandedListener listener) {
        mOnItemInfoExpandedListener = listener;
    }

    public void add(QBChatMessage message) {
        mMessages.add(message);
        notifyDataSetChanged();
    }

    // older messages go on top
    public void addList(List<QBChatMessage> messages) {
        // Index 0 puts the page ahead of the current first message, in the page's own order, so a
        // page sorted oldest first keeps the whole list in time order.
        mMessages.addAll(0, messages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public QBChatMessage getItem(int position) {
        return mMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Integer senderID = getItem(position).getSenderId();
        // A null sender id counts as incoming; otherwise the Integer is unboxed and compared by
        // value.
        return senderID != null && senderID == mMyChatID ? TYPE_OUTGOING : TYPE_INCOMING;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Runs each time row 0 is bound, including rebinds from notifyDataSetChanged, so the
        // listener can be asked again before the page it asked for arrives.
        if (position == 0 && mPaginationHistoryListener != null) {
            mPaginationHistoryListener.downloadMore();
        }
        // ListView recycles views only within one view type, so the layout needs choosing only
        // when a view is inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(getItemViewType(position) == TYPE_OUTGOING
                    ? R.layout.list_item_chat_outgoing : R.layout.list_item_chat_incoming, parent, false);
        }
        final QBChatMessage message = getItem(position);
        TextView textTime = (TextView) convertView.findViewById(R.id.text_chat_time);
        ((TextView) convertView.findViewById(R.id.text_chat_message)).setText(message.getBody());
        // getDateSent is in seconds, and Date expects milliseconds.
        textTime.setText(mTimeFormat.format(new Date(message.getDateSent() * 1000)));
        textTime.setVisibility(mExpandedMessages.contains(message) ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remove returns true only when the time was showing, so taps alternate between
                // hiding and showing. Only showing calls the listener, with the position captured
                // when the row was bound.
                if (mExpandedMessages.remove(message)) {
                    notifyDataSetChanged();
                } else {
                    mExpandedMessages.add(message);
                    notifyDataSetChanged();
                    if (mOnItemInfoExpandedListener != null) {
                        mOnItemInfoExpandedListener.onItemInfoExpanded(position);
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_chat_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text_chat_header)).setText(
                mDayFormat.format(new Date(getItem(position).getDateSent() * 1000)));
        return convertView;
    }

    // one header per local day, e.g. 2016 * 1000 + 45 for 14 February 2016
    @Override
    public long getHeaderId(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getItem(position).getDateSent() * 1000);
        // Days of the year stay below 1000, so no two days share an id. Calendar uses the default
        // time zone, as mDayFormat does, so the grouping and the header label agree.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
