/*
 * Push receiver built on Parse's broadcast receiver. It supplies no large icon, defers opening to
 * the base class, and offers a static helper that reads the "open" URL from a push intent.
 */
package com.galdato.channel.push;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class PushBroadcastReceiver extends ParsePushBroadcastReceiver {

    public static String getOpenUrl(Intent intent) {
        String urlString = null;
        if (intent != null) {
            // The payload arrives as a JSON string in this extra. A missing extra, malformed JSON
            // or a missing "open" field each give null, e.g. {"alert":"Hi"} returns null.
            final String parseDataExtra = intent.getStringExtra("com.parse.Data");
            if (parseDataExtra != null) {
                try {
                    JSONObject parseData = new JSONObject(parseDataExtra);
                    urlString = parseData.optString("open", null);
                } catch (JSONException e) {
                }
            }
        }
        return urlString;
    }

    @Override
    protected Bitmap getLargeIcon(Context context, Intent intent) {
        return null;
    }

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        super.onPushOpen(context, intent);
    }
}
