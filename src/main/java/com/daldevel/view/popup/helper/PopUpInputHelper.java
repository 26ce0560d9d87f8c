/*
 * Builds the interactive parts of two popup inputs: a row of single-character code fields and a
 * plus/minus percentage stepper. Each code EditText gets a delete-key listener and a TextWatcher.
 * Together they move focus between neighbouring fields and keep one character per field. They also
 * write that character into the shared sInputCodeText array, whose contents, with spaces removed,
 * go to the PopUpTextWatcher on every edit. Each stepper click moves the value in
 * mCurrAccommodationVal by 5, clamps it to 0..300, updates the label and reports the new value.
 * setUpAccommodationTimer must run before setAccommodationTimerVal, because only it assigns
 * mTimerView.
 */
package com.daldevel.view.popup.helper;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldevel.R;
import com.daldevel.util.Utility;
import com.daldevel.view.popup.PopUpController;

import java.util.Objects;

// Class for PopUp in which helper methods to generate input elements are present
public class PopUpInputHelper {
    // Current Accommodation value
    private final int[] mCurrAccommodationVal = {0};
    /**
     * Label that shows the value as a percentage; it stays null until setUpAccommodationTimer
     * runs.
     */
    private AppCompatTextView mTimerView;

    // Sets up 4 digit code
    public static void setUpCodeInputs(Context context,
                                       PopUpController popUpController,
                                       ConstraintLayout parentLayout,
                                       PopUpTextWatcher popUpTextWatcher,
                                       AppCompatEditText[] inputs,
                                       char[] sInputCodeText) {
        // Index of the current field, handed to each watcher so it writes into the matching slot
        // of sInputCodeText, which must be at least as long as inputs.
        int editTextPosition = 0;
        for (AppCompatEditText input : inputs) {
            // Building the watcher also installs this field's delete-key listener.
            inputs[editTextPosition].addTextChangedListener(getTextWatcherForCodeInput(context,
                    popUpController,
                    popUpTextWatcher,
                    inputs,
                    editTextPosition,
                    sInputCodeText));
            parentLayout.addView(input);
            editTextPosition++;
        }
    }

