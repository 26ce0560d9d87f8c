/*
 * Collects the student's school and graduation year and, when RegistrationActivity.isLSATMax is
 * set, a target score and exam date. Year, score and date fields are each paired with a
 * NumberPicker in one shared layout that appears when the field gains focus. Scrolling a picker
 * writes the chosen entry into its field. Every text change reruns checkValidFields, which
 * activates the submit card. A click on an activated card saves the values through IntroManager
 * and notifies the hosting RegistrationActivity. onViewCreated must wire views first, then restore
 * saved text, then fill the pickers, so that restored text can pick each picker's starting value.
 */
package com.daldevel.section_intro.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.shawnlin.numberpicker.NumberPicker;
import com.daldevel.MyApplication;
import com.daldevel.R;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.section_intro.view.RegistrationActivity;
import com.daldevel.util.BarMaxUtils;
import com.daldevel.util.Utility;
import com.daldevel.view.TMaxEditText;

import java.util.ArrayList;

/**
 * Fragment that prompts the user to enter basic information about their school and target LSAT score.
 */

public class StudentInfoFragment extends Fragment{

    /**
     * Bundle keys for each field's saved state. Score and date entries are written and read only
     * in LSAT MAX mode.
     */
    private static final String KEY_SCHOOL = "KEY_SCHOOL", KEY_YEAR = "KEY_YEAR",
                                KEY_SCORE = "KEY_SCORE", KEY_DATE = "KEY_DATE";

    /**
     * The default exam date is always the first entry of the date list.
     */
    private final int mDefaultIndexDate = 0;
    /**
     * Set in onViewCreated: the year default is the middle of the year list, and the score default
     * comes from IntroManager along with the score list.
     */
    private int mDefaultIndexScore = 0, mDefaultIndexYear = 0;
    /**
     * Ids passed to initPicker and displayPicker. initPicker treats any unknown id as the year
     * picker, while displayPicker ignores it.
     */
    private static final int PICKER_SCORE = 1, PICKER_DATE = 2, PICKER_YEAR = 3;
    /**
     * Remembered visibility of the score and date pickers. initPicker sets one to GONE when its
     * list is empty, and displayPicker reapplies it so focusing the field does not show an empty
     * wheel.
     */
    private int mScoresPickerVis = View.VISIBLE, mDatesPickerVis = View.VISIBLE;

    private TMaxEditText mSchoolView, mYearView, mScoreView, mDateView;

    private NumberPicker mScoresPicker, mDatesPicker, mYearPicker;
    private View mPickerLayout;
    private AppCompatTextView mPickerHeader;
    private IntroManager.TextWatcher mSubmitWatcher;
    private CardView mSubmitButton;

    /**
     * Lists backing the pickers. Picker values are 1-based, so value n shows and selects entry
     * n-1.
     */
    private ArrayList<String> mScoresData, mTestDatesData, mGradYearData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_student_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init must run before the restore because the restore writes into the views it finds. The
        // restore must run before initPicker so the restored text sets each picker's starting
        // value.
        init(view);
        getSavedInstanceData(savedInstanceState);

        mGradYearData = IntroManager.getGradYears();
        // Picks the middle year. For example, 7 years gives index 3, which is shown as picker
        // value 4.
        mDefaultIndexYear = mGradYearData.size() / 2;
        initPicker(PICKER_YEAR, mDefaultIndexYear);

