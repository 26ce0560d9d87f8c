/*
 * Builds the pieces of a popup by inflating layout resources into views parented loosely to the
 * popup frame, choosing the piece by a ViewType value and an untyped parameter whose meaning
 * depends on that type. Header and content texts accept either a string resource id or a literal
 * String, while the image, custom input and timer pieces cast the parameter to an int. Input
 * pieces hand their fields to PopUpInputHelper or wrap them so edits reach the PopUpTextWatcher
 * together with the controller. Creating an accommodation timer replaces the shared static helper,
 * so it refers to the most recently built timer.
 */
package com.daldevel.view.popup.views;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldevel.R;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.PopUpDialog;
import com.daldevel.view.popup.helper.PopUpHelper;
import com.daldevel.view.popup.helper.PopUpInputHelper;
import com.daldevel.view.popup.helper.PopUpTextWatcher;

public class PopUpViewCreator {
    /**
     * Shared across all popups and reassigned on every AccommodationsTimer creation; it stays null
     * until the first timer is built.
     */
    public static PopUpInputHelper sAccommodationsInputHelper;

    /**
     * This method is used to create the various types of View that is used in the various states of popups
     *
     * @param controller The controller for the current popup
     * @param dialog     The popup currently being shown to the user
     * @param popupFrame The parent View that will hold the View
     * @param VIEWTYPE   The type of View the method creates
     * @param parameter  The parameter passed to the create View
     * @return The View created according to the ViewType
     */
    static View createPopUpView(PopUpController controller, PopUpDialog dialog, ViewGroup popupFrame, ViewType VIEWTYPE, Object parameter, PopUpTextWatcher popUpTextWatcher) {
        Context context = controller.getContext();
        // Placeholder only; each of the seven ViewType cases replaces it with an inflated view.
        View view = new View(context);
        LayoutInflater inflater = dialog.getLayoutInflater();
        switch (VIEWTYPE) {
            case CloseButton: {
                // Inflating with attachToRoot false uses popupFrame only for layout parameters, so
                // the caller must add the returned view itself.
                view = inflater.inflate(R.layout.popup_close, popupFrame, false);
                break;
            }
            case HeaderImage: {
                ImageView image = (ImageView) inflater.inflate(R.layout.popup_icon, popupFrame, false);
                view = image;
                // The parameter must be an Integer drawable resource id; a null or other type
                // fails at the cast.
                image.setImageDrawable(context.getDrawable((int) parameter));
                break;
            }
            case HeaderTextView: {
                AppCompatTextView headerText = (AppCompatTextView) inflater.inflate(R.layout.popup_title, popupFrame, false);
                view = headerText;
                // An Integer is treated as a string resource id and a String is used as is; null
                // or any other type leaves the text defined in the layout.
                if (parameter instanceof Integer) {
                    headerText.setText(PopUpHelper.getStringFromResource(context, (int) parameter));
                } else if (parameter instanceof String) {
                    headerText.setText((String) parameter);
                }

                break;
            }
            case ContentTextView: {
                AppCompatTextView contentText = (AppCompatTextView) inflater.inflate(R.layout.popup_description, popupFrame, false);
                view = contentText;
                if (parameter instanceof Integer) {
                    contentText.setText(PopUpHelper.getStringFromResource(context, (int) parameter));
                } else if (parameter instanceof String) {
                    contentText.setText((String) parameter);
                }
                break;
            }
            case FourDigitCodeInput: {
                ConstraintLayout codeLayout = (ConstraintLayout) inflater.inflate(R.layout.popup_code_input_layout, popupFrame, false);
                Resources resource = context.getResources();
                // The four setId calls below index 0 to 3, so this resource value must be at least
                // four for them to succeed.
                int numberOfInputs = resource.getInteger(R.integer.popup_number_of_inputs_for_code);
                // One slot per input field, handed to the helper so it can collect the entered
                // code.
                char[] codeCharArray = new char[numberOfInputs];
                AppCompatEditText[] codeInputs = new AppCompatEditText[numberOfInputs];
                for (int i = 0; i < numberOfInputs; i++) {
                    codeInputs[i] = (AppCompatEditText) inflater.inflate(R.layout.popup_code_input, popupFrame, false);
                }
                codeInputs[0].setId(R.id.popup_code_input_start);
                codeInputs[1].setId(R.id.popup_code_input_1);
                codeInputs[2].setId(R.id.popup_code_input_2);
                codeInputs[3].setId(R.id.popup_code_input_3);
                PopUpInputHelper.setUpCodeInputs(context, controller, codeLayout, popUpTextWatcher, codeInputs, codeCharArray);
                // Chains the inputs horizontally: with four inputs, input 0 runs from the parent
                // start to input 1, inputs 1 and 2 link to both neighbours, and input 3 runs from
                // input 2 to the parent end; a single input would span start to end of the parent.
                for (int i = 0; i < numberOfInputs; i++) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) codeInputs[i].getLayoutParams();
                    if (i == 0) {
                        layoutParams.startToStart = codeLayout.getId();
                        if (i != numberOfInputs - 1) {
                            layoutParams.endToStart = codeInputs[i + 1].getId();
                        } else {
                            layoutParams.endToEnd = codeLayout.getId();
                        }
                    } else if (i == numberOfInputs - 1) {
                        layoutParams.startToEnd = codeInputs[i - 1].getId();
                        layoutParams.endToEnd = codeLayout.getId();
                    } else {
                        layoutParams.startToEnd = codeInputs[i - 1].getId();
                        layoutParams.endToStart = codeInputs[i + 1].getId();
                    }
                    // Top and bottom constraints centre each input vertically, and a bias of 0.5
                    // keeps the chain centred horizontally.
                    layoutParams.bottomToBottom = codeLayout.getId();
                    layoutParams.topToTop = codeLayout.getId();
                    layoutParams.horizontalBias = .5f;
                }
                view = codeLayout;
                break;
            }
            case CustomInput: {
                final AppCompatEditText customInput = (AppCompatEditText) inflater.inflate(R.layout.popup_custom_input, popupFrame, false);
                view = customInput;
                // The parameter must be an Integer of input type flags.
                customInput.setInputType((int) parameter);
                customInput.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
                if (popUpTextWatcher != null) {
                    // Only afterTextChanged is forwarded, passing the controller and the full
                    // current text after every edit; without a watcher the input reports nothing.
                    customInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            popUpTextWatcher.afterTextChanged(controller,s.toString());
                        }
                    });
                }
                break;
            }
            case AccommodationsTimer: {
                LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.popup_accommodation_timer_input, popupFrame, false);
                // Replacing the static helper means earlier timers are no longer reachable through
                // it; the int parameter is passed unchanged to the timer setup.
                sAccommodationsInputHelper = new PopUpInputHelper();
                sAccommodationsInputHelper.setUpAccommodationTimer(context, controller, linearLayout, (int) parameter, popUpTextWatcher);
                view = linearLayout;
                break;
            }
        }
        return view;
    }

    /**
     * Each value selects one case in createPopUpView and so fixes what type its parameter must
     * have.
     */
    enum ViewType {
        CloseButton,
        HeaderImage,
        HeaderTextView,
        ContentTextView,
        FourDigitCodeInput,
        AccommodationsTimer,
        CustomInput
    }
}
