/*
 * Lists past diagnostic sessions. Each row shows the formatted date, a session number and the
 * scaled score, and the row at the activity's selected position gets the selected color. Each row
 * reads the timestamp and session id from its map and then looks up the score in a copy of the
 * session-to-score map. The newest-first numbering counts down from the list size.
 */
package com.daldevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.NewDiagReviewActivity;
import com.daldevel.R;
import com.daldevel.util.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectSessionListAdapterNewDiag extends ArrayAdapter<HashMap<String, Object>> {
    private List<HashMap<String, Object>> mData;
    private Context mContext;
    private int mLayoutResourceId;
    private NewDiagReviewActivity mActivity;
    private int mSessionSelectedColor;
    private int mSessionDefaultColor;
    private HashMap<Integer, Integer> mSessionToScaledScoreMap;


    public SelectSessionListAdapterNewDiag(Context context, int layoutResourceId, List<HashMap<String, Object>> objects, NewDiagReviewActivity mainActivity, HashMap<Integer, Integer> sessionToScoreMap) {
        super(context, layoutResourceId, objects);
        mData = objects;
        mContext = context;
        mLayoutResourceId = layoutResourceId;
        mActivity = mainActivity;
        // The map is copied, so later changes to the caller's map do not reach this adapter.
        mSessionToScaledScoreMap = new HashMap<>(sessionToScoreMap);
        mSessionSelectedColor = context.getResources().getColor(R.color.selected_session);
        mSessionDefaultColor = context.getResources().getColor(R.color.review_divider_color);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(mLayoutResourceId, null);
        }

        AppCompatTextView tvDate = row.findViewById(R.id.date_row);
        AppCompatTextView tvSessionNo = row.findViewById(R.id.session_row_head);
        AppCompatTextView tvScaledScore = row.findViewById(R.id.textViewScaledScore);

        Map<String, Object> data = mData.get(position);
        String sessionTimestamp = data.get("KEY_TIMESTAMP").toString();
        // The value must be an Integer, because it is unboxed by the cast.
        int sessionId = (int) data.get("KEY_SESSION_ID");

        // Sessions with no entry in the score map show 120.
        int scaledScore = (mSessionToScaledScoreMap.get(sessionId) == null) ? 120 : mSessionToScaledScoreMap.get(sessionId);

        tvDate.setText(Utility.getFormattedDateString(sessionTimestamp));
        // The numbering counts down. With 5 rows, position 0 is "Session 5" and position 4 is
        // "Session 1".
        tvSessionNo.setText("Session " + (mData.size() - position));
        tvScaledScore.setText(scaledScore + "");
        tvScaledScore.setContentDescription("Scaled score of " + scaledScore );
        // The selected position is read from the activity each time a row is bound, so a change to
        // it appears only on rows that are bound again.
        row.setBackgroundColor((position == mActivity.mSelectedSessionPos)?  mSessionSelectedColor : mSessionDefaultColor);

        return (row);
    }

}
