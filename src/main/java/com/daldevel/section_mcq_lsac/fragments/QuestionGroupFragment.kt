/*
 * Shows one passage-based question group: an optional passage above a ViewPager of question pages
 * for the index `outerPosition` in the activity-scoped `McqLsacViewModel`. `onCreateView` cleans
 * the passage HTML, restores and saves its highlights through the shared `PassageContainer`, and
 * applies the current display settings. `notifyToggleSettingChanged` applies a settings change to
 * the passage and then always forwards it to `QuestionPagerAdapter`. A page-change listener keeps
 * `model.positionInView` in step with the activity's navigation.
 */
package com.daldevel.section_mcq_lsac.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.daldevel.databinding.FragmentQuestionGroupBinding
import com.daldevel.section_mcq_lsac.activities.McqLsacActivity
import com.daldevel.section_mcq_lsac.adapters.QuestionPagerAdapter
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel.LineSpacingOptions
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel.PassageContainer
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel.SettingsOptions
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel.TextSizeOptions

class QuestionGroupFragment : Fragment() {

    val TAG = this::class.java.simpleName
    lateinit var model: McqLsacViewModel

    /**
     * Index into `model.currentSectionArray`; it stays 0 when the fragment has no arguments.
     */
    var outerPosition: Int = 0
    lateinit var questionPagerAdapter: QuestionPagerAdapter
    lateinit var binding: FragmentQuestionGroupBinding
    lateinit var viewPager: ViewPager


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to the activity, so every group fragment and the activity share
        // one state, including saved highlights.
        model = ViewModelProviders.of(requireActivity()).get(McqLsacViewModel::class.java)

        arguments?.let {
            outerPosition = requireArguments().getInt("outerPosition")
        } ?: kotlin.run {
            Log.e(TAG, "null")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentQuestionGroupBinding.inflate(inflater)
        val root = binding.root

        // Child pages go through `childFragmentManager`, so their lifecycle follows this
        // fragment's.
        questionPagerAdapter = QuestionPagerAdapter(childFragmentManager, outerPosition, model)

        viewPager = binding.questionContainerViewPager
        binding.questionContainerViewPager.adapter = questionPagerAdapter
        binding.questionContainerViewPager.offscreenPageLimit = 3

        // The cast throws if the entry at this index is not a `PassageContainer`.
        val passageContainer = model.currentSectionArray[outerPosition] as PassageContainer

        // Comparing with `true` treats a null `exists` as no passage.
        if (true == passageContainer.exists) {
            var passageText = passageContainer.passageText!!
            // Strip a leading span that closes near the start of the passage
            var linenumIndex = passageText.indexOf("</span>")
            // Only a `</span>` found in the first 150 characters is stripped. For example, a match
            // at index 20 cuts the text from index 27, since `</span>` is 7 characters long. A
            // miss (-1) or a later match leaves the text unchanged.
            if (linenumIndex in 0..149) {
                linenumIndex += 7
                passageText = passageText.substring(linenumIndex)
                passageText = passageText.replace("</span>\n<span class='bline'>", "</span><br>\n<span class='bline'>")
            }
            // Turns doubled closing spans into line breaks and widens the `linenum` prefix from
            // one `&nbsp;.` to six non-breaking spaces.
            passageText = passageText.replace("</span></span>", "<br />").replace(
                "<span class='linenum'>&nbsp;.",
                "<span class='linenum'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
            )
            binding.passageText.setInitialText(passageText)
            binding.passageText.setInitialHighlights(passageContainer.highlightJSON)
            binding.passageText.setOwnMinLines(0)
            // Writes the highlights back into the shared container, so they survive this
            // fragment's view being recreated.
            binding.passageText.onHighlightsChange = { json: String ->
                passageContainer.highlightJSON = json
                Log.e(TAG, "Saving passage highlights ${passageContainer.highlightJSON}")
            }
            binding.passageText.setToggleController(binding.showHidePassageCard, inflater)
        } else {
            Log.e(TAG, "Hiding passage")
            binding.passageText.visibility = View.GONE
            binding.showHidePassageCard.visibility = View.GONE
            binding.headerLL.visibility = View.GONE
            binding.headerSV.visibility = View.GONE
            // Without a passage the pager takes weight 2. If the params are not `LinearLayout`
            // params, the exception is swallowed and the layout is left unchanged.
            try {
                val params: ViewGroup.LayoutParams = binding.questionContainerViewPager.layoutParams
                (params as LinearLayout.LayoutParams).weight = 2f
            } catch (e: Exception) {
            }
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Only the group the activity is currently showing reacts to inner page changes.
                if (outerPosition == (activity as McqLsacActivity).outerPosition) {
                    // If the flag is set, the move came from the user, so the new position is
                    // recorded and the activity is told. Otherwise a programmatic jump is in
                    // flight, and the flag is switched back on only when the pager reaches the
                    // target inner page.
                    if (model.onNavigationClickMove) {
                        try {
                            model.positionInView = Pair<Int, Int>(
                                (activity as McqLsacActivity).outerPosition, binding.questionContainerViewPager.currentItem
                            )
                            (activity as McqLsacActivity).notifyNavigation()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        if (position == model.positionInView.second) {
                            model.onNavigationClickMove = true
                        }
                    }
                }
            }
        })

