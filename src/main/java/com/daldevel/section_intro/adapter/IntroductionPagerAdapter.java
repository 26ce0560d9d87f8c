/*
 * Backs a pager of five introduction pages, creating each page fragment from its position index.
 */
package com.daldevel.section_intro.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.daldevel.section_intro.fragment.IntroductionPageFragment;

public class IntroductionPagerAdapter extends FragmentStatePagerAdapter
{
    public IntroductionPagerAdapter(FragmentManager fragmentManager)
    {
        // With this behavior, preloaded neighbour pages are held at STARTED; only the page on
        // screen reaches RESUMED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return IntroductionPageFragment.create(position);
    }

    @Override
    public int getCount() {
        return 5;
    }
}
