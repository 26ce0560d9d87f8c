/*
 * Shows one message-board thread with its comments and lets a user with full course access post a
 * reply. onCreate reads the thread, its list position, type and category from the arguments.
 * onCreateView wires the views and the text watcher, and onViewCreated fills the adapter and logs
 * the read. A post goes through the API manager; on success the comment is added to the same
 * thread object, the screen is rebuilt by loadData, and the thread's position is written to the
 * host activity's intent. The host must be a MessageBoardActivity, since it is cast to one
 * throughout.
 */
package com.daldevel.section_message_board.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevel.R;
import com.daldevel.TestMaxStoreActivity;
import com.daldevel.api.models.FetchMessagesComment;
import com.daldevel.api.models.FetchMessagesThreads;
import com.daldevel.section_message_board.adapters.DetailsMessageBoardAdapter;
import com.daldevel.section_message_board.helper.MessageBoardHelper;
import com.daldevel.section_message_board.view.MessageBoardActivity;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.APILogManager;
import com.daldevel.util.Utility;
import com.daldevel.util.database.PurchasesDBUtil;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.views.PopUpButton;
import com.daldevel.view.popup.views.PopUpButtonGroup;
import com.daldevel.view.popup.views.PopUpHeader;

import java.util.ArrayList;

public class DetailsMessageBoardFragment extends Fragment {
    /**
     * Intent extra key. Its value is the thread's position in the list that opened this screen,
     * and it is written only after a successful post.
     */
    public final static String KEY_UPDATE_ITEM_AT_INDEX = "KEY_UPDATE_ITEM_AT_INDEX";
    private RecyclerView mRecyclerView;
    private DetailsMessageBoardAdapter mAdapter;
    private Context mContext;
    private View mProgressBar, mInputContainer;
    private String mType, mCatID, mTopicID;
    private AppCompatEditText mMessageEditText;
    /**
     * The thread being shown. A successful post appends to this same object, so loadData can
     * redraw the new comment without fetching again.
     */
    private FetchMessagesThreads mMessageThread;
    private int mThreadIndex;
    private CardView mSubmit;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString("type");
            mCatID = getArguments().getString("cat_id");
            // The topic id comes from the serialized thread, so the "mb_thread" argument has to be
            // present whenever arguments are given.
            mMessageThread = (FetchMessagesThreads) getArguments().getSerializable("mb_thread");
            mTopicID = mMessageThread.getTopicId();
            mThreadIndex = getArguments().getInt("mb_thread_index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_details_message_board, container, false);
        mRecyclerView = view.findViewById(R.id.recycler);
        mMessageEditText = view.findViewById(R.id.message);
        mInputContainer = view.findViewById(R.id.input_container);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mSubmit = view.findViewById(R.id.submit);
        mSubmit.setOnClickListener(view1 -> onClickSubmit());
        ((MessageBoardActivity) getActivity()).setEnableNewMessage(false);
        initRecycler();
        setupTextWatcherOnMessageEditText();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MessageBoardActivity) getActivity()).setEnableNavigateMenu(false);
        loadData();

        // Only all-digit topic ids are logged, because Integer.valueOf would throw on others, such
        // as the "Default" placeholder.
        if(TextUtils.isDigitsOnly(mTopicID))
            APILogManager.getManager().log(mContext, APILogManager.Action.mbThreadRead, Integer.valueOf(mTopicID));
    }

    private void loadData() {
        mProgressBar.setVisibility(View.VISIBLE);
        // A "Default" topic, compared ignoring case, shows a helper-built placeholder thread with
        // input hidden, so nothing can be posted to it. Which of two helper threads is used
        // depends on a Utility flag.
        if (mTopicID.equalsIgnoreCase("Default")) {
            ((MessageBoardActivity) getActivity()).setTitle(getString(R.string.question));
            mInputContainer.setVisibility(View.GONE);
            FetchMessagesThreads multisetCourseJourny;
            if(Utility.isLsatMax()){
                 multisetCourseJourny = MessageBoardHelper.getDefaultMessageBoard();
            }else {
                multisetCourseJourny = MessageBoardHelper.getDefaultMessageBoardBarMax();
            }
            // loadMessageThreadIntoAdapter sets the title again, so the title ends as the literal
            // "Question".
            loadMessageThreadIntoAdapter(multisetCourseJourny, "Question");
            mProgressBar.setVisibility(View.GONE);
        } else
            loadMessageThreadIntoAdapter(mMessageThread, "ID #" + mMessageThread.getQuestionId());
    }

    private void loadMessageThreadIntoAdapter(FetchMessagesThreads threads, String questionText) {
        // Cleared first so that the reload after a post does not add the thread and its comments a
        // second time.
        mAdapter.clear();
        mAdapter.addItem(threads);

        // The thread goes at position 0 and its comments follow in list order. For example, 3
        // comments give 4 items and a scroll to position 3. With no comments the scroll goes to
        // position 0.
        for (FetchMessagesComment comment : threads.getComments())
            mAdapter.addItem(comment);

        ((MessageBoardActivity) getActivity()).setTitle(questionText);
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        mProgressBar.setVisibility(View.GONE);
    }

    private void initRecycler() {
        // The application context is passed, not the activity, so the adapter does not hold the
        // activity.
        mAdapter = new DetailsMessageBoardAdapter(getActivity().getApplicationContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void onClickSubmit() {
        // Users without full course access are sent to the read-only popup in the else branch
        // instead of posting.
        if (PurchasesDBUtil.isFullCourseStudent(getActivity(),false)) {
            final String messageText = mMessageEditText.getText().toString();

            // Text that is blank after trimming, or 5 characters or fewer, is rejected. "hello"
            // (5) is refused and "hello!" (6) passes. The length counts untrimmed text, so
            // surrounding spaces add to it.
            if (TextUtils.isEmpty(messageText.trim()) || messageText.length() <= 5) {
                PopUpHeader header = new PopUpHeader(getContext(), R.drawable.popup_caution, R.string.invalid_comment, R.string.invalid_comment_desc);
                PopUpButton dismiss = new PopUpButton(getContext(), PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.dismiss, PopUpButton.DISMISS_BUTTON_ACTION);
                PopUpButtonGroup group = new PopUpButtonGroup(getContext(), dismiss);
                new PopUpController(getContext(), header, null, group, null).createPopUp(true);
                return;
            }

            // Disabled while the request is in flight so that a second tap cannot post twice.
            // Every outcome below re-enables it while the screen is still shown.
            enableSubmitButton(false);

            ArrayList<Parameter> params = new ArrayList<>();
            params.add(new Parameter(Parameter.ID.mb_type, mType));
            params.add(new Parameter(Parameter.ID.mb_message, messageText));
            params.add(new Parameter(Parameter.ID.mb_topic_id, mTopicID));
            params.add(new Parameter(Parameter.ID.mb_cat_id, mCatID));

            final API.Action action = API.Action.MessageBoardPost;
            APIRequest request = new APIRequest(getActivity(), action, params);
            API.getManager().process(getActivity(), request, new ProcessAPIResponse() {
                @Override
                public void onSuccess(APIResult result) {
                    // The screen may have been left while the post was in flight.
                    if (!isAdded()) return;
                    try {
                        // The decoded value is not used. A decoding exception reaches onError
                        // through the catch blocks below.
                        result.decodeResult(Double.class);
                        // Clearing the text fires the watcher with length 0, which disables the
                        // button. enableSubmitButton(true) below then re-enables it.
                        mMessageEditText.getText().clear();
                        // The comment is built locally from the sent text and is not read back
                        // from the server.
                        mMessageThread.addComment(new FetchMessagesComment(getActivity(), messageText));
                        if (getActivity() != null)
                            getActivity().getIntent().putExtra(KEY_UPDATE_ITEM_AT_INDEX, mThreadIndex);
                        loadData();
                        enableSubmitButton(true);
                    } catch (API.TestMaxException e) {
                        // This calls the callback's own onError below, which re-enables the
                        // button.
                        onError(e.getErrorType());
                    } catch (Exception e) {
                        onError(API.ErrorType.genericError);
                    }
                }

                @Override
                public void onError(API.ErrorType errorType) {
                    if (isAdded()) enableSubmitButton(true);
                }
            });
        } else {
            PopUpHeader popUpHeader = new PopUpHeader(getContext(), R.drawable.popup_caution, R.string.message_board_read_only, R.string.message_board_upgrade_msg);
            PopUpButton dismiss = new PopUpButton(getContext(), PopUpButton.ButtonStyle.TransparentRoundedEnabled, R.string.dismiss, PopUpButton.DISMISS_BUTTON_ACTION);
            // Unlock closes the popup before opening the store screen.
            PopUpButton unlock = new PopUpButton(getContext(), PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.unlock, ((controller, source) -> {
                controller.dismissPopUp();
                startActivity(new Intent(getActivity(), TestMaxStoreActivity.class));
            }));
            PopUpButtonGroup popUpButtonGroup = new PopUpButtonGroup(getContext(), PopUpButtonGroup.ButtonOrientation.Horizontal, dismiss, unlock);
            new PopUpController(getContext(), popUpHeader, null, popUpButtonGroup, null).createPopUp(true);
        }
    }

    public void enableSubmitButton(boolean enabled) {
        mSubmit.setEnabled(enabled);
        int color;
        color = enabled ? R.color.app_theme_color : R.color.grey_disabled_background;
        // getResources needs an attached fragment. The network callbacks check isAdded before
        // reaching this.
        mSubmit.setCardBackgroundColor(getResources().getColor(color));
    }

    private void setupTextWatcherOnMessageEditText() {
        mMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text at all enables the button, including whitespace or 5 characters or
                // fewer. onClickSubmit applies the stricter length rule.
                enableSubmitButton(s.length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
