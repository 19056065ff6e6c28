/*
 * Builds a SectionItemInfo for one adapter position by asking the sectioned adapter for that row's
 * view type and, for non-header rows, its index within its section.
 */
package com.allelia.bestdoc.customRecyclerView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

public class SectionItemInfoFactory {

    /**
     * Describes the row at itemAdapterPosition as the adapter lays it out now.
     */
    public static SectionItemInfo create(int itemAdapterPosition, SectionedRecyclerViewAdapter sectionedAdapter) {
        // Any view type other than the header type, footers included, is treated as an item row.
        boolean isHeader = sectionedAdapter.getSectionItemViewType(itemAdapterPosition) == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER;
        return new SectionItemInfo(
                itemAdapterPosition,
                isHeader,
                isHeader ? null : Integer.valueOf(sectionedAdapter.getPositionInSection(itemAdapterPosition))
        );
    }
}
