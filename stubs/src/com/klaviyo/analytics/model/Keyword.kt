/*
 * Stand-in for the Klaviyo Android SDK's analytics model (com.klaviyo.analytics.model.Keyword):
 * the base of the profile keys, event keys and event metrics. Two keywords of the same kind
 * (profile key, event key or metric) are equal when they have the same name, so a CUSTOM key
 * made twice maps to one entry.
 */
package com.klaviyo.analytics.model

import java.io.Serializable

/**
 * ProfileKey.CUSTOM("first_name") thus equals FIRST_NAME, because both have the superclass
 * ProfileKey.
 */
abstract class Keyword(val name: String) : Serializable {

    override fun toString(): String = name

    override fun equals(other: Any?): Boolean =
        other is Keyword && other.javaClass.superclass == javaClass.superclass && other.name == name

    override fun hashCode(): Int = name.hashCode()
}
