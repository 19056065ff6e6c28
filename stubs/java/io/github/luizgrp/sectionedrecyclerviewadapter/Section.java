// A small replacement for the sectioned RecyclerView adapter library, which is served at no version: one section of the list.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A run of rows in a SectionedRecyclerViewAdapter: an optional header row followed by
 * getContentItemsTotal() item rows. The adapter inflates the layouts given in the
 * SectionParameters and hands the views to the holder factories below.
 */
public abstract class Section {

    private final int itemResourceId;
    private final Integer headerResourceId;

    public Section(SectionParameters sectionParameters) {
        this.itemResourceId = sectionParameters.itemResourceId;
        this.headerResourceId = sectionParameters.headerResourceId;
    }

    /**
     * The number of item rows, the header not counted.
     */
    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /**
     * Binds the item at position, counted from 0 within this section's items.
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * A plain holder by default, for a header layout that needs no binding.
     */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public boolean hasHeader() {
        return headerResourceId != null;
    }

    /**
     * Sections here are made of a header and items only.
     */
    public boolean hasFooter() {
        return false;
    }

    int getItemResourceId() {
        return itemResourceId;
    }

    int getHeaderResourceId() {
        return headerResourceId;
    }

    /**
     * All rows of the section: the header row, if any, and the items.
     */
    int getSectionItemsTotal() {
        return (hasHeader() ? 1 : 0) + getContentItemsTotal();
    }
}
