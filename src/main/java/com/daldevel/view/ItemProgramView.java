/*
 * Shows one program package as a row with its asset image, title, subtitle and a selection
 * indicator, and forwards taps to a listener. A caller sets an OnItemClickListener and calls
 * setPackageInfo for each item. A tap on the whole row reports onClick and a tap on the info area
 * reports onClickInfo, both with the package bound at tap time.
 */
package com.daldevel.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.daldevel.R;
import com.daldevel.model.PackageInfoDetails;

public class ItemProgramView extends FrameLayout {

    private ImageView icon;
    private AppCompatTextView title;
    private AppCompatTextView message;
    private View information;
    private OnItemClickListener listener;
    private PackageInfoDetails packageInfo;
    private View indicator;
    private View main;

    public ItemProgramView(Context context) {
        super(context);
        init();
    }

    public ItemProgramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemProgramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated without a parent and added as the only child; the lookups below depend on it
        // being added first.
        addView(inflate(getContext(), R.layout.item_program_view, null));
        icon = findViewById(R.id.icon);
        title = findViewById(R.id.title);
        message = findViewById(R.id.message);
        information = findViewById(R.id.information);
        indicator = findViewById(R.id.indicator);
        main = findViewById(R.id.main);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each call replaces the content and both click handlers, so reusing the row for another
     * package leaves no earlier binding behind.
     */
    public void setPackageInfo(PackageInfoDetails packageInfo, boolean select) {
        this.packageInfo = packageInfo;

        Glide.with(getContext()).load(Uri.parse("file:///android_asset/package_info/" + this.packageInfo.getImage())).
                into(icon);
        // The title and the info description both come from getaT, while getSubT drives the
        // message text and its spoken description.
        this.title.setText(this.packageInfo.getaT());

        this.message.setText(this.packageInfo.getSubT());
        indicator.setBackgroundColor(Color.parseColor(select ? "#458ac6"
                : "#a9a9a9"));

        information.setContentDescription("Info. Tap here to know more about "+
                this.packageInfo.getaT()+" course.");
        message.setContentDescription(this.packageInfo.getSubT()+" .Tap here to select this program.");

        // Taps on main and on information go to separate callbacks; with no listener set, both are
        // ignored.
        main.setOnClickListener(v -> {
            if (listener != null)
                listener.onClick(this.packageInfo);
        });
        information.setOnClickListener(v -> {
            if (listener != null)
                listener.onClickInfo(this.packageInfo);
        });
    }

    public interface OnItemClickListener {
        void onClick(PackageInfoDetails packageInfo);

        void onClickInfo(PackageInfoDetails packageInfo);
    }
}
