/*
 * Hosts the Flutter UI and holds a static reference to the splash activity through Companion. The
 * splash registers itself there. After Flutter draws its first frame, onFlutterUiDisplayed posts
 * FinishActivityTask 400 ms later on the main looper, and that task finishes whichever splash is
 * still registered.
 */
package com.ly.dialectical_prescribing;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.flutter.Log;
import io.flutter.embedding.android.FlutterActivity;

import qyma.app.Dialog;

public final class MainActivity extends FlutterActivity {
  /**
   * Holds the splash registered by SplashActivity or GoogleSplashActivity, or null. Because it is static, it
   * outlives any single MainActivity.
   */
  private static Activity currentActivity;

  private final String tag = MainActivity.class.getSimpleName();
  public static final MainActivity.Companion Companion = new MainActivity.Companion();

  /**
   * The only accessor for currentActivity. The private constructor leaves the static Companion
   * field as its sole instance.
   */
  public static final class Companion {
    public void setActivity(Activity activity) {
      MainActivity.currentActivity = activity;
    }

    public Activity getActivity() {
      return MainActivity.currentActivity;
    }

    private Companion() {
    }
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Dialog.ShowDialog( this ,this);
    Log.d(this.tag, "onCreate");
  }

  /**
   * With this 400 ms delay, the splash closes about 0.4 s after the first Flutter frame is
   * displayed.
   */
  public void onFlutterUiDisplayed() {
    super.onFlutterUiDisplayed();

    Log.d(this.tag, "Flutter开始渲染");

    (new Handler(Looper.getMainLooper())).postDelayed(FinishActivityTask.INSTANCE, 400L);
  }

}
