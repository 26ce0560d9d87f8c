/*
 * A callback object taking no arguments whose invoke does nothing.
 */
package com.daldevel.section_mcq_lsac.activities

internal object FireTimerTimerObservable : () -> Unit {
    override fun invoke() { }
}
