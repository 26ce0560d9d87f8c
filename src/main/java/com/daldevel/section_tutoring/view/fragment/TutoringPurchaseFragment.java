/*
 * Lets the user choose a tutoring package and an hour count, shows the resulting price, and passes
 * the choice to the hosting TutoringPurchaseActivity for checkout or Google Pay. onViewCreated
 * loads the packages from TutoringManager, builds one card per package in list order, and wires
 * the plus, minus and complete buttons. onResume then works out the minimum hours a pending
 * session still needs and simulates a click on a card that can cover it. The selected index, the
 * minimum hours and the hours text view are shared state: the click handlers write them, and
 * setPrice and the pay buttons read them back, parsing the hours from the displayed text.
 */
package com.daldevel.section_tutoring.view.fragment;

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
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.section_tutoring.helper.TutoringViewHelper;
import com.daldevel.section_tutoring.model.Package;
import com.daldevel.section_tutoring.model.PackageOption;
import com.daldevel.section_tutoring.view.TutoringPurchaseActivity;
import com.daldevel.view.popup.PopUpController;

import java.util.ArrayList;

public class TutoringPurchaseFragment extends Fragment {

    private LinearLayout packageContainer;
    private AppCompatTextView totalHoursTextView;
    private AppCompatTextView totalAmountTextView;
    /**
     * Minimum hours to buy; chooseOptimalPackage makes it a whole number of at least 1, but it
     * stays 0 until that method first runs.
     */
    private double minRequiredCheckoutHours;
    /**
     * Index into both packages and packageContainer's children, which match because cards are
     * added in list order; it changes only when onClickPackage passes the minimum-hours check.
     */
    private int packageSelectedIndex;

    private ImageButton minusButton;
    private ImageButton plusButton;
    private Context mContext;

    private ArrayList<Package> packages;
    private HorizontalScrollView scrollView;
    /**
     * True when the minimum is above 1; the minus button then refuses to go below the minimum and
     * shows the popup instead.
     */
    private Boolean showMinHoursDialogue = false;
    /**
     * -1 means no highlight colour was resolved because there was no context; the selected card
     * then keeps its current background.
     */
    private int selectedPkgColor = -1;

