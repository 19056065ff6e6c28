/*
 * Carries one PatientModel, fixed at construction and returned by getPatientModel, with null kept
 * as given.
 */
package com.allelia.bestdoc.eventModels;

import com.allelia.bestdoc.model.PatientModel;

public class PatientEvent {

    private PatientModel patientModel;

    public PatientEvent(PatientModel patient) {
        this.patientModel = patient;
    }

    public PatientModel getPatientModel() {
        return patientModel;
    }
}
