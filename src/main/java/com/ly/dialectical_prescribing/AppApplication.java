/*
 * Application class that runs the base App startup, then sets the Flutter embedding's log level to
 * WARN.
 */
package com.ly.dialectical_prescribing;

import com.sadfxg.fasg.App;

import io.flutter.Log;

public class AppApplication extends App {
    public AppApplication() {
        super(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.setLogLevel(Log.WARN);
    }
}
