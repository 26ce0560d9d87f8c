/*
 * Lists analytics as a flat sequence of header rows, each followed by its body rows, under an
 * overall percent-correct ring. The data reloads in onResume and after ActionActivity returns
 * RESULT_OK for TYPE_CODE. Each load queries AnalyticsBarMaxDbUtils on an IO thread and rebuilds
 * the adapter on the main thread. Tapping an item opens ActionActivity with it wrapped as a
 * "Multiple Choice" SubCategory.
 */
package com.daldevel.section_analytics.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.daldevel.ActionActivity;
import com.daldevel.BaseActivity;
import com.daldevel.R;
import com.daldevel.components.CircularProgressView;
import com.daldevel.section_analytics.adapters.AnalyticsBarMaxAdapter;
import com.daldevel.section_analytics.helper.AnalyticsBarMaxDbUtils;
import com.daldevel.section_analytics.model.AnalyticsBarMaxBody;
import com.daldevel.section_analytics.model.AnalyticsBarMaxHeader;
import com.daldevel.section_course_flow.model.SubCategory;
import com.daldevel.util.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AnalyticsBarMaxActivity extends BaseActivity {

    private RecyclerView mRecyclerView;

    /**
     * This is the single request code used for ActionActivity launches, and the only one that
     * onActivityResult reacts to.
     */
    private static final int TYPE_CODE = 0;

    private AnalyticsBarMaxAdapter mAdapter;

    private CircularProgressView mCorrectCircle;

    private AppCompatTextView mSubTitleDesc;
    private AppCompatTextView mCorrectText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_barmax_analytics);

        initView();

        initRecycler();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler);

        mCorrectCircle = findViewById(R.id.percent_correct_circle);
        mSubTitleDesc = findViewById(R.id.sub_title_desc);
        mCorrectText = findViewById(R.id.percent_correct_circle_text);
    }

    /**
     * This must run after initView, because it uses mRecyclerView.
     */
    public void initRecycler() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new AnalyticsBarMaxAdapter(item -> {
            Intent intent = new Intent(AnalyticsBarMaxActivity.this, ActionActivity.class);
            SubCategory subCategory = new SubCategory(item.getName(), item.getId(), "Multiple Choice");
            subCategory.setIsAnalytics(true);
            intent.putExtra("EXTRA_SUBCATEGORY", new Gson().toJson(subCategory));
            // The screen title comes from the item's parent category name.
            intent.putExtra("EXTRA_TITLE", item.getParentCatName());
            startActivityForResult(intent, TYPE_CODE);
        });

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here fills the list on first display and refreshes it each time the activity
        // returns to the front.
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TYPE_CODE:
                    // Because each load clears the adapter before adding, a reload here together
                    // with the one from onResume leaves only the rows of the last delivered
                    // result.
                    initData();
                    break;
            }
        }
    }

    private void initData() {
        AnalyticsBarMaxDbUtils.getAnalytics(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(headers -> {
                    // Each header is added before its own bodies; a header whose body list is null
                    // is added alone.
                    mAdapter.clear();
                    // Only the headers' correct and answered sets are counted; they are merged as
                    // distinct integers across all headers.
                    Set<Integer> totalCorrect = new HashSet<>();
                    Set<Integer> totalAnswered = new HashSet<>();

                    for (AnalyticsBarMaxHeader header : headers) {
                        mAdapter.addItem(header);
                        totalCorrect.addAll(header.getCorrectSet());
                        totalAnswered.addAll(header.getAnsweredSet());
                        List<AnalyticsBarMaxBody> bodyList = header.getList();
                        if (bodyList != null) {
                            for (AnalyticsBarMaxBody body : bodyList) {
                                mAdapter.addItem(body);
                            }
                        }
                    }

                    double correctSize = totalCorrect.size();
                    double answeredSize = totalAnswered.size();

                    // For example, 3 correct of 4 answered gives a ring at 75 and the text "3/4
                    // Correct". When both sets are empty, only the subtitle changes to "Not
                    // Started" and the ring and percent text keep their previous values.
                    if (correctSize > 0 || answeredSize > 0) {
                        double correct = Math.round((100 * correctSize) / answeredSize);

                        mCorrectCircle.setProgress((int)correct);
                        mCorrectCircle.setBarColor(getResources().getColor(Utility.getColorbyScore((int)correct)));
                        mSubTitleDesc.setText((int)correctSize + "/" + (int)answeredSize + " Correct");
                        mSubTitleDesc.setContentDescription((int)correctSize + " out of " + (int)answeredSize + " correct");
                        mCorrectText.setText((int)correct + "%");
                        mCorrectText.setContentDescription((int)correct + " percent complete.");
                    } else {
                        mSubTitleDesc.setText("Not Started");
                    }
                }, Throwable::printStackTrace);
    }

    public void onClickBack(View v) {
        finish();
    }
}
