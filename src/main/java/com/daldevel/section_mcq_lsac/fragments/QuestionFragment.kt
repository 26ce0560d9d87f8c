/*
 * Shows one multiple-choice question from a passage held in the shared view model, and lets the
 * user select, eliminate, flag and highlight its answer options A to E. onCreate reads the passage
 * and question indexes from the arguments and inflates the binding. onCreateView looks up the
 * question and renders it in one of two ways: review rendering shows explanations, colors the
 * correct and submitted answers and removes tap handlers, while test rendering wires tap handlers
 * and restores the current selection. Selection, elimination, flags and highlights are written
 * straight into the question and answer container objects reached through the activity-scoped view
 * model. The activity pushes setting changes in through notifyToggleSettingChanged, and the
 * fragment calls back into the activity to move pages, reload navigation or switch sections.
 */
package com.daldevel.section_mcq_lsac.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.like.LikeButton
import com.like.OnLikeListener
import com.daldevel.R
import com.daldevel.databinding.FragmentQuestionBinding
import com.daldevel.section_mcq_lsac.activities.McqLsacActivity
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel.LineSpacingOptions
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel.SettingsOptions
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel.StudyModes
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel.TextSizeOptions
import com.daldevel.view.popup.PopUpController
import com.daldevel.view.popup.views.PopUpButton
import com.daldevel.view.popup.views.PopUpButtonGroup
import com.daldevel.view.popup.views.PopUpHeader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Expects to be hosted by McqLsacActivity, because onCreate and the popup callbacks cast the
 * activity to that type without checking.
 */
class QuestionFragment : Fragment() {

    /**
     * Index of this question inside its passage's questions list, read from the "innerPosition"
     * argument; it stays 0 when no arguments were supplied.
     */
    private var innerPosition: Int = 0
    /**
     * Index into model.currentSectionArray; the element found there is cast to PassageContainer to
     * reach its questions.
     */
    private var outerPosition: Int = 0
    private val TAG = this.javaClass.simpleName
    /**
     * Assigned only in onCreateView, and only when the lookup succeeds; every handler reads and
     * writes this same object, so changes land directly in the view model's data.
     */
    lateinit var question: McqLsacViewModel.QuestionContainer
    /**
     * Inflated in onCreate rather than in onCreateView, so the same binding and root are returned
     * by onCreateView and used by every helper.
     */
    lateinit var binding: FragmentQuestionBinding
    /**
     * Suffix for an option's contentDescription, telling a screen reader the option can be chosen.
     */
    private val TAP_TO_SELECT = ". Tap to select this answer option."
    /**
     * Suffix for an option's contentDescription once that option is the current selection.
     */
    private val ALREADY_SELECTED = ". You have selected this option."
    /**
     * Typed reference to the host, used mainly to replace the single popup it keeps in mPopUp.
     */
    lateinit var mActivity: McqLsacActivity

    /**
     * Obtained with the activity as owner, so every QuestionFragment in the same activity shares
     * this instance and its section data.
     */
    lateinit var model: McqLsacViewModel

    /**
     * Fetches the model and host before super.onCreate and inflates the binding, so all three
     * exist before onCreateView runs; missing arguments leave both positions at 0 and only log an
     * error.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        model = ViewModelProviders.of(requireActivity()).get(McqLsacViewModel::class.java)
        mActivity = activity as McqLsacActivity
        binding = FragmentQuestionBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            innerPosition = requireArguments().getInt("innerPosition")
            outerPosition = requireArguments().getInt("outerPosition")
        } else {
            Log.e(TAG, "null")
        }
    }

    /**
     * Builds the question page in a fixed order: look up the question, fill in the question text,
     * pick review or test rendering, restore eliminations, attach highlight listeners, then apply
     * the current display settings.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This root is passed as the view argument to every helper, because the fragment's own
        // view property is not yet set while onCreateView runs.
        val scrollView = binding.root
        // Any failure here, such as an out-of-range index or a section entry that is not a
        // PassageContainer, returns the bare layout with no question bound and no listeners
        // attached.
        try {
            question =
                ((model.currentSectionArray[outerPosition]) as McqLsacViewModel.PassageContainer).questions[innerPosition]
        } catch (e: Exception) {
            return scrollView
        }

        // Displayed numbers are 1-based: innerPosition 0 shows "1." and is read aloud as "Question
        // 1.".
        binding.questionIndex.text = "${innerPosition + 1}."
        binding.questionText.setInitialText(question.questionText)
        // Built after setInitialText, so the description includes the question text exactly as it
        // was set on the view.
        binding.questionText.contentDescription = "Question ${innerPosition + 1}. " + binding.questionText.text
        binding.questionText.setInitialHighlights(question.highlightJSON)

        // Pairs each option's text view with its own collapse button.
        binding.optionAText.setToggleController(binding.collapseAButton, inflater)
        binding.optionBText.setToggleController(binding.collapseBButton, inflater)
        binding.optionCText.setToggleController(binding.collapseCButton, inflater)
        binding.optionDText.setToggleController(binding.collapseDButton, inflater)
        binding.optionEText.setToggleController(binding.collapseEButton, inflater)

        // Restores the flag from the question, so flags set earlier survive the page being
        // rebuilt.
        binding.flagButton.isLiked = question.flagged
        // Review rendering applies in review mode, or in study mode once a letter has been chosen.
        // For example, study mode with selectedLetter "C" renders as review, while study mode with
        // selectedLetter "" renders as a test.
        val reviewing = model.isReviewMode ||
            (model.mStudyMode == McqLsacViewModel.StudyModes.studyMode && question.selectedLetter != "")
        if (reviewing) {
            setAsReviewMode(scrollView)
            // In review the flag is only shown; the listener that writes question.flagged is
            // attached in the test branch alone.
            binding.flagButton.isEnabled = false
        } else {
            setAsTest(scrollView)
            // Toggling the flag writes straight into the shared question, with no other
            // bookkeeping.
            binding.flagButton.setOnLikeListener(object : OnLikeListener {
                override fun liked(likeButton: LikeButton) {
                    question.flagged = true
                }

                override fun unLiked(likeButton: LikeButton) {
                    question.flagged = false
                }
            })
        }

        /*** Load eliminations ***/
        if (question.answers.containsKey("A")) {
            // Runs after the mode rendering, so elimination styling overrides it for these
            // options. initialLoad true forces the eliminated look instead of toggling and leaves
            // the selection alone. In review, the correct option is never greyed, so its result
            // coloring stays visible.
            if (question.answers["A"]!!.isEliminated && !(reviewing && question.correctAnswerLetter == "A")) {
                setEliminated("A", scrollView, true)
            }
        }
        if (question.answers.containsKey("B")) {
            if (question.answers["B"]!!.isEliminated && !(reviewing && question.correctAnswerLetter == "B")) {
                setEliminated("B", scrollView, true)
            }
        }
        if (question.answers.containsKey("C")) {
            if (question.answers["C"]!!.isEliminated && !(reviewing && question.correctAnswerLetter == "C")) {
                setEliminated("C", scrollView, true)
            }
        }
        if (question.answers.containsKey("D")) {
            if (question.answers["D"]!!.isEliminated && !(reviewing && question.correctAnswerLetter == "D")) {
                setEliminated("D", scrollView, true)
            }
        }
        if (question.answers.containsKey("E")) {
            if (question.answers["E"]!!.isEliminated && !(reviewing && question.correctAnswerLetter == "E")) {
                setEliminated("E", scrollView, true)
            }
        }

