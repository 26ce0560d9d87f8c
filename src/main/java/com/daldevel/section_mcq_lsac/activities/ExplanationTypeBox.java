/*
 * Holds the views of one explanation box and the type it currently shows. Configuring it sets the
 * background, icon and title from that type, and records the type so click handlers can read it.
 */
package com.daldevel.section_mcq_lsac.activities;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldevel.section_download_manager.util.ReviewExplanationType;

class ExplanationTypeBox {
    RelativeLayout contentView;

    RelativeLayout topParent;
    ImageView imageIcon;
    TextView explanationTitle;

    /**
     * Null until configureForExplanationType runs; ExplanationHorizontalView's click listeners
     * read it.
     */
    ReviewExplanationType activeType;

    public ExplanationTypeBox(RelativeLayout contentView, RelativeLayout topParent, ImageView imageIcon, TextView explanationTitle) {
        this.contentView = contentView;
        this.topParent = topParent;
        this.imageIcon = imageIcon;
        this.explanationTitle = explanationTitle;
    }

    public void configureForExplanationType(Context context, ReviewExplanationType explanationType) {
        this.activeType = explanationType;

        // The accent value is passed to getDrawable, so it must be a drawable resource id;
        // Context.getDrawable requires API 21.
        topParent.setBackground(context.getDrawable(explanationType.getAccentColor()));
        imageIcon.setImageDrawable(context.getDrawable(explanationType.getIconDrawable()));
        explanationTitle.setText(explanationType.getTitle());
    }
}
