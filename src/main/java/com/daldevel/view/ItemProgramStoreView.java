/*
 * Binds one store package to a row built from an inflated layout. The row shows the package's
 * asset image, name and subtitle, a selection indicator, and one action button that reads either
 * download or the price. A caller sets an OnItemClickListener and calls setPackageInfo for each
 * item shown. The listener may be set before or after binding, because the click handlers read it
 * only when tapped. Taps on the info area and the action button are forwarded with the package
 * bound at that moment.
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
import com.daldevel.model.PackageStoreInfoDetails;

public class ItemProgramStoreView extends FrameLayout {

    private ImageView icon;
    private AppCompatTextView title;
    private AppCompatTextView message;
    private View information;
    private OnItemClickListener listener;
    private PackageStoreInfoDetails packageInfo;
    private View indicator;
    private View main;
    /**
     * Kept so the action-button click can report which mode the row was bound in, download or
     * purchase.
     */
    private boolean isDownload;
    private AppCompatTextView buyOrDownload;

    public ItemProgramStoreView(Context context) {
        super(context);
        init();
    }

    public ItemProgramStoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemProgramStoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated without a parent and added as the only child, so every
        // findViewById below must run after this call to find anything.
        addView(inflate(getContext(), R.layout.item_program_store_view, null));
        icon = findViewById(R.id.icon);
        title = findViewById(R.id.title);
        message = findViewById(R.id.message);
        buyOrDownload = findViewById(R.id.buy_or_download);
        information = findViewById(R.id.information);
        indicator = findViewById(R.id.indicator);
        main = findViewById(R.id.main);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every call rebinds all content and replaces both click handlers, so a reused row takes on
     * the new package completely.
     */
    public void setPackageInfo(PackageStoreInfoDetails packageInfo, boolean select, boolean isDownload) {
        this.packageInfo = packageInfo;
        this.isDownload = isDownload;

        // The image name is appended to a fixed asset folder path, so getImage must return a path
        // relative to that folder.
        Glide.with(getContext()).load(Uri.parse("file:///android_asset/package_info/" + this.packageInfo.getImage())).
                into(icon);
        this.title.setText(this.packageInfo.getName());

        this.message.setText(this.packageInfo.getSubT());
        this.information.setContentDescription("Info. Tap here to know more about " +
                this.packageInfo.getName()+" course");
        // select only switches the indicator between two fixed colours.
        indicator.setBackgroundColor(Color.parseColor(select ? "#458ac6"
                : "#a9a9a9"));
        if (isDownload) {
            buyOrDownload.setText(R.string.download);
            buyOrDownload.setContentDescription("Download. Tap here to download the "+packageInfo.getName()
                    +" package.");
            buyOrDownload.setTextColor(getContext().getResources().getColor(android.R.color.holo_green_light));
            buyOrDownload.setBackgroundResource(R.drawable.back_store_download_barmax);
        } else {
            // In purchase mode the button text is the price as String.valueOf renders it, and the
            // spoken description appends the same value followed by dollars.
            buyOrDownload.setText(String.valueOf(this.packageInfo.getPrice()));
            buyOrDownload.setContentDescription("Purchase. Tap here to purchase the "+packageInfo.getName()
            +" package for "+packageInfo.getPrice()+" dollars.");
            buyOrDownload.setTextColor(getContext().getResources().getColor(R.color.app_theme_color));
            buyOrDownload.setBackgroundResource(R.drawable.back_store_barmax);
        }

        // Both handlers read this.packageInfo and this.isDownload at tap time, so they report the
        // latest binding; a tap while no listener is set is dropped.
        information.setOnClickListener(v -> {
            if (listener != null)
                listener.onClickInfo(this.packageInfo);
        });

        buyOrDownload.setOnClickListener(v -> {
            if (listener != null)
                listener.onClickDownloadOrBuy(this.packageInfo, this.isDownload);
        });
    }

    public interface OnItemClickListener {
        void onClickInfo(PackageStoreInfoDetails packageInfo);

        void onClickDownloadOrBuy(PackageStoreInfoDetails packageInfo, boolean isDownload);
    }
}
