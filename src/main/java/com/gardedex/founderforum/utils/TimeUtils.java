package com.gardedex.founderforum.utils;

import java.util.Date;

public class TimeUtils {

    private static final long TWO_HOURS = 2 * 60 * 60 * 1000L;

    /**
     * True when the second date is more than two hours after the first.
     */
    public static boolean isMoreThanTwoHour(Date first, Date second) {
        return second.getTime() - first.getTime() > TWO_HOURS;
    }
}
