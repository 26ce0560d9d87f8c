/*
 * Callback that receives the explanation type of whichever box was tapped.
 */
package com.daldevel.section_mcq_lsac.activities;

import com.daldevel.section_download_manager.util.ReviewExplanationType;

interface ExplanationBoxDelegate {
    void tappedExplanationType(ReviewExplanationType explanationType);
}
