/*
 * Shared message board helpers: the Gson type for decoding a list of threads, conversion of API
 * dates to display form, and two fixed sample threads that each hold an instructor reply and a
 * student reply. The fetch keys and the bottom-reached callback are also declared here. Every
 * method is static, and each sample builder returns a new object on every call.
 */
package com.daldevel.section_message_board.helper;

import com.google.gson.reflect.TypeToken;
import com.daldevel.R;
import com.daldevel.api.models.FetchMessagesComment;
import com.daldevel.api.models.FetchMessagesThreads;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageBoardHelper {
    /**
     * Input is a year-month-day date as the API sends it; output shows day, short month name and
     * year.
     */
    public static final String MB_TS_INPUT_FORMAT = "yyyy-MM-dd";
    public static final String MB_TS_DISPLAY_FORMAT = "dd MMM yyyy";
    public static final String KEY_FETCH_THREADS = "threads";
    public static final String KEY_FETCH_PAGE_NUM = "page";
    public static final String KEY_FETCH_LAST_PAGE= "last_page";

    public interface OnBottomReachedListener {
        public void onBottomReached();
    }
    public static Type getFetchMBThreadType () {
        // The anonymous TypeToken subclass keeps the generic element type, which List.class alone
        // would lose, so Gson can build FetchMessagesThreads items.
        Type FetchMBThreadType = new TypeToken<List<FetchMessagesThreads>>() {}.getType();
        return FetchMBThreadType;
    }

    public static String getMBDateInDisplayFormat(String apiDateFormat) {
        String displayDateFormat;
        // Both formatters use the device default locale, so month names follow the user's
        // language; they are created per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat inputFormat = new SimpleDateFormat(MB_TS_INPUT_FORMAT, Locale.getDefault());
        SimpleDateFormat displayFormat = new SimpleDateFormat(MB_TS_DISPLAY_FORMAT, Locale.getDefault());
        try {
        // Parsing reads only a leading date, because DateFormat.parse(String) ignores trailing
        // text such as a time of day.
        Date date = inputFormat.parse(apiDateFormat);
        displayDateFormat = displayFormat.format(date);
        } catch (ParseException p) {
            // Unparseable input yields a single space rather than null or an empty string.
            displayDateFormat = " ";
        }
        return displayDateFormat;
    }

    /**
     * Builds a sample thread with question id 0 and topic Default. Its comment list holds the
     * instructor reply first and the student reply second, and its text refers to LSAT questions.
     */
    public static FetchMessagesThreads getDefaultMessageBoard() {
        FetchMessagesThreads defaultThread = new FetchMessagesThreads();
        defaultThread.setDisplayName("Alex");
        defaultThread.setSubject("Homework Question!");
        defaultThread.setQuestionId("0");
        defaultThread.setTopicId("Default");
        defaultThread.setMessage("This message board looks cool! What is it for?");
        defaultThread.setTimestamp("2014-11-27");
        // Photos are drawable resource ids: the asker and the student reply share one, and the
        // instructor reply uses another.
        defaultThread.setDefaultPhoto(R.drawable.mehranpseudo);
        List<FetchMessagesComment> comments = new ArrayList<>();
        FetchMessagesComment defaultInstructorComment = new FetchMessagesComment();
        defaultInstructorComment.setDisplayName("Jordan");
        defaultInstructorComment.setInstructor(true);
        defaultInstructorComment.setMessage("Hey! Each message board thread corresponds to a specific LSAT question. This is where you want to post your questions. So, for instance, if you want clarification on why an answer choice is correct or why a certain answer is incorrect, youcan ask here, and I'll get back to you! Often, the same question you have has already been discussed by other students!\n\nWe also want to foster an environment where you feel free to reach out to other students using the app to discuss your experiences-everything from issues on specific questions, to study schedules, and LSAT concepts as a whole!\n\nTo send a message (or respond) to another user, just make sure to tag @[username] so they are notified of your post.\n\nHope this helps! Please let us know if you have any other questions");
        defaultInstructorComment.setTimestamp("2014-11-27");
        defaultInstructorComment.setDefaultPhoto(R.drawable.nazpseudo);
        comments.add(defaultInstructorComment);
        FetchMessagesComment defaultStudentComment1 = new FetchMessagesComment();
        defaultStudentComment1.setDisplayName("Alex");
        defaultStudentComment1.setMessage("Great! Thank you!");
        defaultStudentComment1.setTimestamp("2014-11-27");
        defaultStudentComment1.setDefaultPhoto(R.drawable.mehranpseudo);
        comments.add(defaultStudentComment1);
        defaultThread.setComments(comments);
        return defaultThread;
    }
    /**
     * Same structure as the sample above, with a different subject and an instructor text about
     * bar exam questions; here the replies carry a timestamp that differs from the thread's.
     */
    public static FetchMessagesThreads getDefaultMessageBoardBarMax () {
        FetchMessagesThreads defaultThread = new FetchMessagesThreads();
        defaultThread.setDisplayName("Alex");
        defaultThread.setSubject("This message board looks cool!");
        defaultThread.setQuestionId("0");
        defaultThread.setTopicId("Default");
        defaultThread.setMessage("This message board looks cool! What is it for?");
        defaultThread.setTimestamp("2014-01-01");
        defaultThread.setDefaultPhoto(R.drawable.mehranpseudo );
        List<FetchMessagesComment> comments = new ArrayList<>();
        FetchMessagesComment defaultInstructorComment = new FetchMessagesComment();
        defaultInstructorComment.setDisplayName("Taylor");
        defaultInstructorComment.setInstructor(true);
        // The text is concatenated only to split it across source lines, and forms one string.
        defaultInstructorComment.setMessage("Hey! Each message board thread corresponds to a specific bar exam question. This is where you want to post your questions. " +
                "So, for instance, if you want clarification on why an answer choice is correct or why a certain answer is incorrect, you can ask here, " +
                "and I'll get back to you! Often, the same question you have has already been discussed by other students!\n\n" +
                "We also want to foster an environment where you feel free to reach out to other students using the app to discuss your experiences-everything from" +
                " issues on specific questions, to study schedules, and bar exam concepts as a whole!\n\nTo send a message (or respond) to another user, just make " +
                "sure to tag @[username] so they are notified of your post.\n\nHope this helps! Please let us know if you have any other questions.");
        defaultInstructorComment.setTimestamp("2017-09-20");
        defaultInstructorComment.setDefaultPhoto(R.drawable.nazpseudo);
        comments.add(defaultInstructorComment);
        FetchMessagesComment defaultStudentComment1 = new FetchMessagesComment();
        defaultStudentComment1.setDisplayName("Alex");
        defaultStudentComment1.setMessage("Great! Thank you!");
        defaultStudentComment1.setTimestamp("2017-09-20");
        defaultStudentComment1.setDefaultPhoto(R.drawable.mehranpseudo);
        comments.add(defaultStudentComment1);
        defaultThread.setComments(comments);
        return defaultThread;
    }
}
