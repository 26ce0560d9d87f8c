/*
 * Displays analytics as a mixed list of header rows and body rows in a RecyclerView, picking the
 * layout and holder from each item's own type value. Headers show a name, a
 * correct-out-of-answered summary and a coloured progress ring. Body rows show a name, the count
 * and percentage, and report taps to the listener. Both kinds build a spoken description for
 * accessibility and switch to a not-started look when nothing has been answered. Items are
 * appended one at a time or cleared, each change refreshing the whole list.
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
import com.daldevel.section_analytics.model.AnalyticsBarMaxBase;
import com.daldevel.section_analytics.model.AnalyticsBarMaxBody;
import com.daldevel.section_analytics.model.AnalyticsBarMaxHeader;
import com.daldevel.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsBarMaxAdapter extends RecyclerView.Adapter {

	private final List<AnalyticsBarMaxBase> mList = new ArrayList<>();
	private final OnAdapterListener mListener;

	public AnalyticsBarMaxAdapter(OnAdapterListener listener) {
		this.mListener = listener;
	}

	public void addItem(final AnalyticsBarMaxBase obj) {
		mList.add(obj);
		notifyDataSetChanged();
	}

	// view type 1 is a header, 2 is a body row
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1) {
			return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
			.inflate(R.layout.item_analytics_barmax_header, parent, false));
		} else if (viewType == 2) {
			return new BodyViewHolder(LayoutInflater.from(parent.getContext())
			.inflate(R.layout.item_analytics_barmax_body, parent, false));
		} else {
			// Any type other than 1 or 2 returned by an item's getType reaches here and fails when
			// the view is created.
			throw new IllegalStateException("unsupported item type");
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The type comes from the item itself, and onBindViewHolder casts by it, so a type-1 item
		// must be a header object and a type-2 item a body object, or the cast throws.
		return mList.get(position).getType();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		int viewType = getItemViewType(position);
		if(viewType == 1){
			((HeaderViewHolder)holder).bind((AnalyticsBarMaxHeader) mList.get(position));
		}else if(viewType == 2){
			((BodyViewHolder)holder).bind((AnalyticsBarMaxBody) mList.get(position));
		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	public static class HeaderViewHolder extends RecyclerView.ViewHolder {
		private final AppCompatTextView mSubTitle;
		private final AppCompatTextView mDesc;
		private final CircularProgressView mPercentCorrectCircle;
		private final AppCompatTextView mPercentCorrectCircleText;

		HeaderViewHolder(@NonNull View itemView) {
			super(itemView);
			mSubTitle = itemView.findViewById(R.id.sub_title);
			mDesc = itemView.findViewById(R.id.desc);
			mPercentCorrectCircleText = itemView.findViewById(R.id.percent_correct_circle_text);
			mPercentCorrectCircle = itemView.findViewById(R.id.percent_correct_circle);
		}

		/**
		 * The subtitle is only set when a name exists; otherwise a recycled holder keeps its
		 * previous subtitle text.
		 */
		void bind(AnalyticsBarMaxHeader obj){
			if(obj != null){
				String prefix = "";
				if(obj.getName() != null){
					mSubTitle.setText(obj.getName());
				}
				final int count = obj.getCorrectSet().size();
				final int countRight = obj.getAnsweredSet().size();
				// With answers, shows the rounded percent, so 3 correct of 4 answered gives 75%
				// coloured by score; with none, shows Not Started, 0% and a fixed separator
				// colour.
				if (countRight > 0) {
					double percent = Math.round((count * 100.0) / countRight);
					mPercentCorrectCircle.setProgress((int)percent);
					mPercentCorrectCircle.setBarColor(mPercentCorrectCircle.getContext().getResources().getColor(Utility.getColorbyScore((int)percent)));
					mDesc.setText(count + " / " + countRight + " Correct");
					mPercentCorrectCircleText.setText((int)percent + "%");
					String ref = "";
					if(obj.getName() != null){
						ref = obj.getName() + ". ";
					}
					prefix = ref + count + " out of " + countRight + " correct. " + (int)percent + " percent complete.";
				} else {
					mDesc.setText("Not Started");
					mPercentCorrectCircleText.setText("0%");
					mPercentCorrectCircle.setProgress(0);
					mPercentCorrectCircle.setBarColor(mPercentCorrectCircleText.getContext().getResources().getColor(R.color.analytics_separator));
					prefix = ((obj.getName() != null) ? (obj.getName()+". ") : "") + "Not Started. 0 percent complete.";
				}
				// The spoken summary goes on the subtitle and begins with the name when there is
				// one, as in "Name. 3 out of 4 correct. 75 percent complete."
				mSubTitle.setContentDescription(prefix);
			}
		}
	}

	/**
	 * Non-static so the click handler can reach the adapter's listener.
	 */
	public class BodyViewHolder extends RecyclerView.ViewHolder{

		private final AppCompatTextView mName;
		private final AppCompatTextView mStatusOne;
		private final AppCompatTextView mStatusTwo;
		private final View mMain;

		BodyViewHolder(@NonNull View itemView){
			super(itemView);
			mName = itemView.findViewById(R.id.name);
			mStatusOne = itemView.findViewById(R.id.status_one);
			mStatusTwo = itemView.findViewById(R.id.status_two);
			mMain = itemView.findViewById(R.id.main);
		}

		void bind(AnalyticsBarMaxBody obj){
			if(obj != null){
				String prefix = "";
				if(obj.getName() != null){
					mName.setText(obj.getName());
					prefix = obj.getName() + ". ";
				}
				final int correctCount = obj.getCorrectSet().size();
				final int answeredCount = obj.getAnsweredSet().size();

				// Uses the same rounded percent as the header, drawn in the header colour; an
				// unanswered row instead shows a dash in the body heading colour and an empty
				// count.
				if (answeredCount > 0) {
					double percent = Math.round((correctCount * 100.0) / answeredCount);
					mStatusTwo.setText(((int)percent) +"%");
					mStatusTwo.setTextColor(mStatusTwo.getContext().getResources().getColor(R.color.analytics_header));
					mStatusOne.setText(correctCount + "/" + answeredCount);

					prefix = prefix +correctCount + " out of " + answeredCount+ " correct. " + (int)percent + " percent complete. Tap here to review this section";
				} else {
					mStatusTwo.setText("-   ");
					mStatusTwo.setTextColor(mStatusTwo.getContext().getResources().getColor(R.color.analytics_body_heading));
					mStatusOne.setText("");
					prefix = prefix +" Not started. Tap to start.";
				}
				mName.setContentDescription(prefix);

				// Tapping passes this row's body object to the listener, if one was given.
				mMain.setOnClickListener(v -> {
					if(mListener != null){
						mListener.onClickItem(obj);
					}
				});
			}
		}
	}

	/**
	 * Only body rows report taps; headers set no click handler.
	 */
	public interface OnAdapterListener{
		void onClickItem(AnalyticsBarMaxBody obj);
	}
}
