/*
 * Pages a ViewPager with one QuestionGroupFragment per entry of model.currentSectionArray. The
 * page count changes only inside notifyDataSetChanged, so it is 0 until that first call.
 * instantiateItem stores each page index in the fragment's arguments as "outerPosition" and keeps
 * live fragments in a SparseArray until destroyItem removes them. Setting changes reach fragments
 * through that array, and POSITION_NONE makes every data set change rebuild the pages.
 */
package com.daldevel.section_mcq_lsac.adapters

import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.daldevel.section_mcq_lsac.fragments.QuestionGroupFragment
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel.SettingsOptions

/**
 * fm!! throws NullPointerException when no FragmentManager is passed.
 */
class QuestionGroupPagerAdapter(fm: FragmentManager?, val model: McqLsacViewModel) : FragmentPagerAdapter(fm!!) {
    override fun getItem(i: Int): Fragment {
        // The fragment starts with no position; instantiateItem gives it one through its
        // arguments.
        return QuestionGroupFragment()
    }

    private var count = 0
    override fun getCount(): Int {
        return count
    }

    private val registeredFragments = SparseArray<QuestionGroupFragment>()

    private val TAG = javaClass.simpleName

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as QuestionGroupFragment
        // FragmentPagerAdapter may hand back an existing fragment that already has arguments; only
        // a fragment without arguments gets a new Bundle.
        if (fragment.arguments == null) {
            fragment.arguments = Bundle()
        }
        fragment.arguments!!.putInt("outerPosition", position)
        registeredFragments.put(position, fragment)
        return fragment
    }

    override fun notifyDataSetChanged() {
        count = model.currentSectionArray.size
        super.notifyDataSetChanged()
        // Runs after count is refreshed, so every registered fragment receives
        // SettingsOptions.dataset.
        notifyToggleSettingChanged(SettingsOptions.dataset)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        registeredFragments.remove(position)
        super.destroyItem(container, position, `object`)
    }

    /**
     * pageChange goes only to the fragment at model.positionInView.first; if that page is not
     * registered, the resulting exception is swallowed. Every other type goes to all registered
     * fragments.
     */
    fun notifyToggleSettingChanged(type: SettingsOptions) {
        if (type == SettingsOptions.pageChange) {
            try {
                registeredFragments[model.positionInView.first].notifyToggleSettingChanged(type)
            } catch (e: Exception) {
            }
        } else {
            for (i in 0 until registeredFragments.size()) {
                registeredFragments[registeredFragments.keyAt(i)].notifyToggleSettingChanged(type)
            }
        }
    }

    /**
     * Throws if no fragment is registered at position, because the SparseArray lookup returns
     * null.
     */
    fun retrieveInnerPosition(position: Int): Int = registeredFragments[position].getInnerPosition()

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    fun setSolutionHighlightOnPassage(readingID: Int?, solutionInfo: String?) {
    }
}
