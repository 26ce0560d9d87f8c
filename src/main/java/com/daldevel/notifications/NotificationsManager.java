/*
 * Static helpers for the app's push notifications: they create Android channels and groups, keep
 * the user's disabled notification ids in shared preferences and in step with the server, show
 * incoming Firebase messages, and route deep links. The one category list drives both channel
 * creation and the settings comparison, so group ids and channel ids line up between the two.
 * checkForChangedNotifSettings reads the system state on a worker thread, compares it with the
 * stored disabled set and sends only the differences through updateNotifSettings. That method
 * replaces the stored set only after the server reply decodes. The tap intent built by
 * sendNotification carries the deep link, log ids and type; readNotifIntentInfo later pulls these
 * out for click logging and for openDeepLink to dispatch.
 */
package com.daldevel.notifications;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.daldevel.R;
import com.daldevel.WeeklyReportActivity;
import com.daldevel.YoutubeVideoActivity;
import com.daldevel.notifications.model.DeepLinkAction;
import com.daldevel.notifications.model.DeepLinkMenuAction;
import com.daldevel.notifications.model.NotifCategory;
import com.daldevel.notifications.model.NotifCategoryType;
import com.daldevel.notifications.model.NotifClickLogObj;
import com.daldevel.notifications.model.NotifDelivery;
import com.daldevel.notifications.model.NotifType;
import com.daldevel.section_course_flow.helper.CourseViewHelper;
import com.daldevel.section_intro.view.WelcomeActivity;
import com.daldevel.section_mcq_lsac.activities.McqLsacActivity;
import com.daldevel.section_office_hrs.helper.OfficeHoursManager;
import com.daldevel.section_tutoring.helper.TutoringViewHelper;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.APILogManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.view.popup.PopUpController;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class NotificationsManager {

    public static final String KEY_DISABLED_NOTIFS_SYNC = "notif_settings";

    /**
     * Fixed list iterated by both channel creation and the settings comparison; each category's
     * title also serves as its channel group id.
     */
    public static final NotifCategory[] sNotifCategoryList = new NotifCategory[]{
            new NotifCategory(NotifCategoryType.REMINDERS),
            new NotifCategory(NotifCategoryType.ANNOUNCEMENTS),
            new NotifCategory(NotifCategoryType.PROGRESS)
    };

    /**
     * Flag marking that channels were created; changing this key string makes
     * createNotifChannelsAndGroups run again on existing installs, since the old flag is no longer
     * read.
     */
    private static final String KEY_PUSH_CHANNELS_CREATED = "KEY_PUSH_CHANNELS_CREATED_v5";

    /**
     * Preference key for the disabled ids, stored as a JSON string that getDisabledNotifIDs parses
     * back with Gson.
     */
    private static final String KEY_DISABLED_NOTIF_IDS = "KEY_DISABLED_NOTIF_IDS";


    /**
     * These keys name fields in the push data payload and also the extras on the tap intent, so
     * readNotifIntentInfo reads exactly what sendNotification wrote.
     */
    public static final String KEY_PUSH_NOTIF_TYPE = "notifType";
    public static final String KEY_PUSH_LOG_IDS = "logIDs";

    public static final String KEY_PUSH_DEEP_LINK = "deep_link";

    /**
     * Request code sent with the system settings intent so the calling activity can recognise the
     * result when the user comes back.
     */
    public static final int NOTIFICATION_SETTINGS_REQ_CODE = 100;

    /**
     * Goes straight to the app-level system notification settings page.
     */
    public static void openNotificationSettings(Lifecycle lifecycle, final Activity activity, final View viewToDisable) {
        openAppNotifSettingsInSystemSettings(activity);
    }

    private static void setViewClickableOnDismiss(View viewToDisable, DialogInterface dialog) {
        viewToDisable.setClickable(true);
    }

    /**
     * A null channel id forces the app-level branch of the channel method.
     */
    public static void openAppNotifSettingsInSystemSettings(Activity activity) {
        openNotifChannelSettingsInSystemSettings(activity, null);
    }

    /**
     * Opens one channel's settings page only when the id is non-empty and that channel exists on
     * the device; otherwise it opens the app's notification page. Example: for an id whose channel
     * was never created, getNotificationChannel returns null, so the app page opens.
     */
    public static void openNotifChannelSettingsInSystemSettings(Activity activity, String notifChannelId) {
        NotificationManagerCompat nManager = NotificationManagerCompat.from(activity);

        Intent i;
        if (!TextUtils.isEmpty(notifChannelId) && nManager.getNotificationChannel(notifChannelId) != null) {
            i = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            i.putExtra(Settings.EXTRA_CHANNEL_ID, notifChannelId);
        } else { //just open the app notif settings
            i = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        }

        // Both settings actions need the package name to know which app's page to show.
        i.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivityForResult(i, NOTIFICATION_SETTINGS_REQ_CODE);
    }

    /**
     * Posts the changed ids to the server as the "notif" entry of the settings parameter. The
     * map's value is the enabled state: false for a newly disabled id, true for a re-enabled one.
     * Only when the reply decodes does the stored disabled set get replaced with currDisabledIDs.
     * A null activity, as passed by checkForChangedNotifSettings, keeps failures from reaching the
     * user.
     */
    public static void updateNotifSettings(Lifecycle lifecycle, final Context context, final Activity activity, HashMap<Integer, Boolean> currDisabledNotifIdMap,
                                           HashSet<Integer> currDisabledIDs) {
        // An empty map means nothing changed, so no request is sent and the stored set stays as it
        // is.
        if (currDisabledNotifIdMap.size() == 0) {
            return;
        }

        HashMap<String, Object> bodyKVs = new HashMap<>();
        bodyKVs.put("notif", currDisabledNotifIdMap);
        Parameter p = new Parameter(Parameter.ID.settings, Utility.getJsonString(bodyKVs));

        API.getManager().process(context, new APIRequest(context, API.Action.UserPreferences, p), new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult result) {
                try {
                    // Decoding the reply as a Boolean confirms the server answered properly; if
                    // decoding throws, control goes to onError and the local set is not
                    // overwritten.
                    result.decodeResult(Boolean.class);
                    saveDisabledNotifs(context, currDisabledIDs);
                } catch (API.TestMaxException e) {
                    // Typed API errors keep their type and anything else becomes genericError,
                    // though the message shown below is the same in both cases.
                    onError(e.getErrorType());
                } catch (Exception e) {
                    onError(API.ErrorType.genericError);
                }

            }

            @Override
            public void onError(API.ErrorType errorType) {
                // Background callers pass no activity, so there is no screen to show a popup on.
                if (activity == null) {
                    return;
                }

                try {
                    // If the popup cannot be built, a toast shows the same message instead.
                    new PopUpController(lifecycle, activity, R.drawable.popup_caution, R.string.error, API.ErrorType.userPreferenceSave.getErrorDescription(), R.string.dismiss);
                } catch (Exception ex) {
                    Toast.makeText(context, API.ErrorType.userPreferenceSave.getErrorDescription(), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Overwrites the whole stored set rather than merging into it; apply commits the write
     * asynchronously.
     */
    public static void saveDisabledNotifs(Context context, HashSet<Integer> currDisabledIDs) {
        SharedPreferences.Editor spEditor = SharedPreferenceUtility.getSPEditor(context);
        spEditor.putString(KEY_DISABLED_NOTIF_IDS, Utility.getJsonString(currDisabledIDs));
        spEditor.apply();

    }

    /**
     * Returns an empty set when nothing is stored yet, or when parsing throws; in that case the
     * error is logged and the empty set made earlier is returned.
     */
    public static HashSet<Integer> getDisabledNotifIDs(Context context) {
        SharedPreferences sp = SharedPreferenceUtility.getSP(context);

        String notifsJsonStr = sp.getString(KEY_DISABLED_NOTIF_IDS, "");

        HashSet<Integer> disabledNotifIDs = new HashSet<>();
        if (TextUtils.isEmpty(notifsJsonStr)) {
            return disabledNotifIDs;
        }

        // The TypeToken keeps the generic element type, so Gson builds a set of Integer rather
        // than a set of Double.
        Type type = new TypeToken<HashSet<Integer>>() {
        }.getType();

        try {
            Gson gson = new Gson();
            disabledNotifIDs = gson.fromJson(notifsJsonStr, type);
        } catch (Exception ex) {
            APILogManager.getManager().logError(context, APILogManager.ErrorType.PushNotif, "Error reading notif settings: " + ex.toString());
        }

        return disabledNotifIDs;
    }

    /**
     * Saves the disabled notification ids received from the server on the device.
     */
    public static void saveNotifSettingsFromServer(Context context, JsonArray serverDisabledNotifIDs) {
        // Each array element must be readable as an int; if any element is not, getAsInt throws
        // before saving and the stored set is untouched. Duplicate ids collapse into one entry of
        // the set.
        HashSet<Integer> disabledNotifIDs = new HashSet<>();
        for (int i = 0; i < serverDisabledNotifIDs.size(); i++) {

            int notifID = serverDisabledNotifIDs.get(i).getAsInt();
            disabledNotifIDs.add(notifID);
        }

        saveDisabledNotifs(context, disabledNotifIDs);
    }

    /**
     * Creates the default channel, then one group per category with one channel per notification
     * type inside it, and finally sets a preference flag so later calls return at once. A type
     * added to a category after the flag is set gets no channel until the flag key changes.
     */
    public static void createNotifChannelsAndGroups(Context context) {
        if (SharedPreferenceUtility.getSP(context).getBoolean(KEY_PUSH_CHANNELS_CREATED, false)) {
            return;
        }

        NotificationManagerCompat nManager = NotificationManagerCompat.from(context);

        //A notification channel is created for every distinct type of notification
        //so that the user can control what they want to see from the system settings.

        int notificationImportance = NotificationManagerCompat.IMPORTANCE_DEFAULT;

        // Fallback channel that sendNotification uses when a message names no channel that exists
        // on the device.
        NotificationChannel defaultNotifChannel = new NotificationChannel(context.getResources().getString(R.string.default_notification_channel_id),
                "Other Notifications", notificationImportance);


        nManager.createNotificationChannel(defaultNotifChannel);


        /* create notification groups, each distinct channel specified within the group */

        for (NotifCategory category : sNotifCategoryList) {

            // The group id is the category title itself, which isNotifChannelGroupEnabled relies
            // on when it looks the group up by title.
            String categoryGroupID = String.valueOf(category.getTitle());
            NotificationChannelGroup channelGroup = new NotificationChannelGroup(categoryGroupID, category.getTitle());
            nManager.createNotificationChannelGroup(channelGroup);

            NotifType[] notifList = category.getNotifTypes().toArray(new NotifType[0]);
            for (NotifType notif : notifList) {
                NotificationChannel channel = new NotificationChannel(notif.getNotifChannelID(), notif.getTitle(), notificationImportance);
                // Putting the channel in its category group lets the user switch off a whole
                // category in system settings; the settings check then treats every type in that
                // category as disabled.
                channel.setGroup(categoryGroupID);
                nManager.createNotificationChannel(channel);
            }
        }


        // The flag is written only after every channel exists. If the process dies before this
        // point, the next call repeats creation, which Android treats as an update for ids that
        // already exist.
        SharedPreferences.Editor editor = SharedPreferenceUtility.getSPEditor(context);
        editor.putBoolean(KEY_PUSH_CHANNELS_CREATED, true);
        editor.apply();
    }

    /**
     * Sends the server only the differences between the system's current per-channel state and the
     * stored disabled set. Example: with {3} stored, type 3 now enabled and type 5 now blocked,
     * the map becomes {3: true, 5: false} and the new set becomes {5}; the set is saved once the
     * server accepts the change.
     */
    public static void checkForChangedNotifSettings(final Lifecycle lifecycle, final Context context) {
        //reading the system notification settings is done off the calling thread
        Thread thread = new Thread(() -> {
            final HashSet<Integer> currDisabledNotifIDs = getDisabledNotifIDs(context);

            //compare the system notification settings with the locally saved disabled ids and
            //collect the changes to send to the server

            final HashSet<Integer> changedDisabledNotifIDs = new HashSet<>();
            // The set collects every type disabled right now, changed or not, because it becomes
            // the complete new stored set; the map holds only the changes.
            final HashMap<Integer, Boolean> changedDisabledMap = new HashMap<>();

            for (NotifCategory category : sNotifCategoryList) {

                // A blocked group counts as disabling every type in that category, whatever the
                // state of its individual channel.
                boolean notifChannelIDGroupEnabled = NotificationsManager.isNotifChannelGroupEnabled(context, category.getTitle());

                for (NotifType notif : category.getNotifTypes()) {

                    if (!notifChannelIDGroupEnabled || !NotificationsManager.isNotificationChannelEnabled(context, notif.getNotifChannelID())) {
                        // Ids already stored as disabled stay out of the map, so unchanged
                        // settings are not sent again.
                        if (!currDisabledNotifIDs.contains(notif.getID())) {
                            changedDisabledMap.put(notif.getID(), false);
                        }
                        changedDisabledNotifIDs.add(notif.getID());
                    } else { //notif is enabled, enable this type setting on server if it was disabled
                        if (currDisabledNotifIDs.contains(notif.getID())) {
                            changedDisabledMap.put(notif.getID(), true);
                        }
                    }
                }

            }

            // With a null activity, errors stay silent on this background thread; with an empty
            // map no request is made at all.
            updateNotifSettings(lifecycle, context, null, changedDisabledMap, changedDisabledNotifIDs);
        });

        thread.start();
    }

    /**
     * The app-wide switch, which also decides the answer when a channel or group does not exist.
     */
    public static boolean areAppNotifsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * An empty id counts as disabled. A channel that does not exist follows the app-wide switch.
     * An existing channel is enabled only when the app switch is on and its importance is not
     * IMPORTANCE_NONE, which is how a channel the user blocked reports itself.
     */
    public static boolean isNotificationChannelEnabled(Context context, String notifChannelID) {
        boolean appNotifsEnabled = areAppNotifsEnabled(context);

        if (TextUtils.isEmpty(notifChannelID)) {
            return false;
        }

        NotificationManagerCompat nManager = NotificationManagerCompat.from(context);
        NotificationChannel notifChannel = nManager.getNotificationChannel(notifChannelID);

        if (notifChannel == null) {
            //if channel isn't created for this notif return if app as a whole is enabled
            return appNotifsEnabled;
        }

        return appNotifsEnabled && notifChannel.getImportance() != NotificationManagerCompat.IMPORTANCE_NONE;
    }

    /**
     * Follows the same rules as the channel check, applied to the group found by this id: empty id
     * gives false, and a missing group follows the app-wide switch.
     */
    public static boolean isNotifChannelGroupEnabled(Context context, String notifGroupChannelID) {
        boolean appNotifsEnabled = areAppNotifsEnabled(context);

        if (TextUtils.isEmpty(notifGroupChannelID)) {
            return false;
        }

        NotificationManagerCompat nManager = NotificationManagerCompat.from(context);
        NotificationChannelGroup notifGroup = nManager.getNotificationChannelGroup(notifGroupChannelID);
        if (notifGroup == null) {
            //if group isn't created return if app as a whole is enabled
            return appNotifsEnabled;
        }

        //the blocked state of a group can only be read on android 9 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return appNotifsEnabled && !notifGroup.isBlocked();
        } else {
            // Below Android 9 a group cannot be blocked on its own, so it follows the app as a
            // whole.
            return appNotifsEnabled;
        }
    }

    /**
     * Builds and posts a notification from a Firebase message. While an exam is being taken, only
     * exam-related and promotion types pass. Tapping opens WelcomeActivity carrying the deep link,
     * log ids and type. The message's own channel is used when it exists on the device. An image
     * URL is loaded through Glide's blocking get, so this must run off the main thread.
     */
    public static void sendNotification(Context context, RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        //if test is being taken, don't send notifications unless they are exam related or promotions
        String notifTypeStr = data.get(KEY_PUSH_NOTIF_TYPE);
        try {
            // A missing or non-numeric type makes parseInt throw NumberFormatException, which
            // skips the exam filter, so the notification is still shown.
            int notifType = Integer.parseInt(notifTypeStr);
            if (notifType != NotifType.EXAM_RELATED.getID() && notifType != NotifType.PROMOTIONS.getID() && McqLsacActivity.getSIsExamBeingTaken()) {
                return;
            }
        } catch (NumberFormatException ex) {
        }

        // Create an Intent for the activity to start when the notification is clicked
        Intent resultIntent = new Intent(context, WelcomeActivity.class);
        // If a WelcomeActivity is already in the task, these flags bring it forward, clear the
        // activities above it and deliver the intent to it instead of starting another.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.putExtra(KEY_PUSH_DEEP_LINK, data.get(KEY_PUSH_DEEP_LINK));
        resultIntent.putExtra(KEY_PUSH_LOG_IDS, data.get(KEY_PUSH_LOG_IDS));
        // The raw type string is passed on rather than the parsed int, so it reaches
        // readNotifIntentInfo even when parsing failed above.
        resultIntent.putExtra(KEY_PUSH_NOTIF_TYPE, notifTypeStr);

        // Masking the clock to its low 28 bits keeps the value a non-negative int. Example:
        // 0x18F3A2B4C5D & 0xFFFFFFF = 0xA2B4C5D. The same number serves as the request code and
        // the notification id, so messages posted in different milliseconds do not replace each
        // other's pending intent or notification.
        int pendingIntentID = (int) (System.currentTimeMillis() & 0xfffffff);

        PendingIntent resultPendingIntent;
        // From Android 12 (S) on, a PendingIntent must state its mutability explicitly, so
        // FLAG_IMMUTABLE is added there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = PendingIntent.getActivity(context, pendingIntentID, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            resultPendingIntent = PendingIntent.getActivity(context, pendingIntentID, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationManagerCompat nManager = NotificationManagerCompat.from(context);
        String defaultNotifChannelId = context.getResources().getString(R.string.default_notification_channel_id);
        // A message without a notification payload throws on this read and keeps the default
        // channel.
        String notifChannelId = null;
        try {
            notifChannelId = remoteMessage.getNotification().getChannelId();
        } catch (Exception ex) {
            //fall back to the default channel
        }
        //channel ID was parsed properly from notification payload
        if (notifChannelId != null && nManager.getNotificationChannel(notifChannelId) != null) {
            // The sent channel id is used only if that channel exists here, because on Android 8
            // and later a notification posted to an unknown channel is not shown.
            defaultNotifChannelId = notifChannelId;
        }

        // The big text style shows the full body when expanded; the picture style below replaces
        // it if an image loads.
        NotificationCompat.Builder mNotificationBuilder = new NotificationCompat.Builder(context, defaultNotifChannelId)
                .setSmallIcon(R.drawable.notification_icon)
                .setColor(context.getResources().getColor(R.color.app_theme_color))
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(remoteMessage.getNotification().getBody()));

        Uri image = remoteMessage.getNotification().getImageUrl();
        Bitmap notificationLargeIcon = null;

        //set the large icon and picture if the notification has an image

        if (image != null) {
            try {
                // Loads the image at its original size through the application context, so the
                // request is not tied to a component's lifecycle; any failure leaves the text-only
                // notification as built.
                notificationLargeIcon = Glide.with(context.getApplicationContext())
                        .asBitmap()
                        .load(image.toString())
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();

                // The bitmap becomes the collapsed large icon, and bigLargeIcon(null) hides that
                // icon in the expanded view so the picture does not appear twice.
                mNotificationBuilder.setLargeIcon(notificationLargeIcon)
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(notificationLargeIcon)
                                .bigLargeIcon((Bitmap) null));


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Builds the notification and issues it as a push to the device
        nManager.notify(pendingIntentID, mNotificationBuilder.build());
    }

    /**
     * Reads the extras written by sendNotification from the tap intent's bundle, logs the click on
     * a new thread so the caller is not held up, and returns the deep link for openDeepLink. A
     * null bundle returns null and logs nothing.
     */
    public static String readNotifIntentInfo(Context context, Bundle bundle) {
        String deepLink = null;

        if (bundle != null) {

            deepLink = (String) bundle.get(KEY_PUSH_DEEP_LINK);

            String notifLogIDObj = (String) bundle.get(KEY_PUSH_LOG_IDS);

            String notifType = (String) bundle.get(KEY_PUSH_NOTIF_TYPE);

            // The lambda needs a copy of the deep link that never changes after assignment.
            final String clickedDeepLink = deepLink;
            new Thread(() -> NotificationsManager.logNotifClick(context, clickedDeepLink, notifLogIDObj, notifType)).start();
        }

        return deepLink;
    }

    public static void logNotifClick(Context context, String deepLink, String notifLogIDObj, String notifType) {
        // Clicks without a deep link or without log ids are not logged.
        if (TextUtils.isEmpty(deepLink) || TextUtils.isEmpty(notifLogIDObj)) {
            return;
        }

        NotifClickLogObj notifLog = null;
        try {
            // The type must parse as an int, or the failure is logged and no click is recorded.
            // The JsonParseException branch covers NotifClickLogObj failing to read the log ids
            // string.
            int notificationTypeID = Integer.parseInt(notifType);
            notifLog = new NotifClickLogObj(NotifDelivery.PUSH, notificationTypeID, notifLogIDObj);
        } catch (NumberFormatException nex) {
            APILogManager.getManager().logError(context, APILogManager.ErrorType.PushNotif, "Error reading notif type id from deeplink: " + nex.toString());
            return;
        } catch (JsonParseException inx) {
            APILogManager.getManager().logError(context, APILogManager.ErrorType.PushNotif, "Error reading log ids from deeplink: " + inx.toString());
            return;
        }

        APILogManager.getManager().log(context, APILogManager.Action.notifClick, notifLog);
    }

    /**
     * Deep links are dot-separated: the first segment names the action and later segments are its
     * arguments. When the first segment matches no action id, as with a URL that contains dots,
     * the whole link is matched by prefix against the YouTube, Zoom and web page ids, in that
     * order. A link that matches none of them is ignored.
     */
    public static void openDeepLink(final Activity activity, String deepLinkValue) {
        if (TextUtils.isEmpty(deepLinkValue)) {
            return;
        }

        // Splitting on dots also breaks URLs apart, which is why the whole link, not a segment, is
        // passed to the web, Zoom and YouTube launchers.
        String deepLinkSubParams[] = deepLinkValue.split("\\.");

        DeepLinkAction action = DeepLinkAction.getActionByID(deepLinkSubParams[0]);
        if (action == null) {
            //fall back to matching the start of the link
            if (deepLinkValue.startsWith(DeepLinkAction.YOUTUBE.getActionID())) {
                action = DeepLinkAction.YOUTUBE;
            } else if (deepLinkValue.startsWith(DeepLinkAction.ZOOM.getActionID())) {
                action = DeepLinkAction.ZOOM;
            } else if (deepLinkValue.startsWith(DeepLinkAction.WEBPAGE.getActionID())) {
                action = DeepLinkAction.WEBPAGE;
            } else {
                return;
            }
        }

        switch (action) {

            case MENU:
                // Menu links need a second segment naming the menu target; a missing or unknown
                // target does nothing.
                if (deepLinkSubParams.length < 2) {
                    return;
                }

                DeepLinkMenuAction menuAction = DeepLinkMenuAction.getActionByID(deepLinkSubParams[1]);
                if (menuAction == null) {
                    return;
                }

                switch (menuAction) {

                    case OFFICE_HRS:
                        // The office hours, course and tutoring helpers receive every segment and
                        // read their own arguments from them.
                        OfficeHoursManager.handleOfficeHrsDeepLink(activity, deepLinkSubParams);

                        return;


                    case WEEKLY_PROGRESS:
                        Intent intent = new Intent(activity, WeeklyReportActivity.class);

                        //optional date and id of the weekly stats
                        if (deepLinkSubParams.length >= 3) {
                            intent.putExtra("KEY_WEEKLY_STATS_DATE", deepLinkSubParams[2]);

                            if (deepLinkSubParams.length >= 4) {
                                intent.putExtra("KEY_WEEKLY_STATS_ID", deepLinkSubParams[3]);
                            }
                        }

                        activity.startActivity(intent);
                        return;

                    case COURSE_PROGRESS:
                        CourseViewHelper.handleCourseProgressDeepLink(activity, deepLinkSubParams);

                        return;
                    case TUTOR_HOUR_EXPIRY:
                        // The four tutoring targets share one handler, which is told the target by
                        // the action passed in.
                        TutoringViewHelper.handleTutoringDeepLink(activity, DeepLinkMenuAction.TUTOR_HOUR_EXPIRY, deepLinkSubParams);
                        return;
                    case TUT_UPCOMING_SESSION:
                        TutoringViewHelper.handleTutoringDeepLink(activity, DeepLinkMenuAction.TUT_UPCOMING_SESSION, deepLinkSubParams);
                        return;
                    case TUT_SESSION_CANCELLATIONS:
                        TutoringViewHelper.handleTutoringDeepLink(activity, DeepLinkMenuAction.TUT_SESSION_CANCELLATIONS, deepLinkSubParams);
                        return;
                    case TUT_NOTE_FDB:
                        TutoringViewHelper.handleTutoringDeepLink(activity, DeepLinkMenuAction.TUT_NOTE_FDB, deepLinkSubParams);
                        return;
                }
                return;
            case ZOOM:
                // Zoom and YouTube links are ignored unless the split gives a second segment, that
                // is, unless they contain a dot between text; web page links have no such check.
                if (deepLinkSubParams.length < 2) {
                    return;
                }
                launchZoomLink(activity, deepLinkValue);
                return;
            case YOUTUBE:
                if (deepLinkSubParams.length < 2) {
                    return;
                }
                launchYoutubeLink(activity, deepLinkValue);
                return;
            case WEBPAGE:
                launchWebPage(activity, deepLinkValue);
                return;
            default:
                return;
        }
    }

    /**
     * Zoom links open through the same ACTION_VIEW path as web pages.
     */
    public static void launchZoomLink(final Activity activity, String zoomLink) {
        //zoom links are opened as a web page
        launchWebPage(activity, zoomLink);
    }

    public static void launchWebPage(final Activity activity, String pageLink) {
        // The link is handed to the system as an ACTION_VIEW URI, so Android picks the app that
        // handles it.
        Intent launchWebPage = new Intent(Intent.ACTION_VIEW, Uri.parse(pageLink));
        activity.startActivity(launchWebPage);
    }

    private static void launchYoutubeLink(final Activity activity, String youtubeLink) {
        // Only links accepted by YoutubeVideoActivity.isYoutubeUrl open, in that activity with the
        // full link as the "video_url" extra; other links are dropped without notice.
        if (!YoutubeVideoActivity.isYoutubeUrl(youtubeLink)) {
            return;
        }

        Intent intent = new Intent(activity, YoutubeVideoActivity.class);
        intent.putExtra("video_url", youtubeLink);
        activity.startActivity(intent);

    }

}
