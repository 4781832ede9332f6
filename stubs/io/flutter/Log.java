// Stand-in for the Flutter engine's io.flutter.Log: a level filter in front of android.util.Log.
package io.flutter;

public final class Log {
    public static final int WARN = android.util.Log.WARN;
    private static int logLevel = android.util.Log.DEBUG;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void d(String tag, String message) {
        if (logLevel <= android.util.Log.DEBUG) {
            android.util.Log.d(tag, message);
        }
    }
}
