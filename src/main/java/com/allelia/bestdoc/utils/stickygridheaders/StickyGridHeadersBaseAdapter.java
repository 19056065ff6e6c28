/*
 * Declares a list adapter whose items are grouped under headers: callers ask for the number of
 * headers, the item count under each header, and a view for a header.
 */
package com.allelia.bestdoc.utils.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter {
    int getCountForHeader(int header);

    int getNumHeaders();

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
