/*
 * Holds the Parse configuration, which its setters fill from strings. It then starts Parse and
 * changes the push subscription only when the configuration is enabled and credentials are
 * present. The setters must run before initialize, because initialize reads the stored flag, mode
 * and credentials once and does nothing when any check fails. Background results come back through
 * callback objects that keep this manager.
 */
package com.galdato.channel.parse;

import com.galdato.channel.ChannelApplication;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.ParsePush;

/**
 * Configures Parse and manages the push notification subscription.
 */
public final class ParseManager {

    private boolean enabled;
    private String appId, clientKey;
    private int mode;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(String enabled) {
        // Boolean.parseBoolean gives true only for "true" in any letter case. Null or any other
        // text gives false.
        this.enabled = Boolean.parseBoolean(enabled);
    }

    public final void setBackend(String backend) {
        // A null backend or any name other than "parse" (case ignored) selects OTHER, so the mode
        // is nonzero once this has run.
        if (backend != null && backend.equalsIgnoreCase("parse")) {
            mode = BackendMode.PARSE;
        } else {
            mode = BackendMode.OTHER;
        }
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    private boolean hasCredentials() {
        // Both credentials must be non-null and non-empty, e.g. app id "x" with an empty client
        // key fails.
        return appId != null && !appId.isEmpty() && clientKey != null && !clientKey.isEmpty();
    }

    public final void initialize(ChannelApplication application) {
        if (enabled && mode == BackendMode.PARSE && hasCredentials()) {
            Parse.initialize(application, appId, clientKey);
            // The installation save is started only after Parse.initialize, and its result goes to
            // InstallationSaveCallback.
            ParseInstallation.getCurrentInstallation().saveInBackground(new InstallationSaveCallback(this));
        }
    }

    public final void initIfReady() {
        if (enabled && mode == BackendMode.PARSE && hasCredentials()) {

        }
    }

    public final void updatePushSubscription(boolean enabled) {
        // Any configured backend mode is accepted here.
        if (this.enabled && mode != 0 && hasCredentials()) {
            String channel = "";
            // The parameter chooses subscribe or unsubscribe, while the field of the same name
            // gates the whole call.
            if (enabled) {
                ParsePush.subscribeInBackground(channel, new PushSubscribeCallback(this, channel));
            } else {
                ParsePush.unsubscribeInBackground(channel, new PushUnsubscribeCallback(this, channel));
            }
        }
    }
}
