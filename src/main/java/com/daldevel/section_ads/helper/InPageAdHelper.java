/*
 * Binds a chosen in-page ad into its view and converts raw session results into the
 * AdvertResultType used to pick in-page ads. setupInPageAdView fills the background image and the
 * text from the ad. It then switches between the tablet button and the phone card layout, and
 * wires the click so the ad's action runs and the interaction is logged. The two result helpers
 * return null when there are no answers, which makes the ad lookup return no ad.
 */
package com.daldevel.section_ads.helper;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.R;
import com.daldevel.section_ads.AdvertisementManager;
import com.daldevel.section_ads.model.AdvertResultType;
import com.daldevel.section_ads.model.UIConfigurationData;
import com.daldevel.section_ads.model.in_page_ads.InPageAdvert;
import com.daldevel.section_course_flow.helper.CourseViewHelper;
import com.daldevel.section_mcq_lsac.model.SessionData;

public class InPageAdHelper {
    public static void setupInPageAdView(Activity context, InPageAdvert inPageAdvert, UIConfigurationData uiData, View inPageAdView) {
        CourseViewHelper.showViewWithAnim(inPageAdView);

        ImageView adBackground = (ImageView) inPageAdView.findViewById(R.id.ad_bg);
        adBackground.setVisibility(View.VISIBLE);
        // The drawable is found by the ad's image file name. getIdentifier returns 0 when no
        // drawable has that name.
        adBackground.setImageResource(context.getResources().getIdentifier(inPageAdvert.getImgFileName(), "drawable", context.getPackageName()));

        // Fill-up ad specifications
        AppCompatTextView adTitle = (AppCompatTextView) inPageAdView.findViewById(R.id.adTitle);
        AppCompatTextView adSubTitle = (AppCompatTextView) inPageAdView.findViewById(R.id.adSub);

        // If device is a Tablet, use tablet version
        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        AppCompatTextView adButtonTitleMob = (AppCompatTextView) inPageAdView.findViewById(R.id.buttonTextMob);
        View adButtonTab = inPageAdView.findViewById(R.id.buttonVTab);
        View adButtonMob = inPageAdView.findViewById(R.id.buttonVMob);

        adTitle.setText(Html.fromHtml(inPageAdvert.getTitle(uiData), Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        adSubTitle.setText(Html.fromHtml(inPageAdvert.getSubTitle(uiData), Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);

        Spanned buttonTitle = Html.fromHtml(inPageAdvert.getButtonTitle(uiData), Html.FROM_HTML_MODE_LEGACY);

        View.OnClickListener adClickListener = v -> {
            inPageAdvert.getOnClickListener(context).onClick();
            AdvertisementManager.logAdInteraction(context, inPageAdvert.getAlertID(), inPageAdvert.getAdType());
        };

        // On a tablet, only the tablet button is shown and made clickable. On a phone, the phone
        // button is shown and the whole view takes the tap.
        if (isTablet) {
            adButtonTab.setVisibility(View.VISIBLE);
            adButtonMob.setVisibility(View.GONE);
            AppCompatTextView adButtonTitleTab = (AppCompatTextView) inPageAdView.findViewById(R.id.buttonTextTab);
            adButtonTitleTab.setText(buttonTitle, TextView.BufferType.SPANNABLE);
            adButtonTab.setOnClickListener(adClickListener);
        } else {
            adButtonTab.setVisibility(View.GONE);
            adButtonMob.setVisibility(View.VISIBLE);
            adButtonTitleMob.setText(buttonTitle, TextView.BufferType.SPANNABLE);
            inPageAdView.setOnClickListener(adClickListener);
        }
    }

    /**
     * Integer division truncates the percentage. For example, 7 correct of 9 gives 77, which maps
     * to AVERAGE.
     */
    public static AdvertResultType getResultForAnalytics(int totalCorrect, int totalAnswers) {
        if (totalAnswers == 0) {
            return null;
        }

        return AdvertisementManager.getResultTypeByPercentage((totalCorrect * 100) / totalAnswers);
    }

    /**
     * Returns null for a missing session or a session with no answered questions. Otherwise the
     * session's own percent correct is mapped through the shared cut-offs.
     */
    public static AdvertResultType getResultForMCQSession(SessionData sessionData) {
        if (sessionData == null) {
            return null;
        }

        if (sessionData.getAnsweredQuestions().size() == 0) {
            return null;
        }

        return AdvertisementManager.getResultTypeByPercentage(sessionData.getPercentCorrect());
    }
}
