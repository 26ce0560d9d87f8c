/*
 * Lets the user pick an exam date from a grid of circles grouped by year, or from a separate
 * future-exam card, and stores the choice. initializeDateViews loads dates from the local dates
 * database, sorts them and appends the future sentinel. It then builds one section per year with
 * rows of circles, and wires each circle and the card to a click listener. A click goes through
 * selectTheDay, which saves the date, sets a refresh result and restyles via animateViews; the
 * listener then sends the date to the server and closes the screen 400 ms later. When
 * Utility.isBarMax() holds and the student has limited bar access, a read-only page showing the
 * saved date replaces the picker.
 */
package com.daldevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.daldevel.analytics.IntercomAnalytics;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.helper.SettingsType;
import com.daldevel.util.BarMaxUtils;
import com.daldevel.util.IntercomUtils;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.util.database.PurchasesDBUtil;
import com.daldevel.util.database.TestDatesDbUtil;
import com.daldevel.view.popup.PopUpController;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ExamDateSelectionActivity extends BaseActivity {

    private static final String TAG = "ExamDateSelection";

    // Placeholder date used for the "future exam" option
    public static final String FUTURE_EXAM_DATE = "2050-01-01";
    /**
     * Pattern of stored and database dates, e.g. "2024-06-08"; the sort comparator, getDateDisplay
     * and the fixed substring offsets in parseDate all rely on it.
     */
    public static final String EXAM_DATE_SAVE_FORMAT = "yyyy-MM-dd";
    private static final String EXAM_DATE_DISPLAY_FORMAT = "MMMM dd, yyyy";
    /**
     * Index into mDates of the highlighted date; -1 means nothing is selected, and selectTheDay
     * then does nothing.
     */
    private int selectedDateIndex = -1;
    /**
     * Always the last index of mDates, one past the last circle in views, so the future card is
     * styled apart from the circle loop.
     */
    private int futureExamDateIndex = 0;
    private CardView futureExamButton;
    /**
     * One circle per real date, in the same order as mDates; it is sized before the sentinel is
     * appended, so it has no slot for the future date.
     */
    private View[] views;
    /**
     * Sorted dates followed by FUTURE_EXAM_DATE; listener indices refer to this list, and each
     * rebuild replaces it.
     */
    private ArrayList<String> mDates;
    String[] selectedDate;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ExamDateSelectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_exam_date_layout);
        Utility.setApplicationContext(getApplicationContext());

        // In the bar build the sabbath toggle is hidden, and the picker is built only when the
        // limited-access page was not shown instead.
        if (Utility.isBarMax()) {
            findViewById(R.id.sabbathParentView).setVisibility(View.INVISIBLE);
            if(!checkBarLimitedAccessPage()) {
                initializeDateSelectionView();
            }
        }
        else {
            initializeDateSelectionView();
        }
    }

    private void initializeDateSelectionView() {
        boolean isSabbath = SharedPreferenceUtility.getSabbathSelected(getApplicationContext());
        initializeDateViews(isSabbath);
        SwitchCompat sabbathSwitch = findViewById(R.id.sabbathToggleButton);
        sabbathSwitch.setChecked(isSabbath);
        // Toggling rebuilds the whole grid from the filtered date list before saving the
        // preference, and the rebuild reapplies the saved selection.
        sabbathSwitch.setOnCheckedChangeListener((button, checked) -> {
            initializeDateViews(checked);
            SharedPreferenceUtility.setSabbathSelected(getApplicationContext(), checked);
        });
    }

    /**
     * Returns true after swapping the picker for the read-only page, so the caller skips building
     * the picker; false leaves the layout untouched.
     */
    private boolean checkBarLimitedAccessPage() {
        if(PurchasesDBUtil.isBarLimitedAccessStudent(this)){
            findViewById(R.id.scrollView).setBackgroundColor(Color.WHITE);

            View limitedAccessLayout = findViewById(R.id.barLimitedAccessLayout);
            View dateSelectionLayout = findViewById(R.id.examSelectionLayout);

            limitedAccessLayout.setVisibility(View.VISIBLE);
            dateSelectionLayout.setVisibility(View.GONE);

            AppCompatTextView dateTitle = findViewById(R.id.dateTitle);
            AppCompatTextView dateDesc = findViewById(R.id.dateDesc);

            String dateStr = BarMaxUtils.getBarSelectedDate(getApplicationContext());
            try {
                dateStr = getDateDisplay(dateStr);
                dateTitle.setText(dateStr);
                dateDesc.setText(String.format(Locale.getDefault(),
                        getString(R.string.exam_date_limited_access),
                        dateStr));
            }
            catch (ParseException ignore) {
                // When the saved string doesn't parse, both views show it unformatted.
                dateTitle.setText(dateStr);
                dateDesc.setText(String.format(Locale.getDefault(),
                        getString(R.string.exam_date_limited_access),
                        dateStr));
            }

            return true;
        }

        return false;
    }

    /**
     * Converts a saved "yyyy-MM-dd" string to the long display form, e.g. "2024-06-08" becomes
     * "June 08, 2024" in an English locale; a null parse result is turned into a ParseException,
     * so callers handle one failure path.
     */
    private String getDateDisplay(String date) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(EXAM_DATE_SAVE_FORMAT, Locale.getDefault());
        Date parsedDate = formatter.parse(date);
        if (parsedDate == null) {
            throw new ParseException("Unable to read saved date", 0);
        } else {
            formatter = new SimpleDateFormat(EXAM_DATE_DISPLAY_FORMAT, Locale.getDefault());
            return formatter.format(parsedDate);
        }
    }

    /**
     * Rebuilds the grid from scratch and can run again on every sabbath toggle, so it clears the
     * list container and resets the selection state each time.
     */
    private void initializeDateViews(boolean isSabbath) {

        mDates = new ArrayList<>();

        if (Utility.isLsatMax()) {
            mDates = TestDatesDbUtil.getDates(getApplicationContext(), 10, isSabbath);
        } else {
            mDates = TestDatesDbUtil.getDates(getApplicationContext(), SharedPreferenceUtility.getCourseSelected(getApplicationContext()), isSabbath);
        }
        // Sized from the database dates only, before the future sentinel is added below.
        views = new View[mDates.size()];

        // Sorts by parsed date rather than by string; an entry that doesn't match the save format
        // makes the comparator throw IllegalArgumentException, which propagates out of
        // Collections.sort.
        Collections.sort(mDates, new Comparator<String>() {

            DateFormat formatter = new SimpleDateFormat(EXAM_DATE_SAVE_FORMAT, Locale.getDefault());

            @Override
            public int compare(String o1, String o2) {
                try {
                    return formatter.parse(o1).compareTo(formatter.parse(o2));
                } catch (ParseException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        });

        // The sentinel goes last after sorting, so the loop below, which stops one short of the
        // end, never draws a circle for it.
        mDates.add(FUTURE_EXAM_DATE);

        futureExamDateIndex = mDates.size() - 1;

        selectedDate = new String[3];
        Arrays.fill(selectedDate, "");

        selectedDateIndex = -1;
        String currentSelectedDate = "";
        // The saved date is matched against each list entry below; with nothing saved, the empty
        // string matches none.
        String savedDate = BarMaxUtils.getBarSelectedDate(getApplicationContext());
        if(savedDate != null) {
            currentSelectedDate = savedDate;
        }

        LinearLayout mDateList = findViewById(R.id.examDateList);
        mDateList.removeAllViews();
        // A size of 1 means only the sentinel is present, so no year sections are drawn and only
        // the future card can be picked.
        if (mDates.size() > 1) {

            LayoutInflater inflator = LayoutInflater.from(this);

            // The first year section is created up front from the earliest date; later sections
            // are opened inside the loop.
            String[] startDate = parseDate(mDates.get(0));
            String year = startDate[0];

            View yearView = inflator.inflate(R.layout.item_exam_date, mDateList, false);
            AppCompatTextView yearText = yearView.findViewById(R.id.date_year);
            yearText.setText(year);
            mDateList.addView(yearView);

            LinearLayout mDateContainer = yearView.findViewById(R.id.circular_dates_ll);
            mDateContainer.removeAllViews();

            LinearLayout secondLayout = new LinearLayout(this);
            secondLayout.removeAllViews();
            secondLayout.setOrientation(LinearLayout.HORIZONTAL);
            secondLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Screen width converted from pixels to dp; e.g. 1080 px at density 2.75 gives 392 dp,
            // so span is 3 circles per row.
            int dpWidth = (int) (getApplicationContext().getResources().getDisplayMetrics().widthPixels / getApplicationContext().getResources().getDisplayMetrics().density);
            // Number of date circles per row, roughly one per 100dp of screen width
            int span = (dpWidth / 100);

            for (int i = 0; i < mDates.size() - 1; i++) {

                String[] currDate = parseDate(mDates.get(i));

                // Start a new year section when the year changes
                if (!currDate[0].equals(year)) {

                    // The row being filled belongs to the previous year's container, so it is
                    // attached before the container is switched.
                    mDateContainer.addView(secondLayout);

                    year = currDate[0];

                    View currentYearView = inflator.inflate(R.layout.item_exam_date, mDateList, false);
                    AppCompatTextView currentYearText = currentYearView.findViewById(R.id.date_year);
                    currentYearText.setText(currDate[0]);
                    mDateList.addView(currentYearView);

                    mDateContainer = currentYearView.findViewById(R.id.circular_dates_ll);
                    mDateContainer.removeAllViews();

                    secondLayout = new LinearLayout(this);
                    secondLayout.setOrientation(LinearLayout.HORIZONTAL);
                    secondLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    secondLayout.removeAllViews();

                }

                // A row is closed whenever its child count is a multiple of span, and this also
                // holds at count 0, so each year section starts by attaching an empty row. With
                // span 3, the fourth date of a year attaches the full row and begins a new one.
                if (secondLayout.getChildCount() % span == 0) {
                    mDateContainer.addView(secondLayout);
                    secondLayout = new LinearLayout(this);
                    secondLayout.setOrientation(LinearLayout.HORIZONTAL);
                    secondLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    secondLayout.removeAllViews();

                }
                View view = inflator.inflate(R.layout.custom_exam_month_day, mDateContainer, false);
                AppCompatTextView tvExamMonth = view.findViewById(R.id.exam_month);
                // A month string such as "06" from parseDate becomes index 5 of Utility.MONTHS;
                // the same name is reused in the accessibility description below.
                tvExamMonth.setText(Utility.MONTHS[Integer.parseInt(currDate[1]) - 1]);
                AppCompatTextView tvExamDay = view.findViewById(R.id.exam_day);
                tvExamDay.setText(currDate[2]);
                secondLayout.addView(view);
                String examDate = Utility.MONTHS[Integer.parseInt(currDate[1]) - 1] + " " + currDate[2] + ", " + year;
                view.setContentDescription(examDate);
                // Uses the same index as mDates, so listener i and selectTheDay(i) refer to this
                // view.
                views[i] = view;

                // Matching is by exact string, so a saved date in another format selects nothing
                // and selectedDateIndex stays -1.
                if (currentSelectedDate.equals(mDates.get(i))) {
                    selectedDateIndex = i;
                }

            }

            // Attaches the last, partly filled row of the final year.
            if (mDateContainer.getChildCount() != 0) {
                mDateContainer.addView(secondLayout);
            }
        }

        // The card's listener uses the sentinel's index, so picking it saves FUTURE_EXAM_DATE like
        // any other date.
        futureExamButton = findViewById(R.id.futureExamButton);
        if (futureExamButton != null) {
            futureExamButton.setOnClickListener(getSelectDayListener(futureExamDateIndex));
        }

        // A saved sentinel date can't match inside the loop, so it is mapped to the card here.
        if (currentSelectedDate.equals(FUTURE_EXAM_DATE)) {
            selectedDateIndex = futureExamDateIndex;
        }

        for (int i = 0; i < views.length; i++) {
            views[i].setOnClickListener(getSelectDayListener(i));
        }

        // Applies the restored selection, which also re-saves the date, sets RESULT_OK and fires
        // analytics on every rebuild; with no match (-1) nothing happens.
        selectTheDay(selectedDateIndex);
    }

    /**
     * Each click selects and saves the date, sends it to the server and refreshes the profile
     * through KlaviyoManager, then calls finish() 400 ms later from the Timer's background thread.
     */
    private View.OnClickListener  getSelectDayListener(int index) {
        return view -> {
            selectTheDay(index);
            updateDateOnServer(mDates.get(index));
            KlaviyoManager.Companion.setKlaviyoProfile(this, null);
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    finish();
                }
            };
            timer.schedule(task, 400);
        };
    }

    /**
     * Splits a "yyyy-MM-dd" string at fixed offsets into year, month and day strings, keeping
     * leading zeros, e.g. "2024-06-08" gives {"2024", "06", "08"}.
     */
    private String[] parseDate(String date) {
        String year = date.substring(0, 4);
        String month = date.substring(5, 7);
        String day = date.substring(8);
        return new String[]{year, month, day};
    }

    /**
     * Selection step shared by clicks and the initial restore; day is an index into mDates and may
     * be the sentinel index.
     */
    private void selectTheDay(int day) {

        // -1 means no selection, so no result is set and nothing is stored.
        if (day == -1) {
            return;
        }

        selectedDateIndex = day;

        // The OK result carries need_refresh=true for an activity that started this one for a
        // result.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("need_refresh", true);
        setResult(Activity.RESULT_OK, returnIntent);
        BarMaxUtils.setBarSelectedDate(getApplicationContext(), mDates.get(day));
        animateViews();
        // Analytics and the user update run only for a stored user id; -1 skips them.
        if(SharedPreferenceUtility.getUserId(this) != -1) {
            IntercomAnalytics.trackExamDate(this, mDates.get(day));
            IntercomAnalytics.trackSelectedExamDateAt();
            IntercomUtils.updateUser(this);
        }
    }

    /**
     * Sends the date and the selected course id as settings JSON in an UpdateUserProfileSettings
     * request through processSilently.
     */
    private void updateDateOnServer(String date) {
        SettingsType settings = new SettingsType(SettingsType.Case.test_date, date);
        settings.addCase(SettingsType.Case.courseID, SharedPreferenceUtility.getCourseSelected(this));
        Parameter params = new Parameter(Parameter.ID.settings, settings.getJsonString());
        APIRequest apiRequest = new APIRequest(this.getApplicationContext(), API.Action.UpdateUserProfileSettings, params);
        API.getManager().processSilently(this.getApplicationContext(), apiRequest);
    }

    /**
     * Resets one circle to a white-tinted background with the normal date text color.
     */
    private void styleForUnselectedDay(int pos) {

        LinearLayout mContainer = views[pos].findViewById(R.id.month_day_container_LL);
        Drawable circle = DrawableCompat.wrap(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.exam_date_inner_circles));
        DrawableCompat.setTint(circle, Color.WHITE);
        mContainer.setBackground(circle);
        ((AppCompatTextView) (views[pos].findViewById(R.id.exam_month)))
                .setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.date_text_color));
        ((AppCompatTextView) (views[pos].findViewById(R.id.exam_day)))
                .setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.date_text_color));
    }

    /**
     * Restyles every circle from selectedDateIndex: the selected one gets the theme color with
     * white text and the rest are reset; the future card gets the same treatment when the sentinel
     * index is selected.
     */
    private void animateViews() {

        int color = ContextCompat.getColor(getApplicationContext(), R.color.app_theme_color);

        for (int i = 0; i < views.length; i++) {

            if (i != selectedDateIndex) {
                styleForUnselectedDay(i);
            } else {

                LinearLayout mContainer = views[i].findViewById(R.id.month_day_container_LL);
                Drawable circle = DrawableCompat.wrap(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.exam_date_inner_circles));
                DrawableCompat.setTint(circle, color);
                mContainer.setBackground(circle);
                ((AppCompatTextView) (views[i].findViewById(R.id.exam_month))).setTextColor(Color.WHITE);
                ((AppCompatTextView) (views[i].findViewById(R.id.exam_day))).setTextColor(Color.WHITE);

            }

        }

        AppCompatTextView futuretextView = futureExamButton.findViewById(R.id.futureExamTextView);

        if (selectedDateIndex == futureExamDateIndex) {
            futureExamButton.setCardBackgroundColor(color);
            futuretextView.setTextColor(Color.WHITE);
        } else {
            futureExamButton.setCardBackgroundColor(Color.WHITE);
            futuretextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.date_text_color));
        }
    }

    @Override
    public void finish() {
        BarMaxUtils.updateBarMaxSuperProp(getApplicationContext());
        super.finish();
    }

    public void onClickBack(View view) {
        onBackPressed();
    }

    public void onSabbathInfoClick(View view) {
        new PopUpController(getLifecycle(),
                this,
                R.drawable.popup_app_icon,
                R.string.sabbath_obs,
                R.string.sabbath_info,
                R.string.dismiss);
    }

}
