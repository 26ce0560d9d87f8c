/*
 * Stand-in for the Klaviyo Android SDK's analytics model (com.klaviyo.analytics.model.ProfileKey):
 * the keys of a profile's properties, with the two standard keys the app uses and custom keys.
 */
package com.klaviyo.analytics.model

/**
 * Lacks the SDK's other standard keys.
 */
sealed class ProfileKey(name: String) : Keyword(name) {

    object FIRST_NAME : ProfileKey("first_name")

    object LAST_NAME : ProfileKey("last_name")

    class CUSTOM(keyName: String) : ProfileKey(keyName)
}
