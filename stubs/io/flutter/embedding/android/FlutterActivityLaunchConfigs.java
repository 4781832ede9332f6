// Stand-in for Flutter's embedding FlutterActivityLaunchConfigs: the background mode the app asks for.
package io.flutter.embedding.android;

public final class FlutterActivityLaunchConfigs {
    /**
     * Only transparent here; the real enum also has opaque.
     */
    public enum BackgroundMode { transparent }
}
