/*
 * Draws a strip of numbered circles, one per question in the section, showing whether each is
 * answered, flagged or current, and, in review mode or in study mode once answered, whether it is
 * correct. onBindViewHolder turns a flat position into a (passage, question) pair through
 * model.oneToTwoMap. It then puts callbacks on that question, so a change to its letter or flag
 * redraws the circle and updates the model's answered count. A tap calls onItemClick and moves
 * selectedPos. notifyCountChanged rebinds everything and, after the next layout, scrolls to the
 * selection and links model.positionInViewChanged to later scrolling.
 */
package com.daldevel.section_mcq_lsac.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.daldevel.R
import com.daldevel.databinding.McqBottomRecyclerItemBinding
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel.AnswerContainer
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel.PassageContainer
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel.QuestionContainer

class NavigationRecyclerAdapter(val context: Context, val model: McqLsacViewModel, internal val recyclerNavigationContainer: RecyclerView, private val onItemClick: (Int) -> Unit) :
    RecyclerView.Adapter<NavigationRecyclerAdapter.ItemViewHolder>() {
    /**
     * Index of the current question; setQuestionFlagged compares each bound position against it to
     * choose the marker.
     */
    var selectedPos: Int = 0
        set(value) {
            field = value
            Log.e(TAG, "selectedPos: $value")
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // The view is inflated without a parent; RecyclerView attaches the root itself.
        val binding = McqBottomRecyclerItemBinding.inflate(inflater)
        val view = binding.root
        return ItemViewHolder(view,binding)
    }

    /**
     * Copy of model.totalQuestions taken at construction; getItemCount keeps returning it until
     * notifyCountChanged reads the model again.
     */
    var count = model.totalQuestions

    class ItemViewHolder(itemView: View, binding: McqBottomRecyclerItemBinding) : RecyclerView.ViewHolder(itemView) {
        val index: AppCompatTextView = binding.index
        val marker: ImageView = binding.marker
        val indexBG: ImageView = binding.indexBG
        val separator: View = binding.separator
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val TAG = javaClass.simpleName

    override fun getItemCount(): Int {
        return count
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Numbers are shown 1-based, so position 0 reads "1".
        holder.index.text = "${position + 1}"
        holder.index.contentDescription = "Jump to question ${position + 1}"
        // From position 999 on, the label has four digits ("1000"), so it shrinks to 9sp; smaller
        // numbers use 11sp.
        if (position + 1 > 999) {
            holder.index.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
        } else {
            holder.index.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)

        }
        // adapterPosition is read when the tap happens, not captured at bind time, because the
        // holder may since have been rebound to another position.
        holder.itemView.setOnClickListener {
            onItemClick(holder.adapterPosition)
            setItemSelected(holder.adapterPosition)
        }
        // A position with no map entry skips all of the styling below.
        model.oneToTwoMap[position]?.let {
            // The separator marks the first question of each passage except the first passage:
            // (2,0) shows it, while (0,0) and (2,3) hide it.
            if (it.second == 0 && it.first != 0) {
                holder.separator.visibility = View.VISIBLE
            } else {
                holder.separator.visibility = View.GONE
            }
            // Assumes the entry is a PassageContainer; any other type throws ClassCastException.
            val question = (model.currentSectionArray[it.first] as PassageContainer).questions[it.second]
            setCircleAnswered(holder, question.selectedLetter != "")
            // Each bind replaces the callback, and the position check stops a holder that was
            // recycled elsewhere from redrawing. The count moves only on empty/non-empty changes,
            // so going from "B" to "C" leaves it unchanged.
            question.onSelectedLetterChanged = { newSel, oldSel ->
                if (holder.adapterPosition == position) {
                    setCircleAnswered(holder, newSel != "")
                }
                if (newSel != "" && oldSel == "") {
                    model.numQuestionsAnsweredInSection++
                } else if (newSel == "" && oldSel != "") {
                    model.numQuestionsAnsweredInSection--
                }
            }
            setQuestionFlagged(holder, question, position)
            question.onFlagChanged = {
                if (holder.adapterPosition == position) {
                    setQuestionFlagged(holder, question, position)
                }
            }
            // Review mode always shows results; study mode only once the question is answered
            if (model.isReviewMode || model.mStudyMode == McqLsacViewModel.StudyModes.studyMode && question.selectedLetter != "") {
                // This runs after setCircleAnswered, so its ring drawable and text color replace
                // the answered styling.
                setReviewMode(holder, question)
            }
        }
    }

    /**
     * The correct answer is looked up by letter. The chosen one is the answer whose answerID
     * equals submittedAnswerID. A match gives a solid green ring, a mismatch a solid brick ring,
     * and no submission a brick outline. If the correct letter has no entry, nothing changes.
     */
    private fun setReviewMode(holder: ItemViewHolder, question: QuestionContainer) {
        val correctAnswer = question.answers[question.correctAnswerLetter]
        var chosenAnswer: AnswerContainer? = null
        question.answers.forEach { (_, answer) ->
            if (answer.answerID == question.submittedAnswerID) {
                chosenAnswer = answer
            }
        }
        correctAnswer?.let {
            if (chosenAnswer != null) {
                if (chosenAnswer!!.answerID == correctAnswer.answerID) {
                    holder.indexBG.setImageDrawable(holder.itemView.resources.getDrawable(R.drawable.mcqrecycler_ring_solid))
                    // MULTIPLY tints the solid ring with the given color.
                    holder.indexBG.drawable.setColorFilter(PorterDuffColorFilter(holder.itemView.resources.getColor(R.color.correctAnswerGreenBG), PorterDuff.Mode.MULTIPLY))
                    holder.index.setTextColor(holder.itemView.resources.getColor(android.R.color.white))
                } else {
                    holder.indexBG.setImageDrawable(holder.itemView.resources.getDrawable(R.drawable.mcqrecycler_ring_solid))
                    holder.indexBG.drawable.setColorFilter(PorterDuffColorFilter(holder.itemView.resources.getColor(R.color.incorrectAnswerBrickBG), PorterDuff.Mode.MULTIPLY))
                    holder.index.setTextColor(holder.itemView.resources.getColor(android.R.color.white))
                }
            } else {
                holder.indexBG.setImageDrawable(holder.itemView.resources.getDrawable(R.drawable.mcqrecycler_ring))
                // mutate() keeps the outline to this ring; the resource's other rings share its state.
                (holder.indexBG.drawable.mutate() as GradientDrawable).setStroke(3, holder.itemView.resources.getColor(R.color.incorrectAnswerBrickBG))
            }
        }
    }

    /**
     * Four cases: flagged and current uses nav_flag_current_q, flagged only uses nav_flag, current
     * only uses nav_current_q, and otherwise the marker is INVISIBLE, so it still keeps its space
     * in the layout.
     */
    private fun setQuestionFlagged(holder: ItemViewHolder, question: QuestionContainer, position: Int) {
        if (question.flagged) {
            holder.marker.visibility = View.VISIBLE
            if (selectedPos == position) {
                holder.marker.setImageDrawable(context.resources.getDrawable(R.drawable.nav_flag_current_q))
            } else {
                holder.marker.setImageDrawable(context.resources.getDrawable(R.drawable.nav_flag))
            }
        } else if (selectedPos == position) {
            holder.marker.setImageDrawable(context.resources.getDrawable(R.drawable.nav_current_q))
            holder.marker.visibility = View.VISIBLE
        } else {
            holder.marker.visibility = View.INVISIBLE
        }
    }

    /**
     * An answered circle gets the solid ring with answered_text_color. An unanswered one gets an
     * outlined ring with a 3px veryLightPink stroke and black text.
     */
    private fun setCircleAnswered(holder: ItemViewHolder, isAnswered: Boolean) {
        if (isAnswered) {
            holder.indexBG.setImageDrawable(holder.itemView.resources.getDrawable(R.drawable.mcqrecycler_ring_solid))
            holder.index.setTextColor(holder.itemView.resources.getColor(R.color.answered_text_color))
        } else {
            holder.indexBG.setImageDrawable(holder.itemView.resources.getDrawable(R.drawable.mcqrecycler_ring))
            holder.index.setTextColor(holder.itemView.resources.getColor(android.R.color.black))
            (holder.indexBG.drawable as GradientDrawable).setStroke(3, holder.itemView.resources.getColor(R.color.veryLightPink))
        }
    }

    /**
     * Call after model.totalQuestions changes; it refreshes count, rebinds every item and sets up
     * the scroll after layout.
     */
    fun notifyCountChanged() {
        count = model.totalQuestions
        notifyDataSetChanged()
        setNavigationListener()
    }

    /**
     * The listener removes itself on its first global layout, so the scroll runs once, after the
     * rebound items are laid out.
     */
    private fun setNavigationListener() {
        recyclerNavigationContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                Log.e(TAG, ".............laid out views")
                recyclerNavigationContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                try {
                    // Far positions jump without animation: 150 jumps, while 40 smooth-scrolls.
                    // Any exception from scrolling is discarded.
                    if (selectedPos > 100) {
                        recyclerNavigationContainer.scrollToPosition(selectedPos)
                    } else {
                        recyclerNavigationContainer.smoothScrollToPosition(selectedPos)
                    }
                } catch (e: java.lang.Exception) {
                }
                // This replaces the model's callback. From then on, each new non-null position
                // scrolls the strip with the same rule, and null is ignored.
                model.positionInViewChanged = {
                    try {
                        if (it != null) {
                            if (it > 100) {
                                recyclerNavigationContainer.scrollToPosition(it)
                            } else {
                                recyclerNavigationContainer.smoothScrollToPosition(it)
                            }
                        }
                    } catch (e: java.lang.Exception) {
                    }
                }
            }
        })
    }

    /**
     * The old position is rebound first so its current marker clears, then the new one is marked.
     * When both are the same, that item is rebound twice.
     */
    fun setItemSelected(position: Int) {
        notifyItemChanged(selectedPos)
        selectedPos = position
        notifyItemChanged(position)
    }

    /**
     * Rebinds only the selected item, for example to refresh its marker and colors.
     */
    fun reloadSelectedPosition() {
        notifyItemChanged(selectedPos)
    }
}
