package com.allelia.bestdoc.utils.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView that shows the items of a StickyGridHeadersSimpleAdapter or
 * StickyGridHeadersBaseAdapter grouped under their headers. Each header starts a new row and
 * takes the whole width of the grid; the items of its group follow in the columns. The headers
 * scroll with the items.
 *
 * <p>The given adapter is wrapped in one that lays the header rows out as grid cells: a header
 * cell as wide as the grid, blank cells after it to fill its row, and blank cells to finish a
 * group's last row. Item clicks reach the OnItemClickListener with the item's position in the
 * given adapter; header and blank cells are not clickable. Other adapters are shown as a plain
 * GridView shows them.
 */
public class StickyGridHeadersGridView extends GridView {

    private HeaderRowsAdapter headerRowsAdapter;
    private OnItemClickListener onItemClickListener;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (headerRowsAdapter != null) {
            headerRowsAdapter.release();
            headerRowsAdapter = null;
        }
        if (adapter instanceof StickyGridHeadersSimpleAdapter || adapter instanceof StickyGridHeadersBaseAdapter) {
            headerRowsAdapter = new HeaderRowsAdapter(adapter);
            super.setAdapter(headerRowsAdapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (headerRowsAdapter == null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                    return;
                }
                int itemPosition = headerRowsAdapter.getItemPosition(position);
                if (itemPosition >= 0) {
                    onItemClickListener.onItemClick(parent, view, itemPosition, id);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With numColumns auto_fit the number of columns is known only once measured.
        if (headerRowsAdapter != null && headerRowsAdapter.columns != columnCount()) {
            headerRowsAdapter.rebuildAndNotify();
        }
    }

    private int columnCount() {
        return Math.max(1, getNumColumns());
    }

    /**
     * The width a header row spans: the whole grid inside its padding.
     */
    private int headerWidth(int fallback) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return width > 0 ? width : fallback;
    }

    /**
     * Lays the groups of the wrapped adapter out as grid cells, one group after another.
     */
    private class HeaderRowsAdapter extends BaseAdapter {

        private static final int CELL_HEADER = 0;
        private static final int CELL_HEADER_FILLER = 1;
        private static final int CELL_ITEM = 2;
        private static final int CELL_ITEM_FILLER = 3;

        private final ListAdapter adapter;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuildAndNotify();
            }

            @Override
            public void onInvalidated() {
                rebuild();
                notifyDataSetInvalidated();
            }
        };

        /**
         * Per cell: its kind, and for a header the argument its getHeaderView takes, for an item
         * its position in the wrapped adapter.
         */
        private final List<int[]> cells = new ArrayList<>();
        private int columns;
        /**
         * The cell view made last for the first column of a row, with its position: the blank
         * cells of that row take its height, as GridView takes a row's height from its last cell.
         */
        private View rowStartView;
        private int rowStartPosition = -1;

        HeaderRowsAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
            rebuild();
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        void rebuildAndNotify() {
            rebuild();
            notifyDataSetChanged();
        }

        private void rebuild() {
            cells.clear();
            columns = columnCount();
            int count = adapter.getCount();
            if (adapter instanceof StickyGridHeadersBaseAdapter) {
                StickyGridHeadersBaseAdapter base = (StickyGridHeadersBaseAdapter) adapter;
                int item = 0;
                for (int header = 0; header < base.getNumHeaders() && item < count; header++) {
                    int groupSize = Math.min(base.getCountForHeader(header), count - item);
                    addGroup(header, item, groupSize);
                    item += groupSize;
                }
            } else {
                StickyGridHeadersSimpleAdapter simple = (StickyGridHeadersSimpleAdapter) adapter;
                int first = 0;
                while (first < count) {
                    long headerId = simple.getHeaderId(first);
                    int end = first + 1;
                    while (end < count && simple.getHeaderId(end) == headerId) {
                        end++;
                    }
                    // The simple adapter makes a group's header from the group's first item.
                    addGroup(first, first, end - first);
                    first = end;
                }
            }
        }

