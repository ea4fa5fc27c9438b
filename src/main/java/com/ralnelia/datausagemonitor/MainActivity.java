/*
 * Builds a scrolling list of daily usage rows. Today's counters from the "todaydata" preferences
 * come first, then each archived day from "history", newest first. DataService fills both stores,
 * writing dates in its DAY format and history values as "wifiBytes mobileBytes". Each row shows
 * the two byte counts and their sum, formatted by size.
 */
package com.ralnelia.datausagemonitor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnelia.datausagemonitor.service.DataService;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);

        // The today row appears only once a date has been stored; a missing counter reads as 0.
        SharedPreferences today = getSharedPreferences("todaydata", 0);
        String date = today.getString("today_date", null);
        if (date != null) add(date, today.getLong("WIFI_DATA", 0), today.getLong("MOBILE_DATA", 0));
        Map<String, ?> history = getSharedPreferences("history", 0).getAll();
        List<String> days = new ArrayList<>(history.keySet());
        // Sorts in descending order of parsed date; a key that DAY cannot parse maps to 0 and
        // sorts last.
        Collections.sort(days, (x, y) -> Long.compare(time(y), time(x)));
        for (String day : days) {
            // v[0] is Wi-Fi bytes and v[1] is mobile bytes, so "3145728 1048576" gives 3.00 MB and
            // 1.00 MB.
            String[] v = ((String) history.get(day)).split(" ");
            add(day, Long.parseLong(v[0]), Long.parseLong(v[1]));
        }
    }

    private static long time(String day) {
        try {
            return DataService.DAY.parse(day).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private void add(String date, long wifi, long mobile) {
        TextView t = new TextView(this);
        t.setPadding(32, 24, 32, 24);
        t.setText(date + "\nWi-Fi: " + size(wifi) + "  Mobile: " + size(mobile) + "  Total: " + size(wifi + mobile));
        list.addView(t);
    }

    /**
     * Uses binary units with two decimals. 1048576 bytes is 1.00 MB, while 1610612736 bytes is
     * 1536 MB, which is at least 1024, so it becomes 1.50 GB.
     */
    static String size(long bytes) {
        double mb = bytes / (1024.0 * 1024);
        return mb < 1024 ? String.format("%.2f", mb) + " MB" : String.format("%.2f", mb / 1024) + " GB";
    }
}
