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
        endpoints.put("patient_booking", Api::book);
        endpoints.put("make_booking", Api::book);
        endpoints.put("patient_bookinglist", Api::bookingList);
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

    /** Whether the doctor takes payment online: payment active, under a payment contract. */
    static boolean paymentActive(JsonObject doctor) {
        return doctor.has("payment_active") && doctor.get("payment_active").getAsBoolean()
                && doctor.has("payment_contract_active") && doctor.get("payment_contract_active").getAsBoolean();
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

    // ---- shared (owner: issue 10) ----

    /** patient_booking and make_booking, as small as the payment tests need: a free slot is taken for the patient. */
    private JsonObject book(Map<String, String> p) {
        String doctor = text(p, "locuser_id");
        String day = text(p, "booking_date");
        String slot = text(p, "section_slot");
        if (!state.where("bookings", b -> b.get("loc_user_id").getAsString().equals(doctor) && b.get("booking_date").getAsString().equals(day)
                && b.get("slot_no").getAsString().equals(slot) && b.get("booking_status").getAsInt() <= 4).isEmpty()) {
            return fail("Please select another slot");
        }
        JsonObject patient = state.find("patients", "patreg_id", text(p, "patreg_id"));
        JsonObject booking = new JsonObject();
        booking.addProperty("booking_id", state.nextId("bookings", "booking_id"));
        booking.addProperty("userreg_id", integer(p, "bookowner_userid"));
        booking.addProperty("pat_reg_id", integer(p, "patreg_id"));
        booking.add("patient_name", patient == null ? null : patient.get("first_name"));
        booking.addProperty("loc_user_id", integer(p, "locuser_id"));
        booking.addProperty("booking_date", day);
        booking.addProperty("time_slot", text(p, "booktime"));
        booking.addProperty("slot_no", slot);
        booking.addProperty("session_no", text(p, "session_numbr"));
        booking.addProperty("booking_status", integer(p, "bookstatus_typ_id"));
        state.table("bookings").add(booking);
        JsonObject response = new JsonObject();
        response.add("booking_id", booking.get("booking_id"));
        return ok(response);
    }

    // ---- shared (owner: issue 13) ----

    /**
     * patient_bookinglist, as small as the payment tests need: the account's bookings; an unpaid one
     * is payable online when its doctor's payment is active.
     */
    private JsonObject bookingList(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject b : state.where("bookings", b -> b.get("userreg_id").getAsString().equals(text(p, "userreg_id")))) {
            JsonObject doctor = state.find("doctors", "loc_user_id", b.get("loc_user_id").getAsString());
            JsonObject appointment = new JsonObject();
            for (String key : new String[]{"booking_date", "time_slot", "slot_no", "session_no", "booking_status", "pat_reg_id", "patient_name"}) {
                appointment.add(key, b.get(key));
            }
            for (String key : new String[]{"doctor_name", "speciality", "hms_intgrtion_status"}) {
                appointment.add(key, doctor.get(key));
            }
            appointment.addProperty("book_id", b.get("booking_id").getAsString());
            appointment.addProperty("loc_user_id", b.get("loc_user_id").getAsString());
            appointment.add("doc_user_reg_id", doctor.get("userreg_id"));
            appointment.add("consultationfee", doctor.get("consult_fee"));
            appointment.add("locId", doctor.get("locid"));
            appointment.add("location_name", location(doctor).get("location_name"));
            appointment.addProperty("upcoming", !LocalDate.parse(b.get("booking_date").getAsString()).isBefore(LocalDate.now())
                    && b.get("booking_status").getAsInt() != 3 && b.get("booking_status").getAsInt() < 5);
            JsonObject payment = b.has("payment") ? b.getAsJsonObject("payment").deepCopy() : new JsonObject();
            if (!b.has("payment")) {
                payment.addProperty("payment_flag", paymentActive(doctor));
            }
            appointment.add("payment", payment);
            list.add(appointment);
        }
        JsonObject response = new JsonObject();
        response.add("booking_list", list);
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
