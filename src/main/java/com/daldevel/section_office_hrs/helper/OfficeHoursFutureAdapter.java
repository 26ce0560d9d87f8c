/*
 * Builds one card per row for upcoming office hours sessions in a RecyclerView. Each row is a
 * horizontal container with a single item, whose minimum width is chosen from the orientation and
 * the screen width in dp. Binding looks up the session by list position through OfficeHoursManager
 * and switches between the live and date sections and among the lock, calendar and join controls
 * from the session flags. For deep links, getSessionRow gives a session's position and openSession
 * taps its card.
 */
package com.daldevel.section_office_hrs.helper;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevel.R;
import com.daldevel.section_office_hrs.model.OfficeHoursSession;
import com.daldevel.section_office_hrs.view.OfficeHoursActivity;
import com.daldevel.util.APILogManager;

import java.util.ArrayList;

/**
 * Creates all UI needed for the list of future office hours sessions
 */
public class OfficeHoursFutureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private int mOrientation;
    private Activity mContext;
    private ArrayList<Integer> sessionIDs;
    /**
     * Used only when creating holders, to convert the screen width to dp and the chosen minimum
     * back to pixels.
     */
    private DisplayMetrics mDisplayMetrics;
    private final OfficeHoursActivity.SessionOnClickListener onClickListener;

    public OfficeHoursFutureAdapter(Activity context,
                                    int orientation,
                                    ArrayList<Integer> sessionIDs,
                                    OfficeHoursActivity.SessionOnClickListener onClickListener,
                                    DisplayMetrics displayMetrics) {
        mInflater = LayoutInflater.from(context);
        mOrientation = orientation;
        mContext = context;
        this.sessionIDs = sessionIDs;
        this.onClickListener = onClickListener;
        this.mDisplayMetrics = displayMetrics;
    }

    //each ViewHolder of RecyclerView contains a single future session view
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LinearLayout rowContainer = new LinearLayout(mContext);
        // Portrait rows fill the parent; landscape rows wrap their content, so the item's minimum
        // width sets its size there.
        int width = mOrientation == Configuration.ORIENTATION_PORTRAIT ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        rowContainer.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        rowContainer.setOrientation(LinearLayout.HORIZONTAL);
        rowContainer.setWeightSum(1);
        rowContainer.removeAllViews();
        final View rowView = mInflater.inflate(R.layout.item_future_office_hrs, null);
        float density = mDisplayMetrics.density;
        // Pixels to dp: 1080 px at density 2.625 gives 411 dp, which is over 350 but not over 470,
        // so the minimum is 330 dp.
        int dpWidth = (int) (mDisplayMetrics.widthPixels / density);
        int minWidth;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (dpWidth > 470) {
                minWidth = 400;
            }
            else if (dpWidth > 350) {
                minWidth = 330;
            }
            else {
                minWidth = 250;
            }
        }
        else {
            minWidth = 250;
        }
        // Back to pixels, rounded by adding 0.5 before truncating: 330 × 2.625 = 866.25 gives 866
        // px.
        int minWidthPx = (int)((minWidth * density) + 0.5f);
        View itemView = rowView.findViewById(R.id.item_future_office_hrs);
        itemView.setMinimumWidth(minWidthPx);
        LinearLayout.LayoutParams params = new
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        rowView.setLayoutParams(params);
        rowContainer.addView(rowView);
        return new FutureOHViewHolder(rowContainer);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FutureOHViewHolder futureOHViewHolder = (FutureOHViewHolder) holder;
        View itemView = futureOHViewHolder.linearLayout.findViewById(R.id.item_future_office_hrs);
        // One session per row, so the adapter position is the list index.
        int sessionID = sessionIDs.get(position);
        OfficeHoursSession session = OfficeHoursManager.getInstance(mContext).getSessionsBySessionID().get(sessionID);
        // With no session for this ID, the holder's views are left as they were.
        if (session == null) {
            return;
        }
        setInfo(itemView, session);
    }

    //Fills in the view with the session info
    private void setInfo(View rowView, OfficeHoursSession session) {
        final AppCompatTextView name = rowView.findViewById(R.id.futureSessionName);
        final AppCompatTextView addToCalender = rowView.findViewById(R.id.addToCalender);
        final CardView joinButton = rowView.findViewById(R.id.joinSessionButton);

        final LinearLayout liveLayout = rowView.findViewById(R.id.liveNowLayout);
        final LinearLayout dateLayout = rowView.findViewById(R.id.futureSessionDateLayout);

        name.setText(session.getName());

        // Live sessions show the live layout instead of the date, and the date text is set only
        // when it is shown.
        if(session.isLiveSession()) {
            liveLayout.setVisibility(View.VISIBLE);
            dateLayout.setVisibility(View.GONE);
        }
        else {
            liveLayout.setVisibility(View.GONE);
            dateLayout.setVisibility(View.VISIBLE);
            final AppCompatTextView date = rowView.findViewById(R.id.sessionDateDesc);
            date.setText(session.getDisplayDate());
        }



        final ImageView lockIcon = rowView.findViewById(R.id.oh_available_icon);
        // A locked session shows only the lock icon, and neither the calendar nor the join control.
        if (!session.isAvailable()) {
            lockIcon.setVisibility(View.VISIBLE);
            addToCalender.setVisibility(View.GONE);
            joinButton.setVisibility(View.GONE);
        } else {
            lockIcon.setVisibility(View.GONE);
            // An available session shows the join control while live and the calendar control
            // otherwise, never both.
            if(session.isLiveSession()) {
                addToCalender.setVisibility(View.GONE);
                joinButton.setVisibility(View.VISIBLE);
            }
            else {
                addToCalender.setVisibility(View.VISIBLE);
                joinButton.setVisibility(View.GONE);
            }
        }
        // openSession triggers this listener through callOnClick.
        rowView.setOnClickListener(view -> onClickListener.onClick(session));
        rowView.setContentDescription(session.getContentDescription());
    }

    @Override
    public int getItemCount() {
        return sessionIDs.size();
    }

    /**
     * Returns the row number where the session is placed.
     * Returns -1 if sessionID is not in list
     */
    public int getSessionRow(int sessionID) {
        // Since each row holds one session, the list index is the row; indexOf gives -1 when the
        // ID is absent.
        return sessionIDs.indexOf(sessionID);
    }

    /**
     * Expects the holder's row view; a missing item view throws inside the try, and the error is
     * logged as a push notification error instead of being thrown.
     */
    public void openSession(View view) {
        try {
            View clickableView = view.findViewById(R.id.item_future_office_hrs);
            clickableView.callOnClick();
        } catch (Exception err) {
            String msg = "Error opening deep linked future session: " + err.toString();
            APILogManager.getManager().logError(mContext, APILogManager.ErrorType.PushNotif, msg);
        }
    }

    public static class FutureOHViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;

        FutureOHViewHolder(LinearLayout linearLayout) {
            super(linearLayout);
            this.linearLayout = linearLayout;
        }
    }

}