    private ColorStateList mBestValueDefTint;
    private ColorStateList mBestValueSelectedTint;
    /**
     * Replaced by the INDEPTH card's index in displayPackages; if there is no such card, the
     * default stays and onClickPackage checks the child count before using it.
     */
    private int mBestValuePackageIndex = 3;
    /**
     * When true, any pending session is ignored, so the minimum falls back to 1.
     */
    private boolean mPurchaseWithoutSession = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutoring_purchase, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            mPurchaseWithoutSession = getArguments().getBoolean("KEY_PURCHASE_WITHOUT_SESSION", false);
        }

        // getActivity can be null when the fragment is detached; the colours then keep their
        // defaults and the tints stay null.
        mContext = getActivity();
        if (mContext != null) {
            selectedPkgColor = ContextCompat.getColor(mContext, R.color.tutoring_slide_theme);
            mBestValueDefTint = ContextCompat.getColorStateList(mContext, R.color.cross_color);
            mBestValueSelectedTint = ContextCompat.getColorStateList(mContext, R.color.tutoring_slide_theme);
        }

        minusButton = view.findViewById(R.id.subtract_hrs_button);
        plusButton =  view.findViewById(R.id.add_hrs_button);
        totalHoursTextView =  view.findViewById(R.id.total_hrs_textview);
        totalAmountTextView =  view.findViewById(R.id.checkout_total_text);
        CardView completeButton =  view.findViewById(R.id.tutoring_complete_order_button);
        scrollView = view.findViewById(R.id.package_scrollView);
        packageContainer = view.findViewById(R.id.package_options_ll);
        // Clearing first stops a recreated view from stacking a second set of cards on top of the
        // old ones.
        packageContainer.removeAllViews();

        packages = TutoringManager.getTutorPackages(mContext, false);
        displayPackages();

        AppCompatTextView contextTV = view.findViewById(R.id.content_textview);
        View saveCV = view.findViewById(R.id.saveAmount);
        contextTV.setVisibility(View.VISIBLE);
        saveCV.setVisibility(View.INVISIBLE);

        // Parses the shown count and adds one. Once the count reaches the BASIC package's hours,
        // the BASIC card is clicked, which switches the selection and resets the count to that
        // package's hours, unless fulfilMinReqHours rejects the switch.
        plusButton.setOnClickListener((l)-> {
            int totalHours = Integer.parseInt(String.valueOf(totalHoursTextView.getText())) + 1;
            totalHoursTextView.setText(totalHours+ "");
            totalHoursTextView.setContentDescription( "total " + totalHours + " hours selected.");
            if (totalHours >= PackageOption.BASIC.getPackageHours()) {
                // get basic package and call on click
                packageContainer.getChildAt(findPackageIndex(PackageOption.BASIC)).callOnClick();
            }
            setPrice();
            minusButton.setEnabled(true);
        });

        minusButton.setOnClickListener((l) -> {
            int totalHours = Integer.parseInt(String.valueOf(totalHoursTextView.getText()));
            // With a minimum of 3 and a count of 3, the popup is shown and the count stays at 3.
            // Without an enforced minimum, the count can go down until it reaches 1, where the
            // button is disabled.
            if (this.showMinHoursDialogue && totalHours == (int) minRequiredCheckoutHours) {
                showMinHoursDialogue();
                return;
            }
            if (--totalHours <= 1) {
                minusButton.setEnabled(false);
            }
            totalHoursTextView.setText(totalHours + "");
            totalHoursTextView.setContentDescription( "total " + totalHours + " hours selected.");
            totalHoursTextView.setText(String.valueOf(totalHours));
            setPrice();
        });

        // Sends the selected package and the parsed count; the count is fixed package hours unless
        // the package is HOURLY.
        completeButton.setOnClickListener((l) -> {
            Package pkg = packages.get(packageSelectedIndex);
            int hours = Integer.parseInt(String.valueOf(totalHoursTextView.getText()));
            TutoringPurchaseActivity activity = (TutoringPurchaseActivity) requireActivity();
            activity.openCheckoutPage(pkg, hours);
        });

        setUpGPay(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skips the work until the cards exist. Because it runs on every resume, the selection is
        // recomputed each time, which replaces any choice the user made before leaving.
        if (getActivity() == null
                || packageContainer == null
                || packageContainer.getChildCount() == 0) {
            return;
        }

        // re-select the package that matches the pending session
        chooseOptimalPackage();
    }

    /**
     * set up Google Pay button.
     *
     * @param rootView current fragment view that contains the Google Pay button
     */
    private void setUpGPay(View rootView) {
        final TutoringPurchaseActivity activity = (TutoringPurchaseActivity) requireActivity();
        // The activity reports through this callback whether Google Pay can be used; the button
        // frame is shown or hidden to match.
        activity.isGPayAvailable((flag) -> {
            View gpayFrame = rootView.findViewById(R.id.gpayButtonLayout);
            if (!flag) {
                gpayFrame.setVisibility(View.GONE);
                boolean isTablet = requireContext().getResources().getBoolean(R.bool.isTablet);
                if (!isTablet) {
                    View paymentButtonContainer = rootView.findViewById(R.id.paymentButtonContainer);
                    // Turns 25dp into pixels and rounds to the nearest pixel, e.g. density 2.0
                    // gives 25 × 2.0 + 0.5 = 50.5, which becomes 50. The padding is applied only
                    // on phones.
                    final float scale = requireContext().getResources().getDisplayMetrics().density;
                    int DpPadding = (int) (25 * scale + 0.5f);
                    paymentButtonContainer.setPadding(DpPadding, 0, DpPadding, 0);
                }
                return;
            }

            gpayFrame.setVisibility(View.VISIBLE);

            View gpayButton = rootView.findViewById(R.id.gpayButton);
            // Reads the same shared selection and count as the complete button, so both pay paths
            // charge for the same choice.
            gpayButton.setOnClickListener((l) -> {
                Package pkg = packages.get(packageSelectedIndex);
                int hours = Integer.parseInt(String.valueOf(totalHoursTextView.getText()));
                ((TutoringPurchaseActivity) requireActivity()).payWithGPay(pkg, hours);
            });
        });
    }

    /**
     * automatically select the package that covers the minimum required hours
     */
    private void chooseOptimalPackage() {
        // The minimum is the session length minus the hours the user already holds. For example, a
        // 3.5-hour session with 1 hour available gives 2.5, which is rounded up to 3; a
        // non-positive result, or no session, becomes 1.
        if (TutoringManager.hasValidPendingSession(requireContext()) && !mPurchaseWithoutSession) {
            double sessionHours = TutoringManager.getInstance(requireContext())
                    .getPendingSession()
                    .getDurationHrs();
            double reserveHours = TutoringManager.getInstance(getActivity())
                    .getUserTutoringInfo()
                    .getAvailableHrs();
            minRequiredCheckoutHours = sessionHours - reserveHours;
        } else {
            minRequiredCheckoutHours = 0;
        }
        if (minRequiredCheckoutHours <= 0) {
            minRequiredCheckoutHours = 1;
        }
        minRequiredCheckoutHours = Math.ceil(minRequiredCheckoutHours);

        // find the package that can fulfill minimum required hours
        PackageOption pkgToSelect = PackageOption.HOURLY;
        // The thresholds are checked from largest to smallest, so the first match picks the
        // smallest package that still covers the minimum. HOURLY stays selected when the minimum
        // is 7 or less, e.g. a minimum of 3.
        if (minRequiredCheckoutHours > PackageOption.COMPLETE.getPackageHours()) {
            pkgToSelect = PackageOption.INDEPTH;
        } else if (minRequiredCheckoutHours > PackageOption.BASIC.getPackageHours()) {
            pkgToSelect = PackageOption.COMPLETE;
        } else if (minRequiredCheckoutHours > 7) {
            pkgToSelect = PackageOption.BASIC;
        }
        // findPackageIndex falls back to 0, so if the option is missing, the first card is clicked
        // instead.
        packageContainer.getChildAt(findPackageIndex(pkgToSelect)).callOnClick();
    }

    /**
     * creates all packages to choose from for our tutoring
     */
    private void displayPackages() {
        for (int i = 0; i < packages.size(); i++) {
            final PackageOption pkgOption = packages.get(i).getPackageOption();

            // With a null parent, no layout params come from the container, so they are set on the
            // card by hand below.
            View view = getLayoutInflater().inflate(R.layout.item_package, null);

            CardView cardView = (CardView) view.findViewById(R.id.pkg_outer_edge);
            // Zero width with weight 1 splits the row equally among the cards; setMargins takes
            // raw pixels, not dp.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            param.weight = 1;
            param.setMargins(17, 0, 17, 0);
            cardView.setLayoutParams(param);

            AppCompatTextView pkgTitle = (AppCompatTextView) view.findViewById(R.id.package_title);
            pkgTitle.setText(packages.get(i).getTitle());

            AppCompatTextView pkgPrice = view.findViewById(R.id.package_price);
            pkgPrice.append("$");
            // The card shows a rounded whole-dollar price, e.g. 24.6 becomes $25, while setPrice
            // shows the unrounded value.
            pkgPrice.append("" + (int) Math.round(packages.get(i).getPrice()));

            if (pkgOption == PackageOption.HOURLY) {
                SpannableString s = new SpannableString("/hr");
                // The span covers all three characters of "/hr" and draws them at 75% of the
                // price's size.
                s.setSpan(new RelativeSizeSpan(0.75f), 0, 3, 0);
                pkgPrice.append(s);
            }

            AppCompatTextView pkgDesc1 = view.findViewById(R.id.package_description_1);
            AppCompatTextView pkgDesc2 = view.findViewById(R.id.package_description_2);

            String originalDesc = packages.get(i).getDescription();
            // Splits the description at the first "<br>", e.g. "A<br>B" gives "A" and "B"; the +4
            // skips the tag itself. If there is no tag, the second line keeps its layout default.
            int breakLinePos = originalDesc.indexOf("<br>");
            if (breakLinePos == -1) {
                pkgDesc1.setText(packages.get(i).getDescription());
            } else {
                String part1 = packages.get(i).getDescription().substring(0, breakLinePos);
                String part2 = packages.get(i).getDescription().substring(breakLinePos + 4);
                pkgDesc1.setText(part1);
                pkgDesc2.setText(part2);
            }

            // Only INDEPTH cards keep the best-value badge; if more than one exists, the last
            // one's index is stored.
            if (pkgOption != PackageOption.INDEPTH) {
                View bestValue = view.findViewById(R.id.best_value_shape);
                bestValue.setVisibility(View.INVISIBLE);
            } else {
                mBestValuePackageIndex = i;
            }

            // A final copy of i is needed so each lambda keeps its own index.
            final int index = i;
            view.setOnClickListener((v) -> {
                onClickPackage(index);
            });

            packageContainer.addView(view);
        }
    }

    /**
     * what happens when a package is clicked
     *
     * @param pkgIndex index of the package as it was added in {@link #displayPackages()}
     */
    private void onClickPackage(int pkgIndex) {
        // A rejected click leaves the previous selection, count and price unchanged.
        if (!fulfilMinReqHours(pkgIndex)) {
            return;
        }
        packageSelectedIndex = pkgIndex;

        // The badge turns the selected colour only while its own card is the one selected.
        if (mBestValueDefTint != null && packageContainer.getChildCount() > mBestValuePackageIndex) {
            AppCompatTextView bestValueBox = packageContainer
                    .getChildAt(mBestValuePackageIndex)
                    .findViewById(R.id.best_value_shape);
            bestValueBox.setBackgroundTintList(packageSelectedIndex == mBestValuePackageIndex
                    ? mBestValueSelectedTint
                    : mBestValueDefTint);
        }

        // Every card is repainted white except the chosen one, so at most one highlight is ever
        // visible.
        for (int i = 0; i < packageContainer.getChildCount(); i++) {
            View childAt = packageContainer.getChildAt(i);
            CardView outerEdge = (CardView) childAt.findViewById(R.id.pkg_outer_edge);

            if (i != pkgIndex) {
                outerEdge.setCardBackgroundColor(Color.WHITE);
            } else {
                if (selectedPkgColor != -1) {
                    outerEdge.setCardBackgroundColor(selectedPkgColor);
                }

                // If the chosen card sticks out past either edge of the visible area, the scroll
                // view jumps all the way to that end.
                Rect scrollBounds = new Rect();
                scrollView.getDrawingRect(scrollBounds);

                float left = childAt.getX();
                float right = left + childAt.getWidth();
                if (scrollBounds.right < right) {
                    scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                } else if (scrollBounds.left > left) {
                    scrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                }

                showMinHoursDialogue = (int) minRequiredCheckoutHours > 1;
                String minHrs;
                // HOURLY starts at the enforced minimum, or at 1; other packages show their fixed
                // hours, and their buttons are hidden.
                if (packages.get(i).getPackageOption() == PackageOption.HOURLY) {
                    minusButton.setVisibility(View.VISIBLE);
                    plusButton.setVisibility(View.VISIBLE);
                    minHrs = (showMinHoursDialogue ? (int) minRequiredCheckoutHours : 1) + "";
                } else {
                    // INVISIBLE keeps the minus button's space in the layout, while GONE takes the
                    // plus button out of it.
                    minusButton.setVisibility(View.INVISIBLE);
                    plusButton.setVisibility(View.GONE);
                    minHrs = packages.get(packageSelectedIndex).getPackageOption().getPackageHours() + "";
                }
                totalHoursTextView.setText(minHrs);
                totalHoursTextView.setContentDescription( "total " + minHrs + " hours selected.");

                // The minus button is enabled only when a minimum above 1 is enforced, so at the
                // minimum a tap shows the popup.
                minusButton.setEnabled(showMinHoursDialogue);
                ((View) plusButton.getParent().getParent()).setVisibility(plusButton.getVisibility()); // the Less/More words go with their buttons
                setPrice();
            }
        }
    }

    /**
     * show alert warning if min reserved hours is higher than package hours
     */
    private boolean fulfilMinReqHours(int pkgIndex) {
        // HOURLY is rejected once the minimum reaches the BASIC package's hours; any other package
        // is rejected when the minimum is more than its own hours. Each rejection shows the popup.
        PackageOption packageOption = packages.get(pkgIndex).getPackageOption();
        boolean isSatisfied = true;
        if (packageOption == PackageOption.HOURLY
                ? minRequiredCheckoutHours >= PackageOption.BASIC.getPackageHours()
                : packageOption != PackageOption.HOURLY && minRequiredCheckoutHours > packageOption.getPackageHours()) {
            isSatisfied = false;
            showMinHoursDialogue();
        }
        return isSatisfied;
    }

    /**
     * set current price based on the package unit price and current choice if package is hourly
     */
    private void setPrice() {
        // Resets the text to "$" and appends the amount. For HOURLY, a price of 30.0 at 3 hours
        // shows "$90.0"; other packages show their price as is. Both values come from Double's
        // default string form.
        totalAmountTextView.setText("$");
        double pkgPrice = packages.get(packageSelectedIndex).getPrice();
        if (packages.get(packageSelectedIndex).getPackageOption() == PackageOption.HOURLY) {
            int hours = Integer.parseInt(String.valueOf(totalHoursTextView.getText()));
            totalAmountTextView.append("" + (pkgPrice * hours));
            totalAmountTextView.setContentDescription("Total cost for your package is " + (pkgPrice * hours) + " dollars");

        } else {
            totalAmountTextView.append("" + pkgPrice);
            totalAmountTextView.setContentDescription("Total cost for your package is " + pkgPrice + " dollars");
        }
    }

    private void showMinHoursDialogue() {
        // The message is built from the pending session's length and the current minimum, both
        // formatted by TutoringViewHelper; the popup is tied to this fragment's lifecycle.
        String session_hr = TutoringViewHelper.formatDuration(TutoringManager.getInstance(requireContext()).
                getPendingSession().getDurationHrs());
        String reqhour = TutoringViewHelper.formatDuration(minRequiredCheckoutHours);

        String rawPopUpMsg = "Your target session is " + session_hr  + " hours long, you must purchase at least " + reqhour
                +" hours to continue scheduling the session.";

        new PopUpController(getLifecycle(), mContext, R.drawable.popup_caution, R.string.tutoring_alert,
                rawPopUpMsg, R.string.dismiss);
    }

    /**
     * finds the index of a package in the scroll view container
     * @param pkgOption package option to find
     * @return the index of the package option
     */
    private int findPackageIndex(PackageOption pkgOption) {
        // Returns 0 when the list is null or the option is absent, so callers click the first card
        // in those cases.
        if (packages == null) {
            return 0;
        }
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).getPackageOption() == pkgOption) {
                return i;
            }
        }
        return 0;
    }
}
