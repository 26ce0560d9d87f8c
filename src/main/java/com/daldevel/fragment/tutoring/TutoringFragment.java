/*
 * Home tutoring screen: shows intro slides with dot tabs when the user has no tutoring time, or a
 * remaining-hours panel with a filled schedule button when they do. onViewCreated binds the views,
 * sets up the pager and asks the server for the available time. The reply is stored through
 * TutoringManager and then decides which layout shows. refreshScreen lets the host run that
 * decision again without another request. The schedule button opens TutoringSessionLogicActivity
 * in either state.
 */
package com.daldevel.fragment.tutoring;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.daldevel.R;
import com.daldevel.TutoringSessionLogicActivity;
import com.daldevel.adapter.TutoringIntroPagerAdapter;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.TutoringManager;

public class TutoringFragment extends Fragment{

    /**
     * Kept from onCreateView so that initializeViews can look up the views again when
     * refreshScreen calls it.
     */
    private View mainView;
    private ViewPager introViewPager;
    private TutoringIntroPagerAdapter mPagerAdapter;
    private TabLayout tabLayout;
    private CardView scheduleButton;
    private AppCompatTextView scheduleTextView, hoursRemainingTextView;
    private LinearLayout hoursRemainingView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        mainView = inflater.inflate(R.layout.fragment_tutoring, container, false);

        return mainView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views must be bound before the pager and tabs below are set up.
        initializeViews();

        // Uses the child fragment manager, so slide fragments belong to this fragment.
        mPagerAdapter = new TutoringIntroPagerAdapter(
                getChildFragmentManager(),
                0);

        introViewPager.setAdapter(mPagerAdapter);

        // Show the tab dots for the ViewPager
        tabLayout.setPadding(1, 0, 1, 0);
        // The dot tabs are created from the pager's pages and follow its current page.
        tabLayout.setupWithViewPager(introViewPager, true);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);

        //Button Click Listener
        scheduleButton.setOnClickListener(v ->
                startActivity(new Intent(getActivity(), TutoringSessionLogicActivity.class)));

        // API call to get the Tutoring time available
        API.getManager().process(getActivity(),
                new APIRequest(getActivity(), API.Action.TutorGetHours),
                new ProcessAPIResponse() {
                    @Override
                    public void onSuccess(APIResult result) {
                        try {
                            // Available tutoring time in minutes
                            Integer hoursSelected = result.decodeResult(Integer.class);
                            // The time is stored first, and the layout is then chosen from
                            // TutoringManager's state.
                            TutoringManager.setTimeAvailable(getActivity(), hoursSelected);

                            showIntroOrHoursRemain();
                        } catch (Exception ignored) {}
                    }

                    @Override
                    public void onError(API.ErrorType errorType) {}
                });
    }

    public void refreshScreen() {
        // Does nothing when the fragment is detached or onCreateView has not run yet, since the
        // rebuild needs both the activity and mainView.
        if (getActivity() == null || mainView == null)
            return;

        // Binds the views again before choosing the layout.
        initializeViews();
        showIntroOrHoursRemain();
    }

    private void initializeViews() {
        introViewPager = mainView.findViewById(R.id.tutoring_slides_container);
        tabLayout = mainView.findViewById(R.id.tutoring_tabDots);
        scheduleButton = mainView.findViewById(R.id.button_schedule_tutoring);
        scheduleTextView = mainView.findViewById(R.id.textview_schedule_tutoring);
        hoursRemainingView = mainView.findViewById(R.id.hours_remaining_ll);
        hoursRemainingTextView = mainView.findViewById(R.id.hrs_remain_text);
    }

    private void showIntroOrHoursRemain() {
        // With hours available, the slides and dots are hidden, the button is filled with the
        // theme color and white text, and the remaining time is shown with a spoken description.
        if (TutoringManager.hasHoursAvailable(getActivity())) {
            introViewPager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            scheduleButton.setCardBackgroundColor(getResources().getColor(R.color.tutoring_slide_theme));
            scheduleTextView.setTextColor(Color.WHITE);
            hoursRemainingView.setVisibility(View.VISIBLE);

            String hrsXT = TutoringManager.getHoursAvailableText(getActivity());
            hoursRemainingTextView.setText(hrsXT);
            hoursRemainingTextView.setContentDescription("You have "+hrsXT+" hours available that you can use to schedule tutoring sessions.");
        }
        else {
            // Without hours, the slides return, the panel is removed and the button colors are
            // reversed: a white card with theme-colored text.
            introViewPager.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            hoursRemainingView.setVisibility(View.GONE);
            scheduleButton.setCardBackgroundColor(Color.WHITE);
            scheduleTextView.setTextColor(getResources().getColor(R.color.tutoring_slide_theme));
        }
    }

}
