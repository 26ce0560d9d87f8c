/*
 * Shows a lecture's notes and highlights in one RecyclerView. The view type comes from each item's
 * getType, where 1 is a note and 2 is a highlight, and each type has its own holder and layout.
 * Tapping a row passes that item's location to the listener. Items can be appended, removed by
 * position or all cleared.
 */
package com.daldevel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevel.R;
import com.daldevel.model.Highlight;
import com.daldevel.model.LectureMarksBase;
import com.daldevel.model.Note;

import java.util.ArrayList;
import java.util.List;

public class LectureMarksAdapter extends RecyclerView.Adapter {

    private final List<LectureMarksBase> list = new ArrayList<>();
    private final OnLectureMarksAdapterListener listener;

    public LectureMarksAdapter(OnLectureMarksAdapterListener listener) {
        this.listener = listener;
    }

    public void addItem(LectureMarksBase base) {
        list.add(base);
        notifyDataSetChanged();
    }

    /**
     * Returns null when the position is past the end. A negative position is not checked and makes
     * the underlying list throw.
     */
    public LectureMarksBase removeItem(int position) {
        if (position >= list.size()) {
            return null;
        }
        LectureMarksBase removed = list.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
        return removed;
    }

    public void addAll(List<LectureMarksBase> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1 or 2 fails here with an IllegalStateException, so every item must
        // report one of those two values.
        if (viewType == 1) {
            return new NoteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note, parent, false));
        } else if (viewType == 2) {
            return new HighlightViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_highlight, parent, false));
        }
        throw new IllegalStateException("unsupported item type");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        // The cast depends on getType matching the item's class: type 1 must be a Note and type 2
        // a Highlight, or a ClassCastException follows.
        switch (viewType) {
            case 1:
                ((NoteViewHolder) holder).bind((Note) list.get(position));
                break;
            case 2:
                ((HighlightViewHolder) holder).bind((Highlight) list.get(position));
                break;
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class NoteViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView name, dateCreate;
        private final AppCompatTextView text, note;
        private final View main;

        public NoteViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            dateCreate = itemView.findViewById(R.id.date_create);
            text = itemView.findViewById(R.id.text);
            note = itemView.findViewById(R.id.note);
            main = itemView.findViewById(R.id.main);
        }

        private void bind(Note note) {
            // A null item returns early and leaves the row's views as they were.
            if (note == null)
                return;
            // For example, a note with id 5 is titled "Note 5". Its quoted text is shown above the
            // user's own note.
            name.setText("Note " + note.getId());
            dateCreate.setText("On " + note.getTimestamp() + " ");
            text.setText("\"" + note.getText() + "\"");
            this.note.setText(note.getNote());
            main.setOnClickListener(v -> {
                if (listener != null)
                    listener.onClickItem(note.getLocation());
            });
        }
    }

    public class HighlightViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView name, dateCreate;
        private final AppCompatTextView text;
        private final View main;

        public HighlightViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            dateCreate = itemView.findViewById(R.id.date_create);
            text = itemView.findViewById(R.id.text);
            main = itemView.findViewById(R.id.main);
        }

        private void bind(Highlight highlight) {
            if (highlight == null)
                return;
            name.setText("Highlight " + highlight.getId());
            dateCreate.setText("On " + highlight.getTimestamp() + " ");
            text.setText(highlight.getHighlightedText());
            main.setOnClickListener(v -> {
                if (listener != null)
                    listener.onClickItem(highlight.getLocation());
            });
        }
    }

    public interface OnLectureMarksAdapterListener {
        void onClickItem(int position);
    }
}
