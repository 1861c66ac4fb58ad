/*
 * Application base whose onCreate runs the platform setup and then passes the application to us.a.
 */
package com.raldevio.android;

import android.app.Application;

import unnamed.us;

public class BuildTypeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        us.a(this);
    }

}
