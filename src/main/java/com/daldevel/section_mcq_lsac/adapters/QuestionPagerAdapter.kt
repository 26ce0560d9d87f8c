/*
 * Shows one QuestionFragment per question of a single passage, chosen by outerPosition from the
 * view model's current section array. The page count comes from that passage's question list, and
 * each fragment gets its inner and outer position through its arguments bundle when it is
 * instantiated. Live fragments are tracked by page position so that setting changes can be pushed
 * to them directly. A dataset change instead makes every page be recreated.
 */
package com.daldevel.section_mcq_lsac.adapters

import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.daldevel.section_mcq_lsac.fragments.QuestionFragment
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel.PassageContainer

class QuestionPagerAdapter(fm: FragmentManager?, val outerPosition: Int, val model: McqLsacViewModel) : FragmentPagerAdapter(fm!!) {
    private var count: Int = 0
    private val registeredFragments = SparseArray<QuestionFragment>()
    /**
     * Returns a bare fragment because positions are written in instantiateItem, which also runs
     * when an existing fragment is reattached without a new getItem call.
     */
    override fun getItem(position: Int): QuestionFragment {
        return QuestionFragment()
    }

    override fun getCount(): Int {
        // When the size differs, notifyDataSetChanged is called and refreshes count itself; a
        // failed cast or out-of-range index is swallowed and the last known count is returned.
        try {
            val currentSize = (model.currentSectionArray[outerPosition] as PassageContainer).questions.size
            if(currentSize != count) {
                notifyDataSetChanged()
                count = currentSize
            }
        } catch (e: Exception){}

        return count
    }

    override fun instantiateItem(container: ViewGroup, innerPosition: Int): Any {
        val fragment = super.instantiateItem(container, innerPosition)
        (fragment as QuestionFragment).apply {
            if (arguments == null) arguments = Bundle()
            // Arguments are rewritten on every instantiation, so a reattached fragment still
            // carries its current positions.
            arguments!!.putInt("innerPosition", innerPosition)
            arguments!!.putInt("outerPosition", outerPosition)
        }
        // Kept in sync with destroyItem so only fragments that are currently attached receive
        // setting notifications.
        registeredFragments.put(innerPosition, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        registeredFragments.remove(position)
        super.destroyItem(container, position, obj)
    }

    fun notifyToggleSettingChanged(type: McqLsacViewModel.SettingsOptions) {
        // A dataset change rebuilds the pages; any other option is forwarded to each registered
        // fragment.
        if (type == McqLsacViewModel.SettingsOptions.dataset) {
            this.notifyDataSetChanged()
        } else {
            val size = registeredFragments.size()
            (0 until size).forEach {
                (registeredFragments.get(registeredFragments.keyAt(it)) as QuestionFragment).notifyToggleSettingChanged(type)
            }
        }
    }

    override fun notifyDataSetChanged() {
        try {
            count = (model.currentSectionArray[outerPosition] as PassageContainer).questions.size
        } catch (e: Exception){}
        super.notifyDataSetChanged()
    }

    private val TAG = javaClass.simpleName
    /**
     * POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged, so all
     * pages are destroyed and instantiated again.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

}
