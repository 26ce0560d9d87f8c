/*
 * Names the analytics events this package tracks, each paired with its display string;
 * eventMetric() returns that string, which trackKlaviyoEvent wraps as a custom metric.
 */
package com.daldevel

import com.klaviyo.analytics.model.EventMetric

enum class KlaviyoEvent(val rawValue: String) {
    registration("Registration"),
    login("Login"),
    viewedProductCategory("Viewed Product Category"),
    startedCheckout("Started Checkout"),
    placedOrder("Placed Order"),
    orderedProduct("Ordered Product"),
    lessonComplete("Lesson Complete"),
    moduleComplete("Module Complete");

    /**
     * Returns rawValue for every constant, so placedOrder yields "Placed Order".
     */
    fun eventMetric(): String {
        when (this) {
            viewedProductCategory -> EventMetric.VIEWED_PRODUCT.name
            startedCheckout -> EventMetric.STARTED_CHECKOUT.name
            else -> {}
        }
        return rawValue
    }
}
