/*
 * Fragment whose whole view is the item_error layout, with no state or behavior of its own.
 */
package com.galdato.channel.view.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdato.channel.WICU.R;

public final class ErrorFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflating with a null parent means the container's layout params are not applied to the
        // layout's root view.
        return inflater.inflate(R.layout.item_error, null);
    }
}
