package com.talderen.salesdocket.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the tiles of a grid: half the spacing on each side of every tile, so two
 * neighbouring tiles are spacing apart. Zero spacing lays the tiles edge to edge.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving: a spacing of 5 gives 2 per side, so neighbours end up 4 apart.
        int half = spacing / 2;
        outRect.set(half, half, half, half);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int position = parent.getChildAdapterPosition(view);
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // Tiles at positions below the span count form the first row when each takes one span.
            // They get the full spacing on top.
            if (position >= 0 && position < spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
