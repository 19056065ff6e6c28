/*
 * Builds a SectionInfo of a section's adapter positions; header and footer positions are read only
 * when the section has one and are null otherwise, so callers must check the flags first.
 */
package com.allelia.bestdoc.customRecyclerView;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionAdapter;

public class SectionInfoFactory {
    public static SectionInfo create(Section section, SectionAdapter sectionAdapter) {
        return new SectionInfo(
                sectionAdapter.getSectionPosition(),
                section.hasHeader(),
                section.hasHeader() ? Integer.valueOf(sectionAdapter.getHeaderPosition()) : null,
                section.hasFooter(),
                section.hasFooter() ? Integer.valueOf(sectionAdapter.getFooterPosition()) : null
        );
    }
}
