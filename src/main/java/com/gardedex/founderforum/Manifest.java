package com.gardedex.founderforum;

/**
 * Permission names use the application id com.gardedex.ffldn17 as prefix, not this package name.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission to receive GCM messages.
     */
    public static final String C2D_MESSAGE = "com.gardedex.ffldn17.permission.C2D_MESSAGE";
    /**
     * Permission to receive ADM messages.
     */
    public static final String RECEIVE_ADM_MESSAGE = "com.gardedex.ffldn17.permission.RECEIVE_ADM_MESSAGE";
    public static final String UA_DATA = "com.gardedex.ffldn17.permission.UA_DATA";
  }
}
