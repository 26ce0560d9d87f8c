package com.daldevel.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Everything the replacement backend remembers (users, their purchases and progress, the message
 * board, office-hours counters, tutoring bookings and the event log), plus the read-only
 * catalogue and package content it serves from its data folder. The whole object is written to
 * state.json in the state folder after each request when the server was given one.
 *
 * The data folder (stubs/server/data) holds catalogue.json (the rows ContentUpdate sends, plus
 * server-side fields: a package's price, access_with and content_of, the file and package_id of a
 * media item, tutors with their hours_utc, the app builds SecurityCheck compares, the subjects of the
 * weekly report with their multiple-choice categories), content/
 * package-<id>.json (the ContentDownload tables of one package) and media/ (the files it serves).
 */
class StubState {

    /* ------------------------------ persisted state ------------------------------ */
    int mNextUserID = 1;
    int mNextTopicID = 1;
    int mNextCommentID = 1;
    int mNextSessionID = 1;
    int mNextPhotoID = 1;

    Map<Integer, User> mUsers = new TreeMap<>();
    // udid -> id of the user bound to that device
    Map<String, Integer> mDevices = new HashMap<>();
    List<Topic> mTopics = new ArrayList<>();
    Map<Integer, OfficeHoursStats> mOfficeHours = new HashMap<>();
    List<Booking> mBookings = new ArrayList<>();
    // photo file name -> PNG bytes, base64
    Map<String, String> mPhotos = new HashMap<>();
    // 0 normal, 1 update available, 2 deprecated, 3 blocked (the SecurityCheck level)
    int mSecurityLevel = 0;
    String mSecurityMessage = "";
    // sync-get style timestamp of the last change to the catalogue counters
    String mCatalogueTs = "1970 01 01 01:01:01";
    List<String> mEvents = new ArrayList<>();

    /* ------------------------------ data files (not persisted) ------------------------------ */
    transient JsonObject mCatalogue = new JsonObject();
    transient Map<Integer, JsonObject> mContent = new HashMap<>();
    transient Path mDataDir;

    static class User {
        int mID;
        String mEmail;
        String mPassword;
        String mFirstName;
        String mLastName;
        String mUsername;
        String mPhotoName;
        String mUdid;
        String mRegTs;
        String mPhone;
        String mPendingPhone;
        String mPhoneCode;
        String mResetCode;
        String mPushToken;
        boolean mPhoneVerified;
        boolean mSubscribed = true;
        boolean mPromoHourUsed;
        long mTimeInApp;
        double mTutorMinutesBought;
        int mTutorID;
        TreeSet<Integer> mPurchases = new TreeSet<>();
        // sync-get key -> natural key of the row -> row
        Map<String, LinkedHashMap<String, Row>> mProgress = new HashMap<>();
        TreeSet<Integer> mActionComplete = new TreeSet<>();
        TreeSet<Integer> mDisabledNotifs = new TreeSet<>();
        TreeSet<Integer> mStarred = new TreeSet<>();
        TreeSet<String> mTags = new TreeSet<>();
        List<JsonObject> mDailyDrills = new ArrayList<>();
        Map<String, String> mExamDates = new TreeMap<>();
        Map<String, String> mSuperProps = new TreeMap<>();
        JsonObject mEconomistAddress;

        String displayName() {
            return mUsername != null ? mUsername : mFirstName;
        }

        LinkedHashMap<String, Row> progress(String kind) {
            return mProgress.computeIfAbsent(kind, k -> new LinkedHashMap<>());
        }
    }

    /** One synced progress row, kept in the shape ContentSyncGet sends back. */
    static class Row {
        JsonObject mData;
        // server time the row arrived, in the sync-get format
        String mReceived;
        // udid of the device that sent it
        String mUdid;
    }

    static class Topic {
        int mID;
        int mType; // 10 question, 11 lecture, 12 general board
        String mItemID;
        String mCatID;
        String mSubject;
        String mMessage;
        int mAuthorID;
        String mTimestamp;
        List<Comment> mComments = new ArrayList<>();
    }

    static class Comment {
        int mID;
        int mAuthorID;
        String mMessage;
        String mTimestamp;
    }

    static class OfficeHoursStats {
        int mViews;
        long mSecondsViewed;
        // user id -> +1 or -1
        Map<Integer, Integer> mVotes = new HashMap<>();
        List<String> mComments = new ArrayList<>();
    }

    static class Booking {
        int mID;
        int mUserID;
        int mTutorID;
        String mStartUTC; // yyyy-MM-dd HH:mm
        int mDuration;    // minutes
        int mStatus = 1;  // 1 booked, 2 cancelled by user, 3 cancelled by admin
        int mRating;
        String mTimeZone;
        Map<Integer, String> mNotes = new TreeMap<>();
    }

    /* ------------------------------ loading and saving ------------------------------ */

    private static Gson gson() {
        return new GsonBuilder().setPrettyPrinting().create();
    }

    /** Reads state.json when it exists, then the catalogue and the package files of dataDir. */
    static StubState load(Path dataDir, Path stateFile) throws IOException {
        StubState state = new StubState();
        if (stateFile != null && Files.exists(stateFile)) {
            state = gson().fromJson(Files.readString(stateFile, StandardCharsets.UTF_8), StubState.class);
        }
        state.mDataDir = dataDir;
        state.mCatalogue = readJson(dataDir.resolve("catalogue.json")).getAsJsonObject();
        Path contentDir = dataDir.resolve("content");
        if (Files.isDirectory(contentDir)) {
            try (var files = Files.list(contentDir)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = file.getFileName().toString();
                    if (name.startsWith("package-") && name.endsWith(".json")) {
                        int packageID = Integer.parseInt(name.substring(8, name.length() - 5));
                        state.mContent.put(packageID, readJson(file).getAsJsonObject());
                    }
                }
            }
        }
        return state;
    }

    void save(Path stateFile) throws IOException {
        if (stateFile == null) return;
        Files.createDirectories(stateFile.toAbsolutePath().getParent());
        Path tmp = stateFile.resolveSibling(stateFile.getFileName() + ".tmp");
        Files.writeString(tmp, gson().toJson(this), StandardCharsets.UTF_8);
        Files.move(tmp, stateFile, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    private static JsonElement readJson(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
    }

    /* ------------------------------ look-ups ------------------------------ */

    User userByEmail(String email) {
        if (email == null) return null;
        for (User user : mUsers.values()) {
            if (user.mEmail.equalsIgnoreCase(email.trim())) return user;
        }
        return null;
    }

    User userByUsername(String username) {
        for (User user : mUsers.values()) {
            if (user.mUsername != null && user.mUsername.equalsIgnoreCase(username)) return user;
        }
        return null;
    }

    JsonArray catalogueArray(String key) {
        JsonElement element = mCatalogue.get(key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    JsonObject catalogueEntry(String key, String idKey, int id) {
        for (JsonElement element : catalogueArray(key)) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.has(idKey) && entry.get(idKey).getAsInt() == id) return entry;
        }
        return null;
    }

    JsonObject mediaByName(String name) {
        for (JsonElement element : catalogueArray("media")) {
            JsonObject media = element.getAsJsonObject();
            if (media.get("name").getAsString().equals(name)) return media;
        }
        return null;
    }

    Booking booking(int id) {
        for (Booking booking : mBookings) {
            if (booking.mID == id) return booking;
        }
        return null;
    }

    Topic topic(int id) {
        for (Topic topic : mTopics) {
            if (topic.mID == id) return topic;
        }
        return null;
    }
}
