/*
 * Static wrappers that pass a tag and a message to android.util.Log at debug or error level.
 */
package com.galdato.channel;

import android.util.Log;

/**
 * The app's one way to log, over android.util.Log.
 */
public final class AppLog {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
