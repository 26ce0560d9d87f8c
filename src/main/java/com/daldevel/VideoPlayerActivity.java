/*
 * Shows a video's landing screen and hands playback to VideoViewActivity. onCreate reads the media
 * id, title, file name, duration and category from the intent, then fills a table of contents and
 * a description from MediaHelper. The play image, the preview label and every contents row share
 * one click listener. A row's view id is its list index, so the listener can look up that row's
 * start time in the static times list and store it in startingTimePoint before launchVideo runs.
 * launchVideo plays a local file when one exists and otherwise asks MediaHelper for a URL. A
 * lesson PDF link and a message board icon are set up beside the player.
 */
package com.daldevel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.internal.LinkedTreeMap;
import com.daldevel.section_download_manager.util.MediaHelper;
import com.daldevel.section_message_board.view.MessageBoardActivity;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.CommonUtils;
import com.daldevel.util.Utility;
import com.daldevel.view.popup.PopUpController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VideoPlayerActivity extends BaseActivity {
    public final static String VIDEO_TITLE_EXPLANATION = "Video Explanation";
    /**
     * Extra keys for the intents this screen receives and sends; VideoViewActivity reads several
     * of them back by their literal strings, so the values here must stay in step with it.
     */
    public final static String VIDEO_FILE_NAME = "VIDEO_NAME";
    public final static String VIDEO_TITLE = "VIDEO_TITLE";
    public final static String VIDEO_CAT_ID = "VIDEO_CAT_ID";
    public final static String VIDEO_URL = "video_url";
    public final static String STARTING_POINT = "startPoint";
    public final static String VIDEO_LENGTH = "video_length";
    public final static String REASON = "reason";
    public final static String ORIGIN_ACTIVITY = "origin_activity";

    private int mMediaID;
    private int mSubcategoryID;

    /**
     * titles and times are parallel: index i of each describes the same contents row, and times
     * holds each row's start offset in seconds as text.
     */
    static private ArrayList<String> titles;
    static private ArrayList<String> times;
    /**
     * Whole video length in seconds as text; fetchVideoDetails uses it as the end of the last
     * contents row.
     */
    static private String mVideoLength;
    static private String mVideoDescription;
    private String mVideoFileName;
    /**
     * Start position in milliseconds passed to VideoViewActivity; it is set to 0 in onCreate and
     * changed only when a contents row is tapped.
     */
    static private int startingTimePoint;
    private String videoTitle;

    /**
     * Same duration in milliseconds, sent as VIDEO_LENGTH.
     */
    private int mVideoLengthInt;

    private String origin_activity;
    private Integer mCatID; //can also be the lesson id
    LessonPDF lessonPDF;
    private ImageView messageBoard;

    private AppCompatTextView videoDescriptionTV;
    private View playerAndDescriptionDivider;
    private AppCompatTextView videoTitleTV;
    private RelativeLayout videoTOCHeader;
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // The lists are static, so they are reset here to keep rows from an earlier launch from
        // being added to this one's contents.
        titles = new ArrayList<>();
        times = new ArrayList<>();
        startingTimePoint = 0;

        Intent incomingIntent = getIntent();
        Bundle extras = incomingIntent.getExtras();

        mVideoFileName = null;
        videoTitle = null;
        origin_activity = null;

        if (extras != null) {
            videoTitle = extras.getString(VIDEO_TITLE);
            mVideoFileName = extras.getString(VIDEO_FILE_NAME);
            origin_activity = extras.getString(ORIGIN_ACTIVITY, "default"); //used in checking which activity it is from.
            mCatID = extras.getInt(VIDEO_CAT_ID, 0);

            // Missing int extras read as 0. A duration of 754 seconds gives mVideoLength "754" and
            // mVideoLengthInt 754000.
            mMediaID = extras.getInt("KEY_MEDIA_ID");
            int mediaDuration = extras.getInt("KEY_MEDIA_DURATION");
            mVideoLength = String.valueOf(mediaDuration);
            mVideoLengthInt = mediaDuration * 1000;
            // -1 means no subcategory; startVideoActivity forwards the value only when it differs
            // from -1.
            mSubcategoryID = extras.getInt("KEY_SUBCATEGORY_MENU_ID", -1);
        }

        // The PDF is looked up by category id. Without one, the row is made INVISIBLE, so it still
        // takes up its layout space.
        lessonPDF = LessonPDF.getLessonPDF(mCatID, this);
        if (lessonPDF != null) {
            ((TextView) findViewById(R.id.lesson_pdf_title)).setText(lessonPDF.title);

            findViewById(R.id.lesson_pdf_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(lessonPDF.pdfURL));
                    startActivity(browserIntent);
                }
            });
        } else {
            findViewById(R.id.lesson_pdf_parent).setVisibility(View.INVISIBLE);
        }

        messageBoard = findViewById(R.id.message_board);
        View back = findViewById(R.id.back);
        // The count is fetched only with a non-empty title and a nonzero category id; the icon's
        // click listener below is set either way.
        if (!TextUtils.isEmpty(videoTitle) && mCatID != 0) {
            loadMessageBoard(String.valueOf(mCatID));
        }

        messageBoard.setOnClickListener(view -> {
            String lectureId = String.valueOf(mCatID);
            // The category id is passed as both the lecture id arguments.
            MessageBoardActivity.startActivity(this, lectureId, "11", lectureId);
        });
        back.setOnClickListener(view -> finish());

        videoDescriptionTV = this.findViewById(R.id.videoDescription); //not initializing as button
        playerAndDescriptionDivider = this.findViewById(R.id.videoScreenSecondBar);
        videoTitleTV = this.findViewById(R.id.videoTitle); //not initializing as button
        ImageView playbtn = this.findViewById(R.id.videoPlayerImage);
        ImageView previewbtn = this.findViewById(R.id.videoPreviewLabel);
        videoTOCHeader = this.findViewById(R.id.videoTableOfContentsHeader);
        AppCompatTextView myMCQTitle = this.findViewById(R.id.mcq_title);
        list = this.findViewById(R.id.listView);

        // Play and preview leave startingTimePoint unchanged. A contents row, whose id is its
        // index, sets it to that row's start seconds times 1000 plus 1; for example, times entry
        // "90" gives 90001 ms.
        btnLstnr = v -> {
            if (v.getId() != R.id.videoPreviewLabel && v.getId() != R.id.videoPlayerImage){
                startingTimePoint = Integer.parseInt(times.get(v.getId())) * 1000 + 1;
            }
            launchVideo();
        };

        // Explanation videos skip the contents and description lookup and show a title built from
        // the file name instead.
        if (!videoTitle.equals(VIDEO_TITLE_EXPLANATION)) {
            fetchVideoDetails();
        } else {
            myMCQTitle.setText(VIDEO_TITLE_EXPLANATION);
            videoTitleTV.setText(formatVideoTitle(mVideoFileName));
        }

        playbtn.setOnClickListener(btnLstnr);
        previewbtn.setOnClickListener(btnLstnr);

        Utility.setApplicationContext(getApplicationContext());
    }

    /**
     * Assigned in onCreate before it is handed to the play and preview views and to each contents
     * row.
     */
    View.OnClickListener btnLstnr;


    /**
     * Decodes the status reply as a map, reads its "reading" sub-map, and takes the number stored
     * under questionId (Gson gives it as a Double) to choose the icon. Any failure, including a
     * missing key, goes to onError, which does nothing, so the icon keeps its layout default.
     */
    private void loadMessageBoard(final String questionId) {
        APIRequest mSubmitStatusRequestObj = new APIRequest(getApplicationContext(), API.Action.MessageBoardStatus);
        API.getManager().process(getApplicationContext(), mSubmitStatusRequestObj, new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult apiResult) {
                try {
                    Map<String, Object> messageBoardQuestion = apiResult.decodeResult(LinkedTreeMap.class);
                    Map<String, Object> readingMap = (Map<String, Object>) messageBoardQuestion.get("reading");
                    Double tempCount = (Double) readingMap.get(questionId);
                    int count = tempCount.intValue();
                    messageBoard.setImageResource(CommonUtils.getIconCountMessageBoard(count));
                } catch (API.TestMaxException e) {
                    onError(e.getErrorType());
                } catch (Exception e) {
                    onError(API.ErrorType.genericError);
                }
            }

            @Override
            public void onError(API.ErrorType errorType) {
            }
        });
    }

    /**
     * Underscores become spaces and everything from the first dot on is dropped;
     * "Intro_to_Sets.mp4" gives "Intro to Sets". With no dot, or a dot at index 0, the whole
     * string is returned.
     */
    private CharSequence formatVideoTitle(String fileName) {
        String noPrefix = fileName.replaceAll("_", " ");
        int dotIndex = noPrefix.indexOf('.');
        if (dotIndex < 1) {
            return noPrefix;
        }
        return noPrefix.substring(0, dotIndex);
    }

    private void launchVideo() {
        // A downloaded copy is played from its local path; only when none exists is the media id
        // resolved to a URL, with an error popup if that fails.
        if (MediaHelper.doesMediaFileExist(VideoPlayerActivity.this, mVideoFileName)) {
            String mediaFilePath = MediaHelper.getMediaFilePath(VideoPlayerActivity.this, mVideoFileName);
            startVideoActivity(mediaFilePath);
        } else {
            MediaHelper.getMediaURL(VideoPlayerActivity.this, mMediaID, new MediaHelper.FetchMediaURLListener() {
                @Override
                public void onSuccess(String videoURL) {
                    startVideoActivity(videoURL);
                }

                @Override
                public void onError(API.ErrorType errorType) {
                    new PopUpController(getLifecycle(), VideoPlayerActivity.this,
                            Integer.valueOf(R.drawable.popup_caution),
                            Integer.valueOf(R.string.error),
                            errorType.getErrorDescription(),
                            Integer.valueOf(R.string.dismiss));
                }
            });
        }
    }

    private void startVideoActivity(String videoURL) {
        Intent videoPlayerIntent = new Intent(VideoPlayerActivity.this, VideoViewActivity.class);
        videoPlayerIntent.putExtra(STARTING_POINT, startingTimePoint);
        videoPlayerIntent.putExtra(VIDEO_URL, videoURL);
        videoPlayerIntent.putExtra(VIDEO_FILE_NAME, mVideoFileName);
        videoPlayerIntent.putExtra(VIDEO_LENGTH, mVideoLengthInt);
        videoPlayerIntent.putExtra(VIDEO_TITLE, videoTitle);

        // Category and subcategory are forwarded only for launches from "ActionActivity".
        // VideoViewActivity needs both before it logs a last active event.
        if (origin_activity.equals("ActionActivity")) {
            videoPlayerIntent.putExtra(VIDEO_CAT_ID, mCatID);
            if (mSubcategoryID != -1) {
                videoPlayerIntent.putExtra("KEY_SUBCATEGORY_MENU_ID", mSubcategoryID);
            }
        }

        startActivity(videoPlayerIntent);
    }

    private void fetchVideoDetails() {
        // The MediaHelper lookups and all view updates run inside this UI-thread block.
        runOnUiThread(() -> {
            List<Pair<String, String>> resultTopics = MediaHelper.getMediaToc(getApplicationContext(), mMediaID);
            // Each pair is a row title and its start time in seconds.
            for (Pair<String, String> pair : resultTopics) {
                titles.add(pair.first);
                times.add(pair.second);
            }

            mVideoDescription = MediaHelper.getMediaDesc(getApplicationContext(), mMediaID);
            list.setVisibility(View.VISIBLE);
            videoTOCHeader.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(mVideoDescription)) {
                videoDescriptionTV.setVisibility(View.GONE);
                playerAndDescriptionDivider.setVisibility(View.GONE);
            } else {
                videoDescriptionTV.setText(mVideoDescription);
            }

            videoTitleTV.setText(videoTitle);

            String[] titlesListView = new String[titles.size()];
            String[] durList = new String[times.size()];

            titlesListView = titles.toArray(titlesListView);
            // With no contents rows the header is hidden again after being shown above.
            if (durList.length == 0) {
                videoTOCHeader.setVisibility(View.GONE);
            }
            // A row lasts from its start to the next row's start, and the last row ends at the
            // video length. Starts 0 and 90 with a length of 200 give 01:30 and 01:50. A negative
            // result leaves the label blank.
            for (int i = 0; i < durList.length; i++) {
                int begin = Integer.parseInt(times.get(i));
                int end = 0;
                if (i < durList.length - 1) {
                    end = new Integer(times.get(i + 1));
                } else {
                    end = Integer.parseInt(mVideoLength);
                }

                int duration = end - begin;
                String durationSubtitle;
                if (duration < 0) {
                    durationSubtitle = "";
                } else {
                    // Minutes, then the seconds left over after whole minutes; 110 seconds gives
                    // "01:50".
                    durationSubtitle = String.format(Locale.getDefault(), "%02d:%02d",
                            TimeUnit.SECONDS.toMinutes(duration),
                            TimeUnit.SECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(duration)));
                }
                durList[i] = durationSubtitle;
            }

            for (int i = 0; i < titlesListView.length; i++) {
                View view = (View) getLayoutInflater().inflate(R.layout.activity_video_player_list_item, null);
                // The view id is the row's index, which the shared listener uses to find the row's
                // start time.
                view.setId(i);

                AppCompatTextView subtitle = view.findViewById(R.id.subtitle);
                subtitle.setText(titlesListView[i]);

                AppCompatTextView subLength = view.findViewById(R.id.subLength);
                view.setOnClickListener(btnLstnr);
                subLength.setText(durList[i]);

                list.addView(view);
            }
        });
    }
}
