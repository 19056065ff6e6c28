/*
 * Carries one FilterModel, fixed at construction and returned unchanged by getFilterModel, with
 * null kept as given.
 */
package com.allelia.bestdoc.eventModels;

import com.allelia.bestdoc.model.FilterModel;

public class DoctorFilterEvent {
    private FilterModel mFilterModel;

    public DoctorFilterEvent(FilterModel filterNodel) {
        this.mFilterModel = filterNodel;
    }

    public FilterModel getFilterModel() {
        return mFilterModel;
    }
}
