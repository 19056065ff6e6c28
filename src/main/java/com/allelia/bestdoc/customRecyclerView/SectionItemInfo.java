package com.allelia.bestdoc.customRecyclerView;

/**
 * One row of the sectioned slot list: its adapter position, whether it is a section header, and
 * for an item row its index among its section's items (null for a header).
 */
public class SectionItemInfo {

    private final int adapterPosition;
    private final boolean isHeader;
    private final Integer positionInSection;

    public SectionItemInfo(int adapterPosition, boolean isHeader, Integer positionInSection) {
        this.adapterPosition = adapterPosition;
        this.isHeader = isHeader;
        this.positionInSection = positionInSection;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public Integer getPositionInSection() {
        return positionInSection;
    }
}
