// Stand-in server's endpoints: each answers from the state and the request's keys.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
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
    private static final java.security.SecureRandom OTP_RANDOM = new java.security.SecureRandom();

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
        endpoints.put("lab-result/app-lab-result", Api::labResults);
        endpoints.put("medical-prescription/listing", Api::prescriptions);
        endpoints.put("medical-prescription/details", Api::prescriptionDetails);
        endpoints.put("doctor_profile_by_patient", Api::doctorProfile);
        endpoints.put("view_dr_profile_by_patient", Api::olderDoctorProfile);
        endpoints.put("departments/getDepartmentsInClinic", Api::clinicProfile);
        endpoints.put("patient/add_or_remove_favorite_doctor", Api::toggleFavourite);
        endpoints.put("patient_login", Api::login);
        endpoints.put("view_country_details", Api::countries);
        endpoints.put("registration_one", Api::registrationCheck);
        endpoints.put("registration_two", Api::registrationExisting);
        endpoints.put("patient_reg", Api::patientReg);
        endpoints.put("resend_otp_patient", Api::resendOtp);
        endpoints.put("resend_otp_patient/get_otp", Api::getOtp);
        endpoints.put("confirm_pat_otp", Api::confirmOtp);
        endpoints.put("verification/email_otp_verify", Api::confirmEmailOtp);
        endpoints.put("forgotpass_reset", Api::forgotPassword);
        endpoints.put("forgotpasschange", Api::changePassword);
        endpoints.put("socialnetwork/authenticate_login", Api::socialLogin);
        endpoints.put("socialnetwork/registration", Api::socialRegistration);
        endpoints.put("update_referral_code", Api::referralCode);
        endpoints.put("patient_details_view", Api::patientDetails);
        endpoints.put("image/imageupload", Api::uploadPicture);
        endpoints.put("image/imagedelete", Api::deletePicture);
        endpoints.put("patients_frndandfamily", Api::family);
        endpoints.put("addpatient_frndsndfamily", Api::saveFamilyMember);
        endpoints.put("addpatient_frndsndfamily/delete_pat_friendsandFamily", Api::deleteFamilyMember);
        endpoints.put("patient/get_favorite_doctors", Api::favoriteDoctors);
        endpoints.put("viewSessions", Api::viewSessions);
        endpoints.put("view_doc_free_slot_patient", Api::freeSlots);
        endpoints.put("booking/check_booking_exist", Api::checkBookingExist);
        endpoints.put("get_opno", Api::opNumber);
        endpoints.put("patient_booking", Api::book);
        endpoints.put("make_booking", Api::book);
        endpoints.put("make_booking_new", Api::book);
        endpoints.put("hms/get_patient_details", Api::hospitalPatient);
        endpoints.put("hms/opno_validation", Api::validateOpNumber);
        endpoints.put("hms/search_patient_half_opno", Api::hospitalPatientsByMobile);
        endpoints.put("details/list_patient_details", Api::hospitalPatientDetails);
        endpoints.put("addpatient_agent", Api::registerAtHospital);
        endpoints.put("add_patient_details", Api::updatePatientDetails);
        endpoints.put("patients/register", Api::singleRegistration);
        endpoints.put("patient_bookinglist", Api::appointments);
        endpoints.put("cancel_booking_patient", Api::cancelBooking);
        endpoints.put("view_rating_recommendation", Api::ratingOfDoctor);
        endpoints.put("rating_recommendation", Api::rateDoctor);
        endpoints.put("add_doctor_feedback", Api::addReview);
        endpoints.put("queue_management/waiting_room_status", Api::waitingRoomStatus);
        endpoints.put("hms/get_amount_details", Api::amountDetails);
        endpoints.put("paymentgateway/get_amount_details", Api::restructuredAmount);
        endpoints.put("paymentgateway/order", Api::paymentOrder);
        endpoints.put("paymentgateway/gethashcode", Api::payuHashes);
        endpoints.put("make_booking_new/payment", Api::bookingPayment);
        // After the booking endpoints: a booking request may carry a payment.
        endpoints.put("patient_booking", withPayment(endpoints.get("patient_booking")));
        endpoints.put("make_booking", withPayment(endpoints.get("make_booking")));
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

    // ---- health records ----

    /**
     * The patient's lab reports (any patient: account holder or family member, by pat_reg_id),
     * newest first, of one doctor (loc_user_id) and place (loc_id) unless those are 0; each with
     * the patient's name, age and sex, the doctor, the place and the result rows.
     */
    private JsonObject labResults(Map<String, String> p) {
        JsonObject patient = state.find("patients", "patreg_id", text(p, "pat_reg_id"));
        JsonArray list = new JsonArray();
        for (JsonObject lab : records("lab_results", "generated_date", p)) {
            JsonObject doctor = state.find("doctors", "loc_user_id", lab.get("loc_user_id").getAsString());
            if (integer(p, "loc_id") != 0 && doctor.get("locid").getAsInt() != integer(p, "loc_id")) {
                continue;
            }
            JsonObject report = new JsonObject();
            report.add("doctorName", doctor.get("doctor_name"));
            report.add("location", location(doctor).get("location_name"));
            report.add("generatedDate", lab.get("generated_date"));
            report.add("collectedDate", lab.get("collected_date"));
            report.add("opNumber", lab.get("op_number"));
            report.add("categoryName", lab.get("category_name"));
            report.add("labResultDetails", lab.get("results"));
            if (patient != null) {
                report.add("patientName", patient.get("first_name"));
                report.addProperty("age", java.time.Period.between(java.time.LocalDate.parse(
                        patient.get("date_of_birth").getAsString()), java.time.LocalDate.now()).getYears() + " Years");
                report.addProperty("gender", patient.get("sex").getAsString().equals("1") ? "Male" : "Female");
            }
            list.add(report);
        }
        JsonObject response = new JsonObject();
        response.add("patientLabDetails", list);
        return ok(response);
    }

    /** The patient's prescriptions, newest first, of one doctor unless loc_user_id is 0. */
    private JsonObject prescriptions(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject prescription : records("prescriptions", "created_date", p)) {
            JsonObject doctor = state.find("doctors", "loc_user_id", prescription.get("loc_user_id").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("prescriptionId", prescription.get("prescription_id").getAsString());
            item.add("billNumber", prescription.get("bill_number"));
            item.add("createdtime", prescription.get("created_date"));
            item.add("doctorName", doctor.get("doctor_name"));
            item.add("departmentName", doctor.get("speciality"));
            list.add(item);
        }
        JsonObject response = new JsonObject();
        response.add("prescriptionListing", list);
        return ok(response);
    }

    /** The medicines of one prescription, each with the prescribing doctor. */
    private JsonObject prescriptionDetails(Map<String, String> p) {
        JsonObject prescription = state.find("prescriptions", "prescription_id", text(p, "prescription_id"));
        if (prescription == null) {
            return fail("Unknown prescription");
        }
        JsonElement doctor = state.find("doctors", "loc_user_id", prescription.get("loc_user_id").getAsString()).get("doctor_name");
        JsonArray list = new JsonArray();
        for (JsonElement medicine : prescription.getAsJsonArray("medicines")) {
            JsonObject item = medicine.getAsJsonObject().deepCopy();
            item.add("doctorName", doctor);
            list.add(item);
        }
        JsonObject response = new JsonObject();
        response.add("prescriptionDetails", list);
        return ok(response);
    }

    /** The table's records of the request's patient and doctor (all doctors for 0), newest (dateField) first. */
    private List<JsonObject> records(String table, String dateField, Map<String, String> p) {
        List<JsonObject> found = state.where(table, r -> r.get("pat_reg_id").getAsString().equals(text(p, "pat_reg_id"))
                && (integer(p, "loc_user_id") == 0 || r.get("loc_user_id").getAsInt() == integer(p, "loc_user_id")));
        found.sort(Comparator.comparing((JsonObject r) -> r.get(dateField).getAsString()).reversed());
        return found;
    }

    // ---- doctor and clinic profiles ----

    private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    /**
     * A doctor's profile at one place: its reviews, the other doctors of its unit (same place and
     * department), its other places, its hours by day of the week when it has any (a consulting
     * hour with no "days", 1 Monday .. 7 Sunday, is held every day) and the patient's favourite
     * id, 0 if none.
     */
    private JsonObject doctorProfile(Map<String, String> p) {
        JsonObject d = state.find("doctors", "loc_user_id", text(p, "loc_user_id"));
        if (d == null) {
            return fail("Unknown doctor");
        }
        JsonObject profile = profileOf(d, p);
        JsonArray reviews = new JsonArray();
        reviews(d).forEach(reviews::add);
        profile.add("review", reviews);
        JsonArray unit = new JsonArray();
        for (JsonObject other : unitOf(d)) {
            JsonObject doctor = new JsonObject();
            doctor.add("doctor_name", other.get("doctor_name"));
            doctor.add("file_url", other.get("fileUrl"));
            JsonArray sessions = new JsonArray();
            for (JsonElement hours : other.getAsJsonArray("consulting_hours")) {
                JsonObject session = new JsonObject();
                session.add("sessionStartTime", hours.getAsJsonObject().get("from"));
                session.add("sessionEndTime", hours.getAsJsonObject().get("to"));
                session.addProperty("sessionNumber", sessions.size() + 1);
                sessions.add(session);
            }
            doctor.add("sessions", sessions);
            unit.add(doctor);
        }
        profile.add("doctor_names", unit);
        profile.add("clinics", placesOf(d, false));
        JsonArray days = new JsonArray();
        for (int day = 1; day <= 7 && d.getAsJsonArray("consulting_hours").size() > 0; day++) {
            JsonArray times = new JsonArray();
            for (JsonElement element : d.getAsJsonArray("consulting_hours")) {
                JsonObject hours = element.getAsJsonObject();
                if (!hours.has("days") || hours.getAsJsonArray("days").contains(new com.google.gson.JsonPrimitive(day))) {
                    times.add(clock(hours.get("from").getAsString()) + " - " + clock(hours.get("to").getAsString()));
                }
            }
            JsonObject session = new JsonObject();
            session.addProperty("day", DAYS[day - 1]);
            session.add("time", times);
            days.add(session);
        }
        profile.add("session", days);
        JsonObject response = new JsonObject();
        response.add("doctor_profile", profile);
        return ok(response);
    }

    /** The older profile: the doctor at the top, its reviews as JSON text, all its places. */
    private JsonObject olderDoctorProfile(Map<String, String> p) {
        JsonObject d = state.find("doctors", "loc_user_id", text(p, "loc_user_id"));
        if (d == null) {
            return fail("Unknown doctor");
        }
        JsonObject profile = profileOf(d, p);
        JsonArray reviews = new JsonArray();
        for (JsonObject r : reviews(d)) {
            JsonObject review = new JsonObject();
            review.add("doctor_feedback_id", r.get("doctor_feedback_id"));
            review.add("doctor_public_flag", r.get("pubic_approve_flag"));
            review.add("feedback", r.get("feedback"));
            review.add("date_time", r.get("date_time"));
            review.add("userId", r.get("pat_reg_id"));
            review.add("patientname", r.get("patientname"));
            reviews.add(review);
        }
        profile.addProperty("review", reviews.toString());
        profile.add("clinics", placesOf(d, true));
        return ok(profile);
    }

    /** A clinic or hospital with its departments, each holding its doctors there. */
    private JsonObject clinicProfile(Map<String, String> p) {
        JsonObject l = state.find("locations", "loc_id", text(p, "locId"));
        if (l == null) {
            return fail("Unknown clinic");
        }
        JsonObject clinic = new JsonObject();
        clinic.add("locationname", l.get("location_name"));
        clinic.addProperty("latitude", l.get("latitude").getAsDouble());
        clinic.addProperty("longitude", l.get("longitude").getAsDouble());
        clinic.addProperty("city_locpinid", l.get("city_locpinid").getAsInt());
        clinic.add("loctypeid", l.get("loc_type_id"));
        clinic.add("fileUrl", l.get("fileUrl"));
        clinic.addProperty("integration_flag", l.has("integration_flag") && l.get("integration_flag").getAsBoolean());
        clinic.addProperty("centralized_view_flag", l.has("centralized_view_flag") && l.get("centralized_view_flag").getAsBoolean());
        JsonObject address = new JsonObject();
        address.add("address", l.get("address"));
        address.add("locality_", l.get("localty"));
        clinic.add("address", address);
        JsonArray departments = new JsonArray();
        for (JsonObject s : state.table("specialities")) {
            JsonArray doctors = new JsonArray();
            for (JsonObject d : state.where("doctors", d -> d.get("locid").getAsString().equals(l.get("loc_id").getAsString())
                    && d.get("department_id").getAsInt() == s.get("department_id").getAsInt())) {
                JsonObject doctor = d.deepCopy();
                doctor.remove("consulting_hours");
                JsonArray specialities = new JsonArray();
                specialities.add(d.get("speciality"));
                doctor.add("specialities", specialities);
                JsonArray unit = new JsonArray();
                for (JsonObject other : unitOf(d)) {
                    JsonObject name = new JsonObject();
                    name.add("doctor_name", other.get("doctor_name"));
                    unit.add(name);
                }
                doctor.add("unitDoctorDetails", unit);
                doctors.add(doctor);
            }
            if (doctors.size() > 0) {
                JsonObject department = new JsonObject();
                department.add("departmentName", s.get("department_name"));
                department.add("departmentId", s.get("department_id"));
                department.add("doctors", doctors);
                departments.add(department);
            }
        }
        clinic.add("departmentList", departments);
        JsonObject response = new JsonObject();
        response.add("clinic_profile", clinic);
        return ok(response);
    }

    /** Adds the doctor to the patient's favourites when patient_fav_doc_id is 0, else removes that one. */
    private JsonObject toggleFavourite(Map<String, String> p) {
        int patient = integer(p, "pat_reg_id");
        int id = integer(p, "patient_fav_doc_id");
        if (patient == 0 || state.find("doctors", "loc_user_id", text(p, "loc_user_id")) == null) {
            return fail("Unknown patient or doctor");
        }
        JsonObject response = new JsonObject();
        if (id == 0) {
            JsonObject favourite = favourite(patient, integer(p, "loc_user_id"));
            if (favourite == null) {
                favourite = new JsonObject();
                favourite.addProperty("patient_fav_doc_id", state.nextId("favourite_doctors", "patient_fav_doc_id"));
                favourite.addProperty("pat_reg_id", patient);
                favourite.addProperty("loc_user_id", integer(p, "loc_user_id"));
                state.table("favourite_doctors").add(favourite);
            }
            response.add("patient_fav_doc_id", favourite.get("patient_fav_doc_id"));
        } else {
            state.table("favourite_doctors").removeIf(f -> f.get("patient_fav_doc_id").getAsInt() == id
                    && f.get("pat_reg_id").getAsInt() == patient);
        }
        return ok(response);
    }

    /** The fields both profiles share, with the doctor's place and the patient's favourite id. */
    private JsonObject profileOf(JsonObject d, Map<String, String> p) {
        JsonObject profile = d.deepCopy();
        profile.remove("consulting_hours");
        JsonObject location = location(d);
        profile.add("location_name", location.get("location_name"));
        profile.addProperty("latitude", location.get("latitude").getAsDouble());
        profile.addProperty("longitude", location.get("longitude").getAsDouble());
        JsonObject address = new JsonObject();
        address.add("address", location.get("address"));
        profile.add("address", address);
        JsonObject favourite = favourite(integer(p, "pat_reg_id"), d.get("loc_user_id").getAsInt());
        profile.addProperty("favourate_docid", favourite == null ? 0 : favourite.get("patient_fav_doc_id").getAsInt());
        return profile;
    }

    private JsonObject favourite(int patient, int locUserId) {
        List<JsonObject> found = state.where("favourite_doctors", f -> f.get("pat_reg_id").getAsInt() == patient
                && f.get("loc_user_id").getAsInt() == locUserId);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The doctor's reviews approved for the public, newest first. */
    private List<JsonObject> reviews(JsonObject d) {
        List<JsonObject> found = state.where("reviews", r -> r.get("loc_user_id").getAsInt() == d.get("loc_user_id").getAsInt()
                && r.get("pubic_approve_flag").getAsBoolean());
        found.sort(Comparator.comparing((JsonObject r) -> r.get("date_time").getAsString()).reversed());
        return found;
    }

    private List<JsonObject> unitOf(JsonObject d) {
        return state.where("doctors", o -> o != d && o.get("locid").getAsString().equals(d.get("locid").getAsString())
                && o.get("department_id").getAsInt() == d.get("department_id").getAsInt());
    }

    /** The places the doctor (by userreg_id) consults at, each with the doctor's loc_user_id there. */
    private JsonArray placesOf(JsonObject d, boolean withThisOne) {
        JsonArray places = new JsonArray();
        for (JsonObject record : state.where("doctors", o -> o.get("userreg_id").getAsString().equals(d.get("userreg_id").getAsString())
                && (withThisOne || o != d))) {
            JsonObject place = location(record).deepCopy();
            place.addProperty("locuserid", record.get("loc_user_id").getAsString());
            place.add("appbtnflag", record.get("appbtnflag"));
            places.add(place);
        }
        return places;
    }

    /** "17:00:00" as "05:00 PM". */
    private static String clock(String time) {
        return java.time.LocalTime.parse(time).format(java.time.format.DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH));
    }

    // ---- sign-in, registration and OTP ----

    /**
     * An account holder by user name, mobile number or email, whose password (sent as
     * utils.Encrypt puts it on the wire) matches. An unverified number gets an OTP.
     */
    private JsonObject login(Map<String, String> p) {
        String user = text(p, "user");
        JsonObject patient = account(a -> user.equals(field(a, "username")) || user.equals(field(a, "mobile_number"))
                || user.equalsIgnoreCase(field(a, "email")));
        if (patient == null || !decodePassword(text(p, "pass")).equals(field(patient, "password"))) {
            return fail("Invalid login credentials.");
        }
        patient.addProperty("logged_in", true);
        patient.addProperty("device_token", text(p, "deveice_token"));
        if (field(patient, "phone_otp_verify").equals("0")) {
            sendOtp(field(patient, "mobile_number"));
        }
        JsonObject response = new JsonObject();
        response.add("login", userModel(patient));
        return ok(response);
    }

    private JsonObject countries(Map<String, String> p) {
        JsonArray list = new JsonArray();
        state.table("countries").forEach(c -> list.add(c.deepCopy()));
        JsonObject response = new JsonObject();
        response.add("list", list);
        return ok(response);
    }

    /**
     * Sign-up step one. A number that an account holds is taken; an email that another account
     * holds is reported with that account's number (flag 3); a number that only family records
     * hold gets an OTP, to claim them. Anything else is new (status false).
     */
    private JsonObject registrationCheck(Map<String, String> p) {
        String phone = text(p, "phone");
        String email = text(p, "email");
        JsonObject holder = account(a -> phone.equals(field(a, "mobile_number")));
        JsonObject emailHolder = account(a -> !email.isEmpty() && email.equalsIgnoreCase(field(a, "email")));
        List<JsonObject> records = state.where("patients", r -> !r.has("userreg_id") && phone.equals(field(r, "mobile_number")));
        if (holder == null && emailHolder == null && records.isEmpty()) {
            return fail("New user");
        }
        JsonObject response = new JsonObject();
        response.addProperty("register_status", holder != null);
        response.addProperty("repeating_status", emailHolder != null);
        response.addProperty("flag", emailHolder != null ? 3 : 1);
        response.addProperty("mobile", emailHolder != null ? field(emailHolder, "mobile_number") : "");
        if (holder == null && emailHolder == null) {
            sendOtp(phone);
        }
        return ok(response);
    }

    /** Sign-up step two: with the OTP sent to the number, the records that number holds. */
    private JsonObject registrationExisting(Map<String, String> p) {
        String phone = text(p, "phone");
        if (!otpMatches(phone, text(p, "otp"))) {
            return fail("Incorrect OTP");
        }
        JsonArray users = new JsonArray();
        for (JsonObject r : state.where("patients", r -> !r.has("userreg_id") && phone.equals(field(r, "mobile_number")))) {
            JsonObject user = new JsonObject();
            user.add("patient_id", r.get("patreg_id"));
            user.addProperty("register_flag", "0");
            user.add("patient_name", r.get("first_name"));
            user.addProperty("userreg_id", 0);
            users.add(user);
        }
        JsonObject response = new JsonObject();
        response.add("user_details", users);
        return ok(response);
    }

    /**
     * Registers an account (a new patient, or the family record pat_reg_id names) and sends an
     * OTP to its number unless otp_flag says it is verified; or, with no password sent, saves the
     * edited profile of patient pat_reg_id.
     */
    private JsonObject patientReg(Map<String, String> p) {
        String patRegId = text(p, "pat_reg_id");
        if (text(p, "password").isEmpty()) {
            JsonObject patient = state.find("patients", "patreg_id", patRegId);
            if (patient == null) {
                return fail("Unknown patient");
            }
            copyProfile(p, patient);
            return ok(new JsonObject());
        }
        if (account(a -> text(p, "username").equals(field(a, "username"))) != null) {
            return fail("Username already exists");
        }
        if (account(a -> text(p, "mobile_num").equals(field(a, "mobile_number"))) != null) {
            return fail("Mobile number already registered");
        }
        JsonObject patient = patRegId.equals("0") ? null : state.find("patients", "patreg_id", patRegId);
        if (patient == null) {
            patient = new JsonObject();
            patient.addProperty("patreg_id", state.nextId("patients", "patreg_id"));
            state.table("patients").add(patient);
        }
        patient.remove("inserted_userid");
        patient.addProperty("userreg_id", state.nextId("patients", "userreg_id"));
        copyProfile(p, patient);
        patient.addProperty("username", text(p, "username"));
        patient.addProperty("password", decodePassword(text(p, "password")));
        patient.addProperty("user_type", 5);
        patient.addProperty("phone_otp_verify", text(p, "otp_flag").equals("1") ? 1 : 0);
        patient.addProperty("email_otp_verify_status", "0");
        patient.addProperty("file_url", "");
        patient.addProperty("logged_in", true);
        if (!text(p, "otp_flag").equals("1")) {
            sendOtp(text(p, "mobile_num"));
        }
        JsonObject response = new JsonObject();
        response.addProperty("userregid", patient.get("userreg_id").getAsInt());
        response.addProperty("patientId", patient.get("patreg_id").getAsInt());
        return ok(response);
    }

    /** Sends an OTP to the number and to the email given; a number another account holds is refused. */
    private JsonObject resendOtp(Map<String, String> p) {
        String phone = text(p, "phone");
        if (!phone.isEmpty() && account(a -> phone.equals(field(a, "mobile_number"))
                && !field(a, "userreg_id").equals(text(p, "userreg_id"))) != null) {
            return fail("Mobile number already registered");
        }
        if (phone.isEmpty() && text(p, "emailid").isEmpty()) {
            return fail("No mobile number or email");
        }
        sendOtp(phone);
        sendOtp(text(p, "emailid"));
        return ok(new JsonObject());
    }

    /** Sends an OTP to the number, or to the email when no number is given, and answers it. */
    private JsonObject getOtp(Map<String, String> p) {
        String to = text(p, "phone").isEmpty() ? text(p, "emailid") : text(p, "phone");
        if (to.isEmpty()) {
            return fail("No mobile number or email");
        }
        JsonObject response = new JsonObject();
        response.addProperty("otp", Integer.parseInt(sendOtp(to)));
        return ok(response);
    }

    /** The OTP sent to the number verifies it as the account's number. */
    private JsonObject confirmOtp(Map<String, String> p) {
        JsonObject patient = state.find("patients", "userreg_id", text(p, "userreg_id"));
        if (patient == null || !otpMatches(text(p, "phone"), text(p, "otp"))) {
            return fail("Invalid OTP");
        }
        patient.addProperty("mobile_number", text(p, "phone"));
        patient.addProperty("phone_otp_verify", 1);
        return ok(new JsonObject());
    }

    private JsonObject confirmEmailOtp(Map<String, String> p) {
        JsonObject patient = state.find("patients", "userreg_id", text(p, "userreg_id"));
        if (patient == null || !otpMatches(text(p, "emailid"), text(p, "otp"))) {
            return fail("Invalid OTP");
        }
        patient.addProperty("email", text(p, "emailid"));
        patient.addProperty("email_otp_verify_status", "1");
        return ok(new JsonObject());
    }

    /** Forgot password: the account with this email and number gets an OTP, by SMS in India, else by email. */
    private JsonObject forgotPassword(Map<String, String> p) {
        JsonObject patient = accountOf(p);
        if (patient == null) {
            return fail("User with this email and phone number does not exist");
        }
        sendOtp(text(p, "user_country_id").equals("1") ? text(p, "mobileno") : text(p, "emailid"));
        return ok(new JsonObject());
    }

    private JsonObject changePassword(Map<String, String> p) {
        JsonObject patient = accountOf(p);
        if (patient == null || !otpMatches(text(p, "mobileno"), text(p, "otp")) && !otpMatches(text(p, "emailid"), text(p, "otp"))) {
            return fail("Invalid emailid or mobile or otp");
        }
        patient.addProperty("password", decodePassword(text(p, "newpassword")));
        return ok(new JsonObject());
    }

    /** The account that a Facebook (1) or Google (2) id was registered with. */
    private JsonObject socialLogin(Map<String, String> p) {
        String key = socialKey(text(p, "registration_type"));
        String id = text(p, "social_network_id");
        JsonObject patient = account(a -> !id.isEmpty() && id.equals(field(a, key)));
        if (patient == null) {
            return fail("Not registered");
        }
        patient.addProperty("logged_in", true);
        return ok(socialAccount(patient));
    }

    /**
     * Registers a social account with the number (India) or email whose OTP it was sent; an
     * account that already holds the number gets the social id added.
     */
    private JsonObject socialRegistration(Map<String, String> p) {
        String phone = text(p, "mobile_num");
        String email = text(p, "email");
        if (email.isEmpty() || text(p, "social_network_token").isEmpty()) {
            return fail("Email and social id are required");
        }
        JsonObject patient = account(a -> !phone.isEmpty() && phone.equals(field(a, "mobile_number")));
        if (patient == null) {
            patient = new JsonObject();
            patient.addProperty("userreg_id", state.nextId("patients", "userreg_id"));
            patient.addProperty("patreg_id", state.nextId("patients", "patreg_id"));
            patient.addProperty("first_name", text(p, "firstName"));
            patient.addProperty("date_of_birth", text(p, "age").equals("-1") ? "" : text(p, "age"));
            patient.addProperty("sex", text(p, "sex").equals("-1") ? "" : text(p, "sex"));
            patient.addProperty("mobile_number", phone);
            patient.addProperty("alternate_indian_no", text(p, "alternate_indian_number"));
            patient.addProperty("email", email);
            patient.addProperty("country_id", text(p, "user_country_id"));
            patient.addProperty("user_type", 5);
            patient.addProperty("phone_otp_verify", !phone.isEmpty() && lastOtp(phone) != null ? 1 : 0);
            patient.addProperty("email_otp_verify_status", phone.isEmpty() && lastOtp(email) != null ? "1" : "0");
            patient.addProperty("file_url", "");
            state.table("patients").add(patient);
        }
        patient.addProperty(socialKey(text(p, "user_login_type")), text(p, "social_network_token"));
        patient.addProperty("logged_in", true);
        return ok(socialAccount(patient));
    }

    /** Records who referred the account: the patient whose referral code it is. */
    private JsonObject referralCode(Map<String, String> p) {
        JsonObject patient = state.find("patients", "userreg_id", text(p, "userreg_id"));
        JsonObject referrer = state.find("patients", "referral_code", text(p, "referral_code"));
        if (patient == null || referrer == null || referrer == patient) {
            return fail("Invalid referral code");
        }
        patient.add("referred_by", referrer.get("userreg_id"));
        return ok(new JsonObject());
    }

    private JsonObject account(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> found = state.where("patients", a -> a.has("userreg_id") && test.test(a));
        return found.isEmpty() ? null : found.get(0);
    }

    private JsonObject accountOf(Map<String, String> p) {
        return account(a -> text(p, "mobileno").equals(field(a, "mobile_number"))
                && text(p, "emailid").equalsIgnoreCase(field(a, "email")));
    }

    private static String field(JsonObject record, String key) {
        return record.has(key) && !record.get(key).isJsonNull() ? record.get(key).getAsString() : "";
    }

    /** The profile fields that registration and edit-profile send. */
    private static void copyProfile(Map<String, String> p, JsonObject patient) {
        patient.addProperty("first_name", text(p, "firstName"));
        patient.addProperty("mobile_number", text(p, "mobile_num"));
        patient.addProperty("email", text(p, "email"));
        patient.addProperty("sex", text(p, "sex"));
        patient.addProperty("date_of_birth", text(p, "date_of_birth"));
        patient.addProperty("country_id", text(p, "user_country_id").isEmpty() ? "1" : text(p, "user_country_id"));
        patient.addProperty("alternate_indian_no", text(p, "alternate_indian_no"));
        patient.addProperty("location", text(p, "address"));
        patient.addProperty("blood_group", urlDecode(text(p, "blood_group")));
    }

    /** The login answer, as UserModel reads it. */
    private JsonObject userModel(JsonObject patient) {
        JsonObject user = new JsonObject();
        for (String key : new String[]{"userreg_id", "patreg_id", "first_name", "date_of_birth", "mobile_number",
                "alternate_indian_no", "email", "user_type", "phone_otp_verify", "email_otp_verify_status", "country_id"}) {
            if (patient.has(key)) {
                user.add(key, patient.get(key));
            }
        }
        user.add("country", countryModel(field(patient, "country_id")));
        return user;
    }

    /** The country as UserModel reads it, or null when the server has none of that id. */
    private JsonObject countryModel(String countryId) {
        JsonObject country = state.find("countries", "countryId", countryId);
        if (country == null) {
            return null;
        }
        JsonObject model = new JsonObject();
        model.add("country_id", country.get("countryId"));
        model.add("country_code", country.get("countryCode"));
        model.add("iso_code", country.get("isoCode"));
        return model;
    }

    private static JsonObject socialAccount(JsonObject patient) {
        JsonObject response = new JsonObject();
        response.add("usereg_id", patient.get("userreg_id"));
        response.add("patreg_id", patient.get("patreg_id"));
        response.addProperty("user_country_id", Integer.parseInt(field(patient, "country_id")));
        response.addProperty("mobile_number", field(patient, "mobile_number"));
        response.addProperty("first_name", field(patient, "first_name"));
        response.addProperty("email", field(patient, "email"));
        response.add("phone_otp_verify", patient.get("phone_otp_verify"));
        response.addProperty("email_otp_verify_status", Integer.parseInt(field(patient, "email_otp_verify_status")));
        return response;
    }

    private static String socialKey(String registrationType) {
        return registrationType.equals("1") ? "facebook_id" : "google_id";
    }

    /** A new random six-digit OTP, "sent" to the number or email by putting it in otp_outbox. */
    private String sendOtp(String to) {
        if (to.isEmpty()) {
            return "";
        }
        String otp = String.valueOf(100000 + OTP_RANDOM.nextInt(900000));
        JsonObject message = new JsonObject();
        message.addProperty("to", to);
        message.addProperty("otp", otp);
        state.table("otp_outbox").add(message);
        return otp;
    }

    private String lastOtp(String to) {
        List<JsonObject> sent = state.where("otp_outbox", m -> field(m, "to").equalsIgnoreCase(to));
        return sent.isEmpty() ? null : field(sent.get(sent.size() - 1), "otp");
    }

    /** Whether the OTP is the last one sent to the number or email. */
    private boolean otpMatches(String to, String otp) {
        return !to.isEmpty() && !otp.isEmpty() && otp.equals(lastOtp(to));
    }

    /** The password from the app's wire form: Base64 of its UTF-8 bytes, URL-encoded (line breaks dropped). */
    static String decodePassword(String wire) {
        try {
            return new String(java.util.Base64.getMimeDecoder().decode(urlDecode(wire)), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String urlDecode(String text) {
        try {
            return java.net.URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    // ---- profile, family, favourites ----

    /** Where stored pictures are served, under the server's base URL; the server sets it. */
    static final String FILES = "image/files/";
    String filesUrl = "";

    /** The patient's record as the profile reads it, with the picture and the country. */
    private JsonObject patientDetails(Map<String, String> p) {
        JsonObject patient = state.find("patients", "patreg_id", text(p, "pat_reg_id"));
        if (patient == null) {
            return fail("Unknown patient");
        }
        JsonObject user = patient.deepCopy();
        user.remove("password");
        for (String key : new String[]{"location", "alternate_indian_no", "blood_group", "file_name", "file_url"}) {
            if (!user.has(key)) {
                user.addProperty(key, "");
            }
        }
        JsonObject images = new JsonObject();
        images.add("fileName", user.get("file_name"));
        images.add("fileUrl", user.get("file_url"));
        user.add("images", images);
        user.add("country", countryModel(field(user, "country_id")));
        JsonObject response = new JsonObject();
        response.add("patient", user);
        return ok(response);
    }

    /** A multipart picture: stored, and served back at the file_url it answers. */
    private JsonObject uploadPicture(Map<String, String> p) {
        JsonObject patient = state.find("patients", "userreg_id", text(p, "userRegId"));
        if (patient == null || text(p, "file").isEmpty()) {
            return fail(patient == null ? "Unknown user" : "No file");
        }
        JsonObject image = new JsonObject();
        String name = "patient" + text(p, "userRegId") + "_" + state.nextId("images", "image_id") + ".jpg";
        image.addProperty("image_id", state.nextId("images", "image_id"));
        image.addProperty("file_name", name);
        image.addProperty("data", java.util.Base64.getEncoder().encodeToString(p.get("file").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
        state.table("images").add(image);
        patient.addProperty("file_name", name);
        patient.addProperty("file_url", filesUrl + FILES + name);
        JsonObject item = new JsonObject();
        item.add("fileName", patient.get("file_name"));
        item.add("fileUrl", patient.get("file_url"));
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject response = new JsonObject();
        response.add("image_list", list);
        return ok(response);
    }

    private JsonObject deletePicture(Map<String, String> p) {
        JsonObject patient = state.find("patients", "userreg_id", text(p, "userRegId"));
        if (patient == null || text(p, "fileName").isEmpty() || !patient.has("file_name")
                || !patient.get("file_name").getAsString().equals(text(p, "fileName"))) {
            return fail("No such picture");
        }
        state.table("images").remove(state.find("images", "file_name", text(p, "fileName")));
        patient.addProperty("file_name", "");
        patient.addProperty("file_url", "");
        return ok(new JsonObject());
    }

    /** The stored picture under the path, or null. */
    byte[] file(String endpoint) {
        JsonObject image = state.find("images", "file_name", endpoint.substring(FILES.length()));
        return image == null ? null : java.util.Base64.getDecoder().decode(image.get("data").getAsString());
    }

    /** The family members that the account holder added. */
    private JsonObject family(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject m : state.where("patients", m -> m.has("inserted_userid")
                && m.get("inserted_userid").getAsString().equals(text(p, "userreg_id")))) {
            JsonObject member = new JsonObject();
            member.add("pat_reg_id", m.get("patreg_id"));
            member.add("userreg_id", m.get("inserted_userid"));
            member.add("name", m.get("first_name"));
            member.add("op_number", m.get("op_no"));
            member.add("date_of_birth", m.get("date_of_birth"));
            member.addProperty("age", age(m.get("date_of_birth").getAsString()));
            member.add("sex", m.get("sex"));
            member.add("mobile", m.get("mobile_number"));
            member.add("email", m.get("email"));
            list.add(member);
        }
        JsonObject response = new JsonObject();
        response.add("patient list", list);
        return ok(response);
    }

    /**
     * Adds a family member (pat_reg_id 0) or changes one; a second member of the same name and
     * date of birth is refused, answering the one that exists.
     */
    private JsonObject saveFamilyMember(Map<String, String> p) {
        String holder = text(p, "inserted_userid");
        if (text(p, "firstname").isEmpty() || state.find("patients", "userreg_id", holder) == null) {
            return fail("Name and account are required");
        }
        JsonObject member;
        if (integer(p, "pat_reg_id") == 0) {
            List<JsonObject> same = state.where("patients", m -> m.has("inserted_userid") && m.get("inserted_userid").getAsString().equals(holder)
                    && m.get("first_name").getAsString().equalsIgnoreCase(text(p, "firstname"))
                    && m.get("date_of_birth").getAsString().equals(text(p, "date_of_birth")));
            if (!same.isEmpty()) {
                JsonObject answer = fail("Patient Already Exists");
                answer.getAsJsonObject("response").add("patientId", same.get(0).get("patreg_id"));
                return answer;
            }
            member = new JsonObject();
            member.addProperty("patreg_id", state.nextId("patients", "patreg_id"));
            member.addProperty("inserted_userid", Integer.parseInt(holder));
            state.table("patients").add(member);
        } else {
            member = state.find("patients", "patreg_id", text(p, "pat_reg_id"));
            if (member == null || !member.has("inserted_userid") || !member.get("inserted_userid").getAsString().equals(holder)) {
                return fail("Unknown family member");
            }
        }
        copy(member, p, "first_name=firstname", "date_of_birth", "sex", "mobile_number=mobile", "email", "op_no", "loc_id");
        JsonObject response = new JsonObject();
        response.add("patientId", member.get("patreg_id"));
        return ok(response);
    }

    /** Removes a family member who has no booking still to come. */
    private JsonObject deleteFamilyMember(Map<String, String> p) {
        JsonObject member = state.find("patients", "patreg_id", text(p, "patreg_id"));
        if (member == null || !member.has("inserted_userid") || !member.get("inserted_userid").getAsString().equals(text(p, "insertedid"))) {
            return fail("Unknown family member");
        }
        String today = java.time.LocalDate.now().toString();
        if (!state.where("bookings", b -> b.get("pat_reg_id").getAsString().equals(text(p, "patreg_id"))
                && b.get("booking_date").getAsString().compareTo(today) >= 0
                && List.of(1, 2, 4).contains(b.get("booking_status").getAsInt())).isEmpty()) {
            return fail("Has upcoming appointments");
        }
        state.table("patients").remove(member);
        return ok(new JsonObject());
    }

    /** The patient's favourite doctors, each with its favourate_docid; "message" when none. */
    private JsonObject favoriteDoctors(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject f : state.where("favourite_doctors", f -> f.get("pat_reg_id").getAsString().equals(text(p, "pat_reg_id")))) {
            JsonObject doctor = state.find("doctors", "loc_user_id", f.get("loc_user_id").getAsString()).deepCopy();
            doctor.remove("consulting_hours");
            doctor.add("location_name", location(doctor).get("location_name"));
            doctor.add("favourate_docid", f.get("patient_fav_doc_id"));
            list.add(doctor);
        }
        JsonObject response = new JsonObject();
        if (list.size() == 0) {
            response.addProperty("message", "No favourite doctors");
        } else {
            response.add("favorite_doctor", list);
        }
        return ok(response);
    }

    /** Copies request keys into the record's fields, named "field", or "field=key" where they differ. */
    private static void copy(JsonObject record, Map<String, String> p, String... fields) {
        for (String field : fields) {
            String[] names = field.split("=");
            record.addProperty(names[0], text(p, names[names.length - 1]));
        }
    }

    /** Whole years from the date of birth (yyyy-MM-dd) to today; 0 when it is not given. */
    private static int age(String dateOfBirth) {
        java.time.LocalDate born = date(dateOfBirth);
        return born == null ? 0 : java.time.Period.between(born, java.time.LocalDate.now()).getYears();
    }

    /** The parts of a multipart/form-data body by name, each as ISO-8859-1 text (bytes kept). */
    static Map<String, String> multipart(byte[] body, String type) {
        Map<String, String> parts = new HashMap<>();
        String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).trim();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String value = part.substring(head + 4);
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                    value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return parts;
    }

    // ---- slots and booking ----

    /** Booking statuses that no longer hold a slot: cancelled (5, 7, 8) and deleted (6). */
    private static final List<Integer> RELEASED = java.util.Arrays.asList(5, 6, 7, 8);

    /**
     * A doctor's sessions for the date asked, from the doctor's weekly consulting hours (each on
     * its "days", ISO 1 Monday .. 7 Sunday, or every day), cut into slots of "slot_minutes" (15)
     * with tokens counted on through the day. The doctor's "slot_format" picks the answer: "timed"
     * (default, time and token), "token", "session" (sessionFormat "1": sessions with the tokens
     * left) or "session_timed" (sessionFormat "2": one list of free timed tokens). The place's
     * integration_flag, payment_active, payment_contract and bd_offline_flag give the flags. A
     * centralized doctor's list leaves out the tokens already taken.
     */
    private JsonObject viewSessions(Map<String, String> p) {
        JsonObject doctor = state.find("doctors", "loc_user_id", text(p, "locUserId"));
        java.time.LocalDate date = date(text(p, "date"));
        if (doctor == null || date == null) {
            return fail("Unknown doctor or date");
        }
        String format = doctor.has("slot_format") ? doctor.get("slot_format").getAsString() : "timed";
        JsonObject place = location(doctor);
        JsonObject response = new JsonObject();
        response.addProperty("isIntegrated", flag(place, "integration_flag"));
        response.addProperty("bd_offline_flag", flag(place, "bd_offline_flag"));
        response.addProperty("isPaymentActive", flag(place, "payment_active"));
        response.addProperty("hasPaymentContract", flag(place, "payment_contract"));
        response.addProperty("smsTokenFlag", true);
        response.addProperty("smsTimeFlag", !format.equals("token"));
        String next = nextAvailableDate(doctor, date);
        if (next != null) {
            response.addProperty("next_available_date", next);
        }
        List<JsonObject> sessions = sessionsOn(doctor, date);
        if (sessions.isEmpty()) {
            JsonObject answer = fail("The doctor has no sessions on this date");
            answer.add("response", response);
            return answer;
        }
        if (!format.startsWith("session")) {
            JsonArray list = new JsonArray();
            for (JsonObject session : sessions) {
                // A centralized doctor's taken tokens are left out: the gap is what the app reads.
                for (java.util.Iterator<JsonElement> slot = session.getAsJsonArray("slots").iterator(); slot.hasNext(); ) {
                    if (slot.next().getAsJsonObject().get("isBooked").getAsBoolean() && flag(doctor, "centralized_view_flag")) {
                        slot.remove();
                    }
                }
                list.add(session);
            }
            response.add("sessions", list);
            return ok(response);
        }
        JsonObject fees = new JsonObject();
        fees.addProperty("registrationFee", doctor.has("registration_fee") ? doctor.get("registration_fee").getAsInt() : 0);
        fees.addProperty("consultationFee", Math.max(0, doctor.get("consult_fee").getAsInt()));
        fees.addProperty("bookingFee", doctor.has("booking_fee") ? doctor.get("booking_fee").getAsInt() : 0);
        response.add("fees", fees);
        if (format.equals("session")) {
            response.addProperty("sessionFormat", "1");
            JsonArray list = new JsonArray();
            for (JsonObject session : sessions) {
                int free = 0;
                for (JsonElement slot : session.getAsJsonArray("slots")) {
                    free += slot.getAsJsonObject().get("isBooked").getAsBoolean() ? 0 : 1;
                }
                if (free > 0 && !ended(date, session.get("sessionEndTime").getAsString())) {
                    JsonObject item = pick(session, "sessionName", "sessionName", "sessionStartTime", "sessionStartTime",
                            "sessionEndTime", "sessionEndTime");
                    item.addProperty("sessionCode", session.get("sessionNumber").getAsString());
                    item.addProperty("tokenNumber", free);
                    list.add(item);
                }
            }
            if (list.size() == 0) {
                JsonObject answer = fail("No session has tokens left on this date");
                answer.add("response", response);
                return answer;
            }
            response.add("sessions", list);
        } else {
            response.addProperty("sessionFormat", "2");
            JsonArray slots = new JsonArray();
            for (JsonObject session : sessions) {
                for (JsonElement s : session.getAsJsonArray("slots")) {
                    JsonObject slot = s.getAsJsonObject();
                    if (!slot.get("isBooked").getAsBoolean()) {
                        JsonObject item = new JsonObject();
                        item.add("slotTime", slot.get("slotTime"));
                        item.addProperty("tokenNumber", slot.get("tokenNumber").getAsInt());
                        item.add("isTimedOut", slot.get("isTimedOut"));
                        item.addProperty("sessionCode", session.get("sessionNumber").getAsString());
                        slots.add(item);
                    }
                }
            }
            JsonObject merged = new JsonObject();
            merged.add("sessionNumber", sessions.get(0).get("sessionNumber"));
            merged.add("slots", slots);
            response.add("sessions", merged);
        }
        return ok(response);
    }

    /** The older slot list: the free slots of the date, with the place's flags. */
    private JsonObject freeSlots(Map<String, String> p) {
        JsonObject doctor = state.find("doctors", "loc_user_id", text(p, "loc_user_id"));
        java.time.LocalDate date = date(text(p, "date"));
        if (doctor == null || date == null) {
            return fail("Unknown doctor or date");
        }
        JsonArray free = new JsonArray();
        for (JsonObject session : sessionsOn(doctor, date)) {
            for (JsonElement s : session.getAsJsonArray("slots")) {
                JsonObject slot = s.getAsJsonObject();
                if (!slot.get("isBooked").getAsBoolean()) {
                    JsonObject item = pick(session, "session_start_time", "sessionStartTime", "session_end_time", "sessionEndTime",
                            "slot_session", "sessionName", "session_number", "sessionNumber");
                    item.addProperty("slot_status", "0");
                    item.add("slot_token_number", slot.get("tokenNumber"));
                    item.add("slot_token_time", slot.get("slotTime"));
                    item.addProperty("time_out", slot.get("isTimedOut").getAsBoolean() ? 1 : 0);
                    free.add(item);
                }
            }
        }
        JsonObject place = location(doctor);
        JsonObject response = new JsonObject();
        response.add("doc_booking_freeslots", free);
        response.addProperty("integration_flag", flag(place, "integration_flag"));
        response.addProperty("payment_active", flag(place, "payment_active"));
        response.addProperty("payment_contract_active", flag(place, "payment_contract"));
        return ok(response);
    }

    /** Whether the patient already holds a booking with the doctor on the date. */
    private JsonObject checkBookingExist(Map<String, String> p) {
        JsonObject response = new JsonObject();
        response.addProperty("is_booking_exist", !state.where("bookings", b -> holds(b, text(p, "locuser_id"), text(p, "booking_date"))
                && b.get("pat_reg_id").getAsString().equals(text(p, "patreg_id"))).isEmpty());
        return ok(response);
    }

    /**
     * The patient's OP number at the place, or "". At an integrated hospital where the patient holds
     * none the answer is empty, and the app asks for it.
     */
    private JsonObject opNumber(Map<String, String> p) {
        JsonObject patient = state.find("patients", "patreg_id", text(p, "pat_reg_id"));
        String op = "";
        if (patient != null && patient.has("op_no") && (!patient.has("loc_id") || patient.get("loc_id").getAsString().equals(text(p, "loc_id"))
                || patient.get("loc_id").getAsString().equals("0"))) {
            op = patient.get("op_no").getAsString();
        }
        if (op.isEmpty() && flag(state.find("locations", "loc_id", text(p, "loc_id")), "integration_flag")) {
            return ok(new JsonObject());
        }
        JsonObject response = new JsonObject();
        response.addProperty("op_no", op);
        return ok(response);
    }

    /**
     * Books a slot (patient_booking, make_booking, make_booking_new): the token of a slot of the
     * date that is neither taken nor past, or, with a session_code and token "0", the session's
     * next free token. A slot already taken, or a patient already booked with the doctor that day,
     * is refused with "Please select another slot". A book_detail_id of an existing booking
     * updates its status and transaction instead.
     */
    private JsonObject book(Map<String, String> p) {
        JsonObject existing = state.find("bookings", "booking_id", text(p, "book_detail_id"));
        if (existing != null) {
            existing.addProperty("booking_status", integer(p, "bookstatus_typ_id"));
            existing.addProperty("txn_id", text(p, "txnId"));
            return bookingId(existing);
        }
        JsonObject doctor = state.find("doctors", "loc_user_id", text(p, "locuser_id"));
        JsonObject patient = state.find("patients", "patreg_id", text(p, "patreg_id"));
        java.time.LocalDate date = date(text(p, "booking_date"));
        if (doctor == null || patient == null || date == null) {
            return fail("Unknown doctor, patient or date");
        }
        String day = date.toString();
        String code = text(p, "session_code");
        JsonObject chosen = null;
        JsonObject session = null;
        for (JsonObject s : sessionsOn(doctor, date)) {
            for (JsonElement e : s.getAsJsonArray("slots")) {
                JsonObject slot = e.getAsJsonObject();
                boolean inCode = code.isEmpty() || code.equals(s.get("sessionNumber").getAsString());
                boolean wanted = text(p, "section_slot").equals(slot.get("tokenNumber").getAsString())
                        || !code.isEmpty() && integer(p, "section_slot") == 0 && !slot.get("isBooked").getAsBoolean();
                if (chosen == null && inCode && wanted) {
                    chosen = slot;
                    session = s;
                }
            }
        }
        boolean patientBooked = !state.where("bookings", b -> holds(b, text(p, "locuser_id"), day)
                && b.get("pat_reg_id").getAsString().equals(text(p, "patreg_id"))).isEmpty();
        boolean past = chosen != null && (integer(p, "section_slot") == 0 ? ended(date, session.get("sessionEndTime").getAsString())
                : chosen.get("isTimedOut").getAsBoolean());
        if (chosen == null || chosen.get("isBooked").getAsBoolean() || past || patientBooked) {
            return fail("Please select another slot");
        }
        JsonObject booking = new JsonObject();
        booking.addProperty("booking_id", state.nextId("bookings", "booking_id"));
        booking.addProperty("userreg_id", integer(p, "bookowner_userid"));
        booking.addProperty("pat_reg_id", patient.get("patreg_id").getAsInt());
        booking.add("patient_name", patient.get("first_name"));
        booking.add("loc_user_id", doctor.get("loc_user_id"));
        booking.addProperty("booking_date", day);
        booking.add("time_slot", chosen.get("slotTime"));
        booking.add("slot_no", chosen.get("tokenNumber"));
        booking.add("session_no", session.get("sessionNumber"));
        booking.addProperty("booking_status", text(p, "bookstatus_typ_id").isEmpty() ? 2 : integer(p, "bookstatus_typ_id"));
        booking.addProperty("txn_id", text(p, "txnId"));
        state.table("bookings").add(booking);
        return bookingId(booking);
    }

    /** The plain terms page the terms screen shows. */
    static String termsPage() {
        return "<html><body><h1>Terms and Conditions</h1><p>A booking holds its slot until it is cancelled."
                + " Fees are paid at the clinic unless paid online.</p></body></html>";
    }

    /**
     * The doctor's sessions on the date, each {sessionStartTime, sessionEndTime, sessionNumber,
     * sessionName, slots[{slotTime, tokenNumber, isBooked, isDelayed, isTimedOut}]}: booked when a
     * booking holds the token, timed out once its time has come on the server's clock, delayed
     * when booked, timed out and not yet visited or checked in.
     */
    private List<JsonObject> sessionsOn(JsonObject doctor, java.time.LocalDate date) {
        int minutes = doctor.has("slot_minutes") ? doctor.get("slot_minutes").getAsInt() : 15;
        String locUser = doctor.get("loc_user_id").getAsString();
        List<JsonObject> bookings = state.where("bookings", b -> holds(b, locUser, date.toString()));
        List<JsonObject> sessions = new ArrayList<>();
        JsonArray hours = doctor.getAsJsonArray("consulting_hours");
        int token = 0;
        for (int i = 0; i < hours.size(); i++) {
            JsonObject h = hours.get(i).getAsJsonObject();
            if (h.has("days") && !h.getAsJsonArray("days").contains(new com.google.gson.JsonPrimitive(date.getDayOfWeek().getValue()))) {
                continue;
            }
            JsonObject session = new JsonObject();
            session.add("sessionStartTime", h.get("from"));
            session.add("sessionEndTime", h.get("to"));
            session.addProperty("sessionNumber", i + 1);
            session.addProperty("sessionName", h.has("name") ? h.get("name").getAsString() : "Session " + (i + 1));
            JsonArray slots = new JsonArray();
            java.time.LocalTime end = java.time.LocalTime.parse(h.get("to").getAsString());
            for (java.time.LocalTime t = java.time.LocalTime.parse(h.get("from").getAsString()); t.isBefore(end); t = t.plusMinutes(minutes)) {
                String number = String.valueOf(++token);
                JsonObject held = bookings.stream().filter(b -> b.get("slot_no").getAsString().equals(number)).findFirst().orElse(null);
                boolean timedOut = ended(date, t.toString());
                JsonObject slot = new JsonObject();
                slot.addProperty("slotTime", t.format(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss")));
                slot.addProperty("tokenNumber", number);
                slot.addProperty("isBooked", held != null);
                slot.addProperty("isDelayed", held != null && timedOut && held.get("booking_status").getAsInt() <= 2);
                slot.addProperty("isTimedOut", timedOut);
                slots.add(slot);
                if (t.plusMinutes(minutes).isBefore(t)) {
                    break;
                }
            }
            session.add("slots", slots);
            sessions.add(session);
        }
        return sessions;
    }

    /** The first date after the one asked with a slot that is free and not past, within 60 days. */
    private String nextAvailableDate(JsonObject doctor, java.time.LocalDate asked) {
        for (java.time.LocalDate d = asked.plusDays(1); d.isBefore(asked.plusDays(61)); d = d.plusDays(1)) {
            for (JsonObject session : sessionsOn(doctor, d)) {
                for (JsonElement slot : session.getAsJsonArray("slots")) {
                    if (!slot.getAsJsonObject().get("isBooked").getAsBoolean() && !slot.getAsJsonObject().get("isTimedOut").getAsBoolean()) {
                        return d.toString();
                    }
                }
            }
        }
        return null;
    }

    /** Whether the time (HH:mm[:ss]) of the date has come on the server's clock. */
    private static boolean ended(java.time.LocalDate date, String time) {
        java.time.LocalDateTime at = date.atTime(java.time.LocalTime.parse(time));
        return !at.isAfter(java.time.LocalDateTime.now());
    }

    /** A booking of the doctor on the date that still holds its slot. */
    private static boolean holds(JsonObject booking, String locUserId, String date) {
        return booking.get("loc_user_id").getAsString().equals(locUserId) && booking.get("booking_date").getAsString().equals(date)
                && !RELEASED.contains(booking.get("booking_status").getAsInt());
    }

    private static JsonObject bookingId(JsonObject booking) {
        JsonObject response = new JsonObject();
        response.add("booking_id", booking.get("booking_id"));
        return ok(response);
    }

    /** A new object with the record's fields under other names, given as pairs: new name, field. */
    private static JsonObject pick(JsonObject record, String... names) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < names.length; i += 2) {
            out.add(names[i], record.get(names[i + 1]));
        }
        return out;
    }

    private static boolean flag(JsonObject record, String field) {
        return record != null && record.has(field) && record.get(field).getAsBoolean();
    }

    private static java.time.LocalDate date(String text) {
        try {
            return java.time.LocalDate.parse(text);
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
    }

    // ---- hospital (HMS) patients ----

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
    private JsonObject hospitalPatientDetails(Map<String, String> p) {
        JsonObject patient = state.find("patients", "patreg_id", text(p, "pat_reg_id"));
        if (patient == null) {
            return fail("Unknown patient");
        }
        JsonObject details = new JsonObject();
        for (String key : new String[]{"patreg_id", "first_name", "date_of_birth", "sex", "mobile_number", "email", "location"}) {
            details.add(key, patient.get(key));
        }
        details.addProperty("age", yearsSince(patient.get("date_of_birth").getAsString()));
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
        if (location == null || owner.isEmpty() || name.isEmpty() || yearsSince(text(p, "dob")).isEmpty()) {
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
        if (yearsSince(text(p, "dob")).isEmpty()) {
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
        record.addProperty("age", yearsSince(dob));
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
    private static String yearsSince(String dob) {
        return date(dob) == null ? "" : String.valueOf(age(dob));
    }

    private static JsonObject failCode(int code, String message) {
        JsonObject answer = fail(message);
        answer.addProperty("error_code", code);
        return answer;
    }

    // ---- appointments ----

    /**
     * The bookings of the account (userreg_id) and of the patients it holds (the account holder
     * pat_reg_id and their family), upcoming (today on) soonest first, then those of the last six
     * months, latest first.
     */
    private JsonObject appointments(Map<String, String> p) {
        String account = text(p, "userreg_id");
        if (state.find("patients", "userreg_id", account) == null) {
            return fail("Unknown user");
        }
        List<String> patients = new ArrayList<>();
        for (JsonObject patient : state.where("patients", q -> q.has("patreg_id") && (text(p, "pat_reg_id").equals(q.get("patreg_id").getAsString())
                || q.has("inserted_userid") && q.get("inserted_userid").getAsString().equals(account)))) {
            patients.add(patient.get("patreg_id").getAsString());
        }
        String halfYearAgo = LocalDate.now().minusMonths(6).toString();
        List<JsonObject> found = state.where("bookings", b -> (b.get("userreg_id").getAsString().equals(account)
                || patients.contains(b.get("pat_reg_id").getAsString())) && b.get("booking_date").getAsString().compareTo(halfYearAgo) >= 0);
        found.sort((x, y) -> isPast(x) != isPast(y) ? Boolean.compare(isPast(x), isPast(y))
                : isPast(x) ? when(y).compareTo(when(x)) : when(x).compareTo(when(y)));
        JsonArray list = new JsonArray();
        for (JsonObject booking : found) {
            list.add(appointment(booking, text(p, "pat_reg_id")));
        }
        JsonObject response = new JsonObject();
        response.add("booking_list", list);
        return ok(response);
    }

    /** A booking as the app's AppointmentModel reads it. */
    private JsonObject appointment(JsonObject b, String accountPatient) {
        JsonObject doctor = state.find("doctors", "loc_user_id", b.get("loc_user_id").getAsString());
        JsonObject place = location(doctor);
        JsonObject patient = state.find("patients", "patreg_id", b.get("pat_reg_id").getAsString());
        JsonObject a = new JsonObject();
        a.addProperty("book_id", b.get("booking_id").getAsString());
        a.add("pat_reg_id", b.get("pat_reg_id"));
        a.add("patient_name", b.get("patient_name"));
        a.addProperty("mobile", patient == null ? "" : patient.get("mobile_number").getAsString());
        a.addProperty("op_number", patient != null && patient.has("op_no") ? patient.get("op_no").getAsString() : "");
        a.add("booking_date", b.get("booking_date"));
        a.addProperty("time_slot", b.has("time_slot") ? b.get("time_slot").getAsString() : "");
        a.addProperty("slot_no", b.get("slot_no").getAsInt());
        a.addProperty("session_no", b.has("session_no") ? b.get("session_no").getAsString() : "");
        a.add("booking_status", b.get("booking_status"));
        a.addProperty("upcoming", !isPast(b));
        for (String key : new String[]{"doctor_name", "qualification", "speciality", "fileUrl", "appbtnflag",
                "centralized_view_flag", "hms_intgrtion_status"}) {
            a.add(key, doctor.get(key));
        }
        a.add("consultationfee", doctor.get("consult_fee"));
        a.add("user_reg_id", doctor.get("userreg_id"));
        a.add("doc_user_reg_id", doctor.get("userreg_id"));
        a.addProperty("doctor_id", doctor.get("userreg_id").getAsString());
        a.addProperty("loc_user_id", doctor.get("loc_user_id").getAsString());
        a.add("locId", place.get("loc_id"));
        a.add("location_name", place.get("location_name"));
        a.add("location_phoneno", place.get("phno"));
        a.add("address", place.get("address"));
        a.addProperty("latitude", place.get("latitude").getAsDouble());
        a.addProperty("longitude", place.get("longitude").getAsDouble());
        JsonObject rating = rating(accountPatient, doctor.get("userreg_id").getAsString(), b.get("pat_reg_id").getAsString());
        a.addProperty("rating", rating == null ? 0 : rating.get("rating").getAsInt());
        a.addProperty("recommendation", rating != null && rating.get("recommendation").getAsBoolean());
        JsonObject review = state.find("reviews", "booking_detail_id", b.get("booking_id").getAsString());
        if (review != null) {
            a.add("review", reviewModel(review));
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("payment_flag", paymentActive(place));
        payment.addProperty("payment_type", 0);
        payment.addProperty("status", 0);
        payment.addProperty("amount", 0);
        payment.addProperty("date", "");
        if (b.has("payment")) {
            b.getAsJsonObject("payment").entrySet().forEach(e -> payment.add(e.getKey(), e.getValue()));
        }
        a.add("payment", payment);
        return a;
    }

    /**
     * Cancels a confirmed or pending booking of the account that is not yet past; its slot is then
     * free again, as free slots are those no booking of status 1 to 4 holds.
     */
    private JsonObject cancelBooking(Map<String, String> p) {
        JsonObject booking = state.find("bookings", "booking_id", text(p, "booking_id"));
        if (booking == null || !booking.get("userreg_id").getAsString().equals(text(p, "userreg_id"))) {
            return fail("This booking is not yours");
        }
        if (isPast(booking)) {
            return fail("This appointment is already past");
        }
        int status = booking.get("booking_status").getAsInt();
        if (status != 1 && status != 2) {
            return fail("This booking can no longer be cancelled");
        }
        booking.addProperty("booking_status", 5);
        return ok(new JsonObject());
    }

    /** The patient's own rating (0 if none) and recommendation of the doctor (userRegId). */
    private JsonObject ratingOfDoctor(Map<String, String> p) {
        JsonObject rating = rating(text(p, "patRegId"), text(p, "userRegId"), text(p, "patRegId"));
        JsonObject response = new JsonObject();
        if (rating != null) {
            response.add("rating", rating.get("rating"));
            response.add("recommendation", rating.get("recommendation"));
        }
        return ok(response);
    }

    /**
     * Flag 1 rates the doctor (1 to 5), flag 2 sets the recommendation; each leaves the other
     * alone. With friendsAndFamilyFlag "true" it is filed for the family member friendsAndFamilyId.
     */
    private JsonObject rateDoctor(Map<String, String> p) {
        String flag = text(p, "ratingRecommendationFlag");
        int value = integer(p, "rating");
        if (state.find("doctors", "userreg_id", text(p, "userRegId")) == null) {
            return fail("Unknown doctor");
        }
        if (flag.equals("1") && (value < 1 || value > 5)) {
            return fail("Rating must be 1 to 5");
        }
        if (!flag.equals("1") && !flag.equals("2")) {
            return fail("Unknown rating flag");
        }
        String forPatient = text(p, "friendsAndFamilyFlag").equals("true") ? text(p, "friendsAndFamilyId") : text(p, "patRegId");
        JsonObject rating = rating(text(p, "patRegId"), text(p, "userRegId"), forPatient);
        if (rating == null) {
            rating = new JsonObject();
            rating.addProperty("pat_reg_id", integer(p, "patRegId"));
            rating.addProperty("doc_user_reg_id", integer(p, "userRegId"));
            rating.addProperty("friends_and_family_id", Integer.parseInt(forPatient));
            rating.addProperty("rating", 0);
            rating.addProperty("recommendation", false);
            state.table("ratings").add(rating);
        }
        if (flag.equals("1")) {
            rating.addProperty("rating", value);
        } else {
            rating.addProperty("recommendation", text(p, "recommendation").equals("true"));
        }
        rating.addProperty("date", text(p, "ratingRecommendationDate"));
        return ok(new JsonObject());
    }

    /**
     * A new review of a booking (doctor_feed_back_id 0), or an edit of the patient's own review;
     * an edit of one already approved is answered with flag -1 and changes nothing.
     */
    private JsonObject addReview(Map<String, String> p) {
        if (text(p, "feedback").isEmpty()) {
            return fail("Please write your review");
        }
        JsonObject review;
        if (integer(p, "doctor_feed_back_id") == 0) {
            JsonObject booking = state.find("bookings", "booking_id", text(p, "booking_detail_id"));
            JsonObject patient = state.find("patients", "patreg_id", text(p, "pat_reg_id"));
            if (booking == null || patient == null) {
                return fail("Unknown booking");
            }
            review = new JsonObject();
            review.addProperty("doctor_feedback_id", state.nextId("reviews", "doctor_feedback_id"));
            review.addProperty("pat_reg_id", integer(p, "pat_reg_id"));
            review.add("loc_user_id", booking.get("loc_user_id"));
            review.add("booking_detail_id", booking.get("booking_id"));
            review.add("patientname", patient.get("first_name"));
            review.addProperty("pubic_approve_flag", false);
            state.table("reviews").add(review);
        } else {
            review = state.find("reviews", "doctor_feedback_id", text(p, "doctor_feed_back_id"));
            if (review == null || !review.get("pat_reg_id").getAsString().equals(text(p, "pat_reg_id"))) {
                return fail("Unknown review");
            }
            if (review.get("pubic_approve_flag").getAsBoolean()) {
                JsonObject response = new JsonObject();
                response.addProperty("flag", -1);
                return ok(response);
            }
        }
        review.addProperty("feedback", text(p, "feedback"));
        review.addProperty("date_time", text(p, "date_time"));
        JsonObject response = new JsonObject();
        response.addProperty("flag", 0);
        response.add("review", reviewModel(review));
        return ok(response);
    }

    /** A booking of today, not yet seen or cancelled: its token and when the patient checked in. */
    private JsonObject waitingRoomStatus(Map<String, String> p) {
        JsonObject booking = state.find("bookings", "booking_id", text(p, "booking_id"));
        if (booking == null || !booking.get("booking_date").getAsString().equals(LocalDate.now().toString())) {
            return fail("No booking for today");
        }
        int status = booking.get("booking_status").getAsInt();
        if (status != 1 && status != 2 && status != 4) {
            return fail("Not in the waiting room");
        }
        JsonObject waiting = new JsonObject();
        waiting.addProperty("tokenNo", booking.get("slot_no").getAsInt());
        waiting.addProperty("checkinTime", status == 4 && booking.has("checkin_time") ? booking.get("checkin_time").getAsString() : "");
        JsonObject response = new JsonObject();
        response.add("waiting_room_status", waiting);
        return ok(response);
    }

    /** Before today. */
    private static boolean isPast(JsonObject booking) {
        return booking.get("booking_date").getAsString().compareTo(LocalDate.now().toString()) < 0;
    }

    private static String when(JsonObject booking) {
        return booking.get("booking_date").getAsString() + " " + (booking.has("time_slot") ? booking.get("time_slot").getAsString() : "");
    }

    /** The rating the patient (account holder) gave the doctor for themself or a family member. */
    private JsonObject rating(String patient, String doctor, String forPatient) {
        for (JsonObject r : state.table("ratings")) {
            if (r.get("pat_reg_id").getAsString().equals(patient) && r.get("doc_user_reg_id").getAsString().equals(doctor)
                    && r.get("friends_and_family_id").getAsString().equals(forPatient)) {
                return r;
            }
        }
        return null;
    }

    /** A stored review as the app's ReviewModel reads it. */
    private static JsonObject reviewModel(JsonObject review) {
        JsonObject model = new JsonObject();
        model.add("doctor_feedback_id", review.get("doctor_feedback_id"));
        model.add("feedback", review.get("feedback"));
        model.add("date_time", review.get("date_time"));
        model.add("patientname", review.get("patientname"));
        model.add("doctor_public_flag", review.get("pubic_approve_flag"));
        return model;
    }

    // ---- payments ----

    /**
     * A booking's fees (hms/get_amount_details) for the patient on booking_date: the doctor's
     * consultation fee with the place's hospital charges; registration and file charges on the
     * patient's first visit to the place; all free on a revisit to the same doctor within the
     * place's free_revisit_days.
     */
    private JsonObject amountDetails(Map<String, String> p) {
        JsonObject doctor = state.find("doctors", "loc_user_id", text(p, "loc_user_id"));
        String day = text(p, "booking_date");
        if (doctor == null || day.length() < 10) {
            return fail("Unknown doctor or date");
        }
        JsonObject place = location(doctor);
        LocalDate date = LocalDate.parse(day.substring(0, 10));
        String locId = doctor.get("locid").getAsString();
        List<JsonObject> visits = state.where("bookings", b -> b.get("pat_reg_id").getAsString().equals(text(p, "patientreg_id"))
                && b.get("booking_status").getAsInt() == 3 && LocalDate.parse(b.get("booking_date").getAsString()).isBefore(date));
        int freeDays = number(place, "free_revisit_days");
        boolean free = visits.stream().anyMatch(b -> b.get("loc_user_id").getAsString().equals(text(p, "loc_user_id"))
                && !LocalDate.parse(b.get("booking_date").getAsString()).plusDays(freeDays).isBefore(date));
        boolean revisit = visits.stream().anyMatch(b -> locId.equals(state.find("doctors", "loc_user_id",
                b.get("loc_user_id").getAsString()).get("locid").getAsString()));
        JsonObject fee = new JsonObject();
        fee.addProperty("freeVisitFlag", free);
        fee.addProperty("visit_type", free ? "Free revisit" : revisit ? "Revisit" : "New");
        fee.addProperty("consultation_fee", free ? 0 : Math.max(0, doctor.get("consult_fee").getAsInt()));
        fee.addProperty("hospital_charges", free ? 0 : number(place, "hospital_charges"));
        fee.addProperty("regfee", free || revisit ? 0 : number(place, "registration_fee"));
        fee.addProperty("file_charge", free || revisit ? 0 : number(place, "file_charge"));
        fee.addProperty("total_amount", fee.get("consultation_fee").getAsFloat() + fee.get("hospital_charges").getAsFloat()
                + fee.get("regfee").getAsFloat() + fee.get("file_charge").getAsFloat());
        JsonObject response = new JsonObject();
        response.add("amount_details", fee);
        return ok(response);
    }

    /** The place's charges on an online payment of amount rupees: its convenience fee (10 unless set) and handling share. */
    private JsonObject restructuredAmount(Map<String, String> p) {
        JsonObject place = state.find("locations", "loc_id", text(p, "locationId"));
        int amount = integer(p, "amount");
        if (place == null || amount <= 0) {
            return fail("Unknown place or amount");
        }
        JsonObject response = new JsonObject();
        response.addProperty("convenienceFees", place.has("convenience_fee") ? number(place, "convenience_fee") : 10);
        response.addProperty("internetHandlingFees", Math.round(amount * number(place, "internet_handling_percent") / 100f));
        return ok(response);
    }

    /** A payment order for amount (paise) at a place, and for a booking unless bookingId is 0. */
    private JsonObject paymentOrder(Map<String, String> p) {
        int bookingId = integer(p, "bookingId");
        if (integer(p, "amount") <= 0 || state.find("locations", "loc_id", text(p, "locationId")) == null
                || bookingId != 0 && state.find("bookings", "booking_id", String.valueOf(bookingId)) == null) {
            return fail("Unable to create the order");
        }
        JsonObject order = new JsonObject();
        int serviceId = state.nextId("payment_orders", "payment_service_id");
        order.addProperty("id", String.format("order_%08d", serviceId));
        order.addProperty("payment_service_id", serviceId);
        order.addProperty("amount", integer(p, "amount"));
        order.addProperty("currency", text(p, "currency"));
        order.addProperty("location_id", integer(p, "locationId"));
        order.addProperty("booking_id", bookingId);
        order.addProperty("status", "created");
        state.table("payment_orders").add(order);
        return ok(order.deepCopy());
    }

    /** PayU's hashes for a transaction (the whole PaymentParams), made with the merchant key and salt of the state. */
    private JsonObject payuHashes(Map<String, String> p) {
        if (integer(p, "amount") <= 0 || state.table("payu_merchant").isEmpty()) {
            return fail("Unable to make the hash");
        }
        JsonObject merchant = state.table("payu_merchant").get(0);
        String key = merchant.get("key").getAsString();
        String salt = merchant.get("salt").getAsString();
        int number = state.nextId("payu_transactions", "number");
        String txnId = "txn" + number;
        String user = key + ":" + text(p, "udf2");
        JsonObject response = new JsonObject();
        response.addProperty("txn_id", txnId);
        response.addProperty("payment_key", key);
        response.addProperty("user_key", user);
        response.addProperty("payment_hash", sha512(String.join("|", key, txnId, text(p, "amount"), text(p, "productInfo"),
                text(p, "firstName"), text(p, "email"), text(p, "udf1"), text(p, "udf2"), text(p, "udf3"), text(p, "udf4"),
                text(p, "udf5"), "", "", "", "", "", salt)));
        for (String command : new String[]{"payment_related_details_for_mobile_sdk", "vas_for_mobile_sdk", "get_user_cards",
                "save_user_card", "edit_user_card", "delete_user_card"}) {
            String var = command.startsWith("vas") ? "default" : user;
            response.addProperty(command + "_hash", sha512(key + "|" + command + "|" + var + "|" + salt));
        }
        JsonObject transaction = response.deepCopy();
        transaction.addProperty("number", number);
        state.table("payu_transactions").add(transaction);
        return ok(response);
    }

    /** make_booking_new/payment: a Razorpay payment of an order this server issued, recorded against its booking. */
    private JsonObject bookingPayment(Map<String, String> p) {
        JsonObject order = paidOrder(p, text(p, "booking_id"));
        if (order == null) {
            return fail("Unknown order or payment");
        }
        JsonObject booking = state.find("bookings", "booking_id", text(p, "booking_id"));
        return booking == null ? fail("Unknown booking") : recordPayment(booking, order, p);
    }

    /**
     * A booking request that carries a Razorpay payment (Booking.updatePaymentDetails_razorPay):
     * the payment goes to the booking book_detail_id, or to the one that the plain request makes.
     */
    private BiFunction<Api, Map<String, String>, JsonObject> withPayment(BiFunction<Api, Map<String, String>, JsonObject> book) {
        return (api, p) -> {
            if (text(p, "razorpay_order_id").isEmpty()) {
                return book.apply(api, p);
            }
            JsonObject order = paidOrder(p, text(p, "book_detail_id"));
            if (order == null) {
                return fail("Unknown order or payment");
            }
            JsonObject booking = state.find("bookings", "booking_id", text(p, "book_detail_id"));
            if (booking == null) {
                Map<String, String> plain = new HashMap<>(p);
                plain.remove("razorpay_order_id");
                JsonObject made = book.apply(api, plain);
                if (!made.get("status").getAsBoolean()) {
                    return made;
                }
                booking = state.find("bookings", "booking_id", made.getAsJsonObject("response").get("booking_id").getAsString());
            }
            return recordPayment(booking, order, p);
        };
    }

    /** The order razorpay_order_id names, marked paid, when this server issued it for that booking (or for none). */
    private JsonObject paidOrder(Map<String, String> p, String bookingId) {
        JsonObject order = state.find("payment_orders", "id", text(p, "razorpay_order_id"));
        if (order == null || text(p, "razorpay_payment_id").isEmpty()
                || order.get("booking_id").getAsInt() != 0 && !order.get("booking_id").getAsString().equals(bookingId)) {
            return null;
        }
        order.addProperty("status", "paid");
        order.addProperty("payment_id", text(p, "razorpay_payment_id"));
        order.addProperty("signature", text(p, "razorpay_signature"));
        return order;
    }

    private JsonObject recordPayment(JsonObject booking, JsonObject order, Map<String, String> p) {
        JsonObject payment = new JsonObject();
        payment.addProperty("status", 3);
        payment.addProperty("payment_type", 2);
        payment.addProperty("payment_flag", true);
        payment.addProperty("amount", order.get("amount").getAsInt() / 100);
        payment.addProperty("date", LocalDate.now().toString());
        payment.add("razorpay_order_id", order.get("id"));
        payment.add("razorpay_payment_id", order.get("payment_id"));
        for (String key : new String[]{"consultation_fee", "registration_fee", "convenience_fee", "hospital_charges", "hospitalSettlementAmount"}) {
            payment.addProperty(key, integer(p, key));
        }
        booking.add("payment", payment);
        booking.addProperty("booking_status", 1);
        order.addProperty("booking_id", booking.get("booking_id").getAsInt());
        JsonObject response = new JsonObject();
        response.add("booking_id", booking.get("booking_id"));
        return ok(response);
    }

    /** Whether the place takes payment online: payment active, under a payment contract. */
    private static boolean paymentActive(JsonObject place) {
        return flag(place, "payment_active") && flag(place, "payment_contract");
    }

    private static int number(JsonObject record, String field) {
        return record != null && record.has(field) ? record.get(field).getAsInt() : 0;
    }

    private static String sha512(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-512").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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
