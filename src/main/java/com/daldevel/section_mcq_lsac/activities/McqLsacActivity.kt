/*
 * Hosts a paged multiple-choice session. readFromIntent fills the shared McqLsacViewModel once,
 * getData loads on a computation thread, and afterModelInitialized then connects the ViewPager of
 * question groups and the horizontal navigation list to the model's two position maps. The model
 * stores the current position as a (page, inner index) pair. oneToTwoMap turns a flat navigation
 * index into that pair and twoToOneMap turns it back, so every move goes through
 * moveViewToPosition or onPageSelected to keep both views in step. Outside review mode a
 * one-second interval counts time per question and for the whole exam. switchSections advances
 * through sections, and finish returns review or submission results to the caller.
 */
package com.daldevel.section_mcq_lsac.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.like.LikeButton
import com.like.OnLikeListener
import com.daldevel.BaseActivity
import com.daldevel.R
import com.daldevel.VideoViewActivity
import com.daldevel.databinding.ActivityMcqLsacBinding
import com.daldevel.databinding.DialogMcqVideoBinding
import com.daldevel.section_download_manager.util.MediaHelper
import com.daldevel.section_download_manager.util.ReviewExplanationType
import com.daldevel.section_mcq_lsac.adapters.NavigationRecyclerAdapter
import com.daldevel.section_mcq_lsac.adapters.QuestionGroupPagerAdapter
import com.daldevel.section_mcq_lsac.custom_views.CooldownTimer
import com.daldevel.section_mcq_lsac.custom_views.MultiColorProgressCustomView
import com.daldevel.section_mcq_lsac.custom_views.ToolbarOptionsDialogue
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel
import com.daldevel.section_message_board.view.MessageBoardActivity
import com.daldevel.testMaxAPI.API
import com.daldevel.util.APILogManager
import com.daldevel.util.CommonUtils
import com.daldevel.util.DailyDrillsManager
import com.daldevel.util.MessageBoardManager
import com.daldevel.util.Utility
import com.daldevel.view.popup.PopUpController
import com.daldevel.view.popup.PopUpDialog
import com.daldevel.view.popup.views.PopUpButton
import com.daldevel.view.popup.views.PopUpButton.ButtonStyle
import com.daldevel.view.popup.views.PopUpButtonGroup
import com.daldevel.view.popup.views.PopUpHeader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Implements ExplanationBoxDelegate so the horizontal explanation strip can call
 * tappedExplanationType when the user picks a video type.
 */
class McqLsacActivity : BaseActivity(), ExplanationBoxDelegate {

    /**
     * Every key except STARRED_STATE_CHANGED is read in readFromIntent. STARRED_STATE_CHANGED is
     * the result key that finish sets in review mode.
     */
    companion object {
        /**
         * Holds a serializable map whose EXTRA_LIST entry is the list of section maps handed to
         * setSectionIDs.
         */
        const val EXTRA_DATA = "EXTRA_DATA"
        const val EXTRA_LIST = "EXTRA_LIST"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_TYPE = "EXTRA_TYPE"
        const val EXTRA_ID = "EXTRA_ID"
        const val EXTRA_SECTION_IN_VIEW = "EXTRA_SECTION_IN_VIEW"
        const val EXTRA_IS_EXAM = "EXTRA_IS_EXAM"
        const val EXTRA_IS_REVIEW = "EXTRA_IS_REVIEW"
        const val SESSION_ID = "SESSION_ID"
        const val CAT_ID_LIST = "CAT_ID_LIST"
        const val EXTRA_REVIEW_ANS_CAT_ID = "EXTRA_REVIEW_ANS_CAT_ID"
        const val IF_SB_CLICKED = "IF_SB_CLICKED"
        const val EXTRA_QUESTION_ID = "EXTRA_QUESTION_ID"
        const val EXTRA_TEST_MODE = "EXTRA_TEST_MODE"
        const val STARRED_STATE_CHANGED = "STARRED_STATE_CHANGED"
        const val EXTRA_IS_RESUMED = "EXTRA_IS_RESUMED"
        const val EXTRA_IS_FLEX_ATTEMPT = "EXTRA_IS_FLEX_ATTEMPT"

        /**
         * Process-wide flag. onResume sets it true only for a full exam outside review mode, and
         * MyObserver clears it on pause, stop and destroy, so it stays true only from that
         * onResume until the next pause.
         */
        @JvmStatic
        var sIsExamBeingTaken = false
    }

    private lateinit var binding: ActivityMcqLsacBinding
    /**
     * The popup currently shown. Each new timer or back-press popup dismisses the previous one
     * first, so they never stack.
     */
    var mPopUp: PopUpDialog? = null
    val TAG = javaClass.simpleName
    /**
     * Holds the one-second timer subscription so onDestroy can stop it.
     */
    private val compDisp = CompositeDisposable()
    /**
     * Overwritten from EXTRA_IS_EXAM in readFromIntent, so the default of true holds only when the
     * intent has no extras. logLastActiveEvent uses it to decide how the menu ID is attached.
     */
    var isExamOrExamSection = true

    /**
     * For exams, setupToolbar or setupTabletToolbar assigns this. For any session outside review,
     * setSecondaryToolbar assigns it. updateTimeLeft writes to it only after its review-mode
     * return, so review sessions never read it.
     */
    private lateinit var timerTextView: AppCompatTextView
    /**
     * Created only outside review mode in setSecondaryToolbar. For exams outside review that
     * method is skipped, so the view stays null.
     */
    private var multiColorProgressCustomView: MultiColorProgressCustomView? = null

    private lateinit var pagerAdapter: QuestionGroupPagerAdapter
    /**
     * Created in setupNavigation. afterModelInitialized, loadNextSection and notifyNavigation move
     * its selection to match positionInView.
     */
    lateinit var navigationAdapter: NavigationRecyclerAdapter

    /**
     * Null when the layout has no explanationParent, which is why every call on it is null-safe.
     */
    private var explanationHorizontalView: ExplanationHorizontalView? = null

    /**
     * Obtained from ViewModelProviders, so it survives configuration changes. Its initialized flag
     * tells onCreate whether to read the intent and load data, or to restore the retained state.
     */
    lateinit var model: McqLsacViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMcqLsacBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registers MyObserver so the static exam flag is cleared on pause, stop and destroy.
        lifecycle.addObserver(MyObserver())

        model = ViewModelProviders.of(this).get(McqLsacViewModel::class.java)

        // Only some layouts contain the explanation strip, so the binding exposes it as nullable.
        if (binding.explanationParent != null) {
            explanationHorizontalView = ExplanationHorizontalView(binding.explanationParent)
        }

        // After a recreation the retained model already holds the intent values, so the intent is
        // not read again.
        if (!model.initialized) readFromIntent()

