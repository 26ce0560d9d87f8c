package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.util.SharedPreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectStateActivityTest {

    @Test
    public void mainScreenForcesStateAndCourseChoice() {
        Context context = TestBackend.signIn("cal@example.com", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("NEXT " + next + " finishing " + main.isFinishing());
        SelectStateActivity states = Robolectric.buildActivity(SelectStateActivity.class, next).setup().get();
        View row = findText(states.getWindow().getDecorView(), "New York");
        System.out.println("ROW " + row);
        ((View) row.getParent().getParent()).performClick();
        next = shadowOf(states).getNextStartedActivity();
        System.out.println("NEXT " + next);
        SelectYourProgramActivity programs = Robolectric.buildActivity(SelectYourProgramActivity.class, next).setup().get();
        print(programs.getWindow().getDecorView());
        ((View) findText(programs.getWindow().getDecorView(), "UBE").getParent().getParent()).performClick();
        next = shadowOf(programs).getNextStartedActivity();
        System.out.println("NEXT " + next + " state=" + SharedPreferenceUtility.getState(context) + " course=" + SharedPreferenceUtility.getCourseSelected(context));
        TestBackend.idleUntil("props", () -> !TestBackend.server().requests(33).isEmpty());
        System.out.println("REQ33 " + TestBackend.server().requests(33));
        MainActivity main2 = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestBackend.idleUntil("x", () -> true);
        System.out.println("MAIN finishing " + main2.isFinishing());
        print(main2.getWindow().getDecorView());
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
    static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("TEXT " + ((TextView) view).getText() + " clickable=" + view.isClickable());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
