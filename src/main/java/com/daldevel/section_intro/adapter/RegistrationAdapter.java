package com.daldevel.section_intro.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.daldevel.section_intro.fragment.CreateAccountFragment;
import com.daldevel.section_intro.fragment.ExamInfoFragment;
import com.daldevel.section_intro.fragment.StudentInfoFragment;
import com.daldevel.section_intro.fragment.VerificationFragment;
import com.daldevel.section_intro.view.RegistrationActivity;

/**
 * Pager for the registration steps; page order follows the position constants below.
 */
public class RegistrationAdapter extends FragmentStateAdapter
{
    public static final int CREATE_ACCOUNT    = 0;
    public static final int STUDENT_INFO      = 1;
    public static final int EXAM_INFO         = 2;
    /**
     * With isLSATMax set, the verification page takes position 2, replacing the exam info step.
     */
    public static final int VERIFICATION      = (RegistrationActivity.isLSATMax) ? 2 : 3;

    public RegistrationAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    /**
     * Provide a new Fragment associated with the specified position.
     * @param position The absolute position of the Fragment to be displayed.
     * @return Fragment that represents the page at position
     */
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch(position)
        {
            case STUDENT_INFO:
                return new StudentInfoFragment();

            case EXAM_INFO:
                //LSATMax reuses position 2 to load the verification page directly
                if(RegistrationActivity.isLSATMax) return new VerificationFragment();
                return new ExamInfoFragment();

            // A literal 3 is used because VERIFICATION can equal EXAM_INFO, and duplicate case
            // labels would not compile.
            case 3:
                return new VerificationFragment();

            case CREATE_ACCOUNT:
            // Any position not listed falls back to the account creation page.
            default:
                return new CreateAccountFragment();
        }
    }

    @Override
    public int getItemCount() {
        // Always four pages, even with isLSATMax, so position 3 still yields a verification page.
        return 4;
    }
}
