/*
 * Shows one state as a row with an image from the states asset folder and a name. Taps on the row
 * are reported to a listener, together with the state bound at that time.
 */
package com.daldevel.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.daldevel.R;
import com.daldevel.model.StateDetails;

public class ItemStateView extends FrameLayout {

    private ImageView icon;
    private AppCompatTextView name;
    private View main;
    private StateDetails state;
    private OnItemClickListener listener;

    public ItemStateView(Context context) {
        super(context);
        init();
    }

    public ItemStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addView(inflate(getContext(), R.layout.item_state, null));
        main = findViewById(R.id.main);
        icon = findViewById(R.id.icon);
        name = findViewById(R.id.name);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument returns at once, keeping whatever state, image, name and click handler were
     * bound before.
     */
    public void setState(StateDetails state) {
        if (state == null) return;
        this.state = state;
        // A null image or name skips only that update, so the icon or text keeps its current
        // content.
        if (this.state.getImage() != null)
            Glide.with(getContext()).load(Uri.parse("file:///android_asset/states/" + this.state.getImage())).
                    into(icon);
        if (this.state.getName() != null)
            name.setText(this.state.getName());
        // The handler is replaced on each bind and checks the listener at tap time, so setListener
        // may be called before or after setState.
        main.setOnClickListener(v -> {
            if (listener != null)
                listener.onClick(this.state);
        });
    }

    public interface OnItemClickListener {
        void onClick(StateDetails state);
    }
}
