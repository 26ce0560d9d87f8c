/*
 * Stand-in for the Klaviyo Android SDK's analytics model (com.klaviyo.analytics.model.Event): an
 * event's metric, its properties and its optional monetary value.
 */
package com.klaviyo.analytics.model

import java.io.Serializable

/**
 * A key set twice keeps its last value, because keys with one name are equal.
 */
class Event(val metric: EventMetric) {

    private val propertyMap = HashMap<EventKey, Serializable>()
    private var eventValue: Double? = null

    val value: Double?
        get() = eventValue

    fun setProperty(key: EventKey, value: Serializable): Event = apply {
        propertyMap[key] = value
    }

    /**
     * A null value clears it.
     */
    fun setValue(value: Double?): Event = apply {
        eventValue = value
    }

    operator fun get(key: EventKey): Serializable? = propertyMap[key]

    fun toMap(): Map<EventKey, Serializable> = HashMap(propertyMap)
}
