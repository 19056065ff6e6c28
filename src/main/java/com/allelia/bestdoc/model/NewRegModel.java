/*
 * Carries one patient registration: identity and contact details, guardian data, and the
 * consultation's visit, date and charges. All 23 fields are Strings, including amounts, dates, ids
 * and the token number, so no parsing or validation happens here. With no @SerializedName
 * annotations, reflection-based JSON mapping binds each key to the field of the same name, so
 * renaming a field changes its key. toString() prints every field.
 */
package com.allelia.bestdoc.model;

/**
 * Model Object create for JSON Parsing.
 */

@SuppressWarnings("ALL")
public class NewRegModel {
    private String reference_no;
    private String salutation;
    private String area;
    /**
     * Date of birth as free text; no format is checked, so any string set here is stored and
     * returned unchanged.
     */
    private String dob;
    private String address;
    private String gender;
    private String email;
    private String nationality;
    /**
     * Pin code as a String, which keeps leading zeros.
     */
    private String pin_code;
    /**
     * Amounts such as consultation_amount and registration_charge are Strings, so "500" and
     * "500.00" count as different values here, and any sum needs parsing first.
     */
    private String consultation_amount;
    /**
     * guardian_type and guardian_name are independent Strings; nothing links a name to a type or
     * requires either one.
     */
    private String guardian_type;
    private String patient_type;
    private String visit_type;
    private String marital_status;
    private String consultation_date;
    private String registration_charge;
    private String guardian_name;
    /**
     * A String here, while DoctorProfile holds loc_user_id as an int; for example, 42 there must
     * become "42" here.
     */
    private String loc_user_id;
    private String token_no;
    /**
     * Phone number as a String, so leading zeros and a leading + are kept.
     */
    private String phone_number;
    private String patient_name;
    private String occupation;
    private String alias;

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getToken_no() {
        return token_no;
    }

    public void setToken_no(String token_no) {
        this.token_no = token_no;
    }

    public String getLoc_user_id() {
        return loc_user_id;
    }

    public void setLoc_user_id(String loc_user_id) {
        this.loc_user_id = loc_user_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getRegistration_charge() {
        return registration_charge;
    }

    public void setRegistration_charge(String registration_charge) {
        this.registration_charge = registration_charge;
    }

    public String getGuardian_type() {
        return guardian_type;
    }

    public void setGuardian_type(String guardian_type) {
        this.guardian_type = guardian_type;
    }

    public String getPin_code() {
        return pin_code;
    }

    public void setPin_code(String pin_code) {
        this.pin_code = pin_code;
    }

    public String getGuardian_name() {
        return guardian_name;
    }

    public void setGuardian_name(String guardian_name) {
        this.guardian_name = guardian_name;
    }

    public String getConsultation_date() {
        return consultation_date;
    }

    public void setConsultation_date(String consultation_date) {
        this.consultation_date = consultation_date;
    }

    public String getPatient_type() {
        return patient_type;
    }

    public void setPatient_type(String patient_type) {
        this.patient_type = patient_type;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getReference_no() {
        return reference_no;
    }

    public void setReference_no(String reference_no) {
        this.reference_no = reference_no;
    }

    public String getVisit_type() {
        return visit_type;
    }

    public void setVisit_type(String visit_type) {
        this.visit_type = visit_type;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getConsultation_amount() {
        return consultation_amount;
    }

    public void setConsultation_amount(String consultation_amount) {
        this.consultation_amount = consultation_amount;
    }

    /**
     * Prints all 23 fields under the label ClassPojo, in a fixed order that differs from the
     * declaration order. Unset fields appear as null. Every value is included, among them phone
     * number, email and address, so logging this object writes all of them.
     */
    @Override
    public String toString() {
        return "ClassPojo [occupation = " + occupation + ", phone_number = " + phone_number + ", token_no = " + token_no + ", loc_user_id = " + loc_user_id + ", patient_name = " + patient_name + ", alias = " + alias + ", registration_charge = " + registration_charge + ", guardian_type = " + guardian_type + ", pin_code = " + pin_code + ", guardian_name = " + guardian_name + ", consultation_date = " +
                consultation_date + ", patient_type = " + patient_type + ", area = " + area + ", nationality = " + nationality + ", email = " + email + ", address = " + address + ", dob = " + dob + ", gender = " + gender + ", reference_no = " + reference_no + ", visit_type = " + visit_type + ", marital_status = " + marital_status + ", salutation = " + salutation + ", consultation_amount = " + consultation_amount +"]";
    }
}
