/*
 * Collects the user's state, course and exam date through three chained prompts that share one
 * number picker and one footer button, then saves them. Choosing a valid state reveals the course
 * prompt, and focusing that prompt fills the picker with the courses listed for the state; the
 * course in turn drives the date prompt in the same way. Each prompt's text change clears the
 * prompts after it and enables or disables the footer through mFooterWatcher, which
 * displayFooterButton rebuilds whenever the footer switches between Next and Submit. Focus and the
 * next-clicked flag are saved and replayed so the picker reopens on the right step after
 * recreation.
 */
package com.daldevel.section_intro.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.shawnlin.numberpicker.NumberPicker;
import com.daldevel.R;
import com.daldevel.model.PackageInfo;
import com.daldevel.model.PackageInfoDetails;
import com.daldevel.model.State;
import com.daldevel.model.StateDetails;
import com.daldevel.section_intro.adapter.StateArrayAdapter;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.section_intro.view.RegistrationActivity;
import com.daldevel.util.APILogManager;
import com.daldevel.util.BarMaxUtils;
import com.daldevel.util.Utility;
import com.daldevel.view.TMaxEditText;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExamInfoFragment extends Fragment {

    /**
     * Picker modes passed to initPicker and displayPicker; any value other than PICKER_COURSE is
     * handled as the date picker.
     */
    private static final int PICKER_COURSE = 1;
    private static final int PICKER_DATE = 2;
    /**
     * Bundle keys for each prompt's saved view state and for mStateNextClicked.
     */
    private static final String KEY_STATE = "KEY_STATE";
    private static final String KEY_COURSE = "KEY_COURSE";
    private static final String KEY_DATE = "KEY_DATE";
    private static final String KEY_STATE_NEXT_CLICKED = "KEY_STATE_NEXT_CLICKED";

    private TMaxEditText mStateView;
    private TMaxEditText mCourseView;
    private TMaxEditText mDateView;
    private AppCompatTextView mFooterButtonTitle;
    private CardView mSubmitButton;
    private NumberPicker mPicker;
    private AppCompatTextView mPickerHeader;
    /**
     * Current footer enable/disable callback; each displayFooterButton call replaces it, so
     * changeState always uses the content descriptions of the latest Next or Submit mode.
     */
    private IntroManager.TextWatcher mFooterWatcher;
    private AppCompatTextView mErrorTextView;
    /**
     * Values from getId of each course listed for the selected state; cleared and refilled each
     * time the course picker opens.
     */
    private ArrayList<String> mCourseData;
    private View mPickerLayout;
    /**
     * Names of states whose details are flagged as shown; only text that exactly matches an entry
     * here counts as a valid state.
     */
    private ArrayList<String> mStatesData;
    private ArrayList<String> mExamDateData;
    private State mStatesInfoMap;
    private PackageInfo mCourseInfo;
    /**
     * True once the user has moved past the state with Enter or Next; it is saved so recreation
     * can reopen the later prompts.
     */
    private boolean mStateNextClicked = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exam_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        // Views must be bound by init before saved state is restored into them.
        getSavedInstanceData(savedInstanceState);
    }

    private void init(@NonNull View view) {
        mStateView = view.findViewById(R.id.statePrompt);
        mCourseView = view.findViewById(R.id.coursePrompt);
        mDateView = view.findViewById(R.id.examPrompt);
        mPicker = view.findViewById(R.id.datePickerView);
        mPickerLayout = view.findViewById(R.id.selectorLayout);
        mPickerHeader = view.findViewById(R.id.pickerHeader);
        mSubmitButton = view.findViewById(R.id.submitButton);
        mFooterButtonTitle = view.findViewById(R.id.submitButtonText);
        mErrorTextView = view.findViewById(R.id.errorText);

        // Tapping the date picker's header copies its label into the date prompt.
        mPickerHeader.setOnClickListener(v -> mDateView.setText(mPickerHeader.getText().toString()));

        initStatesView();
        initCourseView();
        initDateView();

        // Starts in Next mode aimed at the course prompt; this call also creates mFooterWatcher,
        // which the text callbacks registered above use later.
        displayFooterButton(true, mCourseView);
    }

    private void initStatesView() {
        mStateView.setTextChangedCallBack(() -> {
            mStateNextClicked = false;
            mErrorTextView.setVisibility(View.GONE);

            // Text that is not exactly a listed state name hides and empties both later prompts
            // and disables the footer; an exact match enables it.
            if (mStatesData.indexOf(mStateView.getText()) == -1) {
                mCourseView.setVisibility(View.GONE);
                mCourseView.setText("");
                mDateView.setVisibility(View.GONE);
                mDateView.setText("");
                mFooterWatcher.changeState(false);
            } else {
                mFooterWatcher.changeState(true);
            }
            // Any state edit returns the footer to Next for the course prompt, replacing a Submit
            // mode set by the date step.
            displayFooterButton(true, mCourseView);
        });

        Resources res = getResources();
        InputStream stateResource = res.openRawResource(R.raw.states_details);
        mStatesInfoMap = BarMaxUtils.getStates(stateResource);
        HashMap<String, String> mStatesImageMap = new HashMap<>();
        mStatesData = new ArrayList<>();
        // A null result means the raw states file could not be read; the error is logged,
        // registration moves to verification, and the list stays empty.
        if (mStatesInfoMap == null) {
            APILogManager.getManager().logError(getActivity(),APILogManager.ErrorType.GenericError, "Unable to read states info in barmax");
            if (getActivity() != null)
                ((RegistrationActivity) getActivity()).moveToVerification();
        } else {
            // Only entries flagged as shown become choices; each name is also mapped to its image
            // for the dropdown adapter.
            for (Map.Entry<String, StateDetails> entry : mStatesInfoMap.getStates().entrySet()) {
                if (entry.getValue().isShow()) {
                    String name = entry.getValue().getName();
                    mStatesData.add(name);
                    mStatesImageMap.put(name, entry.getValue().getImage());
                }
            }
        }
        StateArrayAdapter adapter = new StateArrayAdapter(getActivity(), mStatesData, mStatesImageMap);
        mStateView.setAdapter(adapter);

        // Enter on the state field clears the course and focuses it, which opens the course picker
        // through its focus callback; an invalid state shows the error instead.
        mStateView.setEnterButtonListener(() -> {
            mStateNextClicked = true;
            if (isStateEnteredValid()) {
                mCourseView.setText("");
                mCourseView.requestFocus();
            }
        });
    }

    /**
     * Besides returning the result, shows or hides the error text for the current state text.
     */
    private boolean isStateEnteredValid() {
        if (mStatesData.indexOf(mStateView.getText()) != -1) {
            mErrorTextView.setVisibility(View.GONE);
            return true;
        } else {
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.no_states_error);
            mErrorTextView.setContentDescription(getString(R.string.no_states_error_desc));
            return false;
        }
    }

    private void initCourseView() {
        mCourseView.setVisibility(View.GONE);
        // Gaining focus opens the course picker; losing focus hides the picker area.
        mCourseView.setFocusChangedCallBack(hasFocus -> displayPicker(PICKER_COURSE, hasFocus));

        mCourseView.setTextChangedCallBack(() -> {
            // A course change discards any chosen date, and the footer stays enabled only while a
            // course is set.
            mDateView.setVisibility(View.GONE);
            mDateView.setText("");
            mFooterWatcher.changeState(!TextUtils.isEmpty(mCourseView.getText()));
        });

        mCourseData = new ArrayList<>();
        Resources res = getResources();
        InputStream courseResource = res.openRawResource(R.raw.package_info);
        mCourseInfo = BarMaxUtils.getPackageInfos(courseResource);
    }

    private void displayCoursePrompt() {
        mCourseView.setVisibility(View.VISIBLE);
        String selectedState = mStateView.getText();
        mCourseData.clear();
        // Looks the state up first by display name, then with spaces turned to underscores, e.g.
        // "New York" becomes "New_York"; if both lookups miss, the error is logged and the picker
        // is not rebuilt.
        StateDetails details = mStatesInfoMap.getStates().get(selectedState);
        if (details == null) {
            details = mStatesInfoMap.getStates().get(selectedState.replace(" ", "_"));
            if (details == null) {
                APILogManager.getManager().logError(getActivity(),APILogManager.ErrorType.GenericError, "Unable to read states details in barmax");
                return;
            }
        }
        // Each course code is looked up as a string key, and codes with no package info are
        // skipped.
        for (Integer c : details.getC()) {
            PackageInfoDetails detail = mCourseInfo.getPackageInfo().get(String.valueOf(c));
            if (detail == null) continue;
            mCourseData.add(detail.getId());
        }
        initPicker(PICKER_COURSE, mCourseData);
    }

    private void initDateView() {
        mExamDateData = new ArrayList<>();
        mDateView.setVisibility(View.GONE);
        mDateView.setFocusChangedCallBack(hasFocus -> displayPicker(PICKER_DATE, hasFocus));
        mDateView.setTextChangedCallBack(() -> {
            String date = mDateView.getText().trim();
            mFooterWatcher.changeState(date.length() > 0);
        });
    }

    private void displayDatePrompt() {
        mDateView.setVisibility(View.VISIBLE);
        String course = mCourseView.getText();
        mExamDateData.clear();
        // Test dates are fetched for the course id mapped from the selected course text.
        mExamDateData.addAll(IntroManager.getTestDates(getActivity(), Utility.courseIDByCourseName.get(course), false));
        initPicker(PICKER_DATE, mExamDateData);
    }

    /**
     * Loads choices into the shared picker and binds it to the course or date prompt; picker
     * values are 1-based, so value n shows choices[n-1].
     */
    private void initPicker(int picker, final ArrayList<String> choices) {
        // With no choices the picker is hidden and the prompt keeps its text.
        if (choices.size() == 0) {
            mPicker.setVisibility(View.GONE);
            return;
        }
        mPicker.setVisibility(View.VISIBLE);

        final TMaxEditText promptView = (picker == PICKER_COURSE ? mCourseView : mDateView);

        if (getActivity() != null) {
            mPicker.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.museo_sans_500));
            mPicker.setSelectedTypeface(ResourcesCompat.getFont(getActivity(), R.font.museo_sans_500));
        }
        String[] choicesList = choices.toArray(new String[choices.size()]);
        mPicker.setMaxValue(choices.size());
        mPicker.setMinValue(1);
        mPicker.setDisplayedValues(choicesList);
        String data = promptView.getText();
        int selected;
        // An existing prompt value is reselected, e.g. "B" in [A, B, C] gives value 2, and unknown
        // text falls back to 1 without changing the prompt; an empty prompt is filled with the
        // first choice, which fires its text callback.
        if (!TextUtils.isEmpty(data)) {
            selected = choices.indexOf(data);
            selected = (selected != -1 ? selected + 1 : 1);
        } else {
            promptView.setText(choices.get(0));
            selected = 1;
        }
        mPicker.setValue(selected);

        mPicker.setWrapSelectorWheel(false);
        mPicker.setFadingEdgeEnabled(true);
        mPicker.setAccessibilityDescriptionEnabled(true);
        mPicker.setScrollerEnabled(true);

        // A single choice never produces a value change, so a tap sets it instead.
        if (choices.size() == 1)
            mPicker.setOnClickListener(v -> promptView.setText(choices.get(0)));

        mPicker.setOnValueChangedListener((picker1, oldVal, newVal) -> {
            String pickedValue = choices.get(newVal - 1);
            promptView.setText(pickedValue);
        });

        // Sets the picker height to 130 dp, converted to pixels for the current screen density.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) px);
        params.gravity = Gravity.CENTER;
        mPicker.setLayoutParams(params);
    }

    private void displayPicker(int picker, boolean isOpened) {
        // Losing focus on either prompt hides the whole picker area.
        if (!isOpened) {
            mPickerLayout.setVisibility(View.GONE);
            return;
        }
        // The course step keeps the footer on Next, now aimed at the date prompt; the date step
        // shows the header and switches the footer to Submit.
        if (picker == PICKER_COURSE) {
            mPickerHeader.setVisibility(View.GONE);
            displayFooterButton(true, mDateView);
            displayCoursePrompt();
        } else {
            mPickerHeader.setVisibility(View.VISIBLE);
            displayFooterButton(false, null);
            displayDatePrompt();
        }
        mPickerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Rebinds the footer's title, click action and mFooterWatcher; it leaves the button's
     * activated state as it was until the next changeState call.
     */
    private void displayFooterButton(boolean isNext, final TMaxEditText field) {
        String contentDesc, contentDescDisabled;
        View.OnClickListener buttonAction;

        if (isNext) {
            contentDesc = getString(R.string.date_next_content_desc);
            contentDescDisabled = getString(R.string.date_next_content_desc_disabled);
            buttonAction = v -> {
                // Clearing the picker listeners first stops them from writing into the prompt
                // being left; clearing and focusing field then opens its picker.
                if (mSubmitButton.isActivated() && field != null) {
                    mPicker.setOnClickListener(null);
                    mPicker.setOnValueChangedListener(null);
                    field.setText("");
                    field.requestFocus();
                    mStateNextClicked = true;
                }
            };
            mFooterButtonTitle.setText(R.string.next);
        } else {
            contentDesc = getString(R.string.reg_submit_content_desc);
            contentDescDisabled = getString(R.string.reg_submit_content_desc_disabled);
            buttonAction = v -> {
                // Saves the state name, course id and date, then moves on; nothing happens while
                // the button is not activated.
                if (mSubmitButton.isActivated()) {
                    mPicker.setOnClickListener(null);
                    mPicker.setOnValueChangedListener(null);
                    IntroManager.saveExamInfo(getActivity(), mStateView.getText(), Utility.courseIDByCourseName.get(mCourseView.getText()), mDateView.getText());
                    if (getActivity() != null) ((RegistrationActivity) getActivity()).moveToVerification();
                }
            };
            mFooterButtonTitle.setText(R.string.submit);
        }

        mFooterWatcher = enabled -> {
            mSubmitButton.setActivated(enabled);
            mSubmitButton.setContentDescription(enabled ? contentDesc : contentDescDisabled);
        };

        mSubmitButton.setOnClickListener(buttonAction);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While this fragment is shown, the keyboard does not resize the window; onPause restores
        // resize mode.
        if (getActivity() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Restores the three prompts, then replays focus: a valid state confirmed with Enter or Next
     * reopens the course picker, and a chosen course moves focus on to the date picker.
     */
    private void getSavedInstanceData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mStateView.restoreInstanceState(savedInstanceState.getParcelable(KEY_STATE));
            mCourseView.restoreInstanceState(savedInstanceState.getParcelable(KEY_COURSE));
            mDateView.restoreInstanceState(savedInstanceState.getParcelable(KEY_DATE));
            mStateNextClicked = savedInstanceState.getBoolean(KEY_STATE_NEXT_CLICKED);

            if (mStateNextClicked && isStateEnteredValid()) {
                mCourseView.requestFocus();
                if (!TextUtils.isEmpty(mCourseView.getText()))
                    mDateView.requestFocus();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_STATE, mStateView.saveInstanceState());
        outState.putParcelable(KEY_COURSE, mCourseView.saveInstanceState());
        outState.putParcelable(KEY_DATE, mDateView.saveInstanceState());
        outState.putBoolean(KEY_STATE_NEXT_CLICKED, mStateNextClicked);
    }
}
