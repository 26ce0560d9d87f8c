/*
 * A compound row view that inflates view_analytics_menu into itself and offers chained setters for
 * a percentage label and progress bar, an icon, a name and an enabled or disabled look. Every
 * constructor runs init, so the child views are bound before any setter is used, and each setter
 * returns this so one row can be configured in a single expression.
 */
package com.daldevel.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.R;

public class AnalyticsMenuView extends FrameLayout {
    private AppCompatTextView percent;
    private ProgressBar progress;
    private ImageView image, arrow;
    private AppCompatTextView name;

    public AnalyticsMenuView(@NonNull Context context) {
        super(context);

        init();
    }

    public AnalyticsMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public AnalyticsMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init(){
        // Inflating with a null root and then adding the result makes the layout a child of this
        // FrameLayout; the lookups below search that child, so they must come after addView.
        addView(inflate(getContext(), R.layout.view_analytics_menu, null));

        percent = findViewById(R.id.percent);
        progress = findViewById(R.id.progress);
        image = findViewById(R.id.image);
        arrow = findViewById(R.id.arrow);
        name = findViewById(R.id.name);
    }

    public AnalyticsMenuView setProgress(int value){
        // Values of 0 or below are ignored, leaving label and bar unchanged; 42 shows "42%" and
        // sets the bar to 42.
        if (value > 0) {
            percent.setText(value + "%");
            progress.setProgress(value);
        }

        return this;
    }

    public AnalyticsMenuView setImage(int id){
        image.setImageResource(id);

        return this;
    }

    public AnalyticsMenuView setName(int id){
        // An empty string resource keeps the current name; an id that is not a string resource
        // makes getString throw.
        if (!TextUtils.isEmpty(getContext().getString(id))) {
            name.setText(getContext().getString(id));
        }

        return this;
    }

    public AnalyticsMenuView setColorProgressBar(int color){
        // -1 means keep the current tint; since -1 is also the ARGB int for opaque white, white
        // cannot be applied here.
        if (color != -1) {
            progress.setProgressTintList(ColorStateList.valueOf(color));
        }

        return this;
    }

    public AnalyticsMenuView setEnable(boolean enable){
        // Each state tints both texts and both images with one shared color.
        if (enable){
            percent.setTextColor(Color.parseColor("#535455"));
            name.setTextColor(Color.parseColor("#535455"));

            arrow.setColorFilter(Color.parseColor("#535455"));
            image.setColorFilter(Color.parseColor("#535455"));
        } else {
            percent.setTextColor(Color.parseColor("#d3d3d3"));
            name.setTextColor(Color.parseColor("#d3d3d3"));

            arrow.setColorFilter(Color.parseColor("#d3d3d3"));
            image.setColorFilter(Color.parseColor("#d3d3d3"));
        }

        return this;
    }
}
