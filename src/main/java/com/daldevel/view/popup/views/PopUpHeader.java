/*
 * Describes a popup header and builds it from optional parts: a close button, an image, a title
 * and a description. Each part is stored only when supplied, and a null field means generateHeader
 * skips that part. Title and description may be an Integer string resource id or a plain String;
 * any other type is dropped. The close button's side and icon come from CloseButtonStyle. The
 * background colour and the description text style are applied as resource ids.
 */
package com.daldevel.view.popup.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.R;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.PopUpDialog;

/**
 * PopUpHeader which is displayed at top of the PopUp
 * */
public class PopUpHeader {
    /**
     * Used to load drawables, colours and the description text appearance while building.
     */
    private Context context;
    private Integer mImageId = null;
    /**
     * Either an Integer resource id or a String; null means no title.
     */
    private Object mTitle = null;
    private Object mDescription = null;
    private CloseButtonStyle mCloseButtonStyle = null;
    /**
     * Colour resource id, not a colour value; it is resolved through getColor in generateHeader.
     */
    private Integer mBackgroundColor = null;
    /**
     * Text appearance style resource applied to the description view.
     */
    private Integer mDescriptionStyle = null;

	/**
	 * Header close button styles
    * */
    public enum CloseButtonStyle {
        // Colored Close Button
        LeftAppTheme(R.drawable.close, Gravity.START),
		RightAppTheme(R.drawable.close, Gravity.END),
        // Grey Close Button
        LeftGrey(R.drawable.close_pressed, Gravity.START),
		RightGrey(R.drawable.close_pressed, Gravity.END);

        /**
         * Drawable resource id and Gravity constant, both applied to the close button by
         * setCloseButtonStyle. The AppTheme and Grey styles differ only in icon, and Left and
         * Right differ only in side.
         */
        private final int mIcon;
        private final int mGravity;
        CloseButtonStyle(int icon, int gravity) {
            this.mIcon = icon;
            this.mGravity = gravity;
        }

        public int getIcon() {
            return mIcon;
        }
        public int getGravity() { return mGravity; }
    }

    /**
     * Image id, Title, Description
     * */
    public PopUpHeader(Context mContext, Integer mImageId, Object mTitle, Object mDescription) {
        context = mContext;
        // Null arguments leave their fields null. This form never sets the style, background or
        // close button, so its header has no close button.
        if (mImageId != null) this.mImageId = mImageId;
        // A title of any other type, such as a CharSequence that is not a String, is ignored and
        // no title is shown.
        if (mTitle instanceof Integer || mTitle instanceof String) this.mTitle = mTitle;
        if (mDescription instanceof Integer || mDescription instanceof String) this.mDescription = mDescription;
    }

    public PopUpHeader(Context mContext,
					   Integer mImageId,
					   Object mTitle,
					   Object mDescription,
					   Integer mDescriptionStyle,
					   Integer mBackgroundColor,
					   CloseButtonStyle mCloseButtonStyle) {
        context = mContext;
        // Same filtering as the shorter constructor, plus the three optional styling values, each
        // kept only when non-null.
        if (mBackgroundColor != null) this.mBackgroundColor = mBackgroundColor;
        if (mImageId != null) this.mImageId = mImageId;
        if (mTitle instanceof Integer || mTitle instanceof String) this.mTitle = mTitle;
        if (mDescription instanceof Integer || mDescription instanceof String) this.mDescription = mDescription;
        if (mDescriptionStyle != null) this.mDescriptionStyle = mDescriptionStyle;
        if (mCloseButtonStyle != null) this.mCloseButtonStyle = mCloseButtonStyle;
    }

	/**
	 * Generates the PopUp header that displays the image, the title,
	 * and if it exists the description text
    * */
    View generateHeader(PopUpController popUpController, PopUpDialog popUpDialog, ViewGroup parent) {
        // Inflated without attaching, so the caller adds the returned view. Parts are added in a
        // fixed order: close button, image, title, description.
        LinearLayout headerLayout = (LinearLayout) popUpDialog.getLayoutInflater().inflate(R.layout.popup_header, parent, false);
        if (mCloseButtonStyle != null) {
            ImageView closeButton =
					(ImageView) PopUpViewCreator.createPopUpView(popUpController, popUpDialog, headerLayout, PopUpViewCreator.ViewType.CloseButton, null, null);
            // Styling happens before addView, so the changed gravity is already in the layout
            // params when the view joins the header.
            setCloseButtonStyle(closeButton);
            headerLayout.addView(closeButton);
        }
        if (mImageId != null) {
            ImageView closeButton = (ImageView) PopUpViewCreator.createPopUpView(popUpController, popUpDialog, headerLayout, PopUpViewCreator.ViewType.HeaderImage, mImageId, null);
            headerLayout.addView(closeButton);
        }
        if (mTitle != null) {
            AppCompatTextView titleView =
					(AppCompatTextView) PopUpViewCreator.createPopUpView(popUpController, popUpDialog, headerLayout, PopUpViewCreator.ViewType.HeaderTextView, mTitle, null);
            headerLayout.addView(titleView);
        }
        if (mDescription != null) {
            AppCompatTextView infoTextView =
					(AppCompatTextView) PopUpViewCreator.createPopUpView(popUpController, popUpDialog, headerLayout, PopUpViewCreator.ViewType.ContentTextView, mDescription, null);
            headerLayout.addView(infoTextView);
            // Applied after the view is created, so the attributes this style defines take
            // precedence over those set during creation.
            if(mDescriptionStyle != null) infoTextView.setTextAppearance(context, mDescriptionStyle);
        }
        // Set last and only when given; otherwise the inflated layout keeps its own background.
        if(mBackgroundColor != null) headerLayout.setBackgroundColor(context.getResources().getColor(mBackgroundColor));
        return headerLayout;
    }

	/**
	 * Set the CloseButton gravity and icon
    * */
    private void setCloseButtonStyle(ImageView imageView) {
        // The cast requires the view to already carry LinearLayout params. That params object is
        // edited in place rather than replaced.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.gravity = mCloseButtonStyle.getGravity();
        imageView.setImageDrawable(context.getDrawable(mCloseButtonStyle.getIcon()));
    }
}
