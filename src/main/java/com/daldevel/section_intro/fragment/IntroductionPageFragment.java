/*
 * Shows one page of the introduction pager, chosen by the page number that create stores in the
 * fragment arguments. onCreateView inflates a per-page layout into a ViewStub, sets a title with a
 * highlighted span and collects up to three icon views; pages 2 and 3 swap layouts when
 * Utility.isLSATExamApp() is true. The first time a page resumes, which IntroManager records, the
 * icons zoom in one after another. Later resumes and every pause show them at full size.
 */
package com.daldevel.section_intro.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.daldevel.R;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.util.CustomTypefaceSpan;
import com.daldevel.util.Utility;

public class IntroductionPageFragment extends Fragment {

    /**
     * Argument key for the page index that onCreate reads.
     */
    public static final String PAGE_NUMBER_FOR_FRAGMENT = "PAGE_NUMBER_FOR_FRAGMENT";
    private int mPageNumber;
    /**
     * Set to true only for pages 1 to 3; it gates the icon animation in onResume and the reset in
     * onPause.
     */
    private boolean mHasIcons;
    /**
     * Icons are animated in this order; which of them are null depends on the page and layout, and
     * the animation runs only when mIcon1 is set.
     */
    private View mIcon1, mIcon2, mIcon3;
    private boolean isExamsApp;
    Activity activity;

