/*
 * A dismissible banner: tapping its main area forwards the click to the listener, while the close
 * button hides it and latches the close flag, after which show and hide do nothing until clear
 * resets the flag.
 */
package com.daldevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldevel.R;

public class DailyDrillsView extends FrameLayout {
    private View.OnClickListener listener;
    private View main;

    private boolean close = false;

    public DailyDrillsView(@NonNull Context context) {
        super(context);

        init();
    }

    public DailyDrillsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public DailyDrillsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init(){
        addView(inflate(getContext(), R.layout.view_daily_drills, null));

        main = findViewById(R.id.main);
        // The listener is read at click time, so setListener may be called after init.
        main.setOnClickListener(v -> {
            if (listener != null){
                listener.onClick(v);
            }
        });
        findViewById(R.id.close).setOnClickListener(v -> {
            // hide must run before close is set, because it becomes a no-op once the flag is true.
            hide();
            close = true;
        });
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void show(){
        if (!close){
            main.setVisibility(View.VISIBLE);
        }
    }

    public void hide(){
        if (!close) {
            main.setVisibility(View.GONE);
        }
    }

    public void clear(){
        close = false;

        show();
    }

    /**
     * Reflects visibility, not the close flag; setClose(true) alone leaves the view visible.
     */
    public boolean isShow(){
        return main.getVisibility() == View.VISIBLE;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }
}
