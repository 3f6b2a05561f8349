/*
 * Staggered grid that remembers its header view. On each size change that flips between portrait
 * and landscape, it adds the header back in portrait or removes it in landscape, then tells the
 * SectionAdapter whether the header shows and refreshes it. setSectionAdapter has to be used,
 * because onSizeChanged calls sectionAdapter directly.
 */
package com.galdato.channel.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import com.etsy.android.grid.StaggeredGridView;
import com.galdato.channel.adapter.SectionAdapter;

/**
 * Grid view that shows its header view only in portrait and
 * tells its adapter when the orientation changes.
 */
public class SectionGridView extends StaggeredGridView {

    private View headerView;
    /**
     * Starts at 0, which matches neither orientation constant, so the first size change always
     * runs the header update.
     */
    private int lastOrientation;
    private SectionAdapter sectionAdapter;

    public SectionGridView(Context context) {
        this(context, null);
    }

    public SectionGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setSectionAdapter(SectionAdapter adapter) {
        super.setAdapter(adapter);
        sectionAdapter = adapter;
    }

    @Override
    public void addHeaderView(View view) {
        super.addHeaderView(view);
        // Kept so the same view can be added again after a landscape phase removed it.
        headerView = view;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Orientation comes from the view's own size, so a square view, e.g. 800 by 800, counts as
        // landscape.
        boolean isPortrait = h > w;
        if ((isPortrait && lastOrientation != Configuration.ORIENTATION_PORTRAIT)||
                !isPortrait && lastOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (headerView != null) {
                int headerCount = getHeaderViewsCount();
                // Checking the header count prevents adding the header twice or removing it when
                // it is absent.
                if (isPortrait && headerCount == 0) {
                    // super is called so the override doesn't reassign headerView.
                    super.addHeaderView(headerView);
                } else if (!isPortrait && headerCount > 0) {
                    super.removeHeaderView(headerView);
                }
            }
            sectionAdapter.setHeaderShown(isPortrait);
            sectionAdapter.notifyDataSetChanged();
            requestLayout();
        }
        lastOrientation = isPortrait ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    }
}
