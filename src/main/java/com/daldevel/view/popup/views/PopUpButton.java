/*
 * Holds a popup button as data until generateButton inflates a CardView containing a text view. It
 * wires the click to the listener along with the PopUpController, then applies the current
 * ButtonStyle. The style may change before or after generation: setButtonStyle always stores it,
 * and once views exist it reapplies the background, text color and enabled state through
 * applyButtonStyle. The text is a string resource id, resolved through PopUpHelper every time it
 * is read.
 */
package com.daldevel.view.popup.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.daldevel.R;
import com.daldevel.util.Utility;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.PopUpDialog;
import com.daldevel.view.popup.helper.PopUpButtonListener;
import com.daldevel.view.popup.helper.PopUpHelper;

/**
 * Describes one button of a PopUpButtonGroup: a string resource for the text, a style, and a
 * click action. The view itself is built only when the popup is generated.
 */
public class PopUpButton {

	/**
	 * Click action that only closes the popup.
	 */
	public static final PopUpButtonListener DISMISS_BUTTON_ACTION = (popUpController, view) -> popUpController.dismissPopUp();

	/**
	 * Popup Button Styles. Each constant holds color resource ids, not resolved colors. A
	 * disabled button shows greyed text and ignores clicks.
	 */
	public enum ButtonStyle {
		/**
		 * Arguments are background color resource, text color resource, then whether the button
		 * takes clicks.
		 */
		ColoredRoundedEnabled(R.color.app_theme_color, R.color.white, true),
		TransparentRoundedEnabled(R.color.transparent, R.color.app_theme_color, true),
		TransparentRoundedDisabled(R.color.transparent, R.color.app_theme_color_grey, false);

		private final int mBackgroundColor;
		private final int mTextColor;
		private final boolean mEnabled;

		ButtonStyle(int backgroundColor, int textColor, boolean enabled) {
			mBackgroundColor = backgroundColor;
			mTextColor = textColor;
			mEnabled = enabled;
		}

		public int getBackgroundColor() {
			return mBackgroundColor;
		}

		public int getTextColor() {
			return mTextColor;
		}

		public boolean isEnabled() {
			return mEnabled;
		}
	}

	/**
	 * Corner radius of the rounded button, in dp.
	 */
	private static final int BUTTON_RADIUS_DP = 20;

	private Context mContext;
	private ButtonStyle mButtonStyle;
	/**
	 * Resource id, not text; getText resolves it on demand.
	 */
	private int mButtonText;
	private PopUpButtonListener mOnClickListener;

	/**
	 * Set once the button is generated, so a later style change restyles the shown view.
	 */
	private CardView mButtonView;
	private AppCompatTextView mButtonTextView;

	/**
	 * buttonText is a string resource id and is resolved when the text is needed.
	 */
	public PopUpButton(Context context, ButtonStyle buttonStyle, int buttonText, PopUpButtonListener onClickListener) {
		mContext = context;
		mButtonStyle = buttonStyle;
		mButtonText = buttonText;
		mOnClickListener = onClickListener;
	}

	public String getText() {
		return PopUpHelper.getStringFromResource(mContext, mButtonText);
	}

	/**
	 * Changes the style, and with it whether the button reacts to clicks.
	 */
	public void setButtonStyle(ButtonStyle buttonStyle) {
		mButtonStyle = buttonStyle;
		// Before generateButton runs there are no views, so the style is only stored;
		// generateButton applies it later.
		if (mButtonView != null) {
			applyButtonStyle();
		}
	}

	/**
	 * Generates the button view; in a horizontal group the buttons share the row equally.
	 */
	View generateButton(PopUpController popUpController, PopUpDialog popUpDialog, LinearLayout parent, boolean isOrientationHorizontal) {
		// Inflated against parent without attaching, so the card gets the parent's
		// LinearLayout.LayoutParams, which the cast below depends on. The caller adds the returned
		// view to the parent.
		mButtonView = (CardView) popUpDialog.getLayoutInflater().inflate(
				isOrientationHorizontal ? R.layout.popup_horizontal_button_card : R.layout.popup_vertical_button_card,
				parent, false);
		if (isOrientationHorizontal) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mButtonView.getLayoutParams();
			// Zero width with weight 1 splits the row evenly. For example, three buttons each take
			// a third of the free width, whatever their text length.
			params.width = 0;
			params.weight = 1;
		}
		// The radius in dp is converted to pixels here, so the corners look the same across screen
		// densities.
		mButtonView.setRadius(Utility.pxFromDp(mContext, BUTTON_RADIUS_DP));
		mButtonView.setCardElevation(0);

		mButtonTextView = (AppCompatTextView) popUpDialog.getLayoutInflater().inflate(R.layout.popup_button_text, mButtonView, false);
		mButtonTextView.setText(getText());
		mButtonTextView.setGravity(Gravity.CENTER);
		// getDimensionPixelSize already returns pixels, so the size is set in PX units to avoid
		// scaling it a second time.
		mButtonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.popup_button_text_size));
		// Same font that PopUpButtonGroup measures the button texts with.
		mButtonTextView.setTypeface(ResourcesCompat.getFont(mContext, R.font.museo_sans_700));
		mButtonView.addView(mButtonTextView);

		// The popup is not closed automatically; the listener has to dismiss it if it wants to. A
		// disabled button gets no clicks.
		mButtonView.setOnClickListener(view -> mOnClickListener.onClick(popUpController, view));

		// Must run after the text view exists, because applyButtonStyle sets colors on both views.
		applyButtonStyle();
		return mButtonView;
	}

	private void applyButtonStyle() {
		// Color resource ids from the style are resolved against the context's resources on every
		// application.
		mButtonView.setCardBackgroundColor(mContext.getResources().getColor(mButtonStyle.getBackgroundColor()));
		mButtonTextView.setTextColor(mContext.getResources().getColor(mButtonStyle.getTextColor()));
		mButtonView.setEnabled(mButtonStyle.isEnabled());
	}
}
