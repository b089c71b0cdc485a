/*
 * Shows the delegate's conference sessions in day tabs and a personal "my events" list, keeping a
 * local copy in sync with a remote API. onCreate compares the stored local and server program
 * versions. When they match it reads sessions from the local table. Otherwise getData(7) fetches
 * the session list, updateUi stores it and its newest updatedAt, then getData(33) fetches the
 * delegate's assigned session ids, which are written to a file before getDataFromDB runs.
 * getDataFromDB formats times and dates, then checkCategoryVersioning either fetches the assigned
 * ids again or reads them from the file and filters the sessions into mListPrograms, which drives
 * the day tabs. Every network call goes out through getData and comes back through updateUi, keyed
 * by the same action number (7, 14 or 33).
 */
package com.gardedex.founderforum.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvarel.persistence.SharedPrefsUtils;
import com.pelvarel.utils.ConnectivityUtils;
import com.pelvarel.utils.StringUtils;
import com.pelvarel.volley.ext.GsonObjectRequest;
import com.pelvarel.volley.ext.RequestManager;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.adapters.MyEventsAdapter;
import com.gardedex.founderforum.adapters.ProgramAdapter;
import com.gardedex.founderforum.database.DBQueryListener;
import com.gardedex.founderforum.database.program_list.ProgramListTable;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.program_category_list.ProgramCategoryModel;
import com.gardedex.founderforum.models.program_list.ProgramListData;
import com.gardedex.founderforum.models.program_list.ProgramListModel;
import com.gardedex.founderforum.models.session_registration.SessionRegistrationModel;
import com.gardedex.founderforum.utils.GardeDexUtil;
import com.gardedex.founderforum.utils.VolleyErrorListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgramActivity extends FFBaseActivity implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();

    /**
     * Shared by the Wed and Thu tabs; the day filter is applied through mProgramAdapter rather
     * than by swapping lists.
     */
    private RecyclerView mRecyclerViewWed;
    private RecyclerView mRecyclerViewMyEvents;
    private ProgramAdapter mProgramAdapter;
    private ProgramAdapter mWedAdapter;
    /**
     * Last successful session list response; saveProgramLatestTimestamp and removeDeletedSessions
     * both read it after action 7 succeeds.
     */
    private ProgramListModel mProgramListModel;
    private MyEventsAdapter mMyEventsAdapter;
    /**
     * Session picked for withdrawal by the cross click; programUnregisterPayload and the action 14
     * branch of updateUi both read it, so it must be set before getData(14) runs.
     */
    private ProgramListData mProgramToBeDeletedData;
    TextView mTextWed;
    TextView mTextThurs;
    TextView mTextMyEvents;
    /**
     * Set to true by getProgramCategoryData when an assigned session falls on that day; these
     * flags pick which tab layout is shown and whether a tab click does anything. Neither is reset
     * to false when assignments are reloaded.
     */
    boolean mIsWedSelectable;
    boolean mIsThuSelectable = false;

    private View mLayoutThursTab;
    private View mLayoutAllTabs;
    private View mLayoutWedTab;

    /**
     * Every session read from the local table, with time and date text filled in by getDataFromDB.
     */
    List<ProgramListData> mListAllPrograms = new ArrayList<>();
    /**
     * Only the sessions assigned to the delegate, sorted by start time; this list backs
     * mProgramAdapter.
     */
    List<ProgramListData> mListPrograms = new ArrayList<>();
    /**
     * Backs mMyEventsAdapter; when there are no registered events it holds a single placeholder
     * row named with R.string.no_events_added.
     */
    List<ProgramListData> mListMyEvents = new ArrayList<>();
    /**
     * Distinct formatted start dates in the order they first appear in mListAllPrograms.
     */
    private ArrayList<String> mArrListTime = new ArrayList<>();
    private String mFilterSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);

        addToolbar(true, true, R.string.sessions);


        mLayoutAllTabs = findViewById(R.id.layout_program_tab_three);
        mLayoutWedTab = findViewById(R.id.layout_program_tab_wed);
        mLayoutThursTab = findViewById(R.id.layout_program_tab_thurs);

        mRecyclerViewWed = (RecyclerView) findViewById(R.id.recycler_view_wed);
        mRecyclerViewMyEvents = (RecyclerView) findViewById(R.id.recycler_view_my_events);

        /**
         * For Wed, thu and all tab
         */
        RecyclerView.LayoutManager layoutManagerWed = new LinearLayoutManager(this);
        mRecyclerViewWed.setLayoutManager(layoutManagerWed);
        mRecyclerViewWed.setItemAnimator(new DefaultItemAnimator());

        /**
         * for my events tab
         */
        RecyclerView.LayoutManager layoutManagerMyEvents = new LinearLayoutManager(this);
        mRecyclerViewMyEvents.setLayoutManager(layoutManagerMyEvents);
        mRecyclerViewMyEvents.setItemAnimator(new DefaultItemAnimator());

        //for WED and Thu  
        mProgramAdapter = new ProgramAdapter(false, false, mListPrograms, new ProgramAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ProgramActivity.this, ProgramDetailActivity.class);
                intent.putExtra("session_id", mListPrograms.get(position).getSessionId());
                startActivity(intent);
            }
        });
        mRecyclerViewWed.setAdapter(mProgramAdapter);
        mRecyclerViewWed.getRecycledViewPool().clear();


        mMyEventsAdapter = new MyEventsAdapter(this, mListMyEvents, new MyEventsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, boolean isCrossClick) {

                // Clicks on the placeholder row are ignored by comparing names; a real session
                // whose name equals that text case-insensitively would be ignored too.
                if (!mListMyEvents.get(position).getName().equalsIgnoreCase(getString(R.string.no_events_added))) {
                    Log.d(TAG, "my events click-->" + isCrossClick);
                    if (!isCrossClick) {
                        Intent intent = new Intent(ProgramActivity.this, ProgramDetailActivity.class);
                        intent.putExtra("session_id", mListMyEvents.get(position).getSessionId());
                        startActivity(intent);
                    } else {
                        // Stored before the dialog opens, because the unregister payload is built
                        // later from this field once the user confirms.
                        mProgramToBeDeletedData = mListMyEvents.get(position);
                        GardeDexUtil.showYesNoDialog(ProgramActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // Only the positive button sends the unregister request; any
                                    // other button leaves the list unchanged.
                                    getData(14);
                                }
                            }
                        }, getString(R.string.withdraw_msg_my_event_special));
                    }
                }
            }
        });
        mRecyclerViewMyEvents.setAdapter(mMyEventsAdapter);

        // Both versions default to 0, so when neither has ever been stored they match and the
        // local table is read; if that table is empty, getDataFromDB hides the tabs and shows the
        // no-session alert.
        int localTimestamp = SharedPrefsUtils.getSharedPrefInt(this, "spf_version_data", "program_local_version", 0);
        int serverTimestamp = SharedPrefsUtils.getSharedPrefInt(this, "spf_version_data", "program_server_version", 0);
        Log.d(TAG, "timestamp-->" + localTimestamp + "----" + serverTimestamp);

        /**
         * Check for timestamp to show data from db or call program api
         */
        if (localTimestamp == serverTimestamp) {
            getDataFromDB();
        } else {
            getData(7);
        }

        // Requested after the data load has started, so the list does not wait for the user's
        // answer.
        getCalendarPermission();
    }

    /**
     * Adds the permission to permissionsList only when it is not granted yet, and returns false in
     * that case; returns true when already granted.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return false;
        }
        return true;
    }

    /**
     * Runtime permission requests only exist from API 23, so older devices skip this entirely. The
     * code 211 must match the one checked in onRequestPermissionsResult.
     */
    private void getCalendarPermission() {
        final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 211;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<String>();

            final List<String> permissionsList = new ArrayList<String>();
            if (!addPermission(permissionsList, Manifest.permission.READ_CALENDAR))
                permissionsNeeded.add("Read Calendar");
            if (!addPermission(permissionsList, Manifest.permission.WRITE_CALENDAR))
                permissionsNeeded.add("Write Calendar");
            if (permissionsList.size() > 0) {
                if (permissionsNeeded.size() > 0) {
                    // Need Rationale
                    String message = getResources().getString(R.string.pr_permsn) + permissionsNeeded.get(0);
                    for (int i = 1; i < permissionsNeeded.size(); i++)
                        message = message + ", " + permissionsNeeded.get(i);
                    GardeDexUtil.showAlertMsg(this, message, new DialogInterface.OnClickListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.M)
                        public void onClick(DialogInterface dialog, int which) {
                            // The request is sent only after the user dismisses the explanation
                            // dialog.
                            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                        }
                    });

                } else {
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                            REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 211;
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {

                // Both calendar permissions start as granted and are overwritten by the results
                // the system returns, so a permission missing from the result arrays counts as
                // granted.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.READ_CALENDAR, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_CALENDAR, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The local version defaults to -1 and the server version to 0, so a device that has never
     * stored assigned sessions always fetches them with action 33 instead of reading a missing
     * file.
     */
    private void checkCategoryVersioning() {

        int localTimestamp = SharedPrefsUtils.getSharedPrefInt(this, "spf_version_data", "category_local_version", -1);
        int serverTimestamp = SharedPrefsUtils.getSharedPrefInt(this, "spf_version_data", "category_server_version", 0);
        Log.d(TAG, "timestamp-->" + localTimestamp + "----" + serverTimestamp);

        if (localTimestamp == serverTimestamp) {
            getProgramCategoryData();
        } else {
            getData(33);
        }
    }

    /**
     * Reads the assigned-session JSON that saveSessionListDataInFile wrote, keeps from
     * mListAllPrograms only the sessions whose ids appear in it, and sets the day flags on the
     * way. mListAllPrograms must already be filled by getDataFromDB.
     */
    private void getProgramCategoryData() {
        String json = GardeDexUtil.readFromFile(this, "program_category_file");
        Gson gSon = new Gson();
        ProgramCategoryModel programCategoryModel;
        try {
            Log.d(TAG, "getProgramCategoryData-->" + json);
            // A malformed file throws JsonSyntaxException, which is caught below and leaves the
            // list and tabs untouched.
            programCategoryModel = gSon.fromJson(json, ProgramCategoryModel.class);
            // Cleared first so sessions added by removeDeletedSessions or an earlier load are not
            // shown twice.
            mListPrograms.clear();
            if (!programCategoryModel.getResponse().getData().getSessionIds().isEmpty()) {

                List<Integer> listPrograms = programCategoryModel.getResponse().getData().getSessionIds();
                for (ProgramListData programListData : mListAllPrograms) {
                    // indexOf returns -1 when the session is not assigned to this delegate; for
                    // example, with assigned ids [4, 9], session 9 is kept and session 5 is
                    // dropped.
                    int assignedIndex = listPrograms.indexOf(programListData.getSessionId());
                    Log.d(TAG, "getProgramCategoryData-->" + programListData.getSessionId() + " ## " + assignedIndex);
                    if (assignedIndex != -1) {
                        if (programListData.getSessionDay().equalsIgnoreCase("Wed")) {
                            mIsWedSelectable = true;
                        }
                        if (programListData.getSessionDay().equalsIgnoreCase("Thu")) {
                            mIsThuSelectable = true;
                        }
                        mListPrograms.add(programListData);
                    }
                }
                //apply sorting logic
                sortListOnTime();
                mProgramAdapter.notifyDataSetChanged();
                mProgramAdapter.updateData();

                // Tab setup runs after the flags are set in the loop above, because it chooses the
                // layout from them.
                showTabAndSetClicks();
            } else {
                //No session assigned, so hide tabs
                mLayoutAllTabs.setVisibility(View.GONE);
                mLayoutWedTab.setVisibility(View.GONE);
                mLayoutThursTab.setVisibility(View.GONE);
                showAlert(R.string.no_session);
            }
        } catch (JsonSyntaxException e) {
            Log.d(TAG, "getProgramCategoryData--->" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * ProgramListTable.getProgramsData is called up to three times here, once for the log, once
     * for the check and once to copy.
     */
    private void getDataFromDB() {

        ProgramListTable programListTable = new ProgramListTable(getApplication(), "programListTable");
        Log.d(TAG, "getDataFromDB-->" + programListTable.getProgramsData().isEmpty());
        if (!programListTable.getProgramsData().isEmpty()) {
            mListAllPrograms.clear();
            mListAllPrograms.addAll(programListTable.getProgramsData());

            mArrListTime = new ArrayList<String>();
            for (ProgramListData programListData : mListAllPrograms) {
                // Start and end dates are taken as numeric text; a value that is not a number
                // makes Long.parseLong throw NumberFormatException. The time text becomes "start -
                // end".
                programListData.setTime(GardeDexUtil.getTimeFromSystemTimeZone(Long.parseLong(programListData.getStartDate().toString()))
                        + " " + "-" + " " + GardeDexUtil.getTimeFromSystemTimeZone(Long.parseLong(programListData.getEndDate().toString())));
                String date = GardeDexUtil.getDateFromSystemTimeZone(Long.parseLong(programListData.getStartDate().toString()));
                programListData.setDate(date);
                // Keeps each date once, in first-seen order; three sessions on two days give two
                // entries.
                if (!mArrListTime.contains(date)) {
                    mArrListTime.add(date);
                }
            }

            // The list has at least one entry here, because mListAllPrograms is non-empty and
            // every session adds or matches a date.
            mFilterSelection = mArrListTime.get(0);

            // The assigned-session filter needs mListAllPrograms, so it runs only after the list
            // is filled.
            checkCategoryVersioning();
        } else {
            mLayoutAllTabs.setVisibility(View.GONE);
            mLayoutWedTab.setVisibility(View.GONE);
            mLayoutThursTab.setVisibility(View.GONE);
            showAlert(R.string.no_session);
        }
    }

    //wed and thurs tab
    private void showTabAndSetClicks() {
        // The same view ids exist inside each tab layout, so looking them up inside the chosen
        // container binds the text views of the visible layout. The tab views keep the backgrounds
        // set in the layout until a tab is clicked.
        if (mIsWedSelectable && mIsThuSelectable) {
            mLayoutAllTabs.setVisibility(View.VISIBLE);
            mTextWed = (TextView) mLayoutAllTabs.findViewById(R.id.text_wed);
            mTextThurs = (TextView) mLayoutAllTabs.findViewById(R.id.text_thu);
            mTextMyEvents = (TextView) mLayoutAllTabs.findViewById(R.id.text_my_events);
            mTextWed.setOnClickListener(this);
            mTextThurs.setOnClickListener(this);
            mTextMyEvents.setOnClickListener(this);
            // The three-tab layout opens on Wednesday.
            mProgramAdapter.filterByEventDay("Wed");  //wed selected
        } else {
            mLayoutAllTabs.setVisibility(View.GONE);
            if (mIsWedSelectable) {
                mLayoutWedTab.setVisibility(View.VISIBLE);
                mTextWed = (TextView) mLayoutWedTab.findViewById(R.id.text_wed);
                mTextMyEvents = (TextView) mLayoutWedTab.findViewById(R.id.text_my_events);
                mTextWed.setOnClickListener(this);
                mTextMyEvents.setOnClickListener(this);
                mProgramAdapter.filterByEventDay("Wed");

            } else if (mIsThuSelectable) {
                mLayoutThursTab.setVisibility(View.VISIBLE);
                mTextThurs = (TextView) mLayoutThursTab.findViewById(R.id.text_thu);
                mTextMyEvents = (TextView) mLayoutThursTab.findViewById(R.id.text_my_events);
                mTextThurs.setOnClickListener(this);
                mTextMyEvents.setOnClickListener(this);
                mProgramAdapter.filterByEventDay("Thu");
            } else {
                // Reached when sessions were assigned but none falls on Wed or Thu, so no day tab
                // can be shown.
                mLayoutWedTab.setVisibility(View.GONE);
                mLayoutThursTab.setVisibility(View.GONE);
                showAlert(R.string.no_session);
            }
        }
    }

    /**
     * Orders mListPrograms by start date, ascending, after parsing the numeric text of each start
     * date.
     */
    private void sortListOnTime() {


        Collections.sort(mListPrograms, new Comparator<ProgramListData>() {
            @Override
            public int compare(ProgramListData e1, ProgramListData e2) {
                Long l1 = Long.parseLong(e2.getStartDate().toString());
                Long l2 = Long.parseLong(e1.getStartDate().toString());
                // The values were read swapped and are compared swapped back, so this equals
                // comparing e1's start with e2's: starts 200 and 100 sort as 100, 200.
                return l2.compareTo(l1);
            }
        });
    }

    /**
     * Picks one of mArrListTime for mProgramAdapter.filter: the date equal to today, otherwise the
     * first later date in list order, otherwise the first date. The dates must parse with the
     * pattern "MMM dd, yyyy", and mArrListTime must not be empty.
     */
    private void applyDefaultDateFilter() {
        // filter the list by the system date, else by the next later date, else by the first date
        boolean equals = false;
        boolean before = false;
        boolean after = false;
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
            // Today's date and each list entry are parsed with the same pattern, so both fall on
            // midnight and equals compares whole days.
            Date date1 = sdf.parse(GardeDexUtil.getSystemDate());
            for (int j = 0; j < mArrListTime.size(); j++) {
                Date date2 = sdf.parse(mArrListTime.get(j));
                if (date1.equals(date2)) {
                    Log.d(TAG, "equals");
                    equals = true;
                    String text = mArrListTime.get(j);
                    mProgramAdapter.filter(text, "");
                    mFilterSelection = text;
                    break;
                } else {
                    equals = false;
                }
            }
            Log.d(TAG, "applyDefaultDateFilter-->" + equals + "==" + before + "==" + after);
            if (!equals) {
                // Runs in list order, not date order, so with dates [Mar 10, Mar 5] and today Mar
                // 1 the Mar 10 entry is chosen.
                for (int j = 0; j < mArrListTime.size(); j++) {
                    Date date2 = sdf.parse(mArrListTime.get(j));
                    if (date1.before(date2)) {
                        Log.d(TAG, "before");
                        before = true;
                        String text = mArrListTime.get(j);
                        mProgramAdapter.filter(text, "");
                        mFilterSelection = text;
                        break;
                    } else {
                        before = false;
                    }
                }

            }
            // Every listed date is earlier than today, so the first entry is used.
            if (!equals && !before) {
                String text = mArrListTime.get(0);
                mProgramAdapter.filter(text, "");
                mFilterSelection = text;
            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Day tabs react only when their flag is set, so a tab for a day without assigned sessions
        // does nothing.
        switch (view.getId()) {
            case R.id.text_wed:
                if (mIsWedSelectable) {
                    selectWed();
                }
                break;
            case R.id.text_thu:
                if (mIsThuSelectable) {
                    selectThurs();
                }
                break;
            case R.id.text_my_events:
                selectMyEvents();
                break;
            default:
                break;
        }

    }

    /**
     * Marks Thursday selected, the other tabs unselected, and shows the day list filtered to
     * Thursday. Tabs not bound in the visible layout are null and are skipped by the null checks.
     */
    private void selectThurs() {
        int fPL = 0, fPT = 0, fPR = 0, fPB = 0;
        int sPL = 0, sPT = 0, sPR = 0, sPB = 0;
        int tPL = 0, tPT = 0, tPR = 0, tPB = 0;
        // Below API 21 the current padding of each tab is captured here and restored after the
        // backgrounds change, so swapping the drawable leaves the tab padding unchanged.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            if (mTextWed != null) {
                fPL = mTextWed.getPaddingLeft();
                fPT = mTextWed.getPaddingTop();
                fPR = mTextWed.getPaddingRight();
                fPB = mTextWed.getPaddingBottom();
            }

            if (mTextThurs != null) {
                sPL = mTextThurs.getPaddingLeft();
                sPT = mTextThurs.getPaddingTop();
                sPR = mTextThurs.getPaddingRight();
                sPB = mTextThurs.getPaddingBottom();
            }

            if (mTextMyEvents != null) {
                tPL = mTextMyEvents.getPaddingLeft();
                tPT = mTextMyEvents.getPaddingTop();
                tPR = mTextMyEvents.getPaddingRight();
                tPB = mTextMyEvents.getPaddingBottom();
            }
        }

        // View.setBackground exists only from API 16; older versions use the deprecated
        // setBackgroundDrawable with the same drawable.
        if (android.os.Build.VERSION.SDK_INT < 16) {
            if (mTextThurs != null) {
                // Without a Wednesday tab, Thursday takes the Wednesday drawable.
                if (mIsWedSelectable) {
                    mTextThurs.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_thurs_selected));
                } else {
                    mTextThurs.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_wed_selected));
                }
            }

            if (mTextWed != null) {
                mTextWed.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_wed_unselected));
            }

            if (mTextMyEvents != null) {
                mTextMyEvents.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_mine_unselected));
            }
        } else {
            if (mTextThurs != null) {
                if (mIsWedSelectable) {
                    mTextThurs.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_thurs_selected));
                } else {
                    mTextThurs.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_wed_selected));
                }
            }

            if (mTextWed != null) {
                mTextWed.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_wed_unselected));
            }

            if (mTextMyEvents != null) {
                mTextMyEvents.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_mine_unselected));
            }
        }

        if (android.os.Build.VERSION.SDK_INT < 21) {
            if (mTextWed != null) {
                mTextWed.setPadding(fPL, fPT, fPR, fPB);
            }

            if (mTextThurs != null) {
                mTextThurs.setPadding(sPL, sPT, sPR, sPB);
            }

            if (mTextMyEvents != null) {
                mTextMyEvents.setPadding(tPL, tPT, tPR, tPB);
            }
        }

        // The filter and the list swap run on every call, also when the tab was already selected.
        mProgramAdapter.filterByEventDay("Thu");
        mRecyclerViewWed.setVisibility(View.VISIBLE);
        mRecyclerViewMyEvents.setVisibility(View.GONE);


    }

    /**
     * Same padding capture and restore and API 16 split as selectThurs, with Wednesday as the
     * selected tab.
     */
    private void selectWed() {
        int fPL = 0, fPT = 0, fPR = 0, fPB = 0;
        int sPL = 0, sPT = 0, sPR = 0, sPB = 0;
        int tPL = 0, tPT = 0, tPR = 0, tPB = 0;
        if (android.os.Build.VERSION.SDK_INT < 21) {
            if (mTextWed != null) {
                fPL = mTextWed.getPaddingLeft();
                fPT = mTextWed.getPaddingTop();
                fPR = mTextWed.getPaddingRight();
                fPB = mTextWed.getPaddingBottom();
            }

            if (mTextThurs != null) {
                sPL = mTextThurs.getPaddingLeft();
                sPT = mTextThurs.getPaddingTop();
                sPR = mTextThurs.getPaddingRight();
                sPB = mTextThurs.getPaddingBottom();
            }

            if (mTextMyEvents != null) {
                tPL = mTextMyEvents.getPaddingLeft();
                tPT = mTextMyEvents.getPaddingTop();
                tPR = mTextMyEvents.getPaddingRight();
                tPB = mTextMyEvents.getPaddingBottom();
            }
        }

        if (android.os.Build.VERSION.SDK_INT < 16) {
            if (mTextWed != null) {
                mTextWed.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_wed_selected));
            }
            if (mTextThurs != null) {
                mTextThurs.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_thurs_unselected));
            }
            if (mTextMyEvents != null) {
                mTextMyEvents.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_mine_unselected));
            }
        } else {
            if (mTextWed != null) {
                mTextWed.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_wed_selected));
            }
            if (mTextThurs != null) {
                mTextThurs.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_thurs_unselected));
            }
            if (mTextMyEvents != null) {
                mTextMyEvents.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_mine_unselected));
            }
        }

        if (android.os.Build.VERSION.SDK_INT < 21) {
            if (mTextWed != null) {
                mTextWed.setPadding(fPL, fPT, fPR, fPB);
            }
            if (mTextThurs != null) {
                mTextThurs.setPadding(sPL, sPT, sPR, sPB);
            }
            if (mTextMyEvents != null) {
                mTextMyEvents.setPadding(tPL, tPT, tPR, tPB);
            }
        }


        // Reapplies the Wednesday filter on mProgramAdapter and brings the day list back in place
        // of my events.
        mProgramAdapter.filterByEventDay("Wed");
        mRecyclerViewWed.setVisibility(View.VISIBLE);
        mRecyclerViewMyEvents.setVisibility(View.GONE);

    }

    /**
     * Marks the my-events tab selected, hides the day list and reloads the registered events from
     * the local table each time it is shown.
     */
    private void selectMyEvents() {
        int fPL = 0, fPT = 0, fPR = 0, fPB = 0;
        int sPL = 0, sPT = 0, sPR = 0, sPB = 0;
        int tPL = 0, tPT = 0, tPR = 0, tPB = 0;
        if (android.os.Build.VERSION.SDK_INT < 21) {
            if (mTextWed != null) {
                fPL = mTextWed.getPaddingLeft();
                fPT = mTextWed.getPaddingTop();
                fPR = mTextWed.getPaddingRight();
                fPB = mTextWed.getPaddingBottom();
            }

            if (mTextThurs != null) {
                sPL = mTextThurs.getPaddingLeft();
                sPT = mTextThurs.getPaddingTop();
                sPR = mTextThurs.getPaddingRight();
                sPB = mTextThurs.getPaddingBottom();
            }

            if (mTextMyEvents != null) {
                tPL = mTextMyEvents.getPaddingLeft();
                tPT = mTextMyEvents.getPaddingTop();
                tPR = mTextMyEvents.getPaddingRight();
                tPB = mTextMyEvents.getPaddingBottom();
            }
        }

        if (android.os.Build.VERSION.SDK_INT < 16) {
            if (mTextMyEvents != null) {
                mTextMyEvents.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_mine_selected));
            }
            if (mTextWed != null) {
                mTextWed.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_wed_unselected));
            }
            if (mTextThurs != null) {
                // Without a Wednesday tab, Thursday uses the Wednesday unselected drawable,
                // mirroring the choice in selectThurs.
                if (mIsWedSelectable) {
                    mTextThurs.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_thurs_unselected));
                } else {
                    mTextThurs.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_wed_unselected));
                }
            }
        } else {
            if (mTextMyEvents != null) {
                mTextMyEvents.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_mine_selected));
            }
            if (mTextWed != null) {
                mTextWed.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_wed_unselected));
            }
            if (mTextThurs != null) {
                if (mIsWedSelectable) {
                    mTextThurs.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_thurs_unselected));
                } else {
                    mTextThurs.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_wed_unselected));
                }
            }
        }

        if (android.os.Build.VERSION.SDK_INT < 21) {
            if (mTextWed != null) {
                mTextWed.setPadding(fPL, fPT, fPR, fPB);
            }
            if (mTextThurs != null) {
                mTextThurs.setPadding(sPL, sPT, sPR, sPB);
            }
            if (mTextMyEvents != null) {
                mTextMyEvents.setPadding(tPL, tPT, tPR, tPB);
            }
        }

        mRecyclerViewWed.setVisibility(View.GONE);
        mRecyclerViewMyEvents.setVisibility(View.VISIBLE);
        // Called after the visibility swap, so the list is refreshed while already on screen.
        showMyEventsData();

    }

    /**
     * Body for action 7. The timestamp sent is program_local_version, which
     * saveProgramLatestTimestamp updates after each successful list fetch; the delegate id
     * defaults to 0 when none is stored.
     */
    private String programPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("conference_id", "2");
            jsonObject.put("type", "1");
            int localTimestamp = SharedPrefsUtils.getSharedPrefInt(this, "spf_version_data", "program_local_version", 0);
            jsonObject.put("timestamp", localTimestamp);
            jsonObject.put("delegate_id", SharedPrefsUtils.getSharedPrefInt(this, "spf_user_data", "spk_delegate_id", 0));
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return jsonObject.toString();
    }

    private String programUnregisterPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("conference_id", "2");
            // mProgramToBeDeletedData must already be set by the cross click.
            jsonObject.put("session_id", mProgramToBeDeletedData.getSessionId());
            jsonObject.put("delegate_id", SharedPrefsUtils.getSharedPrefInt(this, "spf_user_data", "spk_delegate_id", 0));
            jsonObject.put("operation", "unregister");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        Log.d(TAG, "programDetailPayload->" + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Body for action 33; it carries only the conference id.
     */
    private String programAssignedSessionListPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("conference_id", "2");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void getData(final int actionID) {
        String url;
        // Offline, only an alert is shown and no request starts, so the load chain begun in
        // onCreate stops here.
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
        } else {
            // The dialog is removed in updateUi on a successful response.
            showProgressDialog(getResources().getString(R.string.loading));
            switch (actionID) {
                case 7:
                    url = "https://api.eventhost.example/api/delegate/v2/sessionList";
                    RequestManager.addRequest(new GsonObjectRequest<ProgramListModel>(url, getHeaders(), programPayload(), ProgramListModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(ProgramListModel response) {
                            ProgramActivity.this.updateUi(true, actionID, response);
                            // Logs the raw response body when the request kept one; this happens
                            // after updateUi has already handled the parsed model.
                            if (mResponse != null && mResponse.data != null) {
                                String responseReceived = new String(mResponse.data);
                                Log.d(ProgramActivity.this.TAG, "response: " + responseReceived);
                            }
                        }
                    });
                    break;
                case 14:
                    url = "https://api.eventhost.example/api/delegate/v2/sessionRegistration";
                    RequestManager.addRequest(new GsonObjectRequest<SessionRegistrationModel>(url, getHeaders(), programUnregisterPayload(), SessionRegistrationModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(SessionRegistrationModel response) {
                            ProgramActivity.this.updateUi(true, actionID, response);
                            if (mResponse != null && mResponse.data != null) {
                                String responseReceived = new String(mResponse.data);
                                Log.d(ProgramActivity.this.TAG, "response: " + responseReceived);
                            }
                        }
                    });
                    break;
                case 33:
                    url = "https://api.eventhost.example/api/delegate/v2/delegateAssignedSession";
                    RequestManager.addRequest(new GsonObjectRequest<ProgramCategoryModel>(url, getHeaders(), programAssignedSessionListPayload(), ProgramCategoryModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(ProgramCategoryModel response) {
                            ProgramActivity.this.updateUi(true, actionID, response);
                            if (mResponse != null && mResponse.data != null) {
                                String responseReceived = new String(mResponse.data);
                                Log.d(ProgramActivity.this.TAG, "response: " + responseReceived);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void updateUi(boolean status, final int action, Object serviceResponse) {
        removeProgressDialog();
        if (!status && serviceResponse instanceof String) {
            showApiStringError();
        } else if (!(serviceResponse instanceof BaseModel)) {
            showBaseModelInstanceError();
        } else if ((serviceResponse instanceof BaseModel && !((BaseModel) serviceResponse).getStatus())) {
            showBaseModelStatusError(serviceResponse);
            Log.e(TAG, "ServiceErr->" + ((BaseModel) serviceResponse).getMessage());
        } else {
            switch (action) {
                case 7:
                    mProgramListModel = (ProgramListModel) serviceResponse;
                    // A failed inner status ends the chain here, so the assigned sessions are not
                    // fetched.
                    if (!mProgramListModel.getResponse().getStatus()) {
                        showBaseResponseStatusError(mProgramListModel.getResponse());
                    } else {
                        // The newest updatedAt is stored first, so a later programPayload sends it
                        // even if the steps below fail.
                        saveProgramLatestTimestamp();
                        if (!mProgramListModel.getResponse().getData().isEmpty()) {
                            // With an empty list there is nothing to insert or delete, but the
                            // assigned-session fetch below still runs.
                            removeDeletedSessions();
                        }
                        // Always follows a successful list fetch, so the tabs are rebuilt from
                        // fresh assignments.
                        getData(33);
                    }
                    break;
                case 14:
                    SessionRegistrationModel mSessionRegistrationModel = (SessionRegistrationModel) serviceResponse;
                    if (!mSessionRegistrationModel.getResponse().getStatus()) {
                        showBaseResponseStatusError(mSessionRegistrationModel.getResponse());
                    } else {

                        //delete event from device calender
                        if (!StringUtils.isNullOrEmpty(mProgramToBeDeletedData.getCalendar_id())) {
                            deleteEventFromCalender(mProgramToBeDeletedData.getCalendar_id());
                        }

                        // The local row is updated before showMyEventsData reads the table again.
                        ProgramListTable programListTable = new ProgramListTable(getApplication(), "programListTable");
                        programListTable.updateEventRegisterStatus(0, mProgramToBeDeletedData.getSessionId(), "0");
                        showAlert(getString(R.string.app_name), getString(R.string.alert_event_unregister_msg));
                        showMyEventsData();
                    }
                    break;
                case 33:
                    ProgramCategoryModel programCategoryModel = (ProgramCategoryModel) serviceResponse;
                    if (!programCategoryModel.getResponse().getStatus()) {
                        showBaseResponseStatusError(programCategoryModel.getResponse());
                    } else {
                        //need to store event category timestamp
                        SharedPrefsUtils.setSharedPrefInt(this, "spf_version_data", "category_local_version", programCategoryModel.getResponse().getData().getUpdatedAt());

                        // Written before getDataFromDB so that getProgramCategoryData, reached
                        // through checkCategoryVersioning, reads the new assignments.
                        saveSessionListDataInFile(programCategoryModel);
                        getDataFromDB();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void saveSessionListDataInFile(ProgramCategoryModel programCategoryModel) {
        Gson gSon = new Gson();
        try {
            String json = gSon.toJson(programCategoryModel);
            Log.d(TAG, "saveSessionListDataInFile-->" + json);

            GardeDexUtil.writeToFile(this, json, "program_category_file");
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds mListMyEvents from the table's registered events, formatting time and date the same
     * way as getDataFromDB but with a date text that includes the day. An empty result becomes one
     * placeholder row, which the click listener ignores.
     */
    private void showMyEventsData() {
        ProgramListTable programListTable = new ProgramListTable(getApplication(), "programListTable");
        Log.d(TAG, "myevents data-->" + programListTable.getMyEventsData().size());
        if (!programListTable.getMyEventsData().isEmpty()) {
            mListMyEvents.clear();
            for (ProgramListData programListData : programListTable.getMyEventsData()) {
                programListData.setTime(GardeDexUtil.getTimeFromSystemTimeZone(Long.parseLong(programListData.getStartDate().toString()))
                        + " " + "-" + " " + GardeDexUtil.getTimeFromSystemTimeZone(Long.parseLong(programListData.getEndDate().toString())));
                String date = GardeDexUtil.getDateWithDay(Long.parseLong(programListData.getStartDate().toString()));
                programListData.setDate(date);
                mListMyEvents.add(programListData);
            }
            mMyEventsAdapter.notifyDataSetChanged();
        } else {
            // A bare ProgramListData holds only the placeholder name; no dates are parsed for it.
            ProgramListData programListData = new ProgramListData();
            programListData.setName(getString(R.string.no_events_added));
            mListMyEvents.clear();
            mListMyEvents.add(programListData);
            mMyEventsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes the event whose id is calenderId from the device calendar's events provider and
     * returns true when at least one row was removed.
     */
    private boolean deleteEventFromCalender(String calenderId) {
        boolean bIsSuccess = false;
        long iNumRowsDeleted = 0;
        ContentValues event = new ContentValues();
        event.put("calendar_id", 1);
        event.put("eventTimezone", TimeZone.getDefault().getID());
        Uri CALENDAR_URI = Uri.parse("content://com.android.calendar/events");
        // The id is parsed outside the try block, so text that is not a number throws
        // NumberFormatException to the caller.
        Uri eventUri = ContentUris.withAppendedId(CALENDAR_URI, Long.valueOf(calenderId));
        try {
            // Exceptions from the provider, such as a SecurityException when calendar permission
            // is not granted, are caught and shown as the calendar error alert; the method then
            // returns false.
            iNumRowsDeleted = getContentResolver().delete(eventUri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            showAlert(getString(R.string.app_name), getString(R.string.error_calendar));
        }
        Log.e("", "iNumRowsDeleted = " + iNumRowsDeleted);
        if (iNumRowsDeleted > 0) {
            bIsSuccess = true;
        }
        return bIsSuccess;
    }

    /**
     * Splits the fetched sessions by deletedAt: 0 means live and is added to mListPrograms for
     * insertion, any other value marks the id for deletion. With A (deletedAt 0) and B (deletedAt
     * 5), A is inserted and B's id is deleted.
     */
    private void removeDeletedSessions() {
        final ArrayList<Integer> arrayListDeleted = new ArrayList<Integer>();
        final List<ProgramListData> listProgramData = mProgramListModel.getResponse().getData();
        for (ProgramListData programListData : listProgramData) {
            if (programListData.getDeletedAt() == 0) {
                mListPrograms.add(programListData);
            } else {
                arrayListDeleted.add(programListData.getSessionId());
            }
        }
        final ProgramListTable programListTable = new ProgramListTable(this.getApplication(), "programListTable");
        // The delete is started inside the insert callback, so it runs only after the insert
        // reports back, whatever the result.
        programListTable.insert(mListPrograms, new DBQueryListener() {
            @Override
            public void onResult(boolean result) {
                Log.d(TAG, "program data insert--->>" + result);
                programListTable.deleteData(arrayListDeleted, new DBQueryListener() {
                    @Override
                    public void onResult(boolean result) {
                        Log.d(TAG, "program data delete--->>" + result);
                    }
                });
            }
        });
    }


    /**
     * Stores the largest updatedAt of the fetched sessions as program_local_version. The list is
     * copied first so the order of the response data is left unchanged.
     */
    private void saveProgramLatestTimestamp() {
        if (!mProgramListModel.getResponse().getData().isEmpty()) {

            List<ProgramListData> programListDatas = new ArrayList<>();
            programListDatas.addAll(mProgramListModel.getResponse().getData());
            try {
                // If the sort throws, the error is logged and element 0 of whatever order remains
                // is stored.
                Collections.sort(programListDatas, new Comparator<ProgramListData>() {
                    @Override
                    public int compare(ProgramListData a1, ProgramListData a2) {
                        // Sorts newest first. For updatedAt values 10, 30 and 20 the order becomes
                        // 30, 20, 10, so element 0 holds 30.
                        return Integer.compare(a2.getUpdatedAt(), a1.getUpdatedAt());
                    }
                });
            } catch (NullPointerException | IllegalArgumentException e) {
                Log.d(TAG, "Error=>", e);
            }
            // storing data
            SharedPrefsUtils.setSharedPrefInt(this, "spf_version_data", "program_local_version", programListDatas.get(0).getUpdatedAt());
            // The log reads element 0 of the unsorted response, which can differ from the value
            // just stored.
            Log.d(TAG, "saveSponsorLatestTimestamp--first timestamp-->" + mProgramListModel.getResponse().getData().get(0).getUpdatedAt());
        }
    }

}
