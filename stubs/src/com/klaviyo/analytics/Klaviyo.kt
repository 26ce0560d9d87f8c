/*
 * Stand-in for the Klaviyo Android SDK's analytics API (com.klaviyo.analytics.Klaviyo): the
 * client keeps the API key, the current profile, the push token and every event it was given,
 * in memory, instead of sending them to Klaviyo. Only the members the app calls, plus readers.
 */
package com.klaviyo.analytics

import android.content.Context
import android.util.Log
import com.klaviyo.analytics.model.Event
import com.klaviyo.analytics.model.Profile

/**
 * Nothing here survives the process, unlike the SDK's stored profile and queued events.
 */
object Klaviyo {

    private const val TAG = "Klaviyo"

    private var apiKey: String? = null
    private var profile: Profile? = null
    private var pushToken: String? = null
    private val events = ArrayList<Event>()

    /**
     * Must run before the other calls; like the SDK, calls made before it are logged and dropped.
     */
    @Synchronized
    fun initialize(apiKey: String, applicationContext: Context): Klaviyo = apply {
        this.apiKey = apiKey
    }

    /**
     * Replaces the current profile (identifiers and properties).
     */
    @Synchronized
    fun setProfile(profile: Profile): Klaviyo = apply {
        if (isInitialized("setProfile")) {
            this.profile = profile
        }
    }

    @Synchronized
    fun createEvent(event: Event): Klaviyo = apply {
        if (isInitialized("createEvent")) {
            events.add(event)
        }
    }

    @Synchronized
    fun setPushToken(pushToken: String): Klaviyo = apply {
        if (isInitialized("setPushToken")) {
            this.pushToken = pushToken
        }
    }

    @Synchronized
    fun getPushToken(): String? = pushToken

    @Synchronized
    fun getProfile(): Profile? = profile

    /**
     * The events created since start, oldest first.
     */
    @Synchronized
    fun getEvents(): List<Event> = ArrayList(events)

    private fun isInitialized(call: String): Boolean {
        if (apiKey == null) {
            Log.e(TAG, "$call: Klaviyo accessed before initialize")
            return false
        }
        return true
    }
}
