/*
 * Decides whether a just-finished subcategory qualifies for an assignment-drop ad, works out the
 * score to show, and binds a chosen ad into its view. checkAdEligibility sends diagnostic
 * subcategories to a scaled-score lookup and all others to an attempt-threshold check followed by
 * a percentage calculation. Both paths return an empty AssignmentDropUIData when the subcategory
 * does not qualify, and otherwise a filled one holding the diagnostic flag, title, section colour
 * and score. setupAssignmentDropAdView then uses that data for the ad's text, the score label and
 * the click handling.
 */
package com.daldevel.section_ads.helper;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.R;
import com.daldevel.model.Flashcard;
import com.daldevel.section_ads.AdvertisementManager;
import com.daldevel.section_ads.model.UIConfigurationData;
import com.daldevel.section_ads.model.assignment_drop_ads.AssignmentDropAd;
import com.daldevel.section_ads.model.assignment_drop_ads.AssignmentDropUIData;
import com.daldevel.section_course_flow.helper.CourseViewHelper;
import com.daldevel.section_course_flow.model.SubCategory;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.section_mcq_lsac.helper.ReviewDbUtil;
import com.daldevel.section_mcq_lsac.model.QuestionInfo;
import com.daldevel.section_mcq_lsac.model.SessionData;
import com.daldevel.util.database.ActionActivityDbUtil;
import com.daldevel.util.database.DiagReviewActivityDbUtil;
import com.daldevel.util.database.FlashcardsDbUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class AssignmentDropAdHelper {
    /**
     * The view is revealed with an animation before its fields are filled. The title, subtitle and
     * button text all come from the ad, rendered from HTML against a UIConfigurationData.
     */
    public static void setupAssignmentDropAdView(Activity context, AssignmentDropAd assignmentDropAd, AssignmentDropUIData uiData, View assignmentDropAdView) {
        CourseViewHelper.showViewWithAnim(assignmentDropAdView);

        AppCompatTextView adTitle = (AppCompatTextView) assignmentDropAdView.findViewById(R.id.adTitle);
        AppCompatTextView adSubTitle = (AppCompatTextView) assignmentDropAdView.findViewById(R.id.adSub);
        AppCompatTextView adButtonTitle = (AppCompatTextView) assignmentDropAdView.findViewById(R.id.buttonText);
        View adButton = assignmentDropAdView.findViewById(R.id.buttonV);

        UIConfigurationData uiConfigurationData;
        // Only diagnostic drops pass the user's target score into the configuration.
        // Non-diagnostic drops pass null, so the ad text gets no target there.
        if (uiData.isDiagnostic()) {
            uiConfigurationData = new UIConfigurationData(uiData.getAssignmentTitle(), IntroManager.getUserTargetScoreInt(context));
        } else {
            uiConfigurationData = new UIConfigurationData(uiData.getAssignmentTitle(), null);
        }

        // Html.FROM_HTML_MODE_LEGACY exists only from API 24 onward.
        adTitle.setText(Html.fromHtml(assignmentDropAd.getTitle(uiConfigurationData), Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        adSubTitle.setText(Html.fromHtml(assignmentDropAd.getSubTitle(uiConfigurationData), Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        adButtonTitle.setText(Html.fromHtml(assignmentDropAd.getButtonTitle(uiConfigurationData), Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);

        AppCompatTextView scoreValText = (AppCompatTextView) assignmentDropAdView.findViewById(R.id.scoreVal);
        scoreValText.setTextColor(uiData.getSectionColor());
        // A diagnostic score is a scaled score and is shown bare, for example 152. Any other score
        // is a percentage, so 72 is shown as "72%".
        scoreValText.setText(uiData.getScore() + (uiData.isDiagnostic()?"":"%"));

        // The ad's own action runs before the interaction is logged.
        View.OnClickListener adClickListener = v -> {
            assignmentDropAd.getOnClickListener(context).onClick();
            AdvertisementManager.logAdInteraction(context, assignmentDropAd.getAlertID(), assignmentDropAd.getAdType());
        };


        // On tablets only the button responds to taps. On phones the whole card does.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            adButton.setOnClickListener(adClickListener);
        } else {
            assignmentDropAdView.setOnClickListener(adClickListener);
        }


        // Dismissing only hides the view with an animation and logs nothing.
        assignmentDropAdView.findViewById(R.id.dismissButton).setOnClickListener(v -> {
            CourseViewHelper.hideViewWithAnim(assignmentDropAdView);
        });
    }

    /**
     * Returns the empty default unless the app is not Barmax, the last subcategory is completed,
     * and both subCategory and context are non-null. A diagnostic subcategory additionally needs
     * isLastSessionDiagnosticCompleted.
     */
    public static AssignmentDropUIData checkAdEligibility(Context context, SubCategory subCategory, boolean isLastSubCategoryCompleted, boolean isLastSessionDiagnosticCompleted) {
        AssignmentDropUIData dropUIData = new AssignmentDropUIData();
        // Check For TestMax
        // Check Conditions for aborting
        if (!MainActivity.sIsBarmax) {

            // Check if any session is completed
            if (isLastSubCategoryCompleted && subCategory != null && context != null) {

                if (subCategory.isDiagnostic()) {
                    if (isLastSessionDiagnosticCompleted) {
                        dropUIData = checkDiagnosticAttemptedThreshold(context, subCategory);
                    }
                } else {
                    dropUIData = checkAssignmentAttemptedThreshold(context, subCategory);
                }
            }
        }

        return dropUIData;
    }

    /**
     * Only the first completed session returned by the query is scored. If there are no sessions,
     * or that session has no scaled score, the empty default is returned.
     */
    private static AssignmentDropUIData checkDiagnosticAttemptedThreshold(Context context, SubCategory lastCompletedSubCategory) {
        AssignmentDropUIData dropUIData = new AssignmentDropUIData();

        List<HashMap<String, Object>> allSubCategories = ActionActivityDbUtil.getAllDataRelatedSubCategoryByIdOrName(context, lastCompletedSubCategory, null);

        List<HashMap<String, Object>> sessionsCompleted = DiagReviewActivityDbUtil.getAllSessionIds(context, lastCompletedSubCategory, allSubCategories);

        if (sessionsCompleted.size() == 0) {
            return dropUIData;
        }

        Integer examType = DiagReviewActivityDbUtil.getFlexExamMenuID(context, lastCompletedSubCategory.getMenuText());

        String sessionKey = "KEY_SESSION_ID";

        HashMap<String, Object> sessionData = sessionsCompleted.get(0);
        List<HashMap<String, Object>> sessionDataList = Collections.singletonList(sessionData);

        HashMap<Integer, Integer> scaledScoreData = DiagReviewActivityDbUtil.calculateScaledScoresForEverySession(context, sessionDataList, allSubCategories, lastCompletedSubCategory.getID(), examType);

        // The session id is read under KEY_SESSION_ID. If it is absent, HashMap.get(null) gives
        // null here, which leads to the empty result.
        Integer scaledScore = scaledScoreData.get((Integer) sessionData.get(sessionKey));

        if(scaledScore != null) {
            dropUIData = new AssignmentDropUIData(true, lastCompletedSubCategory.getMenuText(), lastCompletedSubCategory.getSectionColor(), scaledScore);
        }

        return dropUIData;
    }

    /**
     * Works in two passes. First it checks whether any attempted section crosses the threshold,
     * and only then does it compute the combined percentage correct across all of those sections.
     */
    private static AssignmentDropUIData checkAssignmentAttemptedThreshold(Context context, SubCategory lastCompletedSubCategory) {
        AssignmentDropUIData dropUIData = new AssignmentDropUIData();

        // These section types limit which recent activity rows the query returns.
        ArrayList<String> sessionOptions = new ArrayList<>();
        sessionOptions.add("Flash Card");
        sessionOptions.add("Reading Comp");
        sessionOptions.add("Logical Reasoning");
        sessionOptions.add("Logic Games");

        List<HashMap<String, Object>> allSectionsRecentlyAttempted = ActionActivityDbUtil.getAllDataRelatedSubCategoryByIdOrName(context, lastCompletedSubCategory, null, sessionOptions);

        boolean isEligible = false;

        // A row counts if it has more than 10 finished questions or at least 40% done. For
        // example, 8 of 20 gives 800/20 = 40 and qualifies, while 7 of 20 gives 35 and does not. A
        // row whose values are missing or of another type throws, and the catch skips it.
        for(HashMap<String, Object> section: allSectionsRecentlyAttempted) {
            try {
                int finishedQuestions = (int) section.get("FINISHED_QUESTIONS");
                int totalQuestions = (int) section.get("total_questions");

                // Check For Threshold
                // Threshold to be - questions Attempted > 10 or 40% of questions
                if (finishedQuestions > 10 || (totalQuestions != 0 && (finishedQuestions * 100 / totalQuestions >= 40))) {
                    // Choose this category
                    isEligible = true;
                    break;
                }
            }catch(Exception e){} // Do nothing
        }

        if(isEligible) {
            // Calculate Percentages
            HashSet<Integer> givenAnswersIds = new HashSet<>();
            HashSet<Integer> givenAnswersFlashcards = new HashSet<>();
            HashSet<Integer> allQuestionIds = new HashSet<>();
            HashSet<Integer> allFlashcardIds = new HashSet<>();
            for(HashMap<String, Object> section: allSectionsRecentlyAttempted) {
                try{
                    int sessionId = (int) section.get("id");
                    String sectionName = (String) section.get("name");
                    String sectionType = (String) section.get("section_type");
                    // Get Answers And Questions for parsing percentage
                    if(TextUtils.isEmpty(sectionType)) {
                        continue;
                    }

                    // For flashcards, only answered cards are fetched, and a given answer of 1 is
                    // what gets counted as correct.
                    if(sectionType.equals("Flash Card")) {
                        List<Flashcard> flashcards = FlashcardsDbUtil.getFlashCardsForAction(context, sessionId, sectionName, FlashcardsDbUtil.FlashcardFilter.ANSWERED_ONLY);

                        for(Flashcard flashcard : flashcards) {
                            if(flashcard.mGivenAnswer != null && flashcard.mGivenAnswer == 1) {
                                givenAnswersFlashcards.add(flashcard.mID);
                            }

                            allFlashcardIds.add(flashcard.mID);
                        }
                    } else {
                        // Every other section type is scored from its answered questions in the
                        // review data.
                        List<SessionData> sessionDataList = ReviewDbUtil.getDataForSessionIds(context, sessionId, sectionType);

                        for(SessionData sessionData : sessionDataList) {
                            List<QuestionInfo> reviewData = sessionData.getAnsweredQuestions();

                            for(QuestionInfo questionInfo: reviewData) {
                                int questionID = questionInfo.getIDQuestion();
                                allQuestionIds.add(questionID);

                                if(questionInfo.isAnsweredCorrectly()) {
                                    givenAnswersIds.add(questionID);
                                }
                            }
                        }
                    }
                }catch(Exception e){}
            }

            // Questions and flashcards are pooled together. For example, 6 questions with 4
            // correct plus 4 flashcards with 2 correct gives 6*100/10 = 60.
            int numberOfQuestionsAttempted = allQuestionIds.size() + allFlashcardIds.size();
            int correctQuestions = givenAnswersIds.size() + givenAnswersFlashcards.size();

            // This guard prevents a division by zero when every row was skipped or had no answers.
            if(numberOfQuestionsAttempted == 0) {
                return dropUIData;
            }

            int percentageCompleted = (correctQuestions * 100)/(numberOfQuestionsAttempted);

            dropUIData = new AssignmentDropUIData(false, lastCompletedSubCategory.getMenuText(), lastCompletedSubCategory.getSectionColor(), percentageCompleted);
        }
        return dropUIData;
    }
}
