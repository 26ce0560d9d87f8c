/*
 * Stand-in for the Klaviyo Android SDK's analytics model (com.klaviyo.analytics.model.EventMetric):
 * the metric (event name) of an event, with the two standard metrics the app names and custom ones.
 */
package com.klaviyo.analytics.model

/**
 * Lacks the SDK's other standard metrics.
 */
sealed class EventMetric(name: String) : Keyword(name) {

    object VIEWED_PRODUCT : EventMetric("Viewed Product")

    object STARTED_CHECKOUT : EventMetric("Started Checkout")

    class CUSTOM(name: String) : EventMetric(name)
}
