package com.calvito.calvito.Panic.Adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once the last item of the list comes into view, unless a page is still
 * loading or the last page was reached.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A manager that is not attached to this list sees no items; the list's own is read then.
        LinearLayoutManager lm = layoutManager.getChildCount() == 0 && recyclerView.getLayoutManager() instanceof LinearLayoutManager
                ? (LinearLayoutManager) recyclerView.getLayoutManager() : layoutManager;
        int visible = lm.getChildCount();
        int total = lm.getItemCount();
        int first = lm.findFirstVisibleItemPosition();
        // Example: with 10 items, the first visible at 4 and 6 visible, 4 + 6 >= 10 asks for more.
        // first is -1 when nothing is laid out, and total is 0 on an empty list; both skip the
        // call. loadMoreItems fires on every scroll event until isLoading or isLastPage turns
        // true.
        if (!isLoading() && !isLastPage() && first >= 0 && visible + first >= total && total > 0) {
            loadMoreItems();
        }
    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
