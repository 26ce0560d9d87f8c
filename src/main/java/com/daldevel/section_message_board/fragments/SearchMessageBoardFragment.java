/*
 * Shows a two-level search list for message board threads. The exam level lists sections read from
 * the local database, and tapping one replaces this fragment with a new instance at the question
 * level for that section. The view type, section id and section type come in the argument bundle,
 * are read in onCreate, and in onViewCreated decide which loader fills the shared adapter. The
 * question level reads local rows first and asks the server only when the query returns none. Both
 * paths number questions from 1 and label grouped questions by passage or game, and tapping a
 * question opens the message board activity for it.
 */
package com.daldevel.section_message_board.fragments;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.daldevel.R;
import com.daldevel.section_message_board.adapters.SearchMessageBoardAdapter;
import com.daldevel.section_message_board.model.SearchFragmentMessageBoardExamItem;
import com.daldevel.section_message_board.model.SearchFragmentMessageBoardQuestionItem;
import com.daldevel.section_message_board.view.MessageBoardActivity;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.database.CustomDatabaseHelper;

import java.util.ArrayList;

public class SearchMessageBoardFragment extends Fragment {

    /**
     * Values for VIEW_TYPE: 1 lists exam sections and 2 lists the questions of one section.
     */
    public static final int ITEM_VIEW_TYPE_EXAM = 1;
    public static final int ITEM_VIEW_TYPE_QUESTION = 2;
    /**
     * Bundle keys written by the section click handler when it builds the next instance, and read
     * back in onCreate.
     */
    public static String VIEW_TYPE = "view_type";
    public static String CAT_ID = "cat_id";
    public static String SECTION_TYPE = "section_type";

    private RecyclerView mRecyclerView;
    private View mProgressBar;
    private SearchMessageBoardAdapter mAdapter;
    /**
     * Defaults used when no arguments are set: the exam level, section id -1 and an empty section
     * type.
     */
    private int mViewType = ITEM_VIEW_TYPE_EXAM;
    private int mCatID = -1;
    private String mSectionType = "";
    /**
     * Kept from onAttach and used as the context for the adapter, the layout manager, the database
     * helper and the activity start.
     */
    private Context mContext;

    public SearchMessageBoardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A key missing from the bundle falls back to the same default as its field.
        if (getArguments() != null) {
            mViewType = getArguments().getInt(VIEW_TYPE, ITEM_VIEW_TYPE_EXAM);
            mCatID = getArguments().getInt(CAT_ID, -1);
            mSectionType = getArguments().getString(SECTION_TYPE, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_inbox_message_board, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        mProgressBar = (View) view.findViewById(R.id.progress_bar);
        // The adapter must exist before onViewCreated runs a loader, because both loaders clear it
        // and add to it.
        initRecycler();
        return view;
    }

    private void initRecycler() {
        mAdapter = new SearchMessageBoardAdapter(new SearchMessageBoardAdapter.OnAdapterListener() {
            @Override
            public void onClickSection(String sectionName, int menuId, String sectionType) {
                Bundle bundle = new Bundle();
                bundle.putInt(CAT_ID, menuId);
                bundle.putInt(VIEW_TYPE, ITEM_VIEW_TYPE_QUESTION);
                bundle.putString(SECTION_TYPE, sectionType);
                SearchMessageBoardFragment fragment = new SearchMessageBoardFragment();
                fragment.setArguments(bundle);
                ((MessageBoardActivity) getActivity()).setFragment(fragment);
            }

            @Override
            public void onClickQuestion(String fetchQuestion) {
                MessageBoardActivity.startActivity(mContext, fetchQuestion, "10", mCatID + "");
            }
        }, mContext);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);

        mLayoutManager.setOrientation(RecyclerView.VERTICAL);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any view type other than the exam value loads questions, not only the value 2.
        if (mViewType == ITEM_VIEW_TYPE_EXAM) {
            loadExamView();
        } else {
            loadQuestionView();
        }
    }

    public void loadExamView() {
        // Clearing first keeps a reload from adding to rows already shown.
        mAdapter.clear();
        mProgressBar.setVisibility(View.VISIBLE);
        SQLiteDatabase database = CustomDatabaseHelper.getCustomDatabaseHelper(mContext).getReadableDatabase();
        // Joins each prep test row to its menu so the menu text can label the section; only rows
        // with prep_test above zero are kept, highest first.
        Cursor cursor = database.rawQuery("SELECT * FROM menu_prep_test AS P JOIN menus AS M ON M.id = P.menu_id WHERE prep_test > 0 ORDER BY prep_test desc;", null);
        // Hard-coded first exam entry, listed before the database results

        SearchFragmentMessageBoardExamItem featuredItem = new SearchFragmentMessageBoardExamItem(500, "June 2007 LSAT", false);
        mAdapter.addItem(featuredItem);

        // Each row becomes one exam item, with menu_id as its id and menutext as its label.
        while (cursor.moveToNext()) {
            int cat_id = cursor.getInt(cursor.getColumnIndex("menu_id"));
            String section_name = cursor.getString(cursor.getColumnIndex("menutext"));

            SearchFragmentMessageBoardExamItem item = new SearchFragmentMessageBoardExamItem(cat_id, section_name, false);
            mAdapter.addItem(item);

        }
        // The query and the loop run synchronously on the calling thread, so the bar is shown and
        // hidden within this one call.
        mProgressBar.setVisibility(View.GONE);
    }

