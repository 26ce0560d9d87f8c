/*
 * Feeds a RecyclerView with a paged list of message threads, using a null entry at the end of the
 * list as a loading row. Binding that loading row calls the bottom-reached listener. addAll takes
 * each new page: it removes the placeholder, appends the items and puts a new placeholder back
 * unless the page is the last. Page numbers are set from outside through setCurrPageNum and read
 * back with noPageAdded and getNextPageNum. Each thread row shows a subject, message, author and
 * reply count, a circular photo and a date, and taps are forwarded with the row position and item.
 */
package com.daldevel.section_message_board.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daldevel.R;
import com.daldevel.api.models.FetchMessagesThreads;
import com.daldevel.section_message_board.helper.MessageBoardHelper;
import com.daldevel.view.CircleTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InboxMessageBoardAdapter extends RecyclerView.Adapter<InboxMessageBoardAdapter.CustomViewHolder> {
    /**
     * The view type depends only on whether the list entry is null, not on the item's own data.
     */
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_LOADING = 2;

    /**
     * May be null, in which case taps are ignored.
     */
    private final OnAdapterListener mListener;
    private final MessageBoardHelper.OnBottomReachedListener mOnBottomReachedListener;
    /**
     * Holds the thread items, plus a trailing null placeholder while more pages may follow.
     */
    private final List<FetchMessagesThreads> mList;
    /**
     * Stays 0 until setCurrPageNum is called, and clear resets it to 0.
     */
    private int mCurrPageNum;
    private boolean mLastPage;

    public InboxMessageBoardAdapter(OnAdapterListener listener,
                                    MessageBoardHelper.OnBottomReachedListener onBottomReachedListener) {
        mListener = listener;
        mOnBottomReachedListener = onBottomReachedListener;
        mList = new ArrayList<>();
        mCurrPageNum = 0;
        mLastPage = false;
    }

    /**
     * The placeholder is dropped first so the new threads land before it. A fresh placeholder is
     * appended only when isLastPage is false, which keeps the loading row, and with it the next
     * bottom-reached call, at the end. E.g. [A, B, null] plus [C] with isLastPage false becomes
     * [A, B, C, null].
     */
    public void addAll(List<FetchMessagesThreads> lst, boolean isLastPage) {
        stopLoading();
        mList.addAll(lst);
        mLastPage = isLastPage;
        if (!mLastPage) {
            startLoading();
        }
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored, so a stale index never reaches notifyItemChanged.
     */
    public void updateItem(int pos) {
        if (pos >= 0 && pos < mList.size()) {
            notifyItemChanged(pos);
        }
    }

    /**
     * Removes the loading placeholder and does not add it back, so this row stops triggering
     * bottom-reached calls until addAll or startLoading appends a new one.
     */
    public void addItem(FetchMessagesThreads obj) {
        stopLoading();
        mList.add(obj);
        notifyDataSetChanged();
    }

    /**
     * Resets the paging state as well as the items. No placeholder is added, so loading resumes
     * only through addAll or startLoading.
     */
    public void clear() {
        mList.clear();
        mCurrPageNum = 0;
        mLastPage = false;
        notifyDataSetChanged();
    }

    public void setCurrPageNum(int currPageNum) {
        mCurrPageNum = currPageNum;
    }

    public boolean isLastPage() {
        return mLastPage;
    }

    /**
     * Returns true until a non-zero page number is set.
     */
    public boolean noPageAdded() {
        return mCurrPageNum == 0;
    }

    /**
     * E.g. after setCurrPageNum(3) this returns 4.
     */
    public int getNextPageNum() {
        return mCurrPageNum + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mList.get(position) != null) {
            return VIEW_TYPE_ITEM;
        } else {
            return VIEW_TYPE_LOADING;
        }
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inbox_message_board, parent, false);
            return new DataViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inbox_mb_loading, parent, false);
            return new LoadingViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomViewHolder holder, int position) {
        // The placeholder row is bound when the list reaches its end, which is the signal to fetch
        // another page. It can fire again each time that row is rebound.
        if (holder instanceof LoadingViewHolder) {
            mOnBottomReachedListener.onBottomReached();
            return;
        }

        final FetchMessagesThreads item = mList.get(position);
        DataViewHolder dataViewHolder = (DataViewHolder) holder;
        // Empty fields clear the text, so a recycled holder does not keep the text it showed for
        // an earlier row.
        if (!TextUtils.isEmpty(item.getSubject())) {
            dataViewHolder.title.setText(item.getSubject());
            dataViewHolder.title.setContentDescription("Subject . " + item.getSubject());
        } else {
            dataViewHolder.title.setText("");
            dataViewHolder.title.setContentDescription(null);
        }
        if (!TextUtils.isEmpty(item.getMessage())) {
            dataViewHolder.message.setText(item.getMessage());
            dataViewHolder.message.setContentDescription(". Question. " + item.getMessage());
        } else {
            dataViewHolder.message.setText("");
            dataViewHolder.message.setContentDescription(null);
        }
        // Null comments leave the replies line empty, but an empty list still shows "(0
        // Replies)".
        if (item.getComments() != null) {
            if (item.getDisplayName() != null && !item.getDisplayName().isEmpty()) {
                dataViewHolder.replies.setText(String.format(Locale.getDefault(), "By %s (%d Replies)", item.getDisplayName(), item.getComments().size()));
            } else {
                dataViewHolder.replies.setText(String.format(Locale.getDefault(), "(%d Replies)", item.getComments().size()));
            }
            dataViewHolder.replies.setContentDescription(". Posted by " + item.getDisplayName() + " . (" + item.getComments().size() + " Replies)");
        } else {
            dataViewHolder.replies.setText("");
            dataViewHolder.replies.setContentDescription(null);
        }
        // Photos are chosen in this order: the URL unless it is empty or a single space, then the
        // item's default drawable id if it is non-zero, then a grey account icon. Every branch
        // loads into the view, so a recycled row always gets a new image.
        String profileImage = item.getDisplayPhoto();
        int defaultImage = item.getDefaultPhoto();
        if (!TextUtils.isEmpty(profileImage) && !" ".equals(profileImage)) {
            Glide.with(dataViewHolder.image.getContext())
                    .load(profileImage)
                    .transform(new CircleTransform())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(dataViewHolder.image);
        } else if (defaultImage != 0) {
            Glide.with(dataViewHolder.image.getContext())
                    .load(defaultImage)
                    .transform(new CircleTransform())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(dataViewHolder.image);
        } else {
            Glide.with(dataViewHolder.image.getContext())
                    .load(R.drawable.ico_account_grey)
                    .transform(new CircleTransform())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(dataViewHolder.image);
        }
        // The helper turns the timestamp into display text, and an empty timestamp clears the
        // date.
        if (!TextUtils.isEmpty(item.getTimestamp())) {
            dataViewHolder.date.setText(MessageBoardHelper.getMBDateInDisplayFormat(item.getTimestamp()));
        } else {
            dataViewHolder.date.setText("");
        }
        // The listener receives the position and item captured when the row was bound.
        dataViewHolder.main.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Appends the null placeholder that getItemViewType maps to the loading layout.
     */
    public void startLoading() {
        mList.add(null);
        notifyItemInserted(mList.size() - 1);
    }

    /**
     * Only a trailing null is removed. The removal notice uses the new size, which equals the old
     * last index: [A, B, null] leaves size 2 and notifies position 2.
     */
    public void stopLoading() {
        if (!mList.isEmpty() && mList.get(mList.size() - 1) == null) {
            mList.remove(mList.size() - 1);
            notifyItemRemoved(mList.size());
        }
    }

    public interface OnAdapterListener {
        void onClick(int index, FetchMessagesThreads obj);
    }

    static class CustomViewHolder extends RecyclerView.ViewHolder {
        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class LoadingViewHolder extends CustomViewHolder {
        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Child views are looked up once here and reused on every bind.
     */
    static class DataViewHolder extends CustomViewHolder {
        ImageView image;
        AppCompatTextView title;
        AppCompatTextView message;
        AppCompatTextView replies;
        AppCompatTextView date;
        View main;

        DataViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
            message = v.findViewById(R.id.message);
            replies = v.findViewById(R.id.replies);
            date = v.findViewById(R.id.date);
            main = v.findViewById(R.id.main);
        }
    }
}
