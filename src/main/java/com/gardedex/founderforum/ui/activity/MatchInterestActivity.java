package com.gardedex.founderforum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gardedex.founderforum.R;
import com.gardedex.founderforum.adapters.MatchInterestAdapter;
import com.gardedex.founderforum.models.my_profile.MatchInterest;

import java.util.ArrayList;

public class MatchInterestActivity extends FFBaseActivity {
    private String TAG = this.getClass().getSimpleName();

    ArrayList<MatchInterest> mMatchInterestList = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private MatchInterestAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_interest);

        addToolbar(true, true, "");
        mMatchInterestList = new ArrayList<MatchInterest>();
        mMatchInterestList = getIntent().getParcelableArrayListExtra("match_interest_data");
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_match_interest);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MatchInterestAdapter(mMatchInterestList);
        mRecyclerView.setAdapter(mAdapter);
    }

    // Hands the interests, with their picks, back to the profile.
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("match_interest_data", mAdapter.getMatchInterests()));
        super.onBackPressed();
    }

    public MatchInterestAdapter getAdapter() {
        return mAdapter;
    }
}
