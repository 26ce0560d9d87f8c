package com.daldevel.view.popup.views;

import android.view.View;
import android.widget.LinearLayout;

import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.PopUpDialog;
import com.daldevel.view.popup.PopUpDisplayAttributes;

/**
 * PopUpView which is displayed inside the PopUp
 * */
public class PopUpView {
	private PopUpHeader mPopUpHeader = null;
	private PopUpInput mPopUpInput = null;
	private PopUpButtonGroup mPopUpButtonGroup = null;
	private PopUpDisplayAttributes mPopUpDisplayAttributes = null;

	/**
	 * The : header, title & description...the major two fields of the popup
	 * and the : edittext or accommodationTimer input...popup input field
	 * ie. these are the major two fields of the popup
	 * */
	public PopUpView(PopUpHeader mPopUpHeader,
	                 PopUpInput mPopUpInput,
	                 PopUpButtonGroup mPopUpButtonGroup,
	                 PopUpDisplayAttributes mPopUpDisplayAttributes) {
		if (mPopUpHeader != null) this.mPopUpHeader = mPopUpHeader;
		if (mPopUpInput != null) this.mPopUpInput = mPopUpInput;
		if (mPopUpButtonGroup != null) this.mPopUpButtonGroup = mPopUpButtonGroup;
		if (mPopUpDisplayAttributes != null) this.mPopUpDisplayAttributes = mPopUpDisplayAttributes;
	}

	public PopUpButton getButtonAtIndex(int index){
		return mPopUpButtonGroup.getPopUpButton(index);
	}

	public PopUpDisplayAttributes getPopUpDisplayAttributes() {
		return mPopUpDisplayAttributes;
	}

	public void generatePopUpElements(PopUpController popUpController, PopUpDialog popUpDialog, LinearLayout mContainerLayout) {
		// Views are cleared first, so calling this again rebuilds instead of duplicating.
		mContainerLayout.removeAllViews();

		// The order is header, input, then buttons. Null parts are skipped.
		if (mPopUpHeader != null) {
			View popUpHeaderView = mPopUpHeader.generateHeader(popUpController, popUpDialog, mContainerLayout);
			mContainerLayout.addView(popUpHeaderView);
		}

		if (mPopUpInput != null) {
			View popUpInputView = mPopUpInput.generateInput(popUpController, popUpDialog, mContainerLayout);
			mContainerLayout.addView(popUpInputView);
		}

		if (mPopUpButtonGroup != null) {
			View popUpButtonGroup = mPopUpButtonGroup.generateButtonGroup(popUpController, popUpDialog, mContainerLayout);
			mContainerLayout.addView(popUpButtonGroup);
		}
	}

	/**
	 * Get the Input where the keyboard needs to show on popup display
	 */
	public View getInputToShowKeyboardOn() {
		if(mPopUpInput != null) {
			return mPopUpInput.getInputToFocusOn();
		}else{
			return null;
		}
	}

	/**
	 * Used to update the initial(default) value when input of popup changes.
	 */
	public void updateInitVal(Object initVal) {
		// This throws if the view was built without an input.
		mPopUpInput.updateInitVal(initVal);
	}
}
