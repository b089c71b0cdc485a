/*
 * Callback through which table writes report their outcome as a single boolean.
 */
package com.gardedex.founderforum.database;

public interface DBQueryListener {
    public void onResult(boolean isRecordInsert);
}
