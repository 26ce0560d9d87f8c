/*
 * Supplies the booking pager's three pages by position: 0 time selection, 1 checkout, 2
 * confirmation. These match the activity's page constants, and only the current fragment is
 * resumed.
 */
package com.daldevel.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.daldevel.fragment.tutoring.TutoringCheckoutFragment;
import com.daldevel.fragment.tutoring.TutoringConfirmFragment;
import com.daldevel.fragment.tutoring.TutoringSessionSelectionFragment;

/**
 * Fragment Adapter for {@Link TutoringSessionLogicActivity},
 * it handles loading the ViewPager fragments.
 *
 */
public class TutoringFlowPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * A single checkout instance is kept, so openTutPromoPkg's arguments land on the fragment that
     * position 1 returns; the other pages are built anew on each call.
     */
    private TutoringCheckoutFragment mCheckoutFragment = new TutoringCheckoutFragment();

    public TutoringFlowPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        switch (position){
            case 0: return new TutoringSessionSelectionFragment();
            case 1:  return mCheckoutFragment;
            case 2: return new TutoringConfirmFragment();
            // Out-of-range positions fall back to time selection.
            default: return new TutoringSessionSelectionFragment();
        }

    }

    public void openTutPromoPkg () {
        Bundle bundle = new Bundle();
        // The same key the activity reads from its launching intent.
        bundle.putBoolean("KEY_DISPLAY_PROMO_TUT_PKG",true);
        mCheckoutFragment.setArguments(bundle);

    }
    @Override
    public int getCount() {
        return 3;
    }
}
