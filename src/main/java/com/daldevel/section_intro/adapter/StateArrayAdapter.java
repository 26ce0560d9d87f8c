/*
 * Feeds a drop-down of state names to an auto-complete field, drawing each row as the name plus an
 * optional image loaded from the app's assets through a name-to-file map. Typing runs the
 * case-insensitive prefix filter, which snapshots the full list on its first pass, builds a
 * matching subset on a worker thread and then swaps the adapter's shown list in publishResults.
 * getCount, getItem and getView all read whatever list the last filter published.
 */
package com.daldevel.section_intro.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.daldevel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StateArrayAdapter extends ArrayAdapter<String>
{
    /**
     * The list currently shown; it starts as the caller's list and is replaced by each filter
     * result, so it is not final.
     */
    private ArrayList<String> mTitleList;
    /**
     * Maps a displayed name to an image file name under assets/states; names without an entry get
     * no image.
     */
    private final HashMap<String, String> mImageURLMap;
    private final ListFilter listFilter = new ListFilter();
    /**
     * Unfiltered snapshot, copied lazily on the first filter pass so later filtering searches the
     * full original list rather than a previous result.
     */
    private List<String> mDataListAllItems;

    public StateArrayAdapter(Context context, ArrayList<String> titleList, HashMap<String, String> imageURLMap) {
        super(context, R.layout.state_drop_down_item, titleList);
        mTitleList = titleList;
        mImageURLMap = imageURLMap;
    }

    /**
     * Overridden so the count follows the filtered list instead of the array held by the
     * superclass.
     */
    @Override
    public int getCount() {
        return mTitleList.size();
    }

    @Override
    public String getItem(int position) {
        return mTitleList.get(position);
    }

    @NonNull
    public Filter getFilter() {
        return listFilter;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        //Only inflate the drop-down list item when there is no view to reuse
        if (convertView == null)
        {
            //Simply inflate the layout of the receptacle adapter item.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.state_drop_down_item, parent, false);
        }

        AppCompatTextView textView = convertView.findViewById(R.id.autoCompleteItem);
        String item = getItem(position);
        textView.setText(item);

        ImageView stateImageView = convertView.findViewById(R.id.stateImage);
        if(stateImageView != null)
        {
            String imageURL = mImageURLMap.get(item);
            if(imageURL != null) {
                Glide.with(getContext()).load(Uri.parse("file:///android_asset/states/"+imageURL)).into(stateImageView);
            }
        }
        return convertView;
    }

    /**
     * Custom Filter designed to ignore case and look
     * for strings that START with the supplied value.
     */
    private class ListFilter extends Filter
    {
        private final Object lock = new Object();

        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (mDataListAllItems == null)
            {
                synchronized (lock) {
                    mDataListAllItems = new ArrayList<>(mTitleList);
                }
            }

            if (prefix == null || prefix.length() == 0)
            {
                synchronized (lock)
                {
                    results.values = mDataListAllItems;
                    results.count = mDataListAllItems.size();
                }
            }
            else
            {
                // Both the prefix and each item are lower-cased, so typing ne matches New York and
                // Nebraska but not Maine.
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<String> valueList = new ArrayList<>();
                for (String value : mDataListAllItems) {
                    String valueText = value.toLowerCase();
                    if (valueText.startsWith(prefixString)) {
                        valueList.add(value);
                    }
                }

                results.values = valueList;
                results.count = valueList.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            if (results.values != null) {
                mTitleList = (ArrayList<String>) results.values;
            } else {
                mTitleList = null;
            }
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}