    public void loadQuestionView() {
        mAdapter.clear();
        mProgressBar.setVisibility(View.VISIBLE);
        SQLiteDatabase database = CustomDatabaseHelper.getCustomDatabaseHelper(mContext).getReadableDatabase();
        // Selects the current section's questions through question_type joined to questions. They
        // are ordered by reading id, then question number, so the questions of one passage sit
        // together; the passage counting below relies on this.
        String questionQuery = "SELECT * FROM question_type AS T JOIN questions AS Q ON Q.id = T.q_id WHERE cat_id = " + mCatID + " ORDER BY Q.reading_id ASC, T.qnum ASC;";
        Cursor cursor = database.rawQuery(questionQuery, null);

        // An empty result means the section is not stored locally, so the server is asked instead.
        if (cursor.getCount() == 0) {
            fetchQuestionsFromServer();
        } else {
            fetchQuestionsFromDatabase(cursor);
        }
        mProgressBar.setVisibility(View.GONE);
    }

    public void fetchQuestionsFromServer() {
        ArrayList<Parameter> params = new ArrayList<>();
        // The request carries only the section id.
        params.add(new Parameter(Parameter.ID.mb_cat_id, mCatID));

        APIRequest request = new APIRequest(getActivity(), API.Action.MessageBoardQuestionFetch, params);
        API.getManager().process(getActivity(), request, new ProcessAPIResponse() {

            @Override
            public void onSuccess(APIResult result) {
                try {
                    // The result is decoded to a plain object and turned back into a Gson tree, so
                    // it must be a JSON array of objects with id, question and reading_id; any
                    // other shape throws and ends in the generic error.
                    Object apiResult = result.decodeResult(Object.class);
                    JsonElement questionsArray = new Gson().toJsonTree(apiResult);
                    int questionPosition = 1;
                    int passageId = -1;
                    int passageCount = 0;
                    for (JsonElement questionItemElement : questionsArray.getAsJsonArray()) {
                        JsonObject questionObject = questionItemElement.getAsJsonObject();

                        int question_id =  questionObject.get("id").getAsInt();
                        String question_text = questionObject.get("question").getAsString();
                        int question_reading_id = questionObject.get("reading_id").getAsInt();

                        SearchFragmentMessageBoardQuestionItem item;
                        // A reading_id of -1 marks a question without a passage, so its label
                        // stays empty and the passage counter is not touched.
                        if (question_reading_id == -1) {
                            item = new SearchFragmentMessageBoardQuestionItem(question_id, question_text, questionPosition, "");
                        } else {
                            // The counter rises only when the reading id differs from the previous
                            // one. For example, reading ids 7, 7, 9 give Passage 1, Passage 1,
                            // Passage 2, which depends on the server listing each passage's
                            // questions together.
                            if (question_reading_id != passageId) {
                                passageCount += 1;
                                passageId = question_reading_id;
                            }
                            // Logic Games sections use Game instead of Passage in the label.
                            String passageDesc = mSectionType.equals("Logic Games") ? "Game " : "Passage ";
                            item = new SearchFragmentMessageBoardQuestionItem(question_id, question_text, questionPosition, passageDesc + passageCount);
                        }
                        mAdapter.addItem(item);
                        // Position counts every question, with or without a passage, starting at
                        // 1.
                        questionPosition += 1;
                    }
                } catch (API.TestMaxException e) {
                    onError(e.getErrorType());
                } catch (Exception e) {
                    onError(API.ErrorType.genericError);
                }
            }

            @Override
            public void onError(API.ErrorType errorType) {
                // Every error type shows the same message, anchored to the list view.
                Snackbar.make(mRecyclerView, "There was a problem fetching messages. Please contact customer service for assistance.", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    public void fetchQuestionsFromDatabase(Cursor cursor) {
        // Mirrors the server path, except that a question without a passage is marked by a NULL
        // reading_id instead of -1.
        int questionPosition = 1;
        int passageId = -1;
        int passageCount = 0;
        while (cursor.moveToNext()) {
            // q_id is read from question_type rather than from the joined questions id; the join
            // condition makes the two equal.
            int question_id = cursor.getInt(cursor.getColumnIndex("q_id"));
            String question_text = cursor.getString(cursor.getColumnIndex("question"));

            SearchFragmentMessageBoardQuestionItem item;
            if (cursor.isNull(cursor.getColumnIndex("reading_id"))) {
                item = new SearchFragmentMessageBoardQuestionItem(question_id, question_text, questionPosition, "");
            } else {
                int question_reading_id = cursor.getInt(cursor.getColumnIndex("reading_id"));
                if (question_reading_id != passageId) {
                    passageCount += 1;
                    passageId = question_reading_id;
                }
                String passageDesc = mSectionType.equals("Logic Games") ? "Game " : "Passage ";
                item = new SearchFragmentMessageBoardQuestionItem(question_id, question_text, questionPosition, passageDesc + passageCount);
            }
            mAdapter.addItem(item);
            questionPosition += 1;
        }
    }
}
