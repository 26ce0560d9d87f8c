/*
 * Lets the user pick a tutoring package and an hour count, shows the price, and hands the choice
 * to TutoringSessionLogicActivity for payment. onViewCreated builds one card per package in a
 * horizontal row and wires the hour buttons and the order button. onResume then works out the
 * minimum hours the pending session still needs and clicks the best-fitting card. Every selection
 * passes through onClickPackage, which checks the minimum with fulfilMinReqHours before it changes
 * the selection, highlights, hour text and price. The hour count lives only in totalHoursTextView
 * and is parsed back from it, so that text must hold a plain integer.
 */
package com.daldevel.fragment.tutoring;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.daldevel.R;
import com.daldevel.TutoringSessionLogicActivity;
import com.daldevel.model.tutoring_model.Package;
import com.daldevel.model.tutoring_model.PackageOption;
import com.daldevel.model.tutoring_model.Tutoring;
import com.daldevel.util.TutoringManager;
import com.daldevel.view.popup.PopUpController;

import java.util.ArrayList;

public class TutoringCheckoutFragment extends Fragment {

    //region Member Variables
    private Context mContext;
    /**
     * -1 means no theme color was resolved; while it holds this value, onClickPackage skips
     * coloring the selected card.
     */
    private int selectedPkgColor = -1;
    /**
     * Position i in this list is child i of packageContainer, because displayPackages adds one
     * card per package in list order; findPackageIndex and every callOnClick depend on that match.
     */
    private ArrayList<Package> packages;
    /**
     * Starts at 0 and changes only after fulfilMinReqHours accepts a card, so setPrice and the
     * order button read the last accepted package, not the last tapped one.
     */
    private int packageSelectedIndex;
    private HorizontalScrollView scrollView;
    private LinearLayout packageContainer;
    private ImageButton minusButton, plusButton;
    private AppCompatTextView totalHoursTextView, totalAmountTextView;
    /**
     * Set in chooseOptimalPackage to a whole number of at least 2. In promo mode that method
     * returns before setting it, so it keeps its earlier value, 0 at first.
     */
    private double minRequiredCheckoutHours;
    /**
     * True while the required minimum is above 2 hours; the minus button then stops at
     * minRequiredCheckoutHours and shows the popup instead of going lower.
     */
    private Boolean showMinHoursDialogue = false;
    private CardView completeOrderButton;
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance)
    { return inflater.inflate(R.layout.fragment_tutoring_checkout, container, false); }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If the arguments or the key are missing, promo mode stays off; the flag also decides
        // which package list is loaded and which header view is shown.
        if (getArguments() != null)
            mDisplayOnlyPromoPackage = getArguments().getBoolean("KEY_DISPLAY_PROMO_TUT_PKG",
                    false);

        //get context and theme colors
        mContext = getActivity();
        // Colors resolve only while attached to an activity; otherwise selectedPkgColor stays -1
        // and the best-value tints stay null, and onClickPackage checks for both.
        if (mContext != null) {
            selectedPkgColor = ContextCompat.getColor(mContext, R.color.tutoring_slide_theme);
            mBestValueDefTint = ContextCompat.getColorStateList(mContext, R.color.cross_color);
            mBestValueSelectedTint = ContextCompat.getColorStateList(mContext, R.color.tutoring_slide_theme);
        }
        minusButton = view.findViewById(R.id.subtract_hrs_button);
        plusButton = view.findViewById(R.id.add_hrs_button);
        totalHoursTextView = view.findViewById(R.id.total_hrs_textview);
        totalAmountTextView = view.findViewById(R.id.checkout_total_text);
        scrollView = view.findViewById(R.id.package_scrollView);
        packageContainer = view.findViewById(R.id.package_options_ll);
        // Clears any children the layout already holds, so card indexes line up with package
        // indexes.
        packageContainer.removeAllViews();

        // Cards are built here, but none is selected until onResume calls chooseOptimalPackage.
        packages = TutoringManager.getTutorPackages(mContext, mDisplayOnlyPromoPackage);
        displayPackages();

        AppCompatTextView contentTextView = view.findViewById(R.id.content_textview);
        View savedAmountCL = view.findViewById(R.id.saveAmount);
        // Promo mode shows the savings view in place of the content text; INVISIBLE keeps the
        // hidden view's space, so the layout does not shift.
        if (mDisplayOnlyPromoPackage) {
            contentTextView.setVisibility(View.INVISIBLE);
            savedAmountCL.setVisibility(View.VISIBLE);
        } else {
            contentTextView.setVisibility(View.VISIBLE);
            savedAmountCL.setVisibility(View.INVISIBLE);
        }

        // Adds one to the hour count read from the text. Once the count reaches the BASIC
        // package's hours, the BASIC card is clicked; if that card is allowed, it is selected and
        // the text becomes BASIC's fixed hours. setPrice then prices whichever package is
        // selected, and minus is enabled again because the count is now above the floor.
        plusButton.setOnClickListener(v -> {
            int numHours = Integer.parseInt(String.valueOf(totalHoursTextView.getText()));
            numHours++;
            String hrsXT = numHours + "";
            totalHoursTextView.setText(String.valueOf(hrsXT));
            totalHoursTextView.setContentDescription("total "+numHours+" hours selected.");

            if (numHours >= PackageOption.BASIC.getPackageHours()) {
                packageContainer.getChildAt(findPackageIndex(PackageOption.BASIC)).callOnClick();
            }
            setPrice();
            minusButton.setEnabled(true);
        });
        // The minus button bottoms out at 2: from 3 it goes to 2 and disables itself. With a
        // minimum above 2 it stops there instead. For example, with minRequiredCheckoutHours at 4
        // and the text at 4, a tap shows the popup and the count stays 4.
        minusButton.setOnClickListener(v -> {
            int numHours = Integer.parseInt(String.valueOf(totalHoursTextView.getText()));
            // Don't allow going below the hours required for the pending session
            if (showMinHoursDialogue && (numHours == (int)minRequiredCheckoutHours))
                showMinHoursDialogue();
            else {
                numHours--;
                if (numHours <= 2) {
                    minusButton.setEnabled(false);
                }
                String hrsXT =  numHours+"";
                totalHoursTextView.setText(hrsXT);
                totalHoursTextView.setContentDescription("total "+numHours+" hours selected.");
                totalHoursTextView.setText(String.valueOf(numHours));

                setPrice();
            }
        });

        completeOrderButton = view.findViewById(R.id.tutoring_complete_order_button);
        // Hourly packages hold a per-hour price, so the charge is price times hours; other
        // packages charge their flat price. For example, an hourly price of 40.0 with 3 hours
        // sends 120.0.
        completeOrderButton.setOnClickListener(v -> {
            Package selectedPkg = packages.get(packageSelectedIndex);
            int packageId = selectedPkg.getPackageId();
            double price = selectedPkg.getPrice();
            int numHours = Integer.parseInt(String.valueOf(totalHoursTextView.getText()));
            if (selectedPkg.getPackageOption() == PackageOption.HOURLY)
                price = price * numHours;

            // Kept in minutes on the activity's static field, so 3 hours becomes 180; the last
            // argument tells the payment popup whether the promo package was chosen.
            TutoringSessionLogicActivity.durationPurchased = numHours*60;
            if (getActivity() != null)
                ((TutoringSessionLogicActivity)getActivity())
                        .openStripePopup(getActivity(), packageId, price, selectedPkg.getPackageOption() == PackageOption.PROMO_HR);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the preselection follows the current pending session and
        // balance; the child-count check skips it when no cards were built.
        if (getActivity() != null && packageContainer != null && packageContainer.getChildCount() != 0)
            chooseOptimalPackage();
    }

    /**
     * Calculates the minimum hours required to be selected by the user and
     * pre selects the optimal package for it
     */
    private void chooseOptimalPackage() {
        // Promo mode preselects the promo card and returns before the minimum is computed.
        if (mDisplayOnlyPromoPackage) {
            packageContainer.getChildAt(findPackageIndex(PackageOption.PROMO_HR)).callOnClick();
            return;
        }

        // Hours still needed are the session hours minus the available minutes converted to hours.
        // A 5-hour session with 90 minutes available gives 5 - 1.5 = 3.5, which the next steps
        // round up to 4. A 1-hour session with 120 minutes gives -1, which becomes 2.
        minRequiredCheckoutHours = TutoringSessionLogicActivity.pendingSession.getDurationHrs() -
                Tutoring.getInstance(getActivity()).getTimeAvailable() / 60.0;

        // If no additional hours are needed, set this minimum as 2
        minRequiredCheckoutHours = minRequiredCheckoutHours <= 0 ? 2 : minRequiredCheckoutHours;

        // Round up to whole hours
        minRequiredCheckoutHours = (double) Math.ceil(minRequiredCheckoutHours);

        // Set Default pkg - Hourly
        PackageOption optimalPkg = PackageOption.HOURLY;

        // Pre select best optimal package
        if (minRequiredCheckoutHours > PackageOption.COMPLETE.getPackageHours())
            optimalPkg = PackageOption.INDEPTH;
        else if (minRequiredCheckoutHours > PackageOption.BASIC.getPackageHours())
            optimalPkg = PackageOption.COMPLETE;
        else if (minRequiredCheckoutHours > 7.0)
            optimalPkg = PackageOption.BASIC;

        // The thresholds are checked from largest down, so the first one exceeded decides. Above 7
        // hours, but not above BASIC's hours, picks BASIC; 7 or fewer stays hourly.
        // findPackageIndex falls back to 0, and callOnClick runs the same onClickPackage path as a
        // tap.
        packageContainer.getChildAt(findPackageIndex(optimalPkg)).callOnClick();
    }

    //region Package UI Methods
    /**
     * Creates package item view dynamically and add it to package container
     */
    private void displayPackages() {
        // Each card gets width 0 and weight 1, so the cards split the row width equally; the
        // margins of 17 are raw pixels, which is the unit setMargins takes.
        for (int i = 0; i < packages.size(); i++) {
            PackageOption packageOption = packages.get(i).getPackageOption();
            View pkgItemView = getLayoutInflater().inflate(R.layout.item_package, null);

            CardView pkgOuterEdge = pkgItemView.findViewById(R.id.pkg_outer_edge);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            params.setMargins(17, 0, 17, 0);
            pkgOuterEdge.setLayoutParams(params);

            AppCompatTextView pkgTitle = pkgItemView.findViewById(R.id.package_title);
            pkgTitle.setText(packages.get(i).getTitle());

            AppCompatTextView pkgPrice = pkgItemView.findViewById(R.id.package_price);
            pkgPrice.append("$");
            // The card shows the price rounded to whole dollars, so 39.6 shows as $40; setPrice
            // and the order button use the unrounded value.
            pkgPrice.append((int) Math.round(packages.get(i).getPrice()) + "");

            // Add additional text for Hourly package
            if (packageOption == PackageOption.HOURLY){
                // The span covers all three characters of "/hr" and draws them at 75% of the
                // price's text size.
                SpannableString finalText = new SpannableString("/hr");
                finalText.setSpan(new RelativeSizeSpan(0.75f), 0, 3, 0);
                pkgPrice.append(finalText);
            }

            AppCompatTextView pkgDesc1 = pkgItemView.findViewById(R.id.package_description_1);
            AppCompatTextView pkgDesc2 = pkgItemView.findViewById(R.id.package_description_2);
            // Splits a description at its first "<br>"; the +4 skips the tag itself. For example,
            // "Two hours<br>Any subject" fills the two boxes with "Two hours" and "Any subject".
            int indexOfDivider = packages.get(i).getDescription().indexOf("<br>");
            if (indexOfDivider == -1) // If not found, set whole text in first box
                pkgDesc1.setText(packages.get(i).getDescription());
            else {
                String description1 = packages.get(i).getDescription().substring(0, indexOfDivider);
                String description2 = packages.get(i).getDescription().substring(indexOfDivider + 4);
                pkgDesc1.setText(description1);
                pkgDesc2.setText(description2);
            }

            // Only INDEPTH cards keep the best-value badge, and the index is stored so
            // onClickPackage can recolor that badge; if there are several INDEPTH packages, the
            // last one's index is kept.
            if (packageOption != PackageOption.INDEPTH) {
                AppCompatTextView bestValueDisplayLayout = pkgItemView.findViewById(R.id.best_value_shape);
                bestValueDisplayLayout.setVisibility(View.INVISIBLE);
            } else {
                mBestValuePackageIndex = i;
            }

            // Copies the loop index into an effectively final local, so each listener captures its
            // own card position.
            int pkgIndex = i;
            pkgItemView.setOnClickListener(view -> onClickPackage(pkgIndex));
            packageContainer.addView(pkgItemView);
        }
    }

    /**
     * This method will decide which package is clicked and how we update its UI for
     * selected and deselect effects
     * @param selectedPkgIndex Index of package which is tapped
     */
    private void onClickPackage(int selectedPkgIndex) {
        // Only highlight the package if it covers the minimum required hours,
        // else return from here
        if (!fulfilMinReqHours(selectedPkgIndex))
            return;
        // Rejected taps have already returned, so from here on the tapped card becomes the
        // selected package.
        packageSelectedIndex = selectedPkgIndex;
        // The badge is recolored on every accepted selection: the selected tint when its card is
        // chosen, the default tint otherwise. The child-count check protects the default index 3
        // when there are fewer cards.
        if (mBestValueDefTint != null && packageContainer.getChildCount() > mBestValuePackageIndex) {
            AppCompatTextView bestValuePackage = packageContainer.getChildAt(mBestValuePackageIndex)
                    .findViewById(R.id.best_value_shape);
            bestValuePackage.setBackgroundTintList((packageSelectedIndex == mBestValuePackageIndex) ?
                    mBestValueSelectedTint : mBestValueDefTint);
        }

        // Toggle selection view to other card views
        for (int i = 0; i < packageContainer.getChildCount(); i++) {
            View v = packageContainer.getChildAt(i);
            CardView packageOuterEdge = v.findViewById(R.id.pkg_outer_edge);
            if (i != selectedPkgIndex)
                packageOuterEdge.setCardBackgroundColor(Color.WHITE);
            else {
                if (selectedPkgColor != -1)
                    packageOuterEdge.setCardBackgroundColor(selectedPkgColor);

                // Scroll function for horizontal scroll view to change view as per selection
                Rect scrollRect = new Rect();
                // Scrolls only when the selected card is partly out of view: if its right edge (x
                // + width) is past the visible right, the row scrolls fully right; if its left
                // edge is before the visible left, fully left.
                scrollView.getDrawingRect(scrollRect);
                float lowerLeftOfView = v.getX() + v.getWidth();
                if (scrollRect.right < lowerLeftOfView)
                    scrollView.fullScroll(View.FOCUS_RIGHT);

                // Scroll left if the view starts before the visible area
                else if(scrollRect.left > v.getX())
                    scrollView.fullScroll(View.FOCUS_LEFT);

                // If considered hrs(whole numbers only, excluding buffer hrs) is greater than 2, show the alert dialog
                showMinHoursDialogue = (int) minRequiredCheckoutHours > 2;

                String hoursXT;
                // Case When Hourly is selected
                if (packages.get(i).getPackageOption() == PackageOption.HOURLY) {
                    minusButton.setVisibility(View.VISIBLE);
                    plusButton.setVisibility(View.VISIBLE);

                    hoursXT = "" + (showMinHoursDialogue ? (int) minRequiredCheckoutHours : 2);
                } else {
                    minusButton.setVisibility(View.INVISIBLE);
                    // Fixed packages hide both buttons; minus stays INVISIBLE and keeps its space,
                    // while plus is GONE and frees its space.
                    plusButton.setVisibility(View.GONE);

                    // Fixed packages show their own package hours, which the order button converts
                    // to minutes for durationPurchased.
                    hoursXT = packages.get(selectedPkgIndex).getPackageOption().getPackageHours() + "";
                }
                totalHoursTextView.setText(hoursXT);
                totalHoursTextView.setContentDescription("total "+hoursXT+" hours selected.");
                // For fixed packages the minus button is hidden anyway, so this line only matters
                // for the hourly card.
                minusButton.setEnabled(showMinHoursDialogue);
                setPrice();
            }
        }
    }

    /**
     * Method finds out if user has selected the package appropriately
     * @param itemIndex Package Index of Selected package
     * @return flag if this selection is allowed/not-allowed
     */
    private boolean fulfilMinReqHours(int itemIndex) {
        PackageOption packageOption = packages.get(itemIndex).getPackageOption();

        // Hourly is not allowed once the required hours reach the Basic package hours
        // Any other package must cover the required hours
        boolean hasMinHours = false;
        // Hourly is refused once the minimum reaches BASIC's hours, and any other package is
        // refused when the minimum exceeds its hours. For example, a minimum of 6 refuses a 5-hour
        // package but accepts one of exactly 6.
        if (!(packageOption == PackageOption.HOURLY && (minRequiredCheckoutHours >= PackageOption.BASIC.getPackageHours())) &&
                !(packageOption != PackageOption.HOURLY && (minRequiredCheckoutHours > packageOption.getPackageHours())))
            hasMinHours = true;

        // A refusal shows the popup here, so callers only need the returned flag.
        if (!hasMinHours)
            showMinHoursDialogue();
        return hasMinHours;
    }

    /**
     * Method sets the price for tutoring up on the screen
     */
    private void setPrice() {
        // Resets the text to "$" before appending, so repeated calls don't stack amounts; a double
        // prints with a decimal, so 40.0 times 3 shows "$120.0".
        totalAmountTextView.setText("$");
        double price = packages.get(packageSelectedIndex).getPrice();
        if (packages.get(packageSelectedIndex).getPackageOption() == PackageOption.HOURLY) {
            // Relies on the hour text being a plain integer; the same product feeds the
            // accessibility description.
            int tutoringHrs = Integer.parseInt(String.valueOf(totalHoursTextView.getText()));
            totalAmountTextView.append(""+ (price*tutoringHrs));
            totalAmountTextView.setContentDescription("Total cost for your package is " + (price*tutoringHrs) + " dollars");
        } else {
            totalAmountTextView.append(""+price);
            totalAmountTextView.setContentDescription("Total cost for your package is " + price + " dollars");
        }
    }

    //region Alert Box Methods
    /**
     * A Popup dialog message indicating the minimum hours that must be purchased
     */
    private void showMinHoursDialogue() {
        String tutoringReqHrs;
        String remainHrs;
        // Both values go through TutoringManager.formatDuration; the message shows the full
        // session length and the required purchase, for example a 5-hour session with a 4-hour
        // minimum.
        tutoringReqHrs = TutoringManager.formatDuration(TutoringSessionLogicActivity
                .pendingSession.getDurationHrs());
        remainHrs = TutoringManager.formatDuration(minRequiredCheckoutHours);

        String msgBody = "Your target session is " + tutoringReqHrs + " hours long, you must " +
                "purchase at least " + remainHrs + " hours to continue scheduling the session.";
        new PopUpController(getLifecycle(), mContext, R.drawable.popup_caution, R.string.tutoring_alert,
                msgBody, R.string.dismiss);
    }
    //endregion

    //region Tutor Package Options(Helper methods)
    /**
     * returns the index of corresponding package option
     */
    private int findPackageIndex(PackageOption packageOption) {
        // Returns the first matching package; it returns 0 both when no list exists yet and when
        // nothing matches, so callers then act on the first card.
        if (packages == null)
            return 0;
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).getPackageOption() == packageOption)
                return i;
        }
        return 0;
    }
    //endregion
    //endregion

    /**
     * Flag to tell whether to display only promo hr package or not
     */
    private boolean mDisplayOnlyPromoPackage = false;

    /**
     * Holds best value background tint values for selected and deselected state
     */
    private ColorStateList mBestValueDefTint, mBestValueSelectedTint;
    /**
     * Stays 3 until displayPackages finds an INDEPTH package; the child-count check in
     * onClickPackage keeps this default from pointing past the cards.
     */
    private int mBestValuePackageIndex = 3; // TODO: find the best value only
}
