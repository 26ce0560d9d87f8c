/*
 * Shows message board search results of two kinds: exam rows that expand in place to list their
 * sections, and question rows. Each item's getItemType gives the row type, 1 for exams and 2 for
 * questions. An exam's expanded state is kept on the item itself. Tapping the row flips that flag
 * and refreshes the whole list, so the rebind shows or hides the sections. Sections are read from
 * the local categories table each time a row expands, and section and question taps go to the
 * listener with the ids needed to open them.
 */
package com.daldevel.section_message_board.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevel.R;
import com.daldevel.section_message_board.model.SearchFragmentMessageBoardBaseItem;
import com.daldevel.section_message_board.model.SearchFragmentMessageBoardExamItem;
import com.daldevel.section_message_board.model.SearchFragmentMessageBoardQuestionItem;
import com.daldevel.util.Constants;
import com.daldevel.util.database.CustomDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchMessageBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds mixed exam and question items, and the item at each position fixes that row's type.
     */
    private List<SearchFragmentMessageBoardBaseItem> list;
    private OnAdapterListener listener;
    /**
     * Used to inflate section rows, to pick exam images and to open the local database.
     */
    private Context context;

    public interface OnAdapterListener {
        void onClickQuestion(String qId);
        /**
         * Receives the exam name, the categories row id and the section type of the tapped
         * section.
         */
        void onClickSection(String examName, int id, String totalSectionsType);
    }

    public SearchMessageBoardAdapter(OnAdapterListener listener, Context context) {
        list = new ArrayList<>();
        this.listener = listener;
        this.context = context;
    }

    /**
     * Appends to the current results, so clear must be called first to replace them.
     */
    public void addAll(List<SearchFragmentMessageBoardBaseItem> lst) {
        list.addAll(lst);
        notifyDataSetChanged();
    }

    public void addItem(SearchFragmentMessageBoardBaseItem item) {
        list.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 1 = exam row, anything else = question row
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_message_board_exam_view, parent, false);
            return new ExamViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_message_board_question_view, parent, false);
        return new QuestionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Types other than 1 and 2 bind nothing, so the holder keeps its old content.
        switch (getItemViewType(position)) {
            case 1: {
                SearchFragmentMessageBoardExamItem item = (SearchFragmentMessageBoardExamItem) list.get(position);
                final ExamViewHolder viewHolder = (ExamViewHolder) holder;
                // The image resource is chosen from the exam name, and a fixed substring is
                // removed from the name before it is shown.
                viewHolder.image.setImageResource(Constants.getImage(item.getExamName(), context));
                viewHolder.exameName.setText(item.getExamName().replace("LSAT", ""));
                // The flag lives on the item, so it survives recycling. The full refresh rebinds
                // this row, and the toggle at the end of binding then applies the new flag.
                viewHolder.main.setOnClickListener(view -> {
                    viewHolder.toggleIndividualSectionsOfExam(item);
                    item.setViewExpanded(!item.isViewExpanded());
                    list.set(position, item);
                    notifyDataSetChanged();
                });
                // Applies the stored state on every bind, so a recycled holder does not keep
                // another exam's expanded sections.
                viewHolder.toggleIndividualSectionsOfExam(item);
            }
            break;

            case 2: {
                final SearchFragmentMessageBoardQuestionItem item = (SearchFragmentMessageBoardQuestionItem) list.get(position);
                QuestionViewHolder viewHolder = (QuestionViewHolder) holder;
                // The title is the passage, a dash and then Question with the position, or just
                // the Question part when there is no passage. E.g. passage "Passage 2" at position
                // 5 gives "Passage 2 - Question 5".
                String text = "";
                if (!item.getPassageDescription().isEmpty()) {
                    text += item.getPassageDescription() + " - ";
                }
                text += "Question " + item.getQuestionPosition();
                viewHolder.title.setText(text);
                viewHolder.question.setText(item.getQuestionText());
                viewHolder.main.setOnClickListener(view -> {
                    // The numeric question id is passed on as a String.
                    listener.onClickQuestion(item.getQuestionID() + "");
                });
            }
            break;

            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getItemType();
    }

    class ExamViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        AppCompatTextView exameName;
        ImageView arrow;
        View main;
        LinearLayout linearLayoutSections;

        ExamViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            exameName = v.findViewById(R.id.examName);
            arrow = v.findViewById(R.id.arrow);
            main = v.findViewById(R.id.main);
            linearLayoutSections = v.findViewById(R.id.listViewSections);
        }

        /**
         * Old section views are removed first so that repeated expansion does not stack
         * duplicates. Sections are numbered by their place in the filtered list, not by
         * section_num, and the listener receives the categories row id.
         */
        public void showIndividualSectionsOfExam(String examName) {
            arrow.setRotation(90F);
            linearLayoutSections.removeAllViews();
            List<Pair<Integer, String>> sections = getIndividualSectionsExam(examName);
            for (int i = 0; i < sections.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_search_message_board_exam_sub_view, null, false);
                String section = sections.get(i).second;
                // E.g. rows typed X, empty and Y give "Section 1 - X" and "Section 2 - Y", because
                // empty types are skipped before numbering.
                String sectionText = "Section " + (i + 1) + " - " + section;
                int iterator = sections.get(i).first;
                AppCompatTextView sectionName = view.findViewById(R.id.sectionName);
                sectionName.setText(sectionText);
                view.setOnClickListener(v -> {
                    listener.onClickSection(examName, iterator, section);
                });
                linearLayoutSections.addView(view);
            }
            linearLayoutSections.setVisibility(View.VISIBLE);
        }

        /**
         * Reads the categories rows whose name equals the exam name, in ascending section_num
         * order, and skips rows with an empty section_type. With no match the list is empty, and
         * the section area is shown with nothing in it.
         */
        private List<Pair<Integer, String>> getIndividualSectionsExam(String type) {
            List<Pair<Integer, String>> list = new ArrayList<>();
            SQLiteDatabase db = CustomDatabaseHelper.getCustomDatabaseHelper(context).getReadableDatabase();
            Cursor cur = db.rawQuery("SELECT * FROM categories WHERE name = ? ORDER BY section_num ASC;\n",
                    new String[]{String.valueOf(type)});
            while (cur.moveToNext()) {
                int id = cur.getInt(cur.getColumnIndex("id"));
                String sectionType = cur.getString(cur.getColumnIndex("section_type"));
                if (TextUtils.isEmpty(sectionType)) {
                    continue;
                }
                list.add(new Pair<>(id, sectionType));
            }
            // The cursor is closed once every row has been read.
            cur.close();
            return list;
        }

        /**
         * In the collapsed state the arrow turns back to 0 degrees and the section container is
         * hidden. In the expanded state the section views are rebuilt from the database.
         */
        public void toggleIndividualSectionsOfExam(SearchFragmentMessageBoardExamItem item) {
            if (item.isViewExpanded()) {
                showIndividualSectionsOfExam(item.getExamName());
            } else {
                arrow.setRotation(0F);
                linearLayoutSections.setVisibility(View.GONE);
            }
        }
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView title;
        AppCompatTextView question;
        View main;

        /**
         * Child views are looked up once here and reused on every bind.
         */
        QuestionViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            question = v.findViewById(R.id.questionText);
            main = v.findViewById(R.id.main);
        }
    }
}
