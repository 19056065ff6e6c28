/*
 * Carries one DoctorModel, set at construction and read back unchanged through getDoctorModel;
 * null is kept as given.
 */
package com.allelia.bestdoc.eventModels;

import com.allelia.bestdoc.model.DoctorModel;

public class DoctorEvent {
    private DoctorModel mDoctorModel;

    public DoctorEvent(DoctorModel doctorModel) {
        this.mDoctorModel = doctorModel;
    }

    public DoctorModel getDoctorModel() {
        return mDoctorModel;
    }
}
