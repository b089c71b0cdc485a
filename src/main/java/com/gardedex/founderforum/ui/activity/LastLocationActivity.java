/*
 * Lets the user review a list of halls passed in by the caller and returns them on back. onCreate
 * shows the "last_location_data" list through a LastLocationAdapter. onBackPressed sends the
 * adapter's list back as the result under the same key.
 */
package com.gardedex.founderforum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.adapters.LastLocationAdapter;
import com.gardedex.founderforum.models.conf_configuration.ConfigModel;
import com.gardedex.founderforum.models.conf_configuration.Hall;
import com.gardedex.founderforum.utils.GardeDexUtil;

import java.util.ArrayList;

public class LastLocationActivity extends FFBaseActivity {
	private String TAG = getClass().getSimpleName();
	private LastLocationAdapter mAdapter;
	private RecyclerView mRecyclerView;
	ArrayList<Hall> mListHallData = new ArrayList<Hall>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_interest);
		addToolbar(true, true,"");
		mListHallData.clear();
		// Replaces the field's list with the one from the intent, and the adapter below is built
		// on this list.
		mListHallData = getIntent().getParcelableArrayListExtra("last_location_data");
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_match_interest);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new LastLocationAdapter(mListHallData);
		mRecyclerView.setAdapter(mAdapter);
	}

	
	/**
	 * Loads the halls from the stored "config_file" JSON into the list. On malformed JSON,
	 * fromJson throws before the clear, so the error is logged and the list keeps its contents.
	 */
	private void getConfigData(){
		String json = GardeDexUtil.readFromFile(this, "config_file");
		Gson gSon = new Gson();
		try {
			Log.d(TAG, "getConfigData-->" + json);
			ConfigModel configModel = gSon.fromJson(json, ConfigModel.class);
			mListHallData.clear();
			mListHallData .addAll(configModel.getResponse().getData().getHall());

		} catch (JsonSyntaxException e) {
			Log.d(TAG, "getConfigData--->" + e.getMessage());
			e.printStackTrace();
		}
	}
	
	// Hands the halls, with their picks, back to the search.
	@Override
	public void onBackPressed() {
		// The result must be set before super.onBackPressed, which finishes the activity and then
		// delivers the result to the caller.
		setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("last_location_data", mAdapter.getLastLocations()));
		super.onBackPressed();
	}

	public LastLocationAdapter getAdapter() {
		return mAdapter;
	}
	
}
