/*
 * Feeds a list of session questions to a list view, one row per question showing its text, its
 * like count and a like icon. The adapter keeps the caller's list by reference, so the caller's
 * later changes to that list show up the next time the view asks for rows. Rows the user has
 * already liked show the selected icon and do nothing when tapped. On other rows, a tap on the
 * icon passes the row position to the listener.
 */
package com.gardedex.founderforum.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.get_session_question.GetQuestionData;

import java.util.List;

/**
 * List Adapter Class for displaying MyQuestionList at Panel Discussion page.
 */
public class PanelQAListAdapter extends BaseAdapter {
    private Context mContext;
    private List<GetQuestionData> questionData;
    /**
     * Called only from a tap on the like icon of a row the user has not liked yet.
     */
    private final OnItemClickListener listener;
    private LayoutInflater layoutInflater;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PanelQAListAdapter(Context context, List<GetQuestionData>questionData,
                              OnItemClickListener listener) {
        mContext = context;
        this.questionData = questionData;
        this.listener = listener;
        // The inflater is fetched once from the context and reused for every row.
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return questionData.size();
    }

    @Override
    public Object getItem(int position) {
        return questionData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move whenever the list contents change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Get view for row item
        View rowView = layoutInflater.inflate(R.layout.question_list_row , null);

        // A new row is inflated on every call and convertView is ignored, so these lookups never
        // see views left over from another question.
        TextView textQuestion = (TextView) rowView.findViewById(R.id.text_question);
        TextView textLikeCount = (TextView) rowView.findViewById(R.id.text_question_like_count);
        ImageView imageLike = (ImageView) rowView.findViewById(R.id.image_question_like);

        textQuestion.setText(questionData.get(position).getQuestion());
        textLikeCount.setText(String.valueOf(questionData.get(position).getLikeCount()));

        // A liked row gets no click listener. Because the row view is new, there is no earlier
        // listener on the icon that would need clearing.
        if (questionData.get(position).getUserLike())
        {
            imageLike.setImageResource(R.drawable.like_selected);
        }
        else
        {
            imageLike.setImageResource(R.drawable.like);
            imageLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the row is built and is handed unchanged to
                    // the caller.
                    listener.onItemClick(position);
                }
            });
        }
        return rowView;
    }
}
