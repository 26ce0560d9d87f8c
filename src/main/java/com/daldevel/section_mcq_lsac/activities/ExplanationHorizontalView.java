/*
 * Controls a row of three explanation boxes, looked up by id inside the given LinearLayout and
 * each wrapped in an ExplanationTypeBox. configureWithExplanationTypes stores the delegate and
 * fills the boxes in list order. The click listeners are registered once in the constructor and
 * forward the tapped box's current type to whatever delegate is stored at that moment. A tap made
 * before any configuration does nothing.
 */
package com.daldevel.section_mcq_lsac.activities;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldevel.R;
import com.daldevel.section_download_manager.util.ReviewExplanationType;

import java.util.List;

public class ExplanationHorizontalView {
    LinearLayout contentView;

    ExplanationTypeBox explanation1;
    ExplanationTypeBox explanation2;
    ExplanationTypeBox explanation3;

    /**
     * Null until configureWithExplanationTypes runs, so taps made earlier are ignored by the
     * listeners.
     */
    ExplanationBoxDelegate delegate;


    public ExplanationHorizontalView(LinearLayout contentView) {
        this.contentView = contentView;

        // The view lookups use fixed ids inside contentView, and the casts assume the layout
        // declares those exact view types.
        explanation1 = new ExplanationTypeBox((RelativeLayout) contentView.findViewById(R.id.explanation_box_1),
                (RelativeLayout) contentView.findViewById(R.id.explanation_top_parent_1),
                (ImageView) contentView.findViewById(R.id.explanation_icon_1),
                (TextView) contentView.findViewById(R.id.explanation_title_1));

        explanation1.contentView.setOnClickListener(view -> {
            // activeType stays null until this box is configured, so an unconfigured box never
            // reaches the delegate.
            if (null != delegate && null != explanation1.activeType) {
                delegate.tappedExplanationType(explanation1.activeType);
            }
        });

        explanation2 = new ExplanationTypeBox((RelativeLayout) contentView.findViewById(R.id.explanation_box_2),
                (RelativeLayout) contentView.findViewById(R.id.explanation_top_parent_2),
                (ImageView) contentView.findViewById(R.id.explanation_icon_2),
                (TextView) contentView.findViewById(R.id.explanation_title_2));

        explanation2.contentView.setOnClickListener(view -> {
            if (null != delegate && null != explanation2.activeType) {
                delegate.tappedExplanationType(explanation2.activeType);
            }
        });

        explanation3 = new ExplanationTypeBox((RelativeLayout) contentView.findViewById(R.id.explanation_box_3),
                (RelativeLayout) contentView.findViewById(R.id.explanation_top_parent_3),
                (ImageView) contentView.findViewById(R.id.explanation_icon_3),
                (TextView) contentView.findViewById(R.id.explanation_title_3));

        explanation3.contentView.setOnClickListener(view -> {
            if (null != delegate && null != explanation3.activeType) {
                delegate.tappedExplanationType(explanation3.activeType);
            }
        });
    }

    /**
     * Entries after the third are ignored; the delegate is replaced on every call.
     */
    public void configureWithExplanationTypes(Context context, List<ReviewExplanationType> explanationTypes, ExplanationBoxDelegate delegate) {
        this.delegate = delegate;

        // INVISIBLE keeps each hidden box's space in the layout, unlike GONE.
        explanation1.contentView.setVisibility(View.INVISIBLE);
        explanation2.contentView.setVisibility(View.INVISIBLE);
        explanation3.contentView.setVisibility(View.INVISIBLE);

        // For example, a two-item list configures boxes 1 and 2 with items 0 and 1 and leaves box
        // 3 invisible, still holding any activeType set earlier.
        if (!explanationTypes.isEmpty()) {
            explanation1.configureForExplanationType(context, explanationTypes.get(0));
            explanation1.contentView.setVisibility(View.VISIBLE);

            if (explanationTypes.size() > 1) {
                explanation2.configureForExplanationType(context, explanationTypes.get(1));
                explanation2.contentView.setVisibility(View.VISIBLE);

                if (explanationTypes.size() > 2) {
                    explanation3.configureForExplanationType(context, explanationTypes.get(2));
                    explanation3.contentView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
