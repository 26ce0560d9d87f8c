/*
 * Shows the full-course store screen: a header, a horizontal row of package tiles with prices, and
 * a continue button. The header is either a paged intro or a one-time renew-access notice.
 * onViewCreated finds the views and sets up the header, then getData loads prices and purchases,
 * settles which packages to list, and calls initViews, which builds the tiles through
 * displayPackages and wires the button. The selection lives in packageSelectedIndex, which only
 * onClickPackage changes, and the button reads it to choose between downloading and purchasing
 * through the host TestMaxStoreActivity. mExpiredPackage, filled by the header, and
 * indexHighestPackagePurchased, filled by the tile pass, decide the first selection and the button
 * label.
 */
package com.daldevel.fragment.store_lsat;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.daldevel.R;
import com.daldevel.TestMaxStoreActivity;
import com.daldevel.adapter.PayWallIntroAdapter;
import com.daldevel.model.ExpiredPackage;
import com.daldevel.util.database.PurchasesDBUtil;
import com.daldevel.util.database.StoreDBUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class StoreFullCourseFragment extends Fragment {

    /**
     * Output pattern for the expiry date in the renew-access text; setupHeaderView parses the
     * stored value with a separate input pattern.
     */
    private static final String DATE_DISPLAY_FORMAT = "MMM dd, yyyy";
    /**
     * Shared tail of both premium descriptions; getDesc splices it into a format string that ends
     * up in each tile's content description.
     */
    private static final String PKG_DESC_PREM =
            "the full comprehensive prep course material that includes over eight thousand seven hundred questions. " +
                    "Over 80 hours of lectures as well as all the prep tests currently available.";
    /**
     * List position of the only tile that keeps its best-value badge; it is also selected by
     * default when nothing is owned or expired.
     */
    private static final int BEST_VALUE_PACKAGE_INDEX = 0;

    Activity mContext;

    private CardView continueButton;

    /**
     * Position of the first tile whose package is downloadable, or -1 when there is none. It is
     * set once in displayPackages, and onClickPackage then uses it to choose between Continue and
     * Download Content.
     */
    private int indexHighestPackagePurchased = -1;
    private HorizontalScrollView scrollView;
    /**
     * Price info keyed by package ID, filled by getData for both premium IDs plus PRO and
     * LSAT_LIFETIME; a listed package whose ID is absent gets no tile.
     */
    HashMap<Integer, StoreDBUtil.PackageInfo> mPackageInfoMap;
    /**
     * Index into mPackagesList of the selected tile; the continue button resolves its package from
     * this at click time.
     */
    private int packageSelectedIndex = BEST_VALUE_PACKAGE_INDEX;

    /**
     * True when the FULL package ID is among the purchases; the button then always takes the
     * download path.
     */
    private boolean mIsFullPackageTypePurchased = false;
    /**
     * Packages offered, in tile order. The list starts with the two premium packages and stays
     * mutable because getData may append one more.
     */
    private ArrayList<PackageType> mPackagesList = new ArrayList<>(Arrays.asList(PackageType.PREM_180, PackageType.PREM_60));
    /**
     * Package named by a pending expired-package notice, or null. When set, its tile is
     * preselected and the button offers renewal.
     */
    private PackageType mExpiredPackage;

    LinearLayout packageContainer;
    ImageView packageDescriptionImage;
    AppCompatTextView continueButtonTextView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_full_course, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Context for the store and purchase queries in getData.
        mContext = getActivity();

        scrollView = view.findViewById(R.id.package_scrollView);
        packageContainer = view.findViewById(R.id.package_options_ll);
        packageDescriptionImage = view.findViewById(R.id.packageDescriptionImage);
        continueButtonTextView = view.findViewById(R.id.continueButtonText);
        continueButton = view.findViewById(R.id.continueButton);

        View backButton = view.findViewById(R.id.backButton);
        // The back arrow hands off to the activity's back handling; the null check covers a click
        // that arrives after the fragment is detached.
        backButton.setOnClickListener(view1 -> {
            if (getActivity() != null)
                getActivity().onBackPressed();
        });

        // Must run before getData because it fills mExpiredPackage, which displayPackages reads to
        // pick the first selected tile.
        setupHeaderView(view);

        getData();
    }

    /**
     * Chooses one of two headers. A stored expired-package record switches to the renew-access
     * layout with its formatted expiry date and fills mExpiredPackage; otherwise the intro pager
     * with dot tabs is shown.
     */
    private void setupHeaderView(View inflatedView) {
        ViewPager2 pagerView = inflatedView.findViewById(R.id.paywall_pager);
        TabLayout pagerTab = inflatedView.findViewById(R.id.paywall_tabDots);

        ExpiredPackage expiredPackage = StoreDBUtil.getDisplayExpiredPackage(getContext());
        View renewAccessView = inflatedView.findViewById(R.id.renewAccessLayout);
        if (expiredPackage != null) {
            // The record is cleared as soon as it is read, so the renew notice appears only this
            // time; later openings show the intro pager.
            StoreDBUtil.setDisplayExpiredPackage(getContext(), null);
            pagerView.setVisibility(View.GONE);
            pagerTab.setVisibility(View.GONE);
            renewAccessView.setVisibility(View.VISIBLE);

            String expDate = expiredPackage.getExpTs();
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            // Re-renders the stored timestamp from yyyy-MM-dd HH:mm:ss into DATE_DISPLAY_FORMAT,
            // using the default locale for both. If parsing fails, the description keeps whatever
            // text the layout defines.
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
                Date myDate = simpleDateFormat.parse(expDate);
                final SimpleDateFormat fmt = new SimpleDateFormat(DATE_DISPLAY_FORMAT, Locale.getDefault());
                expDate = fmt.format(myDate);

                AppCompatTextView renewAccessDesc = renewAccessView.findViewById(R.id.renewAccessDesc);
                renewAccessDesc.setText(
                        String.format(Locale.getDefault(), getString(R.string.renew_access_desc), expDate)
                );
            } catch (ParseException e) {
                // Do nothing
            }
            // Set outside the try, so the renewal preselection still happens when the date cannot
            // be parsed; an ID that matches no PackageType leaves this null.
            mExpiredPackage = PackageType.getPackageTypeByID(expiredPackage.getPkgID());
        } else {
            // The last argument goes straight to the adapter, which decides its meaning.
            PayWallIntroAdapter pagerAdapter = new PayWallIntroAdapter(getChildFragmentManager(), getLifecycle(), 1);

            pagerView.setAdapter(pagerAdapter);
            pagerTab.setPadding(1, 0, 1, 0);

            // The configurator is empty, so tabs get no text or icon and act as page dots that
            // follow the pager position.
            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(pagerTab, pagerView, (tab, position) -> {
            });
            tabLayoutMediator.attach();
            pagerTab.setSelectedTabIndicatorColor(Color.WHITE);
        }
    }

    /**
     * Loads prices for every package that could be shown, reads what the user owns, and settles
     * mPackagesList before any view is built.
     */
    private void getData() {
        ArrayList<Integer> packageIdArrayList = new ArrayList<>();
        for (PackageType packageType: mPackagesList) {
            packageIdArrayList.add(packageType.getID());
        }
        // PRO and LSAT_LIFETIME prices are fetched although neither is listed yet, because one of
        // them may be appended below. With the IDs shown, the joined string is "12,11,20,6".
        packageIdArrayList.add(PackageType.PRO.getID());
        packageIdArrayList.add(PackageType.LSAT_LIFETIME.getID());
        String packageIDsString = TextUtils.join(",", packageIdArrayList);
        mPackageInfoMap = StoreDBUtil.getPriceByIds(mContext, packageIDsString);

        HashSet<Integer> purchasedPackages = PurchasesDBUtil.getPurchasedPackages(mContext);
        mIsFullPackageTypePurchased = purchasedPackages.contains(PackageType.FULL.getID());
        // At most one package is appended. Owning FULL or either premium package keeps two tiles.
        // Otherwise owning PRO adds PRO, and owning LSAT_LIFETIME adds that tile only when PRO is
        // not owned; a user with none of these sees two tiles.
        if (mIsFullPackageTypePurchased ||
                purchasedPackages.contains(PackageType.PREM_180.getID()) ||
                purchasedPackages.contains(PackageType.PREM_60.getID())) {
            // Display PREM_180 and PREM_60 packages
        } else if (purchasedPackages.contains(PackageType.PRO.getID())) {
            mPackagesList.add(PackageType.PRO);
        } else if (purchasedPackages.contains(PackageType.LSAT_LIFETIME.getID())) {
            mPackagesList.add(PackageType.LSAT_LIFETIME);
        }
        initViews();
    }

    /**
     * displayPackages runs first and, through onClickPackage, sets the button label; the FULL
     * check after it therefore overrides that label with Download Content.
     */
    private void initViews() {
        displayPackages();

        if (mIsFullPackageTypePurchased) {
            continueButtonTextView.setText("Download Content");
        }

        continueButton.setOnClickListener(v -> {
            // Resolves the selected package's price info when the button is clicked, so the action
            // follows whichever tile is selected at that moment.
            StoreDBUtil.PackageInfo packageInfo = mPackageInfoMap.get(mPackagesList.get(packageSelectedIndex).getID());

            // Owning FULL, or a selected package that is downloadable (shown as PURCHASED on its
            // tile), leads to a download; otherwise a purchase starts with the stored ID and
            // price. The cast requires the host activity to be a TestMaxStoreActivity.
            if (mIsFullPackageTypePurchased || packageInfo.isDownloadable()) {
                ((TestMaxStoreActivity) getActivity()).downloadPackage(packageInfo);
            } else {
                ((TestMaxStoreActivity) getActivity()).purchasePackage(packageInfo.getID(), packageInfo.getPrice());
            }
        });
    }

    /**
     * Builds one tile for each listed package that has price info, then picks the first selection.
     * It takes the first downloadable tile if there is one, else the expired package's tile, else
     * the best-value tile.
     */
    private void displayPackages() {
        for (int index = 0; index < mPackagesList.size(); index++) {
            PackageType packageType = mPackagesList.get(index);
            StoreDBUtil.PackageInfo packageInfo = mPackageInfoMap.get(packageType.getID());
            if (packageInfo != null) {
                View packageView = getLayoutInflater().inflate(R.layout.item_package, null);
                CardView pkgBorderEdge = packageView.findViewById(R.id.pkg_outer_edge);
                // Zero width with weight 1 gives every tile an equal share of the row; the 17
                // margins are raw pixels, not dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                params.setMargins(17,0,17,0);
                pkgBorderEdge.setLayoutParams(params);

                AppCompatTextView titleTextView = packageView.findViewById(R.id.package_title);
                // Only the tile at list position 2, which exists only when getData appended a
                // package, keeps the layout's caps setting on its title.
                if (index != 2) {
                    titleTextView.setAllCaps(false);
                }
                titleTextView.setText(packageType.getName());
                if (index != BEST_VALUE_PACKAGE_INDEX) {
                    AppCompatTextView bestValueShapeView = packageView.findViewById(R.id.best_value_shape);
                    bestValueShapeView.setVisibility(View.INVISIBLE);
                }
                // Copied into an effectively final local so the lambda captures this tile's
                // position rather than the changing loop variable.
                int clickedIndex = index;
                packageView.setOnClickListener(v -> onClickPackage(clickedIndex));
                final float scale = getResources().getDisplayMetrics().density;
                // Converts 18 dp to pixels with rounding: at density 2.0 this is 18 * 2.0 + 0.5 =
                // 36.5, cast to 36.
                int pixels = (int) (18 * scale + 0.5f);
                titleTextView.setPadding(0, pixels,0,0);

                AppCompatTextView priceTextView = packageView.findViewById(R.id.package_price);

                String packageDescription;
                // Only the first downloadable package is marked PURCHASED and recorded; a later
                // downloadable one shows its price like any other tile.
                if (packageInfo.isDownloadable() && indexHighestPackagePurchased == -1) {
                    indexHighestPackagePurchased = index;
                    priceTextView.setText("PURCHASED");
                    priceTextView.setTextColor(getResources().getColor(R.color.tab_selected));
                    priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    packageDescription = String.format(Locale.getDefault(), "LSATMax %s has already been purchased.",
                            packageType.getName());
                } else {
                    // The price is truncated to whole dollars, so 49.99 shows as $49.
                    int priceValue = (int) packageInfo.getPrice();
                    priceTextView.setText("$" + priceValue);
                    packageDescription = String.format(Locale.getDefault(), "Price of LSATMax %s is %s dollars.",
                            packageType.getName(), priceValue);
                }

                // Screen readers hear the status or price sentence followed directly by the
                // package description, with no separator between them.
                packageView.setContentDescription(packageDescription + packageType.getDesc());

                packageContainer.addView(packageView);
            }
        }

        // When a tile is owned, every other tile gets an overlay and loses its click handler. The
        // owned tile is then selected by firing its own click listener.
        if (indexHighestPackagePurchased != -1) {
            for (int index = 0; index < packageContainer.getChildCount(); index++) {
                View view = packageContainer.getChildAt(index);
                if (index != indexHighestPackagePurchased) {
                    view.setOnClickListener(null);
                    View packageOverlay = view.findViewById(R.id.packageOverlay);
                    packageOverlay.setVisibility(View.VISIBLE);
                } else {
                    view.callOnClick();
                    continueButtonTextView.setText("Download Content");
                }
            }
        } else {
            // With nothing owned, the expired package's tile is preselected if it is in the list.
            // If it is not in the list, no tile is highlighted and packageSelectedIndex keeps its
            // starting value of 0.
            if (mExpiredPackage != null) {
                for (int index = 0; index < mPackagesList.size(); index++) {
                    if (mPackagesList.get(index).equals(mExpiredPackage)) {
                        onClickPackage(index);
                        break;
                    }
                }
            } else {
                onClickPackage(BEST_VALUE_PACKAGE_INDEX);
            }
        }
    }

    /**
     * Makes the tile at index the selection. It records the index, recolors every card, scrolls
     * the row so the chosen tile is in view, retints the best-value badge, then updates the
     * description image, the button label and the content description.
     */
    private void onClickPackage(int index) {
        packageSelectedIndex = index;
        for (int j = 0; j < packageContainer.getChildCount(); j++) {
            View view = packageContainer.getChildAt(j);
            CardView packageBorderEdgeView = view.findViewById(R.id.pkg_outer_edge);
            if (j != index) {
                packageBorderEdgeView.setCardBackgroundColor(Color.WHITE);
            } else {
                packageBorderEdgeView.setCardBackgroundColor(getResources().getColor(R.color.tab_selected));
                Rect scrollBounds = new Rect();
                scrollView.getDrawingRect(scrollBounds);

                // The tile's right edge in the container's coordinates, compared below with the
                // scroll view's visible window.
                float right = view.getX() + view.getWidth();

                // A tile cut off on the right scrolls the whole row to its end, and one cut off on
                // the left scrolls it to its start; the row is not scrolled to the tile itself.
                if (scrollBounds.right < right) {
                    scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                } else if (scrollBounds.left > view.getX()){
                    scrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                }
            }
        }

        // Uses child 0 of the container. Its badge takes the selection color when the best-value
        // tile is selected and cross_color otherwise.
        AppCompatTextView bestValueShapeView = packageContainer.getChildAt(BEST_VALUE_PACKAGE_INDEX).findViewById(R.id.best_value_shape);
        ColorStateList colorStateList = getContext().getResources().getColorStateList(
                packageSelectedIndex == BEST_VALUE_PACKAGE_INDEX ? R.color.tab_selected : R.color.cross_color
        );
        bestValueShapeView.setBackgroundTintList(colorStateList);

        PackageType packageType = mPackagesList.get(packageSelectedIndex);
        // Every type that getData can put in mPackagesList has a case; FULL is never listed, so it
        // never reaches this switch.
        switch (packageType) {
            case PREM_180:
                packageDescriptionImage.setImageResource(R.drawable.prem_180);
                break;
            case PRO:
                packageDescriptionImage.setImageResource(R.drawable.pro);
                break;
            case PREM_60:
                packageDescriptionImage.setImageResource(R.drawable.prem_60);
                break;
            case LSAT_LIFETIME:
                packageDescriptionImage.setImageResource(R.drawable.lifetime_pkg);
                break;
        }

        String buttonText;
        String buttonContentDescription;
        // Renewal takes precedence. With no expired package the comparison is against null and
        // fails. Otherwise the label depends on whether any tile was found owned, not on whether
        // this tile is the owned one.
        if (packageType == mExpiredPackage) {
            buttonContentDescription = "Renew Access. Tap here to renew your access to the " + mExpiredPackage.getName() + " package.";
            // The day count comes from getDaysAccess, which is empty for every package except the
            // two premium ones.
            buttonText = String.format(Locale.getDefault(), getString(R.string.renew_access_button_title), mExpiredPackage.getDaysAccess());

        } else if (indexHighestPackagePurchased == -1) {
            buttonContentDescription = "Continue. Tap here to purchase the " + packageType.getDesc() + " package.";
            buttonText = "Continue";
        } else {
            buttonContentDescription = "Download content. Tap here to download the " + packageType.getDesc() + " package.";
            buttonText = "Download Content";
        }

        continueButtonTextView.setText(buttonText);
        continueButton.setContentDescription(buttonContentDescription);
    }

    /**
     * Store packages with the numeric IDs used to look them up in the price, purchase and
     * expired-package records, plus display text for each.
     */
    private enum PackageType {
        PREM_180(12),
        PREM_60(11),
        PRO(20),
        FULL(1),
        LSAT_LIFETIME(6);

        /**
         * Boxed ID; getID unboxes it.
         */
        Integer mID;

        PackageType(Integer id) {
            this.mID = id;
        }

        public int getID() {
            return this.mID;
        }

        /**
         * FULL has no display name and gets an empty string.
         */
        public String getName() {
            String packageName = "";
            switch (this) {
                case PREM_180:
                    packageName = "LSATMax 180";
                    break;
                case PREM_60:
                    packageName = "LSATMax 60";
                    break;
                case PRO:
                    packageName = "Pro";
                    break;
                case LSAT_LIFETIME:
                    packageName = "LSATMax Lifetime";
                    break;
            }
            return packageName;
        }

        /**
         * Returns the access length as text for the two premium packages and an empty string for
         * the others.
         */
        public String getDaysAccess() {
            String packageName = "";
            switch (this) {
                case PREM_180:
                    packageName = "180";
                    break;
                case PREM_60:
                    packageName = "60";
                    break;
            }
            return packageName;
        }

        /**
         * Text appended to tile content descriptions; FULL gets an empty string.
         */
        public String getDesc() {
            String packageDesc = "";
            switch (this) {
                case PREM_180:
                    packageDesc = String.format("LSATMax 180 gives you 180 days access to %s", PKG_DESC_PREM);
                    break;
                case PREM_60:
                    packageDesc = String.format("LSATMax 60 gives you 60 days access to %s", PKG_DESC_PREM);
                    break;
                case PRO:
                    packageDesc = "LSATMax pro is the full comprehensive prep course that includes over six thousand two hundred questions. " +
                            "Over 80 hours of lectures as well as twenty carefully chosen prep tests to practice from.";
                    break;
                case LSAT_LIFETIME:
                    packageDesc = "LSATMax lifetime is the full comprehensive prep course that includes over seven thousand questions. " +
                            "Over 40 hours of video lessons as well as ninety carefully chosen prep tests to practice from and much more.";
                    break;
            }
            return packageDesc;
        }

        /**
         * Linear search over all constants; returns null when no constant has the ID, so callers
         * must allow for null.
         */
        public static PackageType getPackageTypeByID(int id) {
            for (PackageType packageType : PackageType.values()) {
                if (packageType.getID() == id) {
                    return packageType;
                }
            }
            return null;
        }
    }
}
