/*
 * Checks under Robolectric that the app's launcher entry opens WelcomeActivity, and that this
 * screen shows a five-page intro pager and buttons labelled Login and Sign up. The launch intent
 * comes from the package manager, so the manifest's launcher declaration is what gets tested. The
 * activity is then built from that same intent.
 */
package com.daldevel.section_intro.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.daldevel.MyApplication;
import com.daldevel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void launcherOpensWelcomeWithIntroPagesAndButtons() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Fails early if Robolectric did not create the app's own Application subclass for this
        // run.
        assertTrue(context instanceof MyApplication);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The component named by the launch intent is loaded and narrowed to Activity; if the
        // package had no launcher entry, the intent would be null and this line would throw rather
        // than fail an assertion.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(WelcomeActivity.class, launcher);

        // setup() runs create, start, postCreate, resume and visible, so the views are laid out as
        // a user would first see them.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        List<String> texts = new ArrayList<>();
        // Labels are gathered recursively because either button may be a TextView or a group
        // wrapping one; the check that follows only tests that both labels are present, in any
        // order.
        collectTexts(activity.findViewById(R.id.loginButton), texts);
        collectTexts(activity.findViewById(R.id.signUpButton), texts);
        assertTrue(texts.toString(), texts.contains("Login") && texts.contains("Sign up"));
    }

    /**
     * Walks the tree depth first, visiting a ViewGroup's children in index order; a view that is
     * both a TextView and a ViewGroup would add its own text and then its children's.
     */
    static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
