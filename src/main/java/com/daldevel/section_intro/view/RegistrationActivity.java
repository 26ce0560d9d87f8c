/*
 * Hosts a four-step registration flow in a ViewPager2 with swiping turned off, so pages change
 * only through its public methods such as accountCreatedSuccessfully and studentInfoSaved. A row
 * of dots and separator lines, built in code, shows progress. Each page selection updates that
 * row, the title and the registration state stored through IntroManager, and onCreate reads that
 * state back to resume at the saved page. A static backPressedAllowed flag, cleared on every page
 * after the first, blocks the system back.
 */
package com.daldevel.section_intro.view;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.daldevel.BaseActivity;
import com.daldevel.KlaviyoManager;
import com.daldevel.R;
import com.daldevel.section_intro.adapter.RegistrationAdapter;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.util.Utility;

public class RegistrationActivity extends BaseActivity {

    /**
     * Static, so it outlives recreation and is shared by all instances; setFragment clears it and
     * only onBackClicked sets it again.
     */
    public static boolean backPressedAllowed = true;
    /**
     * When true, the flow skips the exam info page and goes from student info to verification.
     */
    public static final boolean isLSATMax = Utility.isLsatMax();
    AppCompatTextView mTitleView;
    RegistrationAdapter mAdapter;
    ViewPager2 mPager;
    ImageView mBackButton;
    LinearLayout mPagerLayout;
    private ImageView[] mDotsPager;
    private ImageView[] mLinesPager;

    int mCurrentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_registration);
        // Must be read before init, because setupDots colors the row up to this page.
        mCurrentPage = IntroManager.getRegistrationState(this);
        init();
        Utility.setApplicationContext(getApplicationContext());
    }

    @Override
    public void onBackPressed() {
        if (backPressedAllowed)
            super.onBackPressed();
    }

    public void onBackClicked(View v){
        backPressedAllowed = true;
        onBackPressed();
    }

    private void init(){
        mPager = findViewById(R.id.registrationPager);
        mTitleView = findViewById(R.id.registrationTitle);
        mPagerLayout = findViewById(R.id.pagerLayout);

        // Swiping is off, so the page changes only through moveToPage or the restore in init.
        mPager.setUserInputEnabled(false);
        mAdapter = new RegistrationAdapter(getSupportFragmentManager(), getLifecycle());
        mPager.setAdapter(mAdapter);
        mBackButton = findViewById(R.id.backButton);

        setupDots();
        setupPager();

        // Page 0 is already shown; any other saved page fires onPageSelected for that page.
        if (mCurrentPage != 0)
            mPager.setCurrentItem(mCurrentPage);
    }

    private void setupDots(){
        // Four dots with three separators, added as dot, line, dot, line, dot, line, dot.
        final int NUM_DOTS = 4;
        mDotsPager = new ImageView[NUM_DOTS];
        mLinesPager = new ImageView[NUM_DOTS - 1];

        for (int i=0; i<NUM_DOTS; i++){
            mDotsPager[i] = new ImageView(this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
            // 12 by 12 dp dots; the separators below are 32 by 5 dp.
            params.width = getDimInPixels(12);
            params.height = getDimInPixels(12);
            params.gravity = Gravity.CENTER_VERTICAL;
            mDotsPager[i].setLayoutParams(params);
            mDotsPager[i].setImageResource(R.drawable.default_dot);
            mPagerLayout.addView(mDotsPager[i]);

            mPagerLayout.bringToFront();

            if (i+1 != NUM_DOTS){
                mLinesPager[i] = new ImageView(this);
                mLinesPager[i].setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
                params2.width = getDimInPixels(32);
                params2.height = getDimInPixels(5);
                params2.gravity = Gravity.CENTER_VERTICAL;
                mLinesPager[i].setLayoutParams(params2);
                mLinesPager[i].setImageResource(R.drawable.default_dot_separator);
                mPagerLayout.addView(mLinesPager[i]);
            }
        }

        for (int i=0; i<=mCurrentPage; i++){
            applyDotTransition(i);
        }
    }

    private int getDimInPixels(int dims){
        // Converts dp to pixels and truncates: 12 dp at density 2.0 gives 24 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dims, getResources().getDisplayMetrics());
    }

    /**
     * pos must be 0 to 3; only forward progress is drawn, and no later dot is ever reset.
     */
    private void applyDotTransition(int pos){
        mDotsPager[pos].setImageResource(R.drawable.transition_dot);
        if (pos-1 >= 0){
            mDotsPager[pos-1].setImageResource(R.drawable.selected_dot);
            mLinesPager[pos-1].setImageResource(R.drawable.transition_dot_separator);
        }
        if (pos-2 >= 0)
            mLinesPager[pos-2].setImageResource(R.drawable.completed_dot_separator);
    }

    private void setupPager(){
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback(){
            @Override
            public void onPageSelected(int position) {
                applyDotTransition(position);

                // The stored state is the constant passed to setFragment, so on the LSAT flow page
                // 2 stores VERIFICATION rather than 2.
                switch (position){
                    case 0:
                        mTitleView.setText(getResources().getString(R.string.create_account_heading));
                        // Only page 0 keeps the back button working; setFragment hides it on every
                        // later page.
                        mBackButton.setOnClickListener(view -> onBackPressed());
                        break;
                    case 1:
                        setFragment(1, R.string.student_info_heading);
                        break;
                    case 2:
                        if(isLSATMax){
                            setFragment(RegistrationAdapter.VERIFICATION, R.string.verification_heading);
                            break;
                    }
                        else{
                            setFragment(2, R.string.exam_info_heading);
                            break;
                        }
                    case 3:
                        setFragment(RegistrationAdapter.VERIFICATION, R.string.verification_heading);
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + position);
                }
                super.onPageSelected(position);
            }
        });
    }

    private void setFragment(int state, int stringResource){
        // onCreate reads this state to resume at the same page.
        IntroManager.setRegistrationState(this, state);
        if(stringResource == R.string.verification_heading){
            KlaviyoManager.Companion.setKlaviyoProfile(this, null);
        }
        mTitleView.setText(getResources().getString(stringResource));
        mBackButton.setVisibility(View.GONE);
        backPressedAllowed = false;
    }

    public void showToolbar(boolean showTopToolbar){
        View mToolbar = findViewById(R.id.toolbar_top);
        mToolbar.setVisibility(showTopToolbar ? View.VISIBLE : View.INVISIBLE);
    }

    private void moveToPage(int page){
        mPager.setCurrentItem(page, true);
    }
    public void accountCreatedSuccessfully(){
        moveToPage(1);
    }

    public void studentInfoSaved(){
        // LSAT registration has no exam info page.
        if(isLSATMax){
            moveToVerification();
        }
        else {
            moveToPage(2);
        }
    }

    public void moveToVerification(){
        // When no phone number is needed, the verification page is skipped and IntroManager
        // continues the flow; the profile is set in both cases.
        if (IntroManager.getNeedsPNum(this)) {
            moveToPage(RegistrationAdapter.VERIFICATION);
            KlaviyoManager.Companion.setKlaviyoProfile(this, null);
        }
        else {
            IntroManager.triggerPostPhoneVerification(this);
            KlaviyoManager.Companion.setKlaviyoProfile(this, null);
        }

    }
}
