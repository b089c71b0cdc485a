package com.gardedex.founderforum.models.rising_star_list;

import android.os.Parcel;

/**
 * One row of the rising star list, cached in risingStarListTable and passed to the detail
 * screen as "sponsor_data": a sponsor row.
 */
public class SponsorListData extends com.gardedex.founderforum.models.sponsor_list.SponsorListData {

    public SponsorListData() {
    }

    protected SponsorListData(Parcel in) {
        super(in);
    }

    public static final Creator<SponsorListData> CREATOR = new Creator<SponsorListData>() {
        @Override
        public SponsorListData createFromParcel(Parcel in) {
            return new SponsorListData(in);
        }

        @Override
        public SponsorListData[] newArray(int size) {
            return new SponsorListData[size];
        }
    };
}
