/*
 * Stand-in for the Klaviyo Android SDK's analytics model (com.klaviyo.analytics.model.Profile):
 * a profile's identifiers (external id, email, phone number) and its properties.
 */
package com.klaviyo.analytics.model

import java.io.Serializable

/**
 * The given properties are copied, so later changes to that map don't reach the profile.
 */
class Profile(
    val externalId: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    properties: Map<ProfileKey, Serializable>? = null
) {

    private val propertyMap = HashMap<ProfileKey, Serializable>()

    init {
        if (properties != null) {
            propertyMap.putAll(properties)
        }
    }

    operator fun get(key: ProfileKey): Serializable? = propertyMap[key]

    fun toMap(): Map<ProfileKey, Serializable> = HashMap(propertyMap)
}
