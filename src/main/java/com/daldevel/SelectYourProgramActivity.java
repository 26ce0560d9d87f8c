/*
 * Shows the course packages for the state passed in the launching intent, split into two lists:
 * ids found in the state's C list, and ids found in its S list, which are titled as supplements.
 * Package data is read from a raw resource. Each key is parsed as an integer and checked against
 * the state's id lists, and only matching packages get a row. Picking a package saves the state
 * and course, updates the profile and analytics properties, sets the office-hours reread flag and
 * opens the main course screen. The info button shows a popup with the package description.
 */
package com.daldevel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.model.PackageInfo;
import com.daldevel.model.PackageInfoDetails;
import com.daldevel.model.StateDetails;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_office_hrs.helper.OfficeHoursManager;
import com.daldevel.util.BarMaxUtils;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.view.ItemProgramView;
import com.daldevel.view.popup.PopUpController;

import java.util.Map;

public class SelectYourProgramActivity extends BaseActivity {

    private LinearLayout listC;
    private LinearLayout listS;
    private AppCompatTextView title;
    private AppCompatTextView mSupplementsTitle;

    private PackageInfo packageInfo;
    private StateDetails stateDetails;

    /**
     * Use this helper to open the screen, because init closes it when the state_details extra is
     * missing.
     */
    public static void startActivity(Context context, StateDetails stateDetails){
        Intent selectYourProgramActivity = new Intent(context, SelectYourProgramActivity.class);
        selectYourProgramActivity.putExtra("state_details", stateDetails);
        context.startActivity(selectYourProgramActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_your_program);
        // initView must run first, because init writes into the views it looks up.
        initView();
        init();
    }

    private void initView(){
        title = findViewById(R.id.title);
        listC = findViewById(R.id.list_c);
        listS = findViewById(R.id.list_s);
        mSupplementsTitle = findViewById(R.id.supplements_title);
    }

    private void init(){
        if (getIntent() != null){
            stateDetails = (StateDetails) getIntent().getSerializableExtra("state_details");
            if (stateDetails != null){
                packageInfo = BarMaxUtils.getPackageInfos(getResources().openRawResource(R.raw.package_info));
                title.setText(stateDetails.getT());
                mSupplementsTitle.setText(stateDetails.getA() + " Supplements");
                for (Map.Entry<String, PackageInfoDetails> item : packageInfo.getPackageInfo().entrySet()) {
                    // Integer.parseInt throws NumberFormatException if a package key is not a
                    // decimal number, which ends onCreate.
                    checkInStateDetails(Integer.parseInt(item.getKey()), item.getValue());
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void checkInStateDetails(int key, PackageInfoDetails details){
        // C is checked before S, and the method returns at the first match. An id in both lists
        // appears only under C, and an id in neither gets no row. For example, key 12 with
        // C=[3,12] and S=[12] gives one row in listC.
        for (Integer C : stateDetails.getC()) {
            if (key == C){
                ItemProgramView itemProgramView = new ItemProgramView(this);
                // Passes true for C-list rows and false for S-list rows. This flag is the only
                // difference between the two branches.
                itemProgramView.setPackageInfo(details, true);
                itemProgramView.setListener(listener);
                listC.addView(itemProgramView);
                return;
            }
        }
        for (Integer S : stateDetails.getS()) {
            if (key == S){
                ItemProgramView itemProgramView = new ItemProgramView(this);
                itemProgramView.setPackageInfo(details, false);
                itemProgramView.setListener(listener);
                listS.addView(itemProgramView);
                return;
            }
        }
    }

    private ItemProgramView.OnItemClickListener listener = new ItemProgramView.OnItemClickListener() {
        @Override
            public void onClick(PackageInfoDetails details) {
            // Saves the state name and the package's database id to shared preferences before the
            // profile and analytics updates and the main screen. This screen is not finished, so
            // Back returns here.
            SharedPreferenceUtility.setState(SelectYourProgramActivity.this, stateDetails.getName());
            SharedPreferenceUtility.setCourseSelected(SelectYourProgramActivity.this, details.getIdDB());
            KlaviyoManager.Companion.setKlaviyoProfile(SelectYourProgramActivity.this, null);
            OfficeHoursManager.reReadContent = true;
            BarMaxUtils.updateBarMaxSuperProp(getApplicationContext());
            MainActivity.startActivity(SelectYourProgramActivity.this);
        }

        @Override
            public void onClickInfo(PackageInfoDetails details) {
            // The popup is bound to this activity's lifecycle. Its title is the package's aT text
            // followed by "Comprehensive Course".
            new PopUpController(getLifecycle(), SelectYourProgramActivity.this, R.drawable.popup_app_icon, details.getaT() + " Comprehensive Course", details.getaM(), R.string.dismiss);
        }
    };

    public void onClickBack(View view) {
        finish();
    }
}
