/*
 * A private callback object taking no arguments whose invoke does nothing.
 */
package com.daldevel.section_mcq_lsac.activities

private object InitializeModelCompletion : () -> Unit {
    override fun invoke() { }
}
