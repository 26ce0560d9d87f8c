/*
 * Supplies the single page of the store view pager and picks its fragment with the app flavor
 * check on every request. Because getItemPosition returns POSITION_NONE, the pager drops and
 * rebuilds that fragment whenever notifyDataSetChanged is called.
 */
package com.daldevel.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.daldevel.fragment.store_lsat.StoreFullCourseFragment;
import com.daldevel.fragment.store_lsat.StoreTestsFragment;
import com.daldevel.util.Utility;

/**
 * Adapter class used by the view pager to render the store page.
 *
 */
public class StorePagerAdapter extends FragmentStatePagerAdapter {

    public StorePagerAdapter(FragmentManager fm) {
        // Only the visible fragment is moved to resumed; any others stay at most started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        if (Utility.isLSATExamApp()) {
            return new StoreTestsFragment();
        }
        return new StoreFullCourseFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
