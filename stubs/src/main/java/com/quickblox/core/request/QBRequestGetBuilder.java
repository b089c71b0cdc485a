// Stands in for the QuickBlox SDK's QBRequestGetBuilder: paging and sorting of a list request.
package com.quickblox.core.request;

public class QBRequestGetBuilder {
    private int mLimit = -1, mSkip = -1;
    private String mSortDesc;

    public QBRequestGetBuilder setLimit(int limit) {
        mLimit = limit;
        return this;
    }

    public QBRequestGetBuilder setSkip(int skip) {
        mSkip = skip;
        return this;
    }

    public QBRequestGetBuilder sortDesc(String field) {
        mSortDesc = field;
        return this;
    }

    // query parameters, each prefixed by '&'
    public String toQuery() {
        StringBuilder query = new StringBuilder();
        if (mLimit >= 0) query.append("&limit=").append(mLimit);
        if (mSkip >= 0) query.append("&skip=").append(mSkip);
        if (mSortDesc != null) query.append("&sort_desc=").append(mSortDesc);
        return query.toString();
    }
}
