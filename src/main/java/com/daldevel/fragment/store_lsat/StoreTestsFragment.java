/*
 * Shows the store list of prep-test products. Price info is loaded for a fixed set of package IDs,
 * turned into a flat list of header rows and product rows, and handed to a RecyclerView adapter.
 * Bundles come first, then individual tests, and a product appears only when its ID is in the
 * returned map. Tapping a product downloads it through the host TestMaxStoreActivity when it is
 * downloadable; otherwise it starts a purchase with the product's ID and price.
 */
package com.daldevel.fragment.store_lsat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevel.R;
import com.daldevel.TestMaxStoreActivity;
import com.daldevel.adapter.StoreTestFragmentListAdapter;
import com.daldevel.util.Constants;
import com.daldevel.util.database.StoreDBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreTestsFragment extends Fragment {

    Context context;
    RecyclerView testsListView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_tests, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        testsListView = view.findViewById(R.id.tests_expandablelist_view);

        // Used for the price query and for the resource lookups while the rows are built.
        context = getActivity();

        getData();
    }

    private void getData() {
        // Holds every individual test ID and the five bundle IDs used below. An ID left out here
        // is never in the map, so it is never listed.
        String packageIDsString = "5000, 6000, 7000, 7500, 8000, 9000, 10000, 11000, 12000, 13000, " +
                "14000, 15000, 16000, 17000, 18000, 19000, 20000, 21000, 22000, 23000, 24000, 25000, " +
                "26000, 27000, 28000, 29000, 30000, 31000, 32000, 33000, 34000, 35000, 36000, 37000, " +
                "38000, 39000, 40000, 41000, 42000, 43000, 44000, 45000, 46000, 47000, 48000, 49000, " +
                "50000, 51000, 52000, 53000, 54000, 55000, 56000, 57000, 58000, 59000, 60000, 61000, " +
                "62000, 63000, 64000, 65000, 66000, 67000, 68000, 69000, 70000, 71000, 72000, 73000, " +
                "74000, 75000, 76000, 77000, 78000, 79000, 80000, 81000, 82000, 83000, 84000, 85000, " +
                "86000, 87000, 88000, 89000, 90000, 91000, 92000, 93000, " +
                " 77100, 77101, 77102, 77103, 77104";
        // Keys in the returned map are package IDs, and the map decides which product rows exist.
        HashMap<Integer, StoreDBUtil.PackageInfo> packagesInfoMap = StoreDBUtil.getPriceByIds(context, packageIDsString);
        // Calls the overload that turns the map into display rows.
        List<PrepTestData> children = getData(packagesInfoMap);

        StoreTestFragmentListAdapter listAdapter =
                new StoreTestFragmentListAdapter(context, children, childObject -> {
                    if (childObject.getPackageInfo().isDownloadable()) {
                        ((TestMaxStoreActivity) getActivity()).downloadPackage(childObject.getPackageInfo());
                    } else {
                        ((TestMaxStoreActivity) getActivity()).purchasePackage(
                                childObject.getPackageInfo().getID(),
                                childObject.getPackageInfo().getPrice());
                    }
                });

        // A vertical linear layout shows headers and products as one scrolling list.
        testsListView.setLayoutManager(new LinearLayoutManager(context));
        testsListView.setAdapter(listAdapter);
    }

    /**
     * Builds the rows in display order. Header rows have view type 0 and only text set; product
     * rows have view type 1 with text, description, image and package info. Both headers are
     * always added, even when none of their section's products is in the map.
     */
    private List<PrepTestData> getData(HashMap<Integer, StoreDBUtil.PackageInfo> packagesInfoMap) {
        List<PrepTestData> data = new ArrayList<>();

        PrepTestData mHeader = new PrepTestData();
        mHeader.setText("Prep Test Bundles");
        mHeader.setViewType(0);
        data.add(mHeader);

        // The four bundle arrays are read at the same position, so they must keep the same length
        // and order. For example, position 2 pairs the third ID with its bundle string, its image
        // and the "Save $45" label.
        int[] dataIDs = {77100, 77101, 77102, 77103, 77104};
        int[] dataDescIDs = {R.string.prep_tests_bundle_10, R.string.prep_tests_bundle_17, R.string.prep_tests_bundle_27, R.string.prep_tests_bundle_37, R.string.prep_tests_bundle_90};
        int[] dataImgIDs = {R.drawable.prep_test_bundle_10, R.drawable.prep_test_bundle_17, R.drawable.prep_test_bundle_27, R.drawable.prep_test_bundle_37, R.drawable.prep_test_bundle_90};
        String[] prices = {"Save $10", "Save $20", "Save $45", "Save $70", "Save $420"};

        for (int i = 0; i < dataIDs.length; i++) {
            int id = dataIDs[i];
            int descID = dataDescIDs[i];

            // Bundles missing from the map are skipped, so the set shown follows the query result.
            if (packagesInfoMap.containsKey(id)) {
                PrepTestData child = new PrepTestData();
                // For bundles, the description slot holds the savings label and the text slot
                // holds the bundle name; individual tests below use the two slots the other way
                // round.
                child.setDesc(prices[i]);
                child.setText(context.getResources().getString(descID));
                child.setViewType(1);
                child.setImageID(dataImgIDs[i]);
                child.setPackageInfo(packagesInfoMap.get(id));

                data.add(child);
            }
        }

        PrepTestData pLHeader = new PrepTestData();
        pLHeader.setText("Individual Prep Tests");
        pLHeader.setViewType(0);
        data.add(pLHeader);

        // Paired by position with dataPLDescIDs, and both hold 90 entries. Reordering or extending
        // one array without the other mislabels tests or runs past the end of the shorter array.
        int[] trueLsats = {93000, 92000, 91000, 90000, 89000, 88000, 87000, 86000, 85000, 84000,
                83000, 82000, 81000, 80000, 79000, 78000, 77000, 76000, 75000, 74000, 73000, 72000,
                71000, 70000, 69000, 68000, 67000, 66000, 65000, 64000, 63000, 62000, 61000, 60000,
                59000, 58000, 57000, 56000, 55000, 54000, 53000, 52000, 51000, 50000, 49000, 48000,
                47000, 46000, 45000, 44000, 43000, 42000, 41000, 40000, 39000, 38000, 37000, 36000,
                35000, 34000, 33000, 32000, 31000, 30000, 29000, 28000, 27000, 26000, 25000, 24000,
                23000, 22000, 20000, 19000, 18000, 17000, 16000, 15000, 14000, 13000, 12000, 11000,
                10000, 21000, 9000, 8000, 7500, 7000, 6000, 5000};

        int[] dataPLDescIDs = {R.string.diag_exam_2020_may, R.string.diag_exam_2019_nov, R.string.diag_exam_2019_sep, R.string.diag_exam_2019_jun, R.string.diag_exam_2018_nov, R.string.diag_exam_2018_sep,
                R.string.diag_exam_2018_jun, R.string.diag_exam_2017_dec, R.string.diag_exam_2017_sep, R.string.diag_exam_2017_jun, R.string.diag_exam_2016_dec, R.string.diag_exam_2016_sep,
                R.string.diag_exam_2016_jun, R.string.diag_exam_2015_dec, R.string.diag_exam_2015_oct, R.string.diag_exam_2015_jun, R.string.diag_exam_2014_dec, R.string.diag_exam_2014_sep,
                R.string.diag_exam_2014_jun, R.string.diag_exam_2013_dec, R.string.diag_exam_2013_oct, R.string.diag_exam_2013_jun, R.string.diag_exam_2012_dec, R.string.diag_exam_2012_oct,
                R.string.diag_exam_2012_jun, R.string.diag_exam_2011_dec, R.string.diag_exam_2011_oct, R.string.diag_exam_2011_jun, R.string.diag_exam_2010_dec, R.string.diag_exam_2010_oct,
                R.string.diag_exam_2010_jun, R.string.diag_exam_2009_dec, R.string.diag_exam_2009_sep, R.string.diag_exam_2009_jun, R.string.diag_exam_2008_dec, R.string.diag_exam_2008_oct,
                R.string.diag_exam_2008_jun, R.string.diag_exam_2007_dec, R.string.diag_exam_2007_sep, R.string.diag_exam_2006_dec, R.string.diag_exam_2006_sep, R.string.diag_exam_2006_jun,
                R.string.diag_exam_2005_dec, R.string.diag_exam_2005_oct, R.string.diag_exam_2005_jun, R.string.diag_exam_2004_dec, R.string.diag_exam_2004_oct, R.string.diag_exam_2004_jun,
                R.string.diag_exam_2003_dec, R.string.diag_exam_2003_oct, R.string.diag_exam_2003_jun, R.string.diag_exam_2002_dec, R.string.diag_exam_2002_oct, R.string.diag_exam_2002_jun,
                R.string.diag_exam_2001_dec, R.string.diag_exam_2001_oct, R.string.diag_exam_2001_jun, R.string.diag_exam_2000_dec, R.string.diag_exam_2000_oct, R.string.diag_exam_2000_jun,
                R.string.diag_exam_1999_dec, R.string.diag_exam_1999_oct, R.string.diag_exam_1999_jun, R.string.diag_exam_1998_dec, R.string.diag_exam_1998_sep, R.string.diag_exam_1998_jun,
                R.string.diag_exam_1997_dec, R.string.diag_exam_1997_oct, R.string.diag_exam_1997_jun, R.string.diag_exam_1996_dec, R.string.diag_exam_1996_oct, R.string.diag_exam_1996_jun,
                R.string.diag_exam_1995_dec, R.string.diag_exam_1995_sep, R.string.diag_exam_1995_jun, R.string.diag_exam_1995_feb, R.string.diag_exam_1994_dec, R.string.diag_exam_1994_oct,
                R.string.diag_exam_1994_jun, R.string.diag_exam_1994_feb, R.string.diag_exam_1993_oct, R.string.diag_exam_1993_jun, R.string.diag_exam_1993_feb, R.string.diag_exam_1992_dec,
                R.string.diag_exam_1992_oct, R.string.diag_exam_1992_jun, R.string.diag_exam_1992_feb, R.string.diag_exam_1991_dec, R.string.diag_exam_1991_oct, R.string.diag_exam_1991_jun};

        // Walks the IDs in array order, so the rows appear in this order and skipped IDs leave no
        // gap.
        for (int i = 0; i < trueLsats.length; i++) {
            int id = trueLsats[i];
            int descID = dataPLDescIDs[i];

            if (packagesInfoMap.containsKey(id)) {
                PrepTestData child = new PrepTestData();
                child.setDesc(context.getResources().getString(descID));
                // The number counts down from the array length: position 0 becomes Prep Test 90
                // and the last position becomes Prep Test 1, whether or not earlier entries were
                // skipped.
                child.setText("Prep Test " + (trueLsats.length - i));
                child.setViewType(1);
                // The image is looked up from the description text with " LSAT" appended.
                child.setImageID(Constants.getImage(context.getResources().getString(descID) + " LSAT", context));
                child.setPackageInfo(packagesInfoMap.get(id));

                data.add(child);
            }
        }

        return data;
    }

    /**
     * Row model handed to the adapter; fields that are not set for a header row stay null or 0.
     */
    public static class PrepTestData {
        private String mText;
        private String mDesc;
        private int mImageID;
        private int mViewType;
        private StoreDBUtil.PackageInfo mPackageInfo;

        public void setDesc(String desc) {
            mDesc = desc;
        }
        public void setText(String text) {
            mText = text;
        }
        public void setImageID(int imImageID) {
            mImageID = imImageID;
        }
        public void setViewType(int viewType) {
            mViewType = viewType;
        }
        public void setPackageInfo(StoreDBUtil.PackageInfo packageInfo) {
            mPackageInfo = packageInfo;
        }

        public String getDesc() {
            return mDesc;
        }
        public String getText() {
            return mText;
        }
        public StoreDBUtil.PackageInfo getPackageInfo() {
            return mPackageInfo;
        }
        public int getImageID() {
            return mImageID;
        }
        public int getViewType() {
            return mViewType;
        }
    }
}
