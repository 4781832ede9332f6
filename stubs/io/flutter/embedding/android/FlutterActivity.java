// Stand-in for Flutter's embedding FlutterActivity: the engine and its Dart UI are not run here.
// It shows a plain placeholder surface and calls onFlutterUiDisplayed once that surface is shown.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class FlutterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View surface = new View(this);
        setContentView(surface);
        // Runs once the surface is attached to the shown window, as the engine's first frame.
        surface.post(this::onFlutterUiDisplayed);
    }

    public void onFlutterUiDisplayed() {
    }

    public static class NewEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        /**
         * Stays null unless backgroundMode is called, whereas the real builder defaults to opaque.
         */
        private String backgroundMode;

        public NewEngineIntentBuilder(Class<? extends FlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public NewEngineIntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode mode) {
            backgroundMode = mode.name();
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass).putExtra("background_mode", backgroundMode);
        }
    }
}
