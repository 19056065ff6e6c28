// Stand-in server's endpoints: each answers from the state and the request's keys.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * The endpoints, by the path the app's UriList gives them under "webresources/". Lists are paged
 * by "index_to" (0-based) with PAGE_SIZE records a page, and "record_count" is the number of pages,
 * as the app reads it.
 */
class Api {

    static final int PAGE_SIZE = 5;

    State state;
    private final Map<String, BiFunction<Api, Map<String, String>, JsonObject>> endpoints = new HashMap<>();

    Api(State state) {
        this.state = state;
        endpoints.put("version", Api::version);
        endpoints.put("auto_login", Api::autoLogin);
        endpoints.put("otp_status_check", Api::loginStatus);
        endpoints.put("patient_feed_back/add_feedback", Api::addVisitFeedback);
        endpoints.put("logout_patient", Api::logout);
        endpoints.put("device_token_update", Api::updateDeviceToken);
        endpoints.put("viewlocation/districtsbystateid", Api::districts);
        endpoints.put("viewlocation/regionsbydistricts", Api::regions);
        endpoints.put("department_speciality_list", Api::specialities);
        endpoints.put("feedback/addOrUpdateFeedback", Api::addSupportFeedback);
        endpoints.put("view_location_doctors_by_locationid", Api::doctors);
        endpoints.put("clinic_search_by_name", Api::clinics);
        endpoints.put("get_opno", Api::opNumber);
        endpoints.put("hms/get_patient_details", Api::hospitalPatient);
        endpoints.put("hms/opno_validation", Api::validateOpNumber);
        endpoints.put("hms/search_patient_half_opno", Api::hospitalPatientsByMobile);
        endpoints.put("details/list_patient_details", Api::patientDetails);
        endpoints.put("addpatient_agent", Api::registerAtHospital);
        endpoints.put("add_patient_details", Api::updatePatientDetails);
        endpoints.put("patients/register", Api::singleRegistration);
        endpoints.put("resend_otp_patient/get_otp", Api::sendOtp);
        endpoints.put("addpatient_frndsndfamily", Api::addFamilyMember);
        endpoints.put("make_booking", Api::makeBooking);
        endpoints.put("viewSessions", Api::sessions);
        endpoints.put("booking/check_booking_exist", Api::bookingExists);
    }

    JsonObject answer(String endpoint, Map<String, String> params) {
        BiFunction<Api, Map<String, String>, JsonObject> handler = endpoints.get(endpoint);
        return handler == null ? fail("Unknown request: " + endpoint) : handler.apply(this, params);
    }

    // ---- envelope ----