        private void addGroup(int headerArgument, int firstItem, int size) {
            cells.add(new int[]{CELL_HEADER, headerArgument});
            for (int i = 1; i < columns; i++) {
                cells.add(new int[]{CELL_HEADER_FILLER, -1});
            }
            for (int i = 0; i < size; i++) {
                cells.add(new int[]{CELL_ITEM, firstItem + i});
            }
            int lastRow = size % columns;
            if (lastRow != 0) {
                for (int i = lastRow; i < columns; i++) {
                    cells.add(new int[]{CELL_ITEM_FILLER, -1});
                }
            }
        }

        /**
         * The item's position in the wrapped adapter, or -1 for a header or blank cell.
         */
        int getItemPosition(int position) {
            if (position < 0 || position >= cells.size()) {
                return -1;
            }
            int[] cell = cells.get(position);
            return cell[0] == CELL_ITEM ? cell[1] : -1;
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            int item = getItemPosition(position);
            return item >= 0 ? adapter.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = getItemPosition(position);
            return item >= 0 ? adapter.getItemId(item) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int item = getItemPosition(position);
            return item >= 0 && adapter.isEnabled(item);
        }

        @Override
        public int getViewTypeCount() {
            // The wrapped adapter's types, then one for header cells and one for blank cells.
            return adapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int[] cell = cells.get(position);
            switch (cell[0]) {
                case CELL_HEADER:
                    return adapter.getViewTypeCount();
                case CELL_ITEM:
                    return adapter.getItemViewType(cell[1]);
                default:
                    return adapter.getViewTypeCount() + 1;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] cell = cells.get(position);
            View view;
            switch (cell[0]) {
                case CELL_HEADER:
                    HeaderCell headerCell = convertView instanceof HeaderCell ? (HeaderCell) convertView : new HeaderCell(getContext());
                    headerCell.setHeader(headerView(cell[1], headerCell.getHeader(), parent));
                    view = headerCell;
                    break;
                case CELL_ITEM:
                    view = adapter.getView(cell[1], convertView, parent);
                    break;
                default:
                    FillerCell filler = convertView instanceof FillerCell ? (FillerCell) convertView : new FillerCell(getContext());
                    int rowStart = position - position % columns;
                    filler.reference = rowStartPosition == rowStart ? rowStartView : null;
                    view = filler;
                    break;
            }
            if (position % columns == 0) {
                rowStartView = view;
                rowStartPosition = position;
            }
            return view;
        }

        private View headerView(int headerArgument, View convertView, ViewGroup parent) {
            if (adapter instanceof StickyGridHeadersBaseAdapter) {
                return ((StickyGridHeadersBaseAdapter) adapter).getHeaderView(headerArgument, convertView, parent);
            }
            return ((StickyGridHeadersSimpleAdapter) adapter).getHeaderView(headerArgument, convertView, parent);
        }
    }

    /**
     * Holds a header view and measures it as wide as the grid, so the header spans the row
     * although GridView gives the cell one column.
     */
    private class HeaderCell extends FrameLayout {

        HeaderCell(Context context) {
            super(context);
        }

        View getHeader() {
            return getChildCount() > 0 ? getChildAt(0) : null;
        }

        void setHeader(View header) {
            if (header == getHeader()) {
                return;
            }
            removeAllViews();
            if (header != null) {
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                ViewGroup.LayoutParams params = header.getLayoutParams();
                int height = params != null ? params.height : LayoutParams.WRAP_CONTENT;
                addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = headerWidth(MeasureSpec.getSize(widthMeasureSpec));
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * A blank cell as tall as the first cell of its row.
     */
    private static class FillerCell extends View {

        View reference;

        FillerCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = reference != null ? reference.getMeasuredHeight() : 0;
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
        }
    }
}
