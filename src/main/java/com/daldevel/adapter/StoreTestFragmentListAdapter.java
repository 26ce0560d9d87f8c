/*
 * Binds a flat list of PrepTestData rows to a RecyclerView, where each row's view type decides the
 * layout and holder: 0 is a heading and 1 is a test entry. Headings show only their text. Entries
 * show an image, a title, a description and a price button that reads either a dollar price or a
 * download state. Every entry button hands its row to the ClickListener given at construction, so
 * the caller does all purchase or download handling. The list reference is stored as given, so
 * changes made to it appear only after a notify call.
 */
package com.daldevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevel.R;
import com.daldevel.fragment.store_lsat.StoreTestsFragment;
import com.daldevel.util.SharedPreferenceUtility;

import java.util.List;

/**
 * Adapter class to render the store tests items on a recycler view.
 *
 */
public class StoreTestFragmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<StoreTestsFragment.PrepTestData> mData;
    private ClickListener mClickListener;

    public StoreTestFragmentListAdapter(Context context, List<StoreTestsFragment.PrepTestData> data,
                                        ClickListener clickListener) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mData = data;
        mClickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own view type drives both onCreateViewHolder and onBindViewHolder, so it must
        // stay 0 or 1 to match their switches.
        return mData.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: // heading
                return new PrepTestHeadingView(mInflater.inflate(R.layout.store_tests_group_header, parent, false));
            case 1: // element
                return new PrepTestElementView(mInflater.inflate(R.layout.custom_store_listview_item, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StoreTestsFragment.PrepTestData storeTestData = mData.get(position);
        // The holder's type is used here, not the row's, so the cast below always matches the
        // layout that was actually inflated for this holder.
        int itemType = holder.getItemViewType();

        switch (itemType) {
            case 0: // heading
                PrepTestHeadingView headingView = (PrepTestHeadingView) holder;
                String heading = storeTestData.getText();
                headingView.heading.setText(heading);
                break;
            case 1: // element
                PrepTestElementView elementView = (PrepTestElementView) holder;
                String description = storeTestData.getDesc();
                String text = storeTestData.getText();
                int imageId = storeTestData.getImageID();

                elementView.dateView.setText(description);
                elementView.prepTestImageView.setImageResource(imageId);
                elementView.prepTestView.setText(text);

                // Show download option if the current package is purchased or
                // its price is zero. Otherwise, prompt the Purchase option.
                if (storeTestData.getPackageInfo().isPurchased() == false && storeTestData.getPackageInfo().getPrice() != 0) {
                    // Reached only for packages that are unpurchased and not free. A price string
                    // without a dot gets ".00" appended, so "5" becomes "5.00", while "4.99" is
                    // left as it is.
                    String price = String.valueOf(storeTestData.getPackageInfo().getPrice());
                    price += price.contains(".") ? "" : ".00";

                    elementView.priceView.setText(String.format("$%s", price));
                    elementView.priceView.setContentDescription(
                            String.format("Purchase. Tap here to purchase %s for %s dollars.", text, price)
                    );
                } else {
                    // Free or purchased packages show a download state looked up in shared
                    // preferences by the package ID as a string, so the label reads "downloaded"
                    // only once that ID has been recorded.
                    int packageId = storeTestData.getPackageInfo().getID();
                    boolean downloadedAlready =
                            SharedPreferenceUtility.getPackageIdDownloaded(mContext, Integer.toString(packageId));

                    elementView.priceView.setText(downloadedAlready ? "downloaded" : "Download");
                    elementView.priceView.setContentDescription("Download. Tap here to download " + text + " .");
                }

                // Both branches attach the same callback and pass only the row, so buying and
                // downloading are not told apart here.
                elementView.priceView.setOnClickListener(view -> {
                    mClickListener.onPurchaseButtonClicked(storeTestData);
                });

                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Holder for test entries; it finds its four views once, so rebinding a reused holder does not
     * search the view tree again.
     */
    static class PrepTestElementView extends RecyclerView.ViewHolder {
        ImageView prepTestImageView;
        AppCompatTextView prepTestView;
        AppCompatTextView dateView;
        AppCompatTextView priceView;


        public PrepTestElementView(View itemView) {
            super(itemView);

            prepTestImageView = itemView.findViewById(R.id.image);
            prepTestView = itemView.findViewById(R.id.text);
            dateView = itemView.findViewById(R.id.text_desc);
            priceView = itemView.findViewById(R.id.priceView);

        }
    }

    static class PrepTestHeadingView extends RecyclerView.ViewHolder {
        AppCompatTextView heading;

        public PrepTestHeadingView(View itemView) {
            super(itemView);
            heading = itemView.findViewById(R.id.store_tests_header);
        }
    }

    /**
     * Receives the tapped row from any entry's price button, whether it showed a price or a
     * download label.
     */
    public interface ClickListener {
        void onPurchaseButtonClicked(StoreTestsFragment.PrepTestData prepTestData);
    }

}
