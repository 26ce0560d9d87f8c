/*
 * Shows one of three settings panels (highlight style, text size or line spacing), chosen by the
 * type given at construction, and marks the model's current value in that panel. All selectors get
 * their listeners whichever panel is shown. A pick writes the new value into the shared
 * McqLsacViewModel, calls onClickToolbarOption so the caller can apply it, and then dismisses the
 * dialog. The model is the only state: it is read once in onCreate and written by each listener.
 */
package com.daldevel.section_mcq_lsac.custom_views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import com.like.LikeButton
import com.like.OnLikeListener
import com.daldevel.databinding.DialogMcqBinding
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel

/**
 * type picks the panel to reveal, and model is both read for the initial marks and changed in
 * place by the listeners. onClickToolbarOption runs after every change and before dismiss(), so
 * the caller sees the new values while the dialog is still open.
 */
class ToolbarOptionsDialogue(
    context: Context,
    val type: McqLsacViewModel.SettingsOptions,
    val model:McqLsacViewModel,
    val onClickToolbarOption: () -> Unit,
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before content is set, so this call has
        // to stay above setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = DialogMcqBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A tap on the root layout is handled like a back press. This closes the dialog without
        // writing anything to the model or calling onClickToolbarOption.
        binding.rootLayout.setOnClickListener {
            onBackPressed()
        }

        // Only the pointer and container for the requested type are made visible here. Any other
        // type falls to the empty else and reveals nothing.
        when(type) {
            McqLsacViewModel.SettingsOptions.highlight -> {
                binding.highlightPointer.visibility = View.VISIBLE
                binding.highlightsContainer.visibility = View.VISIBLE
                // Highlight codes match the listeners below: 0 clear, 1 underline, 2 yellow, 3
                // pink, 4 orange. If highlighting is disabled, or the code is outside 0 to 4, no
                // button starts liked.
                if(model.highlightingEnabled) {
                    when(model.highlightingType) {
                        0 -> binding.selectorClear.isLiked = true
                        1 -> binding.selectorUnderline.isLiked = true
                        2 -> binding.selectorYellow.isLiked = true
                        3 -> binding.selectorPink.isLiked = true
                        4 -> binding.selectorOrange.isLiked = true
                    }
                }

            }
            McqLsacViewModel.SettingsOptions.textSize -> {
                binding.sizePointer.visibility = View.VISIBLE
                binding.textSizeContainer.visibility = View.VISIBLE
                // The current size is marked by turning its selector's text black. An unmatched
                // value leaves every selector with its layout colour.
                when(model.textSize) {
                    McqLsacViewModel.TextSizeOptions.small -> binding.selectorSmall.setTextColor(context.resources.getColor(android.R.color.black))
                    McqLsacViewModel.TextSizeOptions.default_ -> binding.selectorDefault.setTextColor(context.resources.getColor(android.R.color.black))
                    McqLsacViewModel.TextSizeOptions.large -> binding.selectorLarge.setTextColor(context.resources.getColor(android.R.color.black))
                    McqLsacViewModel.TextSizeOptions.XL -> binding.selectorXL.setTextColor(context.resources.getColor(android.R.color.black))
                    else -> {}
                }
            }
            McqLsacViewModel.SettingsOptions.lineSpacing -> {
                binding.spacingPointer.visibility = View.VISIBLE
                binding.lineSpacingContainer.visibility = View.VISIBLE
                when(model.lineSpacing) {
                    McqLsacViewModel.LineSpacingOptions.default_ -> binding.selectorDefaultLine.setTextColor(context.resources.getColor(android.R.color.black))
                    McqLsacViewModel.LineSpacingOptions.medium -> binding.selectorMediumLine.setTextColor(context.resources.getColor(android.R.color.black))
                    McqLsacViewModel.LineSpacingOptions.large -> binding.selectorLargeLine.setTextColor(context.resources.getColor(android.R.color.black))
                    else -> {}
                }
            }
            else -> {}
        }

        // Each liked handler un-likes the other four buttons, so at most one stays liked. It then
        // enables highlighting and stores its own code (1 here). Tapping the already-liked button
        // runs unLiked, which only disables highlighting and leaves highlightingType unchanged.
        // For example, with underline active (enabled, type 1), a second tap sets enabled to false
        // while the type stays 1. On reopening, no button is liked because enabled is false.
        binding.selectorUnderline.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) {
                binding.selectorYellow.isLiked = false
                binding.selectorPink.isLiked = false
                binding.selectorOrange.isLiked = false
                binding.selectorClear.isLiked = false
                model.highlightingEnabled = true
                model.highlightingType = 1
                onClickToolbarOption.invoke()
                dismiss()
            }

            override fun unLiked(likeButton: LikeButton?) {
                model.highlightingEnabled = false
                onClickToolbarOption.invoke()
                dismiss()
            }
        })

        // Same pattern as underline, but stores code 2. Its unLiked also only clears
        // highlightingEnabled.
        binding.selectorYellow.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) {
                binding.selectorUnderline.isLiked = false
                binding.selectorPink.isLiked = false
                binding.selectorOrange.isLiked = false
                binding.selectorClear.isLiked = false
                model.highlightingEnabled = true
                model.highlightingType = 2
                onClickToolbarOption.invoke()
                dismiss()
            }

            override fun unLiked(likeButton: LikeButton?) {
                model.highlightingEnabled = false
                onClickToolbarOption.invoke()
                dismiss()
            }
        })

        // Same pattern, storing code 3 and clearing the other four buttons.
        binding.selectorPink.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) {
                binding.selectorUnderline.isLiked = false
                binding.selectorYellow.isLiked = false
                binding.selectorOrange.isLiked = false
                binding.selectorClear.isLiked = false
                model.highlightingEnabled = true
                model.highlightingType = 3
                onClickToolbarOption.invoke()
                dismiss()
            }

            override fun unLiked(likeButton: LikeButton?) {
                model.highlightingEnabled = false
                onClickToolbarOption.invoke()
                dismiss()
            }
        })

        // Same pattern, storing code 4 and clearing the other four buttons.
        binding.selectorOrange.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) {
                binding.selectorUnderline.isLiked = false
                binding.selectorYellow.isLiked = false
                binding.selectorPink.isLiked = false
                binding.selectorClear.isLiked = false
                model.highlightingEnabled = true
                model.highlightingType = 4
                onClickToolbarOption.invoke()
                dismiss()
            }

            override fun unLiked(likeButton: LikeButton?) {
                model.highlightingEnabled = false
                onClickToolbarOption.invoke()
                dismiss()
            }
        })

        // Clear stores code 0 but still sets highlightingEnabled to true. The model therefore
        // tells "clear chosen" apart from "highlighting off" only by the type code.
        binding.selectorClear.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) {
                binding.selectorUnderline.isLiked = false
                binding.selectorYellow.isLiked = false
                binding.selectorPink.isLiked = false
                binding.selectorOrange.isLiked = false
                model.highlightingEnabled = true
                model.highlightingType = 0
                onClickToolbarOption.invoke()
                dismiss()
            }

            override fun unLiked(likeButton: LikeButton?) {
                model.highlightingEnabled = false
                onClickToolbarOption.invoke()
                dismiss()
            }
        })

        // Text size buttons have no deselect state: each one overwrites model.textSize, notifies
        // the caller and closes. Picking the size that is already set still runs the callback.
        binding.selectorSmall.setOnClickListener {
            model.textSize = McqLsacViewModel.TextSizeOptions.small
            onClickToolbarOption.invoke()
            dismiss()
        }

        binding.selectorDefault.setOnClickListener {
            model.textSize = McqLsacViewModel.TextSizeOptions.default_
            onClickToolbarOption.invoke()
            dismiss()
        }

        binding.selectorLarge.setOnClickListener {
            model.textSize = McqLsacViewModel.TextSizeOptions.large
            onClickToolbarOption.invoke()
            dismiss()
        }

        binding.selectorXL.setOnClickListener {
            model.textSize = McqLsacViewModel.TextSizeOptions.XL
            onClickToolbarOption.invoke()
            dismiss()
        }

        // Line spacing buttons follow the same pattern as the text size buttons, overwriting
        // model.lineSpacing before notifying the caller and dismissing.
        binding.selectorDefaultLine.setOnClickListener {
            model.lineSpacing = McqLsacViewModel.LineSpacingOptions.default_
            onClickToolbarOption.invoke()
            dismiss()
        }

        binding.selectorMediumLine.setOnClickListener {
            model.lineSpacing = McqLsacViewModel.LineSpacingOptions.medium
            onClickToolbarOption.invoke()
            dismiss()
        }

        binding.selectorLargeLine.setOnClickListener {
            model.lineSpacing = McqLsacViewModel.LineSpacingOptions.large
            onClickToolbarOption.invoke()
            dismiss()
        }
    }
}
