package com.daldevel.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.daldevel.fragment.tutoring.TutoringIntroPageFragment;

/**
 * Pager Adapter for the tutoring intro page Fragments
 *
 */
public class TutoringIntroPagerAdapter extends FragmentStatePagerAdapter {

    private int mIntroType = 0;
    /**
     * @param fm fragment manager
     * @param type intro type passed to each page
     */
    public TutoringIntroPagerAdapter(FragmentManager fm, int type) {
        super(fm);
        mIntroType = type;
    }

    @Override
    public Fragment getItem(int position) {
        // A new page is built for each position with the shared intro type. There are three pages,
        // at positions 0 to 2.
        return TutoringIntroPageFragment.create(position, mIntroType);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
