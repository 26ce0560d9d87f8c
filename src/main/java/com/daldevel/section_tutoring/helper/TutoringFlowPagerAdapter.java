/*
 * Supplies the three pages of the tutoring purchase flow to a ViewPager2: purchase at position 0,
 * checkout at 1 and confirm at 2. The three fragments are built once in the constructor, and
 * createFragment hands back those same instances. passPurchaseDetails can therefore set arguments
 * on the purchase page that the pager will later show.
 */
package com.daldevel.section_tutoring.helper;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.daldevel.section_tutoring.view.fragment.TutoringCheckoutFragment;
import com.daldevel.section_tutoring.view.fragment.TutoringConfirmFragment;
import com.daldevel.section_tutoring.view.fragment.TutoringPurchaseFragment;

public class TutoringFlowPagerAdapter extends FragmentStateAdapter {

    private final TutoringPurchaseFragment mPurchaseFragment;
    private final TutoringCheckoutFragment mCheckoutFragment;
    private final TutoringConfirmFragment mConfirmFragment;

    public TutoringFlowPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);

        // Creating the fragments up front keeps a reference to the purchase page, which
        // passPurchaseDetails needs.
        mPurchaseFragment = new TutoringPurchaseFragment();
        mCheckoutFragment = new TutoringCheckoutFragment();
        mConfirmFragment = new TutoringConfirmFragment();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Any position other than 1 or 2, including out-of-range values, falls back to the
        // purchase page.
        if (position == 1)
            return mCheckoutFragment;
        else if (position == 2)
            return mConfirmFragment;
        else
            return mPurchaseFragment;
    }

    /**
     * Replaces the purchase page's arguments with a new bundle holding the flag under
     * TutoringManager.KEY_PURCHASE_WITHOUT_SESSION. Call it early, because setArguments is
     * rejected once the fragment is added and its state saved.
     */
    public void passPurchaseDetails(boolean purchaseWithoutSession) {
        Bundle args = new Bundle();
        args.putBoolean(TutoringManager.KEY_PURCHASE_WITHOUT_SESSION, purchaseWithoutSession);

        mPurchaseFragment.setArguments(args);
    }

    @Override
    public int getItemCount() {
        // Fixed at three, matching the positions createFragment distinguishes.
        return 3;
    }
}