    static JsonObject ok(JsonObject response) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.addProperty("error_msg", "");
        answer.add("response", response);
        return answer;
    }

    static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", false);
        answer.addProperty("error_msg", message);
        answer.add("response", new JsonObject());
        return answer;
    }

    // ---- start and session ----

    /** Compares the app's version number with the releases the server knows. */
    private JsonObject version(Map<String, String> p) {
        int current = integer(p, "version_status");
        JsonObject newest = null;
        boolean forced = false;
        for (JsonObject release : state.table("app_versions")) {
            int number = release.get("version_no").getAsInt();
            if (number > current) {
                forced |= release.has("forced") && release.get("forced").getAsBoolean();
                if (newest == null || number > newest.get("version_no").getAsInt()) {
                    newest = release;
                }
            }
        }
        if (newest == null) {
            return fail("You have the latest version");
        }
        JsonObject response = new JsonObject();
        response.add("version_no", newest.get("version_no"));
        response.add("version_name", newest.get("version_name"));
        response.add("message", newest.get("message"));
        response.addProperty("force_update", forced);
        return ok(response);
    }

    /** A signed-in patient's visits whose feedback is still due, newest first. */
    private JsonObject autoLogin(Map<String, String> p) {
        JsonObject patient = state.find("patients", "userreg_id", text(p, "userreg_id"));
        if (patient == null) {
            return fail("Unknown user");
        }
        patient.addProperty("logged_in", true);
        patient.addProperty("device_token", text(p, "deveice_token"));
        JsonArray due = new JsonArray();
        List<JsonObject> visits = state.where("bookings", b -> b.get("userreg_id").getAsString().equals(text(p, "userreg_id"))
                && b.get("booking_status").getAsInt() == 3 && !b.has("feedback_status"));
        visits.sort(Comparator.comparing((JsonObject b) -> b.get("booking_date").getAsString()).reversed());
        for (JsonObject booking : visits) {
            JsonObject doctor = state.find("doctors", "loc_user_id", booking.get("loc_user_id").getAsString());
            JsonObject visit = new JsonObject();
            visit.add("booking_id", booking.get("booking_id"));
            visit.add("booking_date", booking.get("booking_date"));
            visit.add("slot_no", booking.get("slot_no"));
            visit.add("patient_name", booking.get("patient_name"));
            visit.add("doctor_name", doctor.get("doctor_name"));
            visit.add("department", doctor.get("speciality"));
            visit.add("location", location(doctor).get("location_name"));
            due.add(visit);
        }
        if (due.size() == 0) {
            return fail("No feedback due");
        }
        JsonObject response = new JsonObject();
        response.add("patient_details", due);
        return ok(response);
    }

    private JsonObject loginStatus(Map<String, String> p) {
        JsonObject patient = state.find("patients", "userreg_id", text(p, "userreg_id"));
        if (patient == null) {
            return fail("Unknown user");
        }
        JsonObject response = new JsonObject();
        response.addProperty("active_flag", !patient.has("active") || patient.get("active").getAsBoolean());
        response.add("otp_verified", patient.get("phone_otp_verify"));
        if (patient.has("file_url") && !patient.get("file_url").getAsString().isEmpty()) {
            response.add("file_url", patient.get("file_url"));
        }
        return ok(response);
    }

    /** Happy (1) or not happy (2) with a visit. */
    private JsonObject addVisitFeedback(Map<String, String> p) {
        JsonObject booking = state.find("bookings", "booking_id", text(p, "booking_id"));
        String status = text(p, "feedback_status");
        if (booking == null) {
            return fail("Unknown booking");
        }
        if (!status.equals("1") && !status.equals("2")) {
            return fail("Feedback must be 1 or 2");
        }
        booking.addProperty("feedback_status", Integer.parseInt(status));
        booking.addProperty("feedback_remarks", text(p, "remarks"));
        return ok(new JsonObject());
    }

    private JsonObject logout(Map<String, String> p) {
        JsonObject patient = state.find("patients", "userreg_id", text(p, "userreg_id"));
        if (patient == null) {
            return fail("Unknown user");
        }
        patient.addProperty("logged_in", false);
        return ok(new JsonObject());
    }

    private JsonObject updateDeviceToken(Map<String, String> p) {
        JsonObject patient = state.find("patients", "userreg_id", text(p, "userreg_id"));
        if (patient == null) {
            return fail("Unknown user");
        }
        patient.addProperty("device_token", text(p, "device_token"));
        return ok(new JsonObject());
    }

    // ---- places and specialities ----

    private JsonObject districts(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject d : state.where("districts", d -> d.get("state_id").getAsString().equals(text(p, "stateId")))) {
            list.add(idValue(d));
        }
        JsonObject response = new JsonObject();
        response.add("districts", list);
        return ok(response);
    }

    private JsonObject regions(Map<String, String> p) {
        JsonObject district = state.find("districts", "id", text(p, "districtId"));
        if (district == null || !district.get("state_id").getAsString().equals(text(p, "stateId"))) {
            return fail("Unknown district");
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : state.where("regions", r -> r.get("district_id").getAsString().equals(text(p, "districtId")))) {
            list.add(idValue(r));
        }
        JsonObject response = new JsonObject();
        response.add("regions", list);
        return ok(response);
    }

    /**
     * The specialities, filtered by name; with available_speciality=1 only those that some
     * doctor of the chosen district and region has.
     */
    private JsonObject specialities(Map<String, String> p) {
        String search = text(p, "search").toLowerCase(Locale.ROOT);
        boolean availableOnly = text(p, "available_speciality").equals("1");
        List<JsonObject> doctors = state.where("doctors", d -> inPlace(location(d), p));
        JsonArray list = new JsonArray();
        for (JsonObject s : state.table("specialities")) {
            int id = s.get("department_id").getAsInt();
            boolean available = doctors.stream().anyMatch(d -> d.get("department_id").getAsInt() == id);
            if (s.get("department_name").getAsString().toLowerCase(Locale.ROOT).contains(search) && (!availableOnly || available)) {
                list.add(s.deepCopy());
            }
        }
        JsonObject response = new JsonObject();
        response.add("department_list", list);
        return ok(response);
    }

    /** A message sent from the support form. */
    private JsonObject addSupportFeedback(Map<String, String> p) {
        if (text(p, "message").isEmpty()) {
            return fail("Message is empty");
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("feedback_id", state.nextId("support_feedback", "feedback_id"));
        for (String key : new String[]{"userRegId", "feedbackType", "message", "otherInfo", "location", "createdDate",
                "manufacturer", "modelNumber"}) {
            feedback.addProperty(key, text(p, key));
        }
        state.table("support_feedback").add(feedback);
        JsonObject response = new JsonObject();
        response.add("feedback_id", feedback.get("feedback_id"));
        return ok(response);
    }

    // ---- doctors, clinics and hospitals ----

    /**
     * The doctors of the chosen place (district, and region unless it is -1 "all of" or 0), with
     * the speciality, sex (1 male, 2 female), fee band (-1/-1 free, 0/0 any), consulting hours
     * overlapping start_time..end_time and name search; sorted by fee (sort_by 0) or distance (1),
     * ascending unless sort_order is 1, and paged.
     */
    private JsonObject doctors(Map<String, String> p) {
        int speciality = integer(p, "speciality_id");
        int sex = integer(p, "sex");
        int feeFrom = integer(p, "consult_fee_from");
        int feeTo = integer(p, "consult_fee_to");
        String start = text(p, "start_time").isEmpty() ? "00:00:00" : text(p, "start_time");
        String end = text(p, "end_time").isEmpty() ? "23:59:59" : text(p, "end_time");
        String search = text(p, "search_text").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : state.table("doctors")) {
            JsonObject location = location(d);
            int fee = d.get("consult_fee").getAsInt();
            boolean feeMatches = feeFrom == 0 && feeTo == 0 || feeFrom < 0 && fee <= 0
                    || feeFrom > 0 && fee >= feeFrom && fee <= feeTo;
            if (inPlace(location, p)
                    && (speciality == 0 || d.get("department_id").getAsInt() == speciality)
                    && (sex == 0 || d.get("sex").getAsInt() == sex)
                    && feeMatches
                    && consultsBetween(d, start, end)
                    && d.get("doctor_name").getAsString().toLowerCase(Locale.ROOT).contains(search)) {
                JsonObject doctor = d.deepCopy();
                doctor.remove("consulting_hours");
                doctor.add("location_name", location.get("location_name"));
                doctor.addProperty("latitude", location.get("latitude").getAsDouble());
                doctor.addProperty("longitude", location.get("longitude").getAsDouble());
                JsonObject address = new JsonObject();
                address.add("address", location.get("address"));
                doctor.add("address", address);
                doctor.addProperty("distance", distance(location, p));
                if (d.getAsJsonArray("consulting_hours").size() > 0) {
                    doctor.addProperty("next_available_date", text(p, "available_date"));
                }
                found.add(doctor);
            }
        }
        sort(found, text(p, "sort_by"), text(p, "sort_order"), "consult_fee");
        return page(found, integer(p, "index_to"), "doctors");
    }

    /**
     * Clinics (loc_type_id 2) or hospitals (1) of the chosen place, by name and by a speciality
     * that one of their doctors has, nearest first when the user's position is known, paged.
     */
    private JsonObject clinics(Map<String, String> p) {
        String type = text(p, "loc_type_id");
        String name = text(p, "clinicname").toLowerCase(Locale.ROOT);
        int speciality = integer(p, "specialityId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : state.table("locations")) {
            String id = l.get("loc_id").getAsString();
            boolean hasSpeciality = speciality == 0 || !state.where("doctors", d -> d.get("locid").getAsString().equals(id)
                    && d.get("department_id").getAsInt() == speciality).isEmpty();
            if ((type.isEmpty() || l.get("loc_type_id").getAsString().equals(type)) && inPlace(l, p) && hasSpeciality
                    && l.get("location_name").getAsString().toLowerCase(Locale.ROOT).contains(name)) {
                JsonObject clinic = l.deepCopy();
                clinic.addProperty("distance", distance(l, p));
                clinic.addProperty("specialityId", speciality);
                found.add(clinic);
            }
        }
        sort(found, text(p, "mylatitude").isEmpty() ? "2" : "1", "0", null);
        return page(found, integer(p, "index_to"), "clinic search");
    }

    // ---- hospital (HMS) patients ----

    /**
     * Before booking at a hospital whose system is integrated the answer is empty, and the app asks
     * for the patient's OP number there; elsewhere it is the OP number the patient holds.
     */
    private JsonObject opNumber(Map<String, String> p) {
        JsonObject location = state.find("locations", "loc_id", text(p, "loc_id"));
        if (location != null && location.has("hms_integrated") && location.get("hms_integrated").getAsBoolean()) {
            return ok(new JsonObject());
        }
        JsonObject patient = state.find("patients", "patreg_id", text(p, "pat_reg_id"));
        JsonObject response = new JsonObject();
        response.addProperty("op_no", patient != null && patient.has("op_no") ? patient.get("op_no").getAsString() : "");
        return ok(response);
    }

    /**
     * The OP number in the hospital of the doctor (loc_user_id): 746 it is not there; 200 it is the
     * patient being booked (pat_reg_id); 748 it is the owner or one of the owner's family; 747 it
     * is someone else, whom the app adds to the family after an OTP to the hospital's mobile.
     */
    private JsonObject hospitalPatient(Map<String, String> p) {
        JsonObject record = hospitalRecord(hospitalOf(text(p, "loc_user_id")), text(p, "op_number"));
        if (record == null) {
            return failCode(746, "Entered OP number doesn't exist");
        }
        JsonObject found = record.deepCopy();
        JsonObject holder = holderOf(record, text(p, "owner_userreg_id"));
        int code = 747;
        if (holder != null) {
            found.add("patient_reg_id", holder.get("patreg_id"));
            code = holder.get("patreg_id").getAsString().equals(text(p, "pat_reg_id")) ? 200 : 748;
        }
        return hospitalPatients(List.of(found), code);
    }

    /** The DataMate check of an OP number: 766 when the doctor's hospital has no such number. */
    private JsonObject validateOpNumber(Map<String, String> p) {
        if (hospitalRecord(hospitalOf(text(p, "loc_user_id")), text(p, "op_number")) == null) {
            return failCode(766, "Entered OP number doesn't exist");
        }
        JsonObject response = new JsonObject();
        response.addProperty("code", 200);
        return ok(response);
    }

    /** The hospital's (loc_id) records of a mobile number whose OP number holds op_number. */
    private JsonObject hospitalPatientsByMobile(Map<String, String> p) {
        String part = text(p, "op_number").toLowerCase(Locale.ROOT);
        List<JsonObject> found = state.where("hms_patients", r -> r.get("loc_id").getAsString().equals(text(p, "loc_id"))
                && r.get("mobile_number").getAsString().equals(text(p, "mobile_no"))
                && r.get("op_number").getAsString().toLowerCase(Locale.ROOT).contains(part));
        return found.isEmpty() ? fail("No patient with this mobile number") : hospitalPatients(found, 200);
    }

    /** A patient's details as the hospital registration form starts from them. */
    private JsonObject patientDetails(Map<String, String> p) {
        JsonObject patient = state.find("patients", "patreg_id", text(p, "pat_reg_id"));
        if (patient == null) {
            return fail("Unknown patient");
        }
        JsonObject details = new JsonObject();
        for (String key : new String[]{"patreg_id", "first_name", "date_of_birth", "sex", "mobile_number", "email", "location"}) {
            details.add(key, patient.get(key));
        }
        details.addProperty("age", age(patient.get("date_of_birth").getAsString()));
        JsonObject response = new JsonObject();
        response.add("patient_details", details);
        return ok(response);
    }

    /**
     * Registers a patient of the owner (inserted_userid) at the hospital (loc_id): the owner's own
     * or family record of that name, else a new family member, gets a new OP number there.
     */
    private JsonObject registerAtHospital(Map<String, String> p) {
        JsonObject location = state.find("locations", "loc_id", text(p, "loc_id"));
        String owner = text(p, "inserted_userid");
        String name = text(p, "firstname");
        if (location == null || owner.isEmpty() || name.isEmpty() || age(text(p, "dob")).isEmpty()) {
            return fail("Name, a date of birth, owner and hospital are required");
        }
        JsonObject patient = state.where("patients", r -> ownedBy(r, owner)
                && r.get("first_name").getAsString().equalsIgnoreCase(name)).stream().findFirst().orElse(null);
        if (patient == null) {
            patient = newFamilyMember(p, name, text(p, "dob"));
        }
        patient.addProperty("location", (text(p, "p_address") + " " + text(p, "p_address_2")).trim());
        JsonObject record = newHospitalRecord(location.get("loc_id").getAsString(), name, text(p, "dob"),
                text(p, "sex").equals("1") ? "Male" : "Female", text(p, "mobile"));
        record.add("patient_reg_id", patient.get("patreg_id"));
        record.add("address", patient.get("location"));
        JsonObject response = new JsonObject();
        response.add("patientId", patient.get("patreg_id"));
        response.add("op_number", record.get("op_number"));
        return ok(response);
    }

    /** Changes a patient's details, as the hospital registration form holds them. */
    private JsonObject updatePatientDetails(Map<String, String> p) {
        JsonObject patient = state.find("patients", "patreg_id", text(p, "pat_reg_id"));
        if (patient == null || text(p, "name").isEmpty()) {
            return fail("Unknown patient or no name");
        }
        patient.addProperty("first_name", text(p, "name"));
        patient.addProperty("location", text(p, "location"));
        patient.addProperty("sex", text(p, "gender"));
        patient.addProperty("date_of_birth", text(p, "date_of_birth"));
        return ok(new JsonObject());
    }

    /** The single registration: the doctor's (loc_user_id) hospital gives the patient an OP number. */
    private JsonObject singleRegistration(Map<String, String> p) {
        String hospital = hospitalOf(text(p, "loc_user_id"));
        if (hospital == null) {
            return fail("Unknown doctor");
        }
        for (String key : new String[]{"patient_name", "dob", "gender", "phone_number", "address"}) {
            if (text(p, key).isEmpty()) {
                return fail("Missing " + key);
            }
        }
        if (age(text(p, "dob")).isEmpty()) {
            return fail("The date of birth is not a yyyy-MM-dd date");
        }
        String gender = text(p, "gender");
        JsonObject record = newHospitalRecord(hospital, text(p, "patient_name"), text(p, "dob"),
                gender.charAt(0) + gender.substring(1).toLowerCase(Locale.ROOT), text(p, "phone_number"));
        for (String key : new String[]{"salutation", "marital_status", "patient_type", "guardian_type", "guardian_name",
                "occupation", "address", "visit_type", "email"}) {
            record.addProperty(key, text(p, key));
        }
        JsonObject details = new JsonObject();
        details.add("opNumber", record.get("op_number"));
        JsonObject response = new JsonObject();
        response.add("registrationDetails", details);
        return ok(response);
    }

    private String hospitalOf(String locUserId) {
        JsonObject doctor = state.find("doctors", "loc_user_id", locUserId);
        return doctor == null ? null : doctor.get("locid").getAsString();
    }

    private JsonObject hospitalRecord(String locId, String opNumber) {
        for (JsonObject r : state.where("hms_patients", r -> r.get("loc_id").getAsString().equals(locId))) {
            if (!opNumber.isEmpty() && r.get("op_number").getAsString().equalsIgnoreCase(opNumber)) {
                return r;
            }
        }
        return null;
    }

    /** The owner's own or family record that the hospital record is linked to, or that holds its OP number. */
    private JsonObject holderOf(JsonObject record, String owner) {
        for (JsonObject patient : state.where("patients", r -> ownedBy(r, owner))) {
            boolean linked = patient.get("patreg_id").getAsInt() == record.get("patient_reg_id").getAsInt();
            boolean holdsNumber = patient.has("op_no") && patient.has("loc_id")
                    && patient.get("op_no").getAsString().equalsIgnoreCase(record.get("op_number").getAsString())
                    && patient.get("loc_id").getAsString().equals(record.get("loc_id").getAsString());
            if (linked || holdsNumber) {
                return patient;
            }
        }
        return null;
    }

    /** A new family member of the request's owner (inserted_userid), with its sex, mobile and email. */
    private JsonObject newFamilyMember(Map<String, String> p, String name, String dob) {
        JsonObject patient = new JsonObject();
        patient.addProperty("patreg_id", state.nextId("patients", "patreg_id"));
        patient.addProperty("first_name", name);
        patient.addProperty("date_of_birth", dob);
        patient.addProperty("sex", text(p, "sex"));
        patient.addProperty("mobile_number", text(p, "mobile"));
        patient.addProperty("email", text(p, "email"));
        patient.addProperty("inserted_userid", integer(p, "inserted_userid"));
        state.table("patients").add(patient);
        return patient;
    }

    private static boolean ownedBy(JsonObject patient, String owner) {
        return !owner.isEmpty() && (patient.has("userreg_id") && patient.get("userreg_id").getAsString().equals(owner)
                || patient.has("inserted_userid") && patient.get("inserted_userid").getAsString().equals(owner));
    }

    /** A new record of the hospital with the next OP number there: "OP", the loc_id and a serial. */
    private JsonObject newHospitalRecord(String locId, String name, String dob, String gender, String mobile) {
        int serial = state.where("hms_patients", r -> r.get("loc_id").getAsString().equals(locId)).size() + 1;
        JsonObject record = new JsonObject();
        record.addProperty("loc_id", Integer.parseInt(locId));
        record.addProperty("op_number", String.format(Locale.ROOT, "OP%s%04d", locId, serial));
        record.addProperty("name", name);
        record.addProperty("date_of_birth", dob);
        record.addProperty("gender", gender);
        record.addProperty("mobile_number", mobile);
        record.addProperty("age", age(dob));
        record.addProperty("patient_reg_id", 0);
        state.table("hms_patients").add(record);
        return record;
    }

    private static JsonObject hospitalPatients(List<JsonObject> records, int code) {
        JsonArray list = new JsonArray();
        records.forEach(list::add);
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.add("patient_details", list);
        return ok(response);
    }

    /** Whole years since a yyyy-MM-dd date, as text; "" when it is no such date. */
    private static String age(String dob) {
        try {
            return String.valueOf(java.time.Period.between(java.time.LocalDate.parse(dob), java.time.LocalDate.now()).getYears());
        } catch (java.time.format.DateTimeParseException e) {
            return "";
        }
    }

    private static JsonObject failCode(int code, String message) {
        JsonObject answer = fail(message);
        answer.addProperty("error_code", code);
        return answer;
    }

    // ---- shared (owner: issue 7) ----

    /** Sends an OTP to the phone (or email) through the outbox, and gives it to the app. */
    private JsonObject sendOtp(Map<String, String> p) {
        String to = text(p, "phone").isEmpty() ? text(p, "emailid") : text(p, "phone");
        if (to.isEmpty()) {
            return fail("No phone or email");
        }
        String otp = String.format(Locale.ROOT, "%06d", new java.util.Random().nextInt(1_000_000));
        JsonObject message = new JsonObject();
        message.addProperty("to", to);
        message.addProperty("otp", otp);
        state.table("otp_outbox").add(message);
        JsonObject response = new JsonObject();
        response.addProperty("otp", otp);
        return ok(response);
    }

    // ---- shared (owner: issue 8) ----

    /** Adds a family member to the owner (inserted_userid); one of the same name already there is refused with its id. */
    private JsonObject addFamilyMember(Map<String, String> p) {
        String owner = text(p, "inserted_userid");
        for (JsonObject r : state.where("patients", r -> ownedBy(r, owner))) {
            if (r.get("first_name").getAsString().equalsIgnoreCase(text(p, "firstname"))) {
                JsonObject answer = fail("Patient Already Exists");
                answer.getAsJsonObject("response").add("patientId", r.get("patreg_id"));
                return answer;
            }
        }
        JsonObject patient = newFamilyMember(p, text(p, "firstname"), text(p, "date_of_birth"));
        patient.addProperty("op_no", text(p, "op_no"));
        patient.addProperty("loc_id", text(p, "loc_id"));
        JsonObject response = new JsonObject();
        response.add("patientId", patient.get("patreg_id"));
        return ok(response);
    }

    // ---- shared (owner: issue 10) ----

    /**
     * The doctor's (locUserId) sessions on the date, one a consulting-hours entry, in 15-minute
     * slots numbered on through the day; booked ones marked. Bookings are not payable here.
     */
    private JsonObject sessions(Map<String, String> p) {
        JsonObject doctor = state.find("doctors", "loc_user_id", text(p, "locUserId"));
        if (doctor == null) {
            return fail("Unknown doctor");
        }
        JsonArray sessions = new JsonArray();
        int token = 0;
        for (JsonElement hours : doctor.getAsJsonArray("consulting_hours")) {
            JsonObject session = new JsonObject();
            session.addProperty("sessionNumber", sessions.size() + 1);
            session.add("sessionStartTime", hours.getAsJsonObject().get("from"));
            session.add("sessionEndTime", hours.getAsJsonObject().get("to"));
            JsonArray slots = new JsonArray();
            for (java.time.LocalTime t = java.time.LocalTime.parse(hours.getAsJsonObject().get("from").getAsString());
                    t.isBefore(java.time.LocalTime.parse(hours.getAsJsonObject().get("to").getAsString())); t = t.plusMinutes(15)) {
                String number = String.valueOf(++token);
                JsonObject slot = new JsonObject();
                slot.addProperty("slotTime", t + ":00");
                slot.addProperty("tokenNumber", number);
                slot.addProperty("isBooked", !state.where("bookings", b -> b.get("loc_user_id").getAsString().equals(text(p, "locUserId"))
                        && b.get("booking_date").getAsString().equals(text(p, "date")) && b.has("slot_no")
                        && b.get("slot_no").getAsString().equals(number)).isEmpty());
                slots.add(slot);
            }
            session.add("slots", slots);
            sessions.add(session);
        }
        JsonObject location = location(doctor);
        JsonObject response = new JsonObject();
        response.add("sessions", sessions);
        response.addProperty("isIntegrated", location.has("hms_integrated") && location.get("hms_integrated").getAsBoolean());
        for (String flag : new String[]{"bd_offline_flag", "isPaymentActive", "hasPaymentContract", "smsTokenFlag"}) {
            response.addProperty(flag, false);
        }
        response.addProperty("smsTimeFlag", true);
        return ok(response);
    }

    /** Whether the patient already has a live booking with the doctor on the date. */
    private JsonObject bookingExists(Map<String, String> p) {
        JsonObject response = new JsonObject();
        response.addProperty("is_booking_exist", hasLiveBooking(p));
        return ok(response);
    }

    /** A confirmed, pending or checked-in booking of the patient (patreg_id) with the doctor (locuser_id) on booking_date. */
    private boolean hasLiveBooking(Map<String, String> p) {
        return !state.where("bookings", b -> b.get("pat_reg_id").getAsString().equals(text(p, "patreg_id"))
                && b.get("loc_user_id").getAsString().equals(text(p, "locuser_id"))
                && b.get("booking_date").getAsString().equals(text(p, "booking_date"))
                && List.of(1, 2, 4).contains(b.get("booking_status").getAsInt())).isEmpty();
    }

    /** Books the slot for the patient; one booking a patient, doctor and day. */
    private JsonObject makeBooking(Map<String, String> p) {
        JsonObject patient = state.find("patients", "patreg_id", text(p, "patreg_id"));
        if (patient == null || state.find("doctors", "loc_user_id", text(p, "locuser_id")) == null) {
            return fail("Unknown patient or doctor");
        }
        if (hasLiveBooking(p)) {
            return fail("Please select another slot");
        }
        JsonObject booking = new JsonObject();
        booking.addProperty("booking_id", state.nextId("bookings", "booking_id"));
        booking.addProperty("userreg_id", integer(p, "bookowner_userid"));
        booking.addProperty("pat_reg_id", integer(p, "patreg_id"));
        booking.add("patient_name", patient.get("first_name"));
        booking.addProperty("loc_user_id", integer(p, "locuser_id"));
        booking.addProperty("booking_date", text(p, "booking_date"));
        booking.addProperty("time_slot", text(p, "booktime"));
        booking.addProperty("slot_no", text(p, "section_slot"));
        booking.addProperty("session_no", text(p, "session_numbr"));
        booking.addProperty("booking_status", integer(p, "bookstatus_typ_id"));
        state.table("bookings").add(booking);
        JsonObject response = new JsonObject();
        response.add("booking_id", booking.get("booking_id"));
        return ok(response);
    }

    // ---- helpers ----

    private JsonObject location(JsonObject doctor) {
        return state.find("locations", "loc_id", doctor.get("locid").getAsString());
    }

    /** In the request's district, and in its region unless that is -1 (all of the district) or 0. */
    private static boolean inPlace(JsonObject location, Map<String, String> p) {
        int district = integer(p, "district_id");
        int region = integer(p, "regionId");
        return location.get("district_id").getAsInt() == district
                && (region <= 0 || location.get("region_id").getAsInt() == region);
    }

    /** Whether one of the doctor's consulting hours overlaps start..end (HH:mm:ss). */
    private static boolean consultsBetween(JsonObject doctor, String start, String end) {
        for (JsonElement hours : doctor.getAsJsonArray("consulting_hours")) {
            String from = hours.getAsJsonObject().get("from").getAsString();
            String to = hours.getAsJsonObject().get("to").getAsString();
            if (from.compareTo(end) < 0 && to.compareTo(start) > 0) {
                return true;
            }
        }
        return false;
    }

    /** Kilometres from the user's position (mylatitude/mylongitude) to the place; 0 when unknown. */
    private static double distance(JsonObject location, Map<String, String> p) {
        if (text(p, "mylatitude").isEmpty() || text(p, "mylongitude").isEmpty()) {
            return 0;
        }
        double lat1 = Math.toRadians(Double.parseDouble(text(p, "mylatitude")));
        double lon1 = Math.toRadians(Double.parseDouble(text(p, "mylongitude")));
        double lat2 = Math.toRadians(location.get("latitude").getAsDouble());
        double lon2 = Math.toRadians(location.get("longitude").getAsDouble());
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
        return Math.round(6371 * 2 * Math.asin(Math.sqrt(a)) * 10) / 10.0;
    }

    /** sort_by 0: by the fee field, 1: by distance, otherwise as stored; sort_order 1 is descending. */
    private static void sort(List<JsonObject> records, String sortBy, String sortOrder, String feeField) {
        Comparator<JsonObject> order;
        if (sortBy.equals("0") && feeField != null) {
            order = Comparator.comparingInt(r -> r.get(feeField).getAsInt());
        } else if (sortBy.equals("1")) {
            order = Comparator.comparingDouble(r -> r.get("distance").getAsDouble());
        } else {
            return;
        }
        records.sort(sortOrder.equals("1") ? order.reversed() : order);
    }

    private static JsonObject page(List<JsonObject> records, int index, String key) {
        JsonArray list = new JsonArray();
        for (int i = index * PAGE_SIZE; i >= 0 && i < records.size() && i < (index + 1) * PAGE_SIZE; i++) {
            list.add(records.get(i));
        }
        JsonObject response = new JsonObject();
        response.add(key, list);
        response.addProperty("record_count", (records.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return ok(response);
    }

    private static JsonObject idValue(JsonObject record) {
        JsonObject item = new JsonObject();
        item.add("id", record.get("id"));
        item.add("value", record.get("value"));
        return item;
    }

    static String text(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null || value.equals("null") ? "" : value.trim();
    }

    static int integer(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(text(p, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