        // The test/study swap button and the video explanation button are never shown together;
        // which one appears is chosen by Utility.isBarMax.
        if (Utility.isBarMax()) {
            binding.hotswapTestStudy.visibility = View.VISIBLE
            binding.btnVideoExplanation.visibility = View.GONE
        } else {
            binding.hotswapTestStudy.visibility = View.GONE
            binding.btnVideoExplanation.visibility = View.VISIBLE
        }
        // The isSplitMCQ resource selects the tablet layout with its XL views. The phone layout
        // uses the toolbarMCQHeader include instead, which is why many bindings here are
        // force-unwrapped.
        if (resources.getBoolean(R.bool.isSplitMCQ)) setupTabletToolbar()
        else setupToolbar()
        // Exams outside review get no secondary row. The star, difficulty dots, per-question timer
        // and questionInViewChanged listener are then never set up, and timerTextView comes from
        // the main toolbar.
        if (model.isExam && model.isReviewMode == false) {
            binding.reviewSubToolbarContainer.visibility = View.GONE
        } else {
            setSecondaryToolbar()
        }
        // The pager adapter must exist before setupNavigation and afterModelInitialized, because
        // both call it.
        initializeExplanationView()
        initializeAdapter()
        setupNavigation()


        // afterModelInitialized resets positionInView from defaultIndex or to (0, 0). On
        // recreation the retained position is therefore saved first, written back afterwards, and
        // the navigation highlight is moved to it. notifyNavigation throws when the pair has no
        // flat index, so that failure is swallowed.
        if (model.initialized) {
            val restoredPosition = model.positionInView
            afterModelInitialized()
            model.positionInView = restoredPosition
            try { notifyNavigation() } catch (e: Exception) { }
        } else {
            // On first launch loading runs asynchronously, and afterModelInitialized runs when it
            // finishes.
            initializeModel()
        }
    }

    override fun onResume() {
        super.onResume()
        // True only for a full exam outside review mode. MyObserver resets it as soon as the
        // activity pauses.
        sIsExamBeingTaken = !model.isReviewMode && model.mIsFullExam
    }

    /**
     * Wires the row under the toolbar: message board, mode swap, star, per-question timer with its
     * progress bar, and the video button. It also installs the questionInViewChanged listener that
     * refreshes this row.
     */
    private fun setSecondaryToolbar() {
        binding.btnMessageBoard.setOnClickListener {
            // The first element of the current section's (id, type) pair is passed to the message
            // board as the section ID.
            val sectionID: String =
                model.sectionIDs[model.currentSectionIndex].first.toString()
            MessageBoardActivity.startActivity(
                this,
                model.questionInView.questionID.toString(),
                "10", sectionID
            )
        }

        binding.hotswapTestStudy.setOnClickListener {
            // Flips between study and test mode. The image always shows the mode a tap would
            // switch to, which matches the rule readFromIntent uses for the initial icon.
            var currentState = model.mStudyMode
            if (currentState == McqLsacViewModel.StudyModes.studyMode) {
                model.mStudyMode = McqLsacViewModel.StudyModes.testMode
                binding.hotswapTestStudy.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.study_mode_blue
                    )
                )
                binding.hotswapTestStudy.setContentDescription("Study Mode. Tap here to switch to study mode.")
            } else {
                model.mStudyMode = McqLsacViewModel.StudyModes.studyMode
                binding.hotswapTestStudy.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.test_mode_blue
                    )
                )
                binding.hotswapTestStudy.setContentDescription("Test Mode. Tap here to switch to test mode.")
            }
            // Both the pages and the navigation items are redrawn so they reflect the new mode.
            pagerAdapter.notifyToggleSettingChanged(McqLsacViewModel.SettingsOptions.modeChange)
            navigationAdapter.notifyDataSetChanged()
        }


        // On tablets the title goes into titleTextXL; on phones it goes into the header's
        // titleText.
        val titleView =
            if (resources.getBoolean(R.bool.isSplitMCQ)) binding.titleTextXL
            else binding.toolbarMCQHeader!!.titleText

        titleView!!.text = model.title

        // Must run before any question change so that the secondary row, star and subtitle follow
        // the question in view.
        prepareQuestionInViewChangeListener()


        // The header's exam countdown is hidden because this row has its own timer. Tablets remove
        // it with GONE, while phones keep its space with INVISIBLE.
        if (resources.getBoolean(R.bool.isSplitMCQ)) binding.testTimerContainerXL!!.visibility =
            View.GONE
        else binding.toolbarMCQHeader!!.testTimerContainer.visibility = View.INVISIBLE

        // Starring writes directly to the question in view and hands that question to
        // processStarred. The content description is updated so accessibility services announce
        // the new state.
        binding.btnStar.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) {
                model.questionInView.starred = true
                model.processStarred(model.questionInView)
                binding.btnStar.contentDescription = "Starred. Tap here to remove this question as favourite."
            }

            override fun unLiked(likeButton: LikeButton?) {
                model.questionInView.starred = false
                model.processStarred(model.questionInView)
                binding.btnStar.contentDescription = "Unstarred. Tap here to mark this question as favourite."
            }
        })

        // Review mode shows the stored time spent once. Otherwise updateTimeLeft rewrites the
        // timer text every second.
        if (model.isReviewMode) {
            binding.timerName.text = "Time Spent: "
            binding.timerBar.text =
                translateTimeLongToString(model.questionInView.timeSpent)
        } else {
            binding.timerName.text = "Time: "
            timerTextView = binding.timerBar
            // maxTimeAllowedSectional, set in readFromIntent, scales the overlay and fills bar 1
            // without animation. updateTimeLeft later animates bar 2 with the question's seconds.
            multiColorProgressCustomView =
                MultiColorProgressCustomView(this, 4)

            Log.e(TAG, "maxAllowed: ${model.maxTimeAllowedSectional}")
            binding.progressBarContainer.addView(multiColorProgressCustomView!!.getOverlapView(model.maxTimeAllowedSectional))

            multiColorProgressCustomView!!.updateBarNoAnim(
                1,
                model.maxTimeAllowedSectional
            )

        }

        binding.btnVideoExplanation.setOnClickListener {
            processVideoExplanation()
        }
    }

    /**
     * Runs model.getData on the computation scheduler and delivers the result to the main thread.
     * afterModelInitialized runs only on success; an error is only printed, and the screen is left
     * without data.
     */
    private fun initializeModel() {

        val initializeModelObservable = Observable.fromCallable { model.getData() }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())

        initializeModelObservable.subscribeBy(
            onError = { it.printStackTrace() },
            onComplete = { },
            onNext = {
                afterModelInitialized()
            }
        )

    }

    /**
     * Builds the index maps and sets the starting position, then refreshes both adapters,
     * highlights the current navigation item and, outside review, starts the timer. It runs after
     * the first load and again on recreation.
     */
    private fun afterModelInitialized() {
        model.refreshMapping()

        // An empty question set opens the store screen and closes this activity.
        if (model.totalQuestions == 0) {
            Utility.loadTheStore(this)
            finish()
        }

        // The navigation list re-renders its selected item whenever the model's answered count
        // changes.
        model.onNumQuestionsAnsweredChanged = { reloadCurrentNavigationItem() }

        // defaultIndex is a flat navigation index, and oneToTwoMap converts it to a (page, inner)
        // pair. A missing entry makes !! throw; the exception is caught and the previous position
        // is kept.
        if (model.defaultIndex != -1) {
            try {
                val element = model.oneToTwoMap[model.defaultIndex]
                model.positionInView = element!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Without a default index the session starts at the first question of the first page.
            model.positionInView = Pair(0, 0)
        }


        Log.e(TAG, "SIZEEE: ${model.encyclopedia.size}")
        // The adapters are refreshed only after refreshMapping and the position are set, so they
        // read the new state.
        pagerAdapter.notifyDataSetChanged()
        navigationAdapter.notifyCountChanged()

        Log.e(TAG, "positionInView: ${model.positionInView}")

        try {
            // If the current pair has no flat index, !! throws and no navigation item is selected.
            val element = model.twoToOneMap[model.positionInView]!!
            navigationAdapter.setItemSelected(element)
        } catch (e: Exception) {
        }


        // Exams apply the accommodation timer before counting starts. Review mode runs no timer at
        // all.
        if (!model.isReviewMode) {
            if (model.isExam) model.setAccommodationTimer()
            fireTimer()
        }

        Log.e(TAG, "setting defaultIndex: ${model.defaultIndex} ${model.isReviewMode} ${model.isSBClicked}")

        // The pager jumps to defaultIndex only when the review was opened from a specific
        // question. The jump happens once, then the index is cleared.
        if (model.isReviewMode && model.isSBClicked) {

            //assign default index if in review mode
            model.onNavigationClickMove = false

            moveViewToPosition(model.defaultIndex)

            //The question can only be highlighted once.
            model.defaultIndex = -1

            //retaining the logic for explicit navigator click detection
            model.onNavigationClickMove = true
        }

    }

    /**
     * Creates the horizontal navigation list, whose item clicks move the pager through
     * moveViewToPosition. It also listens for page changes so the model position and the
     * navigation highlight follow manual swipes.
     */
    private fun setupNavigation() {
        Log.e(TAG, "setupNavigation")
        val me = this

        val model = this.model

        navigationAdapter =
            NavigationRecyclerAdapter(
                me,
                model,
                binding.recyclerNavigationContainer
            ) { index -> moveViewToPosition(index) }
        binding.recyclerNavigationContainer.layoutManager = LinearLayoutManager(
            me,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.recyclerNavigationContainer.adapter = navigationAdapter

        binding.questionGroupContainerViewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // When onNavigationClickMove is true, the change came from a swipe: the inner position
            // is read from the adapter and the navigation item follows. When it is false, a
            // programmatic move is in progress, and the flag is re-armed once the expected page is
            // reached. A failed lookup is swallowed.
            override fun onPageSelected(position: Int) {

                if (model.onNavigationClickMove) {
                    try {
                        val onePosition =
                            pagerAdapter.retrieveInnerPosition(position)
                        model.positionInView =
                            Pair(position, onePosition)
                        navigationAdapter.setItemSelected(
                            model.twoToOneMap[model.positionInView]!!
                        )

                    } catch (e: Exception) {
                    }

                } else {
                    // Pages passed on the way during a programmatic move do not match the target
                    // and are ignored.
                    if (position == model.positionInView.first) {
                        model.onNavigationClickMove = true
                    }
                }

            }
        })

    }
    /**
     * Jumps to a flat navigation index. An index with no entry in oneToTwoMap, such as one past
     * the last question, is ignored. Afterwards the pager adapter is told of a pageChange so the
     * pages can react to the new position.
     */
    private fun moveViewToPosition(index: Int) {
        val pair = model.oneToTwoMap[index]
        Log.e(TAG, "onClick $index, pair: $pair")
        if (pair != null) {
            // Must be cleared before currentItem is set to another page, because setting
            // currentItem fires onPageSelected synchronously. If the flag were still true, that
            // callback would replace the pair just stored. On the same page no event fires, so
            // the flag stays on.
            model.onNavigationClickMove =
                binding.questionGroupContainerViewPager.currentItem == pair.first
            model.positionInView = pair
            binding.questionGroupContainerViewPager.currentItem = model.positionInView.first
            try {
                pagerAdapter.notifyToggleSettingChanged(McqLsacViewModel.SettingsOptions.pageChange)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Decides what follows the current section. With five sections after the third, or four after
     * the second, a break dialog appears. On the last section, state is saved and the activity
     * finishes. Otherwise the next section loads at once. Example: with sectionIDs.size 4 and
     * currentSectionIndex 1, the break text reads "section 1-2".
     */
    fun switchSections() {
        if ((model.sectionIDs.size == 5 && model.currentSectionIndex == 2)
            || (model.sectionIDs.size == 4 && model.currentSectionIndex == 1)
        ) {
            val timer = CooldownTimer(
                this,
                getString(R.string.fifteen_minute_break),
                "You have completed section 1-${model.currentSectionIndex + 1}. Give your head a rest before continuing."
            )
            // The next section loads only when the break dialog is dismissed.
            timer.setOnDismissListener { loadNextSection() }
            timer.show()
        } else if (model.currentSectionIndex == model.sectionIDs.size - 1) {
            // When isLsatMax holds and the title contains Daily Drills, drill state is also saved
            // and the drill review is started.
            model.saveState()

            if (Utility.isLsatMax()){
                val title = model.title
                if (title!!.contains("Daily Drills")) {
                    DailyDrillsManager.saveStateDailyDrills(this)
                    finish()
                    DailyDrillsManager.startReview(this)
                }
            }
            finish()
        } else {
            loadNextSection()
        }
    }

    /**
     * Resets the pager to the start of the following section. The adapters are refreshed after the
     * index changes so they rebuild from the new section, and the first question is selected in
     * navigation.
     */
    private fun loadNextSection() {
        Log.e(TAG, "Start LoadNextSection")
        // This runs while the old section is still loaded, so the pager first returns to the first
        // page.
        moveViewToPosition(0)
        // The modulo wraps the index after the last section. Example: with 3 sections, index 2
        // becomes 0.
        model.currentSectionIndex = (model.currentSectionIndex + 1) % model.sectionIDs.size
        try {
            model.positionInView = Pair(0, 0)
        } catch (e: Exception) {
        }
        Log.e(TAG, "currentSection: ${model.currentSectionIndex}")
        binding.questionGroupContainerViewPager.currentItem = 0
        pagerAdapter.notifyDataSetChanged()
        navigationAdapter.notifyCountChanged()
        try {
            val element = model.twoToOneMap[model.positionInView]!!
            navigationAdapter.setItemSelected(element)
        } catch (e: Exception) {
        }
        Log.e(TAG, "End LoadNextSection")
    }

    /**
     * Sets up the phone header. The toggle switches between the title and the tools row, updating
     * its icon and description. Non-exams start on the title; exams hide the toggle, keep the
     * tools visible and use the header timer as timerTextView.
     */
    private fun setupToolbar() {
        binding.toolbarMCQHeader!!.toggleToolbarBtn.setOnClickListener {
            if (binding.toolbarMCQHeader!!.toolbarTitleContainer.visibility == View.GONE) {
                binding.toolbarMCQHeader!!.toggleToolbarBtn.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.btn_text_options
                    )
                )
                binding.toolbarMCQHeader!!.toggleToolbarBtn.contentDescription = "open edit tools"
                binding.toolbarMCQHeader!!.toolbarTitleContainer.visibility = View.VISIBLE
                binding.toolbarMCQHeader!!.toolbarWidgetsContainer.visibility = View.GONE
            } else {
                binding.toolbarMCQHeader!!.toggleToolbarBtn.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.close_dark_mcq
                    )
                )
                binding.toolbarMCQHeader!!.toggleToolbarBtn.contentDescription = "close edit tools"
                binding.toolbarMCQHeader!!.toolbarTitleContainer.visibility = View.GONE
                binding.toolbarMCQHeader!!.toolbarWidgetsContainer.visibility = View.VISIBLE
            }
        }

        binding.toolbarMCQHeader!!.backButton.setOnClickListener {
            onBackPressed()
        }

        if (!model.isExam) {
            binding.toolbarMCQHeader!!.toolbarTitleContainer.visibility = View.VISIBLE
            binding.toolbarMCQHeader!!.toolbarWidgetsContainer.visibility = View.GONE
            binding.toolbarMCQHeader!!.titleText.text = model.title
        } else {
            binding.toolbarMCQHeader!!.toggleToolbarBtn.visibility = View.GONE
            binding.toolbarMCQHeader!!.toolbarTitleContainer.visibility = View.GONE
            binding.toolbarMCQHeader!!.toolbarWidgetsContainer.visibility = View.VISIBLE
            timerTextView = binding.toolbarMCQHeader!!.timerText
        }

        // highlightingType 0 to 4 selects eraser, underline, yellow, pink and orange icons, using
        // the _select variant when highlighting is enabled. Any other value falls back to the
        // plain yellow icon.
        binding.toolbarMCQHeader!!.highlightToggle.setImageDrawable(
            resources.getDrawable(
                if (model.highlightingEnabled) {
                    when (model.highlightingType) {
                        0 -> R.drawable.icon_eraser_select
                        1 -> R.drawable.icon_underline_select
                        2 -> R.drawable.icon_highlight_y_select
                        3 -> R.drawable.icon_highlight_p_select
                        4 -> R.drawable.icon_highlight_o_select
                        else -> R.drawable.icon_highlight_y
                    }
                } else {
                    when (model.highlightingType) {
                        0 -> R.drawable.icon_eraser
                        1 -> R.drawable.icon_underline
                        2 -> R.drawable.icon_highlight_y
                        3 -> R.drawable.icon_highlight_p
                        4 -> R.drawable.icon_highlight_o
                        else -> R.drawable.icon_highlight_y
                    }
                }
            )
        )
        binding.toolbarMCQHeader!!.highlightToggle.setOnClickListener {
            openToolbarDialogue(McqLsacViewModel.SettingsOptions.highlight)
        }
        binding.toolbarMCQHeader!!.textSizeToggle.setOnClickListener {
            openToolbarDialogue(McqLsacViewModel.SettingsOptions.textSize)
        }
        binding.toolbarMCQHeader!!.lineSpacingToggle.setOnClickListener {
            openToolbarDialogue(McqLsacViewModel.SettingsOptions.lineSpacing)
        }

    }

    /**
     * Sets up the tablet toolbar. The five like-buttons act as a single-choice group: liking one
     * clears the other four, enables highlighting and sets highlightingType. Unliking disables
     * highlighting but keeps the type. Every change is pushed to the pages through
     * onClickToolbarOption.
     */
    private fun setupTabletToolbar() {
        binding.backButtonXL!!.setOnClickListener {
            onBackPressed()
        }

        binding.titleTextXL!!.text = model.title
        if (model.isExam) {
            timerTextView = binding.timerTextXL!!
            binding.subtitleTextXL!!.visibility = View.GONE
        }

        // A long press on the line-spacing button advances sections through switchSections; a
        // normal click opens the spacing dialog.
        binding.lineSpacingToggleXLarge!!.setOnLongClickListener {
            switchSections()
            return@setOnLongClickListener true
        }
        binding.textSizeToggleXLarge!!.setOnClickListener {
            openToolbarDialogue(McqLsacViewModel.SettingsOptions.textSize)
        }
        binding.lineSpacingToggleXLarge!!.setOnClickListener {
            openToolbarDialogue(McqLsacViewModel.SettingsOptions.lineSpacing)
        }

        binding.selectorUnderline!!.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) {
                binding.selectorYellow!!.isLiked = false
                binding.selectorPink!!.isLiked = false
                binding.selectorOrange!!.isLiked = false
                binding.selectorClear!!.isLiked = false
                model.highlightingEnabled = true
                model.highlightingType = 1
                onClickToolbarOption()
            }

            override fun unLiked(likeButton: LikeButton?) {
                model.highlightingEnabled = false
                onClickToolbarOption()
            }
        })
        binding.selectorYellow!!.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) {
                binding.selectorUnderline!!.isLiked = false
                binding.selectorPink!!.isLiked = false
                binding.selectorOrange!!.isLiked = false
                binding.selectorClear!!.isLiked = false
                model.highlightingEnabled = true
                model.highlightingType = 2
                onClickToolbarOption()
            }

            override fun unLiked(likeButton: LikeButton?) {
                model.highlightingEnabled = false
                onClickToolbarOption()
            }
        })
        binding.selectorPink!!.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) {
                binding.selectorUnderline!!.isLiked = false
                binding.selectorYellow!!.isLiked = false
                binding.selectorOrange!!.isLiked = false
                binding.selectorClear!!.isLiked = false
                model.highlightingEnabled = true
                model.highlightingType = 3
                onClickToolbarOption()
            }

            override fun unLiked(likeButton: LikeButton?) {
                model.highlightingEnabled = false
                onClickToolbarOption()
            }
        })
        binding.selectorOrange!!.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) {
                binding.selectorUnderline!!.isLiked = false
                binding.selectorYellow!!.isLiked = false
                binding.selectorPink!!.isLiked = false
                binding.selectorClear!!.isLiked = false
                model.highlightingEnabled = true
                model.highlightingType = 4
                onClickToolbarOption()
            }

            override fun unLiked(likeButton: LikeButton?) {
                model.highlightingEnabled = false
                onClickToolbarOption()
            }
        })
        binding.selectorClear!!.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) {
                binding.selectorUnderline!!.isLiked = false
                binding.selectorYellow!!.isLiked = false
                binding.selectorPink!!.isLiked = false
                binding.selectorOrange!!.isLiked = false
                model.highlightingEnabled = true
                model.highlightingType = 0
                onClickToolbarOption()
            }

            override fun unLiked(likeButton: LikeButton?) {
                model.highlightingEnabled = false
                onClickToolbarOption()
            }
        })
    }


    /**
     * The pager adapter is detached before a new one is built. The new adapter reads its content
     * from the model, and supportFragmentManager manages its fragments.
     */
    private fun initializeAdapter() {
        binding.questionGroupContainerViewPager.adapter = null
        pagerAdapter = QuestionGroupPagerAdapter(supportFragmentManager, model)
        binding.questionGroupContainerViewPager.adapter = pagerAdapter
    }

    /**
     * The explanation strip is shown only in review mode when isLsatMax holds.
     * configureHorizontalExplanationView may still hide its content for individual questions.
     */
    private fun initializeExplanationView() {

        val isLsatMax = Utility.isLsatMax()

        if (isLsatMax && model.isReviewMode) {
            binding.explanationParent?.visibility = View.VISIBLE
        } else binding.explanationParent?.visibility = View.GONE
    }

    /**
     * Copies the launch extras into the model once per model lifetime, and does nothing unless
     * EXTRA_TITLE is present. Section IDs come from the first source that applies: CAT_ID_LIST in
     * review, a single EXTRA_ID with its type, or the EXTRA_DATA list.
     */
    private fun readFromIntent() {
        if (intent != null) {
            if (intent.hasExtra(EXTRA_TITLE)) {
                model.mSubCategoryId =
                    intent.getIntExtra(
                        "KEY_SUBCATEGORY_MENU_ID",
                        -1
                    )
                model.currentSectionIndex =
                    intent.getIntExtra(EXTRA_SECTION_IN_VIEW, 0)
                model.title = intent.getStringExtra(EXTRA_TITLE)

                if (intent.getExtras() != null) {
                    val extras = intent.getExtras()
                    if (!extras!!.isEmpty) {
                        model.isExam = extras!!.getBoolean(EXTRA_IS_EXAM, false)
                        // mIsFullExam is true only for the exact type string TYPE_FULL_EXAM. A
                        // missing type gives the empty default and therefore false.
                        model.mIsFullExam = extras.getString(EXTRA_TYPE, "")
                            .equals("TYPE_FULL_EXAM")

                        // When isLsatMax holds, exams start in test mode.
                        if (Utility.isLsatMax() && model.isExam) {
                            model.mStudyMode = McqLsacViewModel.StudyModes.testMode
                        }

                        model.isReviewMode = extras.getBoolean(EXTRA_IS_REVIEW, false)
                        if (model.isReviewMode) {
                            model.currentSessionID = extras.getInt(SESSION_ID, 0)
                            model.isSBClicked = extras.getBoolean(IF_SB_CLICKED, false)
                            val catIDList = extras.getIntegerArrayList(CAT_ID_LIST)
                            if (catIDList != null) model.setArraySectionIDs(catIDList)
                            // Any review answer category switches the model to ignore section
                            // category IDs. The value itself is read as a nullable Int.
                            if (extras.containsKey(EXTRA_REVIEW_ANS_CAT_ID)) {
                                model.ignoreSectionsCatIDs = true
                                model.answeredQuesCatID =
                                    extras.get(EXTRA_REVIEW_ANS_CAT_ID) as Int?
                            }

                            // When the review was opened from a specific question, the flat index
                            // and question ID come from the extras, with Int.MIN_VALUE when the ID
                            // is absent. Otherwise review starts at index 0 and the analytics ID
                            // is kept.
                            if (model.isSBClicked) {
                                model.defaultIndex = extras.getInt("INDEX", 0)
                                model.questionIDDefaultIndex =
                                    extras.getInt(EXTRA_QUESTION_ID, Int.MIN_VALUE)
                            } else {
                                model.defaultIndex = 0
                                model.analyticsID = extras.getInt("ANALYTICS_ID", 0)
                            }

                        } else if (extras.containsKey(EXTRA_ID)) {
                            val id = extras.getInt(EXTRA_ID)
                            val type = extras.getString(EXTRA_TYPE, "")
                            model.sectionIDs = arrayListOf(Pair(id, type))
                        } else if (extras.containsKey(EXTRA_DATA)) {
                            // The casts expect EXTRA_DATA to be a HashMap whose EXTRA_LIST value
                            // is a list of maps; any other shape throws ClassCastException here.
                            model.setSectionIDs(
                                (extras.getSerializable(EXTRA_DATA) as HashMap<String, Any>)[
                                    EXTRA_LIST
                                ] as List<HashMap<String, Any?>>)
                        }

                        // EXTRA_TEST_MODE can force test mode in addition to the exam rule above.
                        // Nothing in this method switches back to study mode.
                        if (extras.getBoolean(EXTRA_TEST_MODE, false))
                            model.mStudyMode = McqLsacViewModel.StudyModes.testMode

                        isExamOrExamSection = extras.getBoolean(EXTRA_IS_EXAM, false)
                        model.isResumed = extras.getBoolean(EXTRA_IS_RESUMED, false)

                        model.mIsFlexExam = extras.getBoolean(EXTRA_IS_FLEX_ATTEMPT, false)
                    }

                    // Sets the initial icon of the swap button with the same rule as its click
                    // handler: the icon shows the mode a tap switches to.
                    if (Utility.isBarMax()) {
                        val currentState = model.mStudyMode
                        if (currentState == McqLsacViewModel.StudyModes.testMode) {
                            binding.hotswapTestStudy.setImageDrawable(
                                resources.getDrawable(
                                    R.drawable.study_mode_blue
                                )
                            )
                            binding.hotswapTestStudy.setContentDescription("Study Mode. Tap here to switch to study mode.")
                        } else {
                            binding.hotswapTestStudy.setImageDrawable(
                                resources.getDrawable(
                                    R.drawable.test_mode_blue
                                )
                            )
                            binding.hotswapTestStudy.setContentDescription("Test Mode. Tap here to switch to test mode.")
                        }
                    }

                    // Indexing sectionIDs[0] throws when no section was set; the exception is
                    // printed and the model's existing value is kept.
                    try {
                        model.maxTimeAllowedSectional =
                            if (model.sectionIDs[0].second == "Logic Games") 84 else 84
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Shows the settings dialog for one option on a transparent window anchored top-right. Its
     * callback forwards the option to the pages and, for highlighting, redraws the phone header
     * icon with the same mapping as setupToolbar.
     */
    private fun openToolbarDialogue(type: McqLsacViewModel.SettingsOptions) {

        val dialogue =
            ToolbarOptionsDialogue(
                this,
                type,
                model,
                {
                    pagerAdapter.notifyToggleSettingChanged(type)

                    if (type == McqLsacViewModel.SettingsOptions.highlight) {
                        binding.toolbarMCQHeader!!.highlightToggle.setImageDrawable(
                            resources.getDrawable(
                                if (model.highlightingEnabled) {
                                    when (model.highlightingType) {
                                        0 -> R.drawable.icon_eraser_select
                                        1 -> R.drawable.icon_underline_select
                                        2 -> R.drawable.icon_highlight_y_select
                                        3 -> R.drawable.icon_highlight_p_select
                                        4 -> R.drawable.icon_highlight_o_select
                                        else -> R.drawable.icon_highlight_y
                                    }
                                } else {
                                    when (model.highlightingType) {
                                        0 -> R.drawable.icon_eraser
                                        1 -> R.drawable.icon_underline
                                        2 -> R.drawable.icon_highlight_y
                                        3 -> R.drawable.icon_highlight_p
                                        4 -> R.drawable.icon_highlight_o
                                        else -> R.drawable.icon_highlight_y
                                    }
                                }
                            )
                        )
                    }

                })
        dialogue.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialogue.window?.attributes?.gravity = Gravity.END or Gravity.TOP
        dialogue.show()
    }

    /**
     * Disposing compDisp stops the one-second timer so it no longer updates views after destroy.
     */
    override fun onDestroy() {
        compDisp.dispose()
        super.onDestroy()
    }

    /**
     * Throws when the current pair has no flat index, so every caller in this class wraps it in
     * try.
     */
    fun notifyNavigation() {
        //Move Navigation Indicator

        navigationAdapter.setItemSelected(model.twoToOneMap[model.positionInView]!!)
    }

    /**
     * Page index currently displayed by the question-group pager.
     */
    val outerPosition get() = binding.questionGroupContainerViewPager.currentItem

    private fun onClickToolbarOption() {
        pagerAdapter.notifyToggleSettingChanged(McqLsacViewModel.SettingsOptions.highlight)
    }

    /**
     * Every second, on the main thread, adds one second to the question in view and to the total
     * elapsed time, then refreshes the display. The subscription stays in compDisp until
     * onDestroy. It is started only outside review mode.
     */
    private fun fireTimer() {
        val timer = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        timer.subscribeBy(
            onError = { Log.e(TAG, "error: ${it.localizedMessage}") },
            onComplete = { },
            onNext = {
                model.questionInView.timeSpent++
                model.timeElapsed++
                updateTimeLeft()
            }
        ).let { compDisp.add(it) }
    }

    /**
     * Exams count down from maxTime minus timeElapsed; other sessions count up the question's
     * timeSpent. updateSecondaryToolbarContent passes a duration of 0, so switching questions
     * moves the progress bar without animation.
     */
    private fun updateTimeLeft(duration: Long = 1500) {
        val isExam = model.isExam
        var timeLeft =
            if (isExam) model.maxTime - model.timeElapsed
            else model.questionInView.timeSpent

        // The check uses exact equality, so the five-minute popup appears when the countdown hits
        // 300 seconds, replacing any popup already shown.
        if (isExam && timeLeft == 300L) { // 5 minutes left
            val header =
                PopUpHeader(
                    this,
                    R.drawable.popup_timer,
                    R.string.five_minutes_remaining,
                    null
                )
            val button = PopUpButton(
                this,
                ButtonStyle.ColoredRoundedEnabled,
                R.string.dismiss,
                PopUpButton.DISMISS_BUTTON_ACTION
            )
            val buttons = PopUpButtonGroup(this, button)
            mPopUp?.dismiss()
            mPopUp = PopUpController(this, header, null, buttons, null).createPopUp(true)
        } else if (isExam && timeLeft == 0L) { // time up!
            showTimeUpDialogue()
        }

        if (model.isReviewMode) return // no timer to update

        timerTextView.text =
            translateTimeLongToString(timeLeft)

        if (model.isExam) return // no progress bar in exams
        multiColorProgressCustomView?.run {
            if (!isExam) updateBar(
                2,
                model.questionInView.timeSpent.toInt(),
                duration
            )
            else {
                updateBar(2, timeLeft.toInt(), model.maxTime.toLong())
            }
        }
    }

    /**
     * Both buttons close the popup. The primary button then calls switchSections, which loads the
     * next section or saves and finishes. The three cases differ only in message, label and button
     * layout.
     */
    private fun showTimeUpDialogue() {
        // 3 cases:
        var buttonOrientation: PopUpButtonGroup.ButtonOrientation
        var explanationText: Int

        var button2Text: Int

        if (model.mIsFullExam) {
            if (model.currentSectionIndex == model.sectionIDs.size - 1) {
                // case 1 [full exam]: last section, vertical buttons, complete exam
                buttonOrientation = PopUpButtonGroup.ButtonOrientation.Vertical
                explanationText = R.string.message_time_up_last_section
                button2Text = R.string.complete_exam
            } else {
                // case 2 [full exam]: not last section, horizontal, next section
                buttonOrientation = PopUpButtonGroup.ButtonOrientation.Horizontal
                explanationText = R.string.message_time_up
                button2Text = R.string.next_section
            }
        } else {
            // case 3 [single section]: horizontal, submit
            buttonOrientation = PopUpButtonGroup.ButtonOrientation.Horizontal
            explanationText = R.string.message_time_up_section
            button2Text = R.string.submit
        }

        val button1 = PopUpButton(
            this,
            ButtonStyle.TransparentRoundedEnabled,
            R.string.dismiss,
            PopUpButton.DISMISS_BUTTON_ACTION
        )
        val button2 = PopUpButton(
            this,
            ButtonStyle.ColoredRoundedEnabled,
            button2Text
        ) { popUpController, _ ->
            popUpController.dismissPopUp()
            switchSections()
        }
        val header2 =
            PopUpHeader(this, R.drawable.popup_timeup, R.string.time_is_up, explanationText)
        val buttons = PopUpButtonGroup(this, buttonOrientation, button1, button2)

        mPopUp?.dismiss()
        mPopUp = PopUpController(this, header2, null, buttons, null).createPopUp(true)
    }

    /**
     * Collects which explanations exist for the current question and its passage: the question's
     * solution, the passage's setup, and a real-time video. Empty strings count as absent. With
     * none, the strip's content is hidden; otherwise the strip shows one entry per type and
     * reports taps through tappedExplanationType.
     */
    private fun configureHorizontalExplanationView() {
        val passageInView =
            model.currentSectionArray[model.positionInView.first]

        val types = mutableListOf<ReviewExplanationType>()
        if (model.questionInView.solutionInfo != null && model.questionInView.solutionInfo != "") types.add(
            ReviewExplanationType.questionExpl
        )
        if (passageInView?.setupInfo != null && passageInView.setupInfo != "") types.add(
            ReviewExplanationType.gameSetup
        )
        if (passageInView?.realTimeVid != null) types.add(
            ReviewExplanationType.realTime
        )

        if (types.isNullOrEmpty()) explanationHorizontalView?.contentView?.visibility =
            View.GONE
        else {
            explanationHorizontalView?.configureWithExplanationTypes(
                applicationContext,
                types,
                this
            )
            explanationHorizontalView?.contentView?.visibility = View.VISIBLE
        }
    }

    /**
     * Uses the same sources as configureHorizontalExplanationView. Setup and solution names are
     * first resolved to URLs, while realTimeVid is passed as a URL directly. A null type does
     * nothing.
     */
    override fun tappedExplanationType(tappedType: ReviewExplanationType?) {
        val passageInView =
            model.currentSectionArray[model.positionInView.first]
        when (tappedType) {
            ReviewExplanationType.gameSetup -> launchVideoFromFileName(passageInView?.setupInfo)
            ReviewExplanationType.realTime -> VideoViewActivity.launchVideoFromURL(
                this,
                passageInView?.realTimeVid
            )
            ReviewExplanationType.questionExpl -> launchVideoFromFileName(model.questionInView.solutionInfo)
            else -> {

            }
        }
    }

    /**
     * Counts the available videos. With two or more and a passage present, a chooser dialog lists
     * them. Otherwise one video launches directly, preferring the solution, then the setup, then
     * real time. Example: if only a solution and a setup exist, the count is 2 and the chooser
     * shows those two rows.
     */
    private fun processVideoExplanation() {
        val passageInView =
            model.currentSectionArray[model.positionInView.first]
        var displayCounter = 0
        val displaySolInfo =
            if (model.questionInView.solutionInfo != null && model.questionInView.solutionInfo != "") {
                displayCounter++
                true
            } else false
        val displaySetupInfo =
            if ((passageInView?.setupInfo != null && passageInView.setupInfo != "")) {
                displayCounter++
                true
            } else false
        val displayRealTime =
            if (passageInView?.realTimeVid != null) {
                displayCounter++
                true
            } else false

        // The chooser requires a passage because its rows read the passage's setup and real-time
        // fields.
        if (passageInView != null && displayCounter > 1) showVideoExplanationDialogue(
            passageInView,
            displaySolInfo,
            displaySetupInfo,
            displayRealTime
        )
        else {
            // A direct launch skips the question solution in sections whose type contains Reading.
            // In review, those sections pass the solution to setSolutionHighlightOnPassage from
            // the questionInViewChanged listener.
            if (displaySolInfo && !model.sectionIDs[model.currentSectionIndex].second.contains(
                    "Reading"
                )
            ) {
                launchVideoFromFileName(model.questionInView.solutionInfo)
            } else if (displaySetupInfo) launchVideoFromFileName(passageInView?.setupInfo)
            else if (displayRealTime) VideoViewActivity.launchVideoFromURL(
                this,
                passageInView?.realTimeVid
            )
        }
    }

    /**
     * Builds the chooser with one row per video type and hides the rows whose type is absent.
     * Tapping a row launches its video without dismissing the dialog.
     */
    private fun showVideoExplanationDialogue(
        passageInView: McqLsacViewModel.PassageContainer,
        displaySolInfo: Boolean,
        displaySetupInfo: Boolean,
        displayRealTime: Boolean
    ) {
        val dialogBuilder = AlertDialog.Builder(this)

        val binding: DialogMcqVideoBinding = DialogMcqVideoBinding.inflate(layoutInflater)

        dialogBuilder.setView(binding.root)

        val alertDialog = dialogBuilder.create()

        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.window?.attributes?.gravity = Gravity.END or Gravity.TOP

        binding.gameSetup.setOnClickListener {
            launchVideoFromFileName(passageInView.setupInfo)
        }
        binding.questionExplanation.setOnClickListener {
            launchVideoFromFileName(model.questionInView.solutionInfo)
        }
        binding.realTime.setOnClickListener {
            VideoViewActivity.launchVideoFromURL(this, passageInView.realTimeVid)
        }

        binding.gameSetup.visibility = if (displaySetupInfo) View.VISIBLE else View.GONE
        binding.questionExplanation.visibility = if (displaySolInfo) View.VISIBLE else View.GONE
        binding.realTime.visibility = if (displayRealTime) View.VISIBLE else View.GONE

        alertDialog.show()
    }

    /**
     * Resolves a stored file name to a URL through MediaHelper and opens the video player on
     * success. On failure, a popup shows the API error description. A null name does nothing.
     */
    private fun launchVideoFromFileName(videoFileName: String?) { // async from URL
        videoFileName?.let {
            MediaHelper.getMediaURL(this, it, object : MediaHelper.FetchMediaURLListener {
                override fun onSuccess(url: String?) {
                    VideoViewActivity.launchVideoFromURL(this@McqLsacActivity, url)
                }

                override fun onError(error: API.ErrorType?) {
                    PopUpController(
                        lifecycle, this@McqLsacActivity,
                        R.drawable.popup_caution, R.string.error,
                        error!!.getErrorDescription(), R.string.dismiss
                    )
                }
            })
        } ?: return
    }

    /**
     * Formats seconds as minutes:seconds, with unpadded minutes and two-digit seconds. It works on
     * the absolute value and adds a leading minus for negatives. Examples: 605 gives 10:05, 65
     * gives 1:05, and -75 gives -1:15.
     */
    private fun translateTimeLongToString(_timeLeft: Long): String {
        var timeLeft = _timeLeft * if (_timeLeft < 0) -1 else 1
        var timeLeftInMinutes: String = "${timeLeft / 60}"

        if (timeLeft / 60 < 10)
            timeLeftInMinutes = "${timeLeft / 60}"

        val sec = timeLeft % 60
        val timeLeftInSeconds = if (sec < 10) "0$sec" else "$sec"
        timeLeftInMinutes = "${if (_timeLeft < 0) "-" else ""}${timeLeftInMinutes}:$timeLeftInSeconds"

        return timeLeftInMinutes
    }

    /**
     * Installs the model callback that runs when the question in view changes. It syncs the star,
     * refreshes the secondary row, writes a 1-based subtitle from twoToOneMap (flat index 4 shows
     * "Question 5"), and in review of Reading sections marks the solution on the passage. A failed
     * lookup keeps the old subtitle.
     */
    private fun prepareQuestionInViewChangeListener() {
        model.questionInViewChanged = {
            Log.e(TAG, "## inside listener")
            /*
            * Called when the questionInView changes
            * */
            binding.btnStar.isLiked = model.questionInView.starred
            updateSecondaryToolbarContent()
            try {
                if (resources.getBoolean(R.bool.isSplitMCQ)) {
                    binding.subtitleTextXL!!.text =
                        "Question ${model.twoToOneMap[model.positionInView]!! + 1}"
                } else {
                    binding.toolbarMCQHeader!!.subtitleText!!.text =
                        "Question ${model.twoToOneMap[model.positionInView]!! + 1}"
                }

                if (model.isReviewMode && model.sectionIDs[model.currentSectionIndex].second.contains(
                        "Reading"
                    )
                ) {
                    pagerAdapter.setSolutionHighlightOnPassage(
                        model.questionInView.readingID,
                        model.questionInView.solutionInfo
                    )
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Dot k is drawn black with no padding when difficulty is at least k; otherwise it is pale
     * with 1 px padding. Example: difficulty 3 darkens dots 1 to 3 and leaves 4 and 5 pale;
     * difficulty 0 leaves all five pale.
     */
    private fun updateSecondaryToolbarContent() {
        //5 difficulty dots, highest first
        if (model.questionInView.difficulty < 5)
            binding.difficulty5.run {
                setPadding(1, 1, 1, 1)
                setColorFilter(resources.getColor(R.color.veryLightPink))
            }
        else
            binding.difficulty5.run {
                setPadding(0, 0, 0, 0)
                setColorFilter(resources.getColor(android.R.color.black))
            }

        if (model.questionInView.difficulty < 4)
            binding.difficulty4.run {
                setPadding(1, 1, 1, 1)
                setColorFilter(resources.getColor(R.color.veryLightPink))
            }
        else
            binding.difficulty4.run {
                setPadding(0, 0, 0, 0)
                setColorFilter(resources.getColor(android.R.color.black))
            }

        if (model.questionInView.difficulty < 3)
            binding.difficulty3.run {
                setPadding(1, 1, 1, 1)
                setColorFilter(resources.getColor(R.color.veryLightPink))
            }
        else
            binding.difficulty3.run {
                setPadding(0, 0, 0, 0)
                setColorFilter(resources.getColor(android.R.color.black))
            }

        if (model.questionInView.difficulty < 2)
            binding.difficulty2.run {
                setPadding(1, 1, 1, 1)
                setColorFilter(resources.getColor(R.color.veryLightPink))
            }
        else
            binding.difficulty2.run {
                setPadding(0, 0, 0, 0)
                setColorFilter(resources.getColor(android.R.color.black))
            }

        if (model.questionInView.difficulty < 1)
            binding.difficulty1.run {
                setPadding(1, 1, 1, 1)
                setColorFilter(resources.getColor(R.color.veryLightPink))
            }
        else
            binding.difficulty1.run {
                setPadding(0, 0, 0, 0)
                setColorFilter(resources.getColor(android.R.color.black))
            }
       binding.textView.contentDescription = "Question difficulty. ${model.questionInView.difficulty} out of 5."

        // The description follows the button's liked state, which the listener has just set from
        // the question's starred flag.
        if (binding.btnStar.isLiked) {
            binding.btnStar.contentDescription = "Starred. Tap here to remove this question as favourite."
        }
        else{
            binding.btnStar.contentDescription = "Unstarred. Tap here to mark this question as favourite."
        }


        // The row's timer first shows the new question's time spent. updateTimeLeft(0) then moves
        // the progress bar to that value without animation. In review, updateTimeLeft returns
        // before touching any view.
        binding.timerBar.text =
            translateTimeLongToString(model.questionInView.timeSpent)
        updateTimeLeft(0)

        //Video Explanation Button tinting
        try {
            // The video button is tinted grey unless some video exists, using the same Reading
            // exclusion for the solution as processVideoExplanation. A missing passage makes !!
            // throw, and the tint is left as it was.
            val passageInView =
                model.currentSectionArray[model.positionInView.first]!!
            if (model.questionInView.solutionInfo != null && model.questionInView.solutionInfo != "" && !model.sectionIDs[model.currentSectionIndex].second.contains(
                    "Reading"
                )
                || (passageInView.setupInfo != null && passageInView.setupInfo != "")
                || passageInView.realTimeVid != null
            ) binding.btnVideoExplanation.colorFilter =
                null
            else
                binding.btnVideoExplanation.setColorFilter(resources.getColor(android.R.color.darker_gray))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        configureHorizontalExplanationView()

        // The message-board icon reflects the thread count stored for this question ID and is
        // tinted with the app theme colour.
        val questionID = model.questionInView.questionID.toString()
        val manager = MessageBoardManager.getManager(
            applicationContext
        )
        val totalThreads = manager.getMBThreadCount(applicationContext, questionID)
        binding.btnMessageBoard.setImageDrawable(getDrawable(CommonUtils.getIconCountMessageBoard( totalThreads )))
        binding.btnMessageBoard.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.app_theme_color
            )
        )
    }

    /**
     * Exams outside review ask for confirmation before leaving. Practice sessions with at least
     * one answered question go through switchSections, which may load the next section instead of
     * leaving. All other sessions leave at once.
     */
    override fun onBackPressed() {
        if (!model.isReviewMode && model.isExam) {
            val header = PopUpHeader(
                this,
                R.drawable.popup_caution,
                R.string.are_you_sure,
                R.string.message_on_back_press
            )
            val button1 = PopUpButton(
                this,
                ButtonStyle.TransparentRoundedEnabled,
                R.string.dismiss,
                PopUpButton.DISMISS_BUTTON_ACTION
            )
            val button2 = PopUpButton(
                this,
                ButtonStyle.ColoredRoundedEnabled,
                R.string.exit
            ) { popUpController, _ ->
                popUpController.dismissPopUp()
                super.onBackPressed()
            }
            val buttons = PopUpButtonGroup(
                this,
                PopUpButtonGroup.ButtonOrientation.Horizontal,
                button1, button2
            )
            mPopUp?.dismiss()
            mPopUp = PopUpController(this, header, null, buttons, null).createPopUp(true)
        } else if (model.atLeastOneQuestionAnswered && !model.isExam && !model.isReviewMode) {
            switchSections()
        } else
            super.onBackPressed()
    }

    /**
     * In review mode, finish returns STARRED_STATE_CHANGED to the caller and plays a slide-out
     * animation. After submission, the caller receives review flags and, for single sections, the
     * first section's id, type and title, and the last-active event is logged.
     */
    override fun finish() {
        if (model.isReviewMode) {
            // Pass back whether any stars changed within the review
            val intent = Intent()
            intent.putExtra(STARRED_STATE_CHANGED, model.mStarChanged)
            setResult(Activity.RESULT_OK, intent)
            super.finish()
            overridePendingTransition(
                R.anim.fade_in_short,
                R.anim.slide_out_right
            )
        } else if (model.isSubmitted) {
            val intent = Intent().apply {
                putExtra("OPEN_REVIEW", true)
                putExtra("QUESTIONS_TAKEN_IN_CURR_SESS", true)
                putExtra("FULL_EXAM_ATTEMPTED_IN_CURR_SESS", model.mIsFullExam)
            }
            if (!model.mIsFullExam) {
                intent.putExtra("id", (model.sectionIDs[0].first))
                intent.putExtra("sec_type", (model.sectionIDs[0].second))
                intent.putExtra("title", (model.title))
            }
            setResult(Activity.RESULT_OK, intent)

            logLastActiveEvent()
            super.finish()
        }
    super.finish()
    }

    /**
     * Logs the first section ID as a multiple-choice last-active event. Exam sessions always
     * attach the menu ID, and full exams also set the action ID to null. Other sessions attach the
     * menu ID only when it is positive, which leaves out the -1 default from readFromIntent.
     */
    private fun logLastActiveEvent() {
        val lastActiveEventObj = APILogManager.LastActiveEventObj(
            APILogManager.LastActiveEvent.MULTIPLE_CHOICE,
            model.sectionIDs[0].first
        )
        if (isExamOrExamSection) {
            lastActiveEventObj.setMenuID(model.mSubCategoryId)
            if (model.mIsFullExam) lastActiveEventObj.setActionID(null)
        } else {
            if (model.mSubCategoryId > 0)
                lastActiveEventObj.setMenuID(model.mSubCategoryId)
        }
        APILogManager.getManager().log(
            this,
            APILogManager.Action.lastActiveEvent,
            lastActiveEventObj
        )
    }

    /**
     * In test mode, advances to the next flat index; in study mode it does nothing. Past the last
     * question, moveViewToPosition ignores the index, and notifyNavigation re-marks the current
     * item.
     */
    fun moveToNextPage(studymode: McqLsacViewModel.StudyModes) {
        if (studymode == McqLsacViewModel.StudyModes.studyMode) return

        try {
            val navigationIndex = model.twoToOneMap[model.positionInView]!!
            moveViewToPosition(navigationIndex + 1)
            notifyNavigation()
        } catch (e: Exception) {
        }
    }

    fun reloadCurrentNavigationItem() {
        navigationAdapter.reloadSelectedPosition()
    }

    /**
     * Clears the static exam flag on pause, stop and destroy, so onResume is the only place the
     * flag can become true.
     */
    class MyObserver : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            sIsExamBeingTaken = false
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            sIsExamBeingTaken = false
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            sIsExamBeingTaken = false
        }
    }
}
