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
        endpoints.put("patient_bookinglist", Api::appointments);
        endpoints.put("cancel_booking_patient", Api::cancelBooking);
        endpoints.put("view_rating_recommendation", Api::ratingOfDoctor);
        endpoints.put("rating_recommendation", Api::rateDoctor);
        endpoints.put("add_doctor_feedback", Api::addReview);
        endpoints.put("queue_management/waiting_room_status", Api::waitingRoomStatus);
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
        payment.addProperty("payment_flag", false);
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
