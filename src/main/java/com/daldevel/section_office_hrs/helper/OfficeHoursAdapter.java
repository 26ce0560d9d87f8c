/*
 * Shows office hours videos as a grid inside a RecyclerView. Each row holds numSessionsPerRow item
 * views that share the width equally, and binding maps a row position to a slice of the session ID
 * list. Sessions are looked up by ID through OfficeHoursManager at bind time; IDs with no session
 * are skipped, and the row's unused slots are hidden. During binding the adapter records which
 * slot each session landed in, so a caller can find the row with getSessionRow, read the slot from
 * getSessionUIInfo and simulate a tap with openSession; refreshUIData discards those records.
 */
package com.daldevel.section_office_hrs.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daldevel.R;
import com.daldevel.section_office_hrs.model.OfficeHoursSession;
import com.daldevel.section_office_hrs.model.SessionUIInfo;
import com.daldevel.section_office_hrs.view.OfficeHoursActivity;
import com.daldevel.util.APILogManager;
import com.daldevel.util.ImageStorageManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Creates all UI needed for the list of office hours videos
 * */
public class OfficeHoursAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mInflater;
    private final RequestManager glide;
    private final Activity mContext;
    /**
     * Divisor in getItemCount and getSessionRow, so it must be positive; zero would throw
     * ArithmeticException.
     */
    private final int numSessionsPerRow;
    private final ArrayList<Integer> sessionIDs;
    /**
     * Keyed by session ID, holding the in-row slot from the last bind; it only grows until
     * refreshUIData replaces it.
     */
    private HashMap<Integer, SessionUIInfo> mSessionUIInfo;
    private final OfficeHoursActivity.SessionOnClickListener onClickListener;

    public OfficeHoursAdapter(Activity context,
                              RequestManager requestManager,
                              int numSessionsPerRow,
                              ArrayList<Integer> sessionIDs,
                              OfficeHoursActivity.SessionOnClickListener onClickListener) {
        mInflater = LayoutInflater.from(context);
        glide = requestManager;
        mContext = context;
        this.numSessionsPerRow = numSessionsPerRow;
        this.sessionIDs = sessionIDs;
        this.onClickListener = onClickListener;
        mSessionUIInfo = new HashMap<>();
    }

    //each ViewHolder of RecyclerView can contain multiple office hours views
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LinearLayout rowContainer = new LinearLayout(mContext);
        rowContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rowContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The weight sum equals the slot count and each slot has weight 1, so with 3 per row each
        // slot gets a third of the width.
        rowContainer.setWeightSum(numSessionsPerRow);
        rowContainer.removeAllViews();
        for (int i = 0; i < numSessionsPerRow; i++) {
            // Inflated with no parent, so the XML root's layout params are not applied; width 0
            // with weight 1 is set just below.
            final View rowView = mInflater.inflate(R.layout.item_office_hours, null);
            LinearLayout.LayoutParams params = new
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            rowView.setLayoutParams(params);
            rowContainer.addView(rowView);
        }
        return new OfficeHrsRowView(rowContainer);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OfficeHrsRowView officeHrsRowView = (OfficeHrsRowView) holder;
        // With 3 per row, position 2 starts at list index 6.
        int startingSessionIndex = position * numSessionsPerRow;
        int rowViewIndex = 0;
        int sessionIndex = startingSessionIndex;
        // The session index advances on every pass but the slot index only when a session is
        // found, so an ID with no session leaves its slot for the next ID.
        while (rowViewIndex < numSessionsPerRow && sessionIndex < sessionIDs.size()) {
            View childView = officeHrsRowView.linearLayout.getChildAt(rowViewIndex);
            View rowView = childView.findViewById(R.id.item_office_hrs);
            int sessionID = sessionIDs.get(sessionIndex);
            OfficeHoursSession session = OfficeHoursManager.getInstance(mContext).getSessionsBySessionID().get(sessionID);
            if (session != null) {
                setInfo(rowView, session);
                childView.setVisibility(View.VISIBLE);
                if (!mSessionUIInfo.containsKey(session.getSessionID())) {
                    mSessionUIInfo.put(session.getSessionID(), new SessionUIInfo());
                }
                // This slot is what a caller later passes as inRowIndex to openSession.
                mSessionUIInfo.get(session.getSessionID()).setInRowIndex(rowViewIndex);
                rowViewIndex++;
            }
            sessionIndex++;
        }
        // Hides leftover slots that a recycled holder may have shown before: 7 sessions at 3 per
        // row leave position 2 with slot 0 filled and slots 1 and 2 gone.
        while (rowViewIndex < numSessionsPerRow) {
            View childView = officeHrsRowView.linearLayout.getChildAt(rowViewIndex);
            childView.setVisibility(View.GONE);
            rowViewIndex++;
        }
    }

    //Fills in the view with the session info
    private void setInfo(View rowView, OfficeHoursSession session) {
        final AppCompatTextView name = rowView.findViewById(R.id.oh_session_name);
        final AppCompatTextView date = rowView.findViewById(R.id.oh_session_date);
        final AppCompatTextView viewCount = rowView.findViewById(R.id.oh_session_viewCount);
        final AppCompatTextView duration = rowView.findViewById(R.id.oh_session_duration);
        final View durationView= rowView.findViewById(R.id.oh_duration_cv);
        name.setText(session.getName());
        date.setText(session.getDisplayDate());
        viewCount.setText(session.getViewCountStr());
        // A zero duration hides the duration badge but keeps its space, because INVISIBLE still
        // takes part in layout.
        if (session.getDuration() == 0) {
            durationView.setVisibility(View.INVISIBLE);
        } else {
            durationView.setVisibility(View.VISIBLE);
            duration.setText(session.getDisplayDuration());
        }
        final ImageView lockIcon = rowView.findViewById(R.id.oh_available_icon);
        if (session.isAvailable()) {
            lockIcon.setImageResource(R.drawable.oh_play_icon);
        } else {
            lockIcon.setImageResource(R.drawable.oh_lock_icon);
        }
        final ImageView thumbnail = rowView.findViewById(R.id.oh_thumbnail);
        // Tags the thumbnail with the session ID, so the async download can check that the view
        // has not been rebound to another session.
        thumbnail.setTag(R.id.oh_thumbnail, session.getSessionID());
        String localURL = session.getThumbnailLocalUrl();
        // A stored local thumbnail loads with a placeholder; otherwise the remote image is fetched
        // as a bitmap.
        if (!TextUtils.isEmpty(localURL)) {
            glide.load(localURL).placeholder(R.drawable.office_hrs_default_icon).into(thumbnail);
        }
        else {
            glide.asBitmap().load(session.getThumbnailRemoteURL()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The bitmap is shown only if the view still carries this session's tag, but
                    // it is passed to ImageStorageManager.saveImage either way.
                    if (Integer.valueOf(session.getSessionID()).equals(thumbnail.getTag(R.id.oh_thumbnail))) {
                        thumbnail.setImageBitmap(resource);
                    }
                    ImageStorageManager.ImageParams params = new ImageStorageManager.ImageParams(session.getStorageManager(), resource, session.getThumbnailFileName());
                    ImageStorageManager.saveImage(params);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }
        // openSession reaches this listener through callOnClick on the same view.
        rowView.setOnClickListener(view -> onClickListener.onClick(session));
        rowView.setContentDescription(session.getContentDescription());
    }

    @Override
    public int getItemCount() {
        // Ceiling division: 7 sessions at 3 per row gives 7 / 3 = 2 plus 1 for the leftover, so 3
        // rows.
        boolean hasLeftoverSessions = sessionIDs.size() % numSessionsPerRow != 0;
        return sessionIDs.size() / numSessionsPerRow + (hasLeftoverSessions ? 1 : 0);
    }

    /**
     * Returns the row number where the session is placed.
     * Returns -1 if sessionID is not in list
     * */
    public int getSessionRow(int sessionID) {
        // -1 is treated as no session and returns -1 at once; the equality check below unboxes the
        // stored Integer.
        if (sessionID != -1) {
            for (int i = 0; i < sessionIDs.size(); i++) {
                if (sessionIDs.get(i) == sessionID) {
                    int row = i / numSessionsPerRow;
                    // Integer division gives the row, so with 3 per row list index 7 is row 2; a
                    // row past the last one returns -1.
                    return row <= getItemCount() - 1 ? row : -1;
                }
            }
        }
        return -1;
    }

    public void refreshUIData() {
        mSessionUIInfo = new HashMap<>();
    }

    public SessionUIInfo getSessionUIInfo(int sessionID) {
        return mSessionUIInfo.get(sessionID);
    }

    /**
     * Expects the row container for a session's row and the slot recorded during binding. Any
     * failure, such as a failed cast or a missing child, is logged as a push notification error
     * instead of being thrown.
     */
    public void openSession(View view, int inRowIndex) {
        try {
            LinearLayout ll = (LinearLayout) view;
            View row = ll.getChildAt(inRowIndex);
            View clickableView = row.findViewById(R.id.item_office_hrs);
            clickableView.callOnClick();
        } catch (Exception err) {
            String msg = "Error opening deep linked session: " + err.toString();
            APILogManager.getManager().logError(mContext, APILogManager.ErrorType.PushNotif, msg);
        }
    }

    /**
     * Keeps the row's LinearLayout so binding can reach each slot by child index.
     */
    public static class OfficeHrsRowView extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        OfficeHrsRowView(LinearLayout linearLayout) {
            super(linearLayout);
            this.linearLayout = linearLayout;
        }
    }
}
