/*
 * Builds the assignment screen as a scroll view of sections, each with an optional title row and a
 * horizontal row of equal-width subcategory cards carrying an icon and circular progress. The list
 * is rebuilt from CourseContentManager's active filter on every refreshScreen. The lifecycle sets
 * the order: onCreate makes the manager and the menu-ID map, onCreateView inflates and wires the
 * views, and onViewCreated refreshes. If the arguments carry a menu ID, it then switches the
 * filter through MainActivity and scrolls to that subcategory, optionally clicking it.
 * updateProgress recomputes progress off the main thread and repaints the cached card views when
 * it returns. mViewByMenuID links each menu ID to the view from the last build that opens it.
 */
package com.daldevel.section_course_flow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.daldevel.ActionActivity;
import com.daldevel.EconomistSubscriptionActivity;
import com.daldevel.R;
import com.daldevel.components.CircularProgressView;
import com.daldevel.section_course_flow.helper.CourseContentManager;
import com.daldevel.section_course_flow.helper.CourseViewHelper;
import com.daldevel.section_course_flow.helper.NewUIContentUpdater;
import com.daldevel.section_course_flow.model.AssignmentSection;
import com.daldevel.section_course_flow.model.FilterOption;
import com.daldevel.section_course_flow.model.SubCategory;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.testMaxAPI.API;
import com.daldevel.util.APILogManager;
import com.daldevel.util.CommonUtils;
import com.daldevel.util.Constants;
import com.daldevel.util.ProgressUtility;
import com.daldevel.util.ScrollViewScrollListener;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.view.DailyDrillsView;
import com.daldevel.view.popup.PopUpController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class AssignmentFragment extends Fragment {

    /**
     * Set in initView; scrolling to a subcategory and the daily-drills scroll listener both depend
     * on it.
     */
    private ScrollView mScrollView;
    private View mView, mCourseUpdateView;
    private CourseContentManager courseContentManager;

    private DailyDrillsView dailyDrillsView;

    //Essay Tabs
    private RelativeLayout essay_filter_bg;
    private CardView tabsEssayFilters, tabEssayByType, tabEssayByYear;
    private AppCompatTextView textViewEssayByType, textViewEssayByYear;

    /**
     * Holds the sections from the last displayAssignments. The background progress pass and
     * setProgressOnView iterate it, so it must be set first; refreshScreen keeps that order.
     */
    private List<AssignmentSection> courseAssignments;
    /**
     * Maps a menu ID to the view whose click opens it: the card background for single-subcategory
     * sections and the icon image for the others. Entries are added on each build and never
     * removed, so an ID keeps its old view until a later build registers it again.
     */
    private HashMap<Integer, View> mViewByMenuID;

    /**
     * Holds only the most recent progress job, which onDestroy disposes.
     */
    private Disposable mDisposable;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity is valid here because onCreate runs after the fragment is attached.
        courseContentManager = new CourseContentManager(requireActivity());
        mViewByMenuID = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // initView reads its children from mView, so the inflate has to come first.
        mView = inflater.inflate(R.layout.fragment_assignment, container, false);
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Running here, after the view exists, means arguments set before view creation are
        // honoured.
        initData();
    }

    // region implement lifecycle-related stuff

    @Override
    public void onDestroy() {
        // Disposing stops a pending progress result from reaching setProgressOnView after
        // destruction.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    // endregion

    private void initView() {
        mScrollView = mView.findViewById(R.id.root_scroll_assignment);
        // Returning false leaves the touch to the scroll view, so scrolling still works while
        // MainActivity closes its dropdown.
        mScrollView.setOnTouchListener((v, event) -> {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) requireActivity()).hideDropDownOnOutsideTouch();
            }
            return false;
        });

        dailyDrillsView = mView.findViewById(R.id.daily_drills_view);

        mCourseUpdateView = mView.findViewById(R.id.courseUpdateLayout);
        initExamFilter();
    }

    private void initData() {
        // The order matters: the drills scroll listener needs mScrollView from initView, and
        // refreshScreen fills mViewByMenuID before scrollToSubCategory looks it up.
        initDailyDrills();
        initCourseUpdateAlert();
        this.refreshScreen();

        //Open subcategory
        if (getArguments() != null && getArguments().containsKey("KEY_ASSIGNMENT_W_MENU_ID")) {
            int menuID = getArguments().getInt("KEY_ASSIGNMENT_W_MENU_ID");
            boolean openSubcategory = getArguments().getBoolean("KEY_ASSIGNMENT_OPEN", false);

            List<FilterOption> allFilterOptions =
                    CourseContentManager.getDropDownListMenu(requireActivity());

            //Identify if menu is showing in current filter
            int indexFilterContainingMenu = courseContentManager.getFilterIndexForMenuID(allFilterOptions, menuID);

            // -1 means no filter lists the menu; the error is logged and no scroll happens.
            if (indexFilterContainingMenu == -1) {
                int courseSelected =
                        SharedPreferenceUtility.getCourseSelected(requireActivity());
                APILogManager.getManager()
                        .logError(getActivity(), APILogManager.ErrorType.PushNotif,
                                "Error finding filter for menuID: " + menuID + " course: " + courseSelected);
            } else {
                //Update filter if needed
                int filterCode = SharedPreferenceUtility.getFilterSelected(requireActivity());
                FilterOption requiredFilter = allFilterOptions.get(indexFilterContainingMenu);
                // MainActivity is asked to switch filters only when the stored filter differs from
                // the one that holds the menu.
                if (filterCode != requiredFilter.getFilterCode()) {
                    ((MainActivity) requireActivity()).openFilterAtIndex(indexFilterContainingMenu);
                }

                scrollToSubCategory(menuID, openSubcategory);
            }
        }
    }

    private void initExamFilter() {
        essay_filter_bg = mView.findViewById(R.id.essay_filter_background);
        tabsEssayFilters = mView.findViewById(R.id.tabs_essay_filters);
        tabEssayByType = mView.findViewById(R.id.tabEssayByType);
        tabEssayByYear = mView.findViewById(R.id.tabEssayByYear);
        textViewEssayByType = mView.findViewById(R.id.tabEssayTypeTextView);
        textViewEssayByYear = mView.findViewById(R.id.tabEssayYearTextView);

        // The two colors are read once and captured by both tab listeners.
        int white = getResources().getColor(R.color.white);
        int app_theme_color = getResources().getColor(R.color.app_theme_color);

        // Each tab click repaints both tabs, stores its filter code and rebuilds the list under
        // the new filter.
        tabEssayByType.setOnClickListener(v -> {
            changeEssayFilterColors(white, app_theme_color);
            SharedPreferenceUtility.setFilterSelected(requireActivity(),
                    FilterOption.ESSAYS_BY_TYPE.getFilterCode());
            displayAssignments();
        });

        tabEssayByYear.setOnClickListener(v -> {
            changeEssayFilterColors(app_theme_color, white);
            SharedPreferenceUtility.setFilterSelected(requireActivity(),
                    FilterOption.ESSAYS_BY_YEAR.getFilterCode());
            displayAssignments();
        });
    }

    private void refreshEssayNavigation() {
        // Looks the views up again if any of them is null.
        if (essay_filter_bg == null || tabsEssayFilters == null || tabEssayByType == null) {
            initExamFilter();
        }
        if (courseContentManager.isEssayFilterEnabled()) {
            essay_filter_bg.setBackgroundColor(getResources().getColor(R.color.examFilterBackground));
            tabsEssayFilters.setVisibility(View.VISIBLE);

            int filterCode = SharedPreferenceUtility.getFilterSelected(requireActivity());
            // Any stored filter other than by-year is replaced by by-type through the tab's click
            // listener. That listener stores ESSAYS_BY_TYPE and rebuilds the list, so
            // refreshScreen can build the list twice on this path.
            if (filterCode != FilterOption.ESSAYS_BY_YEAR
                    .getFilterCode()) { // Display only once on Filter Change
                tabEssayByType.callOnClick();
            }

        } else {
            essay_filter_bg.setBackgroundColor(getResources().getColor(R.color.white));
            tabsEssayFilters.setVisibility(View.GONE);
        }
    }

    /**
     * color1 goes to the by-type text and the by-year card, color2 to the reverse. The by-type
     * click passes (white, theme), which gives white text on a theme-colored card for the chosen
     * tab and theme text on a white card for the other.
     */
    private void changeEssayFilterColors(int color1, int color2) {
        textViewEssayByType.setTextColor(color1);
        tabEssayByType.setCardBackgroundColor(color2);
        textViewEssayByYear.setTextColor(color2);
        tabEssayByYear.setCardBackgroundColor(color1);
    }

    public void scrollScreenUp() {
        if (mScrollView != null) {
            mScrollView.scrollTo(0, 0);
        }
    }

    public void refreshScreen() {

        // Without an activity or an inflated view this is a no-op, so it can be called on a page
        // the pager has not built yet.
        if (getActivity() != null && mView != null) {
            checkCourseUpdateAlert();
            refreshEssayNavigation();
            displayAssignments();
            // progress is calculated in the background, then applied to the views
            updateProgress();
        }
    }

    //region display information
    private void displayAssignments() {

        LayoutInflater inflater = LayoutInflater.from(requireActivity());

        // Pick the correct course menu based on selected filter
        this.courseAssignments = courseContentManager.getActiveFilterAssignments();

        //Change courses assignments layout
        LinearLayout LLAssignmentContainer = mView.findViewById(R.id.assignment_container);
        // Clearing first keeps a rebuild from stacking duplicate rows.
        LLAssignmentContainer.removeAllViews();

        //loop for each menu section (ROW)
        for (AssignmentSection assignment : courseAssignments) {
            // Section of only one subcategory is diag score report or Economist subscription details.
            if (assignment.isSingleSubjectCourseDiagnostic() || assignment.isSingleEconomistContainer()) {
                View view = inflater.inflate(R.layout.assignment_title_type2, null);
                AppCompatTextView sectionTitleTextView = view.findViewById(R.id.assignment_title_2);
                sectionTitleTextView
                        .setText(assignment.getSubCategories().get(0).getMenuText()); // title of section
                LLAssignmentContainer.addView(view);
                final SubCategory subCategory = assignment.getSubCategories()
                        .get(0); //diag score report subcategory
                final CardView cardBackground = view.findViewById(R.id.assignment_title_2_bg);

                // The subscription card is not put in mViewByMenuID, so it cannot be a scroll
                // target. Its click shows a caution popup when a subscription is already active
                // and opens the subscription screen otherwise.
                if (assignment.isSingleEconomistContainer()) {
                    cardBackground.setCardBackgroundColor(getResources().getColor(R.color.eco_theme_color));

                    cardBackground.setOnClickListener(v -> {
                        boolean isUserOnActiveEconomistSubscription = SharedPreferenceUtility.getActiveEconomistSubscriptionStatus(requireActivity());
                        if (isUserOnActiveEconomistSubscription) {
                            new PopUpController(getLifecycle(), requireActivity(), R.drawable.popup_caution, R.string.failure_text, API.ErrorType.duplicateEconomistSubscription.getErrorDescription(), R.string.okay);
                        } else {
                            startActivity(new Intent(requireActivity(), EconomistSubscriptionActivity.class));
                        }
                    });
                } else {
                    mViewByMenuID.put(subCategory.getID(), cardBackground);

                    cardBackground.setOnClickListener(v -> openActionActivity(subCategory));
                }
                continue;
            } else if (assignment.getTitle() != null) {
                //Display subcategory group name. EX. Essay by Type was normal course,
                //                   Subcategory by format was in flashcards

                View view = inflater.inflate(R.layout.assignment_title_type1, null);
                AppCompatTextView sectionTitleTextView = view.findViewById(R.id.assignment_title_1);
                sectionTitleTextView.setText(assignment.getTitle()); // title of section
                sectionTitleTextView.setContentDescription(assignment.getTitle() + " section.");

                LLAssignmentContainer.addView(view);
            }

                //Inflate layout for this section
                LinearLayout assignmentColor = new LinearLayout(requireActivity());
                LinearLayout.LayoutParams mLayoutParamsColor =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                assignmentColor.setLayoutParams(mLayoutParamsColor);
                assignmentColor.setOrientation(LinearLayout.HORIZONTAL);
                assignmentColor.removeAllViews();


                //Loop for subcategoryies (single CARD UI)
                for (SubCategory subCategory : assignment.getSubCategories()) {

                    View itemLayout = inflater.inflate(R.layout.item_assignment, null);

                    LinearLayout layoutItem =
                            itemLayout.findViewById(R.id.item_assignment_ll);
                    // Width 0 with weight 1 shares the row equally; with three cards each gets a
                    // third of the width.
                    LinearLayout.LayoutParams catergoryLayout =
                            new LinearLayout.LayoutParams(0,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    catergoryLayout.weight = 1;
                    layoutItem.setLayoutParams(catergoryLayout);

                    //Set title to subcategory
                    AppCompatTextView txtAssignmentTitle =
                            itemLayout.findViewById(R.id.item_assignment_title);
                    String title = subCategory.getMenuText();
                    // Under that flavor check, a title ending in the suffix loses it, except the
                    // one exact title, which is renamed.
                    if (Utility.isLsatMax() && title.endsWith(" LSAT")) {
                        if (title.equals("June 2007 LSAT")) { //set free LSAT for Main subcategory
                            title = "Free LSAT";
                        } else { //Max exams should display without " LSAT" text
                            title = title.replace(" LSAT", "");
                        }
                    }
                    // In debug builds the ID is appended, e.g. "Logic (12)" for ID 12, before the
                    // flash-card strip runs, so the content description also carries the ID.
                    if (Utility.isDebug()) {
                        title += " (" + subCategory.getID() + ")";
                    }
                    // The filter is read again for every card; under the flash-card filter the "
                    // Flash Cards" text is removed.
                    int filterCode = SharedPreferenceUtility.getFilterSelected(requireActivity());
                    if ((filterCode == FilterOption.FLASHCARDS.getFilterCode())
                            && title.contains(" Flash Cards")) {
                        title = title.replace(" Flash Cards", "");
                    }
                    txtAssignmentTitle.setText(title);

                    //Set subcategory circular progressbar to show completion %
                    CircularProgressView progressCircle =
                            itemLayout.findViewById(R.id.item_assignment_icon)
                                    .findViewById(R.id.progressCircle);

                    //Set icon to subcategory
                    ImageView imgIcon = itemLayout.findViewById(R.id.item_assignment_icon)
                            .findViewById(R.id.image);
                    imgIcon.setOnClickListener(view -> openActionActivity(subCategory));

                    //Set assignment properties
                    subCategory.setCircularProgressView(progressCircle);
                    subCategory.setIconView(imgIcon);
                    // Progress is set here before the content description is built, so the
                    // description reads the current percent.
                    updateSubcategoryUI(subCategory);
                    String contentDescription = title + ". " + subCategory.getProgress() + " " +
                            "percent complete. ";
                    imgIcon.setContentDescription(contentDescription);

                    assignmentColor.addView(itemLayout);
                    // The icon is registered as the target that scrollToSubCategory clicks.
                    mViewByMenuID.put(subCategory.getID(), imgIcon);
                }

                LLAssignmentContainer.addView(assignmentColor);

        }
    }

    //Select the correct progressbar/image percentage when assignments data was recreated (without progress)
    private void setProgressOnView() {
        if (getActivity() == null) return;

        if (courseAssignments != null) {
            for (AssignmentSection assignment : courseAssignments) {
                // Section of only one subcategory is diag score report or Economist subscription details.
                if (assignment.isSingleSubjectCourseDiagnostic() || assignment.isSingleEconomistContainer()) {
                    continue;
                }
                for (SubCategory subCategory : assignment.getSubCategories()) {
                    updateSubcategoryUI(subCategory);
                }
            }
        }
    }

    private void updateSubcategoryUI(SubCategory subCategory) {
        if (getActivity() == null || subCategory == null) {
            return;
        }

        int defaultImageRes;

        // Diagnostic items and ID -9999 look progress up by menu text, and all others by ID. Below
        // 100 the default image is used and at 100 the other image, so 99 keeps the default and
        // 100 switches.
        if (subCategory.isDiagnostic() || subCategory.getID() == -9999) {

            subCategory.setProgress(ProgressUtility.getProgress(requireActivity(), subCategory.getMenuText()));
            defaultImageRes = subCategory.getProgress() < 100 ?
                    Constants.getDefaultImage(subCategory.getMenuText(), requireActivity()) :
                    Constants.getImage(subCategory.getMenuText(), requireActivity());

        } else {
            subCategory.setProgress(ProgressUtility.getProgress(requireActivity(), subCategory.getID()));
            defaultImageRes = subCategory.getProgress() < 100 ?
                    Constants.getDefaultImagebyId(subCategory.getID()) : Constants.getImagebyId(subCategory.getID());
        }

        if (subCategory.getIconView() != null) {
            subCategory.getIconView().setImageDrawable(requireActivity().getResources().getDrawable(defaultImageRes));
        }

        CircularProgressView circularProgressView = subCategory.getCircularProgressView();
        if (circularProgressView != null) {
            circularProgressView.setBarColor(subCategory.getSectionColor());
            circularProgressView.setProgress(subCategory.getProgress());

            //Hide the progress when the user has no access to the subcategory
            if (!ProgressUtility.hasAccessToSubcategory(requireActivity(), subCategory)) {
                circularProgressView.setVisibility(View.INVISIBLE);
            } else {
                circularProgressView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateProgress() {
        // The loop runs on an io thread and the result is observed on the main thread. The emitted
        // value only triggers setProgressOnView, and the empty error handler means a missing
        // activity or a failing pass ends silently with no repaint.
        mDisposable = Observable.create(emitter -> {
            if (getActivity() != null && courseContentManager != null) {
                //Update progress for subcategories
                for (AssignmentSection assignment : courseAssignments) {
                    // Only subscription containers are skipped here, so diagnostic single sections
                    // still go through setSubCategoryProgress.
                    if (assignment.isSingleEconomistContainer()) {
                        continue;
                    }
                    for (SubCategory subCategory : assignment.getSubCategories()) {
                        CourseFragment.setSubCategoryProgress(getActivity(), courseContentManager,
                                subCategory);
                    }
                }

                // Nothing is emitted once onDestroy has disposed the job.
                if (!emitter.isDisposed()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            } else {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(done -> setProgressOnView(), error -> {
          });
    }

    //display alert for users with update to course content
    private void initCourseUpdateAlert() {
        // Each button clears its own listener on the first click, so a double tap does not run its
        // action twice.
        View dismissButton = mCourseUpdateView.findViewById(R.id.dismissButton);
        View updateButton = mCourseUpdateView.findViewById(R.id.updateButton);
        dismissButton.setOnClickListener(view -> {
            dismissButton.setOnClickListener(null);
            CourseViewHelper.setCourseUpdateAlertDismissed(requireActivity());
            mCourseUpdateView.setVisibility(View.GONE);
        });
        updateButton.setOnClickListener(view -> {
            updateButton.setOnClickListener(null);
            // Updating stores the new-UI choice, logs the change, hides the banner and asks
            // MainActivity to show the course UI.
            CourseViewHelper.setDisplayNewCourseUI(requireActivity(), true);
            NewUIContentUpdater.logUserUIVersionChange(requireActivity().getApplicationContext(),
                    true);
            mCourseUpdateView.setVisibility(View.GONE);
            if (getActivity() != null) {
                ((MainActivity) requireActivity()).displayCourseUI();
            }
        });
    }

    private void checkCourseUpdateAlert() {
        // Under every flavor and filter shown, the banner ends up set to GONE.
        if (Utility.isLSATMaxApp()) {
            int view = View.GONE;
            if (SharedPreferenceUtility.getFilterSelected(
                    requireActivity()) == FilterOption.FULL_COURSE.getFilterCode()) {
                view = CourseViewHelper.displayCourseUpdateAlert(getActivity()) ? View.GONE
                        : View.GONE;
            }
            mCourseUpdateView.setVisibility(view);
        } else {
            mCourseUpdateView.setVisibility(View.GONE);
        }
    }

    private void initDailyDrills() {
        // Daily Drills are hidden for LSAT exam and BarMax apps
        if (Utility.isLSATExamApp() || Utility.isBarMax()) {
            dailyDrillsView.hide();
            dailyDrillsView.setClose(true);
            dailyDrillsView.setVisibility(View.GONE);
        } else {
            // When drills are disabled the view is left as it is and no click listener is set.
            if (SharedPreferenceUtility.getDailyDrillsEnabled(requireActivity())) {
                if (CommonUtils.isTodayAvailableDailyDrills(requireActivity())) {
                    dailyDrillsView.show();
                    dailyDrillsView.setClose(false);
                    dailyDrillsView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the drills area's space while hiding it.
                    dailyDrillsView.hide();
                    dailyDrillsView.setClose(true);
                    dailyDrillsView.setVisibility(View.INVISIBLE);
                }

                // A click hides the view and opens today's drills only if they are still
                // available.
                dailyDrillsView.setListener(view -> {
                    dailyDrillsView.hide();
                    if (CommonUtils.isTodayAvailableDailyDrills(requireActivity())) {
                        startActivity(CommonUtils.getAvailableDailyDrills(requireActivity()));
                    }
                });
            }
        }

        try {
            // The listener is added only when the view was left open above. It shows the drills
            // when it reports a scroll and they are available and enabled, and hides them in every
            // other case.
            if (mScrollView != null && dailyDrillsView != null && !dailyDrillsView.isClose()) {
                mScrollView.getViewTreeObserver()
                        .addOnScrollChangedListener(new ScrollViewScrollListener(mScrollView) {
                            @Override
                            public void onScrolled(boolean isScrolled) {
                                if (isScrolled && CommonUtils.isTodayAvailableDailyDrills(
                                        requireActivity())
                                        && SharedPreferenceUtility.getDailyDrillsEnabled(
                                        requireActivity())) {
                                    dailyDrillsView.show();
                                } else {
                                    dailyDrillsView.hide();
                                }
                            }
                        });
            }
        } catch (Exception ignored) {
        }
    }

    //endregion


    //region open activities

    private void openActionActivity(SubCategory subCategory) {
        // The subcategory goes to ActionActivity as Gson JSON. The filter extra is added only when
        // the static flag is set and the manager says this ID needs a filter.
        Intent intent = new Intent(requireActivity(), ActionActivity.class);

        //Add filter to subcategory
        if (MainActivity.sIsBarmax && courseContentManager.shouldPassFilter(subCategory.getID())) {
            intent.putExtra("EXTRA_FILTER", courseContentManager.getUtilityFilterFromFilterOption());
        }

        intent.putExtra("EXTRA_SUBCATEGORY", new Gson().toJson(subCategory));
        startActivity(intent);
    }
    //endregion

    //Scroll to subcategory and open it (opens action activity automatically)
    public void scrollToSubCategory(@Nullable Integer menuID, boolean openSubcategory) {
        // This needs a prior displayAssignments to have filled the map, and otherwise only logs.
        // post waits for layout so that the getTop values are real.
        if (mViewByMenuID != null && menuID != null && mViewByMenuID.containsKey(menuID)) {
            mScrollView.post(() -> {
                try {
                    View diagnosticType =
                            Objects.requireNonNull(mViewByMenuID.get(menuID));

                    // Sum the view offsets up to the scroll view
                    int scrollPosition = diagnosticType.getTop();
                    while (!(diagnosticType.getParent() instanceof ScrollView)) {
                        diagnosticType = (View) diagnosticType.getParent();
                        scrollPosition += diagnosticType.getTop();
                    }

                    // Provide diff of 100 from the top
                    int scrollAmount = scrollPosition - 100;
                    // Targets within 100 of the top clamp to 0 instead of a negative offset.
                    if (scrollAmount < 0) {
                        scrollAmount = 0;
                    }
                    mScrollView.smoothScrollTo(0, scrollAmount);

                    //Open subcategory after a short delay
                    if (openSubcategory) {
                        // The 500 ms delay lets the smooth scroll run before the click. The view
                        // is read from the map again, so a rebuild in between clicks the newer
                        // view, which calls openActionActivity.
                        new Handler(Looper.getMainLooper()).postDelayed(
                                () -> Objects.requireNonNull(mViewByMenuID.get(menuID))
                                        .callOnClick(), 500);
                    }
                } catch (Exception e) {
                    // Any exception in the offset walk or the click setup is logged rather than
                    // thrown.
                    APILogManager.getManager().logError(requireActivity(), APILogManager.ErrorType.PushNotif,
                            "Error opening old UI menuID: " + menuID + " " + e.toString());
                }
            });
        } else {
            APILogManager.getManager()
                    .logError(getActivity(), APILogManager.ErrorType.PushNotif,
                            "Error finding old UI view for menuID: " + menuID);
        }
    }
}
