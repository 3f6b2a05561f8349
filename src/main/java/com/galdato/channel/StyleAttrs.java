package com.galdato.channel;

import com.galdato.channel.WICU.R;

/**
 * Styleable arrays for the app's custom views, taken from the generated R class.
 */
public final class StyleAttrs {

    /**
     * BorderAdUnit's attributes; entry 0 is adHeight, the cap on the ad height.
     */
    public static final int[] BorderAdUnit = R.styleable.BorderAdUnit;
}
