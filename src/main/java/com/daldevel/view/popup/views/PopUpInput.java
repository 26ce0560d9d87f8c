package com.daldevel.view.popup.views;

import android.view.View;
import android.view.ViewGroup;

import com.daldevel.R;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.PopUpDialog;
import com.daldevel.view.popup.helper.PopUpTextWatcher;

/**
 * Custom Input Views (not standard EditText or TextView):
 * 1. 4 Digit Code
 * 2. Accommodation Timer
 * Other input types are generated as custom inputs.
 * */
public class PopUpInput {
	private InputType mInputType;
	private Object mInitVal;
	private View mPopUpInput;
	private PopUpTextWatcher mTextWatcher;

	// Universal InputType for EditText | Number etc
	public enum InputType {
		/**
		 * -1 marks types drawn by dedicated views instead of an EditText input type.
		 */
		FourDigitCode(-1),
		AccommodationTimer(-1),
		TargetScore(android.text.InputType.TYPE_CLASS_NUMBER),
		CustomText(android.text.InputType.TYPE_CLASS_TEXT),
		CustomPhone(android.text.InputType.TYPE_CLASS_PHONE);

		private final int mInputType;
		InputType(int inputType) { mInputType = inputType; }
		public int getInputType() { return mInputType; }
	}

	/**
	 * InputType, initial value and text watcher
	 */
	public PopUpInput(InputType inputType,
	                  Object initVal,
	                  PopUpTextWatcher textWatcher) {
		mInputType = inputType;
		mTextWatcher = textWatcher;
		mInitVal = initVal;
	}

	/**
	 * Generate the PopUp Input
	 */
	View generateInput(PopUpController popUpController, PopUpDialog popUpDialog, ViewGroup parent) {
		switch(mInputType) {
			case FourDigitCode:
				mPopUpInput =
						PopUpViewCreator.createPopUpView(popUpController, popUpDialog, parent, PopUpViewCreator.ViewType.FourDigitCodeInput, null, mTextWatcher);
				break;
			case AccommodationTimer:
				mPopUpInput =
						PopUpViewCreator.createPopUpView(popUpController, popUpDialog, parent, PopUpViewCreator.ViewType.AccommodationsTimer, mInitVal, mTextWatcher);
				break;
			default:
				// Every other type gets a generic input view, with its Android input type passed
				// as the value.
				mPopUpInput =
						PopUpViewCreator.createPopUpView(popUpController, popUpDialog, parent, PopUpViewCreator.ViewType.CustomInput, mInputType.getInputType(), mTextWatcher);
				break;
		}
		return mPopUpInput;
	}

	/**
	 * Get input view
	 * */
	View getInputToFocusOn(){
		if(mInputType == InputType.FourDigitCode){
			return mPopUpInput.findViewById(R.id.popup_code_input_start);
		}else if (mInputType == InputType.AccommodationTimer){
			// The timer has no text field, so the keyboard is not shown for it.
			return null;
		}else{
			return mPopUpInput;
		}
	}

	/**
	 * This allows to update the initial input value throughout the popup lifecycle.
	 * Only the Accommodation Timer input is updated.
	 * */
	public void updateInitVal(Object initVal) {
		if (mInputType == InputType.AccommodationTimer) {
			// This goes through a shared static helper, so it reaches the most recently built
			// timer. initVal must be an Integer.
			PopUpViewCreator.sAccommodationsInputHelper.setAccommodationTimerVal((Integer) initVal);
		}
	}
}
