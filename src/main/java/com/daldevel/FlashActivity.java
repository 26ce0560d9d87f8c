/*
 * Shows a category's flashcards one per page in a ViewPager, lets the user flip each card and mark
 * it correct or incorrect, and writes those marks to the database. onCreate reads the category
 * extras, binds the shared controls to static fields and starts FetchFlashCardsTask, which clears
 * the state, loads cards for a filter key off the main thread and then calls constructTheView to
 * build the pager and the button handlers. Card fragments read the static card list directly and
 * listen for "fragmentupdater" broadcasts. Answers are kept in two maps keyed by card ID and
 * flushed to the database when a filter is chosen and in finish().
 */
package com.daldevel;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldevel.adapter.FlashCardListAdapter;
import com.daldevel.model.Flashcard;
import com.daldevel.util.APILogManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.util.database.FlashcardsDbUtil;
import com.daldevel.view.popup.PopUpController;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.ArrayList;
import java.util.HashMap;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class FlashActivity extends BaseActivity {
    public static final String TAG = "FlashActivity";
    /**
     * Intent extra keys read in onCreate; the title and subcategory use literal keys instead.
     */
    public static final String CATEGORY_ID = "CATEGORY_ID";
    public static final String TOTAL_QUESTIONS = "TOTAL_QUESTIONS";

    /**
     * The {@link androidx.viewpager.widget.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link androidx.fragment.app.FragmentPagerAdapter} derivative, which will
     * keep every loaded fragment in memory.
     */
    SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    ViewPager mViewPager;
    /**
     * These are static so PlaceholderFragment, a static nested class, can update the counter and
     * the answer buttons; onCreate binds them again each time the activity is created.
     */
    private static AppCompatTextView flashCardCounter;
    private static ImageView backBtn;
    private static ImageView forwardBtn;
    private static ImageView correctBtn;
    private static ImageView wrongBtn;
    private static ImageView listBtn;
    private ListView list;
    private static ProgressBar spinner;
    private static LinearLayout answerButtonsLayout;
    /**
     * Cards for the current filter, indexed by pager position. onPreExecute clears it and
     * doInBackground replaces the whole list, so fragments always read whichever list is current.
     */
    private static ArrayList<Flashcard> flashcards;
    /**
     * Index of the page on screen, set by onPageSelected and reset to 0 after each load;
     * navigation and answer marking use it.
     */
    private static int currentPage;
    private String fcCategory;
    /**
     * Also read by the background load.
     */
    private volatile int mCategoryID;
    private int mSubcategoryID;
    private int mTotalQuestionCount;
    /**
     * Position in the filter menu, also passed as the filter key to the load; 3 is the "All Cards"
     * entry, and it falls back to 3 when a filter finds no cards.
     */
    private int selectedFilterOption;
    /**
     * Card ID to "Correct" or "Incorrect" for answers given since the last load; a non-empty map
     * makes finish report a result and log activity.
     */
    private static HashMap<Integer, String> usersAnswersMap;
    private static HashMap<Integer, String> usersAnswersTimeStampMap;

    /**
     * Filter menu labels; their order matches imageId and the position used as the filter key.
     */
    String[] web = {
            "Correctly Answered",
            "Incorrect & Skipped",
            "Not Answered Only",
            "All Cards"
    };

    private Integer[] imageId = {
            R.drawable.roughfccorrect,
            R.drawable.roughfccross,
            R.drawable.roughffcblank,
            R.drawable.roughfcpages
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature() must be called before adding content
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_flash);

        // Without extras the title stays null and the IDs stay 0.
        Bundle extras = getIntent().getExtras();
        fcCategory = null;
        if (extras != null) {

            fcCategory = extras.getString("EXTRA_TITLE");
            mCategoryID = extras.getInt(CATEGORY_ID);
            mTotalQuestionCount = extras.getInt(TOTAL_QUESTIONS);
            mSubcategoryID = extras.getInt("KEY_SUBCATEGORY_MENU_ID");
        }

        //Get flashcard counter textview
        flashCardCounter = (AppCompatTextView) findViewById(R.id.flash_card_counter);
        backBtn  = (ImageView) findViewById(R.id.flash_card_back_btn);
        forwardBtn  = (ImageView) findViewById(R.id.flash_card_forward_btn);
        correctBtn  = (ImageView) findViewById(R.id.flash_card_correct_btn);
        wrongBtn  = (ImageView) findViewById(R.id.flash_card_incorrect_btn);
        listBtn  = (ImageView) findViewById(R.id.flash_card_list_btn);
        spinner  = (ProgressBar) findViewById(R.id.pregress_bar);
        answerButtonsLayout = (LinearLayout) findViewById(R.id.answer_buttons_layout);

        AppCompatTextView headTitle = (AppCompatTextView) findViewById(R.id.mcq_title);
        headTitle.setText(fcCategory == null ? "Flash Cards" : fcCategory);

        // New containers replace any left in the static fields by an earlier instance.
        flashcards = new ArrayList<Flashcard>();
        usersAnswersMap = new HashMap<Integer, String>();
        usersAnswersTimeStampMap = new HashMap<Integer, String>();

        mViewPager = (ViewPager) findViewById(R.id.pager);
        // The first load uses "All Cards".
        selectedFilterOption = 3;

        // The load is asynchronous; the pager gets its adapter only in onPostExecute.
        FetchFlashCardsTask fetchFlashCardsTask = new FetchFlashCardsTask(fcCategory);
        fetchFlashCardsTask.execute(selectedFilterOption);
    }


    /**
     * Creating the fragments with the help of the flashcards received from DB
     */
    protected void constructTheView() {

        // Runs after every load, so a new adapter sized to the current list replaces the old one
        // and the listeners are attached again.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), flashcards.size());
        mViewPager.setAdapter(mSectionsPagerAdapter);

        mViewPager.setOnPageChangeListener(new DetailOnPageChangeListener());

        // Show the first position in the counter
        flashCardCounter.setText("1 of " + flashcards.size());

        // One listener serves all five buttons and dispatches on the view ID.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.flash_card_back_btn:
                        // ViewPager clamps out-of-range indexes, so back on the first card or
                        // forward on the last leaves the page unchanged.
                        mViewPager.setCurrentItem(currentPage - 1);
                        break;

                    case R.id.flash_card_forward_btn:
                        mViewPager.setCurrentItem(currentPage + 1);
                        break;

                    case R.id.flash_card_correct_btn:
                        // 1 marks a correct answer and 0 an incorrect one, the same codes the
                        // fragments read from mGivenAnswer.
                        saveAnswer(1, currentPage, "Correct");
                        break;

                    case R.id.flash_card_incorrect_btn:
                        saveAnswer(0, currentPage, "Incorrect");
                        break;

                    case R.id.flash_card_list_btn:
                        // Choosing a filter has every live card fragment unregister its
                        // receiver, because a new filter load replaces all fragments. Answers are
                        // saved before FetchFlashCardsTask.onPreExecute clears the answer maps.
                        displayDialogMenu();

                        saveFCAnswersInDB();

                        break;
                }
            }

            /**
             * When the user correctly/incorrectly answers the card
             * @param i 1 for a correct answer, 0 for an incorrect one
             */
            private void saveAnswer(int i, int position, String s) {
                // The mark goes on the card object, which the fragments read, and into both maps,
                // which saveFCAnswersInDB writes; answering the same card again overwrites the
                // earlier entry because the maps are keyed by card ID.
                flashcards.get(currentPage).mGivenAnswer = i;
                usersAnswersMap.put(flashcards.get(position).mID, new String(s));
                usersAnswersTimeStampMap.put(flashcards.get(position).mID, Utility.getUTCTs());

                // With 5 cards, answering position 4 cannot move to page 5, so no page change
                // turns the card over; flipLastCard sends instruction 2 to flip it instead.
                if( position == flashcards.size() - 1 ){
                    flipLastCard();
                }
                mViewPager.setCurrentItem(position + 1);
            }

            /**
             * To flip the last card, as the pager cannot move past it
             */
            private void flipLastCard() {
                // Instruction 2 flips only the fragment whose position equals "id".
                Intent fragmentRefresh = new Intent("fragmentupdater");
                fragmentRefresh.putExtra("instruction",2);
                fragmentRefresh.putExtra("id", currentPage);
                sendBroadcast(fragmentRefresh);
            }


            private void displayDialogMenu() {
                // The adapter receives the current option so the menu can show which filter is
                // active.
                FlashCardListAdapter adapter = new FlashCardListAdapter(FlashActivity.this, web, imageId, selectedFilterOption);
                final Dialog dialog = new Dialog(FlashActivity.this,R.style.DialogSlideSideAnim);
                dialog.setContentView(R.layout.activity_flash_card_listview);
                list=(ListView) dialog.findViewById(R.id.fc_listview);
                list.setAdapter(adapter);
                // Choosing an entry starts a new load with that entry's position as the filter
                // key.
                list.setOnItemClickListener((parent, view, position, id) -> {
                    //Refresh the current view to reflect the changes in user's answer
                    Intent fragmentRefresh = new Intent("fragmentupdater");
                    fragmentRefresh.putExtra("instruction",1);
                    sendBroadcast(fragmentRefresh);

                    // Each load needs a new task because an AsyncTask can be executed only once.
                    FetchFlashCardsTask fetchFlashCardsTask = new FetchFlashCardsTask(fcCategory);
                    // Set before execute, so displayError can reset it to 3 when the chosen filter
                    // finds nothing.
                    selectedFilterOption = position;
                    fetchFlashCardsTask.execute(selectedFilterOption);
                    dialog.dismiss();
                });
                dialog.show();
            }
        };

        backBtn.setOnClickListener(listener);
        forwardBtn.setOnClickListener(listener);
        correctBtn.setOnClickListener(listener);
        wrongBtn.setOnClickListener(listener);
        listBtn.setOnClickListener(listener);
    }

    /**
     * Called after a load that found cards. It shows a hint once per category name for the three
     * listed categories; the first-launch flag is set before the popup is built, so the hint does
     * not repeat.
     */
    public void displayInstructionAlert(){

        if( (fcCategory.equalsIgnoreCase("True vs False")
                || fcCategory.equalsIgnoreCase("True v. False")
                || fcCategory.equalsIgnoreCase("Identify the Question Type"))
                && SharedPreferenceUtility.isFirstLaunch(getApplicationContext(),fcCategory)){

            SharedPreferenceUtility.setFirstLaunch(getApplicationContext(),fcCategory);
            int instruction;
            // "Identify the Question Type" gets its own message and the two true/false names share
            // the other.
            if( fcCategory.equalsIgnoreCase("Identify the Question Type"))
                instruction = R.string.flash_cards_instruction_msg_1;
            else
                instruction = R.string.flash_cards_instruction_msg_2;

            // The controller is built with the activity lifecycle and not kept.
            new PopUpController(
                    getLifecycle(),
                    this,
                    R.drawable.popup_caution,
                    R.string.flash_cards_instructions,
                    instruction,
                    R.string.dismiss);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Refresh the counter with updated values
        flashCardCounter.setText((currentPage + 1) + " of " + flashcards.size());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * Saves the answers, requests a content sync, logs activity, tells the card fragments to
     * unregister their receivers and sets the result before the activity closes.
     */
    @Override
    public void finish() {
        saveFCAnswersInDB();
        MyApplication.syncUserContentPush(getApplicationContext());
        logLastActiveEvent();

        Intent fragmentRefresh = new Intent("fragmentupdater");
        fragmentRefresh.putExtra("instruction",1);
        sendBroadcast(fragmentRefresh);

        // Each load clears the map, so only answers given since the latest load count here.
        if (usersAnswersMap.size() > 0) {
            Intent data = new Intent();
            data.putExtra("QUESTIONS_TAKEN_IN_CURR_SESS", true);
            setResult(RESULT_OK, data);
        }

        super.finish();
    }

    /**
     * Logged only when the user answered at least one card since the last load.
     */
    private void logLastActiveEvent() {
        if (usersAnswersMap.size() > 0) {
            final APILogManager.LastActiveEventObj logObj = new APILogManager.LastActiveEventObj
                    (APILogManager.LastActiveEvent.FLASHCARDS, mCategoryID, mSubcategoryID);
            APILogManager.getManager().log(this,APILogManager.Action.lastActiveEvent,logObj);
        }
    }

    /**
     * A background task which loads the flashcards for the selected filter
     */
    private class FetchFlashCardsTask extends AsyncTask<Integer, Void, Void> {

        private String category;
        /**
         * Set when the chosen filter found no cards and every card was loaded instead.
         */
        private boolean displayErrorDialog = false;

        public FetchFlashCardsTask(String category1) {
            category = category1;
        }

        /**
         * Clears the cards and answers and hides the pager before the background load, so no
         * fragment shows cards from the previous filter while loading.
         */
        @Override
        protected void onPreExecute() {
            spinner.setVisibility(View.VISIBLE);
            super.onPreExecute();
            flashcards.clear();
            usersAnswersMap.clear();
            usersAnswersTimeStampMap.clear();
            mViewPager.setVisibility(View.INVISIBLE);
        }

        @Override
        protected Void doInBackground(Integer... flashFilterKeys) {

            // Only the first argument is used.
            int filterKey = flashFilterKeys[0];

            // When the category has no stored cards for this question count, Utility.loadTheStore
            // is called and the activity finishes, leaving the list empty.
            if(!FlashcardsDbUtil.hasFlashcardsForAction(getApplicationContext(), mCategoryID, category,
                    mTotalQuestionCount)){
                Utility.loadTheStore(FlashActivity.this);
                finish();
            }else {
                // The list is replaced, not filled, so fragments that read the static field see
                // the new list.
                flashcards = FlashcardsDbUtil.getFlashCardsForAction(
                        getApplicationContext(), mCategoryID, category,
                        FlashcardsDbUtil.FlashcardFilter.findByKey(filterKey));

                // An empty result falls back to every card and flags the error popup; choosing
                // "Correctly Answered" with nothing marked correct shows the whole deck and the
                // notice.
                if (flashcards.size() == 0) {

                    displayErrorDialog = true;
                    flashcards = FlashcardsDbUtil.getFlashCardsForAction(
                            getApplicationContext(), mCategoryID, category,
                            FlashcardsDbUtil.FlashcardFilter.ALL);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void avoid) {

            if( displayErrorDialog )
                displayError();

            super.onPostExecute(avoid);

            spinner.setVisibility(View.GONE);

            mViewPager.setVisibility(View.VISIBLE);
            constructTheView();

            if( !displayErrorDialog )
                displayInstructionAlert();

            // The new adapter starts on page 0, so the shared index is reset to match.
            currentPage = 0;
        }

        private void displayError() {
            int title = R.string.setting_alert;
            int message = R.string.no_flashcards_available;

            new PopUpController(
                    getLifecycle(),
                    FlashActivity.this,
                    R.drawable.popup_caution,
                    title,
                    message,
                    R.string.dismiss);
            // The menu now marks "All Cards", which matches the cards shown after the fallback.
            selectedFilterOption = 3;
        }
    }


    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Fixed when the adapter is built; a new load builds a new adapter.
         */
        private int flashCardCount;

        public SectionsPagerAdapter(FragmentManager fm, int flashCardsCount ) {
            super(fm);
            this.flashCardCount = flashCardsCount;
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(position, getCount());
        }

        @Override
        public int getCount() {
            // Show total pages.
            return flashCardCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the card's category as the page title.
            return flashcards.get(position).mCategory;
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_CARD_NUMBER = "card_number";
        private static final String ARG_TOTAL_CARD_COUNT = "total_card_count";
        private HtmlTextView textView, textViewBack;
        private AppCompatButton flashCardClick;
        private ImageView answerIndicator;
        private EasyFlipView mFlipView;
        private View mFrontView, mBackView, rootView;
        /**
         * Each fragment has its own receiver, created in the constructor.
         */
        private FragmentReceiver1 broadcast;
        /**
         * Instruction 1 and onDestroyView can both unregister; this flag stops the second attempt.
         */
        private boolean broadcastRegistered;
        private boolean isFrontSide;
        /**
         * Pager index of this card, read from the arguments in onCreateView.
         */
        private int position;

        public PlaceholderFragment() {
            broadcast = new FragmentReceiver1();
        }
        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int cardNumber, int totalCardCount) {
            // The arguments Bundle keeps the index when the system creates the fragment again.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_CARD_NUMBER, cardNumber);
            args.putInt(ARG_TOTAL_CARD_COUNT, totalCardCount);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_flash, container, false);

            // The receiver is registered on every view creation and removed by instruction 1 or
            // when the view is destroyed.
            // The exported flag needs the platform level that defines RECEIVER_EXPORTED.
            getActivity().registerReceiver(broadcast,new IntentFilter("fragmentupdater"), Context.RECEIVER_EXPORTED);
            // Registered on every view creation, so the flag is set here each time.
            broadcastRegistered = true;

            // Get the position of the fragment
            position = getArguments().getInt(ARG_CARD_NUMBER);

            // A view created again always starts on its front side.
            isFrontSide = true;

            //Hide the answer buttons
            answerButtonsLayout.setVisibility(View.GONE);

            textView = (HtmlTextView) rootView.findViewById(R.id.flash_card);
            textViewBack = (HtmlTextView) rootView.findViewById(R.id.flash_card_back);

            textView.setTypeface(ResourcesCompat.getFont(getActivity(),R.font.museo_sans_500));
            textViewBack.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.museo_sans_300));

            flashCardClick = (AppCompatButton) rootView.findViewById(R.id.button_flash_card);
            answerIndicator = (ImageView) rootView.findViewById(R.id.answer_indicator);

            mFlipView = (EasyFlipView) rootView.findViewById(R.id.flipCardView);
            mBackView = (View) rootView.findViewById(R.id.back_layout);
            mFrontView = (View) rootView.findViewById(R.id.front_layout);

              //Update the flash card(front side)
            if (flashcards != null && position < flashcards.size()) {
                textView.setHtml(flashcards.get(position).mQuestion);

                //Set the content description
                flashCardClick.setContentDescription("Question. " +  textView.getText().toString());
            }

            Integer mGivenAnswer = null;

            // A card not yet answered has a null mGivenAnswer, which becomes 2 on the next line.
            if( position < flashcards.size())
                mGivenAnswer = flashcards.get(position).mGivenAnswer;
            // 2 means the card has not been answered
            mGivenAnswer = mGivenAnswer == null ? 2 : mGivenAnswer;

            // With code 2 the indicator keeps the visibility set in the layout.
            displayAnswerIndicator(answerIndicator, rootView, mGivenAnswer);

            //Update the flash card counter
            flashCardCounter.setText((currentPage + 1) + " of " + flashcards.size());

            // Each tap flips the card and stores the side now shown.
            View.OnClickListener listener = v -> {
                isFrontSide = flipTheCard(textView, isFrontSide, rootView);
            };

            flashCardClick.setOnClickListener(listener);
            textViewBack.setOnClickListener(listener);

            return rootView;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // A view the pager creates again registers the receiver again.
            if (broadcastRegistered) {
                getActivity().unregisterReceiver(broadcast);
                broadcastRegistered = false;
            }
        }

        /**
         * Handles the flipping of the flash card
         * @param textView the front side text
         * @param isFrontSide whether the front side is currently shown
         * @param view view used to look up resources
         * @return whether the front side is shown after the flip
         */
        private boolean flipTheCard(HtmlTextView textView, boolean isFrontSide, View view) {
            // 1 is correct, 0 incorrect and null is mapped to 2 for not answered.
            Integer mGivenAnswer = flashcards.get(position).mGivenAnswer;
            mGivenAnswer = mGivenAnswer == null ? 2 : mGivenAnswer;

            // Front to back: loads the answer text and sets the answer buttons to this card's
            // current mark.
            if (isFrontSide) {
                animate();

                textViewBack.setHtml( flashcards.get(currentPage).mAnswer);

                //Set the content description for the card
                textViewBack.setContentDescription("Answer. " + textViewBack.getText().toString() + " ");
                // The focus event has accessibility services read the new content description.
                textViewBack.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

                //Display the appropriate icon on the answer button
                if( mGivenAnswer == 2) {
                    correctBtn.setBackground(view.getResources().getDrawable(R.drawable.correctempty));
                    wrongBtn.setBackground(view.getResources().getDrawable(R.drawable.incorrectempty));
                }else if( mGivenAnswer == 1 ) {
                    correctBtn.setBackground(view.getResources().getDrawable(R.drawable.correctfull));
                    wrongBtn.setBackground(view.getResources().getDrawable(R.drawable.incorrectempty));
                }else if( mGivenAnswer == 0 ) {
                    wrongBtn.setBackground(view.getResources().getDrawable(R.drawable.incorrectfull));
                    correctBtn.setBackground(view.getResources().getDrawable(R.drawable.correctempty));
                }
            } else {
                // Back to front: loads the question again and refreshes the indicator, which may
                // have changed since the card was answered.
                animate();

                textView.setHtml( flashcards.get(position).mQuestion);
                displayAnswerIndicator(answerIndicator, view, mGivenAnswer);
            }
            // The caller stores the result, because the parameter is a copy of the field.
            return !isFrontSide;
        }

        /**
         * Animates the flip of the card
         * Also manages the visibility of the answer buttons layout
         */
        private void animate() {
            // If the flip view throws, a 500 ms cross-fade swaps the front and back layouts by
            // visibility instead.
            try {
                mFlipView.flipTheView();
            } catch (Exception e){
                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                fadeOut.setDuration(500);
                AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                fadeIn.setDuration(500);

                if (isFrontSide) {
                    mFrontView.startAnimation(fadeOut);
                    mFrontView.setVisibility(View.GONE);
                    mBackView.startAnimation(fadeIn);
                    mBackView.setVisibility(View.VISIBLE);
                } else {
                    mBackView.startAnimation(fadeOut);
                    mBackView.setVisibility(View.GONE);
                    mFrontView.startAnimation(fadeIn);
                    mFrontView.setVisibility(View.VISIBLE);
                }
            }
            // isFrontSide still holds the side before the flip, so leaving the front shows the
            // answer buttons and returning hides them.
            if (isFrontSide) {
                answerButtonsLayout.setVisibility(View.VISIBLE);
                flashCardClick.setVisibility(View.INVISIBLE);
            } else {
                //Hide the answer buttons
                answerButtonsLayout.setVisibility(View.GONE);
                flashCardClick.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Displays an indicator to depict the correctness/incorrectness of the answer against
         * question
         * @param answerIndicator the indicator image
         * @param view view used to look up resources
         * @param mGivenAnswer 1 correct, 0 incorrect, 2 not answered
         */
        private static void displayAnswerIndicator(ImageView answerIndicator, View view, Integer mGivenAnswer) {
            // Codes other than 1 and 0 that are not 2 make the indicator visible without changing
            // its image.
            if( mGivenAnswer != 2 ) {
                answerIndicator.setVisibility(View.VISIBLE);
                //check if the answer is correct or wrong
                if (mGivenAnswer == 1)
                    answerIndicator.setBackground(view.getResources().getDrawable(R.drawable.correctempty));
                else if (mGivenAnswer == 0)
                    answerIndicator.setBackground(view.getResources().getDrawable(R.drawable.incorrectempty));
            }
        }

        /**
         * Handles the three "fragmentupdater" instructions for this fragment.
         */
        public class FragmentReceiver1 extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // A missing instruction reads as -1 and matches no case.
                    switch (intent.getIntExtra("instruction", -1)) {
                        case 0:
                            // Instruction 0 goes to every fragment with no ID check, so any card
                            // showing its back turns to the front when the page changes.
                            if (!isFrontSide) {
                                isFrontSide = flipTheCard(textView, isFrontSide, rootView);
                            }
                            break;

                        case 1:
                            // Sent before a filter load and in finish, so the fragments being
                            // replaced stop receiving.
                            getActivity().unregisterReceiver(broadcast);
                            broadcastRegistered = false;
                            break;

                        case 2:
                            int id = intent.getIntExtra("id", -1);
                            // Only the card at the given pager index flips.
                            if (id == position) {
                                isFrontSide = flipTheCard(textView, isFrontSide, rootView);
                            }
                            break;
                    }
                }
                catch(NullPointerException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Updates the counter when a page is selected and tells the fragments
     * to turn back to their front side.
     */
    public class DetailOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        /**
         * The counter uses the argument because currentPage is set only after it.
         */
        @Override
        public void onPageSelected(int position) {

            // Update the counter
            ((AppCompatTextView) findViewById(R.id.flash_card_counter)).setText((position + 1)
                    + " of " + flashcards.size());
            currentPage = position;

            // Instruction 0 turns every card that shows its back to the front.
            Intent fragmentRefresh = new Intent("fragmentupdater");
            fragmentRefresh.putExtra("instruction",0);
            fragmentRefresh.putExtra("id", currentPage);
            sendBroadcast(fragmentRefresh);
        }
    }

    /**
     * Writes both answer maps; called when a filter is chosen, before the next load clears them,
     * and in finish.
     */
    private void saveFCAnswersInDB() {

        FlashcardsDbUtil.updateAnswer(usersAnswersMap, usersAnswersTimeStampMap, getApplicationContext());
    }

}
