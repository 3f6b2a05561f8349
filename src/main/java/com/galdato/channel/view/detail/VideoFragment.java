/*
 * Overrides the link behavior to start VideoActivity with all fragment arguments copied as extras,
 * instead of an external ACTION_VIEW intent. Nothing starts when the arguments or the activity are
 * missing.
 */
package com.galdato.channel.view.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galdato.channel.VideoActivity;

public final class VideoFragment extends LinkFragment
{
    @Override
    public void openFromArguments(Activity activity, int requestCode)
    {
        Bundle args = getArguments();

        if (args != null && activity != null)
        {
            Intent intent = new Intent(activity, VideoActivity.class);

            intent.putExtras(args);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
