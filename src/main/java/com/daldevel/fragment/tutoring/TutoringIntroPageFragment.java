/*
 * Shows one slide of an intro pager. The create factory stores a page number and an intro type in
 * the arguments bundle, and onCreate reads them back. onViewCreated then picks the title string
 * and image for that slide. Intro type 0 selects the tutoring slides and any other value selects
 * the paywall slides. A page number other than 0, 1 or 2 leaves the layout's own content
 * untouched.
 */
package com.daldevel.fragment.tutoring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.daldevel.R;

public class TutoringIntroPageFragment extends Fragment {

    public static final String PAGE_NUMBER_FOR_FRAGMENT = "PAGE_NUMBER_FOR_FRAGMENT";
    public static final String INTRO_TYPE_FOR_FRAGMENT = "INTRO_TYPE_FOR_FRAGMENT";

    private ImageView imageView;
    private AppCompatTextView titleView;
    private int mPageNumber;
    private int mIntroType;

    /**
     * Use this factory instead of the constructor, because onCreate reads both values from the
     * arguments bundle and fails without them.
     */
    public static TutoringIntroPageFragment create(int pageNumber, int introType) {
        TutoringIntroPageFragment fragment = new TutoringIntroPageFragment();
        Bundle args = new Bundle();
        args.putInt(PAGE_NUMBER_FOR_FRAGMENT, pageNumber);
        args.putInt(INTRO_TYPE_FOR_FRAGMENT, introType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is set only by create, so a fragment built with the bare constructor
        // would fail here.
        mPageNumber = getArguments().getInt(PAGE_NUMBER_FOR_FRAGMENT);
        mIntroType = getArguments().getInt(INTRO_TYPE_FOR_FRAGMENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tutoring_intro, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = (ImageView) view.findViewById(R.id.tutoring_main_image);
        titleView = (AppCompatTextView) view.findViewById(R.id.tutoring_intro_title);

        // For example, page 1 with intro type 0 shows tutoring_slide_2_text and
        // tutoring_intro_slide_2, while intro type 1 shows the paywall_slide_2 pair.
        switch (mPageNumber) {
            case 0:
                titleView.setText(getResources().getString(mIntroType == 0 ? R.string.tutoring_slide_1_text : R.string.paywall_slide_1_text));
                imageView.setImageResource(mIntroType == 0 ? R.drawable.tutoring_intro_slide_1 : R.drawable.paywall_slide_1);
                break;
            case 1:
                titleView.setText(getResources().getString(mIntroType == 0 ? R.string.tutoring_slide_2_text : R.string.paywall_slide_2_text));
                imageView.setImageResource(mIntroType == 0 ? R.drawable.tutoring_intro_slide_2 : R.drawable.paywall_slide_2);
                break;
            case 2:
                titleView.setText(getResources().getString(mIntroType == 0 ? R.string.tutoring_slide_3_text : R.string.paywall_slide_3_text));
                imageView.setImageResource(mIntroType == 0 ? R.drawable.tutoring_intro_slide_3 : R.drawable.paywall_slide_3);
                break;
        }
    }
}
