// Stands in for Crashlytics: keeps the user it is told of.
package com.crashlytics.android;

public class Crashlytics {
    private static String sUserIdentifier, sUserName;

    public static void setUserIdentifier(String identifier) {
        sUserIdentifier = identifier;
    }

    public static void setUserName(String name) {
        sUserName = name;
    }
}