        // Score and date lists are loaded only in this mode. In the other mode those pickers are
        // never filled and their layout is hidden by init.
        if (RegistrationActivity.isLSATMax) { // LSAT MAX specific behavior
            Pair<ArrayList<String>, Integer> pair = IntroManager.getTargetScoresAndDefault();
            mScoresData = pair.first;
            mDefaultIndexScore = pair.second;

            initPicker(PICKER_SCORE, mDefaultIndexScore);

            mTestDatesData = IntroManager.getTestDates(getActivity(), true);
            initPicker(PICKER_DATE, mDefaultIndexDate);
        }
    }

    /**
     * Initialize instance UI elements using passed in view.
     * @param view View that contains the UI elements
     */
    private void init(View view) {
        mSchoolView = view.findViewById(R.id.schoolPrompt);
        mYearView = view.findViewById(R.id.yearPrompt);
        mScoreView = view.findViewById(R.id.targetScorePrompt);
        mDateView = view.findViewById(R.id.examPrompt);

        mScoresPicker = view.findViewById(R.id.scorePickerView);
        mDatesPicker = view.findViewById(R.id.datePickerView);
        mYearPicker = view.findViewById(R.id.yearPickerView);
        mPickerLayout = view.findViewById(R.id.selectorLayout);
        mPickerHeader = view.findViewById(R.id.pickerHeader);

        mSubmitButton = view.findViewById(R.id.submitButton);

        //Set up list of colleges
        ArrayAdapter<String> autoFillAdapter = new ArrayAdapter<>(getActivity(), R.layout.intro_drop_down_item,
                R.id.autoCompleteItem, IntroManager.getUnivList(getActivity()));

        mSchoolView.setAdapter(autoFillAdapter);
        // In BarMax the school prompt asks for a law school instead.
        if (Utility.isBarMax()) {
            mSchoolView.setTextHint("Law School");
        }

        //Advance to next view when Enter button pressed
        mSchoolView.setEnterButtonListener(() -> {
            mYearView.requestFocus();
        });

        // Without LSAT MAX there is no score field after the year, so Enter just closes the
        // keyboard.
        mYearView.setEnterButtonListener(() -> {
            if (RegistrationActivity.isLSATMax)
                mScoreView.requestFocus();
            else
                MyApplication.hideCurrentKeyboard(getActivity());
        });

        String submitContentDesc = getString(R.string.reg_submit_content_desc);
        String submitDisabledContentDesc = getString(R.string.reg_submit_content_desc_disabled);

        // Submission is gated by the card's activated state, which the click listener checks,
        // rather than by disabling it. The content description changes with it so accessibility
        // services announce whether submitting is possible.
        mSubmitWatcher  = isEnabled -> {
            mSubmitButton.setActivated(isEnabled);
            mSubmitButton.setContentDescription(isEnabled ? submitContentDesc : submitDisabledContentDesc);
        };
        // School and year are validated in every mode. The score and date callbacks are added
        // further down, only for LSAT MAX.
        mSchoolView.setTextChangedCallBack(this::checkValidFields);
        mYearView.setTextChangedCallBack(this::checkValidFields);

        mYearView.setFocusChangedCallBack((hasFocus) -> displayPicker(PICKER_YEAR, hasFocus));

        mSubmitButton.setOnClickListener(v -> {
            if (mSubmitButton.isActivated()) {
                //Save data input
                mScoresPicker.setOnValueChangedListener(null);
                mDatesPicker.setOnValueChangedListener(null);
                mDatesPicker.setOnClickListener(null);
                mYearPicker.setOnValueChangedListener(null);

                // The four-value save includes score and date. The other mode saves only school
                // and year.
                if (RegistrationActivity.isLSATMax) {
                    IntroManager.saveStudentInfo(getActivity(), mSchoolView.getText(), mYearView.getText(),
                                                mScoreView.getText(), mDateView.getText());
                } else {
                    IntroManager.saveStudentInfo(getActivity(), mSchoolView.getText(), mYearView.getText());
                }

                // getActivity() is null once the fragment is detached. The cast assumes the host
                // is RegistrationActivity.
                if (getActivity() != null)
                    ((RegistrationActivity)getActivity()).studentInfoSaved();
            }
        });

        // Hides the score, date and picker views outside LSAT MAX. The return skips wiring their
        // callbacks, so checkValidFields then depends only on school and year.
        if (!RegistrationActivity.isLSATMax) {
            mScoreView.setVisibility(View.GONE);
            mDateView.setVisibility(View.GONE);
            mPickerLayout.setVisibility(View.GONE);
            return;
        }

        // Only LSAT Max has the below fields / properties

        mScoreView.setFocusChangedCallBack((hasFocus) -> displayPicker(PICKER_SCORE, hasFocus));
        mDateView.setFocusChangedCallBack((hasFocus) -> displayPicker(PICKER_DATE, hasFocus));

        mScoreView.setTextChangedCallBack(this::checkValidFields);
        mDateView.setTextChangedCallBack(this::checkValidFields);
    }

    /**
     * Check if required TextViews have text and enable submission if so. (Valid state)
     */
    private void checkValidFields() {
        // Only the school text is trimmed, so a school made of spaces counts as empty. The year is
        // used exactly as entered.
        String schoolText = mSchoolView.getText().trim(),
               yearText   = mYearView.getText();

        // Outside LSAT MAX only school and year must be non-empty for the submit card to activate.
        if (!RegistrationActivity.isLSATMax) {
            mSubmitWatcher.changeState((schoolText.length() > 0 && yearText.length() > 0));
            return;
        }

        String scoreText   = mScoreView.getText().trim(),
               dateText    = mDateView.getText().trim();

        mSubmitWatcher.changeState(schoolText.length() > 0 && yearText.length() > 0
                                   && scoreText.length() > 0 && dateText.length() > 0);
    }

    /**
     * Set up correct NumberPicker with expected data.
     * @param pickerId Int identifying which picker should be set up
     */
    private void initPicker(int pickerId, int defaultIndex) {

        NumberPicker picker;
        TMaxEditText correspondingTextView;
        ArrayList<String> tempList;

        // Any id that is neither score nor date falls through to the year picker.
        switch (pickerId) {
            case PICKER_SCORE:
                picker = mScoresPicker;
                correspondingTextView = mScoreView;
                tempList = mScoresData;
                break;
            case PICKER_DATE:
                picker = mDatesPicker;
                correspondingTextView = mDateView;
                tempList = mTestDatesData;
                break;
            case PICKER_YEAR:
            default:
                picker = mYearPicker;
                correspondingTextView = mYearView;
                tempList = mGradYearData;
        }

        // An empty list hides the picker and records GONE for displayPicker, then returns before
        // any range is set. The score id records into mScoresPickerVis; every other id records
        // into mDatesPickerVis.
        if (tempList.size() == 0) {
            picker.setVisibility(View.GONE);
            if (pickerId == PICKER_SCORE)
                mScoresPickerVis = View.GONE;
            else
                mDatesPickerVis = View.GONE;
            return;
        }

        if (getActivity() != null) {
            picker.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.museo_sans_500));
            picker.setSelectedTypeface(ResourcesCompat.getFont(getActivity(), R.font.museo_sans_500));
        }

        // The range runs from 1 to the list size. For example, 3 dates give values 1..3, and value
        // 2 displays data[1].
        String[] data = tempList.toArray(new String[tempList.size()]);
        picker.setMaxValue(tempList.size());
        picker.setMinValue(1);
        picker.setDisplayedValues(data);
        int pickerValue = defaultIndex + 1;

        // Restored or typed text that exactly matches an entry selects it. For example, text equal
        // to the third entry gives indexOf 2 and value 3. A non-matching text keeps the default.
        String valueSet = correspondingTextView.getText();
        if (!TextUtils.isEmpty(valueSet)) {
            int dateIndex = tempList.indexOf(valueSet);
            if (dateIndex != -1)
                pickerValue = dateIndex + 1;
        }

        picker.setValue(pickerValue);
        picker.setWrapSelectorWheel(false);
        picker.setFadingEdgeEnabled(true);
        picker.setAccessibilityDescriptionEnabled(true);
        picker.setScrollerEnabled(true);

        // instantiate temp references of list and text view accessible inside the lambda.
        ArrayList<String> dataList = tempList;
        TMaxEditText textView = correspondingTextView;
        // Maps the new 1-based value back to the list. For example, newVal 3 writes
        // dataList.get(2) into the field.
        picker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
            String newDate = dataList.get(newVal - 1);
            textView.setText(newDate);
        });

        if (pickerId == PICKER_DATE) {
            // With a single date the value is fixed at 1, so value-changed never fires. A click on
            // the picker writes the only entry instead.
            if (mTestDatesData.size() == 1) {
                picker.setOnClickListener(v -> textView.setText(dataList.get(0)));
            }
        }
    }

    /**
     * Show or hide the picker layout when a field gains or loses focus.
     * @param pickerId Id of picker to show
     * @param shouldDisplay True if should show, else False.
     */
    private void displayPicker(int pickerId, boolean shouldDisplay) {
        // Losing focus hides the whole picker layout, whatever the id.
        if (!shouldDisplay) {
            mPickerLayout.setVisibility(View.GONE);
            return;
        }

        mPickerLayout.setVisibility(View.VISIBLE);

        switch (pickerId) {
            case PICKER_SCORE: {
                mPickerHeader.setVisibility(View.VISIBLE);
                mScoresPicker.setVisibility(mScoresPickerVis);
                mDatesPicker.setVisibility(View.GONE);
                mYearPicker.setVisibility(View.GONE);

                // The header works as an extra choice. Clicking it writes the not-sure text into
                // the score field instead of a listed score.
                String notYetTxt = getString(R.string.not_sure_yet);

                mPickerHeader.setText(notYetTxt);
                mPickerHeader.setContentDescription(getString(R.string.not_sure_content_desc));
                mPickerHeader.setOnClickListener(view -> mScoreView.setText(notYetTxt));
                // On first focus of an empty score field, the default score is filled in so the
                // field counts as valid without any scrolling.
                if (TextUtils.isEmpty(mScoreView.getText())) {
                    mScoresPicker.setValue(mDefaultIndexScore + 1);
                    mScoreView.setText(mScoresData.get(mDefaultIndexScore));
                }
                break;
            }
            case PICKER_DATE: {
                mPickerHeader.setVisibility(View.VISIBLE);
                mScoresPicker.setVisibility(View.GONE);
                mYearPicker.setVisibility(View.GONE);
                mDatesPicker.setVisibility(mDatesPickerVis);

                String futureExamTxt = getString(R.string.future_exam);

                mPickerHeader.setText(futureExamTxt);
                mPickerHeader.setContentDescription(getString(R.string.future_exam_content_desc));
                // Clicking the header writes the future-exam text into the date field, as an
                // alternative to a listed date.
                mPickerHeader.setOnClickListener(view -> mDateView.setText(futureExamTxt));

                // When there are no dates, callOnClick runs the header listener set just above, so
                // the field gets the future-exam text rather than staying empty.
                if (TextUtils.isEmpty(mDateView.getText())) {
                    mDatesPicker.setValue(mDefaultIndexDate + 1);
                    if (mTestDatesData.size() > 0)
                        mDateView.setText(mTestDatesData.get(mDefaultIndexDate));
                    else
                        mPickerHeader.callOnClick();
                }
                break;
            }
            case PICKER_YEAR: {
                // The year picker has no header option, so the header is hidden.
                mPickerHeader.setVisibility(View.GONE);
                mYearPicker.setVisibility(View.VISIBLE);
                mDatesPicker.setVisibility(View.GONE);
                mScoresPicker.setVisibility(View.GONE);

                // On first focus the middle year is written into an empty year field, matching the
                // picker's starting value.
                if (TextUtils.isEmpty(mYearView.getText())) {
                    mYearPicker.setValue(mDefaultIndexYear + 1);
                    mYearView.setText(mGradYearData.get(mDefaultIndexYear));
                }
                break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // While this screen is showing, the keyboard does not resize the window. onPause switches
        // the mode back to ADJUST_RESIZE.
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Retrieve data from onSaveInstanceState()
     * @param savedInstanceState Bundle with saved data
     */
    private void getSavedInstanceData(Bundle savedInstanceState) {
        // The bundle is null on first creation, so the fields then keep their empty state.
        if (savedInstanceState != null) {
            mSchoolView.restoreInstanceState(savedInstanceState.getParcelable(KEY_SCHOOL));
            mYearView.restoreInstanceState(savedInstanceState.getParcelable(KEY_YEAR));

            // Score and date entries were saved only in LSAT MAX mode, so they are read only in
            // that mode.
            if (RegistrationActivity.isLSATMax) {
                mScoreView.restoreInstanceState(savedInstanceState.getParcelable(KEY_SCORE));
                mDateView.restoreInstanceState(savedInstanceState.getParcelable(KEY_DATE));
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Each TMaxEditText supplies its own Parcelable, which getSavedInstanceData hands back
        // under the same key.
        outState.putParcelable(KEY_SCHOOL, mSchoolView.saveInstanceState());
        outState.putParcelable(KEY_YEAR, mYearView.saveInstanceState());

        if (RegistrationActivity.isLSATMax) {
            outState.putParcelable(KEY_SCORE, mScoreView.saveInstanceState());
            outState.putParcelable(KEY_DATE, mDateView.saveInstanceState());
        }

        BarMaxUtils.updateBarMaxSuperProp(getActivity());
    }
}
