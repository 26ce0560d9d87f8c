/*
 * RecyclerView adapter for a message-board detail screen that shows thread items and comment items
 * from one list of BaseFetchMessages. getItemViewType turns an item's own type into a "your"
 * variant when its author id matches the saved user id. onCreateViewHolder picks a separate layout
 * for those variants. onBindViewHolder folds each variant back into thread binding or comment
 * binding. Items are added one at a time, and each add or clear refreshes the whole list.
 */
package com.daldevel.section_message_board.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daldevel.R;
import com.daldevel.api.models.BaseFetchMessages;
import com.daldevel.api.models.FetchMessagesComment;
import com.daldevel.api.models.FetchMessagesThreads;
import com.daldevel.section_message_board.helper.MessageBoardHelper;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.view.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class DetailsMessageBoardAdapter extends RecyclerView.Adapter<DetailsMessageBoardAdapter.CommentViewHolder> {
    /**
     * The item's getType supplies 1 and 2; only getItemViewType produces 3 and 4.
     */
    private static final int TYPE_QUESTION = 1;
    private static final int TYPE_COMMENT = 2;
    private static final int TYPE_YOUR_COMMENT = 3;
    private static final int TYPE_YOUR_QUESTION = 4;

    private final Context mContext;
    /**
     * The adapter owns this list; callers change it only through addItem and clear.
     */
    private final List<BaseFetchMessages> mList = new ArrayList<>();

    public DetailsMessageBoardAdapter(Context context) {
        mContext = context;
    }

    public void addItem(BaseFetchMessages message) {
        mList.add(message);
        // notifyDataSetChanged rebinds every row, not just the new one.
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int type = mList.get(position).getType();

        // Turns the stored user id into a string so it can be compared with the author id string;
        // an id of 42 becomes "42".
        String userId = "" + SharedPreferenceUtility.getUserId(mContext);

        // Assumes type-2 items are FetchMessagesComment and type-1 items are FetchMessagesThreads.
        // Any other type is returned unchanged.
        if ((type == TYPE_COMMENT) && userId.equals(((FetchMessagesComment) mList.get(position)).getAuthorId())) {
            type = TYPE_YOUR_COMMENT;
        } else if ((type == TYPE_QUESTION) && userId.equals(((FetchMessagesThreads) mList.get(position)).getAuthorId())) {
            type = TYPE_YOUR_QUESTION;
        }

        return type;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both "your" variants share one layout, and every other type uses the default layout.
        if (viewType == TYPE_YOUR_COMMENT || viewType == TYPE_YOUR_QUESTION) {
            return new CommentViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_details_message_board_your_comment, parent, false));
        }
        return new CommentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_details_message_board, parent, false));
    }

    /**
     * A non-static inner class, so bind can reach mContext and setupProfilePicture.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImage;
        private final AppCompatTextView mHeader;
        private final AppCompatTextView mMessage;
        private final AppCompatTextView mName;
        private final AppCompatTextView mDate;
        private final CardView mInstructor;

        CommentViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mHeader = itemView.findViewById(R.id.header);
            mMessage = itemView.findViewById(R.id.message);
            mName = itemView.findViewById(R.id.name);
            mDate = itemView.findViewById(R.id.date);
            mInstructor = itemView.findViewById(R.id.instructor);
        }


        /**
         * isThread picks the cast, so the caller must pass true only for thread items.
         */
        void bind(BaseFetchMessages baseFetchMessages, boolean isThread) {
            if (isThread) {
                FetchMessagesThreads thread = ((FetchMessagesThreads) baseFetchMessages);

                // updateUI hides the header and the instructor badge first, so the code below may
                // only show them after this call.
                updateUI(thread.getMessage(), thread.getDisplayName(),
                        thread.getTimestamp(), thread.getDisplayPhoto(), thread.getDefaultPhoto());

                // Shows a subject header only when the thread has one, and gives screen readers a
                // "Subject." prefix.
                if (!TextUtils.isEmpty(thread.getSubject())) {
                    mHeader.setText(thread.getSubject());
                    mHeader.setContentDescription("Subject. " + thread.getSubject());
                    mHeader.setVisibility(View.VISIBLE);
                } else {
                    mHeader.setVisibility(View.GONE);
                }
            } else {
                FetchMessagesComment comment = ((FetchMessagesComment) baseFetchMessages);
                updateUI(comment.getMessage(), comment.getDisplayName(),
                        comment.getTimestamp(), comment.getDisplayPhoto(), comment.getDefaultPhoto());
                // Only comments can show the instructor badge, tinted with the app theme colour.
                if (comment.isInstructor()) {
                    mInstructor.setVisibility(View.VISIBLE);
                    mInstructor.setCardBackgroundColor(mContext.getResources().getColor(R.color.app_theme_color));
                } else {
                    mInstructor.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Fills the parts that threads and comments share and resets recycled views, so a reused
         * holder carries no subject or badge from a previous item.
         */
        void updateUI(String message, String displayName, String timeStamp, String displayPhoto, int defaultPhoto) {
            setupProfilePicture(displayPhoto, defaultPhoto, mImage);

            mHeader.setVisibility(View.GONE);
            mInstructor.setVisibility(View.GONE);

            mMessage.setText(TextUtils.isEmpty(message) ? "" : message);

            // Without a display name the text is blank, but screen readers still hear "Posted by
            // Anonymous".
            if (!TextUtils.isEmpty(displayName)) {
                mName.setText("By " + displayName);
                mName.setContentDescription(".Posted by. " + displayName);
            } else {
                mName.setText("");
                mName.setContentDescription(".Posted by Anonymous");
            }

            // A non-empty timestamp is reformatted by MessageBoardHelper; an empty one leaves the
            // date blank.
            mDate.setText(!TextUtils.isEmpty(timeStamp) ? MessageBoardHelper.getMBDateInDisplayFormat(timeStamp) : "");
        }
    }

    /**
     * Picks the image source. A blank or single-space photo falls back to defaultPhoto when it is
     * nonzero, and to the grey account icon otherwise. Any other value is loaded as a photo path
     * or URL. Every image is cropped into a circle and cached on disk.
     */
    private void setupProfilePicture(String displayPhoto, int defaultPhoto, ImageView imageView) {
        if (TextUtils.isEmpty(displayPhoto) || " ".equals(displayPhoto)) {
            if (defaultPhoto != 0) {
                Glide.with(imageView.getContext())
                        .load(defaultPhoto)
                        .transform(new CircleTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            } else {
                Glide.with(imageView.getContext())
                        .load(R.drawable.ico_account_grey)
                        .transform(new CircleTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }
        } else {
            Glide.with(imageView.getContext())
                    .load(displayPhoto)
                    .transform(new CircleTransform())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // Computes the view type again, matching the author each time. A type outside the four
        // known ones binds nothing.
        switch (getItemViewType(position)) {
            case TYPE_YOUR_QUESTION:
            case TYPE_QUESTION:
                holder.bind(mList.get(position), true);
                break;
            case TYPE_YOUR_COMMENT:
            case TYPE_COMMENT:
                holder.bind(mList.get(position), false);
                break;

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
