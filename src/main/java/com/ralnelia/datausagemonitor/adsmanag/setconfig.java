/*
 * Holds three public string constants, each "0", read as static configuration.
 */
package com.ralnelia.datausagemonitor.adsmanag;

public class setconfig {
    public static final String openappadsID = "0";
    public static final String InterstitialAdss = "0";
    public static final String InterstitialAdss2 = "0";
}
