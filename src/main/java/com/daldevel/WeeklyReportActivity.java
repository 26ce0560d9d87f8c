/*
 * Shows a user's weekly study statistics as a grid of cards. onCreate picks the category cards
 * from sIsLsatMax, reads the date and id extras, builds the grid in initViews, shows a loading
 * dialog, and calls getWeeklyStats. That method fetches JSON through the API manager, parses it
 * with Gson, and passes the result to setData, which fills the cards. When there is no id, or when
 * the request or parsing fails, an all-zero UserWeeklyAnalytic for the schedule date is passed
 * instead, so setData always runs once. mDisplayAnalyticItems must be filled before initViews
 * builds rows from it, and setData reads the cards that initViews stores in mAnalyticItemByType.
 */
package com.daldevel;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.components.CircularProgressView;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.Utility;
import com.daldevel.view.CustomDownloadView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WeeklyReportActivity extends AppCompatActivity {
  public static final String KEY_WEEKLY_STATS_DATE = "KEY_WEEKLY_STATS_DATE";
  public static final String KEY_WEEKLY_STATS_ID = "KEY_WEEKLY_STATS_ID";

  /**
   * Sent as the action parameter with every weekly-stats request.
   */
  private static final int ACTION_MISSING_CONTENT_WS = 2;
  /**
   * Evaluated once when the class loads; true selects the three-card category set, false the
   * seven-card set.
   */
  private static final boolean sIsLsatMax = Utility.isLsatMax();

  /**
   * Static so the static getWeeklyStats fallback can read it; holds the date extra of the most
   * recently opened report, or null when the extra is missing.
   */
  private static String sScheduleDate;
  private static final String DATE_PARSE_FORMAT = "yyyy-MM-dd";
  private static final String DATE_DISPLAY_FORMAT = "MMM dd, yyyy";
  /**
   * Two integers, e.g. 7 and 10 give "7/10 Correct".
   */
  private static final String STATS_FORMAT = "%d/%d Correct";
  /**
   * %% prints a literal percent sign, so 70 gives "70%".
   */
  private static final String PERCENT_FORMAT = "%d%%";

  /**
   * Overall, flashcard and lecture cards, filled by initViews and looked up by setData.
   */
  private final HashMap<AnalyticType, AnalyticItem> mAnalyticItemByType = new HashMap<>();
  /**
   * Category cards keyed by AnalyticCat; setData matches them to response entries by catID.
   */
  private final HashMap<AnalyticCat, AnalyticItem> mDisplayAnalyticItems = new HashMap<>();

  private AppCompatTextView mDateView;
  private LinearLayout mStatsContainer;
  private CustomDownloadView mDownloadView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final LayoutInflater inflater = LayoutInflater.from(this);

    mDisplayAnalyticItems.clear();
    // HashMap iteration order decides where each card lands in the grid, not the order of these
    // puts.
    if (sIsLsatMax) {
      mDisplayAnalyticItems.put(AnalyticCat.LR, new AnalyticItem(inflater,
          R.color.store_list_item_blue_background, AnalyticCat.LR.title, "ws_lr"));
      mDisplayAnalyticItems.put(AnalyticCat.LG, new AnalyticItem(inflater,
          R.color.lg_blue, AnalyticCat.LG.title, "ws_lg"));
      mDisplayAnalyticItems.put(AnalyticCat.RC, new AnalyticItem(inflater,
          R.color.rc_green, AnalyticCat.RC.title, "ws_rc"));
    } else {
      mDisplayAnalyticItems.put(AnalyticCat.CIV_PRO, new AnalyticItem(inflater,
          R.color.bar_dark_blue, AnalyticCat.CIV_PRO.title, "ws_civ_pro"));
      mDisplayAnalyticItems.put(AnalyticCat.CRIMES, new AnalyticItem(inflater,
          R.color.bar_dark_blue, AnalyticCat.CRIMES.title, "ws_crimes"));
      mDisplayAnalyticItems.put(AnalyticCat.CONTRACTS, new AnalyticItem(inflater,
          R.color.bar_dark_blue, AnalyticCat.CONTRACTS.title, "ws_contracts"));
      mDisplayAnalyticItems.put(AnalyticCat.CON_LAW, new AnalyticItem(inflater,
          R.color.bar_dark_blue, AnalyticCat.CON_LAW.title, "ws_con_law"));
      mDisplayAnalyticItems.put(AnalyticCat.EVIDENCE, new AnalyticItem(inflater,
          R.color.bar_dark_blue, AnalyticCat.EVIDENCE.title, "ws_evidence"));
      mDisplayAnalyticItems.put(AnalyticCat.REAL_PROP, new AnalyticItem(inflater,
          R.color.bar_dark_blue, AnalyticCat.REAL_PROP.title, "ws_real_prop"));
      mDisplayAnalyticItems.put(AnalyticCat.TORTS, new AnalyticItem(inflater,
          R.color.bar_dark_blue, AnalyticCat.TORTS.title, "ws_torts"));
    }

    // -1 stays when there are no extras or the id does not parse, and it makes getWeeklyStats skip
    // the network call.
    int stats_id = -1;

    final Bundle extras = getIntent().getExtras();
    if (extras != null) {
      sScheduleDate = extras.getString(KEY_WEEKLY_STATS_DATE);
      final String sstats_id = extras.getString(KEY_WEEKLY_STATS_ID);
      try {
        // A null or non-numeric extra throws NumberFormatException here, which is swallowed and
        // leaves -1.
        stats_id = Integer.parseInt(sstats_id);
      } catch (Exception e) {
      }
    }

    // The layout must be set before initViews looks up its containers.
    setContentView(R.layout.activity_weekly_report);
    initViews();

    runOnUiThread(() -> {
      mDownloadView = new CustomDownloadView(WeeklyReportActivity.this);
      mDownloadView.create();
      mDownloadView.updateTitle(R.string.weekly_report_load);
      mDownloadView.show();
    });

    // With id -1 the callback runs synchronously inside this call, after the dialog above has been
    // shown.
    getWeeklyStats(this,stats_id, this::setData);
  }

  private void initViews() {
    mDateView = (AppCompatTextView) findViewById(R.id.dateView);
    mStatsContainer = (LinearLayout) findViewById(R.id.statsContainer);
    mStatsContainer.removeAllViews();

    final LayoutInflater inflater = LayoutInflater.from(this);

    final DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
    // Screen width in dp, e.g. 1200 px at density 2.0 gives 600 dp and three cards per row;
    // anything narrower gets two.
    final int dpi = (int) (metrics.widthPixels / metrics.density);
    final Integer itemCountPerRow = (dpi >= 600) ? 3 : 2;

    final ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);

    LinearLayout rowLayout = null;
    rowLayout = new LinearLayout(this);
    // Half the per-row count: 1 on phones and 1.5 on tablets. The lone overall card, with weight
    // 1, therefore spans the full width on phones and two thirds of it on tablets.
    rowLayout.setWeightSum((1.0F * itemCountPerRow) / 2.0F);
    rowLayout.setLayoutParams(params);
    rowLayout.removeAllViews();
    rowLayout.setOrientation(LinearLayout.HORIZONTAL);

    final AnalyticItem overallAnalyticItem = new AnalyticItem(inflater,
        R.color.app_theme_color,
        "Overall\nPerformance",
        "ws_overall");
    overallAnalyticItem.addToParent(rowLayout);
    mAnalyticItemByType.put(AnalyticType.OVERALL, overallAnalyticItem);

    mStatsContainer.addView(rowLayout);

    rowLayout = null;
    int index = 0;
    // Packs category cards into rows of itemCountPerRow.
    for (AnalyticItem analyticItem : mDisplayAnalyticItems.values()) {
      if (rowLayout == null) {
        rowLayout = new LinearLayout(this);
        rowLayout.setWeightSum(itemCountPerRow);
        rowLayout.setLayoutParams(params);
        rowLayout.removeAllViews();
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
      }

      if (rowLayout.getChildCount() < itemCountPerRow) {
        analyticItem.addToParent(rowLayout);
      }

      // A row is added when it is full or when the last card has been placed, e.g. seven cards at
      // two per row give rows of 2, 2, 2 and 1. The short last row keeps the full weightSum, so
      // its card has the same width as the others.
      if (rowLayout.getChildCount() == itemCountPerRow || index == mDisplayAnalyticItems.size() - 1) {
        mStatsContainer.addView(rowLayout);
        rowLayout = null;
      }
      index += 1;
    }

    final int common_text_color = ContextCompat.getColor(getApplicationContext(), R.color.warm_grey);

    final LinearLayout fcLcRowLayout = new LinearLayout(this);
    // setPadding takes raw pixels, so this gap shrinks on denser screens.
    fcLcRowLayout.setPadding(0, 60, 0, 0);
    fcLcRowLayout.setWeightSum(itemCountPerRow);
    fcLcRowLayout.setLayoutParams(params);
    fcLcRowLayout.removeAllViews();
    fcLcRowLayout.setOrientation(LinearLayout.HORIZONTAL);

    final int fc_color = sIsLsatMax ? R.color.package_bg : R.color.fc_bar_blue;
    final int lc_color = sIsLsatMax ? R.color.package_bg : R.color.lec_bar_blue;

    final AnalyticItem fcAnalyticItem = new AnalyticItem(inflater, fc_color, "Flashcards\nAnswered", "ws_fc");
    mAnalyticItemByType.put(AnalyticType.FC, fcAnalyticItem);

    final AnalyticItem lcAnalyticItem = new AnalyticItem(inflater, lc_color, "Lectures\nTaken", "ws_lc");
    // The lecture card shows a plain count, so its ring is hidden; INVISIBLE keeps the space so
    // the card lines up with the flashcard card.
    lcAnalyticItem.mProgressView.setVisibility(View.INVISIBLE);
    mAnalyticItemByType.put(AnalyticType.LC, lcAnalyticItem);

    // Switches these two cards to dark text and ring colours to suit their package_bg background.
    if (sIsLsatMax) {
      fcAnalyticItem.mProgressView.setRimColor(Color.WHITE);
      fcAnalyticItem.mProgressView.setBarColor(common_text_color);
      fcAnalyticItem.mTitle.setTextColor(common_text_color);
      fcAnalyticItem.mTotalStats.setTextColor(common_text_color);
      fcAnalyticItem.mTotalPercent.setTextColor(Color.BLACK);
      lcAnalyticItem.mTitle.setTextColor(common_text_color);
      lcAnalyticItem.mTotalPercent.setTextColor(Color.BLACK);
    }

    fcAnalyticItem.addToParent(fcLcRowLayout);
    lcAnalyticItem.addToParent(fcLcRowLayout);

    mStatsContainer.addView(fcLcRowLayout);
  }

  /**
   * Closes the loading dialog, then writes the date range and every card's numbers from one
   * analytic result.
   */
  private void setData(UserWeeklyAnalytic analytic) {
    if (mDownloadView != null) {
      runOnUiThread(() -> mDownloadView.dismiss());
    }

    mDateView.setText(getDateDisplay(analytic.mScheduleDate));

    final AnalyticItem overallAnalyticItem = mAnalyticItemByType.get(AnalyticType.OVERALL);
    if (overallAnalyticItem != null) {
      overallAnalyticItem.mTotalPercent.setText(String.format(Locale.getDefault(),
          PERCENT_FORMAT, analytic.getOverallPercentage()));
      overallAnalyticItem.mTotalStats.setText(String.format(Locale.getDefault(),
          STATS_FORMAT, analytic.mCorrectMC, analytic.mAnsMC));

      overallAnalyticItem.mProgressView.setProgress(analytic.getOverallPercentage());
    }

    final AnalyticItem fcAnalyticItem = mAnalyticItemByType.get(AnalyticType.FC);
    if (fcAnalyticItem != null) {
      fcAnalyticItem.mTotalPercent.setText(String.format(Locale.getDefault(),
          PERCENT_FORMAT, analytic.getFCPercentage()));
      fcAnalyticItem.mTotalStats.setText(String.format(Locale.getDefault(),
          "%d/%d Cards", analytic.mCorrectFC, analytic.mAnsFC));

      fcAnalyticItem.mProgressView.setProgress(analytic.getFCPercentage());
    }

    final AnalyticItem lcAnalyticItem = mAnalyticItemByType.get(AnalyticType.LC);
    if (lcAnalyticItem != null) {
      // Lectures show a raw count, e.g. 5 becomes "5", with no ratio.
      lcAnalyticItem.mTotalPercent.setText(String.valueOf(analytic.mViewsLC));
    }

    for (final Map.Entry<AnalyticCat, AnalyticItem> entry : mDisplayAnalyticItems.entrySet()) {
      final AnalyticItem analyticItem = entry.getValue();
      final AnalyticCat analyticCat = entry.getKey();

      int percent = 0;
      int correct = 0;
      int answers = 0;
      // Linear search in which the first entry with a matching acat_id wins; a category missing
      // from the response shows 0%, 0/0 Correct and an empty ring.
      for (AnalyticCatStat catStat : analytic.getCatAnalytics()) {
        if (catStat.mCatID == analyticCat.catID) {
          percent = catStat.getPercentage();
          correct = catStat.mCorrect;
          answers = catStat.mAns;
          break;
        }
      }

      analyticItem.mTotalPercent.setText(String.format(Locale.getDefault(),
          PERCENT_FORMAT, percent));
      analyticItem.mTotalStats.setText(String.format(Locale.getDefault(),
          STATS_FORMAT, correct, answers));

      analyticItem.mProgressView.setProgress(percent);
    }
  }

  /**
   * Turns a yyyy-MM-dd date D into a range from seven days before D to D, both in MMM dd, yyyy
   * form. If parsing throws, including on null, the input comes back unchanged.
   */
  private String getDateDisplay(String scheduleDate) {
    final SimpleDateFormat formatter = new SimpleDateFormat(DATE_PARSE_FORMAT, Locale.getDefault());

    try {
      final Date date = formatter.parse(scheduleDate);

      final GregorianCalendar calendar = new GregorianCalendar();
      calendar.setTime(date);
      calendar.add(Calendar.DATE, -7);

      final Date startDate = calendar.getTime();

      final SimpleDateFormat displayFormatter = new SimpleDateFormat(DATE_DISPLAY_FORMAT, Locale.getDefault());
      scheduleDate = displayFormatter.format(startDate) + " - " + displayFormatter.format(date);
    } catch (Exception e) {
    }

    return scheduleDate;
  }

  public void onBackClicked(View view) {
    onBackPressed();
  }

  /**
   * Always ends in exactly one listener.onComplete call: the parsed result on success, or a
   * zero-filled analytic for sScheduleDate when the id is -1 or anything fails.
   */
  private static void getWeeklyStats(Context context, int scheduleId, OnAPIListener listener) {
    if (scheduleId == -1) {
      listener.onComplete(new UserWeeklyAnalytic(sScheduleDate));
      return;
    }

    final ArrayList<Parameter> params = new ArrayList<>();
    params.add(new Parameter(Parameter.ID.id, scheduleId));
    params.add(new Parameter(Parameter.ID.action, ACTION_MISSING_CONTENT_WS));

    API.getManager().process(context,
        new APIRequest(context, API.Action.GetMissingContent, params),
        new ProcessAPIResponse() {
      @Override
      public void onSuccess(APIResult result) {
        try {
          // The payload is decoded as a JSON string and then mapped by Gson through the
          // SerializedName keys; a parse error falls into the generic catch.
          final String userAnalytics = result.decodeResult(String.class);
          final Gson gson = new Gson();

          final UserWeeklyAnalytic weeklyAnalytic = gson.fromJson(userAnalytics, UserWeeklyAnalytic.class);
          listener.onComplete(weeklyAnalytic);
        } catch (API.TestMaxException err_str) {
          // API errors and every other exception go through onError, so the listener still
          // receives the fallback.
          onError(err_str.getErrorType());
        } catch (Exception e) {
          onError(API.ErrorType.genericError);
        }
      }

      @Override
      public void onError(API.ErrorType code) {
        listener.onComplete(new UserWeeklyAnalytic(sScheduleDate));
      }
    });
  }

  /**
   * Wraps one inflated weekly_analytic_card and exposes its views so callers can set text, colours
   * and progress directly.
   */
  private class AnalyticItem {
    CardView mBgView;
    ImageView mLogo;
    View mView;
    CircularProgressView mProgressView;
    AppCompatTextView mTotalStats;
    AppCompatTextView mTotalPercent;
    AppCompatTextView mTitle;

    AnalyticItem(LayoutInflater inflater) {
      // Inflated without attaching; addToParent attaches it later with weighted layout params.
      mView = inflater.inflate(R.layout.weekly_analytic_card, mStatsContainer, false);
      mBgView = (CardView) mView.findViewById(R.id.item_weekly_analytic);
      mProgressView = (CircularProgressView) mView.findViewById(R.id.statProgress);
      mLogo = (ImageView) mView.findViewById(R.id.statLogo);
      mTitle = (AppCompatTextView) mView.findViewById(R.id.analyticTitle);
      mTotalPercent = (AppCompatTextView) mView.findViewById(R.id.analyticTotalPercent);
      mTotalStats = (AppCompatTextView) mView.findViewById(R.id.analyticTotal);
    }

    AnalyticItem(LayoutInflater inflater, int bgColor, String titleText, String logoName) {
      this(inflater);
      setBgColor(ContextCompat.getColor(getApplicationContext(), bgColor));
      mTitle.setText(titleText);

      // getIdentifier returns 0 when no drawable has that name.
      int logo = getResources().getIdentifier(logoName, "drawable", getPackageName());
      mLogo.setImageResource(logo);
    }

    public void addToParent(LinearLayout parent) {
      // Zero width with weight 1 lets cards split the row according to the row's weightSum.
      final ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(0,
          ViewGroup.LayoutParams.WRAP_CONTENT, 1F);
      mView.setLayoutParams(params);
      parent.addView(mView);
    }

    public void setBgColor(int color) {
      mBgView.setCardBackgroundColor(color);
    }

  }

  private enum AnalyticType {
    OVERALL, FC, LC
  }

  /**
   * catID is matched against acat_id in the response; title is the card label, with \n splitting
   * it over two lines.
   */
  private enum AnalyticCat {
    LG(1, "Logic\nGames"),
    LR(2, "Logical\nReasoning"),
    RC(3, "Reading\nComp"),

    CIV_PRO(4, "Civil\nProcedure"),
    CON_LAW(5, "Con Law"),
    CONTRACTS(6, "Contracts"),
    CRIMES(7, "Crimes"),
    EVIDENCE(8, "Evidence"),
    REAL_PROP(9, "Real\nProperty"),
    TORTS(10, "Torts");

    int catID;
    String title;

    AnalyticCat(int id, String title) {
      this.catID = id;
      this.title = title;
    }
  }

  /**
   * Gson target for the weekly response; the constructor builds the zero-filled fallback.
   */
  private static class UserWeeklyAnalytic {
    @SerializedName("mc_correct")
    @Expose
    private final int mCorrectMC;
    @SerializedName("fc_correct")
    @Expose
    private final int mCorrectFC;
    @SerializedName("mc_ans")
    @Expose
    private final int mAnsMC;
    @SerializedName("fc_ans")
    @Expose
    private final int mAnsFC;
    @SerializedName("views_lc")
    @Expose
    private final int mViewsLC;

    @SerializedName("schedule_date")
    @Expose
    private final String mScheduleDate;

    @SerializedName("analytics")
    @Expose
    private ArrayList<AnalyticStat> mAnalytics = new ArrayList<>();

    @SerializedName("acat_stats")
    @Expose
    private ArrayList<AnalyticCatStat> mCatAnalytics = new ArrayList<>();

    UserWeeklyAnalytic(String scheduleDate) {
      mCorrectMC = 0;
      mCorrectFC = 0;
      mAnsMC = 0;
      mAnsFC = 0;
      mViewsLC = 0;
      // An empty or null date falls back to today's date in yyyy-MM-dd form, so getDateDisplay
      // still has something to parse.
      if (!TextUtils.isEmpty(scheduleDate)) {
        this.mScheduleDate = scheduleDate;
      } else {
        final Calendar calendar = Calendar.getInstance();
        final Date date = calendar.getTime();

        final SimpleDateFormat formatter = new SimpleDateFormat(DATE_PARSE_FORMAT, Locale.getDefault());
        this.mScheduleDate = formatter.format(date);
      }
    }

    public ArrayList<AnalyticStat> getAnalytics() {
      // The lists can be null after Gson parsing when the JSON gives null for them, so the getters
      // replace null with an empty list.
      if (mAnalytics == null) {
        mAnalytics = new ArrayList<>();
      }
      return mAnalytics;
    }

    public ArrayList<AnalyticCatStat> getCatAnalytics() {
      if (mCatAnalytics == null) {
        mCatAnalytics = new ArrayList<>();
      }
      return mCatAnalytics;
    }

    public int getOverallPercentage() {
      // Integer division truncates: 7 correct of 9 gives 700 / 9 = 77. No answers gives 0 rather
      // than a division by zero.
      return (mAnsMC == 0) ? 0 : (mCorrectMC * 100) / mAnsMC;
    }

    public int getFCPercentage() {
      // Same truncating rule as the overall figure, applied to flashcard counts.
      return (mAnsFC == 0) ? 0 : (mCorrectFC * 100) / mAnsFC;
    }
  }

  @SuppressWarnings("unused")
  private static class AnalyticStat {
    @SerializedName("mc_correct")
    @Expose
    private int mCorrectMC;

    @SerializedName("mc_ans")
    @Expose
    private int mAnsMC;

    @SerializedName("id")
    @Expose
    private int mID;

    public int getAnsMC() {
      return mAnsMC;
    }
    public int getCorrectMC() {
      return mCorrectMC;
    }

    public int getID() {
      return mID;
    }
  }

  @SuppressWarnings("unused")
  private static class AnalyticCatStat {
    @SerializedName("correct")
    @Expose
    private int mCorrect;

    @SerializedName("ans")
    @Expose
    private int mAns;

    @SerializedName("acat_id")
    @Expose
    private int mCatID;

    public int getAns() { return  mAns; }

    public int getCorrect() { return  mCorrect; }

    public int getCatID() {
      return mCatID;
    }

    public int getPercentage() {
      // e.g. 3 correct of 4 gives 75; 0 answers gives 0.
      return (mAns == 0) ? 0 : (mCorrect * 100) / mAns;
    }
  }

  /**
   * Receives exactly one result per getWeeklyStats call.
   */
  private interface OnAPIListener {
    void onComplete(UserWeeklyAnalytic userActivityStat);
  }
}
