/*
 * A private error callback that receives a Throwable and ignores it.
 */
package com.daldevel.section_mcq_lsac.activities

private object InitializeModelErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) { }
}
