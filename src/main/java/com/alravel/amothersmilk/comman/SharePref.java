/*
 * Keeps app-wide state: a private preferences file, opened by init from App and needed before the
 * other calls, stores the signed-in customer as Gson JSON; two static fields carry the chosen
 * provider and service ids in memory only.
 */
package com.alravel.amothersmilk.comman;

import android.content.Context;
import android.content.SharedPreferences;

import com.alravel.amothersmilk.model.UserInfo;
import com.google.gson.Gson;

public class SharePref {

    public static String getProviderId;
    public static String PrimeryServiceIdIntent;
    private static final String CUST_USER_INFO = "cust_user_info";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("SharePref", Context.MODE_PRIVATE);
    }

    public static UserInfo getCustUserInfo() {
        // Nothing saved gives a null string, which Gson turns into a null UserInfo.
        return new Gson().fromJson(preferences.getString(CUST_USER_INFO, null), UserInfo.class);
    }

    public static void setCustUserInfo(UserInfo userInfo) {
        preferences.edit().putString(CUST_USER_INFO, new Gson().toJson(userInfo)).apply();
    }
}
