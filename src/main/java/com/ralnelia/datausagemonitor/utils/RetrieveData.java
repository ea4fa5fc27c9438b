/*
 * Returns the bytes received and sent since the previous call, using static counters shared by all
 * callers.
 */
package com.ralnelia.datausagemonitor.utils;

import android.net.TrafficStats;

import java.util.Arrays;
import java.util.List;

public class RetrieveData {
    private static boolean started;
    private static long rx, tx;

    public static List<Long> findData() {
        long r = TrafficStats.getTotalRxBytes(), t = TrafficStats.getTotalTxBytes();
        // The first call only records a baseline and returns zeros; a counter drop clamps to 0.
        List<Long> l = started ? Arrays.asList(Math.max(0, r - rx), Math.max(0, t - tx)) : Arrays.asList(0L, 0L);
        started = true;
        rx = r;
        tx = t;
        return l;
    }
}
