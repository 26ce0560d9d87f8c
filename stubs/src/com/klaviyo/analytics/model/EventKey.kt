/*
 * Stand-in for the Klaviyo Android SDK's analytics model (com.klaviyo.analytics.model.EventKey):
 * the keys of an event's properties (the app uses custom keys only).
 */
package com.klaviyo.analytics.model

/**
 * Has only custom keys here.
 */
sealed class EventKey(name: String) : Keyword(name) {

    class CUSTOM(keyName: String) : EventKey(keyName)
}
