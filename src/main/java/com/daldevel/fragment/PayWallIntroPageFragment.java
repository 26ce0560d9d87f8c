/*
 * Shows one page of a paywall intro pager, made up of a title and an image chosen by page number.
 * create stores the page number and intro type in the arguments Bundle. onCreate reads them back,
 * and onViewCreated applies them once the layout inflated in onCreateView exists.
 */
package com.daldevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.daldevel.R;

public class PayWallIntroPageFragment extends Fragment {
    /**
     * Bundle keys shared by create and onCreate. Both sides must use these same constants or the
     * values read back as 0.
     */
    public static final String INTRO_TYPE_FOR_FRAGMENT = "INTRO_TYPE_FOR_FRAGMENT";
    public static final String PAGE_NUMBER_FOR_FRAGMENT = "PAGE_NUMBER_FOR_FRAGMENT";
    // Fragment argument
    private int mPageNumber;
    private int mIntroType;

    /**
     * Values travel in the arguments Bundle rather than in constructor fields so that they survive
     * the system recreating the fragment through the empty constructor.
     */
    public static PayWallIntroPageFragment create(int pageNumber, int introType) {
        PayWallIntroPageFragment fragment = new PayWallIntroPageFragment();
        Bundle args = new Bundle();
        args.putInt(PAGE_NUMBER_FOR_FRAGMENT, pageNumber);
        args.putInt(INTRO_TYPE_FOR_FRAGMENT, introType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The system recreates fragments through this public no-argument constructor, so it must stay.
     * Page data comes only from the arguments.
     */
    public PayWallIntroPageFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Requires arguments to have been set, as create does. A missing key reads as 0, which
        // selects the first page.
        mPageNumber =  getArguments().getInt(PAGE_NUMBER_FOR_FRAGMENT);
        mIntroType = getArguments().getInt(INTRO_TYPE_FOR_FRAGMENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_paywall_intro, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView mainImageView = view.findViewById(R.id.main_image);
        AppCompatTextView introTitleView = view.findViewById(R.id.intro_title);
        // There is no default branch, so a page number outside 0 to 2 leaves the title and image
        // as the layout defines them.
        switch(mPageNumber){
            case 0:
                introTitleView.setText(getResources().getString(R.string.paywall_slide_1_text));
                mainImageView.setImageResource(R.drawable.paywall_slide_1);
                break;
            case 1:
                introTitleView.setText(getResources().getString(R.string.paywall_slide_2_text));
                mainImageView.setImageResource(R.drawable.paywall_slide_2);
                break;
            case 2:
                introTitleView.setText(getResources().getString(R.string.paywall_slide_3_text));
                mainImageView.setImageResource(R.drawable.paywall_slide_3);
        }
    }
}
