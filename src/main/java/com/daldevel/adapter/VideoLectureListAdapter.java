/*
 * Fills a ListView of video lectures, one row per lecture name, showing the name and its duration
 * from two parallel arrays matched by index.
 */
package com.daldevel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.R;

/**
 * Adapter class to render the video lectures list.
 *
 */
public class VideoLectureListAdapter extends ArrayAdapter<String> {
    private Activity context;
    private final String[] subTitle;
    private final String[] length;

    public VideoLectureListAdapter(Activity context, String[] lectureName, String[] lectureDuration) {
        // The names array is the adapter's item list, so the row count follows its length; the
        // durations array must be at least that long, or getView throws an index error.
        super(context, R.layout.activity_video_player_list_item, lectureName);
        this.context = context;
        this.subTitle = lectureName;
        this.length = lectureDuration;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call; the passed-in view is not reused.
        View rowView = inflater.inflate(R.layout.activity_video_player_list_item, null, true);

        AppCompatTextView txtTitle = rowView.findViewById(R.id.subtitle);
        AppCompatTextView extratxt = rowView.findViewById(R.id.subLength);

        txtTitle.setText(subTitle[position]);
        extratxt.setText(length[position]);

        return rowView;
    }
}
