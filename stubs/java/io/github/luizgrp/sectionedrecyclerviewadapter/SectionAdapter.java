// A small replacement for the sectioned RecyclerView adapter library, which is served at no version: where one section sits in the adapter.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * Answers, for one section of a SectionedRecyclerViewAdapter, the adapter positions of its rows
 * as they stand when asked.
 */
public class SectionAdapter {

    private final SectionedRecyclerViewAdapter adapter;
    private final Section section;

    SectionAdapter(SectionedRecyclerViewAdapter adapter, Section section) {
        this.adapter = adapter;
        this.section = section;
    }

    /**
     * The adapter position of the section's first row (its header, or its first item).
     */
    public int getSectionPosition() {
        return adapter.getSectionPosition(section);
    }

    public int getHeaderPosition() {
        if (!section.hasHeader()) {
            throw new IllegalStateException("This section has no header");
        }
        return getSectionPosition();
    }

    /**
     * Sections here have no footer (Section.hasFooter() is false), so there is no position to give.
     */
    public int getFooterPosition() {
        throw new IllegalStateException("This section has no footer");
    }
}
