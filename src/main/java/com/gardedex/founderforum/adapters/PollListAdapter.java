/*
 * Binds poll items into RecyclerView rows in one of two modes. If a poll is open and the delegate
 * has not voted, the row shows one radio button per option. Every choice is recorded in the public
 * mListVoteData list, which holds at most one entry per poll. Otherwise the row shows the delegate
 * message and one bar per option, scaled against the poll's total votes. The inflater is cached in
 * onCreateViewHolder and reused by the results branch of onBindViewHolder, which relies on
 * RecyclerView creating a holder before it binds one.
 */
package com.gardedex.founderforum.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.poll_list.Option;
import com.gardedex.founderforum.models.poll_list.PollListData;
import com.gardedex.founderforum.models.poll_vote.VoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView Adapter Class for displaying polls list items at Polls Screen.
 */
public class PollListAdapter extends RecyclerView.Adapter<PollListAdapter.MyViewHolder> {
    private String TAG = getClass().getSimpleName();
    private List<PollListData> mListPoll = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * One VoteData per poll id, both stored as strings. A later choice on the same poll overwrites
     * the option id instead of adding a second entry.
     */
    public List<VoteData> mListVoteData = new ArrayList<VoteData>();
    /**
     * Pixel offsets read once from dimension resources. The left value is also used for right
     * margins and padding, so rows are horizontally symmetric.
     */
    private int mPaddingLeft, mPaddingTop;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textVoteStatusTitle;
        public TextView textQuestion;
        public RadioGroup layoutOptions;
        public LinearLayout layoutVoteBar;

        public MyViewHolder(View view) {
            super(view);
            textVoteStatusTitle = (TextView) view.findViewById(R.id.text_vote_status_title);
            textQuestion = (TextView) view.findViewById(R.id.text_que);
            layoutOptions = (RadioGroup) view.findViewById(R.id.radiogroup);
            layoutVoteBar = (LinearLayout) view.findViewById(R.id.layout_votebar);
        }
    }

    public PollListAdapter(Context context, List<PollListData> listPoll)
    {
        mContext = context;
        mListPoll = listPoll;
        mPaddingLeft = mContext.getResources().getDimensionPixelOffset(R.dimen._15sdp);
        mPaddingTop = mContext.getResources().getDimensionPixelOffset(R.dimen._3sdp);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored in a field because onBindViewHolder inflates the vote bars with it.
        inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.poll_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final PollListData pollListData = mListPoll.get(position);
        holder.textQuestion.setText(pollListData.getQuestion());

        // Status 1 with no vote from the delegate means options mode. Any other status, or an
        // existing vote, falls through to the results mode.
        if(pollListData.getStatus() == 1 && !pollListData.getDelegateVoted()) //Open for voting
        {
            //Show options
            holder.layoutOptions.setVisibility(View.VISIBLE);
            holder.layoutVoteBar.setVisibility(View.GONE);
            holder.textVoteStatusTitle.setVisibility(View.GONE);

            // Holders are recycled, so without clearing, buttons from the previously bound poll
            // would pile up in the group.
            holder.layoutOptions.removeAllViews();
            for(Option option : pollListData.getOption())
            {
                //Dynamically create radio options
                RadioButton rbn = new RadioButton(mContext);
                // Each button's id is the option id, so checkedId in the listener below is already
                // the option id to record. The ids must be distinct within one poll for the group
                // to tell the buttons apart.
                rbn.setId(option.getOptionId());
                rbn.setText(option.getOption());
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RecyclerView.LayoutParams
                        .MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(mPaddingLeft, 0, mPaddingLeft, 0);
                rbn.setLayoutParams(layoutParams);
                holder.layoutOptions.addView(rbn);

            }

            // The listener is replaced on every bind and closes over this row's pollListData, so a
            // recycled holder records choices under the poll it currently shows.
            holder.layoutOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    Log.d(TAG , "radio btn id --> "+ checkedId);
                    boolean isExist = false;
                    for(VoteData objVoteData : mListVoteData)
                    {
                        // Linear search by poll id, compared as strings ignoring case. The cost
                        // grows with the number of polls already answered.
                        if(objVoteData.getPollId().equalsIgnoreCase(String.valueOf(pollListData .getPollId())))
                        {
                            objVoteData.setOptionId(String.valueOf(checkedId));
                            isExist = true;
                            break;
                        }
                    }

                    // The first choice for a poll adds an entry. For example, picking option 7 and
                    // then option 9 on poll 3 leaves the single entry (poll 3, option 9).
                    if(!isExist)
                    {
                        VoteData objVoteData = new VoteData();
                        objVoteData.setPollId(String.valueOf(pollListData .getPollId()));
                        objVoteData.setOptionId(String.valueOf(checkedId));
                        mListVoteData .add(objVoteData);
                    }
                }
            });


        }
        else
        {
            //Show vote count
            holder.layoutOptions.setVisibility(View.GONE);
            holder.textVoteStatusTitle.setVisibility(View.VISIBLE);
            holder.layoutVoteBar.setVisibility(View.VISIBLE);
            holder.textVoteStatusTitle.setText(pollListData.getDelegateMessage());

            // Cleared for the same recycling reason as the option buttons.
            holder.layoutVoteBar.removeAllViews();
            int count =1;
            for(Option option : pollListData.getOption())
            {
                //inflate
                View child = inflater.inflate(R.layout.layout_vote_bar, null);

                TextView myTextView = (TextView)child.findViewById(R.id.text_vote_bar);
                myTextView.setText(option.getOption());
                TextRoundCornerProgressBar roundCornerProgressBar = (TextRoundCornerProgressBar) child.findViewById(R.id.vote_progress_bar);
                // The bar's maximum is the poll's total votes and its progress is this option's
                // count, so bar length is the option's share.
                roundCornerProgressBar.setMax(pollListData.getTotalVote());
                roundCornerProgressBar.setProgress(option.getVoteCount());

                // The float cast avoids integer division. For example, 3 of 8 votes gives 37.5,
                // which truncates to 37 and displays as "37%". A share under 1% truncates to 0 and
                // gets an empty label.
                float percentage = (option.getVoteCount()/(float)pollListData.getTotalVote())*100;
                int finalPer = (int)percentage;
                if(finalPer > 0) {
                    roundCornerProgressBar.setProgressText(finalPer + "%");
                }
                else
                {
                    roundCornerProgressBar.setProgressText("");
                }

                child.setPadding(mPaddingLeft, mPaddingTop, mPaddingLeft, mPaddingTop);
                holder.layoutVoteBar.addView(child);
                count++;
            }


        }
    }

    @Override
    public int getItemCount() {
        return mListPoll.size();
    }
}
