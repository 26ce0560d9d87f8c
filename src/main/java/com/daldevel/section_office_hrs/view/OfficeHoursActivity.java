/*
 * Shows office-hours sessions in two lists: a vertical grid of present sessions narrowed by the
 * user's saved filter tags, and a bottom sheet of future sessions that switches between a
 * horizontal strip and a vertical list as it expands. onCreate builds the present list first, then
 * the sheet, then handles a one-time deep link, then draws the filter chips, so both recyclers
 * exist before deep-link layout listeners are attached to them. OfficeHoursManager supplies every
 * session list, the tags and the deep-link-processed flag. The ID lists are refilled in place and
 * the adapters are then notified. Future data is rechecked on each resume and each time the sheet
 * collapses, and returning from the filter screen rebuilds the chips and the present list.
 */
package com.daldevel.section_office_hrs.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.daldevel.R;
import com.daldevel.section_office_hrs.helper.OfficeHoursAdapter;
import com.daldevel.section_office_hrs.helper.OfficeHoursFutureAdapter;
import com.daldevel.section_office_hrs.helper.OfficeHoursManager;
import com.daldevel.section_office_hrs.model.FutureDataObserver;
import com.daldevel.section_office_hrs.model.OfficeHoursSession;
import com.daldevel.section_office_hrs.model.OfficeHoursTag;
import com.daldevel.section_office_hrs.model.SessionUIInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class OfficeHoursActivity extends AppCompatActivity {

    /**
     * Click callback type for sessions; both adapter kinds receive this::onClickSession, so every
     * tap goes through OfficeHoursManager.presentSession.
     */
    public interface SessionOnClickListener {
        void onClick(OfficeHoursSession session);
    }

    /**
     * One-shot hook run by the sheet callback when the sheet reaches STATE_EXPANDED; the deep-link
     * flow sets it and clears it on its first run.
     */
    private interface BottomSheetStateChangeListener {
        void onComplete();
    }

    /**
     * Intent extra that, when true, makes onCreate toggle the future sheet open as the screen
     * opens.
     */
    public static final String KEY_OPEN_FUTURE_OFFICE_HRS_ON_OPEN = "KEY_OPEN_FUTURE_OFFICE_HRS_ON_OPEN";
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * the filter screen's reply.
     */
    private static final int FILTER_ACTIVITY_RESULT_CODE = 10;

    /**
     * Rebuilt from the saved tags in setOHData and again after the filter screen returns, then
     * passed to getFilteredSessions to narrow the present list.
     */
    OfficeHoursFilterActivity.SelectedFilters selectedFilters;
    private OfficeHoursFutureAdapter mFutureOHAdapterH;
    private OfficeHoursFutureAdapter mFutureOHAdapterV;
    // layout managers for present and future
    private LinearLayoutManager mPresentOHLayoutManager;
    private LinearLayoutManager mFutureOHLayoutManager;
    /**
     * Loaded from OfficeHoursManager in onCreate; once set, later creations of the activity skip
     * the deep-link handling.
     */
    private boolean mDeepLinkProcessed = false;
    private BottomSheetStateChangeListener mBottomSheetListener;

    HorizontalScrollView filterScrollView;
    LinearLayout filterContainer;
    OfficeHoursAdapter officeHoursAdapter;
    RecyclerView mPresentOHRecycler;
    /**
     * The same list object is handed to OfficeHoursAdapter and is later cleared and refilled
     * rather than replaced.
     */
    ArrayList<Integer> mPresentSessionIDsData;
    RecyclerView mFutureOHRecycler;
    /**
     * Handed to both future adapters at construction and refilled in place by
     * updateFutureOHAdapterData.
     */
    ArrayList<Integer> mFutureSessionIDsData;
    DisplayMetrics displayMetrics;
    private BottomSheetBehavior<LinearLayout> mBottomSheetBehavior;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_hours);
        displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        // Read before processDeepLink runs, which may set it to true and persist that.
        mDeepLinkProcessed = OfficeHoursManager.isDeepLinkProcessed(this);
        setOHData();
        displayFutureOH();
        processDeepLink();
        displaySelectedFilters();
        if (getIntent().getExtras() != null && mDeepLinkProcessed) {
            if (getIntent().getExtras().getBoolean(KEY_OPEN_FUTURE_OFFICE_HRS_ON_OPEN, false)) {
                ((LinearLayout) findViewById(R.id.bottom_sheet_future_oh)).callOnClick();
                // Reset so that later reads of this intent do not toggle the sheet again.
                getIntent().putExtra(KEY_OPEN_FUTURE_OFFICE_HRS_ON_OPEN, false);
            }
        }
    }

    private void setOHData() {
        mPresentOHRecycler = findViewById(R.id.oh_recyclerView);
        // Converts the screen width to dp and allows one column per 180 dp, capped at 3; e.g. 1080
        // px at density 2.625 gives 411 dp, 411 / 180 = 2 columns, while a 1200 dp screen gives 6,
        // capped to 3.
        int width = (int)(displayMetrics.widthPixels / displayMetrics.density);
        int presentOHColumnCount = Math.min(3, width / 180);
        RequestManager requestManager = Glide.with(this);
        selectedFilters = new OfficeHoursFilterActivity.SelectedFilters(this, OfficeHoursManager.getInstance(this).getTags());
        // fetch session data from db
        mPresentSessionIDsData = new ArrayList<>();
        // The two flags here are false and true; updatePresentOHAdapterData later forwards its own
        // flags in the same positions.
        mPresentSessionIDsData.addAll(OfficeHoursManager.getInstance(this).getFilteredSessions(false, true, selectedFilters));
        // init recyclerview
        officeHoursAdapter = new OfficeHoursAdapter(this, requestManager, presentOHColumnCount, mPresentSessionIDsData, this::onClickSession);
        mPresentOHLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mPresentOHRecycler.setLayoutManager(mPresentOHLayoutManager);
        mPresentOHRecycler.setAdapter(officeHoursAdapter);
        mPresentOHRecycler.setItemViewCacheSize(10);
    }

    private void displayFutureOH() {
        LinearLayout bottomSheet = findViewById(R.id.bottom_sheet_future_oh);
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        mFutureOHRecycler = bottomSheet.findViewById(R.id.future_oh_recycler);

        mFutureSessionIDsData = new ArrayList<>(OfficeHoursManager.getInstance(this).getFutureSessionIDs());

        View bottomSheetShadow = findViewById(R.id.bottom_sheet_shadow);
        // With no future sessions the sheet is made hideable and hidden, and no adapters are
        // built; mFutureOHAdapterH/V and mFutureOHLayoutManager then stay null until
        // updateFutureOHAdapterData finds future sessions.
        if (mFutureSessionIDsData.size() == 0) {
            bottomSheetShadow.setVisibility(View.GONE);
            mBottomSheetBehavior.setHideable(true);
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            return;
        }
        // Undoes the hidden state that this method may have set on an earlier call with an empty
        // list.
        bottomSheetShadow.setVisibility(View.VISIBLE);
        mBottomSheetBehavior.setHideable(false);

        mFutureOHLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mFutureOHAdapterH = new OfficeHoursFutureAdapter(this, RecyclerView.HORIZONTAL, mFutureSessionIDsData, this::onClickSession, displayMetrics);
        mFutureOHAdapterV = new OfficeHoursFutureAdapter(this, RecyclerView.VERTICAL, mFutureSessionIDsData,  this::onClickSession, displayMetrics);
        mFutureOHRecycler.setLayoutManager(mFutureOHLayoutManager);
        mFutureOHRecycler.setItemViewCacheSize(5);

        // get screen height
        float screenHeightDpi = displayMetrics.heightPixels / displayMetrics.density;

        // Screens taller than 500 dp show the sheet as a horizontal strip with a half-expanded
        // stop; shorter ones use only the vertical list.
        boolean showHorizontally = ((int) screenHeightDpi > 500);
        if (showHorizontally) {
            // Fixes the half-expanded height at about 235 dp; e.g. an 800 dp tall screen gives a
            // ratio of 235 / 800 = 0.29375.
            mBottomSheetBehavior.setHalfExpandedRatio(235F / screenHeightDpi);
            mFutureOHRecycler.setAdapter(mFutureOHAdapterH);
            mFutureOHLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        else {
            mFutureOHRecycler.setAdapter(mFutureOHAdapterV);
            mFutureOHLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }

        // Captured after the choice above, so the state callback can tell whether the list must be
        // switched back when the sheet leaves STATE_EXPANDED.
        int defaultOrientation = mFutureOHLayoutManager.getOrientation();
        // BottomSheetBehavior only uses the half-expanded state when fitToContents is false, so it
        // is turned off just in horizontal mode.
        mBottomSheetBehavior.setFitToContents(!showHorizontally);
        bottomSheet.setOnClickListener((view) -> {
            // Tap cycle: half-expanded goes to expanded; collapsed goes to half-expanded in
            // horizontal mode or to expanded in vertical mode; expanded goes to collapsed.
            if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            else if (mBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) mBottomSheetBehavior.setState(showHorizontally ? BottomSheetBehavior.STATE_HALF_EXPANDED : BottomSheetBehavior.STATE_EXPANDED);
            else mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        });

        // this listener handles orientation change
        mBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Every state change resets the future list to its first item, since the adapter
                // and orientation may be about to change.
                mFutureOHLayoutManager.scrollToPositionWithOffset(0, 0);
                switch(newState) {
                    // Collapsing rechecks future data, then runs on into the half-expanded case
                    // with no break, so the list orientation is also restored.
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        observeFutureOHDataChanges();
                    }
                    case BottomSheetBehavior.STATE_HALF_EXPANDED:
                        // In vertical mode the default orientation is already VERTICAL, so the
                        // vertical list is kept; in horizontal mode, leaving STATE_EXPANDED swaps
                        // the horizontal adapter back in.
                        if (mFutureOHLayoutManager.getOrientation() == defaultOrientation) break;
                        mFutureOHRecycler.setAdapter(mFutureOHAdapterH);
                        mFutureOHLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        break;
                    // The expanded sheet always shows the vertical adapter, then runs any pending
                    // deep-link hook.
                    case BottomSheetBehavior.STATE_EXPANDED:
                        mFutureOHRecycler.setAdapter(mFutureOHAdapterV);
                        mFutureOHLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        if (mBottomSheetListener != null) mBottomSheetListener.onComplete();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    private void processDeepLink() {
        if (!mDeepLinkProcessed) {
            // Set and persisted first, so a deep link is acted on at most once, even if the target
            // session cannot be found.
            mDeepLinkProcessed = true;
            OfficeHoursManager.markDeepLinkProcessed(this, true);

            // Without the extra the ID is -1; it is then not in the future list, so it follows the
            // present-list path.
            int deepLinkSessionId = getIntent().getIntExtra("KEY_DEEP_LINK_SESSION_ID", -1);
            OfficeHoursManager.DeepLinkOfficeHoursAction deepLinkSessionAction;
            if (getIntent().hasExtra("KEY_DEEP_LINK_OH_ACTION")) {
                deepLinkSessionAction = (OfficeHoursManager.DeepLinkOfficeHoursAction) getIntent().getSerializableExtra("KEY_DEEP_LINK_OH_ACTION");
            }
            else deepLinkSessionAction = null;

            // check if deep link session is present or future
            if (OfficeHoursManager.getInstance(this).getFutureSessionIDs().contains(deepLinkSessionId)) {
                final OfficeHoursManager.DeepLinkOfficeHoursAction finalDeepLinkSessionAction = deepLinkSessionAction;
                mFutureOHRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on its first call, so the body runs once after the future
                        // recycler's first layout.
                        mFutureOHRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Set before the state change below, so the STATE_EXPANDED callback finds
                        // it and runs it.
                        mBottomSheetListener = () -> {
                            // once bottomsheet has expanded, no reason to observe it anymore
                            mBottomSheetListener = null;
                            Handler delay = new Handler();
                            // Waits 300 ms after the sheet expands and the vertical adapter is
                            // set, then scrolls that vertical list.
                            delay.postDelayed(() -> {
                                scrollToSession(deepLinkSessionId, finalDeepLinkSessionAction, true);
                            }, 300);
                        };
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });
            }
            else {
                final OfficeHoursManager.DeepLinkOfficeHoursAction finalDeepLinkSessionAction = deepLinkSessionAction;
                mPresentOHRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on its first call, so the scroll happens once, after the present
                        // grid has been laid out.
                        mPresentOHRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        scrollToSession(deepLinkSessionId, finalDeepLinkSessionAction, false);
                    }
                });
            }
        }
    }

    private void onClickSession(OfficeHoursSession session) {
        OfficeHoursManager.presentSession(this, session);
    }

    private void displaySelectedFilters() {
        filterScrollView = findViewById(R.id.ohFilterScrollView);
        filterContainer = findViewById(R.id.filterContainer);
        // get all tags from db
        LinkedHashMap<Integer, OfficeHoursTag> allTags = OfficeHoursManager.getInstance(this).getTags();
        // The chip row is hidden when no tags are selected; with tags it is rebuilt from scratch
        // on each call.
        if (selectedFilters.getTagIds().isEmpty()) filterScrollView.setVisibility(View.GONE);
        else filterScrollView.setVisibility(View.VISIBLE);
        // remove all views
        filterContainer.removeAllViews();
        int cnt = 0, size = selectedFilters.getTagIds().size();
        // add filter elements for selected filters
        for(final Integer tagId: selectedFilters.getTagIds()) {
            // Inflated with no parent, so the layout's own root params are not applied; the chips
            // that need a margin get explicit params below.
            View filterElement = getLayoutInflater().inflate(R.layout.filter_selected_item, null);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            if (cnt != size - 1) { // except the last filter element
                // Every chip except the last gets an 8 dp right margin rounded to pixels; e.g.
                // density 2.625 gives 21 + 0.5, which truncates to 21 px.
                params.setMargins(0, 0,
                        (int) ((8 * displayMetrics.density) + 0.5f),
                        0);
                filterElement.setLayoutParams(params); //causes layout update
            }
            AppCompatTextView filterTitleTextView = filterElement.findViewById(R.id.textViewFilterTitle);
            filterTitleTextView.setText(allTags.get(tagId).getTag());
            ImageView buttonRemoveFilter = filterElement.findViewById(R.id.buttonRemoveFilter);
            buttonRemoveFilter.setContentDescription("Tap to remove " + filterTitleTextView.getText() + " filter using this");
            buttonRemoveFilter.setOnClickListener(view -> {
                // Removes the tag from the saved selection, then reloads the present list and
                // scrolls it to the top.
                selectedFilters.removeSavedTag(OfficeHoursActivity.this, tagId);
                updatePresentOHAdapterData(false, true);
                // hide filter UI element
                runOnUiThread(() -> {
                    filterContainer.removeView(filterElement);
                    if (selectedFilters.getTagIds().size() == 0) {
                        filterScrollView.setVisibility(View.GONE);
                    }
                    else {
                        // Reuses the removed chip's params with zero margins for whichever chip is
                        // now last; e.g. with chips A, B and C, removing C leaves B last with no
                        // trailing margin.
                        params.setMargins(0, 0, 0, 0);
                        filterContainer.getChildAt(filterContainer.getChildCount()-1).setLayoutParams(params); //causes layout update
                    }
                });
            });
            filterContainer.addView(filterElement);
            cnt++;
        }
    }

    public void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open or half-open sheet and leaves the activity only from the
        // collapsed or hidden state.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED ||
                mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED)
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        else super.onBackPressed();
    }

    public void onFilterClicked(View view) {
        startActivityForResult(
                new Intent(this, OfficeHoursFilterActivity.class),
                FILTER_ACTIVITY_RESULT_CODE);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_up);
    }

    private void updatePresentOHAdapterData(boolean filterChange, boolean scrollToTop) {
        // Clears the shared list and refreshes the adapter's UI data before the list is refilled,
        // then notifies the adapter that everything changed.
        mPresentSessionIDsData.clear();
        officeHoursAdapter.refreshUIData();
        // Both flags are forwarded to OfficeHoursManager along with the current filter selection;
        // scrollToTop also decides the scroll below.
        mPresentSessionIDsData.addAll(OfficeHoursManager.getInstance(this).getFilteredSessions(filterChange, scrollToTop, selectedFilters));
        officeHoursAdapter.notifyDataSetChanged();
        if (scrollToTop) mPresentOHLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    private void updateFutureOHAdapterData() {
        // No adapters means the sheet was hidden when built, so the whole sheet is rebuilt; if
        // future sessions now exist, the sheet is collapsed out of its hidden state.
        if (mFutureOHAdapterH == null) {
            displayFutureOH();
            if (mFutureOHAdapterH != null) mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return;
        }
        // Refilled in place so that the list object passed to both future adapters at construction
        // is the one that changes.
        mFutureSessionIDsData.clear();
        mFutureSessionIDsData.addAll(OfficeHoursManager.getInstance(this).getFutureSessionIDs());
        // hide the bottom sheet when there are no future sessions
        if (mFutureSessionIDsData.size() == 0) {
            findViewById(R.id.bottom_sheet_shadow).setVisibility(View.GONE);
            mBottomSheetBehavior.setHideable(true);
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        else if (mBottomSheetBehavior.isHideable()) {
            findViewById(R.id.bottom_sheet_shadow).setVisibility(View.VISIBLE);
            mBottomSheetBehavior.setHideable(false);
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // Both adapters are notified, since either one may be attached depending on the sheet's
        // state.
        mFutureOHAdapterH.notifyDataSetChanged();
        mFutureOHAdapterV.notifyDataSetChanged();
        mFutureOHLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    private void observeFutureOHDataChanges() {
        FutureDataObserver futureDataObserver = OfficeHoursManager.getInstance(this).checkFutureOHDataChanges(this);
        // check what changed
        if (futureDataObserver.hasStaleData()) {
            updatePresentOHAdapterData(false, false);
            updateFutureOHAdapterData();
        }
        else if (futureDataObserver.liveStatusChangedIndices().size() > 0) {
            // Changed rows with no adapters built means the sheet was empty, so the sheet is
            // rebuilt instead.
            if (mFutureOHAdapterH == null) {
                updateFutureOHAdapterData();
                return;
            }
            for (Integer pos: futureDataObserver.liveStatusChangedIndices()) {
                // Each reported index is rebound in both adapters so that either orientation shows
                // the change.
                mFutureOHAdapterH.notifyItemChanged(pos);
                mFutureOHAdapterV.notifyItemChanged(pos);
            }
            mFutureOHLayoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILTER_ACTIVITY_RESULT_CODE && resultCode == RESULT_OK) {
            boolean filtersChanged = false, resetClicked = false;
            if (data != null) {
                filtersChanged = data.getBooleanExtra("FILTERS_CHANGED", false);
                resetClicked = data.getBooleanExtra("RESET_CLICKED", false);
            }
            // The filter screen may have changed the saved tags, so the selection is reloaded
            // before the chips and list are redrawn.
            selectedFilters = new OfficeHoursFilterActivity.SelectedFilters(this, OfficeHoursManager.getInstance(this).getTags());
            displaySelectedFilters();
            // update present OH
            updatePresentOHAdapterData(resetClicked, filtersChanged);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so future data is checked on each return to the screen.
        observeFutureOHDataChanges();
    }

    private void scrollToSession(int deepLinkSessionId, OfficeHoursManager.DeepLinkOfficeHoursAction action, boolean isSessionInFull) {
        int deepLinkSessionRow = -1;

        if (isSessionInFull) {
            // A future session is located in the vertical adapter's rows, the one shown while the
            // sheet is expanded; a row of -1 skips the scroll.
            deepLinkSessionRow = mFutureOHAdapterV.getSessionRow(deepLinkSessionId);
            if (deepLinkSessionRow != -1 && mFutureOHLayoutManager != null) mFutureOHLayoutManager.scrollToPositionWithOffset(deepLinkSessionRow, 0);
        }
        else {
            // The present grid is handed the column count, so a session is found by its row here
            // and by its position within that row when opened below.
            deepLinkSessionRow = officeHoursAdapter.getSessionRow(deepLinkSessionId);
            if (deepLinkSessionRow != -1)
                mPresentOHLayoutManager.scrollToPositionWithOffset(deepLinkSessionRow, 0);
        }
        // if action is open session, open it after a delay of 1.5 seconds
        if (action == OfficeHoursManager.DeepLinkOfficeHoursAction.OPEN) {
            // A row of -1 means the session was not found in the list shown, so it is opened
            // through OfficeHoursManager instead.
            if (deepLinkSessionRow != -1) {
                int finalDeepLinkSessionRow = deepLinkSessionRow;
                Handler handler = new Handler();
                // Waits 1.5 seconds so that the scrolled-to row has been laid out before its view
                // is looked up by position.
                handler.postDelayed(() -> {
                    if (isSessionInFull) {
                        View deepLinkSessionElement = mFutureOHLayoutManager.findViewByPosition(finalDeepLinkSessionRow);
                        mFutureOHAdapterV.openSession(deepLinkSessionElement);
                    }
                    else {
                        SessionUIInfo sessionUIInfo = officeHoursAdapter.getSessionUIInfo(deepLinkSessionId);
                        View deepLinkSessionElement = mPresentOHLayoutManager.findViewByPosition(finalDeepLinkSessionRow);
                        if (sessionUIInfo != null)
                            officeHoursAdapter.openSession(deepLinkSessionElement, sessionUIInfo.getInRowIndex());
                    }
                }, 1500);
            }
            else OfficeHoursManager.openNonDisplayedSession(this, deepLinkSessionId); // session is not displayed in the list
        }
    }
}
