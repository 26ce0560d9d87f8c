/*
 * A process-wide, lazily made single instance holds two fixed sets of package ids, one for limited
 * and one for unlimited course access. Both sets are unmodifiable, so every caller shares the same
 * values and none can change them.
 */
package com.daldevel;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Knows which packages give limited access to a course and which give full, unlimited access. The
 * ids are the pairs of ContentDownloadManager.sLimitedToFullPkgMap: each limited package there maps
 * to its full course package.
 */
public class CourseAccessManager {

    private static CourseAccessManager manager;

    /**
     * add or remove on either set throws UnsupportedOperationException. Changing the ids means
     * editing these lists.
     */
    private final Set<Integer> mLimitedAccessPackageIDs =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList(110, 210, 510, 10500)));
    private final Set<Integer> mUnlimitedAccessPackageIDs =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList(112, 212, 512, 10502)));

    private CourseAccessManager() {
    }

    /**
     * synchronized on the class, so two threads calling at first use still get one instance.
     */
    public static synchronized CourseAccessManager manager(Context context) {
        if (manager == null) {
            manager = new CourseAccessManager();
        }
        return manager;
    }

    public Set<Integer> getLimitedAccessPackageIDs() {
        return mLimitedAccessPackageIDs;
    }

    public Set<Integer> getUnlimitedAccessPackageIDs() {
        return mUnlimitedAccessPackageIDs;
    }
}
