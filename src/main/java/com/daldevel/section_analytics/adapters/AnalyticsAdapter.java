/*
 * Shows analytics entries in a RecyclerView, one card per entry with its title, a
 * correct-out-of-answered count, a rounded percentage drawn as a coloured progress ring, and an
 * answered-out-of-total line. Callers fill or reset the list through the add and clear methods,
 * each of which refreshes every row. Tapping a card passes its entry to the listener given at
 * construction.
 */
package com.daldevel.section_analytics.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevel.R;
import com.daldevel.components.CircularProgressView;
import com.daldevel.section_analytics.model.Analytics;
import com.daldevel.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsAdapter extends RecyclerView.Adapter<AnalyticsAdapter.ItemViewHolder> {

	/**
	 * Backing list for the rows; every change below calls notifyDataSetChanged, which rebinds all
	 * rows rather than just the changed ones.
	 */
	private final List<Analytics> mList = new ArrayList<>();
	private final OnAdapterListener mListener;

	public AnalyticsAdapter(OnAdapterListener listener) {
		this.mListener = listener;
	}

	public void addItem(final Analytics obj) {
		mList.add(obj);
		notifyDataSetChanged();
	}

	public void addAll(final List<Analytics> objList) {
		mList.addAll(objList);
		notifyDataSetChanged();
	}
	
	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ItemViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_analytics, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
		final Analytics obj = mList.get(position);
		// A null entry binds nothing, so a recycled holder keeps whatever it showed before.
		if (obj != null) {
			holder.mName.setText(obj.getTitle());
			// count is the size of the correct set and countRight the size of the answered set, so
			// the label reads correct/answered.
			final int count = obj.getCorrectSet().size();
			final int countRight = obj.getAnsweredSet().size();

			holder.mCountAndCountRight.setText(count + "/" + countRight);
			holder.mCountAndCountRight.setContentDescription(count + " out of " + countRight + " correct");

			// Rounded share of answered questions that were correct: 7 correct of 9 answered gives
			// 700/9 = 77.8, rounded to 78; with nothing answered it is 0 rather than a division by
			// zero.
			double percentCorrect = countRight > 0 ? Math.round((count * 100.0) / countRight) : 0;
			holder.mPercentCorrectCircle.setProgress((int)percentCorrect);
			// The ring colour is looked up from the rounded score.
			holder.mPercentCorrectCircle.setBarColor(holder.mPercentCorrectCircle.getResources().getColor(Utility.getColorbyScore((int)percentCorrect)));
			holder.mPercentCorrectCircleText.setText((int)percentCorrect + "%");
			holder.mPercentCorrectCircleText.setContentDescription((int)percentCorrect + " percent complete. Tap here to review your answers.");

			// The click passes the entry bound here; with a null listener, taps do nothing.
			holder.mMain.setOnClickListener(v -> {
				if(mListener != null){
					mListener.onClick(obj);
				}
			});
			holder.mTotalAnswered.setText("Total Answered: " + countRight + "/" + obj.getTotalQuestionSet().size());
		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public interface OnAdapterListener{
		void onClick(Analytics obj);
	}

	static class ItemViewHolder extends RecyclerView.ViewHolder {
		private final View mMain;
		private final AppCompatTextView mName;
		private final AppCompatTextView mTotalAnswered;
		private final AppCompatTextView mCountAndCountRight;
		private final AppCompatTextView mPercentCorrectCircleText;
		private final CircularProgressView mPercentCorrectCircle;

		ItemViewHolder(@NonNull View itemView) {
			super(itemView);
			mMain = itemView.findViewById(R.id.main);
			mName = itemView.findViewById(R.id.name);
			mTotalAnswered = itemView.findViewById(R.id.totalAnswered);
			mCountAndCountRight = itemView.findViewById(R.id.count_and_count_right);
			mPercentCorrectCircleText = itemView.findViewById(R.id.percent_correct_circle_text);
			mPercentCorrectCircle = itemView.findViewById(R.id.percent_correct_circle);
		}
	}
}
