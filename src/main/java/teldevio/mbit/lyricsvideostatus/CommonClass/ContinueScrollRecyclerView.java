/*
 * Scroll listener that asks a subclass for the next page when a linear list nears its end. On each
 * scroll it reads counts from the layout manager, stays idle while a page loads, and ends loading
 * once the item count rises above the last seen total.
 */
package teldevio.mbit.lyricsvideostatus.CommonClass;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContinueScrollRecyclerView extends RecyclerView.OnScrollListener {

    public static String TAG = ContinueScrollRecyclerView.class.getSimpleName();

    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;
    private int current_page = 1;
    private LinearLayoutManager mLinearLayoutManager;
    private boolean loading = true;
    private int previousTotal = 0;
    /**
     * With 20 items, 5 attached children and the first visible at 14: 20 - 5 = 15 <= 14 + 1, so
     * page 2 is requested.
     */
    private int visibleThreshold = 1;

    /**
     * set mLinearLayoutManager
     */
    public ContinueScrollRecyclerView(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // An empty list resets the baseline so the next items end loading; current_page keeps its
        // value.
        if(visibleItemCount == 0){
            previousTotal = 0;
            loading = true;
        }

        if (loading) {
            // Loading ends once the count grows past previousTotal.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            current_page++;
            onLoadMore(current_page);
            loading = true;
        }
    }

    /**
     * Called when the list is scrolled near its end and more items should be loaded
     * @param current_page
     */
    public abstract void onLoadMore(int current_page);

}