    public static IntroductionPageFragment create(int pageNumber) {
        IntroductionPageFragment fragment = new IntroductionPageFragment();
        Bundle args = new Bundle();
        args.putInt(PAGE_NUMBER_FOR_FRAGMENT, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by create.
        mPageNumber = getArguments().getInt(PAGE_NUMBER_FOR_FRAGMENT);
        activity = getActivity();
        this.isExamsApp = Utility.isLSATExamApp();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_introduction, container, false);

        ViewStub animationLayout = rootView.findViewById(R.id.intro_fragment_view);
        AppCompatTextView title = rootView.findViewById(R.id.intro_title_view);
        AppCompatTextView subTitle = rootView.findViewById(R.id.intro_subtitle_view);

        // Page numbers outside 0 to 4 match no case, so the stub stays uninflated and mHasIcons
        // stays false.
        switch (mPageNumber) {
            case 0:
            case 4:
                title.setVisibility(View.GONE);
                subTitle.setVisibility(View.GONE);
                animationLayout.setLayoutResource(R.layout.intro_frag_1);
                animationLayout.inflate();
                // The last page reuses the first layout but hides the swipe hint while keeping its
                // space.
                if (mPageNumber == 4) rootView.findViewById(R.id.swipeLayout).setVisibility(View.INVISIBLE);
                mHasIcons = false;
                break;
            case 1:
                title.setText(getTitleSpan(R.string.heading_intro_1), TextView.BufferType.SPANNABLE);
                subTitle.setText(R.string.intro_frag_1_subtitle);
                animationLayout.setLayoutResource(R.layout.intro_frag_2);
                animationLayout.inflate();
                mIcon1 = rootView.findViewById(R.id.badge1);
                // Only the non-exam app gets the second and third badges, and badge3 animates
                // before badge2.
                if (!Utility.isLSATExamApp()) {
                    mIcon2 = rootView.findViewById(R.id.badge3);
                    mIcon3 = rootView.findViewById(R.id.badge2);
                }
                mHasIcons = true;
                break;
            case 2:
                title.setText(getTitleSpan(R.string.heading_intro_2), TextView.BufferType.SPANNABLE);
                subTitle.setText(R.string.intro_frag_2_subtitle);
                // The exam app shows the icon layout here and the tutor layout on page 3; the
                // other app uses the reverse order.
                if (isExamsApp) {
                    animationLayout.setLayoutResource(R.layout.intro_frag_4);
                    animationLayout.inflate();
                    mIcon1 = rootView.findViewById(R.id.icon1);
                    mIcon2 = rootView.findViewById(R.id.icon2);
                    mIcon3 = rootView.findViewById(R.id.icon3);
                } else {
                    animationLayout.setLayoutResource(R.layout.intro_frag_3);
                    animationLayout.inflate();
                    mIcon1 = rootView.findViewById(R.id.tutor2);
                    mIcon2 = rootView.findViewById(R.id.tutor1);
                }
                mHasIcons = true;
                break;
            case 3:
                title.setText(getTitleSpan(R.string.heading_intro_3), TextView.BufferType.SPANNABLE);
                subTitle.setText(R.string.intro_frag_3_subtitle);
                if (isExamsApp) {
                    animationLayout.setLayoutResource(R.layout.intro_frag_3);
                    animationLayout.inflate();
                    mIcon1 = rootView.findViewById(R.id.tutor2);
                    mIcon2 = rootView.findViewById(R.id.tutor1);
                } else {
                    animationLayout.setLayoutResource(R.layout.intro_frag_4);
                    animationLayout.inflate();
                    mIcon1 = rootView.findViewById(R.id.icon1);
                    mIcon2 = rootView.findViewById(R.id.icon2);
                    mIcon3 = rootView.findViewById(R.id.icon3);
                }
                mHasIcons = true;
                break;
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mHasIcons && mIcon1 != null) {
            // A page that has already played its animation just shows its icons.
            if (IntroManager.isPageAnimated(mPageNumber)) {
                setIconVisibility(View.VISIBLE);
            } else {
                setIconVisibility(View.INVISIBLE);

                // Each icon's zoom starts when the previous one ends, and the page is recorded so
                // it animates only once.
                animate(mIcon1, () -> animate(mIcon2, () -> animate(mIcon3, null)));
                IntroManager.addIntroPageAnimated(mPageNumber);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page shows the icons and cancels their animations, so they appear at full
        // size on return.
        if (mHasIcons && mIcon1 != null) {
            setIconVisibility(View.VISIBLE);
            mIcon1.clearAnimation();
            if (mIcon2 != null) mIcon2.clearAnimation();
            if (mIcon3 != null) mIcon3.clearAnimation();
        }
    }

    private void setIconVisibility(int visibility) {
        mIcon1.setVisibility(visibility);
        if (mIcon2 != null) mIcon2.setVisibility(visibility);
        if (mIcon3 != null) mIcon3.setVisibility(visibility);
    }

    private void animate(View view, @Nullable AnimationListener listener) {
        // A null view ends the chain without calling listener, so a missing mIcon2 also skips
        // mIcon3.
        if (view == null) return;

        // Scales from 0 to full size around the view's centre over 300 ms; fill-after keeps the
        // final size once it ends.
        Animation zoomAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        zoomAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                if (listener != null) listener.onComplete();
            }
        });
        zoomAnimation.setDuration(300);
        zoomAnimation.setFillAfter(true);
        view.startAnimation(zoomAnimation);
    }

    /**
     * Removes the two '|' markers from the title resource and applies the theme colour and a heavy
     * font to the text between them.
     */
    private Spannable getTitleSpan(int titleRes) {
        String title;
        try {
            title = getResources().getString(titleRes);
        } catch (Resources.NotFoundException e) {
            // A missing resource yields an empty title instead of an exception.
            return new SpannableString("");
        }

        int highlightColor = ResourcesCompat.getColor(getResources(), R.color.app_theme_color, null);
        // For "Get |ready| now" the indexes are 4 and 10, giving a span from 3 to 9 in "Get ready
        // now"; a title without markers gives 0 and 0, an empty span.
        int colorSpanStart = Math.max(0, title.indexOf('|') - 1), colorSpanEnd = Math.max(0, title.lastIndexOf('|') - 1);
        title = title.replaceAll("\\|", "");
        Spannable spanText = new SpannableString(title);
        spanText.setSpan(new ForegroundColorSpan(highlightColor), colorSpanStart, colorSpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(getContext(), R.font.museo_sans_900)), colorSpanStart, colorSpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * Callback run when a zoom animation ends; animate uses it to start the next icon.
     */
    public interface AnimationListener {
        void onComplete();
    }
}
