/*
 * Subclasses Business only to add two static flags, which start false and last as long as the
 * process.
 */
package com.ixnoria.pnc.activity;

/**
 * The launcher and home screen. Business holds the statics that other screens read through
 * MainActivity; this adds the two flags that Login reads and Advertise writes.
 */
public class MainActivity extends Business {

    public static boolean onBlacklist;
    public static boolean isMember;

}