    /**
     * Generate textWatcher to allow for movement across the digit input fields
     * */
    private static TextWatcher getTextWatcherForCodeInput(Context context,
                                                          PopUpController popUpController,
                                                          PopUpTextWatcher popUpTextWatcher,
                                                          AppCompatEditText[] inputs,
                                                          int editTextPosition,
                                                          char[] sInputCodeText) {
        final AppCompatEditText editText = inputs[editTextPosition];
        // Neighbours are null at the ends of the array: the first field has no previous field and
        // the last has no next.
        final AppCompatEditText previousEditText = editTextPosition - 1 >= 0 ? inputs[editTextPosition - 1] : null;
        final AppCompatEditText nextEditText = editTextPosition + 1 < inputs.length ? inputs[editTextPosition + 1] : null;

        editText.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // Focus steps back only when there is a previous field and either this is the
                    // last field or one of the neighbours is empty. For example, with four filled
                    // fields and the cursor in the second, delete keeps focus where it is.
                    if (previousEditText != null) {
                        if (nextEditText == null
                                || TextUtils.isEmpty(previousEditText.getText())
                                || TextUtils.isEmpty(nextEditText.getText())) {
                            previousEditText.requestFocus();
                        }
                    }
                }
            }
            // Returning false leaves the key event unconsumed, so the delete still edits this
            // field.
            return false;
        });

        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Once the field holds exactly one character, focus jumps to the next field; in
                // the last field the keyboard is hidden instead.
                if (Objects.requireNonNull(editText.getText()).toString().length() == 1) {
                    if (nextEditText != null){
                        nextEditText.requestFocus();
                    }else{
                        PopUpHelper.hideKeyboard(context, editText);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable edit) {
                // Typing into a full field keeps only the newest character: "3" followed by 7
                // gives "37", and dropping the first character leaves "7". That delete re-enters
                // this watcher, where the length of one moves focus on, and the cursor is then put
                // at the end.
                if (!TextUtils.isEmpty(edit) && edit.length() > 1) {
                    edit.delete(0, 1);
                    Selection.setSelection(edit, edit.length());
                }
                if (edit.length() > 0) {
                    // Each field owns one slot, and an empty field stores a space as a
                    // placeholder.
                    sInputCodeText[editTextPosition] = edit.charAt(0);
                }else{
                    sInputCodeText[editTextPosition] = ' ';
                }
                if (popUpTextWatcher != null) {
                    // Spaces are removed before reporting, so slots {'1',' ','3','4'} give "134".
                    // The listener receives partial codes on every change, not only complete ones.
                    final String input = (new String(sInputCodeText)).trim().replaceAll(" ", "");
                    popUpTextWatcher.afterTextChanged(popUpController, input);
                }
            }
        };
    }

    /**
     * Generate custom Accommodation Timer
     * */
    public void setUpAccommodationTimer(Context context,
                                        PopUpController popUpController,
                                        LinearLayout parentLayout,
                                        Integer initVal,
                                        PopUpTextWatcher popUpTextWatcher) {
        ImageView subtractTen = parentLayout.findViewById(R.id.accommodationMultiplierSubtract);
        ImageView addTen = parentLayout.findViewById(R.id.accommodationMultiplierAdd);
        mTimerView = parentLayout.findViewById(R.id.accommodationMultiplierText);
        // A null initial value starts the stepper at 0.
        initVal = initVal == null ? 0 : initVal;
        mCurrAccommodationVal[0] = initVal;

        if(Utility.isLSATMaxApp()){
            subtractTen.setImageDrawable(context.getDrawable(R.drawable.popup_icon_minus_red));
            addTen.setImageDrawable(context.getDrawable(R.drawable.popup_icon_add_red));
        }else{
            subtractTen.setImageDrawable(context.getDrawable(R.drawable.popup_icon_minus));
            addTen.setImageDrawable(context.getDrawable(R.drawable.popup_icon_add));
        }

        // Runs once before any click to clamp the starting value, set which buttons are enabled
        // and fill the label.
        updateAccommodationTimer(mCurrAccommodationVal, subtractTen, addTen);
        addTen.setOnClickListener(view -> {
            // The value is clamped before the listener is told, so the listener only receives
            // values within 0..300.
            mCurrAccommodationVal[0] += 5;
            updateAccommodationTimer(mCurrAccommodationVal, subtractTen, addTen);
            if (popUpTextWatcher != null) {
                popUpTextWatcher.afterTextChanged(popUpController, String.valueOf(mCurrAccommodationVal[0]));
            }
        });

        subtractTen.setOnClickListener(view -> {
            mCurrAccommodationVal[0] -= 5;
            updateAccommodationTimer(mCurrAccommodationVal, subtractTen, addTen);
            if (popUpTextWatcher != null) {
                popUpTextWatcher.afterTextChanged(popUpController, String.valueOf(mCurrAccommodationVal[0]));
            }
        });
    }

    /**
     * Update the value of the accommodation timer
     * */
    private void updateAccommodationTimer(int[] mCurrAccommodationVal,
                                          ImageView subtractTen,
                                          ImageView addTen) {
        // Clamps to 0..300. At or below 0 the value becomes 0 and subtract is disabled; at or
        // above 300 it becomes 300 and add is disabled, e.g. 295 + 5 = 300 disables add. Any value
        // in between enables both buttons.
        if (mCurrAccommodationVal[0] <= 0) {
            mCurrAccommodationVal[0] = 0;
            subtractTen.setEnabled(false);
        } else if (mCurrAccommodationVal[0] >= 300) {
            mCurrAccommodationVal[0] = 300;
            addTen.setEnabled(false);
        } else {
            subtractTen.setEnabled(true);
            addTen.setEnabled(true);
        }
        // Writes the value, clamped just above, back to the array and the label.
        setAccommodationTimerVal(mCurrAccommodationVal[0]);
    }

    /**
     * Also called from outside to push a new value. It sets the label directly, e.g. 25 shows as
     * "25%", without clamping or changing which buttons are enabled.
     */
    public void setAccommodationTimerVal(int id) {
        mCurrAccommodationVal[0] = id;
        mTimerView.setText(String.format("%d%%", id));
    }
}
