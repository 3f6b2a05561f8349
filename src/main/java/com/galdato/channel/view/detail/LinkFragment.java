/*
 * Opens a link outside the app with an ACTION_VIEW intent, but only when its scheme is http, https
 * or one of the five schemes accepted by isIntentScheme. openLink is a static entry point with a
 * fixed request code and no MIME type. openFromArguments reads the link and type from the
 * fragment's arguments, and onCreateView calls it at once when the arguments mark the link as
 * default.
 */
package com.galdato.channel.view.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdato.channel.WICU.R;

public class LinkFragment extends Fragment
{
    public static void openLink(String link, Activity activity)
    {
        openLinkForResult(link, activity, 301, null);
    }

    private static void openLinkForResult(String link, Activity activity, int requestCode, String type)
    {
        // A null or empty link returns at once, so no intent is built and no activity starts.
        if (link == null || link.isEmpty())
        {
            return;
        }

        Uri uri = Uri.parse(link);
        boolean accept = false;

        // normalizeScheme exists only from API 16 on. On older devices the toLowerCase below still
        // makes the scheme comparison case-insensitive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            uri = uri.normalizeScheme();
        }

        if (uri != null)
        {
            String scheme = uri.getScheme();

            if (scheme != null)
            {
                scheme = scheme.toLowerCase();
                accept = scheme.equals("http") || scheme.equals("https") || isIntentScheme(uri);
            }
        }

        if (accept)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            if (type == null)
            {
                intent.setData(uri);
            }
            else
            {
                intent.setDataAndType(uri, type);
            }

            // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK, so
            // the target starts in a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // With a null activity the intent is built but nothing is started.
            if (activity != null)
            {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Returns true only for the mailto, sms, tel, geo and google.streetview schemes, compared in
     * lower case. A null uri or scheme gives false.
     */
    public static boolean isIntentScheme(Uri uri)
    {
        boolean accept = false;

        if (uri != null)
        {
            String scheme = uri.getScheme();

            if (scheme != null)
            {
                scheme = scheme.toLowerCase();

                accept = scheme.equals("mailto"); // XXX "mailto:user@example.com?subject=subject&body=text"
                accept |= scheme.equals("sms"); // XXX "sms:+<number>?body=subject"
                accept |= scheme.equals("tel"); // XXX "tel:+<number>"
                accept |= scheme.equals("geo"); // XXX "geo:<lat>,<long>" or "geo:0,0?q=<address>"
                accept |= scheme.equals("google.streetview"); // XXX "google.streetview:cbll=<lat>,<long>"
            }
        }

        return accept;
    }

    public void openFromArguments(Activity activity, int requestCode)
    {
        Bundle args = getArguments();

        if (args != null)
        {
            String link = args.getString("link");
            String type = args.getString("type");

            openLinkForResult(link, activity, requestCode, type != null && type.equalsIgnoreCase("video")
                              ? "video/*" : null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = getArguments();

        if (args != null)
        {
            // getBoolean yields false when the key is absent, so opening on view creation needs an
            // explicit true. Request code 302 tells this automatic open apart from openLink's 301.
            boolean isDefault = args.getBoolean("isDefault");

            if (isDefault)
            {
                openFromArguments(getActivity(), 302);
            }
        }

        return inflater.inflate(R.layout.item_link, container, false);
    }
}
