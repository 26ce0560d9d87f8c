/*
 * Shows the start screen for a daily drill, with the title from the launching intent and a
 * question count from the daily-drills database. The start button opens the multiple-choice screen
 * in test mode for the next drill, whose number and id both come from the last drill number stored
 * in shared preferences.
 */
package com.daldevel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.section_mcq_lsac.activities.McqLsacActivity;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.database.DailyDrillsDbUtil;

public class PreDailyDrillsActivity extends BaseActivity {

    private AppCompatTextView count, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pre_daily_drills);
        count = findViewById(R.id.count);
        name = findViewById(R.id.name);

        findViewById(R.id.start).setOnClickListener(this::onClickStart);

        name.setText(getIntent().getStringExtra("EXTRA_TITLE"));
        // If the intent has no EXTRA_ID, category 1401 is used. The returned count is shown as the
        // total, with zero answered.
        int answered = DailyDrillsDbUtil.getCountQuestionByCategoryId(this, getIntent().getIntExtra("EXTRA_ID", 1401));
        count.setText("0 / " + answered);
        count.setContentDescription(" 0 out of " + answered + " questions answered.");
    }

    public void onClickStart(View view) {
        Intent intent = new Intent(this, McqLsacActivity.class);
        // Both values come from the same stored number. If it is 3, the title becomes Daily Drills
        // 4 and the id becomes 1403.
        int lastId = SharedPreferenceUtility.getLastDailyDrills(this) + 1;
        int lastDrillId = SharedPreferenceUtility.getLastDailyDrills(this) + 1400;
        intent.putExtra("EXTRA_TYPE", "Logical Reasoning");
        intent.putExtra("EXTRA_TEST_MODE", true);
        intent.putExtra("EXTRA_TITLE", "Daily Drills " + lastId);
        intent.putExtra("EXTRA_ID", lastDrillId);
        startActivity(intent);
        // Finishing takes this screen off the back stack, so leaving the drill does not bring it
        // back.
        finish();
    }

    public void onClickBack(View view) {
        finish();
    }
}
