/*
 * Lists the course packages the user has purchased and lets each one be downloaded. onCreate reads
 * the stored purchase IDs and keeps only those entries of a fixed ID-to-title table whose ID is
 * among them. It then hands the resulting array to a list adapter. The adapter puts a header in
 * row 0, picking a different header layout when nothing matched, and then adds one row per package
 * whose button starts the download of that package ID. The Intercom launcher is shown only when
 * the list is empty and is hidden whenever the activity stops.
 */
package com.daldevel.fragment.store_lsat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.daldevel.R;
import com.daldevel.util.database.PurchasesDBUtil;
import com.daldevel.view.CustomDownloadView;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

public class LSATCourseDownloadActivity extends AppCompatActivity {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lsatcourse_downloader);

        getWindow().setStatusBarColor(getColor(R.color.app_theme_color));

        findViewById(R.id.back).setOnClickListener(view -> {
            finish();
        });

        LSATItemToDownload[] itemsToDownload = getDownloadablePackages();

        listView = findViewById(R.id.content_list);
        listView.setAdapter(new ContentDownloadListAdapter(itemsToDownload));

        // The launcher is switched on only when nothing is downloadable. onStop switches it off in
        // every case, so it does not stay visible once this screen stops.
        if(itemsToDownload.length == 0){
            Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
    }

    /**
     * Pairs a package ID, which is passed to the download call, with the title shown in its row.
     */
    class LSATItemToDownload {
        final int packageID;
        final String title;

        LSATItemToDownload(int packageID, String title){
            this.packageID = packageID;
            this.title = title;
        }
    }

    /**
     * The result follows the order of the table in getDownloadableItemsToShow, not the purchase
     * order. For example, purchases [13, 1] give a row for 1 and then one for 13, because 1 comes
     * first in the table.
     */
    private LSATItemToDownload[] getDownloadablePackages(){
        //Step 1: Get our purchases
        Integer[] purchasedPackages = PurchasesDBUtil.getPurchasedPackages(this).toArray(new Integer[0]);
        // Arrays.asList gives a fixed-size list backed by the array, which still permits the
        // in-place sort. contains scans the whole list, so the sort does not change which items
        // match.
        List<Integer> purchases = Arrays.asList(purchasedPackages);
        Collections.sort(purchases);

        //Step 2: Get our IDs
        Pair<Integer, String>[] downloadablesToShow = getDownloadableItemsToShow();
        //Step 3: Render our items
        List<LSATItemToDownload> downloadItems = new ArrayList<>();
        for(Pair<Integer, String> item : downloadablesToShow){
            // Integer equals compares boxed IDs by value. Table IDs are distinct, but titles
            // repeat, so a user who owns both 6 and 17 sees two rows with the same title.
            if(purchases.contains(item.component1())){
                downloadItems.add(new LSATItemToDownload(item.component1(), item.component2()));
            }
        }

        return downloadItems.toArray(new LSATItemToDownload[0]);
    }

    /**
     * This fixed table sets the display order, and purchased IDs that are not in it are never
     * listed. Java disallows generic array creation, so a raw Pair array is assigned through an
     * unchecked conversion.
     */
    private Pair<Integer, String>[] getDownloadableItemsToShow(){
        Pair<Integer, String>[] itemsToReturn = new Pair[]{
                new Pair<Integer, String>(1,"LSATMax Premium"),
                new Pair<Integer, String>(6,"LSATMax Lifetime"),
                new Pair<Integer, String>(17,"LSATMax Lifetime"),
                new Pair<Integer, String>(68,"Lifetime Upgrade"),
                new Pair<Integer, String>(13,"LSATMax 365"),
                new Pair<Integer, String>(1971,"LSATMax 365"),
                new Pair<Integer, String>(16,"LSATMax 170+"),
                new Pair<Integer, String>(26,"LSATMax Live + Tutoring Quarterly"),
                new Pair<Integer, String>(25,"LSATMax Live + Tutoring Monthly"),
                new Pair<Integer, String>(24,"LSATMax On-Demand Quarterly"),
                new Pair<Integer, String>(23,"LSATMax On-Demand Monthly"),
                new Pair<Integer, String>(22,"LSATMax Self-Study Quarterly"),
                new Pair<Integer, String>(21,"LSATMax Self-Study Monthly"),
                new Pair<Integer, String>(12,"LSATMax 180"),
                new Pair<Integer, String>(1967,"LSATMax 180"),
                new Pair<Integer, String>(15,"LSATMax 90"),
                new Pair<Integer, String>(11,"LSATMax 60"),
                new Pair<Integer, String>(14,"LSATMax 30"),
                new Pair<Integer, String>(66,"LSATMax 11 Month Upgrade"),
                new Pair<Integer, String>(65,"LSATMax 10 Month Upgrade"),
                new Pair<Integer, String>(64,"LSATMax 9 Month Upgrade"),
                new Pair<Integer, String>(63,"LSATMax 8 Month Upgrade"),
                new Pair<Integer, String>(62,"LSATMax 7 Month Upgrade"),
                new Pair<Integer, String>(67,"LSATMax 6 Month Upgrade"),
                new Pair<Integer, String>(61,"LSATMax 5 Month Upgrade"),
                new Pair<Integer, String>(60,"LSATMax 4 Month Upgrade"),
                new Pair<Integer, String>(1975,"12-Month Course Access"),
                new Pair<Integer, String>(1974,"9-Month Course Access"),
                new Pair<Integer, String>(1973,"6-Month Course Access"),
                new Pair<Integer, String>(1972,"3-Month Course Access")
        };

        return itemsToReturn;
    }



    private class ContentDownloadListAdapter extends BaseAdapter{

        private LSATItemToDownload[] downloadableItems;

        public ContentDownloadListAdapter(LSATItemToDownload[] itemsToDownload){
            super();
            downloadableItems = itemsToDownload;
        }

        @Override
        public int getCount() {
            // The extra row is the header, so an empty array still yields one row holding the
            // no-content header.
            return downloadableItems.length + 1;
        }

        @Override
        public Object getItem(int position) {
            // getView indexes downloadableItems directly instead of going through getItem or
            // getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View downloadLayout;

            // convertView is not reused, so every call inflates a fresh row.
            if(position == 0){
                if(downloadableItems.length > 0){
                    downloadLayout = LayoutInflater.from(LSATCourseDownloadActivity.this).inflate(R.layout.lsat_store_downloader_header, null);
                } else {
                    downloadLayout = LayoutInflater.from(LSATCourseDownloadActivity.this).inflate(R.layout.lsat_store_downloader_header_nocontent, null);
                }
            } else {
                downloadLayout = LayoutInflater.from(LSATCourseDownloadActivity.this).inflate(R.layout.lsat_store_download_item, null);
                // Positions are shifted by one for the header, so position 1 shows
                // downloadableItems[0].
                LSATItemToDownload item = downloadableItems[position - 1];
                LSATDownloadItemView downItemView = new LSATDownloadItemView(downloadLayout, item);
                downItemView.downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this row's item, so each button downloads its own
                        // package ID.
                        CustomDownloadView.downloadPackage(LSATCourseDownloadActivity.this, item.packageID, 0.0, true);
                    }
                });
                downloadLayout.setTag(downItemView);
            }

            return downloadLayout;
        }

        /**
         * Finds the title and button in one row, applies the fonts and fills in the title. The
         * adapter then attaches the click handler to downloadButton.
         */
        private class LSATDownloadItemView {
            private TextView titleTextView;
            public Button downloadButton;

            public LSATDownloadItemView(View v, LSATItemToDownload item){

                titleTextView = (TextView) v.findViewById(R.id.product_title);
                titleTextView.setTypeface(ResourcesCompat.getFont(LSATCourseDownloadActivity.this, R.font.museo_sans_300));
                titleTextView.setText(item.title);
                downloadButton = (Button) v.findViewById(R.id.download_button);
                downloadButton.setTypeface(ResourcesCompat.getFont(LSATCourseDownloadActivity.this, R.font.museo_sans_500));
            }
        }
    }
}
