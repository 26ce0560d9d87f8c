/*
 * Supplies the pages of a paywall intro pager. The page count is fixed at three, and each page
 * fragment is built from its position and the intro type given to the constructor.
 */
package com.daldevel.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.daldevel.fragment.PayWallIntroPageFragment;

public class PayWallIntroAdapter extends FragmentStateAdapter {

    private final int mIntroType;

    public PayWallIntroAdapter(FragmentManager fm, Lifecycle lifecycle, int introType) {
        super(fm, lifecycle);
        mIntroType = introType;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each fragment gets its position, so the page itself works out its content from that
        // position and mIntroType.
        return PayWallIntroPageFragment.create(position, mIntroType);
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
