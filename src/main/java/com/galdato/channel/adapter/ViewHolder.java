/*
 * A holder with fields only: both views stay null until the code building the tile assigns them.
 */
package com.galdato.channel.adapter;

import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;

/**
 * The views of one tile, kept in the tile's tag so a recycled tile needs no lookups.
 */
final class ViewHolder {
    TextView title;
    DynamicHeightImageView image;
}
