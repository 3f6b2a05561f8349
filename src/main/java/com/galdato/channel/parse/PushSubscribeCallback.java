/*
 * Receives the result of a background push subscription started by
 * ParseManager.updatePushSubscription, and keeps the manager and the channel name it was made for.
 */
package com.galdato.channel.parse;

import com.parse.ParseException;
import com.parse.SaveCallback;

final class PushSubscribeCallback implements SaveCallback {

    final ParseManager manager;
    final String channel;

    PushSubscribeCallback(ParseManager manager, String channel) {
        this.manager = manager;
        this.channel = channel;
    }

    @Override
    public final void done(ParseException e) {

    }
}
