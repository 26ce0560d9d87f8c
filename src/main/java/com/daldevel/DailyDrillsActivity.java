/*
 * Shows a summary of past daily drills. onCreate binds the views, initRecycler builds a list whose
 * rows open MCQReviewActivity for the tapped drill, and initData loads the drills off the main
 * thread, fills the adapter and sums the right and total counts into the header. The settings
 * screen is started for a result. Only a RESULT_OK reply clears the list and header and then runs
 * initData again; without the clear, the rows would be appended twice.
 */
package com.daldevel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevel.adapter.DailyDrillsAdapter;
import com.daldevel.components.CircularProgressView;
import com.daldevel.model.DailyDrills;
import com.daldevel.section_mcq_lsac.activities.MCQReviewActivity;
import com.daldevel.util.CommonUtils;
import com.daldevel.util.Utility;
import com.daldevel.util.database.DailyDrillsDbUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DailyDrillsActivity extends AppCompatActivity {

    // Request Code
    private static final int DAILY_DRILLS_SETTING_REQUEST_CODE = 1002;

    // View
    private AppCompatTextView count, percent;
    /**
     * Ring whose progress and bar color both follow the same whole-number percentage as the
     * percent label.
     */
    private CircularProgressView progress;
    private RecyclerView recycler;
    /**
     * Entry to today's drill; initData decides whether it is visible, and onClickToday opens it.
     */
    private View today;

    // Adapter
    private DailyDrillsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide top title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_daily_drills);

        // Initialize View
        count = findViewById(R.id.count);
        percent = findViewById(R.id.percent);
        progress = findViewById(R.id.progress);
        recycler = findViewById(R.id.recycler);
        today = findViewById(R.id.today);

        findViewById(R.id.close).setOnClickListener(this::onClickClose);
        findViewById(R.id.setting).setOnClickListener(this::onClickSettings);

        this.initRecycler();
        this.initData();
    }

    private void initRecycler() {
        // Tapping a row passes that drill's title, id and type to MCQReviewActivity, with true as
        // the final argument.
        adapter = new DailyDrillsAdapter(drills -> {
            MCQReviewActivity.startActivity(this, drills.getTitle(),
                    drills.getId(), drills.getType(), true);
        });
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(llm);
        recycler.setAdapter(adapter);
    }

    private void initData() {
        // The query runs on an io thread and its results arrive on the main thread, so adapter and
        // header updates happen on the UI thread; errors are only printed. A null or empty list
        // leaves the header as it was before.
        DailyDrillsDbUtil.calculateDailyDrills(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (list != null && list.size() > 0) {
                        // The sums are doubles so that correct/total is not integer division; for
                        // example, drills of 10 with 7 right and 5 with 3 right give 10/15, which
                        // is 66.67 and is shown as 66. If every count is 0, the quotient is NaN
                        // and the int cast yields 0.
                        double total = 0; double correct = 0;
                        for (DailyDrills drills : list) {
                            total += drills.getCount();
                            correct += drills.getCountRight();
                            adapter.addItem(drills);
                        }
                        this.initHeader((int)correct, (int)total, (int)((correct/total)*100));
                    }
                }, err -> err.printStackTrace());

        // This runs synchronously, so it is decided before the drill list arrives.
        if (CommonUtils.isTodayAvailableDailyDrills(this))
            today.setVisibility(View.VISIBLE);
        else
            today.setVisibility(View.GONE);
    }

    /**
     * The same values go to the visible text and to the content descriptions read by screen
     * readers; Utility.getColorbyScore picks the color from the percentage.
     */
    private void initHeader(int count, int total, int percent_) {
        this.count.setText(count+"/"+total);
        this.count.setContentDescription(count+" out of "+total+" are correct. ");
        this.progress.setProgress(percent_);
        this.progress.setBarColor(getResources().getColor(Utility.getColorbyScore(percent_)));
        this.percent.setText(percent_+"%");
        this.percent.setContentDescription(percent_+" percent complete.");
        this.percent.setTextColor(getResources().getColor(Utility.getColorbyScore(percent_)));
    }

    public void onClickClose(View v) {
        finish();
    }

    public void onClickSettings(View v) {
        startActivityForResult(new Intent(this, DailyDrillsSettingsActivity.class), DAILY_DRILLS_SETTING_REQUEST_CODE);
    }

    public void onClickToday(View v) {
        startActivity(CommonUtils.getAvailableDailyDrills(this));
        // Finishing here means that leaving today's drill does not come back to this summary.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as leaving settings without a reset, keeps the current list.
        if (requestCode == DAILY_DRILLS_SETTING_REQUEST_CODE && resultCode == RESULT_OK) {
            adapter.clear();
            this.initHeader(0, 0, 0);
            this.initData();
        }
    }
}
