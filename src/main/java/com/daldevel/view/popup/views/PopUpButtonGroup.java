/*
 * Holds the buttons shown at the bottom of a popup and lays them out in one LinearLayout, either
 * side by side or stacked. Before building, validateOrientation may replace the requested
 * orientation. Too many buttons for a phone or tablet forces vertical, and so does button text
 * wider than 80% of the screen on a phone. generateButtonGroup then inflates the container and
 * asks each PopUpButton, in list order, to build its own view, passing the chosen orientation.
 */
package com.daldevel.view.popup.views;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.daldevel.R;
import com.daldevel.util.Utility;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.PopUpDialog;

import java.util.ArrayList;

/**
 * PopUpButton values grouped into respective row/cols.
 * Default maximum row/col for Phone is <=2, for Tablet <=3.
 * Any more values will make the button group orientation vertical
 * */
public class PopUpButtonGroup {
	private ArrayList<PopUpButton> mPopUpButtons;
	private ButtonOrientation mButtonOrientation;
	private Context mContext;

	/**
	 * Popup Button Group Types
	 */
	public enum ButtonOrientation {
		Horizontal,
		Vertical
	}

	/**
	 * The main button goes first and the cancel button second; list order is display order.
	 */
	public PopUpButtonGroup(Context context, ButtonOrientation buttonOrientation, PopUpButton mainButton, PopUpButton cancelButton){
		mContext = context;
		mButtonOrientation = buttonOrientation;
		mPopUpButtons = new ArrayList<>();
		mPopUpButtons.add(mainButton);
		mPopUpButtons.add(cancelButton);
	}

	public PopUpButtonGroup(Context context, PopUpButton mainButton){
		mContext = context;
		mButtonOrientation = ButtonOrientation.Horizontal;
		mPopUpButtons = new ArrayList<>();
		mPopUpButtons.add(mainButton);
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list change this group.
	 */
	public PopUpButtonGroup(Context context, ButtonOrientation orientation, ArrayList<PopUpButton> buttonGroup){
		mContext = context;
		mButtonOrientation = orientation;
		mPopUpButtons = buttonGroup;
	}

	/**
	 * Indexes follow constructor order; an index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public PopUpButton getPopUpButton(int index){
		return mPopUpButtons.get(index);
	}

	/**
	 * Sees if current button orientation is valid
	 */
	private void validateOrientation() {
		boolean isTablet = mContext.getResources().getBoolean(R.bool.isTablet);
		int numButtons = mPopUpButtons.size();
		if (numButtons > 0) {
			switch (mButtonOrientation) {
				case Horizontal:
					// Horizontal allows at most 3 buttons on a tablet and 2 on a phone; for
					// example, 3 buttons on a phone switch to Vertical.
					if ((isTablet && numButtons > 3) || (!isTablet && numButtons > 2)) {
						mButtonOrientation = ButtonOrientation.Vertical;
					} else {
						mButtonOrientation = ButtonOrientation.Horizontal;
					}
					break;
				case Vertical:
					// A Vertical orientation is kept as is. Because this method overwrites the
					// field, a group once switched to Vertical stays vertical on every later
					// build.
					mButtonOrientation = ButtonOrientation.Vertical;
			}
		}

		// For Phones, if total length of all buttons exceed 80% of parent view width, make vertical
	    if (!isTablet && numButtons > 1 && mButtonOrientation == ButtonOrientation.Horizontal) {
			float totalPadding = 0;
			StringBuilder allButtonText = new StringBuilder();
			for(PopUpButton popUpButton : mPopUpButtons){
				allButtonText.append(popUpButton.getText());
				// Each button adds 20 dp on both sides of its text.
				totalPadding += 20 + 20;
			}

			// Limit in pixels, e.g. 0.8 × 1080 = 864 px.
			double mButtonGroupHorizontalBoundary = 0.8 * mContext.getResources().getDisplayMetrics().widthPixels;
		    int textSize = mContext.getResources().getDimensionPixelSize(R.dimen.popup_button_text_size);

		    TextPaint textPaint = new TextPaint();
		    textPaint.setTextSize(textSize);
			textPaint.setTypeface(ResourcesCompat.getFont(mContext, R.font.museo_sans_700));
			// Text width is in px, padding is in dp
			float totalTextLength = StaticLayout.getDesiredWidth(allButtonText.toString(), textPaint)
					+ Utility.pxFromDp(mContext, totalPadding + 20);

			// Two buttons add 2 × 40 + 20 = 100 dp to the measured width of their joined text. If
			// the sum passes the limit, the buttons are stacked.
			if (totalTextLength > mButtonGroupHorizontalBoundary) {
				mButtonOrientation = ButtonOrientation.Vertical;
			}
		}
	}

	/**
	 * Generate Full PopUp Button Group
	 */
	LinearLayout generateButtonGroup(PopUpController popUpController, PopUpDialog popUpDialog, ViewGroup parent) {
		// Build buttons that are horizontal only based on buttonOrientation
		validateOrientation();
		// Read only after validateOrientation, which may have changed it.
		boolean isOrientationHorizontal = mButtonOrientation == ButtonOrientation.Horizontal;

		LinearLayout buttonGroup = (LinearLayout) popUpDialog.getLayoutInflater().inflate(R.layout.popup_button_layout, parent, false);
		buttonGroup.setOrientation(isOrientationHorizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		for(PopUpButton button : mPopUpButtons){
			View buttonView = button.generateButton(popUpController, popUpDialog, buttonGroup, isOrientationHorizontal);
			buttonGroup.addView(buttonView);
		}
		return buttonGroup;
	}
}
