/*
 * Shows a bottom dialog listing selectable tutor rows and reports the chosen tutor ID to
 * TutorChangeListener when the dialog closes. The initially selected ID comes from the arguments.
 * displayData builds the rows in a fixed order: the current tutor first if one is assigned, then
 * every other tutor, then a last row that maps to ID 0. Parallel lists keep each row's child
 * index, radio button and tutor ID aligned. Tapping a row updates the selection, the radio states
 * and the select button, and onDismiss sends whatever ID is selected at that moment.
 */
package com.daldevel.section_tutoring.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daldevel.R;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.section_tutoring.helper.TutoringViewHelper;
import com.daldevel.section_tutoring.model.Tutor;
import com.daldevel.section_tutoring.model.UserTutoringInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TutorChangeFragment extends DialogFragment {

    private static final String KEY_TUTOR_ID = "KEY_TUTOR_ID";

    /**
     * Starts as the argument ID and is overwritten by every row tap; onDismiss reports it even
     * when the dialog is closed with the back button.
     */
    private int mTutorIDSelected;
    /**
     * Child index of the row that matches the initial selection; onTutorSelect compares the tapped
     * index against it to decide whether the select button is enabled.
     */
    private int mIndexOfSelectedTutor;
    private CardView mSelectButton;
    private LinearLayout mTutOptionsLayout;

    public interface TutorChangeListener {
        void onTutorSelected(int tutorID);
    }

    /**
     * Null when the fragment was built with the no-arg constructor, in which case onDismiss
     * reports nothing.
     */
    private final TutorChangeListener mListener;

    public TutorChangeFragment() {
        this(null);
    }

    private TutorChangeFragment(TutorChangeListener listener) {
        mListener = listener;
    }

    /**
     * Keeps the listener in a field and stores only the initial tutor ID in the arguments.
     */
    public static TutorChangeFragment newInstance(int tutorID, TutorChangeListener listener) {
        TutorChangeFragment fragment = new TutorChangeFragment(listener);

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TUTOR_ID, tutorID);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_change_tutor, container, false);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boolean isTablet = getResources().getBoolean(R.bool.isTablet);

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        // Fills the full display height, or 95% of it on tablets; for example, 2000 px becomes
        // 1900 px.
        params.height = (int) (screenHeight * (isTablet?0.95:1));
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        getDialog().getWindow().setAttributes(params);

        initUI(view);
        displayData();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetDialog_Dim_NonFloating);

        Bundle bundle = getArguments();
        int tutorID = bundle.getInt(KEY_TUTOR_ID);
        // Selection state is taken from the arguments; the actual row index is resolved later in
        // displayData.
        mTutorIDSelected = tutorID;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onTutorSelected(mTutorIDSelected);
        }
    }

    private void initUI(View view) {
        mSelectButton = view.findViewById(R.id.selectTutorButton);
        mTutOptionsLayout = view.findViewById(R.id.tutorOptionsLayout);

        view.findViewById(R.id.backButton).setOnClickListener((v -> this.dismiss()));

    }

    /**
     * Rebuilds every row from scratch, so the child count, radioButtonList and indexToTutorMap
     * always share the same indices.
     */
    public void displayData() {
        UserTutoringInfo userTutoringInfo = TutoringManager.getInstance(requireContext()).
                getUserTutoringInfo();

        Map<Integer, Tutor> tutorMap = userTutoringInfo.getTutorIDToTutorMap();

        mTutOptionsLayout.removeAllViews();

        LayoutInflater layoutInflater = LayoutInflater.from(requireContext());

        // Converts 2 dp to pixels with rounding; for example, at density 3.0 this gives 6.5,
        // truncated to 6 px.
        final int p = (int) (2.0f * getContext().getResources().getDisplayMetrics().density + 0.5f);
        Drawable circular_border = ResourcesCompat.getDrawable(getContext().getResources(),
                R.drawable.tut_theme_circular_border, null);

        // Maps each row's child index to its tutor ID so click listeners can resolve the ID
        // without reading the view.
        Map<Integer, Integer> indexToTutorMap = new HashMap<>();
        ArrayList<AppCompatRadioButton> radioButtonList = new ArrayList<>();

        View view;

        Tutor currentTutor = userTutoringInfo.getCurrentTutor();

        final boolean toShowDefaultTut = userTutoringInfo.hasAssignedTutor();

        // Defaults to the first row; this covers the case where the initial ID is the current
        // tutor, whose row is always first when shown.
        mIndexOfSelectedTutor = 0;

        if (toShowDefaultTut) {

            view = getTutorViewItem(layoutInflater, p, circular_border, currentTutor, true);
            mTutOptionsLayout.addView(view);

            AppCompatRadioButton radioButton = view.findViewById(R.id.chooseTutorButton);

            radioButtonList.add(radioButton);
            // Index 0 here, because this is the first row added.
            indexToTutorMap.put(radioButtonList.size() - 1, currentTutor.getTutorID());
        }

        for (Tutor tutor : tutorMap.values()) {

            // Skips null entries and the current tutor, so no tutor appears twice.
            if (tutor != null && tutor.getTutorID() != currentTutor.getTutorID()) {
                view = getTutorViewItem(layoutInflater, p, circular_border, tutor, false);
                mTutOptionsLayout.addView(view);

                AppCompatRadioButton radioButton = view.findViewById(R.id.chooseTutorButton);

                radioButtonList.add(radioButton);
                int index = radioButtonList.size() - 1;
                indexToTutorMap.put(index, tutor.getTutorID());

                // Remembers where the initially selected tutor landed so it can be preselected
                // after the loop.
                if (mTutorIDSelected == tutor.getTutorID()) {
                    mIndexOfSelectedTutor = index;
                }
            }
        }


        // Last row, built from the plain template without tutor data; selecting it records ID 0.
        view = TutoringViewHelper.generateTutorView(layoutInflater, mTutOptionsLayout);
        mTutOptionsLayout.addView(view);
        AppCompatRadioButton radioButton = view.findViewById(R.id.chooseTutorButton);
        radioButtonList.add(radioButton);
        int index2 = radioButtonList.size() - 1;
        indexToTutorMap.put(index2, 0);

        // An initial ID of 0 preselects this last row.
        if (mTutorIDSelected == 0) {
            mIndexOfSelectedTutor = index2;
        }

        // Relies on one child per radio button, added in the same order, so index i in every
        // structure refers to the same row.
        for (int i = 0; i < mTutOptionsLayout.getChildCount(); i++) {
            final int index=i;
            mTutOptionsLayout.getChildAt(i).setOnClickListener((v) ->
                    onTutorSelect(toShowDefaultTut, radioButtonList, index, indexToTutorMap.get(index))
            );
        }

        if (mTutOptionsLayout.getChildCount() > 0) {
            // Simulates a tap on the initial row so its radio button and the select button state
            // are set through the normal path.
            mTutOptionsLayout.getChildAt(mIndexOfSelectedTutor).callOnClick();
        }

        mSelectButton.setOnClickListener((view1) -> {
            // Disabled before dismiss so a quick second tap cannot act on the button again.
            mSelectButton.setEnabled(false);
            dismiss();
        });
    }

    private View getTutorViewItem(LayoutInflater layoutInflater, int p,
                                  Drawable circular_border,
                                  Tutor tutor, boolean isCurrentTutor) {
        // Each row comes from the same template as the last row, then receives this tutor's name,
        // photo and caption.
        View view = TutoringViewHelper.generateTutorView(layoutInflater, mTutOptionsLayout);

        AppCompatImageView profileIcon = view.findViewById(R.id.tutorIcon);

        AppCompatTextView tutorName = view.findViewById(R.id.tutorName);
        AppCompatTextView tutorGrade = view.findViewById(R.id.tutorDesc);
        profileIcon.setPadding(p,p,p,p);
        // The 2 px padding keeps the circular border visible around the cropped photo.
        profileIcon.setBackgroundDrawable(circular_border);

        tutorName.setText(tutor.getFullName());
        Glide.with(requireContext()).load(tutor.getPhotoURL()).apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.icon_tutor_placeholder)
                .into(profileIcon);

        if (isCurrentTutor) {
            tutorGrade.setText(getString(R.string.current_tutor_caps));
        } else {

            // Tutors with no last-tutored text keep their caption INVISIBLE rather than GONE, so
            // row heights stay consistent.
            if(TextUtils.isEmpty(tutor.getLastTutoredDisplay()))
            {
                tutorGrade.setVisibility(View.INVISIBLE);
            }
            else{
                tutorGrade.setText(String.format(Locale.getDefault(),"Last Tutored %s",tutor.getLastTutoredDisplay()));
            }


            // Only non-current tutors get a profile tap that opens their info dialog.
            profileIcon.setOnClickListener((v -> {
                // Disabled until the info dialog reports onHide, so repeated taps cannot stack
                // several info dialogs.
                profileIcon.setEnabled(false);
                TutorInfoFragment fragment = TutorInfoFragment.newInstance(tutor.getTutorID(), new TutorInfoFragment.TutorInfoDialogListener() {
                    @Override
                    public void onChangeTutorClick() {

                    }

                    @Override
                    public void onHide(boolean tutorSelected) {
                        profileIcon.setEnabled(true);
                    }
                });

                TutoringViewHelper.displayDialogFragment(getChildFragmentManager(), fragment, TutorChangeFragment.this.getClass().getName());
            }));
        }

        return view;
    }

    /**
     * Stores the tapped row's ID and checks only that row's radio button, also updating each
     * button's accessibility description.
     */
    private void onTutorSelect(boolean toShowDefaultTut, ArrayList<AppCompatRadioButton> appCompatRadioButtons, int index, Integer tutorID) {
        mTutorIDSelected = tutorID;

        for (int i = 0; i < appCompatRadioButtons.size(); i++) {
            AppCompatRadioButton appCompatRadioButton = appCompatRadioButtons.get(i);
            if (i == index) {
                appCompatRadioButton.setChecked(true);
                appCompatRadioButton.setContentDescription(getString(R.string.tutor_selected_desc));
            } else {
                appCompatRadioButton.setChecked(false);
                appCompatRadioButton.setContentDescription(getString(R.string.tutor_select_desc));
            }
        }

        // The button stays disabled only when the current tutor is shown and the tapped row is the
        // initial one; for example, with an assigned tutor and an initial index of 0, tapping row
        // 0 disables it and tapping row 1 enables it.
        changeSelectButtonState(!(index == mIndexOfSelectedTutor &&
                toShowDefaultTut));
    }

    private void changeSelectButtonState(boolean activate) {
        mSelectButton.setActivated(activate);
        mSelectButton.setEnabled(activate);
    }

}
