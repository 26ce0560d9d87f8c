/*
 * Lists message-board threads one page at a time from the server and opens either a thread's
 * details or the new-message screen. onViewCreated picks the inbox request when type is "12" and
 * the item-id request otherwise. Both go through fetchThreadsFromServer, which adds username and
 * the adapter's next page number, decodes threads, last_page and page, and reports to a listener.
 * The listener's setDefault decides what an empty or failed first page shows. The adapter holds
 * the paging state and calls loadMore to fetch further pages. The chosen tab lives in a static
 * field shared by all instances. Starting a discussion arrives as an EventBus NewMessageEvent
 * while the fragment is started, and a RESULT_OK return reloads from page one.
 */
package com.daldevel.section_message_board.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.daldevel.R;
import com.daldevel.TestMaxStoreActivity;
import com.daldevel.api.models.FetchMessagesThreads;
import com.daldevel.events.NewMessageEvent;
import com.daldevel.section_message_board.adapters.InboxMessageBoardAdapter;
import com.daldevel.section_message_board.helper.MessageBoardHelper;
import com.daldevel.section_message_board.view.MessageBoardActivity;
import com.daldevel.section_message_board.view.NewMessageActivity;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.Utility;
import com.daldevel.util.database.PurchasesDBUtil;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.views.PopUpButton;
import com.daldevel.view.popup.views.PopUpButtonGroup;
import com.daldevel.view.popup.views.PopUpHeader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InboxMessageBoardFragment extends Fragment {
    /**
     * Tab types that select the sort order in sortListOfThreads.
     */
    public static final int TAB_TYPE_RECENT = 1, TAB_TYPE_ACTIVE = 2;

    /**
     * Bundle keys for this fragment's own arguments and for those it builds for
     * DetailsMessageBoardFragment, which reads the same strings.
     */
    public static final String TITLE = "title", ID_2 = "id", TYPE = "type", CAT_ID = "cat_id", MB_THREAD = "mb_thread", MB_THREAD_INDEX = "mb_thread_index";
    private RecyclerView mRecyclerView;
    private View mProgressBar;
    private View mQuestionEmpty;
    private InboxMessageBoardAdapter mAdapter;
    private Context mContext;
    private String mTitle, mID, mType, mCatID;
    /**
     * Static, so a newly created instance starts on the last tab any instance loaded. It defaults
     * to recent.
     */
    private static int sSelectedTabType = TAB_TYPE_RECENT;
    /**
     * Registered in onCreate, because AndroidX requires result launchers to be registered early in
     * the lifecycle.
     */
    private ActivityResultLauncher<Intent> mNewMessageLauncher;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString(TITLE);
            mID = getArguments().getString(ID_2);
            mType = getArguments().getString(TYPE);
            mCatID = getArguments().getString(CAT_ID);
        }

        mNewMessageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),  result -> {
            final boolean shouldReloadMessageBoard = result.getResultCode() == android.app.Activity.RESULT_OK
                    & getActivity() != null;
            if (shouldReloadMessageBoard) {
                // The list is restored first, in case the empty view was showing before the first
                // thread was posted.
                hideMessageEmpty();
                // A reload clears the adapter and fetches again with the tab in use.
                loadMessageBoard(true, sSelectedTabType);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox_message_board, container, false);
        mRecyclerView = view.findViewById(R.id.recycler);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mQuestionEmpty = view.findViewById(R.id.question_empty);
        View startDiscussion = view.findViewById(R.id.start_discussion);

        // The click calls the event handler directly, so the button does not depend on a bus post.
        startDiscussion.setOnClickListener(view1 -> InboxMessageBoardFragment.this.onEvent(new NewMessageEvent()));

        initRecycler();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inbox path clears the adapter here because loadInbox never clears. The board path
        // clears itself through isReload = true.
        if (mType.equals("12")) {
            mAdapter.clear();
            loadInbox();
        }else {
            loadMessageBoard(true, sSelectedTabType);
        }
    }


    private void initRecycler() {
        // The tapped position becomes the index the details screen writes back under its
        // KEY_UPDATE_ITEM_AT_INDEX extra. The second argument is the paging callback.
        mAdapter = new InboxMessageBoardAdapter((position, comment) -> {
            Fragment fragment = new DetailsMessageBoardFragment();
            Bundle args = new Bundle();
            args.putString(TYPE, mType);
            args.putString(ID_2, mID);
            args.putString(CAT_ID, mCatID);
            args.putSerializable(MB_THREAD, comment);
            args.putInt(MB_THREAD_INDEX, position);
            fragment.setArguments(args);

            ((MessageBoardActivity) getActivity()).setFragment(fragment);
        }, this::loadMore);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void loadMore() {
        // Nothing is fetched once the adapter reports the last page.
        if (mAdapter.isLastPage()) return;
        if (mType.equals("12")) {
            loadInbox();
        }else {
            // false appends the next page instead of clearing.
            loadMessageBoard(false, sSelectedTabType);
        }

    }
    public void loadInbox() {
        // The spinner is shown only before any page has arrived. Later pages rely on the adapter's
        // own loading row.
        if (mAdapter.noPageAdded()) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        ArrayList<Parameter> params = new ArrayList<>();
        // Inbox requests always send type 12 as an integer, whereas the board sends mType as a
        // string along with the item id.
        params.add(new Parameter(Parameter.ID.mb_type, 12));
        fetchThreadsFromServer(params, new MBAPIFetchListener() {
            @Override
            public void onSuccess(List<FetchMessagesThreads> threads, boolean isLastPage, int pageNumber) {
                // Inbox pages are appended in server order without sorting.
                mAdapter.addAll(threads, isLastPage);
                mAdapter.setCurrPageNum(pageNumber);
            }

            @Override
            public void setDefault() {
                FetchMessagesThreads multisetCourseJourny;
                if(Utility.isLsatMax()){
                    multisetCourseJourny = MessageBoardHelper.getDefaultMessageBoard();
                }else {
                    multisetCourseJourny = MessageBoardHelper.getDefaultMessageBoardBarMax();
                }
                // An empty or failed first inbox page shows a helper-built placeholder thread
                // rather than the empty view. The choice of placeholder depends on the same
                // Utility flag used elsewhere.
                mAdapter.addItem(multisetCourseJourny);
            }
        });
    }

    public void loadMessageBoard(boolean isReload, int selectedTabType) {
        // The tab is stored before the request, so loadMore and the reload after a new message
        // reuse it.
        sSelectedTabType = selectedTabType;
        if (isReload)
            mAdapter.clear();
        ArrayList<Parameter> params = new ArrayList<>();
        params.add(new Parameter(Parameter.ID.mb_type, mType));
        params.add(new Parameter(Parameter.ID.mb_item_id, mID));
        fetchThreadsFromServer(params, new MBAPIFetchListener() {
            @Override
            public void onSuccess(List<FetchMessagesThreads> threads, boolean isLastPage, int pageNumber) {
                // Each page is sorted on its own before it is appended, so ordering holds within a
                // page, not across pages.
                sortListOfThreads(threads, selectedTabType);
                mAdapter.addAll(threads, isLastPage);
                mAdapter.setCurrPageNum(pageNumber);
            }

            @Override
            public void setDefault() {
                // A board with no threads ends loading, then shows the empty view and disables the
                // navigate menu.
                mAdapter.stopLoading();
                showMessageEmpty();
            }
        });
    }

    public void updateItemAtIndex(int index) { mAdapter.updateItem(index); }

    private void fetchThreadsFromServer(ArrayList<Parameter> params, MBAPIFetchListener fetchListener) {
        if (mAdapter.noPageAdded())
            mProgressBar.setVisibility(View.VISIBLE);
        // Username and page come first, and the caller's parameters follow.
        ArrayList<Parameter> requestParams = new ArrayList<>();
        requestParams.add(new Parameter(Parameter.ID.username));
        requestParams.add(new Parameter(Parameter.ID.page, mAdapter.getNextPageNum()));
        requestParams.addAll(params);

        final API.Action action = API.Action.MessageBoardFetch;
        APIRequest request = new APIRequest(getActivity(), action, requestParams);
        API.getManager().process(getActivity(), request, new ProcessAPIResponse() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(APIResult result) {
                try {
                    mProgressBar.setVisibility(View.GONE);
                    // The result is decoded as a generic map, turned back into a JSON tree, and
                    // then mapped to typed threads with the helper's list type.
                    LinkedTreeMap<String, Object> response = result.decodeResult(LinkedTreeMap.class);
                    JsonObject jsonObject = new Gson().toJsonTree(response).getAsJsonObject();
                    Gson gson = new GsonBuilder().create();
                    List<FetchMessagesThreads> data = gson.fromJson(jsonObject.get("threads"), MessageBoardHelper.getFetchMBThreadType());
                    // A missing "last_page" or "page" key throws and is handled as a generic
                    // error.
                    boolean isLastPage = jsonObject.get("last_page").getAsBoolean();
                    int pageNumber = jsonObject.get("page").getAsInt();

                    // if the data received is not empty
                    if (data.size() != 0) {
                        fetchListener.onSuccess(data, isLastPage, pageNumber);
                    }

                    // if data received is empty and no page has been added to the adapter yet
                    else if (mAdapter.noPageAdded()) {
                        fetchListener.setDefault();
                    }
                    else {
                        // An empty later page only ends the loading row. The last-page flag is
                        // left as the adapter already has it.
                        mAdapter.stopLoading();
                    }
                } catch (API.TestMaxException e) {
                    // Both catch blocks go to the onError below, so decoding failures follow the
                    // same fallback as network errors.
                    onError(e.getErrorType());
                } catch (Exception e) {
                    onError(API.ErrorType.genericError);
                }
            }

            @Override
            public void onError(API.ErrorType errorType) {
                mProgressBar.setVisibility(View.GONE);
                // Errors fall back to setDefault only before any page was added. On later pages
                // they only end the loading indicator.
                if (mAdapter.noPageAdded()) {
                    fetchListener.setDefault();
                } else {
                    mAdapter.stopLoading();
                }
            }
        });
    }

    /**
     * Recent puts the newest activity first. Active puts threads with the most comments first.
     */
    private void sortListOfThreads(List<FetchMessagesThreads> threads, int selectedTab) {
        if (selectedTab == TAB_TYPE_RECENT) {
            Collections.sort(threads, (ele1, ele2) -> {
                // The activity time is the last comment's timestamp, or the thread's own timestamp
                // when it has no comments. A thread whose last comment is newer than another
                // thread's creation time sorts ahead of it.
                String timestamp1 = ele1.getComments().size() > 0 ? ele1.getComments().get(ele1.getComments().size() - 1).getTimestamp() : ele1.getTimestamp();
                String timestamp2 = ele2.getComments().size() > 0 ? ele2.getComments().get(ele2.getComments().size() - 1).getTimestamp() : ele2.getTimestamp();

                // A new formatter is made for each comparison. A parse failure returns 0, so that
                // pair counts as equal.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'", Locale.getDefault());
                try {
                    Date date1 = format.parse(timestamp1);
                    Date date2 = format.parse(timestamp2);
                    // The arguments are reversed to sort in descending order, newest first.
                    return date2.compareTo(date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            });
        }
        else {
            // Descending by comment count. Counts 5 and 2 give 2 - 5 = -3, which puts the
            // 5-comment thread first.
            Collections.sort(threads, (ele1, ele2) -> ele2.getComments().size() - ele1.getComments().size());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so events are received only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(NewMessageEvent event) {
        if (PurchasesDBUtil.isFullCourseStudent(getActivity(),false)) {
            // Launched through the result launcher, so a RESULT_OK return triggers the reload set
            // up in onCreate.
            Intent intent = new Intent(NewMessageActivity.getActivity(getActivity(), mTitle, mID, mType, mCatID));
            mNewMessageLauncher.launch(intent);
        } else {
            // Without full course access, a read-only popup offers a dismiss button and an unlock
            // button that opens the store screen.
            PopUpHeader popUpHeader = new PopUpHeader(getContext(), R.drawable.popup_caution, R.string.message_board_read_only, R.string.message_board_upgrade_msg);
            PopUpButton dismiss = new PopUpButton(getContext(), PopUpButton.ButtonStyle.TransparentRoundedEnabled, R.string.dismiss, PopUpButton.DISMISS_BUTTON_ACTION);
            PopUpButton unlock = new PopUpButton(getContext(), PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.unlock, (controller, source) -> {
                controller.dismissPopUp();
                startActivity(new Intent(getActivity(), TestMaxStoreActivity.class));
            });
            PopUpButtonGroup popUpButtonGroup = new PopUpButtonGroup(getContext(), PopUpButtonGroup.ButtonOrientation.Horizontal, dismiss, unlock);
            new PopUpController(getContext(), popUpHeader, null, popUpButtonGroup, null).createPopUp(true);
        }
    }

    public void showMessageEmpty() {
        // The empty state replaces the list and also disables the activity's navigate menu when
        // the fragment is attached.
        mRecyclerView.setVisibility(View.GONE);
        mQuestionEmpty.setVisibility(View.VISIBLE);
        if (getActivity() != null){
            ((MessageBoardActivity) getActivity()).setEnableNavigateMenu(false);
        }
    }

    public void hideMessageEmpty() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mQuestionEmpty.setVisibility(View.GONE);
        // The spinner is also hidden, since a reload may follow while it is still visible.
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Callbacks for fetchThreadsFromServer. onSuccess gets a non-empty page. setDefault runs only
     * when the first page is empty or fails.
     */
    private interface MBAPIFetchListener {
        void onSuccess(List<FetchMessagesThreads> threads, boolean isLastPage, int pageNumber);
        void setDefault();
    }
}
