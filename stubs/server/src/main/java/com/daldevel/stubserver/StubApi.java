package com.daldevel.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.daldevel.stubserver.StubState.Booking;
import com.daldevel.stubserver.StubState.Comment;
import com.daldevel.stubserver.StubState.OfficeHoursStats;
import com.daldevel.stubserver.StubState.Row;
import com.daldevel.stubserver.StubState.Topic;
import com.daldevel.stubserver.StubState.User;

/**
 * The actions of the replacement backend: one method per action number the app posts to /api,
 * plus the form posts (Retrofit calls and the card charge) and the profile photo upload. Every
 * answer is computed from the request and the {@link StubState}.
 */
class StubApi {

    /* ---- error codes of the app's API.ErrorType ---- */
    private static final int ERR_NO_ACTION = 1;
    private static final int ERR_DEPRECATED = 2;
    private static final int ERR_INVALID_PARAM = 3;
    private static final int ERR_NO_USER = 4;
    private static final int ERR_USER_BLOCKED = 5;
    private static final int ERR_GENERIC = 6;
    private static final int ERR_DURATION = 7;
    private static final int ERR_CARD_DECLINED = 10;
    private static final int ERR_NON_FULL_STUDENT = 11;
    private static final int ERR_MISSING_USERNAME = 13;
    private static final int ERR_DUPLICATE_ECONOMIST = 14;
    private static final int ERR_NO_PURCHASE = 16;
    private static final int ERR_INVALID_PROMO = 18;
    private static final int ERR_TUT_SCHEDULE = 19;

    /** Packages that make a full-course student (the app's Constants.paidPackageIds). */
    private static final List<Integer> FULL_COURSE_PACKAGES = List.of(110, 210, 410, 510, 610, 10000, 10500);
    private static final String DEVICE_TAKEN = "This device has already been associated with another account.";
    static final String DEFAULT_SYNC_TS = "1970 01 01 01:01:01";
    private static final DateTimeFormatter SYNC_TS = DateTimeFormatter.ofPattern("yyyy MM dd HH:mm:ss");
    private static final DateTimeFormatter SESSION_TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter HOUR_MIN = DateTimeFormatter.ofPattern("HH:mm");
    private static final int MB_PAGE_SIZE = 10;

    /**
     * How each kind of progress row travels: the ContentSyncPush key, the ContentSyncGet key, the
     * row's timestamp field, the push watermark returned for it, and the fields naming one row (the
     * unique key of the app's table).
     */
    private static final String[][] SYNC_KINDS = {
            {"answered_array", "mc_answered", "timestamp", "answer_timestamp", "q_id,cat_id,session_id,timestamp"},
            {"flashcard_array", "fc_answered", "timestamp", "flash_timestamp", "fc_id,timestamp"},
            {"updated_lectures", "lecture_items", "updated_ts", "lecture_timestamp", "lecture_name,course_id"},
            {"mc_time", "mc_times", "timestamp", "mc_timestamp", "q_id,cat_id,session_id,timestamp"},
            {"flagged_q", "flagged_q", "ts", "flag_timestamp", "q_id,cat_id,session_id"},
            {"ans_as_flex", "ans_as_flex", "ts", "ans_flex_timestamp", "cat_id,session_id"},
            {"h", "mc_highlights", "ts", "hl_timestamp", "highlight_id,highlight_order"},
            {"b", "mc_highlights_bridge", "ts", "hl_timestamp", "highlight_id"}};

