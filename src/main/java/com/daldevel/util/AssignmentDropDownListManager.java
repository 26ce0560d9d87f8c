/*
 * Builds one row of the assignment drop-down list: it inflates the row layout, sets its text, and
 * picks an icon and left-bar color from the row's position.
 */
package com.daldevel.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.R;

public class AssignmentDropDownListManager
{
    public static View getView(Context context, int position, String text)
    {
        // With a null parent the root's layout attributes are not turned into layout params, and
        // every call makes a fresh view with no reuse of a recycled row.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_assignment_dropdown_listview_item, null);
        final AppCompatTextView dropDownItemText = view.findViewById(R.id.dd_text);
        final View leftBar = view.findViewById(R.id.dd_left_bar);
        final ImageView imageView = view.findViewById(R.id.dd_image);
        dropDownItemText.setText(text);
        // Positions 0 to 5 each set one icon and one section color; any other position keeps
        // whatever image and background the layout defines.
        switch (position)
        {
            case 0:
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.menu1));
                leftBar.setBackgroundColor(context.getResources().getColor(R.color.sec_full_color));
                break;
            case 1:
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.menu2));
                leftBar.setBackgroundColor(context.getResources().getColor(R.color.sec_lectures_color));
                break;
            case 2:
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.menu3));
                leftBar.setBackgroundColor(context.getResources().getColor(R.color.sec_fc_color));
                break;
            case 3:
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.menu4));
                leftBar.setBackgroundColor(context.getResources().getColor(R.color.sec_mc_color));
                break;
            case 4:
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.menu5));
                leftBar.setBackgroundColor(context.getResources().getColor(R.color.sec_essay_color));
                break;
            case 5:
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.menu6));
                leftBar.setBackgroundColor(context.getResources().getColor(R.color.sec_test_color));
                break;
        }
        return view;
    }
}
