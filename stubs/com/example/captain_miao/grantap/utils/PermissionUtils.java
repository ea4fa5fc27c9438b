// Stand-in for grantap.
package com.example.captain_miao.grantap.utils;

import android.os.Build;

public class PermissionUtils {
    public static boolean isOverMarshmallow() { return Build.VERSION.SDK_INT >= 23; }
}
