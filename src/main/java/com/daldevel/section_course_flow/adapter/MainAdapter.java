/*
 * Serves the main pager's pages from three fragment instances that are built once in the
 * constructor, and routes refresh, scroll and argument calls to them by page position. Position 0
 * maps to AssignmentFragment, 1 to the tutoring dashboard and 2 to CourseFragment. Arguments given
 * through openSubcategory and scrollToTutSession are stored on those instances. The assignment
 * page reads its arguments when its view is created, so they have to be set before that page is
 * shown.
 */
package com.daldevel.section_course_flow.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.daldevel.section_course_flow.fragment.AssignmentFragment;
import com.daldevel.section_course_flow.fragment.CourseFragment;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_tutoring.helper.TutoringViewHelper;
import com.daldevel.section_tutoring.view.fragment.TutoringDashboardFragment;
import com.daldevel.util.Utility;

public class MainAdapter extends FragmentStateAdapter {

    /**
     * These values are both page indexes and the suffix of the "f" + position tags used in the
     * constructor's lookup. Position 0 is served by AssignmentFragment, not by CourseFragment.
     */
    public static final int FRAGMENT_POS_COURSE_OLD = 0;
    public static final int FRAGMENT_POS_TUT = 1;
    public static final int FRAGMENT_POS_COURSE_NEW = 2;

    private final CourseFragment mCourseFragment;
    private final AssignmentFragment mAssignmentFragment;
    private final TutoringDashboardFragment mTutoringFragment;


    public MainAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);

        // Created eagerly so callers can set arguments on a page before the pager ever asks for
        // it. After a recreation the pager shows the restored pages (tagged "f" + position), so
        // those are taken instead.
        Fragment restoredCourse = fragmentManager.findFragmentByTag("f" + FRAGMENT_POS_COURSE_NEW);
        // The assignment page is looked up under position 0, matching the case that returns it in
        // createFragment.
        Fragment restoredAssignment = fragmentManager.findFragmentByTag("f" + FRAGMENT_POS_COURSE_OLD);
        Fragment restoredTutoring = fragmentManager.findFragmentByTag("f" + FRAGMENT_POS_TUT);
        // instanceof is false for null, so a missing tag or a fragment of another type falls back
        // to a fresh instance.
        mCourseFragment = restoredCourse instanceof CourseFragment ? (CourseFragment) restoredCourse : new CourseFragment();
        mAssignmentFragment = restoredAssignment instanceof AssignmentFragment ? (AssignmentFragment) restoredAssignment : new AssignmentFragment();
        mTutoringFragment = restoredTutoring instanceof TutoringDashboardFragment ? (TutoringDashboardFragment) restoredTutoring : new TutoringDashboardFragment();
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The default label falls through to position 0, so any unexpected position returns the
        // assignment fragment.
        switch (position) {
        default:
        case FRAGMENT_POS_COURSE_OLD:
            return mAssignmentFragment;
        case FRAGMENT_POS_TUT:
            return mTutoringFragment;
        case FRAGMENT_POS_COURSE_NEW:
            return mCourseFragment;
        }
    }

    @Override
    public int getItemCount() {
        // With a count of 2 the pager only requests positions 0 and 1, and the CourseFragment page
        // is never shown.
        return Utility.isLSATMaxApp() ? 3 : 2;
    }

    /**
     * Rebuilds the assignment list, then resets its scroll to the top.
     */
    public void refreshAssignments() {
        mAssignmentFragment.refreshScreen();
        mAssignmentFragment.scrollScreenUp();
    }

    public void scrollToReferralView() {
        if (MainActivity.sShowNewCourseFragment) {
            mCourseFragment.scrollToReferralView();
        }
    }

    /**
     * The tutoring position matches neither branch, so the call does nothing for it.
     */
    public void refreshScreen(int position, boolean forceRefresh) {
        if (position == FRAGMENT_POS_COURSE_NEW) {
            mCourseFragment.refreshScreen(forceRefresh);
        } else if (position == FRAGMENT_POS_COURSE_OLD) {
            mAssignmentFragment.refreshScreen();
        }
    }

    /**
     * A false openSubcategory means the target is only scrolled to and not clicked. Each call
     * replaces any earlier arguments on the fragment, and a position other than 0 or 2 is ignored.
     */
    public void openSubcategory(int position, int menuID, boolean openSubcategory) {
        Bundle data = new Bundle();
        data.putInt("KEY_ASSIGNMENT_W_MENU_ID", menuID);
        data.putBoolean("KEY_ASSIGNMENT_OPEN", openSubcategory);

        if (position == FRAGMENT_POS_COURSE_OLD) {
            mAssignmentFragment.setArguments(data);
        } else if (position == FRAGMENT_POS_COURSE_NEW) {
            mCourseFragment.setArguments(data);
        }
    }

    public void scrollToTutSession(@NonNull TutoringViewHelper.TutDeepLinkHelper deepLinkHelper) {
        Bundle data = new Bundle();
        data.putBoolean("KEY_OPEN_TUT_HISTORY_PAGE",
            deepLinkHelper.openHistoryPage());
        data.putInt("KEY_SCROLL_TO_TUT_SESSION_WITH_ID",
            deepLinkHelper.getSessionID());
        data.putBoolean("KEY_OPEN_TUT_SESSION",
            deepLinkHelper.openSessionInfo());
        //Arguments will be set before fragment onCreateView and available for use onViewCreated
        mTutoringFragment.setArguments(data);
    }

}
