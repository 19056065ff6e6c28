package com.allelia.bestdoc.customRecyclerView;

/**
 * Where a section of the slot list sits in its adapter: the position of its first row and, when
 * it has them, of its header and footer rows (null when it has none).
 */
public class SectionInfo {

    private final int sectionPosition;
    private final boolean hasHeader;
    private final Integer headerPosition;
    private final boolean hasFooter;
    private final Integer footerPosition;

    public SectionInfo(int sectionPosition, boolean hasHeader, Integer headerPosition, boolean hasFooter, Integer footerPosition) {
        this.sectionPosition = sectionPosition;
        this.hasHeader = hasHeader;
        this.headerPosition = headerPosition;
        this.hasFooter = hasFooter;
        this.footerPosition = footerPosition;
    }

    public int getSectionPosition() {
        return sectionPosition;
    }

    public boolean hasHeader() {
        return hasHeader;
    }

    public Integer getHeaderPosition() {
        return headerPosition;
    }

    public boolean hasFooter() {
        return hasFooter;
    }

    public Integer getFooterPosition() {
        return footerPosition;
    }
}
