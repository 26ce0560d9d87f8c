/*
 * Finds every layout the compiled main code refers to and inflates each one through its generated
 * view binding. Layout names come from a regex scan of the Java and Kotlin sources under src/main.
 * Java files whose class is not on the test classpath are left out. Each name becomes a binding
 * class name, and inflate is called reflectively into a fresh FrameLayout inside one themed
 * activity. Every failure is recorded instead of thrown, so a single run reports all broken
 * layouts together.
 */
package com.daldevel.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.daldevel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every layout the built code names (R.layout.*) is inflated in an AppTheme activity through its binding class, whose
 * bind() fails on a missing view and casts each view to the class the code uses; the result is then measured and
 * laid out on a phone screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    @Test
    public void everyLayoutTheCodeNamesInflatesAndBinds() throws Exception {
        List<String> names = layoutsTheCodeNames();
        // The sources are read through a path relative to the working directory. If that path
        // resolves elsewhere, the list comes back empty and the loop would pass without checking
        // anything, so a minimum count is required.
        assertTrue(names.toString(), names.size() > 200);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() runs onCreate, so every inflation resolves the AppTheme
        // attributes.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        List<String> failures = new ArrayList<>();
        for (String name : names) {
            try {
                // Throws NoSuchFieldException when the scanned name is not a real layout resource,
                // and that is recorded as a failure like any other.
                R.layout.class.getField(name);
                Class<?> binding = Class.forName("com.daldevel.databinding." + bindingName(name));
                Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                FrameLayout parent = new FrameLayout(activity);
                // The method is static, so the target is null. Passing true attaches the root to
                // the FrameLayout, which gives it real layout params.
                ViewBinding bound = (ViewBinding) inflate.invoke(null, inflater, parent, true);
                View root = bound.getRoot();
                // Fixes the width at 1080 pixels and caps the height at 1920, roughly a phone
                // screen.
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            } catch (Exception | LinkageError e) {
                // Method.invoke wraps whatever inflate threw in an InvocationTargetException, so
                // that wrapper is peeled off first. The chain is then followed to its deepest
                // cause, which is the one that names the failing view or cast.
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                Throwable root = cause;
                while (root.getCause() != null) root = root.getCause();
                failures.add(name + ": " + cause + (root != cause ? "\n    caused by " + root + " at " + root.getStackTrace()[0] : ""));
            }
        }
        // The assertion message lists every failure, one per line.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    /** The R.layout names in the main sources that the build compiles (the layouts of left-out files are skipped). */
    private static List<String> layoutsTheCodeNames() throws Exception {
        // Matches any "R.layout.name" text, including text in comments or strings.
        Pattern use = Pattern.compile("R\\.layout\\.(\\w+)");
        List<String> names = new ArrayList<>();
        collect(new File("src/main/java/com/daldevel"), use, names);
        // Sorting gives a stable order, so failure lists compare easily between runs.
        java.util.Collections.sort(names);
        return names;
    }

    private static void collect(File dir, Pattern use, List<String> names) throws Exception {
        File[] files = dir.listFiles();
        // listFiles returns null for a path that is missing or is not a directory; such a path
        // adds nothing.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, use, names);
            } else if (file.getName().matches(".*\\.(java|kt)") && isBuilt(file)) {
                Matcher m = use.matcher(new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
                while (m.find()) {
                    // A layout named in several files is kept only once.
                    if (!names.contains(m.group(1))) names.add(m.group(1));
                }
            }
        }
    }

    /** Whether the build compiles this source file: its class is among the compiled ones. */
    private static boolean isBuilt(File source) {
        String path = source.getPath().replace(File.separatorChar, '/');
        // Turns the path after "com/daldevel/" into a class name. For example,
        // ".../com/daldevel/a/Foo.java" becomes "com.daldevel.a.Foo".
        String className = path.substring(path.indexOf("com/daldevel/")).replaceAll("\\.(java|kt)$", "").replace('/', '.');
        try {
            // Passing false for initialize loads the class without running its static
            // initializers.
            Class.forName(className, false, LayoutBindingTest.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            // A missing class excludes only Java files. A Kotlin file's classes need not match its
            // file name, so a .kt file is always counted as built.
            return !path.endsWith(".java");
        }
    }

    private static String bindingName(String layout) {
        StringBuilder b = new StringBuilder();
        // Capitalizes each underscore-separated part, so "item_assignment" becomes
        // "ItemAssignmentBinding". Empty parts from doubled underscores are skipped.
        for (String part : layout.split("_")) {
            if (!part.isEmpty()) b.append(part.substring(0, 1).toUpperCase(Locale.ROOT)).append(part.substring(1));
        }
        return b.append("Binding").toString();
    }
}
