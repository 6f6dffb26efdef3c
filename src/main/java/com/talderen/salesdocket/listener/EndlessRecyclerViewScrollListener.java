package com.talderen.salesdocket.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Paging for a list: when the last visible row comes within a few rows of the end of the
 * adapter, {@link #onLoadMore(int, int)} is called once with the next page number and the item
 * count. It is not called again until the list has grown (the next page arrived); a list that
 * shrinks, such as one cleared for a new search, starts again from the first page.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * How many rows before the end the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 5;
    /**
     * Pages count from 1, so the first onLoadMore asks for page 2 and page 1 must be loaded by the
     * caller.
     */
    private static final int STARTING_PAGE_INDEX = 1;

    private final LinearLayoutManager layoutManager;
    private int currentPage = STARTING_PAGE_INDEX;
    private int previousTotalItemCount = 0;
    /**
     * Starts true so that nothing is requested until the first rows arrive and the count rises
     * above 0.
     */
    private boolean loading = true;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // The count dropped, for example because the list was cleared. Paging restarts at page 1.
        // An empty list waits for rows, while a non-empty one may ask for more at once.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = STARTING_PAGE_INDEX;
            previousTotalItemCount = totalItemCount;
            loading = totalItemCount == 0;
        }
        // Growth means the requested page arrived, so the next request is allowed.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // With 20 rows, last visible position 15 gives 15 + 5 = 20, which is not above 20, so
        // nothing is requested. Position 16 asks for the next page.
        if (!loading && lastVisibleItemPosition + VISIBLE_THRESHOLD > totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    /**
     * Asks for the given page; totalItemsCount is the number of rows already in the list.
     */
    public abstract void onLoadMore(int page, int totalItemsCount);
}
