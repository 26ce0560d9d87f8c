/*
 * Fills a list with rows of a raw-score to scaled-score conversion chart. Each row comes from a
 * map with the keys "low", "high", "score" and "percent_below". The row whose scaled score equals
 * the current session's score is highlighted with the theme color and white text, and every other
 * row is white with the default text color. The percentile column can be hidden for the whole
 * adapter.
 */
package com.daldevel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.R;

import java.util.List;
import java.util.Map;

public class ConversionChartListAdapterNewDiag extends ArrayAdapter<Map<String, Object>> {
    private final boolean mHidePercentileColumn;
    private final int mCurrSessionScaledScore;
    private List<Map<String, Object>> mData;
    private Context mContext;
    private int mLayoutResourceId;
    /**
     * mViewBgColor and mTextColor are scratch values that getView overwrites for each row, so they
     * hold no state between calls.
     */
    private int mViewBgColor;
    private int mTextColor;
    private int mHighlightBgColor;
    private int mDefaultTextColor;


    public ConversionChartListAdapterNewDiag(Context context, int layoutResourceId, List<Map<String, Object>> objects,
                                             boolean hidePercentileColumn, int currSessionScore) {
        super(context, layoutResourceId, objects);
        mData = objects;

        mContext = context;
        mLayoutResourceId = layoutResourceId;
        mHidePercentileColumn = hidePercentileColumn;
        mCurrSessionScaledScore = currSessionScore;
        mHighlightBgColor = context.getResources().getColor(R.color.selectedTabColor);
        mDefaultTextColor = context.getResources().getColor(R.color.filter_subheading);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            row = inflater.inflate(mLayoutResourceId, null);
        }
        AppCompatTextView tvRawScore = row.findViewById(R.id.chart_raw_score);
        AppCompatTextView tvReportedScore = row.findViewById(R.id.chart_reported_score);
        AppCompatTextView tvPercentileBelow = row.findViewById(R.id.chart_percent_below);
        // The flag is fixed when the adapter is built, so a recycled row never needs the column
        // made visible again.
        if (mHidePercentileColumn) {
            tvPercentileBelow.setVisibility(View.GONE);
        }

        Map<String, Object> data = mData.get(position);
        // The map values must be an Integer for low, high and score and a Double for
        // percent_below. A missing key fails when the value is unboxed.
        int rawScoreLow = (Integer) data.get("low");
        int rawScoreHigh = (Integer) data.get("high");
        int reportedScore = (Integer) data.get("score");
        double percentileBelow = (Double) data.get("percent_below");

        // Set text for the 3 columns
        tvRawScore.setText((rawScoreLow == rawScoreHigh) ? rawScoreLow + "" : rawScoreLow + "-" + rawScoreHigh);
        tvReportedScore.setText(reportedScore + "");
        tvPercentileBelow.setText(percentileBelow + "");
        // contentDescription
        row.setContentDescription("The raw score of " + ((rawScoreLow == rawScoreHigh) ? rawScoreLow : rawScoreLow + " to " + rawScoreHigh) + " would have given you a scaled score of "
                + reportedScore + ". That would in put you in the " + percentileBelow + " percentile.");

        // Highlighting your current scaled score
        if (reportedScore == mCurrSessionScaledScore) {
            mViewBgColor = mHighlightBgColor;
            mTextColor = Color.WHITE;
        } else {
            mViewBgColor = Color.WHITE;
            mTextColor = mDefaultTextColor;
        }
        row.setBackgroundColor(mViewBgColor);

        tvRawScore.setTextColor(mTextColor);
        tvReportedScore.setTextColor(mTextColor);
        tvPercentileBelow.setTextColor(mTextColor);

        return (row);
    }

}
