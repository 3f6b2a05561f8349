/*
 * Receives the result of the background save of the current Parse installation started by
 * ParseManager.initialize, and keeps that manager in a field.
 */
package com.galdato.channel.parse;

import com.parse.ParseException;
import com.parse.SaveCallback;

final class InstallationSaveCallback implements SaveCallback {

    final ParseManager manager;

    InstallationSaveCallback(ParseManager manager) {
        this.manager = manager;
    }

    @Override
    public final void done(ParseException e) {

    }
}
