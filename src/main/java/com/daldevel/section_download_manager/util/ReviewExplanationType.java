/*
 * Maps each kind of video-review explanation to a rounded background drawable, an icon drawable
 * and a display title.
 */
package com.daldevel.section_download_manager.util;

import com.daldevel.R;

public enum ReviewExplanationType {
    gameSetup,
    realTime,
    questionExpl,
    passageSummary,
    answerAnticipation;

    /**
     * answerAnticipation has no case and falls through to the logical-reasoning background, the
     * same as questionExpl; gameSetup and realTime share the light-blue one.
     */
    public int getAccentColor() {
        switch (this) {
            case questionExpl:
                return R.drawable.logical_reasoning_section_rounded;
            case gameSetup:
            case realTime:
                return R.drawable.light_blue_section_rounded;
            case passageSummary:
                return R.drawable.teal_section_rounded;
        }
        return R.drawable.logical_reasoning_section_rounded;
    }

    /**
     * answerAnticipation falls through to the default and shares the question-explanation icon.
     */
    public int getIconDrawable() {
        switch (this) {
            case gameSetup:
                return R.drawable.video_review_game_setup;
            case realTime:
                return R.drawable.video_review_real_time;
            case questionExpl:
                return R.drawable.video_review_question_explanation;
            case passageSummary:
                return R.drawable.video_review_passage_summary;
        }
        return R.drawable.video_review_question_explanation;
    }

    /**
     * Every constant has a case here, so the empty string is never returned; answerAnticipation is
     * titled "Question Summary".
     */
    public String getTitle() {
        switch (this) {
            case gameSetup:
                return "Game Setup";
            case realTime:
                return "Real-Time";
            case questionExpl:
                return "Question Expl";
            case passageSummary:
                return "Passage Summary";
            case answerAnticipation:
                return "Question Summary";
        }
        return "";
    }
}
