/*
 * Installs MultiDex when the base context attaches, so classes from secondary dex files can load.
 */
package com.GarriTro.HijabFashion;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class YouApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
