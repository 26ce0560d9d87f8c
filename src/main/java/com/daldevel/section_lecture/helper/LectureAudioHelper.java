/*
 * Connects lecture screens to AudioService, which plays lecture audio as a foreground service. A
 * screen builds a start intent carrying the saved playback position and starts the service. It
 * then binds with a ServiceConnection that hands the service's SimpleExoPlayer to an
 * AudioServiceConnector, and a broadcast with KEY_UNBIND_AUDIO_SERVICE tells registered receivers
 * to unbind. shouldStopAudioService decides which screens leave the service running. The class
 * also rewrites lecture HTML for display, renders drawables to bitmaps, and rate-limits a pop-up
 * about the disabled audio notification channel, storing in shared preferences when it was last
 * shown.
 */
package com.daldevel.section_lecture.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.daldevel.R;
import com.daldevel.notifications.NotificationsManager;
import com.daldevel.section_course_flow.helper.CourseViewHelper;
import com.daldevel.section_lecture.view.AddNewNoteActivity;
import com.daldevel.section_lecture.view.DisplayArticleActivity;
import com.daldevel.section_lecture.view.DisplayArticleActivityLsatMax;
import com.daldevel.section_lecture.view.FontOptionsActivity;
import com.daldevel.section_lecture.view.LectureMarksActivity;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.views.PopUpButton;
import com.daldevel.view.popup.views.PopUpButtonGroup;
import com.daldevel.view.popup.views.PopUpHeader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LectureAudioHelper {
    /**
     * Extra keys placed on the service intent for the audio file path and for the saved start
     * position.
     */
    public static final String EXTRA_LECTURE_FILE_PATH = "EXTRA_LECTURE_FILE_PATH";
    public static final String EXTRA_LECTURE_PROGRESS = "EXTRA_LECTURE_PROGRESS";

    /**
     * Custom exit intent for {@link AudioService}.
     */
    public static final String KEY_UNBIND_AUDIO_SERVICE = "com.daldevel.section_lecture" +
            ".helper.AudioService.KEY_UNBIND_AUDIO_SERVICE";

    /**
     * Preference key holding, as yyyy-MM-dd HH:mm:ss text, when the notifications-disabled alert
     * was last shown. The alert is suppressed until 15 whole days have passed since then.
     */
    private static final String KEY_NOTIF_DISABLED_ALERT_SHOWN_TS = "KEY_NOTIF_DISABLED_ALERT_SHOWN_TS";
    private static final int NOTIF_DISABLED_ALERT_DISPLAY_THRESHOLD_DAYS = 15;

    /**
     * Returns false for the article, note, font-options and marks screens, so moving to one of
     * them keeps audio playing. Any other Activity, and null, gets true.
     */
    public static boolean shouldStopAudioService(Activity activity) {
        return !(activity instanceof DisplayArticleActivity)
                && !(activity instanceof DisplayArticleActivityLsatMax)
                && !(activity instanceof AddNewNoteActivity)
                && !(activity instanceof FontOptionsActivity)
                && !(activity instanceof LectureMarksActivity);
    }

    public interface AudioServiceConnector {
        void onPlayerReady(SimpleExoPlayer player);

        void onServiceDisconnected(ComponentName name);
    }

    public interface BroadcastListener {
        void onUnbind();
    }

    /**
     * Forwards only the unbind action to its listener and ignores intents with any other action.
     */
    public static class AudioServiceBroadcastReceiver extends BroadcastReceiver {
        public final BroadcastListener mListener;

        public AudioServiceBroadcastReceiver(BroadcastListener listener) {
            mListener = listener;
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (KEY_UNBIND_AUDIO_SERVICE.equals(intent.getAction())) {
                mListener.onUnbind();
            }
        }
    }

    /**
     * After the version-specific cleanup, runs Utility.removeTMaxHTMLTag and then turns blockquote
     * into p by plain substring replacement, which changes both opening and closing tags as well
     * as any other occurrence of that word. It then drops the first listed table opening tag and
     * every closing table tag, and puts an opening p in place of the bordered table tag.
     */
    public static String editHTML(int lec_version_id, String lecHTML) {
        // These lecture versions carry literal "\n" sequences in their HTML
        if (lec_version_id == 1600 || lec_version_id == 1602) {
            // The pattern is a backslash followed by n, two characters, not a newline.
            lecHTML = lecHTML.replace("\\n", "");
        }

        lecHTML = Utility.removeTMaxHTMLTag(lecHTML);
        lecHTML = lecHTML.replace("blockquote", "p");
        lecHTML = lecHTML.replace("<table cellpadding=\"10\" style=\"color: #444c4f\">", "");
        lecHTML = lecHTML.replace("<table width=\"100%\" border=\"1\" cellspacing=\"0\" cellpadding=\"10\">", "<p>");
        lecHTML = lecHTML.replace("</table>", "");

        return lecHTML;
    }

    /**
     * Renders a drawable resource into a new ARGB_8888 bitmap of its intrinsic size, and returns
     * null when the resource yields no drawable.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        final Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable != null) {
            final Drawable wrapDrawable = DrawableCompat.wrap(drawable);
            // Wrapping and then mutating gives a drawable whose state is not shared with other
            // users of the same resource.
            final Drawable finalDrawable = wrapDrawable.mutate();

            // Needs a drawable with a positive intrinsic width and height, because
            // Bitmap.createBitmap rejects sizes of zero or less.
            final Bitmap canvasBitmap = Bitmap.createBitmap(finalDrawable.getIntrinsicWidth(),
                    finalDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(canvasBitmap);
            finalDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            finalDrawable.draw(canvas);

            return canvasBitmap;
        }

        return null;
    }

    /**
     * Get the service intent to request a foreground service by {@link AudioService}.
     */
    public static Intent getLectureAudioServiceIntent(Activity activity, String
            lectureFileName, String lectureArticleName, String audioFilePath) {

        // The position is looked up by file name or by article name, and is 0 when no row is
        // saved.
        final long lectureProgress = LectureProgressDBUtil.getLectureProgress(
                lectureFileName, lectureArticleName, activity);
        final Intent intent = new Intent(activity, AudioService.class);
        // All extras of the launching Activity's intent are copied first, so the two extras below
        // overwrite any extras with the same names.
        intent.putExtras(activity.getIntent());
        intent.putExtra(EXTRA_LECTURE_FILE_PATH, audioFilePath);
        intent.putExtra(EXTRA_LECTURE_PROGRESS, lectureProgress);
        return intent;
    }

    /**
     * Get the {@link ServiceConnection} that hands the player of
     * {@link AudioService} to the given connector.
     *
     * @param controllerReference the class implementing the connector interface.
     * @return {@link ServiceConnection} for {@link AudioService}.
     */
    public static ServiceConnection getServiceConnection(final AudioServiceConnector controllerReference) {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Binders of any other type are ignored, so onPlayerReady is called only when the
                // bound service hands back an AudioServiceBinder.
                if (binder instanceof AudioService.AudioServiceBinder) {
                    final AudioService.AudioServiceBinder serviceBinder = (AudioService.AudioServiceBinder) binder;
                    final SimpleExoPlayer exoPlayer = serviceBinder.getExoPlayer();
                    controllerReference.onPlayerReady(exoPlayer);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Forwarded as is. Android calls this when the service's process is lost, not on a
                // normal unbind.
                controllerReference.onServiceDisconnected(name);
            }
        };
    }

    public static boolean bindAudioService(final Activity activity, final ServiceConnection connection) {
        // A null connection returns false without binding. Otherwise the result is bindService's,
        // and BIND_AUTO_CREATE creates the service if it is not running.
        if (connection == null) {
            return false;
        }

        final Intent audioServiceIntent = new Intent(activity, AudioService.class);
        return activity.bindService(audioServiceIntent, connection, Context.BIND_AUTO_CREATE);
    }

    public static void unbindAudioService(final Activity activity, final ServiceConnection connection) {
        if (connection == null) {
            return;
        }

        // Android throws if the connection is not currently bound, so call this only for a
        // connection that bindAudioService bound successfully.
        activity.unbindService(connection);
    }

    public static void startAudioService(Activity activity, Intent serviceIntent) {
        // Uses the application context so the start is not tied to this Activity. On Android 8.0
        // and later, a service started this way must call startForeground shortly afterwards.
        ContextCompat.startForegroundService(activity.getApplicationContext(), serviceIntent);
    }

    public static void stopAudioService(final Activity activity) {
        final Context appContext = activity.getApplicationContext();
        final Intent intent = new Intent(activity, AudioService.class);
        // Stops the service by its class. Any connections still bound keep it alive until they
        // unbind.
        appContext.stopService(intent);
    }

    private static String getNotifDisabledAlertShownTs(Context appContext) {
        return SharedPreferenceUtility.getSP(appContext)
                .getString(KEY_NOTIF_DISABLED_ALERT_SHOWN_TS, null);
    }

    private static void setNotifDisabledAlertShown(Context appContext) {
        // The time is local time in the default locale, and shouldDisplayNotifDisabledAlert parses
        // it back with the same pattern.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        final SharedPreferences.Editor spEditor = SharedPreferenceUtility.getSPEditor(appContext);
        spEditor.putString(KEY_NOTIF_DISABLED_ALERT_SHOWN_TS, simpleDateFormat.format(new Date()));

        spEditor.apply();
    }

    public static boolean shouldDisplayNotifDisabledAlert(Context appContext) {
        // If the lecture audio channel is enabled, there is nothing to warn about.
        final boolean isNotifEnabled = NotificationsManager.isNotificationChannelEnabled(
                appContext, AudioService.LECTURE_AUDIO_CHANNEL_ID);
        if (isNotifEnabled) {
            return false;
        } else {
            final String ts = getNotifDisabledAlertShownTs(appContext);
            // No stored timestamp means the alert has not been shown yet.
            if (TextUtils.isEmpty(ts)) {
                return true;
            }

            try {
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                final Date currentDate = new Date();
                final Date savedDate = simpleDateFormat.parse(ts);

                final long diff = currentDate.getTime() - savedDate.getTime();
                // toDays truncates, so 14 days 23 hours gives 14, which is below 15 and suppresses
                // the alert. Exactly 15 days gives 15 and shows it.
                final long daysDiff = TimeUnit.MILLISECONDS.toDays(diff);

                return daysDiff >= NOTIF_DISABLED_ALERT_DISPLAY_THRESHOLD_DAYS;

            } catch (ParseException e) {
                // An unreadable timestamp is treated like a missing one, so the alert shows.
                return true;
            }
        }
    }

    public static void showNotifDisplayedAlert(final Activity sourceActivity,
                                              final CourseViewHelper.AlertDismissListener listener) {
        // The timestamp is saved before any button is pressed, so the 15-day wait starts when the
        // alert appears, whichever way it is closed.
        setNotifDisabledAlertShown(sourceActivity);

        final boolean notifsEnabled = NotificationsManager.areAppNotifsEnabled(
                sourceActivity.getApplicationContext());

        final PopUpHeader popUpHeader = new PopUpHeader(sourceActivity, R.drawable.popup_caution,
                R.string.audio_player_notif_disabled, R.string.lec_popup_audio_notif_off);

        final PopUpButton positiveButton = new PopUpButton(sourceActivity, PopUpButton.ButtonStyle.ColoredRoundedEnabled,
                R.string.sure_take_me, (controller, view) -> {
                    controller.dismissPopUp();

                    // When app notifications are on overall, the audio channel's own settings
                    // open. Otherwise the app-wide notification settings open.
                    if (notifsEnabled) {
                        NotificationsManager.openNotifChannelSettingsInSystemSettings(
                                sourceActivity, AudioService.LECTURE_AUDIO_CHANNEL_ID);
                    } else {
                        NotificationsManager.openAppNotifSettingsInSystemSettings(sourceActivity);
                    }
                });

        final PopUpButton negativeButton = new PopUpButton(
                sourceActivity, PopUpButton.ButtonStyle.TransparentRoundedEnabled,
                R.string.cancel, (controller, view) -> {
                    controller.dismissPopUp();
                    // Only the cancel button notifies the listener; the settings button just
                    // dismisses the pop-up.
                    listener.onDismiss();
                });

        final PopUpButtonGroup popUpButtonGroup = new PopUpButtonGroup(sourceActivity,
                PopUpButtonGroup.ButtonOrientation.Vertical, negativeButton, positiveButton);

        final PopUpController popUpController = new PopUpController(sourceActivity, popUpHeader,
                null, popUpButtonGroup, null);

        popUpController.createPopUp(true);
    }
}
