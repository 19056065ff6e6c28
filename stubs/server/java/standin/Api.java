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
        endpoints.put("viewSessions", Api::viewSessions);
        endpoints.put("view_doc_free_slot_patient", Api::freeSlots);
        endpoints.put("booking/check_booking_exist", Api::checkBookingExist);
        endpoints.put("get_opno", Api::opNumber);
        endpoints.put("patient_booking", Api::book);
        endpoints.put("make_booking", Api::book);
        endpoints.put("make_booking_new", Api::book);
        endpoints.put("patients_frndandfamily", Api::family);
        endpoints.put("addpatient_frndsndfamily", Api::addFamilyMember);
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

    /** The patient's OP number at a place that is not integrated, or "". */
    private JsonObject opNumber(Map<String, String> p) {
        JsonObject patient = state.find("patients", "patreg_id", text(p, "pat_reg_id"));
        String op = "";
        if (patient != null && patient.has("op_no") && (!patient.has("loc_id") || patient.get("loc_id").getAsString().equals(text(p, "loc_id"))
                || patient.get("loc_id").getAsString().equals("0"))) {
            op = patient.get("op_no").getAsString();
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

    // ---- shared (owner: issue 8) ----

    /** The account holder's family members ("patients" whose inserted_userid is the holder). */
    private JsonObject family(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject member : state.where("patients", m -> m.has("inserted_userid")
                && m.get("inserted_userid").getAsString().equals(text(p, "userreg_id")))) {
            JsonObject item = pick(member, "pat_reg_id", "patreg_id", "userreg_id", "inserted_userid", "name", "first_name",
                    "date_of_birth", "date_of_birth", "sex", "sex", "mobile", "mobile_number", "email", "email", "op_number", "op_no");
            java.time.LocalDate born = member.has("date_of_birth") ? date(member.get("date_of_birth").getAsString()) : null;
            if (born != null) {
                item.addProperty("age", java.time.Period.between(born, java.time.LocalDate.now()).getYears());
            }
            list.add(item);
        }
        JsonObject response = new JsonObject();
        response.add("patient list", list);
        return ok(response);
    }

    /** Adds a family member; the same name and birth date twice is refused. */
    private JsonObject addFamilyMember(Map<String, String> p) {
        String name = text(p, "firstname");
        if (name.isEmpty()) {
            return fail("Name is empty");
        }
        List<JsonObject> same = state.where("patients", m -> m.has("inserted_userid")
                && m.get("inserted_userid").getAsString().equals(text(p, "inserted_userid"))
                && m.get("first_name").getAsString().equalsIgnoreCase(name)
                && m.get("date_of_birth").getAsString().equals(text(p, "date_of_birth")));
        if (!same.isEmpty()) {
            JsonObject answer = fail("Patient Already Exists");
            answer.getAsJsonObject("response").add("patientId", same.get(0).get("patreg_id"));
            return answer;
        }
        JsonObject member = new JsonObject();
        member.addProperty("patreg_id", state.nextId("patients", "patreg_id"));
        member.addProperty("first_name", name);
        member.addProperty("date_of_birth", text(p, "date_of_birth"));
        member.addProperty("sex", text(p, "sex"));
        member.addProperty("mobile_number", text(p, "mobile"));
        member.addProperty("email", text(p, "email"));
        member.addProperty("inserted_userid", integer(p, "inserted_userid"));
        member.addProperty("op_no", text(p, "op_no"));
        member.addProperty("loc_id", text(p, "loc_id").isEmpty() ? "0" : text(p, "loc_id"));
        state.table("patients").add(member);
        JsonObject response = new JsonObject();
        response.add("patientId", member.get("patreg_id"));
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
