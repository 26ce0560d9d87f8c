/*
 * Builds the rows of a flash-card list from two parallel arrays: the text comes from link and the
 * image resource from imageId, both at the row's position. The row at selectedPos gets a grey
 * background.
 */
package com.daldevel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.R;

public class FlashCardListAdapter extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] link;
    /**
     * Must have at least as many entries as link, because each position is read from both arrays.
     */
    private final Integer[] imageId;
    private final int selectedPos;


    public FlashCardListAdapter(Activity context, String[] link, Integer[] imageId, int selectedPos) {
        super(context, R.layout.activity_flash_list, link);
        this.context = context;
        this.link = link;
        this.imageId = imageId;
        this.selectedPos = selectedPos;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and convertView is never reused. Because of this,
        // the grey background set on the selected row cannot carry over to another position.
        View rowView = inflater.inflate(R.layout.activity_flash_list, null, true);

        if (selectedPos == position) {
            int color = rowView.getResources().getColor(R.color.app_theme_color_grey);
            rowView.setBackgroundColor(color);
        }
        AppCompatTextView txtTitle = (AppCompatTextView) rowView.findViewById(R.id.txt);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.img);

        txtTitle.setText(link[position]);

        imageView.setImageResource(imageId[position]);

        return rowView;
    }
}
