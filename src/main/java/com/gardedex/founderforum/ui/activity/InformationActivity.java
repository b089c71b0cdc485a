/*
 * Shows a fixed list of seven information rows and opens a page for the one tapped. onCreate
 * builds the rows with createInformationData, then hands that list to an InformationAdapter and
 * registers this activity as its click listener. onItemClick looks the tapped row up in the list
 * by position and routes on its logo drawable. Six rows open WebViewActivity with a URL read from
 * the "spf_config_data" preferences, and the settings row opens SettingActivity.
 */
package com.gardedex.founderforum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelvarel.persistence.SharedPrefsUtils;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.adapters.InformationAdapter;
import com.gardedex.founderforum.models.sponsor_list.SponsorListData;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends FFBaseActivity implements InformationAdapter.OnItemClickListener{

	String TAG = getClass().getSimpleName();
	private RecyclerView mRecyclerViewSponsors;
	private InformationAdapter mSponsorAdapter;
	/**
	 * Passed to the adapter in onCreate, and onItemClick indexes it by the clicked position, so it
	 * must hold the rows in the order the adapter shows them.
	 */
	List<SponsorListData> mListSponsorData = new ArrayList<SponsorListData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		addToolbar(true, true,"");

		// Fills the list before it is passed to the adapter below, so the list is complete when
		// the adapter is built.
		createInformationData();
		mRecyclerViewSponsors 			= (RecyclerView) findViewById(R.id.recycler_view_sponsor);
		RecyclerView.LayoutManager layoutManager   	= new LinearLayoutManager(this);
		mRecyclerViewSponsors.setLayoutManager(layoutManager);

		mRecyclerViewSponsors.setItemAnimator(new DefaultItemAnimator());
		mSponsorAdapter = new InformationAdapter(this, mListSponsorData, this);
		mRecyclerViewSponsors.setAdapter(mSponsorAdapter);
	}

	@Override
	public void onItemClick(int position) {
		// Routing is by the row's logo resource, not its position, so reordering
		// createInformationData does not change where a row leads. A logo with no case here makes
		// the tap do nothing.
		switch (mListSponsorData.get(position).getDrawableLogo())
		{
			case R.drawable.about_app:
				Intent intentAboutApp = new Intent(this, WebViewActivity.class);
				// Each web row reads its URL from the same preferences file under its own key,
				// with an empty string when the key is absent. The URL reaches WebViewActivity
				// through the "web_view_url" extra.
				String aboutAppURL = SharedPrefsUtils.getSharedPrefString(this, "spf_config_data", "about_app_url", "");
				intentAboutApp.putExtra("web_view_url", aboutAppURL);
				startActivity(intentAboutApp);
				break;

			case R.drawable.about_event:
				Intent intentAboutEvent = new Intent(this, WebViewActivity.class);
				String aboutConfURL = SharedPrefsUtils.getSharedPrefString(this, "spf_config_data", "about_conference_url", "");
				intentAboutEvent.putExtra("web_view_url", aboutConfURL);
				startActivity(intentAboutEvent);
				break;

			case R.drawable.about_grip:

				Intent intentAboutGrip = new Intent(this, WebViewActivity.class);
				String aboutGripURL = SharedPrefsUtils.getSharedPrefString(this, "spf_config_data", "about_grip_url", "");
				intentAboutGrip.putExtra("web_view_url", aboutGripURL);
				startActivity(intentAboutGrip);
				break;

			case R.drawable.attendee:

				Intent intentAttendeeHeatMap = new Intent(this, WebViewActivity.class);
				String heatMapURL = SharedPrefsUtils.getSharedPrefString(this, "spf_config_data", "heat_map_url", "");
				intentAttendeeHeatMap.putExtra("web_view_url", heatMapURL);
				startActivity(intentAttendeeHeatMap);
				break;

			case R.drawable.help_desk:

				Intent intentHelpDesk = new Intent(this, WebViewActivity.class);

				String helpdeskURL = SharedPrefsUtils.getSharedPrefString(this, "spf_config_data", "help_desk_url", "");
				intentHelpDesk.putExtra("web_view_url", helpdeskURL);
				startActivity(intentHelpDesk);
				break;

			case R.drawable.venue:

				Intent intentMap = new Intent(this, WebViewActivity.class);
				String mapURL = SharedPrefsUtils.getSharedPrefString(this, "spf_config_data", "map_url", "");
				intentMap.putExtra("web_view_url", mapURL);
				startActivity(intentMap);
				break;

			case R.drawable.setting:

				// Settings is the only row that does not open a web view.
				startActivity(new Intent(this, SettingActivity.class));
				break;
		}

	}




	/**
	 * Appends rows in display order: help desk, venue map, attendee heat map, about event, about
	 * app, about grip, then settings. Each row pairs a localized name with a logo drawable, and
	 * that logo is also the key onItemClick switches on, so every logo must be unique among the
	 * rows. It is called once from onCreate; a second call would append a duplicate set.
	 */
	private void createInformationData() {
		SponsorListData helpDeskData = new SponsorListData();
		helpDeskData.setName(getString(R.string.ia_helpdesk));
		helpDeskData.setDrawableLogo(R.drawable.help_desk);
		mListSponsorData.add(helpDeskData);

		SponsorListData venueData = new SponsorListData();
		venueData.setName(getString(R.string.ia_venuemap));
		venueData.setDrawableLogo(R.drawable.venue);
		mListSponsorData.add(venueData);

		SponsorListData attendeeData = new SponsorListData();
		attendeeData.setName(getString(R.string.ia_attendeeheatmap));
		attendeeData.setDrawableLogo(R.drawable.attendee);
		mListSponsorData.add(attendeeData);

		SponsorListData aboutEventData = new SponsorListData();
		aboutEventData.setName(getString(R.string.ia_aboutevent));
		aboutEventData.setDrawableLogo(R.drawable.about_event);
		mListSponsorData.add(aboutEventData);

		SponsorListData aboutAppData = new SponsorListData();
		aboutAppData.setName(getString(R.string.ia_aboutapp));
		aboutAppData.setDrawableLogo(R.drawable.about_app);
		mListSponsorData.add(aboutAppData);

		SponsorListData aboutGripData = new SponsorListData();
		aboutGripData.setName(getString(R.string.ia_aboutgrip));
		aboutGripData.setDrawableLogo(R.drawable.about_grip);
		mListSponsorData.add(aboutGripData);

		SponsorListData settingData = new SponsorListData();
		settingData.setName(getString(R.string.ia_setting));
		settingData.setDrawableLogo(R.drawable.setting);
		mListSponsorData.add(settingData);

	}

}
