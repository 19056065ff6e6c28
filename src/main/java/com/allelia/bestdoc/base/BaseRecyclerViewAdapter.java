package com.allelia.bestdoc.base;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.interfaces.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's list adapter. Subclasses make and bind the rows; this class keeps the items and pages
 * through long lists: when the list is scrolled to its end, the OnLoadMoreListener is asked for
 * more, and a loading row shows at the foot of the list while the next page comes.
 *
 * <p>isLoading() tells whether the next page may be asked for: true at first, false from
 * setLoading() until addDataSet() or setLoaded() ends that load. stopLoading() ends it for good,
 * when a page came back empty.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;

    protected List<T> items = new ArrayList<>();
    protected Context context;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading = true;

    public BaseRecyclerViewAdapter() {
    }

    /**
     * Keeps the caller's list: a caller that changes it shows the change after notifyDataSetChanged.
     */
    public BaseRecyclerViewAdapter(List<T> items) {
        this.items = items;
    }

    public BaseRecyclerViewAdapter(List<T> items, Context context) {
        this(items);
        this.context = context;
    }

    public BaseRecyclerViewAdapter(RecyclerView recyclerView, List<T> items, Context context) {
        this(items, context);
        setOnScrollListener(recyclerView);
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);

    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            frame.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return createItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            bindItemViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The loading row is kept in the list as a null item.
        return items.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Asks the OnLoadMoreListener for more whenever the list shows its last row.
     */
    public void setOnScrollListener(final RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (onLoadMoreListener == null || !(view.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                int last = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
                if (last != RecyclerView.NO_POSITION && last >= getItemCount() - 1) {
                    // Posted, so that the listener may change the list outside the scroll callback.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            onLoadMoreListener.onLoadMore();
                        }
                    });
                }
            }
        });
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading() {
        isLoading = false;
    }

    public void setLoaded() {
        isLoading = true;
    }

    /**
     * Shows the loading row at the foot of the list.
     */
    public void addLoading() {
        items.add(null);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * The next page came back empty: the loading row goes and no more pages are asked for.
     */
    public void stopLoading() {
        removeLoadingRow();
        isLoading = false;
    }

    /**
     * Adds the next page in place of the loading row, and lets the page after it be asked for.
     */
    public void addDataSet(List<T> page) {
        removeLoadingRow();
        items.addAll(page);
        notifyDataSetChanged();
        isLoading = true;
    }

    public void addAll(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setList(List<T> list) {
        items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void changeDataSet(ArrayList<T> list) {
        setList(list);
    }

    /**
     * Removes the item, which a caller sharing the list may have removed already.
     */
    public void remove(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    private void removeLoadingRow() {
        int position = items.lastIndexOf(null);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }
}
