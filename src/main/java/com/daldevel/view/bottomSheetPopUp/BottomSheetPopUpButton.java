package com.daldevel.view.bottomSheetPopUp;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.R;

/**
 * Describes one option in a BottomSheetPopUp: a string resource for the text, a color style, and a
 * click action.
 */
public class BottomSheetPopUpButton {
    public enum ButtonColor{
        /**
         * Each constant holds color resource ids, not resolved colors. Colored uses the theme
         * background with white text; Transparent uses a transparent background with the normal
         * text color.
         */
        Colored(R.color.app_theme_color,R.color.white), Transparent(R.color.transparent,R.color.text_color);

        private int backgroundColor;
        private int textColor;

        ButtonColor(int backgroundColor,int textColor) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int getTextColor() {
            return textColor;
        }
    }
    /**
     * This variable stores the text which would be displayed to the user.
     */
    private int buttonText;

    /**
     * This variable stores the actions which would be performed on the user selecting the button.
     */
    private BottomSheetPopUpButtonListener onClickListener;

    /**
     * This variable stores the color style of the button.
     */
    private ButtonColor style;

    /**
     * buttonText is a string resource id and is only resolved when getButtonView runs.
     */
    public BottomSheetPopUpButton(int buttonText, ButtonColor style, BottomSheetPopUpButtonListener onClickListener){
        this.buttonText = buttonText;
        this.style = style;
        this.onClickListener = onClickListener;
    }

    /**
     * Functions returns the view for the button.
     */
    public View getButtonView(BottomSheetPopUp bottomSheet) {
        Context context = bottomSheet.getContext();
        View view = bottomSheet.getLayoutInflater().inflate(R.layout.bottom_sheet_popup_button, null);
        // The background is set as a tint, so the shape from the layout's background drawable is
        // kept.
        view.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(style.getBackgroundColor())));

        AppCompatTextView titleView = view.findViewById(R.id.button_text);
        titleView.setText(context.getResources().getString(buttonText));
        titleView.setTextColor(context.getResources().getColor(style.getTextColor()));

        // Adding on click on the popup option.
        view.findViewById(R.id.bottom_sheet_button).setOnClickListener((clickedView) -> {
            // The sheet is not closed automatically; the listener has to dismiss it if it wants
            // to.
            onClickListener.onClick(bottomSheet, clickedView);
        });
        return view;
    }
}
