/*
 * Holds optional look and behaviour settings for a PopUpDialog and copies them onto it through
 * applyExtras. The chained setters each return this. PopUpDialog calls applyExtras every time it
 * lays out a view, using that view's own attributes when it has any and otherwise the last ones
 * applied. Fields left null are skipped, so the dialog keeps its current value for them. The two
 * listeners are assigned even when null, which clears earlier ones.
 */
package com.daldevel.view.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.daldevel.R;
import com.daldevel.util.Utility;

import java.util.Timer;
import java.util.TimerTask;

public class PopUpDisplayAttributes {


    /**
     * Null in radius, elevation, dim or colour means applyExtras leaves that setting untouched.
     */
    private Integer mPopUpRadius = null;
    private Integer mPopUpElevation = null;
    /**
     * Both flags are always filled by the constructor, so their null checks in applyExtras never
     * skip.
     */
    private Boolean mPopUpDismissible;
    private Boolean mPopUpCancelable;
    private Boolean mPopUpDimBackground = null;
    private Integer mPopUpBackgroundColor = null;
    private DialogInterface.OnDismissListener mPopUpDismissListener = null;
    private DialogInterface.OnCancelListener mPopUpCancelListener = null;
    /**
     * Zero means no auto-dismiss; only positive values start a timer when the dialog shows.
     */
    private Integer mDismissTimerInMillis = 0;
    private boolean mShowAnimation;

    /**
     * dismissible feeds setCanceledOnTouchOutside, cancelable feeds setCancelable, and
     * showAnimation picks between the PopUp_Animation style and no window animation.
     */
    public PopUpDisplayAttributes(boolean dismissible, boolean cancelable, boolean showAnimation) {
        mPopUpDismissible = dismissible;
        mPopUpCancelable = cancelable;
        mShowAnimation = showAnimation;
    }

    /**
     * The value is in dp for the corner and is also reused unconverted as content padding.
     */
    public PopUpDisplayAttributes setRadius(int mPopUpRadius) {
        this.mPopUpRadius = mPopUpRadius;
        return this;
    }

    public PopUpDisplayAttributes setElevation(int mPopUpElevation) {
        this.mPopUpElevation = mPopUpElevation;
        return this;
    }


    public PopUpDisplayAttributes setDimBackground(boolean mPopUpDimBackground) {
        this.mPopUpDimBackground = mPopUpDimBackground;
        return this;
    }

    /**
     * Takes a colour resource id, which is resolved through ContextCompat.getColor, not a literal
     * colour value.
     */
    public PopUpDisplayAttributes setBackgroundColor(int mPopUpBackgroundColor) {
        this.mPopUpBackgroundColor = mPopUpBackgroundColor;
        return this;
    }

    public PopUpDisplayAttributes setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.mPopUpDismissListener = dismissListener;
        return this;
    }
    public PopUpDisplayAttributes setCancelListener(DialogInterface.OnCancelListener mPopUpCancelListener) {
        this.mPopUpCancelListener = mPopUpCancelListener;
        return this;
    }

    /**
     * Delay after each show before the dialog is dismissed; zero or negative disables it.
     */
    public PopUpDisplayAttributes setDismissTimer(int dismissTimerInMillis) {
        this.mDismissTimerInMillis = dismissTimerInMillis;
        return this;
    }

    void applyExtras(PopUpDialog popUpDialog) {
        // Only window and card styling depends on the window; cancel and dismiss settings below
        // apply either way.
        if (popUpDialog.getWindow() != null) {
            Window window = popUpDialog.getWindow();

            if (mPopUpDimBackground != null) {
                if (mPopUpDimBackground) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }

            // If the inflated layout has no card with this id, colour, elevation and radius are
            // skipped.
            CardView cardView = window.findViewById(R.id.popupCardView);
            if (cardView != null) {
                Context context = popUpDialog.getContext();


                if (mPopUpBackgroundColor != null) {
                    cardView.setCardBackgroundColor(ContextCompat.getColor(context, mPopUpBackgroundColor));
                }

                if (mPopUpElevation != null) {
                    cardView.setCardElevation(Utility.pxFromDp(context, mPopUpElevation));
                }

                if (mPopUpRadius != null) {
                    cardView.setRadius(Utility.pxFromDp(context, mPopUpRadius));
                    // The padding uses the raw radius number as pixels, while the corner goes
                    // through pxFromDp.
                    cardView.setContentPadding(mPopUpRadius, mPopUpRadius, mPopUpRadius, mPopUpRadius);
                }
            }

            if (mShowAnimation) {
                window.getAttributes().windowAnimations = R.style.PopUp_Animation;
            } else {
                // Zero clears any animation style set by an earlier view's attributes.
                window.getAttributes().windowAnimations = 0;
            }

        }

        if (mPopUpCancelable != null) {
            popUpDialog.setCancelable(mPopUpCancelable);
        }

        popUpDialog.setOnCancelListener(mPopUpCancelListener);

        if (mPopUpDismissible != null) {
            popUpDialog.setCanceledOnTouchOutside(mPopUpDismissible);
        }

        popUpDialog.setOnDismissListener(mPopUpDismissListener);

        if (mDismissTimerInMillis != null) {
            // Replaces any earlier show listener; each later show of the dialog starts a new
            // timer.
            popUpDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    if (mDismissTimerInMillis > 0) {
                        // java.util.Timer runs its task on its own background thread, so dismiss
                        // is called from there.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                popUpDialog.dismiss();
                            }
                        }, mDismissTimerInMillis);
                    }
                }
            });
        }
    }
}
