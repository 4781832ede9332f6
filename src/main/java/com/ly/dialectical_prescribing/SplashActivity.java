package com.ly.dialectical_prescribing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

import io.flutter.Log;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

// Splash screen that opens MainActivity on a new Flutter engine after a short delay.
public final class SplashActivity extends Activity {
    private final String logTag = "SplashActivity";
    /**
     * Bound to the main looper, so the delayed launch runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Log.d(this.logTag, "onCreate");
        // Registered before the delayed launch so it is set when MainActivity starts; cleared
        // again in onDestroy.
        MainActivity.Companion.setActivity(this);
        // Start the Flutter screen with a transparent background after one second.
        this.handler.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                FlutterActivity.NewEngineIntentBuilder builder = new FlutterActivity.NewEngineIntentBuilder(MainActivity.class);
                builder.backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent);
                Intent intent = builder.build(SplashActivity.this);
                Intrinsics.checkNotNull(intent, "FlutterActivity.NewEngin\u2026shActivity)\n            }");
                SplashActivity.this.startActivity(intent);
            }
        }, 1000);
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        // Drops the reference set in onCreate and the launch if it is still pending, so neither
        // outlives this activity.
        MainActivity.Companion.setActivity(null);
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        Log.d(this.logTag, "onDestroy");
    }

    /**
     * Empty on purpose: the default back action would finish the splash, so back presses are
     * ignored until the Flutter screen opens.
     */
    @Override // android.app.Activity
    public void onBackPressed() {
    }
}