        // Attached only after the initial text and highlights have been loaded onto each view.
        setHighlightListeners(scrollView, question)

        // Applies the current highlight, text size and line spacing settings once. The fresh root
        // is passed because notifyToggleSettingChanged otherwise falls back to the fragment's
        // view, which is still null here.
        notifyToggleSettingChanged(SettingsOptions.highlight, scrollView)
        notifyToggleSettingChanged(SettingsOptions.textSize, scrollView)
        notifyToggleSettingChanged(SettingsOptions.lineSpacing, scrollView)

        return scrollView

    }

    /**
     * Fills the five option views, with explanations appended when getExplanation is true, which
     * is the review case. Options A to D are always filled, a missing letter passing null to
     * setInitialText. E is filled only when present; otherwise its container and separator are
     * hidden.
     */
    private fun loadAnswerText(
        view: View,
        getExplanation: Boolean
    ) {
        binding.optionAText.setInitialText(question.answers["A"]?.answerTextCombined(getExplanation))
        // Each description is computed from the text the view now holds, so it must follow
        // setInitialText.
        binding.optionAText.contentDescription = "Answer A. " + binding.optionAText.text

        binding.optionBText.setInitialText(question.answers["B"]?.answerTextCombined(getExplanation))
        binding.optionBText.contentDescription = "Answer B. " + binding.optionBText.text

        binding.optionCText.setInitialText(question.answers["C"]?.answerTextCombined(getExplanation))
        binding.optionCText.contentDescription = "Answer C. " + binding.optionCText.text

        binding.optionDText.setInitialText(question.answers["D"]?.answerTextCombined(getExplanation))
        binding.optionDText.contentDescription = "Answer D. " + binding.optionDText.text

        if (question.answers.containsKey("E")) {
            binding.optionEText.setInitialText(question.answers["E"]?.answerTextCombined(getExplanation))
            binding.optionEText.contentDescription = "Answer E. " + binding.optionEText.text
        } else {
            binding.optionEContainer.visibility = View.GONE
            binding.optionESeparator.visibility = View.GONE
        }

        // Stored highlights are applied after the texts are set; a missing answer passes null.
        binding.optionAText.setInitialHighlights(question.answers["A"]?.highlightJSON)
        binding.optionBText.setInitialHighlights(question.answers["B"]?.highlightJSON)
        binding.optionCText.setInitialHighlights(question.answers["C"]?.highlightJSON)
        binding.optionDText.setInitialHighlights(question.answers["D"]?.highlightJSON)
        binding.optionEText.setInitialHighlights(question.answers["E"]?.highlightJSON)
    }

    /**
     * Switches the page to its result view. It loads texts with explanations, expands every
     * option, hides the collapse toggles and drops all tap handlers, then colors the submitted and
     * correct answers. It is also called on an already-built view after a study-mode answer is
     * confirmed, or on a mode change.
     */
    private fun setAsReviewMode(view: View) {
        loadAnswerText(view, true)
        binding.optionAText.expand()
        binding.optionBText.expand()
        binding.optionCText.expand()
        binding.optionDText.expand()
        binding.optionEText.expand()
        // Called after expand() for each option, passing that option's collapse button and the
        // fragment's inflater.
        binding.optionAText.changeToggleButtonState(binding.collapseAButton, layoutInflater)
        binding.optionBText.changeToggleButtonState(binding.collapseBButton, layoutInflater)
        binding.optionCText.changeToggleButtonState(binding.collapseCButton, layoutInflater)
        binding.optionDText.changeToggleButtonState(binding.collapseDButton, layoutInflater)
        binding.optionEText.changeToggleButtonState(binding.collapseEButton, layoutInflater)
        binding.toggleContainerA.visibility = View.GONE
        binding.toggleContainerB.visibility = View.GONE
        binding.toggleContainerC.visibility = View.GONE
        binding.toggleContainerD.visibility = View.GONE
        binding.toggleContainerE.visibility = View.GONE

        // Clears handlers that setAsTest may have installed on this same view, so a reviewed
        // question can no longer be answered or have options eliminated.
        binding.optionAContainer.setOnClickListener(null)
        binding.optionBContainer.setOnClickListener(null)
        binding.optionCContainer.setOnClickListener(null)
        binding.optionDContainer.setOnClickListener(null)
        binding.optionEContainer.setOnClickListener(null)

        binding.eliminateAButton.setOnClickListener(null)
        binding.eliminateBButton.setOnClickListener(null)
        binding.eliminateCButton.setOnClickListener(null)
        binding.eliminateDButton.setOnClickListener(null)
        binding.eliminateEButton.setOnClickListener(null)

        binding.optionAText.setOnClickListener(null)
        binding.optionBText.setOnClickListener(null)
        binding.optionCText.setOnClickListener(null)
        binding.optionDText.setOnClickListener(null)
        binding.optionEText.setOnClickListener(null)

        /** If answered, get submitted answer */
        val correctAnswer = question.answers[question.correctAnswerLetter]
        // The submitted answer is found by matching answerID against submittedAnswerID, not by
        // selectedLetter; if several match, the last one iterated wins, and if none match it stays
        // null.
        var selectedAnswer: McqLsacViewModel.AnswerContainer? = null
        for (answer in question.answers) {
            if (answer.value.answerID == question.submittedAnswerID) {
                selectedAnswer = answer.value
            }
        }

        // Three outcomes. A correct submission paints that option green with white text. A wrong
        // submission paints it brick red with white text and marks the correct option with the
        // green-check icon on white. With no submission, only the correct option is marked. If
        // correctAnswerLetter has no entry in answers, nothing is colored.
        if (correctAnswer != null) {
            if (selectedAnswer != null) {
                if (selectedAnswer.answerID == correctAnswer.answerID) {

                    Log.e(TAG, "here")
                    setAnswerStateViewState(
                        view,
                        selectedAnswer.answerLetter,
                        view.resources.getColor(R.color.correctAnswerGreenBG),
                        view.resources.getColor(android.R.color.white),
                        view.resources.getDrawable(R.drawable.mc_correct),
                        ". You selected this answer option and it is correct."
                    )

                } else {
                    Log.e(TAG, "here 2")

                    setAnswerStateViewState(
                        view,
                        selectedAnswer.answerLetter,
                        view.resources.getColor(R.color.incorrectAnswerBrickBG),
                        view.resources.getColor(android.R.color.white),
                        view.resources.getDrawable(R.drawable.mc_incorrect),
                        ". You selected this answer option but it is not correct."
                    )

                    setAnswerStateViewState(
                        view,
                        correctAnswer.answerLetter,
                        view.resources.getColor(android.R.color.white),
                        view.resources.getColor(android.R.color.black),
                        view.resources.getDrawable(R.drawable.mc_correct_green),
                        ". You did not select this answer option but it is correct."
                    )
                }
            } else {
                // Nothing was submitted, so only the correct option is marked.
                setAnswerStateViewState(
                    view,
                    correctAnswer.answerLetter,
                    view.resources.getColor(android.R.color.white),
                    view.resources.getColor(android.R.color.black),
                    view.resources.getDrawable(R.drawable.mc_correct_green),
                    ". You did not select this answer option but it is correct."
                )
            }
        }
    }

    /**
     * Applies one visual state to a single option: container background, text color, index icon
     * and a spoken description. For example, "B" with ". You selected this answer option and it is
     * correct." yields "Answer B. " plus the text plus that sentence. Letters outside A to E are
     * ignored.
     */
    private fun setAnswerStateViewState(
        view: View,
        answerLetter: String,
        backgroundColor: Int,
        textColor: Int,
        indexIcon: Drawable,
        answerDescription: String
    ) {
        when (answerLetter) {
            "A" -> {
                binding.optionAContainer.setBackgroundColor(backgroundColor)
                binding.optionAText.setTextColor(textColor)
                binding.optionAIndex.setImageDrawable(indexIcon)
                binding.optionAText.contentDescription =
                    "Answer A. " + binding.optionAText.text + answerDescription
            }
            "B" -> {
                binding.optionBContainer.setBackgroundColor(backgroundColor)
                binding.optionBText.setTextColor(textColor)
                binding.optionBIndex.setImageDrawable(indexIcon)
                binding.optionBText.contentDescription =
                    "Answer B. " + binding.optionBText.text + answerDescription
            }
            "C" -> {
                binding.optionCContainer.setBackgroundColor(backgroundColor)
                binding.optionCText.setTextColor(textColor)
                binding.optionCIndex.setImageDrawable(indexIcon)
                binding.optionCText.contentDescription =
                    "Answer C. " + binding.optionCText.text + answerDescription
            }
            "D" -> {
                binding.optionDContainer.setBackgroundColor(backgroundColor)
                binding.optionDText.setTextColor(textColor)
                binding.optionDIndex.setImageDrawable(indexIcon)
                binding.optionDText.contentDescription =
                    "Answer D. " + binding.optionDText.text + answerDescription
            }
            "E" -> {
                binding.optionEContainer.setBackgroundColor(backgroundColor)
                binding.optionEText.setTextColor(textColor)
                binding.optionEIndex.setImageDrawable(indexIcon)
                binding.optionEText.contentDescription =
                    "Answer E. " + binding.optionEText.text + answerDescription
            }
        }
    }

    /**
     * Switches the page to its answering view. It loads texts without explanations, shows the
     * collapse toggles, installs tap handlers, resets all five options to the plain state, then
     * repaints the stored selection. Resetting first clears any review coloring left from earlier
     * rendering on the same view.
     */
    private fun setAsTest(view: View) {
        loadAnswerText(view, false)

        binding.toggleContainerA.visibility = View.VISIBLE
        binding.toggleContainerB.visibility = View.VISIBLE
        binding.toggleContainerC.visibility = View.VISIBLE
        binding.toggleContainerD.visibility = View.VISIBLE
        binding.toggleContainerE.visibility = View.VISIBLE

        // Each handler captures the root passed in here and hands it to processAnswerClick or
        // setEliminated.
        binding.optionAContainer.setOnClickListener { processAnswerClick("A", view) }
        binding.optionBContainer.setOnClickListener { processAnswerClick("B", view) }
        binding.optionCContainer.setOnClickListener { processAnswerClick("C", view) }
        binding.optionDContainer.setOnClickListener { processAnswerClick("D", view) }
        binding.optionEContainer.setOnClickListener { processAnswerClick("E", view) }
        // These calls use the default initialLoad of false, so each tap toggles the option's
        // elimination.
        binding.eliminateAButton.setOnClickListener { setEliminated("A", view) }
        binding.eliminateBButton.setOnClickListener { setEliminated("B", view) }
        binding.eliminateCButton.setOnClickListener { setEliminated("C", view) }
        binding.eliminateDButton.setOnClickListener { setEliminated("D", view) }
        binding.eliminateEButton.setOnClickListener { setEliminated("E", view) }
        // Taps on the text are forwarded to the container, so tapping anywhere on an option routes
        // through processAnswerClick.
        binding.optionAText.setOnClickListener { binding.optionAContainer.performClick() }
        binding.optionBText.setOnClickListener { binding.optionBContainer.performClick() }
        binding.optionCText.setOnClickListener { binding.optionCContainer.performClick() }
        binding.optionDText.setOnClickListener { binding.optionDContainer.performClick() }
        binding.optionEText.setOnClickListener { binding.optionEContainer.performClick() }

        /*** Unselect and clear previous selected answers ***/
        setAnswerStateViewState(
            view,
            "A",
            view.resources.getColor(android.R.color.white),
            view.resources.getColor(android.R.color.black),
            view.resources.getDrawable(R.drawable.mc_a),
            TAP_TO_SELECT
        )
        setAnswerStateViewState(
            view,
            "B",
            view.resources.getColor(android.R.color.white),
            view.resources.getColor(android.R.color.black),
            view.resources.getDrawable(R.drawable.mc_b),
            TAP_TO_SELECT
        )
        setAnswerStateViewState(
            view,
            "C",
            view.resources.getColor(android.R.color.white),
            view.resources.getColor(android.R.color.black),
            view.resources.getDrawable(R.drawable.mc_c),
            TAP_TO_SELECT
        )
        setAnswerStateViewState(
            view,
            "D",
            view.resources.getColor(android.R.color.white),
            view.resources.getColor(android.R.color.black),
            view.resources.getDrawable(R.drawable.mc_d),
            TAP_TO_SELECT
        )
        setAnswerStateViewState(
            view,
            "E",
            view.resources.getColor(android.R.color.white),
            view.resources.getColor(android.R.color.black),
            view.resources.getDrawable(R.drawable.mc_e),
            TAP_TO_SELECT
        )

        // if there was a selected answer, color it appropriately
        if ((question.selectedLetter != "" && !model.isReviewMode) || (
                    question.selectedLetter != "" && model.mStudyMode == McqLsacViewModel.StudyModes.testMode)
        ) {
            // initialLoad true makes setSelected only repaint the option; it does not write the
            // model, open the last-question popup or schedule a page move.
            setSelected(question.selectedLetter, view, true)
        }
    }

    /**
     * In study mode an answer is final, so the tap opens a confirmation popup first, and nothing
     * happens if the fragment has no context. On confirmation the letter is selected, the activity
     * reloads its navigation item and the page switches to review. In every other mode the letter
     * is selected immediately.
     */
    private fun processAnswerClick(answerLetter: String, view: View) {
        if (model.mStudyMode == StudyModes.studyMode) {
            val context = context
            if (context != null) {
                val header = PopUpHeader(
                    context,
                    R.drawable.popup_app_icon,
                    "Choose answer $answerLetter?",
                    null
                )

                val button0 = PopUpButton(
                    context,
                    PopUpButton.ButtonStyle.TransparentRoundedEnabled,
                    R.string.cancel,
                    PopUpButton.DISMISS_BUTTON_ACTION
                )

                val button1 = PopUpButton(
                    context,
                    PopUpButton.ButtonStyle.ColoredRoundedEnabled,
                    R.string.yes,
                    { popUp, v ->
                        popUp?.dismissPopUp()
                        // setSelected runs before setAsReviewMode so that submittedAnswerID is
                        // already stored when the review rendering looks up the submitted answer.
                        setSelected(answerLetter, view)
                        (activity as McqLsacActivity).reloadCurrentNavigationItem()
                        setAsReviewMode(view)
                    }
                )

                val buttonGroup = PopUpButtonGroup(
                    context,
                    PopUpButtonGroup.ButtonOrientation.Horizontal,
                    button0,
                    button1
                )

                // The activity holds one popup at a time; any open one is dismissed before the new
                // one replaces it.
                mActivity.mPopUp?.dismiss()
                mActivity.mPopUp =
                    PopUpController(context, header, null, buttonGroup, null).createPopUp(true)
            }
        } else {
            setSelected(answerLetter, view)
        }
    }

    /**
     * Toggles elimination for one letter. initialLoad forces it on instead. For example, tapping
     * eliminate on a B that is already eliminated sets the flag false and restores black text and
     * the plain mc_b icon. A letter with no answer entry, or a null view, changes nothing.
     */
    private fun setEliminated(modifiedLetter: String, view: View?, initialLoad: Boolean = false) {

        if (view == null) {
            Log.e(TAG, "view null")
            return
        }

        if (question.answers[modifiedLetter] == null) {
            return
        }

        var eliminate = true
        // Only user taps can un-eliminate; during initial load the stored flag is known to be
        // true, so forcing it on keeps it true.
        if (!initialLoad && question.answers[modifiedLetter]!!.isEliminated) {
            eliminate = false
        }

        question.answers[modifiedLetter]!!.isEliminated = eliminate

        // Eliminating the selected option clears selectedLetter only; submittedAnswerID is not
        // changed here. Initial load never touches the selection.
        if (question.selectedLetter == modifiedLetter && eliminate && !initialLoad) {
            question.selectedLetter = ""
        }

        // Eliminated options get a transparent background, veryLightPink text and the eliminated
        // icon; restoring gives the plain unselected look, never the selected one.
        if (modifiedLetter == "A") {
            if (eliminate) {
                binding.optionAContainer.setBackgroundColor(resources.getColor(android.R.color.transparent))
                binding.optionAText.setTextColor(resources.getColor(R.color.veryLightPink))
                binding.optionAIndex.setImageDrawable(resources.getDrawable(R.drawable.mc_a_eliminated))
            } else {
                binding.optionAContainer.setBackgroundColor(resources.getColor(android.R.color.transparent))
                binding.optionAText.setTextColor(resources.getColor(android.R.color.black))
                binding.optionAIndex.setImageDrawable(resources.getDrawable(R.drawable.mc_a))
            }
        }
        if (modifiedLetter == "B") {
            if (eliminate) {
                binding.optionBContainer.setBackgroundColor(resources.getColor(android.R.color.transparent))
                binding.optionBText.setTextColor(resources.getColor(R.color.veryLightPink))
                binding.optionBIndex.setImageDrawable(resources.getDrawable(R.drawable.mc_b_eliminated))
            } else {
                binding.optionBContainer.setBackgroundColor(resources.getColor(android.R.color.transparent))
                binding.optionBText.setTextColor(resources.getColor(android.R.color.black))
                binding.optionBIndex.setImageDrawable(resources.getDrawable(R.drawable.mc_b))
            }
        }
        if (modifiedLetter == "C") {
            if (eliminate) {
                binding.optionCContainer.setBackgroundColor(resources.getColor(android.R.color.transparent))
                binding.optionCText.setTextColor(resources.getColor(R.color.veryLightPink))
                binding.optionCIndex.setImageDrawable(resources.getDrawable(R.drawable.mc_c_eliminated))
            } else {
                binding.optionCContainer.setBackgroundColor(resources.getColor(android.R.color.transparent))
                binding.optionCText.setTextColor(resources.getColor(android.R.color.black))
                binding.optionCIndex.setImageDrawable(resources.getDrawable(R.drawable.mc_c))
            }
        }
        if (modifiedLetter == "D") {
            if (eliminate) {
                binding.optionDContainer.setBackgroundColor(resources.getColor(android.R.color.transparent))
                binding.optionDText.setTextColor(resources.getColor(R.color.veryLightPink))
                binding.optionDIndex.setImageDrawable(resources.getDrawable(R.drawable.mc_d_eliminated))
            } else {
                binding.optionDContainer.setBackgroundColor(resources.getColor(android.R.color.transparent))
                binding.optionDText.setTextColor(resources.getColor(android.R.color.black))
                binding.optionDIndex.setImageDrawable(resources.getDrawable(R.drawable.mc_d))
            }
        }
        if (modifiedLetter == "E") {
            if (eliminate) {
                binding.optionEContainer.setBackgroundColor(resources.getColor(android.R.color.transparent))
                binding.optionEText.setTextColor(resources.getColor(R.color.veryLightPink))
                binding.optionEIndex.setImageDrawable(resources.getDrawable(R.drawable.mc_e_eliminated))
            } else {
                binding.optionEContainer.setBackgroundColor(resources.getColor(android.R.color.transparent))
                binding.optionEText.setTextColor(resources.getColor(android.R.color.black))
                binding.optionEIndex.setImageDrawable(resources.getDrawable(R.drawable.mc_e))
            }
        }
    }

    /**
     * Handles choosing a letter. Re-tapping the current letter deselects it, but only in exam
     * mode. A new letter repaints the old and new options, clears elimination on the new one and
     * stores the choice. On the flat last question it may offer to finish, then schedules a move
     * to the next page. With initialLoad, only repainting happens and the model is left unchanged.
     */
    private fun setSelected(selectedLetter: String, view: View?, initialLoad: Boolean = false) {

        if (view == null) {
            Log.e(TAG, "view null")
            return
        }

        // Any user choice sets this model flag, including a re-tap that changes nothing.
        if (!initialLoad) {
            model.atLeastOneQuestionAnswered = true
        }

        // Outside exam mode, re-tapping the selected letter does nothing at all, not even a page
        // move. In exam mode only selectedLetter is cleared.
        if (selectedLetter == question.selectedLetter && !initialLoad) {
            if (model.isExam) {
                setSelectedOption(selectedLetter, false, view)
                question.selectedLetter = ""
            }

        } else {
            // The previous selection is unpainted first; when selectedLetter is "" no letter
            // matches and nothing is repainted.
            setSelectedOption(question.selectedLetter, false, view)
            // Choosing an eliminated option un-eliminates it: the flag flips from true to false,
            // and the selected styling painted next replaces the greyed look.
            if (question.answers[selectedLetter] != null && question.answers[selectedLetter]!!.isEliminated) {
                question.answers[selectedLetter]!!.isEliminated =
                    !question.answers[selectedLetter]!!.isEliminated
            }
            setSelectedOption(selectedLetter, true, view)


            if (!initialLoad) {
                // Requires the letter to exist in answers; the non-null assertion throws a
                // NullPointerException otherwise.
                question.selectedLetter = selectedLetter
                question.submittedAnswerID = question.answers[selectedLetter]!!.answerID
            }

            if (!initialLoad) {
                // twoToOneMap turns the (passage, question) pair into a flat question index, and
                // countFromZero is the last such index. For example, with 25 questions the last
                // index is 24, so answering it while numQuestionsAnsweredInSection is not 25 opens
                // the popup.
                val currQuestionIndex = model.twoToOneMap[Pair(outerPosition, innerPosition)]
                val countFromZero = model.totalQuestions - 1

                // Last question answered while others are still open: offer to finish
                if (currQuestionIndex != null && currQuestionIndex == countFromZero
                    && (model.totalQuestions != model.numQuestionsAnsweredInSection)
                ) {
                    Log.e(TAG, "total: " + model.totalQuestions + " answered: " + model.numQuestionsAnsweredInSection)
                    // Any exception thrown while building the popup is swallowed, so the delayed
                    // page move below is still scheduled.
                    try {

                        context?.let { nullableContext ->

                            var orientation = PopUpButtonGroup.ButtonOrientation.Horizontal
                            // These defaults apply outside full-exam mode. In a full exam, the
                            // final section switches to a vertical layout with the complete_exam
                            // button, and earlier sections use next_section with
                            // message_answered_last_question.
                            var buttonText = R.string.submit
                            var messageText = R.string.message_answered_last_question_last_section

                            if (model.mIsFullExam) {
                                if (model.currentSectionIndex == model.sectionIDs.size - 1) {
                                    orientation = PopUpButtonGroup.ButtonOrientation.Vertical
                                    buttonText = R.string.complete_exam
                                } else {
                                    orientation = PopUpButtonGroup.ButtonOrientation.Horizontal
                                    buttonText = R.string.next_section
                                    messageText = R.string.message_answered_last_question
                                }
                            }

                            val header = PopUpHeader(
                                nullableContext,
                                R.drawable.popup_caution,
                                R.string.last_question,
                                messageText
                            )

                            val button0 = PopUpButton(
                                nullableContext,
                                PopUpButton.ButtonStyle.TransparentRoundedEnabled,
                                R.string.dialog_button_pos,
                                PopUpButton.DISMISS_BUTTON_ACTION
                            )

                            // Every variant of the confirm button dismisses the popup and calls
                            // switchSections on the activity.
                            val button1 = PopUpButton(
                                nullableContext,
                                PopUpButton.ButtonStyle.ColoredRoundedEnabled,
                                buttonText
                            ) { popUp, v ->
                                popUp.dismissPopUp()
                                (activity as McqLsacActivity).switchSections()
                            }

                            val buttonGroup = PopUpButtonGroup(
                                nullableContext,
                                orientation,
                                button0,
                                button1
                            )

                            // Replaces any open popup with the last-question prompt, keeping one
                            // popup on the activity.
                            mActivity.mPopUp?.dismiss()
                            mActivity.mPopUp =
                                PopUpController(nullableContext, header, null, buttonGroup, null)
                                    .createPopUp(true)
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            // Runs only for a new selection, never for a deselect or an initial load. The page
            // move is delayed 250 ms on the io scheduler and delivered on the main thread, where
            // the activity's page change must run; it is scheduled even when the last-question
            // popup is shown.
            if (!initialLoad) {
                // Move on to the next page shortly after the answer is chosen
                Observable.just("once")
                    .delay(250, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = {},
                        onComplete = {},
                        onNext = {
                            (activity as McqLsacActivity).moveToNextPage(model.mStudyMode)
                        }
                    )
            }
        }
    }

    /**
     * Paints one letter as selected, with the highlighted background and selected icon, or as
     * plain, with a transparent background and normal icon. It also updates that option's spoken
     * description with ALREADY_SELECTED or TAP_TO_SELECT. An empty or unknown letter is a no-op,
     * which lets setSelected unpaint "no previous selection" safely. The view parameter is not
     * read.
     */
    private fun setSelectedOption(modifiedLetter: String, selected: Boolean, view: View?) {
        if (modifiedLetter == "A") {
            if (selected) {
                binding.optionAContainer.setBackgroundColor(resources.getColor(R.color.selectedAnswerBackground))
                binding.optionAText.setTextColor(resources.getColor(android.R.color.black))
                binding.optionAIndex.setImageDrawable(resources.getDrawable(R.drawable.mc_a_selected))
                binding.optionAText.contentDescription =
                    "Answer A." + binding.optionAText.text + ALREADY_SELECTED
            } else {
                binding.optionAContainer.setBackgroundColor(resources.getColor(android.R.color.transparent))
                binding.optionAText.setTextColor(resources.getColor(android.R.color.black))
                binding.optionAIndex.setImageDrawable(resources.getDrawable(R.drawable.mc_a))
                binding.optionAText.contentDescription =
                    "Answer A." + binding.optionAText.text + TAP_TO_SELECT
            }
        }
        if (modifiedLetter == "B") {
            if (selected) {
                binding.optionBContainer.setBackgroundColor(resources.getColor(R.color.selectedAnswerBackground))
                binding.optionBText.setTextColor(resources.getColor(android.R.color.black))
                binding.optionBIndex.setImageDrawable(resources.getDrawable(R.drawable.mc_b_selected))
                binding.optionBText.contentDescription =
                    "Answer B." + binding.optionBText.text + ALREADY_SELECTED
            } else {
                binding.optionBContainer.setBackgroundColor(resources.getColor(android.R.color.transparent))
                binding.optionBText.setTextColor(resources.getColor(android.R.color.black))
                binding.optionBIndex.setImageDrawable(resources.getDrawable(R.drawable.mc_b))
                binding.optionBText.contentDescription =
                    "Answer B." + binding.optionBText.text + TAP_TO_SELECT
            }
        }
        if (modifiedLetter == "C") {
            if (selected) {
                binding.optionCContainer.setBackgroundColor(resources.getColor(R.color.selectedAnswerBackground))
                binding.optionCText.setTextColor(resources.getColor(android.R.color.black))
                binding.optionCIndex.setImageDrawable(resources.getDrawable(R.drawable.mc_c_selected))
                binding.optionCText.contentDescription =
                    "Answer C." + binding.optionCText.text + ALREADY_SELECTED
            } else {
                binding.optionCContainer.setBackgroundColor(resources.getColor(android.R.color.transparent))
                binding.optionCText.setTextColor(resources.getColor(android.R.color.black))
                binding.optionCIndex.setImageDrawable(resources.getDrawable(R.drawable.mc_c))
                binding.optionCText.contentDescription =
                    "Answer C." + binding.optionCText.text + TAP_TO_SELECT
            }
        }
        if (modifiedLetter == "D") {
            if (selected) {
                binding.optionDContainer.setBackgroundColor(resources.getColor(R.color.selectedAnswerBackground))
                binding.optionDText.setTextColor(resources.getColor(android.R.color.black))
                binding.optionDIndex.setImageDrawable(resources.getDrawable(R.drawable.mc_d_selected))
                binding.optionDText.contentDescription =
                    "Answer D." + binding.optionDText.text + ALREADY_SELECTED
            } else {
                binding.optionDContainer.setBackgroundColor(resources.getColor(android.R.color.transparent))
                binding.optionDText.setTextColor(resources.getColor(android.R.color.black))
                binding.optionDIndex.setImageDrawable(resources.getDrawable(R.drawable.mc_d))
                binding.optionDText.contentDescription =
                    "Answer D." + binding.optionDText.text + TAP_TO_SELECT
            }
        }
        if (modifiedLetter == "E") {
            if (selected) {
                binding.optionEContainer.setBackgroundColor(resources.getColor(R.color.selectedAnswerBackground))
                binding.optionEText.setTextColor(resources.getColor(android.R.color.black))
                binding.optionEIndex.setImageDrawable(resources.getDrawable(R.drawable.mc_e_selected))
                binding.optionEText.contentDescription =
                    "Answer E." + binding.optionEText.text + ALREADY_SELECTED
            } else {
                binding.optionEContainer.setBackgroundColor(resources.getColor(android.R.color.transparent))
                binding.optionEText.setTextColor(resources.getColor(android.R.color.black))
                binding.optionEIndex.setImageDrawable(resources.getDrawable(R.drawable.mc_e))
                binding.optionEText.contentDescription =
                    "Answer E." + binding.optionEText.text + TAP_TO_SELECT
            }
        }
    }

    /**
     * Entry point for display setting changes. sentView is used when given, otherwise the
     * fragment's current view; if both are null, for instance before onCreateView has returned,
     * the call returns without doing anything. Option types that are not listed are ignored.
     */
    fun notifyToggleSettingChanged(
        type: SettingsOptions,
        sentView: View? = null
    ) {
        val view = sentView ?: view ?: return
        when (type) {
            // Copies the model's highlighting flag and highlighting type onto the question text
            // and all five option texts.
            SettingsOptions.highlight -> {
                binding.questionText?.setHighlightingEnabled(model.highlightingEnabled)
                binding.optionAText?.setHighlightingEnabled(model.highlightingEnabled)
                binding.optionBText?.setHighlightingEnabled(model.highlightingEnabled)
                binding.optionCText?.setHighlightingEnabled(model.highlightingEnabled)
                binding.optionDText?.setHighlightingEnabled(model.highlightingEnabled)
                binding.optionEText?.setHighlightingEnabled(model.highlightingEnabled)

                binding.questionText?.setType(model.highlightingType)
                binding.optionAText?.setType(model.highlightingType)
                binding.optionBText?.setType(model.highlightingType)
                binding.optionCText?.setType(model.highlightingType)
                binding.optionDText?.setType(model.highlightingType)
                binding.optionEText?.setType(model.highlightingType)
            }
            SettingsOptions.textSize -> {
                // Maps the chosen size option to the model's matching value; any other option
                // leaves the current sizes unchanged.
                when (model.textSize) {
                    TextSizeOptions.small -> setTextSize(model.textSizeSmall, view)
                    TextSizeOptions.default_ -> setTextSize(model.textSizeDefault, view)
                    TextSizeOptions.large -> setTextSize(model.textSizeLarge, view)
                    TextSizeOptions.XL -> setTextSize(model.textSizeXL, view)
                    else -> {
                    }
                }

                // After resizing, each option's changeToggleViewVisibility is called with its
                // collapse button; the lineSpacing branch repeats this step.
                binding.optionAText.changeToggleViewVisibility(
                    binding.collapseAButton,
                    layoutInflater
                )
                binding.optionBText.changeToggleViewVisibility(
                    binding.collapseBButton,
                    layoutInflater
                )
                binding.optionCText.changeToggleViewVisibility(
                    binding.collapseCButton,
                    layoutInflater
                )
                binding.optionDText.changeToggleViewVisibility(
                    binding.collapseDButton,
                    layoutInflater
                )
                binding.optionEText.changeToggleViewVisibility(
                    binding.collapseEButton,
                    layoutInflater
                )
            }
            SettingsOptions.lineSpacing -> {
                // Maps the chosen spacing option to the model's matching value; any other option
                // leaves spacing unchanged.
                when (model.lineSpacing) {
                    LineSpacingOptions.default_ -> setLineSpacing(model.lineSpacingDefault, view)
                    LineSpacingOptions.medium -> setLineSpacing(model.lineSpacingMedium, view)
                    LineSpacingOptions.large -> setLineSpacing(model.lineSpacingLarge, view)
                    else -> {
                    }
                }

                binding.optionAText.changeToggleViewVisibility(
                    binding.collapseAButton,
                    layoutInflater
                )
                binding.optionBText.changeToggleViewVisibility(
                    binding.collapseBButton,
                    layoutInflater
                )
                binding.optionCText.changeToggleViewVisibility(
                    binding.collapseCButton,
                    layoutInflater
                )
                binding.optionDText.changeToggleViewVisibility(
                    binding.collapseDButton,
                    layoutInflater
                )
                binding.optionEText.changeToggleViewVisibility(
                    binding.collapseEButton,
                    layoutInflater
                )
            }
            // Re-renders the existing view for a mode change: study mode with a stored selection
            // goes to review, and anything else goes to test. Unlike onCreateView,
            // model.isReviewMode is not checked in this branch.
            SettingsOptions.modeChange -> {
                if (model.mStudyMode == McqLsacViewModel.StudyModes.studyMode && question.selectedLetter != "") {
                    setAsReviewMode(view)
                } else {
                    setAsTest(view)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Each callback writes the latest highlight data into the question or into the answer for that
     * letter; a letter missing from answers is skipped by the ?.let. The callbacks capture the
     * question parameter, which onCreateView passes as the field's value.
     */
    private fun setHighlightListeners(
        outerView: View,
        question: McqLsacViewModel.QuestionContainer
    ) {
        binding.questionText.onHighlightsChange = {
            question.highlightJSON = it
        }
        binding.optionAText.onHighlightsChange = {
            question.answers["A"]?.let { answer -> answer.highlightJSON = it }
        }
        binding.optionBText.onHighlightsChange = {
            question.answers["B"]?.let { answer -> answer.highlightJSON = it }
        }
        binding.optionCText.onHighlightsChange = {
            question.answers["C"]?.let { answer -> answer.highlightJSON = it }
        }
        binding.optionDText.onHighlightsChange = {
            question.answers["D"]?.let { answer -> answer.highlightJSON = it }
        }
        binding.optionEText.onHighlightsChange = {
            question.answers["E"]?.let { answer -> answer.highlightJSON = it }
        }
    }

    /**
     * The same pair of values goes to the question and all five options: the model's spacing
     * first, with a fixed 1f second, so only the first value differs between options. The view
     * parameter is not read.
     */
    private fun setLineSpacing(lineSpacing: Float, view: View?) {
        binding.questionText?.setLineSpacing(lineSpacing, 1f)
        binding.optionAText?.setLineSpacing(lineSpacing, 1f)
        binding.optionBText?.setLineSpacing(lineSpacing, 1f)
        binding.optionCText?.setLineSpacing(lineSpacing, 1f)
        binding.optionDText?.setLineSpacing(lineSpacing, 1f)
        binding.optionEText?.setLineSpacing(lineSpacing, 1f)
    }

    /**
     * Applies one size value from the model to the question text and all five options; the view
     * parameter is not read.
     */
    private fun setTextSize(textSize: Float, view: View?) {
        binding.questionText?.setTextSize(textSize)
        binding.optionAText?.setTextSize(textSize)
        binding.optionBText?.setTextSize(textSize)
        binding.optionCText?.setTextSize(textSize)
        binding.optionDText?.setTextSize(textSize)
        binding.optionEText?.setTextSize(textSize)
    }
}
