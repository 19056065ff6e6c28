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
        endpoints.put("patient_details_view", Api::patientDetails);
        endpoints.put("image/imageupload", Api::uploadPicture);
        endpoints.put("image/imagedelete", Api::deletePicture);
        endpoints.put("patients_frndandfamily", Api::family);
        endpoints.put("addpatient_frndsndfamily", Api::saveFamilyMember);
        endpoints.put("addpatient_frndsndfamily/delete_pat_friendsandFamily", Api::deleteFamilyMember);
        endpoints.put("patient/get_favorite_doctors", Api::favoriteDoctors);
        endpoints.put("patient_reg", Api::updatePatient);
        endpoints.put("patient/add_or_remove_favorite_doctor", Api::toggleFavoriteDoctor);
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
        JsonObject country = state.find("countries", "country_id", user.get("country_id").getAsString());
        user.add("country", country == null ? null : country.deepCopy());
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
        for (JsonObject f : state.where("favorite_doctors", f -> f.get("pat_reg_id").getAsString().equals(text(p, "pat_reg_id")))) {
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
        try {
            return java.time.Period.between(java.time.LocalDate.parse(dateOfBirth), java.time.LocalDate.now()).getYears();
        } catch (java.time.format.DateTimeParseException e) {
            return 0;
        }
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

    // ---- shared (owner: issue 7) ----

    /** The edit-profile save: changes the patient named by pat_reg_id. */
    private JsonObject updatePatient(Map<String, String> p) {
        JsonObject patient = state.find("patients", "patreg_id", text(p, "pat_reg_id"));
        if (patient == null || text(p, "firstName").isEmpty()) {
            return fail(patient == null ? "Unknown patient" : "Name is required");
        }
        copy(patient, p, "first_name=firstName", "date_of_birth", "sex", "mobile_number=mobile_num", "email", "location=address",
                "alternate_indian_no");
        patient.addProperty("blood_group", java.net.URLDecoder.decode(text(p, "blood_group"), java.nio.charset.StandardCharsets.UTF_8));
        return ok(new JsonObject());
    }

    // ---- shared (owner: issue 9) ----

    /** Adds the doctor to the patient's favourites (patient_fav_doc_id 0) or removes that favourite. */
    private JsonObject toggleFavoriteDoctor(Map<String, String> p) {
        JsonObject response = new JsonObject();
        if (integer(p, "patient_fav_doc_id") == 0) {
            if (state.find("doctors", "loc_user_id", text(p, "loc_user_id")) == null) {
                return fail("Unknown doctor");
            }
            JsonObject favorite = new JsonObject();
            favorite.addProperty("patient_fav_doc_id", state.nextId("favorite_doctors", "patient_fav_doc_id"));
            favorite.addProperty("pat_reg_id", integer(p, "pat_reg_id"));
            favorite.addProperty("loc_user_id", integer(p, "loc_user_id"));
            state.table("favorite_doctors").add(favorite);
            response.add("patient_fav_doc_id", favorite.get("patient_fav_doc_id"));
        } else {
            state.table("favorite_doctors").removeIf(f -> f.get("patient_fav_doc_id").getAsString().equals(text(p, "patient_fav_doc_id"))
                    && f.get("pat_reg_id").getAsString().equals(text(p, "pat_reg_id")));
        }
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
