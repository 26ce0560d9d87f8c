/*
 * Screen that lists the stored study calendars, each as a tappable title that opens that
 * calendar's full address as a web page. onCreate sets the layout and then calls initView.
 * initView reads the rows through StudyCalHelper and either reveals the empty-state view or fills
 * the container with one inflated item per calendar.
 */
package com.daldevel.section_study_cal.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.BaseActivity;
import com.daldevel.R;
import com.daldevel.notifications.NotificationsManager;
import com.daldevel.section_study_cal.helper.StudyCalHelper;
import com.daldevel.section_study_cal.model.StudyCalender;
import com.daldevel.util.Utility;

import java.util.ArrayList;

public class StudyCalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, because its findViewById lookups depend on
        // it.
        setContentView(R.layout.activity_study_cal);

        initView();
    }

    private void initView() {
        ArrayList<StudyCalender> studyCalenderList = StudyCalHelper.readStudyCalendars(this);

        // With no calendars, the container is left untouched and only the empty-state view is
        // shown.
        if (studyCalenderList.size() == 0) {
            findViewById(R.id.no_study_cal_view).setVisibility(View.VISIBLE);
            return;
        }

        LinearLayout container = findViewById(R.id.container);
        // Clearing first keeps items from doubling if initView runs again on the same layout.
        container.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(this);
        int topPadding = Utility.pxFromDp(this, 20);
        for (int i = 0; i < studyCalenderList.size(); i++) {

            final StudyCalender studyCalender = studyCalenderList.get(i);

            // Inflating with a null parent means the item root's XML layout parameters are not
            // applied, so the container's defaults are used instead.
            View studyCalView = inflater.inflate(R.layout.item_study_cal, null);
            // Only items after the first get 20dp of top padding, so the spacing falls between
            // items and not above the list. For example, three items get 0, 20dp and 20dp.
            studyCalView.setPadding(0, i == 0 ? 0 : topPadding, 0, 0);

            AppCompatTextView txtTitle = studyCalView.findViewById(R.id.studyCalTitle);
            txtTitle.setText(studyCalender.getTitle());

            // The lambda captures this iteration's final studyCalender, so each item opens its own
            // URL. A calendar with an empty path passes an empty string.
            studyCalView.setOnClickListener(v -> NotificationsManager.launchWebPage(this, studyCalender.getCalURL()));

            container.addView(studyCalView);
        }
    }

    /**
     * Hands a view click to the normal back handling, so it behaves like the system back button.
     */
    public void onBackClicked(View view) {
        onBackPressed();
    }
}
