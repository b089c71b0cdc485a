/*
 * Shows one row per conversation from a list held by reference. updateList swaps in a new list and
 * redraws, and each bound row shows its unread badge only when the count is above zero.
 */
package com.gardedex.founderforum.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardedex.founderforum.R;
import com.quickblox.chat.model.QBDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversations: the name, the last message and the unread count.
 */
public class DialogsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<QBDialog> mDialogs;

    public DialogsAdapter(Context context, List<QBDialog> dialogs) {
        mInflater = LayoutInflater.from(context);
        mDialogs = dialogs;
    }

    /**
     * Only the reference changes, so later edits to the passed list are seen on the adapter's next
     * redraw.
     */
    public void updateList(ArrayList<QBDialog> dialogs) {
        mDialogs = dialogs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDialogs.size();
    }

    @Override
    public QBDialog getItem(int position) {
        return mDialogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_dialog, parent, false);
        }
        QBDialog dialog = getItem(position);
        ((TextView) convertView.findViewById(R.id.text_dialog_name)).setText(dialog.getName());
        ((TextView) convertView.findViewById(R.id.text_dialog_last_message)).setText(dialog.getLastMessage());
        TextView textUnread = (TextView) convertView.findViewById(R.id.text_dialog_unread);
        textUnread.setText(String.valueOf(dialog.getUnreadMessageCount()));
        // The count text is set even when it is zero, but the badge is then hidden.
        textUnread.setVisibility(dialog.getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
