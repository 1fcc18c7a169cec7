/*
 * Opens SharePref's preferences file when the process starts, before any screen reads or saves the
 * customer.
 */
package com.alravel.amothersmilk;

import android.app.Application;

import com.alravel.amothersmilk.comman.SharePref;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharePref.init(this);
    }
}
