/*
 * Pushes the signed-in user's stored details and app events to the Klaviyo SDK, and subscribes the
 * user to marketing lists through Klaviyo's REST API. initializeKlaviyo sets up the SDK, sends the
 * profile that setKlaviyoProfile builds from shared preferences, and starts the email-list
 * subscription when an email is stored. trackKlaviyoEvent re-runs that setup for login and
 * registration, tags every event with the product app and sends it. The two subscribe methods post
 * a bulk subscription job on a background thread. Each then records a shared-preference flag, so
 * later calls return at once.
 */
package com.daldevel

import android.content.Context
import com.klaviyo.analytics.Klaviyo
import com.klaviyo.analytics.model.Event
import com.klaviyo.analytics.model.EventKey
import com.klaviyo.analytics.model.EventMetric
import com.klaviyo.analytics.model.Profile
import com.klaviyo.analytics.model.ProfileKey
import com.daldevel.section_intro.helper.IntroManager
import com.daldevel.util.SharedPreferenceUtility
import com.daldevel.util.Utility
import com.daldevel.util.database.PurchasesDBUtil
import java.io.Serializable
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class KlaviyoManager {

    companion object {
        /**
         * Initialization comes before setKlaviyoProfile, which only proceeds when an email and a
         * non-zero user id are stored; null means no extra properties.
         */
        fun initializeKlaviyo(context: Context) {
            Klaviyo.initialize("YOUR_KLAVIYO_PUBLIC_API_KEY", context)
            setKlaviyoProfile(context, null)

            val arbitraryEmail = SharedPreferenceUtility.getUserEmail(context)
            // subscribeProfileToList repeats the email check and also skips itself once its flag
            // is set.
            if (arbitraryEmail != null && arbitraryEmail.isNotEmpty()) {
                subscribeProfileToList(context)
            }
        }

        /**
         * Builds the full property map, then hands a Profile to the SDK. extenalProperties are
         * applied last, so they replace any computed entry with the same key.
         */
        fun setKlaviyoProfile(context: Context, extenalProperties: Map<ProfileKey, Any>?) {
            val email = SharedPreferenceUtility.getUserEmail(context)
            val userID = SharedPreferenceUtility.getUserId(context)
            if (email == null || email.isEmpty() || userID == 0) {
                return
            }
            // isLsatMax is tested first, so it decides the prefix if both checks were true; in
            // BarMax the user id key becomes "bar_user_id".
            val keyPrefix = when {
                Utility.isLsatMax() -> "lsat_"
                Utility.isBarMax() -> "bar_"
                else -> ""
            }
            // With neither app detected, no profile is sent at all.
            if (keyPrefix.isEmpty()) {
                return
            }

            val keysAndValues = hashMapOf<ProfileKey, Serializable>(
                ProfileKey.FIRST_NAME to SharedPreferenceUtility.getFirstName(context),
                ProfileKey.LAST_NAME to SharedPreferenceUtility.getLastName(context),
                ProfileKey.CUSTOM(keyPrefix + "user_id") to SharedPreferenceUtility.getUserId(context)
            )
            // Only paid students get a course_type entry further down.
            var isPaidStudent = false
            if (PurchasesDBUtil.isFullCourseStudent(context, false)) {
                isPaidStudent = true
                keysAndValues[ProfileKey.CUSTOM(keyPrefix + "user_status")] =
                    "paid"
            } else {
                keysAndValues[ProfileKey.CUSTOM(keyPrefix + "user_status")] =
                    "free"
            }

            // A null or empty exam date leaves the key out rather than sending a blank value.
            val examDate = SharedPreferenceUtility.getExamDate(context)
            if (examDate != null && examDate.isNotEmpty()) {
                keysAndValues[ProfileKey.CUSTOM(keyPrefix + "exam_date")] = examDate
            }

            // For LSAT the limited-access check runs before the subscription check, so a user
            // matching both is reported as "limited".
            if (isPaidStudent) {
                val courseTypeKey = ProfileKey.CUSTOM(keyPrefix + "course_type")
                if (Utility.isBarMax()) {
                    if (PurchasesDBUtil.isBarLimitedAccessStudent(context)) {
                        keysAndValues[courseTypeKey] = "limited"
                    } else {
                        keysAndValues[courseTypeKey] = "lifetime"
                    }
                } else if (Utility.isLsatMax()) {
                    if (PurchasesDBUtil.isLSATLimitedAccessStudent(context)) {
                        keysAndValues[courseTypeKey] = "limited"
                    } else if (PurchasesDBUtil.isOnAnLSATSubscription(context)) {
                        keysAndValues[courseTypeKey] = "subscription"
                    } else {
                        keysAndValues[courseTypeKey] = "lifetime"
                    }
                }
            }

            // Local device time with no zone, in year-month-day then 24-hour time format,
            // refreshed on every profile push.
            val now = LocalDateTime.now()
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            val formattedDate = now.format(formatter)
            val lastUsedDateKey = ProfileKey.CUSTOM(keyPrefix + "last_app_open")
            keysAndValues[lastUsedDateKey] = formattedDate

            // The target score is left out when it equals the not_sure_yet string. The undergrad
            // school key has no app prefix, and its value is lowercased.
            if (Utility.isLsatMax()) {
                val userTargetScore = IntroManager.getUserTargetScore(context)
                if (userTargetScore != context.getString(R.string.not_sure_yet)) {
                    val userTargetScoreKey = ProfileKey.CUSTOM(keyPrefix + "target_score")
                    keysAndValues[userTargetScoreKey] = userTargetScore
                }
                val userLawSchool = IntroManager.getUserLawSchool(context)
                if (userLawSchool.isNotEmpty()) {
                    val userLawSchoolKey = ProfileKey.CUSTOM("school_undergrad")
                    keysAndValues[userLawSchoolKey] = userLawSchool.lowercase()
                }
            } else if (Utility.isBarMax()) {
                // The abbreviation is lowercased, so "CA" is sent as "ca"; the key is not
                // prefixed.
                val selectedState = SharedPreferenceUtility.selectedStateAbbreviation(context)
                if (selectedState != null && selectedState.isNotEmpty()) {
                    val stateKey = ProfileKey.CUSTOM("bar_exam_state")
                    keysAndValues[stateKey] = selectedState.lowercase()
                }
                // Map the stored course id to the course label sent to Klaviyo
                when (SharedPreferenceUtility.getCourseSelected(context)) {
                    // Ids with no branch here, such as 5, 9 or 10, add no bar_exam_course entry.
                    1 -> {
                        keysAndValues[ProfileKey.CUSTOM("bar_exam_course")] = "mpre"
                    }
                    2 -> {
                        keysAndValues[ProfileKey.CUSTOM("bar_exam_course")] = "mbe"
                    }
                    3 -> {
                        keysAndValues[ProfileKey.CUSTOM("bar_exam_course")] = "ca"
                    }
                    4 -> {
                        keysAndValues[ProfileKey.CUSTOM("bar_exam_course")] = "ny"
                    }
                    6 -> {
                        keysAndValues[ProfileKey.CUSTOM("bar_exam_course")] = "baby bar"
                    }
                    7 -> {
                        keysAndValues[ProfileKey.CUSTOM("bar_exam_course")] = "ube"
                    }
                    8 -> {
                        keysAndValues[ProfileKey.CUSTOM("bar_exam_course")] = "nj"
                    }
                    11 -> {
                        keysAndValues[ProfileKey.CUSTOM("bar_exam_course")] = "1l"
                    }
                    12 -> {
                        keysAndValues[ProfileKey.CUSTOM("bar_exam_course")] = "attorney"
                    }
                }
                // Unlike the LSAT branch, the law school name is sent with its case unchanged.
                val userLawSchool = IntroManager.getUserLawSchool(context)
                if (userLawSchool.isNotEmpty()) {
                    var lawSchoolKey = ProfileKey.CUSTOM("school_law_school")
                    keysAndValues[lawSchoolKey] = userLawSchool
                }
            }
            if (extenalProperties != null && !extenalProperties.isEmpty()) {
                for ((key, value) in extenalProperties) {
                    // The cast throws ClassCastException for a value that is not Serializable, and
                    // that aborts the profile push.
                    keysAndValues[key] = value as Serializable
                }
            }
            // Dashes are stripped and "+1" is prepended, so "212-555-0100" becomes "+12125550100";
            // the email is passed as both of the first two Profile arguments.
            var phoneNum = SharedPreferenceUtility.getVerifiedPhoneNumber(context)
            phoneNum = phoneNum.replace("-", "")
            val thisProfile = Profile(email, email, "+1" + phoneNum, keysAndValues)
            Klaviyo.setProfile(thisProfile)
        }

        /**
         * Sends one custom-metric event carrying the given properties and optional value.
         */
        fun trackKlaviyoEvent(
            context: Context,
            klavEvent: KlaviyoEvent,
            providedProperties: HashMap<EventKey, Serializable>?,
            value: Double?,
            uniqueID: String?
        ) {
            // Re-initializing here pushes the newly stored user's profile before the event, so the
            // event is attributed to that user.
            if (klavEvent == KlaviyoEvent.login || klavEvent == KlaviyoEvent.registration) {
                initializeKlaviyo(context)
            }

            // A caller-supplied map is used as is, so the product_app entry is written into the
            // caller's own map.
            var eventProperties: HashMap<EventKey, Serializable> =
                providedProperties ?: hashMapOf()
            if (Utility.isLsatMax()) {
                eventProperties[EventKey.CUSTOM("product_app")] = "lsatmax"
            } else if (Utility.isBarMax()) {
                eventProperties[EventKey.CUSTOM("product_app")] = "barmax"
            }
            // The metric is always custom and named by rawValue, such as "Lesson Complete".
            val eventMetric = klavEvent.eventMetric()
            val thisEvent = Event(EventMetric.CUSTOM(eventMetric))
            for ((key, value) in eventProperties) {
                thisEvent.setProperty(key, value)
            }

            // A null value is passed through unchanged.
            thisEvent.setValue(value)
            Klaviyo.createEvent(thisEvent)
        }

        /**
         * Sends lessonComplete with one "assignment" property and no value.
         */
        fun trackKlaviyoLessonComplete(context: Context, assignment: String) {
            val map = hashMapOf<EventKey, Serializable>()
            map[EventKey.CUSTOM("assignment")] = assignment
            trackKlaviyoEvent(context, KlaviyoEvent.lessonComplete, map, null, null)
        }

        /**
         * Forwards the token directly to the SDK.
         */
        fun setKlaviyoPushToken(pushToken: String) {
            Klaviyo.setPushToken(pushToken)
        }

        /**
         * Subscribes the stored email to a fixed email list for marketing, at most once per
         * successful request.
         */
        fun subscribeProfileToList(context: Context) {
            if (SharedPreferenceUtility.getSP(context)
                    .getBoolean("klaviyo-has-subscribed-to-list", false)
            ) {
                return
            }
            val email = SharedPreferenceUtility.getUserEmail(context)
            if (email == null || email.isEmpty()) {
                return
            }

            // OkHttp's execute() blocks, and Android forbids network calls on the main thread, so
            // the request runs on a new thread.
            Thread {
                try {
                    val client = OkHttpClient()

                    // JSONObject.quote adds the surrounding quotes and escapes the email, so
                    // characters such as a quote mark cannot break the JSON.
                    val body =
                        "{\"data\": {\"type\": \"profile-subscription-bulk-create-job\",\"attributes\": {\"profiles\": {\"data\": [{\"type\": \"profile\",\"attributes\": {\"email\": ${JSONObject.quote(email)},\"subscriptions\": {\"email\": {\"marketing\": {\"consent\": \"SUBSCRIBED\"}}}}}]},\"historical_import\": false},\"relationships\": {\"list\": {\"data\": {\"type\":\"list\"," +
                                "\"id\": \"U7MBcr\"}}}}}"
                    val mediaType = "application/vnd.api+json".toMediaTypeOrNull()
                    val requestBody = body.toRequestBody(mediaType)

                    val request = Request.Builder()
                        .url("https://a.klaviyo.com/api/profile-subscription-bulk-create-jobs")
                        .post(requestBody)
                        .addHeader("accept", "application/vnd.api+json")
                        .addHeader("revision", "2024-10-15")
                        .addHeader("content-type", "application/vnd.api+json")
                        .addHeader(
                            "Authorization", "Klaviyo-API-Key YOUR_KLAVIYO_PRIVATE_API_KEY"
                        )
                        .build()

                    // The response body is read and discarded. Any response that throws no
                    // exception, whatever its HTTP status, lets the flag below be set.
                    val response = client.newCall(request).execute()
                    val responseBody = response.body
                    responseBody?.string()

                    // apply() saves the flag asynchronously; from then on, early returns skip the
                    // request.
                    var spEditor = SharedPreferenceUtility.getSPEditor(context)
                    spEditor.putBoolean("klaviyo-has-subscribed-to-list", true)
                    spEditor.apply()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.start()

        }

        /**
         * Same flow as subscribeProfileToList, but for SMS consent with its own flag and list; an
         * empty phone number or a missing email skips it.
         */
        fun subscribeProfileToListSMS(context: Context, phoneNumber: String) {
            if (SharedPreferenceUtility.getSP(context)
                    .getBoolean("klaviyo-has-subscribed-to-sms", false)
            ) {
                return
            }
            val email = SharedPreferenceUtility.getUserEmail(context)
            if (email == null || email.isEmpty())
                return
            if (phoneNumber.isEmpty())
                return

            Thread {
                try {
                    val client = OkHttpClient()
                    // "212-555-0100" becomes "+12125550100" inside the quoted phone_number field.
                    val bodyNum = phoneNumber.replace("-", "")
                    val body =
                        "{\"data\": {\"type\": \"profile-subscription-bulk-create-job\",\"attributes\": {\"profiles\": {\"data\": [{\"type\": \"profile\",\"attributes\": {\"email\": ${JSONObject.quote(email)}, \"phone_number\": ${JSONObject.quote("+1$bodyNum")},\"subscriptions\": {\"sms\": {\"marketing\": { \"consent\": \"SUBSCRIBED\" }}}}}]},\"historical_import\": false},\"relationships\": {\"list\": {\"data\": {\"type\": \"list\",\"id\": \"XMgCyM\"}}}}}"
                    val mediaType = "application/vnd.api+json".toMediaTypeOrNull()
                    val requestBody = body.toRequestBody(mediaType)

                    val request = Request.Builder()
                        .url("https://a.klaviyo.com/api/profile-subscription-bulk-create-jobs")
                        .post(requestBody)
                        .addHeader("accept", "application/vnd.api+json")
                        .addHeader("revision", "2024-10-15")
                        .addHeader("content-type", "application/vnd.api+json")
                        .addHeader(
                            "Authorization", "Klaviyo-API-Key YOUR_KLAVIYO_PRIVATE_API_KEY"
                        )
                        .build()

                    // As with the email job, only an exception keeps the SMS flag from being set.
                    val response = client.newCall(request).execute()
                    val responseBody = response.body
                    responseBody?.string()

                    var spEditor = SharedPreferenceUtility.getSPEditor(context)
                    spEditor.putBoolean("klaviyo-has-subscribed-to-sms", true)
                    spEditor.apply()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.start()



        }
    }
}
