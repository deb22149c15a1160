// Stand-in for jdroidcoder.ua.paginationrecyclerview.PaginationRecyclerView (not served): a
// RecyclerView that tells its page listener the next page number once the list is scrolled to its
// last item; it asks again only after the adapter has grown, and starts over when it shrinks.
package jdroidcoder.ua.paginationrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PaginationRecyclerView extends RecyclerView {

    public interface OnPageChangeListener {
        void onPageChange(int page);
    }

    private OnPageChangeListener pageListener;
    private int page = 1;
    private int requestedAtCount = -1;

    public PaginationRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PaginationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaginationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                checkEnd();
            }
        });
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    private void checkEnd() {
        if (pageListener == null || getAdapter() == null || !(getLayoutManager() instanceof LinearLayoutManager)) return;
        int count = getAdapter().getItemCount();
        if (count < requestedAtCount) { // the list was cleared: paging starts over
            page = 1;
            requestedAtCount = -1;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (count > 0 && last >= count - 1 && count > requestedAtCount && canScrollVertically(-1)) {
            requestedAtCount = count;
            page++;
            pageListener.onPageChange(page);
        }
    }
}
