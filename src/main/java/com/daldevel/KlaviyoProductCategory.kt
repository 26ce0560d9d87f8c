/*
 * Product categories, each tied to a snake_case raw string.
 */
package com.daldevel

enum class KlaviyoProductCategory(val rawValue: String) {
    barTutoring("bar_tutoring"),
    lsatTutoring("lsat_tutoring"),
    barCourse("bar_course"),
    lsatCourse("lsat_course")
}
