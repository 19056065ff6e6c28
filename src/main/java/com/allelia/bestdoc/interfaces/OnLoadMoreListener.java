/*
 * A callback with a single method and no arguments, named for loading more content.
 */
package com.allelia.bestdoc.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