    private final StubServer mServer;
    private final StubState mState;
    private final SecureRandom mRandom = new SecureRandom();
    // "udid#requestID#action" -> answer, so Volley's second send of a slow request changes nothing
    private final LinkedHashMap<String, String> mRecentAnswers = new LinkedHashMap<String, String>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > 500;
        }
    };
    // "http://host:port" of the request being answered; every URL handed out starts with it
    private String mBaseURL;

    StubApi(StubServer server, StubState state) {
        mServer = server;
        mState = state;
    }

    /** An action's answer: a value, or an error code in the outer or the inner envelope. */
    private static class Reply {
        JsonElement mValue = JsonNull.INSTANCE;
        int mError;
        boolean mInner;

        static Reply of(Object value) {
            Reply reply = new Reply();
            reply.mValue = value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value);
            return reply;
        }

        static Reply error(int code) {
            Reply reply = new Reply();
            reply.mError = code;
            return reply;
        }

        static Reply innerError(int code) {
            Reply reply = error(code);
            reply.mInner = true;
            return reply;
        }
    }

    /* ============================== transport entry points ============================== */

    /** Answers one {requestID, action, params} body with the app's envelope. */
    String process(String body, String baseURL) {
        mBaseURL = baseURL;
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonElement requestID = request.get("requestID");
        int action = request.get("action").getAsInt();
        JsonObject params = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();

        String key = str(params, "udid") + "#" + requestID + "#" + action;
        String answer = mRecentAnswers.get(key);
        if (answer != null) return answer;
        mServer.received(action, params);

        Reply reply;
        try {
            reply = num(params, "v", 4) < 4 ? Reply.error(ERR_DEPRECATED) : dispatch(action, params);
        } catch (RuntimeException e) {
            mServer.log("action " + action + " failed on its params: " + e);
            reply = Reply.error(ERR_INVALID_PARAM);
        }
        answer = envelope(requestID, reply);
        mRecentAnswers.put(key, answer);
        return answer;
    }

    private static String envelope(JsonElement requestID, Reply reply) {
        JsonObject outer = new JsonObject();
        outer.add("requestID", requestID);
        if (reply.mError != 0 && !reply.mInner) {
            outer.addProperty("success", false);
            outer.addProperty("error", reply.mError);
            return outer.toString();
        }
        JsonObject inner = new JsonObject();
        inner.addProperty("success", reply.mError == 0);
        if (reply.mError != 0) {
            inner.addProperty("error", reply.mError);
        } else {
            inner.add("value", reply.mValue);
        }
        outer.addProperty("success", true);
        outer.add("error", JsonNull.INSTANCE);
        outer.addProperty("jsonResponse", inner.toString());
        return outer.toString();
    }

    private Reply dispatch(int action, JsonObject params) {
        User user = user(params);
        switch (action) {
            case 5: return securityCheck(params);
            case 6: return contentUpdate(params);
            case 54: return newCourseUI();
            case 26: return passwordReset(params);
            case 27: return registration(params);
            case 28: return login(params);
            case 47: return deactivateDevice(params);
            case 10: return log(params, user);
            case 19: case 22: case 24: case 29: case 31: case 32: case 33:
                return logOnly(action, params, user);
        }
        if (user == null) return Reply.error(ERR_NO_USER);
        switch (action) {
            case 7: return syncGet(params, user);
            case 8: return syncPush(params, user);
            case 9: return resetProgress(params, user);
            case 11: return messageBoardFetch(params, user);
            case 12: return messageBoardPost(params, user);
            case 13: return messageBoardUsername(params, user);
            case 14: return messageBoardStatus();
            case 15: return messageBoardQuestions(params);
            case 16: return officeHoursView(params);
            case 17: return officeHoursRate(params, user);
            case 18: return economistSubmit(params, user);
            case 21: return profileSettings(params, user);
            case 25: return contentDownload(params, user);
            case 30: return validatePhone(params, user);
            case 41: return dailyDrillCompleted(params, user);
            case 42: user.mDailyDrills.clear(); return Reply.of("reset");
            case 44: return mediaURLs(params, user);
            case 45: return mediaURLByName(params, user);
            case 50: return userPreferences(params, user);
            case 51: return updateStarred(params, user);
            case 53: return missingContent(params, user);
            case 61: return tutoringDashboard(user);
            case 62: case 63: return tutorAvailability(action == 62, params);
            case 64: case 65: return scheduleSession(action == 64, json(params, "tutor_session"), user);
            case 66: return tutorPurchase(params, user);
            case 67: return tutSessionAction(params, user);
            case 82: return contentPurchase(params, user);
            default: return Reply.error(ERR_NO_ACTION);
        }
    }

    /** The user named by user_id, if the e-mail sent with it (when any) is that user's. */
    private User user(JsonObject params) {
        User user = mState.mUsers.get(num(params, "user_id", -1));
        String email = str(params, "email");
        if (user != null && email != null && !email.equalsIgnoreCase(user.mEmail)) return null;
        return user;
    }

    /* ============================== account ============================== */

    private Reply securityCheck(JsonObject params) {
        JsonObject app = mState.mCatalogue.getAsJsonObject("app");
        int build = num(params, "app_b", 0);
        int level = mState.mSecurityLevel;
        String message = mState.mSecurityMessage;
        if (level == 0 && build < app.get("min_build").getAsInt()) {
            level = 2;
            message = app.get("deprecated_message").getAsString();
        } else if (level == 0 && build < app.get("latest_build").getAsInt()) {
            level = 1;
            message = app.get("update_message").getAsString();
        }
        JsonObject value = new JsonObject();
        value.addProperty("level", level);
        value.addProperty("message", message);
        return Reply.of(value);
    }

    private Reply registration(JsonObject params) {
        String email = str(params, "email");
        String password = str(params, "password");
        String udid = str(params, "udid");
        if (email == null || !email.contains("@") || password == null || password.isEmpty()) {
            return Reply.of(failure("Please enter a valid e-mail address and password.", false));
        }
        if (mState.userByEmail(email) != null) {
            return Reply.of(failure("An account with this e-mail address already exists. Please log in.", false));
        }
        if (udid != null && mState.mDevices.containsKey(udid)) {
            return Reply.of(failure(DEVICE_TAKEN, true));
        }
        User user = new User();
        user.mID = mState.mNextUserID++;
        user.mEmail = email.trim();
        user.mPassword = hash(user.mEmail, password);
        user.mFirstName = orEmpty(str(params, "first_name"));
        user.mLastName = orEmpty(str(params, "last_name"));
        user.mRegTs = now(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        mState.mUsers.put(user.mID, user);
        bindDevice(user, udid);
        mServer.log("registered user " + user.mID + " <" + user.mEmail + "> from " + str(params, "reg_source"));

        JsonObject value = new JsonObject();
        value.addProperty("success", true);
        value.addProperty("user_id", user.mID);
        value.addProperty("first_name", user.mFirstName);
        value.addProperty("last_name", user.mLastName);
        value.addProperty("dont-require-pnum", false);
        return Reply.of(value);
    }

    private Reply login(JsonObject params) {
        String udid = str(params, "udid");
        User user = mState.userByEmail(str(params, "email"));
        String password = orEmpty(str(params, "password"));
        if (user == null || !user.mPassword.equals(hash(user.mEmail, password))) {
            return Reply.of(failure("Incorrect email or password.", false));
        }
        Integer deviceUser = udid == null ? null : mState.mDevices.get(udid);
        if (deviceUser != null && deviceUser != user.mID) {
            return Reply.of(failure(DEVICE_TAKEN, true));
        }
        if (user.mUdid != null && !user.mUdid.equals(udid)) {
            return Reply.of(failure("This account is active on another device.", true));
        }
        bindDevice(user, udid);
        mServer.log("user " + user.mID + " logged in");

        JsonObject value = new JsonObject();
        value.addProperty("success", true);
        value.addProperty("user_id", user.mID);
        value.addProperty("first_name", user.mFirstName);
        value.addProperty("last_name", user.mLastName);
        if (user.mUsername != null) value.addProperty("username", user.mUsername);
        value.addProperty("subscribed", user.mSubscribed);
        if (user.mPhotoName != null) value.addProperty("profile_photo_file_name", photoURL(user));
        value.addProperty("needs_pnum", !user.mPhoneVerified);
        value.addProperty("time_in_app", user.mTimeInApp);
        JsonObject superProps = new JsonObject();
        for (String key : new String[]{"State", "Current App"}) {
            if (user.mSuperProps.containsKey(key)) superProps.addProperty(key, user.mSuperProps.get(key));
        }
        if (superProps.size() > 0) value.add("super_properties", superProps);
        if (user.mSuperProps.containsKey("Exam Date")) value.addProperty("selected_exam", user.mSuperProps.get("Exam Date"));
        // progress comes through ContentSyncGet, which the app then runs before it reports the login
        value.addProperty("wait_for_user_sync", true);
        return Reply.of(value);
    }

    private Reply deactivateDevice(JsonObject params) {
        User user = mState.userByEmail(str(params, "email"));
        if (user == null) return Reply.error(ERR_NO_USER);
        String udid = str(params, "udid");
        Integer deviceUser = udid == null ? null : mState.mDevices.remove(udid);
        if (deviceUser != null && mState.mUsers.containsKey(deviceUser)) mState.mUsers.get(deviceUser).mUdid = null;
        if (user.mUdid != null) mState.mDevices.remove(user.mUdid);
        user.mUdid = null;
        mServer.log("user " + user.mID + " and device " + udid + " deactivated");
        return Reply.of("Device deactivated.");
    }

    private Reply passwordReset(JsonObject params) {
        User user = mState.userByEmail(str(params, "email"));
        if (user == null) return Reply.innerError(ERR_NO_USER);
        String code = str(params, "code");
        if (code == null) {
            user.mResetCode = newCode();
            mServer.sendCode(user.mEmail, user.mResetCode, "password reset code");
            return Reply.of("A verification code was sent to " + user.mEmail + ".");
        }
        String password = str(params, "password");
        if (user.mResetCode == null || !user.mResetCode.equals(code.trim()) || password == null || password.isEmpty()) {
            return Reply.innerError(ERR_GENERIC);
        }
        user.mPassword = hash(user.mEmail, password);
        user.mResetCode = null;
        mServer.log("user " + user.mID + " reset the password");
        return Reply.of("Your password was changed.");
    }

    private Reply validatePhone(JsonObject params, User user) {
        JsonObject value = new JsonObject();
        String number = str(params, "number");
        if (number != null) {
            number = number.replaceAll("[\\s()\\-.]", "");
            if (!number.matches("\\+\\d{8,15}")) return Reply.error(ERR_GENERIC);
            if (user.mPhoneVerified && number.equals(user.mPhone)) {
                value.addProperty("skip_code", true);
                return Reply.of(value);
            }
            user.mPendingPhone = number;
            // the app's code entry has four boxes (VerificationFragment)
            user.mPhoneCode = newCode().substring(2);
            mServer.sendCode(number, user.mPhoneCode, "phone verification code");
            value.addProperty("skip_code", false);
            return Reply.of(value);
        }
        String code = str(params, "code");
        if (code == null || user.mPhoneCode == null || !user.mPhoneCode.equals(code.trim())) return Reply.error(ERR_GENERIC);
        user.mPhone = user.mPendingPhone;
        user.mPhoneVerified = true;
        user.mPendingPhone = null;
        user.mPhoneCode = null;
        mServer.log("user " + user.mID + " verified phone " + user.mPhone);
        value.addProperty("verified", true);
        return Reply.of(value);
    }

    private void bindDevice(User user, String udid) {
        if (udid == null) return;
        user.mUdid = udid;
        mState.mDevices.put(udid, user.mID);
    }

    private static JsonObject failure(String reason, boolean deactivate) {
        JsonObject value = new JsonObject();
        value.addProperty("success", false);
        value.addProperty("reason", reason);
        value.addProperty("deactivate", deactivate);
        return value;
    }

    /* ============================== content ============================== */

    /**
     * The catalogue: office hours with their tags and courses, packages, test dates, media tables,
     * lesson PDFs and study calendars, as top-level arrays. A client that sends the update_ts of
     * its last answer gets only {updateSize:0} until something changed.
     */
    private Reply contentUpdate(JsonObject params) {
        String version = mState.mCatalogueTs.compareTo(mServer.catalogueFileTs()) > 0
                ? mState.mCatalogueTs : mServer.catalogueFileTs();
        String since = str(params, "update_ts");
        JsonObject value = new JsonObject();
        value.addProperty("update_ts", version);
        if (since != null && since.compareTo(version) >= 0) {
            value.addProperty("updateSize", 0);
            return Reply.of(value);
        }
        JsonArray sessions = new JsonArray();
        for (JsonElement element : mState.catalogueArray("office_hours")) {
            sessions.add(officeHoursSession(element.getAsJsonObject()));
        }
        value.add("office_hours", sessions);
        for (String key : new String[]{"oh_tags", "oh_course", "packages", "testdates", "study_cal"}) {
            value.add(key, mState.catalogueArray(key));
        }
        JsonArray mapping = new JsonArray(), description = new JsonArray(), toc = new JsonArray(),
                avToc = new JsonArray(), avDescription = new JsonArray();
        for (JsonElement element : mState.catalogueArray("media")) {
            JsonObject media = element.getAsJsonObject();
            JsonElement id = media.get("media_id"), name = media.get("name"), duration = media.get("duration");
            mapping.add(object("media_id", id, "name", name, "duration", duration));
            description.add(object("name", name, "description", media.get("description"), "length", duration));
            avDescription.add(object("media_id", id, "media_description", media.get("description"),
                    "media_size", new JsonPrimitive(String.valueOf(mServer.fileSize(media.get("file").getAsString())))));
            for (JsonElement chapter : media.getAsJsonArray("toc")) {
                JsonObject c = chapter.getAsJsonObject();
                toc.add(object("name", name, "title", c.get("title"), "time", c.get("start_seconds")));
                avToc.add(object("media_id", id, "title", c.get("title"), "start_seconds", c.get("start_seconds")));
            }
        }
        value.add("media_mapping", mapping);
        value.add("media_description", description);
        value.add("media_TOC", toc);
        value.add("audiovisual_toc", avToc);
        value.add("audiovisual_description", avDescription);
        JsonArray pdfs = new JsonArray();
        for (JsonElement element : mState.catalogueArray("lesson_pdf")) {
            JsonObject pdf = element.getAsJsonObject();
            pdfs.add(object("action_id", pdf.get("action_id"), "title", pdf.get("title"),
                    "url", new JsonPrimitive(mBaseURL + "/files/" + pdf.get("file").getAsString()),
                    "created_at", pdf.get("created_at")));
        }
        value.add("assignment_lesson_pdf", pdfs);
        int size = 0;
        for (Map.Entry<String, JsonElement> entry : value.entrySet()) {
            if (entry.getValue().isJsonArray()) size += entry.getValue().getAsJsonArray().size();
        }
        value.addProperty("updateSize", size);
        return Reply.of(value);
    }

    /** An office-hours session row with the views and votes counted here and a served URL. */
    private JsonObject officeHoursSession(JsonObject session) {
        JsonObject row = session.deepCopy();
        OfficeHoursStats stats = mState.mOfficeHours.get(session.get("oh_session_id").getAsInt());
        if (stats != null) {
            int up = 0, down = 0;
            for (int vote : stats.mVotes.values()) {
                if (vote > 0) up++; else down++;
            }
            row.addProperty("view_count", row.get("view_count").getAsInt() + stats.mViews);
            row.addProperty("up_votes", row.get("up_votes").getAsInt() + up);
            row.addProperty("dn_votes", row.get("dn_votes").getAsInt() + down);
        }
        if (row.has("media")) row.addProperty("oh_url", mBaseURL + "/media/" + row.remove("media").getAsString());
        return row;
    }

    private Reply contentDownload(JsonObject params, User user) {
        if (mState.mSecurityLevel == 3) return Reply.error(ERR_USER_BLOCKED);
        int packageID = num(params, "package_id", 0);
        JsonObject entry = mState.catalogueEntry("packages", "id", packageID);
        if (entry == null) return Reply.error(ERR_INVALID_PARAM);
        if (!canAccess(user, entry)) return Reply.error(ERR_NO_PURCHASE);
        JsonObject value = new JsonObject();
        int size = 0;
        // a package may serve the content of others (a bundle, or the full course for limited access)
        JsonArray contentIDs = new JsonArray();
        if (entry.has("content_of")) contentIDs.addAll(entry.getAsJsonArray("content_of")); else contentIDs.add(packageID);
        for (JsonElement contentID : contentIDs) {
            JsonObject content = mState.mContent.getOrDefault(contentID.getAsInt(), new JsonObject());
            for (Map.Entry<String, JsonElement> table : content.entrySet()) {
                if (!value.has(table.getKey())) {
                    JsonObject wrapper = new JsonObject();
                    wrapper.add("content", new JsonArray());
                    value.add(table.getKey(), wrapper);
                }
                value.getAsJsonObject(table.getKey()).getAsJsonArray("content").addAll(table.getValue().getAsJsonArray());
                size += table.getValue().getAsJsonArray().size();
            }
        }
        // the packages the user owns that opened this download
        JsonArray packs = new JsonArray();
        if (user.mPurchases.contains(packageID)) packs.add(packageID);
        for (JsonElement other : entry.has("access_with") ? entry.getAsJsonArray("access_with") : new JsonArray()) {
            if (user.mPurchases.contains(other.getAsInt())) packs.add(other);
        }
        value.add("inserted_packs", packs);
        value.addProperty("updateSize", size);
        mServer.log("user " + user.mID + " downloaded package " + packageID + " (" + size + " rows)");
        return Reply.of(value);
    }

    /** Owned, free, or reached through one of the packages named in its access_with list. */
    private static boolean canAccess(User user, JsonObject packageEntry) {
        int id = packageEntry.get("id").getAsInt();
        if (user.mPurchases.contains(id) || packageEntry.get("price").getAsDouble() == 0) return true;
        if (packageEntry.has("access_with")) {
            for (JsonElement other : packageEntry.getAsJsonArray("access_with")) {
                if (user.mPurchases.contains(other.getAsInt())) return true;
            }
        }
        return false;
    }

    private Reply mediaURLs(JsonObject params, User user) {
        JsonArray value = new JsonArray();
        for (JsonElement id : json(params, "mediaIDs").getAsJsonArray()) {
            JsonObject media = mState.catalogueEntry("media", "media_id", id.getAsInt());
            if (media == null) return Reply.error(ERR_INVALID_PARAM);
            if (!mayPlay(user, media)) return Reply.error(ERR_NO_PURCHASE);
            value.add(object("media_id", media.get("media_id"), "url", new JsonPrimitive(mediaURL(media))));
        }
        return Reply.of(value);
    }

    private Reply mediaURLByName(JsonObject params, User user) {
        JsonObject media = mState.mediaByName(orEmpty(str(params, "media_name")));
        if (media == null) return Reply.error(ERR_INVALID_PARAM);
        if (!mayPlay(user, media)) return Reply.error(ERR_NO_PURCHASE);
        return Reply.of(mediaURL(media));
    }

    private boolean mayPlay(User user, JsonObject media) {
        if (!media.has("package_id")) return true;
        JsonObject entry = mState.catalogueEntry("packages", "id", media.get("package_id").getAsInt());
        return entry == null || canAccess(user, entry);
    }

    private String mediaURL(JsonObject media) {
        return mBaseURL + "/media/" + media.get("name").getAsString();
    }

    private Reply missingContent(JsonObject params, User user) {
        int id = num(params, "id", 0);
        if (num(params, "action", 0) == 1) {
            JsonObject session = mState.catalogueEntry("office_hours", "oh_session_id", id);
            return session == null ? Reply.error(ERR_INVALID_PARAM) : Reply.of(officeHoursSession(session).toString());
        }
        return Reply.of(weeklyReport(user, id).toString());
    }

    /**
     * Report id N is the Nth week (Monday to Sunday, UTC) since 1970-01-05, counted from the user's
     * synced rows; it is dated the Monday after, and the app shows the seven days before that date.
     * A question's subject (acat_stats) is the analytics subject whose multiple-choice categories
     * hold it.
     */
    private JsonObject weeklyReport(User user, int week) {
        LocalDate monday = LocalDate.of(1970, 1, 5).plusWeeks(week);
        // an answer is correct when its letter is its question's correctval
        Map<Integer, String> correctLetters = new HashMap<>();
        Map<Integer, Boolean> correctAnswers = new HashMap<>();
        Map<Integer, Integer> subjects = new HashMap<>();
        for (JsonObject content : mState.mContent.values()) {
            for (JsonElement question : content.has("questions") ? content.getAsJsonArray("questions") : new JsonArray()) {
                correctLetters.put(question.getAsJsonObject().get("id").getAsInt(), str(question.getAsJsonObject(), "correctval"));
            }
            for (JsonElement link : content.has("question_type") ? content.getAsJsonArray("question_type") : new JsonArray()) {
                for (JsonElement subject : mState.catalogueArray("analytics_subjects")) {
                    if (subject.getAsJsonObject().getAsJsonArray("categories").contains(link.getAsJsonObject().get("cat_id"))) {
                        subjects.put(link.getAsJsonObject().get("q_id").getAsInt(), subject.getAsJsonObject().get("acat_id").getAsInt());
                    }
                }
            }
        }
        for (JsonObject content : mState.mContent.values()) {
            for (JsonElement answer : content.has("answers") ? content.getAsJsonArray("answers") : new JsonArray()) {
                JsonObject a = answer.getAsJsonObject();
                correctAnswers.put(a.get("id").getAsInt(), str(a, "letter").equals(correctLetters.get(a.get("question").getAsInt())));
            }
        }
        int mcAnswered = 0, mcCorrect = 0, fcAnswered = 0, fcCorrect = 0, lectures = 0;
        Map<Integer, int[]> byCategory = new LinkedHashMap<>();
        Map<Integer, int[]> bySubject = new LinkedHashMap<>();
        for (Row row : user.progress("mc_answered").values()) {
            if (!inWeek(row.mData.get("timestamp"), monday)) continue;
            boolean correct = correctAnswers.getOrDefault(row.mData.get("answer_id").getAsInt(), false);
            int[] counts = byCategory.computeIfAbsent(row.mData.get("cat_id").getAsInt(), k -> new int[2]);
            Integer subject = subjects.get(row.mData.get("q_id").getAsInt());
            int[] subjectCounts = subject == null ? new int[2] : bySubject.computeIfAbsent(subject, k -> new int[2]);
            counts[0]++;
            subjectCounts[0]++;
            mcAnswered++;
            if (correct) {
                counts[1]++;
                subjectCounts[1]++;
                mcCorrect++;
            }
        }
        for (Row row : user.progress("fc_answered").values()) {
            if (!inWeek(row.mData.get("timestamp"), monday)) continue;
            fcAnswered++;
            if ("Correct".equalsIgnoreCase(row.mData.get("answer").getAsString())) fcCorrect++;
        }
        for (Row row : user.progress("lecture_items").values()) {
            if (inWeek(row.mData.get("updated_ts"), monday)) lectures++;
        }
        JsonObject report = new JsonObject();
        report.addProperty("mc_correct", mcCorrect);
        report.addProperty("fc_correct", fcCorrect);
        report.addProperty("mc_ans", mcAnswered);
        report.addProperty("fc_ans", fcAnswered);
        report.addProperty("views_lc", lectures);
        report.addProperty("schedule_date", monday.plusWeeks(1).format(DAY));
        JsonArray analytics = new JsonArray();
        for (Map.Entry<Integer, int[]> entry : byCategory.entrySet()) {
            analytics.add(object("id", new JsonPrimitive(entry.getKey()), "mc_ans", new JsonPrimitive(entry.getValue()[0]),
                    "mc_correct", new JsonPrimitive(entry.getValue()[1])));
        }
        report.add("analytics", analytics);
        JsonArray subjectStats = new JsonArray();
        for (Map.Entry<Integer, int[]> entry : bySubject.entrySet()) {
            subjectStats.add(object("acat_id", new JsonPrimitive(entry.getKey()), "ans", new JsonPrimitive(entry.getValue()[0]),
                    "correct", new JsonPrimitive(entry.getValue()[1])));
        }
        report.add("acat_stats", subjectStats);
        return report;
    }

    private static boolean inWeek(JsonElement timestamp, LocalDate monday) {
        if (timestamp == null || timestamp.isJsonNull()) return false;
        Matcher m = Pattern.compile("(\\d{4})\\D?(\\d{2})\\D?(\\d{2})").matcher(timestamp.getAsString());
        if (!m.find()) return false;
        LocalDate day = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        return !day.isBefore(monday) && day.isBefore(monday.plusWeeks(1));
    }

    private Reply newCourseUI() {
        JsonObject value = new JsonObject();
        for (String key : new String[]{"course_promos", "in_course_alerts", "in_course_texts"}) {
            value.add(key, mState.catalogueArray(key));
        }
        return Reply.of(value);
    }

    /* ============================== progress sync ============================== */

    private Reply syncGet(JsonObject params, User user) {
        String since = str(params, "update_ts") == null ? DEFAULT_SYNC_TS : str(params, "update_ts");
        // on an incremental sync the device already holds the rows it pushed itself
        String udid = since.equals(DEFAULT_SYNC_TS) ? null : str(params, "udid");
        JsonObject value = new JsonObject();
        value.addProperty("user_content_ts", now(SYNC_TS));
        int size = 0;
        for (String[] kind : SYNC_KINDS) {
            JsonArray rows = new JsonArray();
            for (Row row : user.progress(kind[1]).values()) {
                if (row.mReceived.compareTo(since) >= 0 && (udid == null || !udid.equals(row.mUdid))) rows.add(row.mData);
            }
            if (rows.size() > 0) value.add(kind[1], rows);
            size += rows.size();
        }
        value.addProperty("updateSize", size);
        value.add("purchases", new Gson().toJsonTree(user.mPurchases));
        value.add("notif_settings", new Gson().toJsonTree(user.mDisabledNotifs));
        value.add("action_complete", new Gson().toJsonTree(user.mActionComplete));
        value.add("dd_complete", new Gson().toJsonTree(user.mDailyDrills));
        // always sent, empty too: the app asks for an exam date once the map has come and holds none for the course
        value.add("course_selected_exams", new Gson().toJsonTree(user.mExamDates));
        value.addProperty("reg_ts", user.mRegTs);
        if (user.mPhotoName != null) value.addProperty("profile_photo_file_name", photoURL(user));
        value.addProperty("active_messages", activeMessages(user));
        value.addProperty("has_purch_tutor", user.mTutorMinutesBought > 0);
        return Reply.of(value);
    }

    private Reply syncPush(JsonObject params, User user) {
        String received = now(SYNC_TS);
        JsonObject value = new JsonObject();
        JsonElement highlights = json(params, "updated_mchighlights");
        for (String[] kind : SYNC_KINDS) {
            // the two highlight kinds travel inside updated_mchighlights, as "h" and "b"
            JsonElement rows = kind[0].length() == 1
                    ? (highlights != null && highlights.isJsonObject() ? highlights.getAsJsonObject().get(kind[0]) : null)
                    : json(params, kind[0]);
            if (rows == null || !rows.isJsonArray() || rows.getAsJsonArray().size() == 0) continue;
            String watermark = value.has(kind[3]) ? value.get(kind[3]).getAsString() : "";
            for (JsonElement element : rows.getAsJsonArray()) {
                JsonObject data = element.getAsJsonObject().deepCopy();
                if (kind[1].equals("fc_answered")) data.add("fc_id", data.remove("id"));
                if (kind[1].equals("lecture_items")) data.addProperty("course_id", num(data, "course_id", 0));
                Row row = new Row();
                row.mData = data;
                row.mReceived = received;
                row.mUdid = str(params, "udid");
                String key = rowKey(data, kind[4]);
                LinkedHashMap<String, Row> stored = user.progress(kind[1]);
                stored.remove(key);
                stored.put(key, row);
                String ts = orEmpty(str(data, kind[2]));
                if (ts.compareTo(watermark) > 0) watermark = ts;
            }
            value.addProperty(kind[3], watermark);
            mServer.log("user " + user.mID + " pushed " + rows.getAsJsonArray().size() + " " + kind[1] + " rows");
        }
        return Reply.of(value);
    }

    private static String rowKey(JsonObject data, String fields) {
        StringBuilder key = new StringBuilder();
        for (String field : fields.split(",")) key.append(str(data, field)).append('|');
        return key.toString();
    }

    private Reply resetProgress(JsonObject params, User user) {
        int type = num(params, "reset_type", 0);
        String kind = type == 10 ? "mc_answered" : type == 11 ? "fc_answered" : type == 12 ? "lecture_items" : null;
        if (kind == null) return Reply.error(ERR_INVALID_PARAM);
        String field = type == 12 ? "updated_ts" : "timestamp";
        String upTo = orEmpty(str(params, "reset_timestamp"));
        int removed = 0;
        for (Iterator<Row> it = user.progress(kind).values().iterator(); it.hasNext(); ) {
            String ts = orEmpty(str(it.next().mData, field));
            if (upTo.isEmpty() || ts.compareTo(upTo) <= 0) {
                it.remove();
                removed++;
            }
        }
        mServer.log("user " + user.mID + " reset " + removed + " " + kind + " rows up to " + upTo);
        return Reply.of("reset");
    }

    private Reply dailyDrillCompleted(JsonObject params, User user) {
        JsonObject day = new JsonObject();
        day.addProperty("day", num(params, "day_complete", 0));
        day.addProperty("date", str(params, "date"));
        user.mDailyDrills.add(day);
        mServer.log("user " + user.mID + " completed daily drill " + day);
        return Reply.of("saved");
    }

    private Reply updateStarred(JsonObject params, User user) {
        int questionID = num(params, "question_id", 0);
        if (num(params, "starred", 0) == 1) user.mStarred.add(questionID); else user.mStarred.remove(questionID);
        mServer.log("user " + user.mID + " starred " + user.mStarred);
        return Reply.of("saved");
    }

    /* ============================== settings and logs ============================== */

    private Reply profileSettings(JsonObject params, User user) {
        JsonObject settings = json(params, "settings").getAsJsonObject();
        if (settings.has("1")) user.mSubscribed = settings.get("1").getAsBoolean();
        if (settings.has("2")) user.mExamDates.put(str(settings, "course_id"), str(settings, "2"));
        mServer.log("user " + user.mID + " settings " + settings);
        return Reply.of("saved");
    }

    private Reply userPreferences(JsonObject params, User user) {
        JsonObject notif = json(params, "settings").getAsJsonObject().getAsJsonObject("notif");
        for (Map.Entry<String, JsonElement> entry : notif.entrySet()) {
            int id = Integer.parseInt(entry.getKey());
            if (entry.getValue().getAsBoolean()) user.mDisabledNotifs.remove(id); else user.mDisabledNotifs.add(id);
        }
        mServer.log("user " + user.mID + " notification settings " + notif);
        return Reply.of(true);
    }

    private Reply economistSubmit(JsonObject params, User user) {
        if (user.mEconomistAddress != null) return Reply.error(ERR_DUPLICATE_ECONOMIST);
        JsonObject address = new JsonObject();
        for (String key : new String[]{"fn", "ln", "strt", "apt_num", "city", "state", "zip", "cntry"}) {
            String field = str(params, key);
            if (field == null || field.trim().isEmpty()) return Reply.error(ERR_INVALID_PARAM);
            address.addProperty(key, field.trim());
        }
        user.mEconomistAddress = address;
        mServer.log("user " + user.mID + " subscription address " + address);
        return Reply.of("saved");
    }

    /** Log(10): kept in the event log; time events add to the time in app, pushEvent keeps the token. */
    private Reply log(JsonObject params, User user) {
        int subAction = num(params, "action", 0);
        String obj = str(params, "obj");
        if (user != null && subAction == 4) {
            user.mTimeInApp += (long) json(params, "obj").getAsJsonObject().get("time").getAsDouble();
        } else if (user != null && subAction == 10) {
            user.mPushToken = str(json(params, "obj").getAsJsonObject(), "to");
        }
        mServer.log("event user=" + (user == null ? -1 : user.mID) + " log " + subAction + " " + (obj == null ? "" : obj));
        return Reply.of("logged");
    }

    /** The logging actions: recorded in the event log, and what they say about the user kept. */
    private Reply logOnly(int action, JsonObject params, User user) {
        JsonObject copy = params.deepCopy();
        for (String key : new String[]{"debug", "bundle_id", "d_type", "udid", "subapp", "os_v", "d_model", "app_v", "app_b",
                "email", "appsflyer_id", "campaign_id", "user_id", "v"}) {
            copy.remove(key);
        }
        mServer.log("event user=" + (user == null ? -1 : user.mID) + " action " + action + " " + copy);
        if (user != null && action == 19) {
            for (JsonElement tag : json(params, "tag_list").getAsJsonArray()) user.mTags.add(tag.getAsString());
            return Reply.of(true);
        }
        if (user != null && action == 33) {
            JsonObject props = json(params, "val").getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : props.entrySet()) {
                user.mSuperProps.put(entry.getKey(), entry.getValue().getAsString());
            }
            // the exam date is the current course's, kept as UpdateUserProfileSettings keeps it
            JsonElement course = props.has("Current App")
                    ? mState.mCatalogue.getAsJsonObject("courses_by_app").get(str(props, "Current App")) : null;
            if (course != null && props.has("Exam Date")) user.mExamDates.put(course.getAsString(), str(props, "Exam Date"));
        }
        return Reply.of(action == 19 ? (JsonElement) new JsonPrimitive(false) : JsonNull.INSTANCE);
    }

    /* ============================== message board ============================== */

    private Reply messageBoardFetch(JsonObject params, User user) {
        int type = num(params, "mb_type", 12);
        String itemID = str(params, "item_id");
        int page = Math.max(1, num(params, "page", 1));
        List<Topic> topics = new ArrayList<>();
        for (Topic topic : mState.mTopics) {
            boolean match = type == 12
                    ? topic.mType == 12 || topic.mAuthorID == user.mID || hasCommented(topic, user)
                    : topic.mType == type && topic.mItemID != null && topic.mItemID.equals(itemID);
            if (match) topics.add(topic);
        }
        topics.sort((a, b) -> lastActivity(b).compareTo(lastActivity(a)));
        int from = Math.min((page - 1) * MB_PAGE_SIZE, topics.size());
        int to = Math.min(from + MB_PAGE_SIZE, topics.size());
        JsonArray threads = new JsonArray();
        for (Topic topic : topics.subList(from, to)) threads.add(thread(topic));
        JsonObject value = new JsonObject();
        value.add("threads", threads);
        value.addProperty("last_page", to >= topics.size());
        value.addProperty("page", page);
        return Reply.of(value);
    }

    private Reply messageBoardPost(JsonObject params, User user) {
        if (!isFullCourseStudent(user)) return Reply.error(ERR_NON_FULL_STUDENT);
        if (user.mUsername == null) return Reply.error(ERR_MISSING_USERNAME);
        String message = orEmpty(str(params, "msg")).trim();
        if (message.length() <= 5) return Reply.error(ERR_INVALID_PARAM);
        String topicID = str(params, "topic_id");
        if (topicID != null) {
            Topic topic = mState.topic(Integer.parseInt(topicID));
            if (topic == null) return Reply.error(ERR_INVALID_PARAM);
            Comment comment = new Comment();
            comment.mID = mState.mNextCommentID++;
            comment.mAuthorID = user.mID;
            comment.mMessage = message;
            comment.mTimestamp = isoNow();
            topic.mComments.add(comment);
            mServer.log("user " + user.mID + " replied to topic " + topic.mID);
            return Reply.of(comment.mID);
        }
        Topic topic = new Topic();
        topic.mID = mState.mNextTopicID++;
        topic.mType = num(params, "mb_type", 12);
        topic.mItemID = str(params, "item_id");
        topic.mCatID = str(params, "cat_id");
        topic.mSubject = orEmpty(str(params, "sbj"));
        topic.mMessage = message;
        topic.mAuthorID = user.mID;
        topic.mTimestamp = isoNow();
        mState.mTopics.add(topic);
        mServer.log("user " + user.mID + " started topic " + topic.mID + " on board " + topic.mType + "/" + topic.mItemID);
        return Reply.of(topic.mID);
    }

    private Reply messageBoardUsername(JsonObject params, User user) {
        if (num(params, "action", 1) == 2) {
            String wanted = orEmpty(str(params, "obj")).trim();
            User owner = mState.userByUsername(wanted);
            if (wanted.isEmpty() || (owner != null && owner != user)) return Reply.innerError(ERR_GENERIC);
            user.mUsername = wanted;
            return Reply.of(wanted);
        }
        if (user.mUsername == null) {
            String base = user.mEmail.substring(0, user.mEmail.indexOf('@')).replaceAll("[^A-Za-z0-9]", "").toLowerCase();
            if (base.isEmpty()) base = "student";
            user.mUsername = mState.userByUsername(base) == null ? base : base + user.mID;
        }
        return Reply.of(user.mUsername);
    }

    private Reply messageBoardStatus() {
        JsonObject question = new JsonObject(), reading = new JsonObject();
        for (Topic topic : mState.mTopics) {
            JsonObject counts = topic.mType == 10 ? question : topic.mType == 11 ? reading : null;
            if (counts == null || topic.mItemID == null) continue;
            int count = counts.has(topic.mItemID) ? counts.get(topic.mItemID).getAsInt() : 0;
            counts.addProperty(topic.mItemID, count + 1 + topic.mComments.size());
        }
        JsonObject value = new JsonObject();
        value.add("question", question);
        value.add("reading", reading);
        return Reply.of(value);
    }

    /** The questions of a category, in order, from the package content files. */
    private Reply messageBoardQuestions(JsonObject params) {
        int catID = num(params, "cat_id", 0);
        Map<Integer, Integer> order = new java.util.TreeMap<>();
        Map<Integer, JsonObject> questions = new HashMap<>();
        for (JsonObject content : mState.mContent.values()) {
            for (JsonElement element : content.has("question_type") ? content.getAsJsonArray("question_type") : new JsonArray()) {
                JsonObject type = element.getAsJsonObject();
                if (type.get("cat_id").getAsInt() == catID) order.put(type.get("qnum").getAsInt(), type.get("q_id").getAsInt());
            }
            for (JsonElement element : content.has("questions") ? content.getAsJsonArray("questions") : new JsonArray()) {
                questions.put(element.getAsJsonObject().get("id").getAsInt(), element.getAsJsonObject());
            }
        }
        JsonArray value = new JsonArray();
        for (int questionID : order.values()) {
            JsonObject question = questions.get(questionID);
            if (question == null) continue;
            int readingID = question.has("reading_id") ? question.get("reading_id").getAsInt() : 0;
            value.add(object("id", new JsonPrimitive(questionID), "question", question.get("question"),
                    "reading_id", new JsonPrimitive(readingID > 0 ? readingID : -1)));
        }
        return Reply.of(value);
    }

    /** A thread in the keys of the app's FetchMessagesThreads, its comments in those of FetchMessagesComment. */
    private JsonObject thread(Topic topic) {
        JsonObject thread = author(topic.mAuthorID);
        thread.addProperty("topic_id", String.valueOf(topic.mID));
        thread.addProperty("question_id", orEmpty(topic.mItemID));
        thread.addProperty("cat_id", topic.mCatID);
        thread.addProperty("mb_type", topic.mType);
        thread.addProperty("subject", topic.mSubject);
        thread.addProperty("message", topic.mMessage);
        thread.addProperty("timestamp", topic.mTimestamp);
        JsonArray comments = new JsonArray();
        for (Comment comment : topic.mComments) {
            JsonObject c = author(comment.mAuthorID);
            c.addProperty("comment_id", comment.mID);
            c.addProperty("message", comment.mMessage);
            c.addProperty("timestamp", comment.mTimestamp);
            comments.add(c);
        }
        thread.add("comments", comments);
        return thread;
    }

    private JsonObject author(int userID) {
        User author = mState.mUsers.get(userID);
        JsonObject json = new JsonObject();
        json.addProperty("author_id", String.valueOf(userID));
        json.addProperty("display_name", author == null ? "" : orEmpty(author.displayName()));
        json.addProperty("display_photo", author == null || author.mPhotoName == null ? "" : photoURL(author));
        json.addProperty("is_instructor", false);
        return json;
    }

    private static boolean hasCommented(Topic topic, User user) {
        for (Comment comment : topic.mComments) {
            if (comment.mAuthorID == user.mID) return true;
        }
        return false;
    }

    private static String lastActivity(Topic topic) {
        return topic.mComments.isEmpty() ? topic.mTimestamp : topic.mComments.get(topic.mComments.size() - 1).mTimestamp;
    }

    /** The user's own threads whose last word is someone else's. */
    private int activeMessages(User user) {
        int count = 0;
        for (Topic topic : mState.mTopics) {
            if (topic.mAuthorID == user.mID && !topic.mComments.isEmpty()
                    && topic.mComments.get(topic.mComments.size() - 1).mAuthorID != user.mID) count++;
        }
        return count;
    }

    private static boolean isFullCourseStudent(User user) {
        for (int id : FULL_COURSE_PACKAGES) {
            if (user.mPurchases.contains(id)) return true;
        }
        return false;
    }

    /* ============================== office hours ============================== */

    private Reply officeHoursView(JsonObject params) {
        int id = num(params, "oh_id", 0);
        if (mState.catalogueEntry("office_hours", "oh_session_id", id) == null) return Reply.error(ERR_INVALID_PARAM);
        OfficeHoursStats stats = mState.mOfficeHours.computeIfAbsent(id, k -> new OfficeHoursStats());
        stats.mViews++;
        stats.mSecondsViewed += num(params, "oh_time", 0);
        mState.mCatalogueTs = now(SYNC_TS);
        mServer.log("office hours " + id + " viewed for " + num(params, "oh_time", 0));
        return Reply.of("logged");
    }

    private Reply officeHoursRate(JsonObject params, User user) {
        int id = num(params, "oh_id", 0);
        if (mState.catalogueEntry("office_hours", "oh_session_id", id) == null) return Reply.error(ERR_INVALID_PARAM);
        OfficeHoursStats stats = mState.mOfficeHours.computeIfAbsent(id, k -> new OfficeHoursStats());
        stats.mVotes.put(user.mID, num(params, "oh_vt", 1) > 0 ? 1 : -1);
        String comment = str(params, "cmnt");
        if (comment != null && !comment.isEmpty()) stats.mComments.add(user.mID + ": " + comment);
        mState.mCatalogueTs = now(SYNC_TS);
        mServer.log("office hours " + id + " rated " + num(params, "oh_vt", 1) + " by user " + user.mID + " " + orEmpty(comment));
        return Reply.of("logged");
    }

    /* ============================== tutoring ============================== */

    /**
     * The dashboard, read by UserTutoringInfo.Deserializer: the minutes left to book, the user's
     * tutor, whether it may change (not while a session with that tutor is coming), every tutor and
     * every session of the user.
     */
    private Reply tutoringDashboard(User user) {
        String now = now(SESSION_TS);
        boolean upcomingWithTutor = false;
        JsonArray sessions = new JsonArray();
        for (Booking booking : mState.mBookings) {
            if (booking.mUserID != user.mID) continue;
            sessions.add(session(booking));
            if (booking.mStatus == 1 && booking.mStartUTC.compareTo(now) > 0) {
                upcomingWithTutor |= booking.mTutorID == user.mTutorID;
            }
        }
        JsonArray tutors = new JsonArray();
        for (JsonElement tutor : mState.catalogueArray("tutors")) tutors.add(tutor(tutor.getAsJsonObject()));
        JsonObject value = new JsonObject();
        value.addProperty("available_mins", (int) availableMinutes(user));
        value.addProperty("current_tutor_id", user.mTutorID);
        value.addProperty("can_change_tutor", !upcomingWithTutor);
        value.add("tutors", tutors);
        value.add("sessions", sessions);
        return Reply.of(value);
    }

    private double availableMinutes(User user) {
        double booked = 0;
        for (Booking booking : mState.mBookings) {
            if (booking.mUserID == user.mID && booking.mStatus == 1) booked += booking.mDuration;
        }
        return user.mTutorMinutesBought - booked;
    }

    /**
     * Free start times from the requested date to the end of its month, in device-local time,
     * grouped by date and by length in hours. A tutor is free inside the UTC working hours of the
     * catalogue, every 30 minutes, where no booked session of theirs overlaps.
     */
    private Reply tutorAvailability(boolean oneTutor, JsonObject params) {
        int offset = offsetMinutes(str(params, "tz_offset"));
        LocalDateTime fromLocal = LocalDateTime.parse(str(params, "date"), SESSION_TS);
        LocalDateTime endLocal = fromLocal.toLocalDate().withDayOfMonth(1).plusMonths(1).atStartOfDay();
        List<JsonObject> tutors = new ArrayList<>();
        if (oneTutor) {
            JsonObject tutor = mState.catalogueEntry("tutors", "tutor_id", num(params, "tutor_id", 0));
            if (tutor == null) return Reply.error(ERR_INVALID_PARAM);
            tutors.add(tutor);
        } else {
            for (JsonElement element : mState.catalogueArray("tutors")) {
                if (teaches(element.getAsJsonObject(), num(params, "course", 0))) tutors.add(element.getAsJsonObject());
            }
        }
        LocalDateTime nowUTC = LocalDateTime.now(ZoneOffset.UTC);
        LocalDateTime start = fromLocal.minusMinutes(offset);
        if (start.isBefore(nowUTC)) start = nowUTC;
        start = start.withSecond(0).withNano(0).plusMinutes((30 - start.getMinute() % 30) % 30);
        JsonObject value = new JsonObject();
        for (LocalDateTime slot = start; slot.isBefore(endLocal.minusMinutes(offset)); slot = slot.plusMinutes(30)) {
            for (JsonElement hours : mState.mCatalogue.getAsJsonObject("tutoring").getAsJsonArray("durations")) {
                int minutes = (int) (hours.getAsDouble() * 60);
                boolean free = false;
                for (JsonObject tutor : tutors) free |= isFree(tutor, slot, minutes, 0);
                if (!free) continue;
                LocalDateTime local = slot.plusMinutes(offset);
                String day = local.format(DAY);
                if (!value.has(day)) value.add(day, new JsonObject());
                String durationKey = hours.getAsDouble() % 1 == 0 ? String.valueOf(hours.getAsInt()) : hours.getAsString();
                JsonObject byDuration = value.getAsJsonObject(day);
                if (!byDuration.has(durationKey)) byDuration.add(durationKey, new JsonArray());
                byDuration.getAsJsonArray(durationKey).add(local.format(HOUR_MIN));
            }
        }
        return Reply.of(value);
    }

    private static boolean teaches(JsonObject tutor, int course) {
        if (!tutor.has("courses") || course == 0) return true;
        for (JsonElement id : tutor.getAsJsonArray("courses")) {
            if (id.getAsInt() == course) return true;
        }
        return false;
    }

    /** Inside the tutor's UTC working hours of that day, and no booked session overlaps (but skipBooking). */
    private boolean isFree(JsonObject tutor, LocalDateTime startUTC, int minutes, int skipBooking) {
        JsonArray hours = tutor.getAsJsonArray("hours_utc");
        int from = startUTC.getHour() * 60 + startUTC.getMinute();
        if (from < hours.get(0).getAsInt() * 60 || from + minutes > hours.get(1).getAsInt() * 60) return false;
        LocalDateTime endUTC = startUTC.plusMinutes(minutes);
        int tutorID = tutor.get("tutor_id").getAsInt();
        for (Booking booking : mState.mBookings) {
            if (booking.mTutorID != tutorID || booking.mStatus != 1 || booking.mID == skipBooking) continue;
            LocalDateTime bookedStart = LocalDateTime.parse(booking.mStartUTC, SESSION_TS);
            if (bookedStart.isBefore(endUTC) && bookedStart.plusMinutes(booking.mDuration).isAfter(startUTC)) return false;
        }
        return true;
    }

    /** Books {session_start_ts (UTC), duration, tutor_id?}; ScheduleWithRoundRobin picks the tutor. */
    private Reply scheduleSession(boolean withTutor, JsonElement request, User user) {
        JsonObject session = request.getAsJsonObject();
        int duration = num(session, "duration", 0);
        if (duration < 30) return Reply.error(ERR_DURATION);
        if (availableMinutes(user) < duration) return Reply.error(ERR_NO_PURCHASE);
        LocalDateTime start = LocalDateTime.parse(str(session, "session_start_ts"), SESSION_TS);
        if (!start.isAfter(LocalDateTime.now(ZoneOffset.UTC))) return Reply.error(ERR_GENERIC);
        List<JsonObject> candidates = new ArrayList<>();
        if (withTutor) {
            JsonObject tutor = mState.catalogueEntry("tutors", "tutor_id", num(session, "tutor_id", 0));
            if (tutor == null) return Reply.error(ERR_INVALID_PARAM);
            candidates.add(tutor);
        } else {
            JsonObject current = mState.catalogueEntry("tutors", "tutor_id", user.mTutorID);
            if (current != null) candidates.add(current);
            for (JsonElement tutor : mState.catalogueArray("tutors")) candidates.add(tutor.getAsJsonObject());
        }
        for (JsonObject tutor : candidates) {
            if (!isFree(tutor, start, duration, 0)) continue;
            Booking booking = new Booking();
            booking.mID = mState.mNextSessionID++;
            booking.mUserID = user.mID;
            booking.mTutorID = tutor.get("tutor_id").getAsInt();
            booking.mStartUTC = start.format(SESSION_TS);
            booking.mDuration = duration;
            mState.mBookings.add(booking);
            if (user.mTutorID == 0) user.mTutorID = booking.mTutorID;
            mServer.log("user " + user.mID + " booked session " + booking.mID + " with tutor " + booking.mTutorID
                    + " at " + booking.mStartUTC + " UTC for " + duration + " min");
            JsonObject value = new JsonObject();
            value.addProperty("session_id", booking.mID);
            value.addProperty("zoom_link", meetingURL(booking));
            value.add("tutor", tutor(tutor));
            return Reply.of(value);
        }
        return Reply.error(ERR_GENERIC);
    }

    private Reply tutSessionAction(JsonObject params, User user) {
        JsonObject obj = json(params, "obj").getAsJsonObject();
        Booking booking = mState.booking(num(obj, "tutor_session_id", 0));
        if (booking == null || booking.mUserID != user.mID) return Reply.error(ERR_INVALID_PARAM);
        boolean upcoming = booking.mStartUTC.compareTo(now(SESSION_TS)) > 0;
        switch (num(params, "action", 0)) {
            case 1: // reschedule
                LocalDateTime start = LocalDateTime.parse(str(obj, "session_start_ts"), SESSION_TS);
                JsonObject tutor = mState.catalogueEntry("tutors", "tutor_id", booking.mTutorID);
                if (booking.mStatus != 1 || !upcoming || tutor == null || !isFree(tutor, start, booking.mDuration, booking.mID)) {
                    return Reply.error(ERR_GENERIC);
                }
                booking.mStartUTC = start.format(SESSION_TS);
                break;
            case 2: // cancel
                if (booking.mStatus != 1 || !upcoming) return Reply.error(ERR_GENERIC);
                booking.mStatus = 2;
                booking.mTimeZone = str(params, "tz");
                break;
            case 3: // rate
                int rating = num(obj, "u_rating", 0);
                if (rating < 1 || rating > 5 || upcoming) return Reply.error(ERR_INVALID_PARAM);
                booking.mRating = rating;
                if (obj.has("u_feedback")) booking.mNotes.put(3, str(obj, "u_feedback"));
                break;
            default:
                return Reply.error(ERR_INVALID_PARAM);
        }
        mServer.log("user " + user.mID + " session " + booking.mID + " action " + num(params, "action", 0) + " " + obj);
        return Reply.of("saved");
    }

    private JsonObject session(Booking booking) {
        JsonObject session = new JsonObject();
        LocalDateTime start = LocalDateTime.parse(booking.mStartUTC, SESSION_TS);
        session.addProperty("session_id", booking.mID);
        session.addProperty("session_start_ts", booking.mStartUTC);
        session.addProperty("session_end_ts", start.plusMinutes(booking.mDuration).format(SESSION_TS));
        session.addProperty("duration", booking.mDuration);
        session.addProperty("status", booking.mStatus);
        session.addProperty("tutor_id", booking.mTutorID);
        session.addProperty("rating", booking.mRating);
        session.addProperty("zoom_link", meetingURL(booking));
        JsonArray notes = new JsonArray();
        for (Map.Entry<Integer, String> note : booking.mNotes.entrySet()) {
            notes.add(object("note_type", new JsonPrimitive(note.getKey()), "note_value", new JsonPrimitive(note.getValue())));
        }
        session.add("notes", notes);
        return session;
    }

    private JsonObject tutor(JsonObject entry) {
        JsonObject tutor = object("tutor_id", entry.get("tutor_id"), "first_name", entry.get("first_name"),
                "last_name", entry.get("last_name"), "bio", entry.get("bio"));
        tutor.addProperty("profile_photo", mBaseURL + "/files/" + entry.get("photo").getAsString());
        if (entry.has("lsat_score")) tutor.add("lsat_score", entry.get("lsat_score"));
        return tutor;
    }

    private String meetingURL(Booking booking) {
        return mBaseURL + "/meet/" + booking.mID;
    }

    /** Minutes east of UTC from "+02:00", "-0500", "-5" (hours), "-300" (minutes) or "3600" (seconds). */
    private static int offsetMinutes(String tzOffset) {
        if (tzOffset == null || tzOffset.trim().isEmpty()) return 0;
        String s = tzOffset.trim().replace("UTC", "").replace("GMT", "");
        int sign = s.startsWith("-") ? -1 : 1;
        s = s.replaceAll("^[+-]", "");
        if (s.contains(":")) return sign * (Integer.parseInt(s.split(":")[0]) * 60 + Integer.parseInt(s.split(":")[1]));
        if (s.length() == 4 && !s.contains(".")) return sign * (Integer.parseInt(s.substring(0, 2)) * 60 + Integer.parseInt(s.substring(2)));
        double x = Double.parseDouble(s);
        return sign * (int) (x <= 14 ? x * 60 : x <= 840 ? x : x / 60);
    }

    /* ============================== purchases ============================== */

    /**
     * TutorPurchase(66), as TutoringPurchaseActivity sends it: product_id, minutes, amount (cents,
     * which must be the package price for those minutes: hourly packages are priced per hour),
     * is_promo_hour, stripe_token, and tutor_session (+ tz) when a session waits. Declined unless a
     * test marked the next purchase paid; a paid one adds the minutes and books the waiting session
     * ({session_id, zoom_link, tutor}), or answers tutScheduleError when it can't be booked.
     */
    private Reply tutorPurchase(JsonObject params, User user) {
        JsonObject entry = mState.catalogueEntry("packages", "id", num(params, "product_id", 0));
        if (entry == null || !"tutor".equals(str(entry, "type"))) return Reply.error(ERR_INVALID_PARAM);
        boolean promo = num(params, "is_promo_hour", 0) == 1 || "true".equals(str(params, "is_promo_hour"));
        if (promo && user.mPromoHourUsed) return Reply.error(ERR_INVALID_PROMO);
        int minutes = num(params, "minutes", 0);
        if (minutes <= 0 || minutes % 60 != 0) return Reply.error(ERR_INVALID_PARAM);
        long cents = Math.round(entry.get("price").getAsDouble() * 100 * minutes / entry.get("minutes").getAsInt());
        if (num(params, "amount", 0) != cents) return Reply.error(ERR_INVALID_PARAM);
        if (!mServer.takePaidPurchase()) {
            mServer.log("user " + user.mID + " tutoring purchase of package " + entry.get("id") + " declined");
            return Reply.error(ERR_CARD_DECLINED);
        }
        user.mTutorMinutesBought += minutes;
        user.mPromoHourUsed |= promo;
        mServer.log("user " + user.mID + " bought " + minutes + " tutoring minutes (package " + entry.get("id") + ", " + cents + " cents)");
        JsonObject value = new JsonObject();
        value.addProperty("minutes", minutes);
        value.addProperty("available_mins", (int) availableMinutes(user));
        JsonElement pending = json(params, "tutor_session");
        if (pending != null && pending.isJsonObject()) {
            // the schedule screen sends tutor_id 0 when no tutor was chosen (round robin)
            Reply booked = scheduleSession(num(pending.getAsJsonObject(), "tutor_id", 0) > 0, pending, user);
            if (booked.mError != 0) return Reply.error(ERR_TUT_SCHEDULE);
            for (Map.Entry<String, JsonElement> field : booked.mValue.getAsJsonObject().entrySet()) value.add(field.getKey(), field.getValue());
        }
        return Reply.of(value);
    }

    /** IAPContentPurchase(82): declined unless marked paid; a paid one adds the package to the user's purchases. */
    private Reply contentPurchase(JsonObject params, User user) {
        int packageID = num(params, "package_id", 0);
        if (mState.catalogueEntry("packages", "id", packageID) == null) return Reply.error(ERR_INVALID_PARAM);
        if (!user.mPurchases.contains(packageID)) {
            if (!mServer.takePaidPurchase()) {
                mServer.log("user " + user.mID + " purchase of package " + packageID + " declined");
                return Reply.error(ERR_CARD_DECLINED);
            }
            user.mPurchases.add(packageID);
            mServer.log("user " + user.mID + " bought package " + packageID);
        }
        JsonObject value = new JsonObject();
        value.addProperty("package_id", packageID);
        value.add("purchases", new Gson().toJsonTree(user.mPurchases));
        return Reply.of(value);
    }

    /* ============================== form posts ============================== */

    /**
     * The form posts outside /api, told apart by the end of their path: the second client's three
     * calls (api.md §4.1) and the card charge of util/NetworkCall.kt.
     */
    String form(String path, Map<String, String> form, String baseURL) {
        mBaseURL = baseURL;
        JsonObject answer = new JsonObject();
        User user = mState.userByEmail(form.get("email"));
        if (path.endsWith("/stripeAndroidCharge2.php")) {
            return charge(form).toString();
        }
        if (user == null) {
            answer.addProperty("success", false);
            answer.addProperty("error", "No account for this e-mail address.");
            return answer.toString();
        }
        if (path.endsWith("/refreshSettings.php")) {
            answer.addProperty("username", orEmpty(user.mUsername));
            answer.addProperty("notifications_enabled", user.mSubscribed ? 1 : 0);
        } else if (path.endsWith("/markAsComplete.php")) {
            int actionID = Integer.parseInt(form.get("action_id"));
            if ("1".equals(form.get("complete"))) user.mActionComplete.add(actionID); else user.mActionComplete.remove(actionID);
            mServer.log("user " + user.mID + " marked " + actionID + " complete=" + form.get("complete"));
        } else if (path.endsWith("/mixPanelSPPush.php")) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(form.get("super_properties")).getAsJsonObject().entrySet()) {
                user.mSuperProps.put(entry.getKey(), entry.getValue().getAsString());
            }
            mServer.log("user " + user.mID + " super properties " + user.mSuperProps);
        } else {
            answer.addProperty("success", false);
            answer.addProperty("error", "Unknown form " + path);
            return answer.toString();
        }
        answer.addProperty("success", true);
        return answer.toString();
    }

    /** The card charge form: {success, error}; declined unless a test marked the next purchase paid. */
    private JsonObject charge(Map<String, String> form) {
        JsonObject answer = new JsonObject();
        User user = mState.mUsers.get(parseInt(form.get("userID"), -1));
        if (user == null) user = mState.userByEmail(form.get("stripeEmail"));
        int packageID = parseInt(form.get("packageID"), 0);
        String error = null;
        if (user == null) {
            error = "No account for this purchase.";
        } else if (mState.catalogueEntry("packages", "id", packageID) == null) {
            error = "Unknown package.";
        } else if (form.get("stripeToken") == null || form.get("stripeToken").isEmpty()) {
            error = "Missing card token.";
        } else if (!mServer.takePaidPurchase()) {
            error = "Your card was declined.";
        }
        if (error == null) {
            user.mPurchases.add(packageID);
            mServer.log("user " + user.mID + " paid for package " + packageID + " by card");
        } else {
            mServer.log("card charge for package " + packageID + " refused: " + error);
        }
        answer.addProperty("success", error == null);
        answer.addProperty("error", error == null ? "" : error);
        return answer;
    }

    /** Action 20: the profile photo, one part "file" named "<user_id>--<email>--barmax". */
    String upload(String fileName, byte[] image, String baseURL) {
        mBaseURL = baseURL;
        String[] parts = fileName == null ? new String[0] : fileName.split("--");
        User user = parts.length >= 2 ? mState.mUsers.get(parseInt(parts[0], -1)) : null;
        if (user == null || !user.mEmail.equalsIgnoreCase(parts[1]) || image == null || image.length == 0) {
            return envelope(JsonNull.INSTANCE, Reply.error(user == null ? ERR_NO_USER : ERR_INVALID_PARAM));
        }
        if (user.mPhotoName != null) mState.mPhotos.remove(user.mPhotoName);
        user.mPhotoName = "user-" + user.mID + "-" + (mState.mNextPhotoID++) + ".png";
        mState.mPhotos.put(user.mPhotoName, Base64.getEncoder().encodeToString(image));
        mServer.log("user " + user.mID + " uploaded profile photo " + user.mPhotoName + " (" + image.length + " bytes)");
        JsonObject value = new JsonObject();
        value.addProperty("photo_name", photoURL(user));
        return envelope(JsonNull.INSTANCE, Reply.of(value));
    }

    private String photoURL(User user) {
        return mBaseURL + "/photos/" + user.mPhotoName;
    }

    /* ============================== helpers ============================== */

    private String newCode() {
        return String.format("%06d", mRandom.nextInt(1000000));
    }

    private static String hash(String email, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((email.toLowerCase() + ":" + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now(DateTimeFormatter format) {
        return LocalDateTime.now(ZoneOffset.UTC).format(format);
    }

    static String syncTs(LocalDateTime utc) {
        return utc.format(SYNC_TS);
    }

    private static String isoNow() {
        return now(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /** A param as text: strings as they are, numbers and booleans printed, JSON as JSON. */
    private static String str(JsonObject params, String key) {
        JsonElement element = params.get(key);
        if (element == null || element.isJsonNull()) return null;
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static int num(JsonObject params, String key, int fallback) {
        String s = str(params, key);
        try {
            return s == null ? fallback : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A param that is JSON, sent either as JSON or as a JSON-encoded string. */
    private static JsonElement json(JsonObject params, String key) {
        JsonElement element = params.get(key);
        if (element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            return JsonParser.parseString(element.getAsString());
        }
        return element;
    }

    private static JsonObject object(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            JsonElement value = (JsonElement) keysAndValues[i + 1];
            object.add((String) keysAndValues[i], value == null ? JsonNull.INSTANCE : value);
        }
        return object;
    }
}