        // Order matters here: the general text size comes first, a Reading section then overrides
        // it with the small size, and line spacing comes last.
        notifyToggleSettingChanged(SettingsOptions.highlight, root)
        notifyToggleSettingChanged(SettingsOptions.textSize, root)

        try {
            // If no section ID matches, `!!` throws, the exception is swallowed, and the size set
            // above is kept.
            val sectionIdentifier = model.sectionIDs.find { it.first == passageContainer.sectionID }!!.second
            if (sectionIdentifier.contains("Reading")) setTextSize(model.textSizeSmall, root)
        } catch (e: Exception) {

        }

        notifyToggleSettingChanged(SettingsOptions.lineSpacing, root)

        return root
    }

    /**
     * Returns 0 when `viewPager` is not yet initialised, because reading an unset `lateinit`
     * property throws.
     */
    fun getInnerPosition(): Int {
        try {
            return viewPager.currentItem
        } catch (e: Exception) {

        }
        return 0
    }

    /**
     * During `onCreateView` the fragment's own `view` is still null, which is why `root` is passed
     * in.
     */
    fun notifyToggleSettingChanged(type: SettingsOptions, _view: View? = null) {
        val view = _view ?: view
        when (type) {
            SettingsOptions.dataset -> {
                questionPagerAdapter.notifyDataSetChanged()
            }
            SettingsOptions.textSize -> {
                val option = model.textSize
                when (option) {
                    TextSizeOptions.default_ -> setTextSize(model.textSizeDefault, view)
                    TextSizeOptions.small -> setTextSize(model.textSizeSmall, view)
                    TextSizeOptions.large -> setTextSize(model.textSizeLarge, view)
                    TextSizeOptions.XL -> setTextSize(model.textSizeXL, view)
                }
            }
            SettingsOptions.highlight -> {
                binding.passageText.isHighlightingEnabled = model.highlightingEnabled
                binding.passageText?.setType(model.highlightingType)
            }
            SettingsOptions.lineSpacing -> {
                val option = model.lineSpacing
                when (option) {
                    LineSpacingOptions.default_ -> setLineSpacing(model.lineSpacingDefault, view)
                    LineSpacingOptions.medium -> setLineSpacing(model.lineSpacingMedium, view)
                    LineSpacingOptions.large -> setLineSpacing(model.lineSpacingLarge, view)
                }
            }
            SettingsOptions.modeChange -> {} // only the question pages change; they get it below
            // Jumps the inner pager to the page index stored in the model. Exceptions, such as an
            // uninitialised pager, are ignored.
            SettingsOptions.pageChange -> {
                try {
                    viewPager.setCurrentItem(model.positionInView.second)
                } catch (e: Exception) {

                }
            }
        }
        // Every setting type reaches the question pages after the passage has been handled.
        questionPagerAdapter.notifyToggleSettingChanged(type)
    }

    private fun setLineSpacing(_lineSpacing: Float, view: View?) {
        // With a multiplier of 1, only the extra spacing value changes the line height.
        binding.passageText?.setLineSpacing(_lineSpacing, 1f)
    }

    private fun setTextSize(_textSize: Float, view: View?) {
        binding.passageText?.setTextSize(_textSize)
    }
}
