package com.daldevel.section_message_board.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.daldevel.section_message_board.fragments.InboxMessageBoardFragment;
import com.daldevel.section_message_board.fragments.SearchMessageBoardFragment;

/**
 * A two-page ViewPager2: position 1 is search and every other position is the inbox.
 */
public class MBMainAdapter extends FragmentStateAdapter {
    private final InboxMessageBoardFragment mFragmentInbox;
    private final SearchMessageBoardFragment mFragmentSearch;

    public MBMainAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        // Both fragments are created once and reused by createFragment, so the helper methods
        // below always act on this same inbox instance. After a recreation the pager shows the
        // restored pages (tagged "f" + position), so those are taken instead.
        Fragment restoredInbox = fragmentManager.findFragmentByTag("f0");
        Fragment restoredSearch = fragmentManager.findFragmentByTag("f1");
        mFragmentInbox = restoredInbox instanceof InboxMessageBoardFragment ? (InboxMessageBoardFragment) restoredInbox : new InboxMessageBoardFragment();
        mFragmentSearch = restoredSearch instanceof SearchMessageBoardFragment ? (SearchMessageBoardFragment) restoredSearch : new SearchMessageBoardFragment();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 1) {
            return mFragmentSearch;
        }
        return mFragmentInbox;
    }

    public InboxMessageBoardFragment getFragmentInbox() {
        return mFragmentInbox;
    }

    public void loadMessageBoard(boolean isInbox, int index) {
        mFragmentInbox.loadMessageBoard(isInbox, index);
    }

    public void updateInboxItem(int pos) {
        mFragmentInbox.updateItemAtIndex(pos);
    }

    @Override
    public int getItemCount() {
        // Must match the positions handled in createFragment; position 1 is the only one that is
        // not the inbox.
        return 2;
    }
}
