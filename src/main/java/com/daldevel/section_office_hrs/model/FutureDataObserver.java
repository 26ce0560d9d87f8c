/*
 * Pairs a stale-data flag with the indices whose live status changed.
 */
package com.daldevel.section_office_hrs.model;

import java.util.ArrayList;

    public class FutureDataObserver {

        boolean mHasStaleData;
        ArrayList<Integer> mLiveStatusChangedIndices;

        public FutureDataObserver(boolean hasStaleData, ArrayList<Integer> liveStatusChangedIndices) {
            mHasStaleData = hasStaleData;
            // Copies the list, so later edits to the caller's list are not seen here; a null list
            // throws.
            mLiveStatusChangedIndices = new ArrayList<>(liveStatusChangedIndices);
        }

        public ArrayList<Integer> liveStatusChangedIndices() {return mLiveStatusChangedIndices;}
        public boolean hasStaleData() {return mHasStaleData;}

    }
