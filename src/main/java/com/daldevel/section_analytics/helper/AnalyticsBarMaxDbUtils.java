/*
 * Builds grouped bar-chart data: for each fixed subject group it reads the category rows whose ids
 * are listed for that group, gets each category's answered and correct question ids from
 * AnalyticsDbUtils.getAnalyticsForID, and stores them in one body per category under a header for
 * the group. Which groups are used depends on the course saved in shared preferences. getAnalytics
 * wraps the synchronous read in an RxJava Observable. A header's sets are unions of its bodies'
 * sets, so a question shared by two categories of one group counts once in the header.
 */
package com.daldevel.section_analytics.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daldevel.section_analytics.model.Analytics;
import com.daldevel.section_analytics.model.AnalyticsBarMaxBody;
import com.daldevel.section_analytics.model.AnalyticsBarMaxHeader;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.database.DBUpdateUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsBarMaxDbUtils {
    /**
     * Returns one header per group, in the order getAnalyticsCategories lists them; a group whose
     * ids match no rows still yields a header with an empty list and empty sets.
     */
    private static List<AnalyticsBarMaxHeader> readAnalyticsFromDb(final Context context) throws Exception {
        final List<AnalyticsBarMaxHeader> headerList = new ArrayList<>();

        try {

            final SQLiteDatabase db = DBUpdateUtil.getDBReader(context);

            for (final AnalyticsCategory analyticsCategory : getAnalyticsCategories(context)) {
                // The ids string is pasted into the IN clause, so it must be a comma-separated
                // list of integers; SQLite accepts the spaces after the commas in the Civil
                // Procedure list. Rows are sorted by the name with 'Adaptive' removed, which is
                // also the name shown.
                Cursor cursor = db.rawQuery("select id, replace(name, 'Adaptive', '') as name, total_questions from categories where id in (" + analyticsCategory.getIds() + ") order by replace(name, 'Adaptive', '')", null);
                AnalyticsBarMaxHeader header = new AnalyticsBarMaxHeader();

                while (cursor.moveToNext()) {
                    int catID = cursor.getInt(cursor.getColumnIndex("id"));
                    Analytics analytics = AnalyticsDbUtils.getAnalyticsForID(context, db, catID);

                    AnalyticsBarMaxBody body = new AnalyticsBarMaxBody();
                    body.setId(catID);
                    body.setName(cursor.getString(cursor.getColumnIndex("name")));
                    body.setParentCatName(analyticsCategory.getName());
                    body.addToAnsweredSet(analytics.getAnsweredSet());
                    // The body gets the category's own sets and the header gets their running
                    // union; with bodies {1,2} and {2,3}, the header's answered set is {1,2,3},
                    // size 3 rather than 4.
                    header.addToAnsweredSet(analytics.getAnsweredSet());

                    body.addToCorrectSet(analytics.getCorrectSet());
                    header.addToCorrectSet(analytics.getCorrectSet());

                    header.addItem(body);
                }

                cursor.close();

                header.setName(analyticsCategory.getName());
                headerList.add(header);
            }

        } catch (Exception e) {
            // Rethrows a plain Exception built from the cause of the caught exception, not from
            // the exception itself.
            throw new Exception(e.getCause());
        }

        return headerList;
    }

    public static Observable<List<AnalyticsBarMaxHeader>> getAnalytics(final Context context) {
        // Emits the whole list once through onNext, with no onComplete; a read failure goes to
        // onError instead.
        return Observable.create(e -> {
            try {
                e.onNext(readAnalyticsFromDb(context));
            } catch (Exception ex) {
                e.onError(ex);
            }
        });
    }

    /**
     * Course 6 gets three groups and every other course gets seven; each ids string lists seven
     * negative category ids.
     */
    private static List<AnalyticsCategory> getAnalyticsCategories(final Context context) {
        final List<AnalyticsCategory> catList = new ArrayList<>();

        // course 6 only covers a subset of the categories
        if (SharedPreferenceUtility.getCourseSelected(context) == 6) {
            catList.add(new AnalyticsCategory("Crimes", "-11016,-11015,-11014,-11013,-11012,-11011,-11010"));
            catList.add(new AnalyticsCategory("Contracts", "-11026,-11025,-11024,-11023,-11022,-11021,-11020"));
            catList.add(new AnalyticsCategory("Torts", "-11066,-11065,-11064,-11063,-11062,-11061,-11060"));
        } else {
            catList.add(new AnalyticsCategory("Civil Procedure", "-11000, -11001, -11002, -11003, -11004, -11005, -11006"));
            catList.add(new AnalyticsCategory("Crimes", "-11016,-11015,-11014,-11013,-11012,-11011,-11010"));
            catList.add(new AnalyticsCategory("Contracts", "-11026,-11025,-11024,-11023,-11022,-11021,-11020"));
            catList.add(new AnalyticsCategory("Constitutional Law", "-11036,-11035,-11034,-11033,-11032,-11031,-11030"));
            catList.add(new AnalyticsCategory("Evidence", "-11046,-11045,-11044,-11043,-11042,-11041,-11040"));
            catList.add(new AnalyticsCategory("Real Property", "-11056,-11055,-11054,-11053,-11052,-11051,-11050"));
            catList.add(new AnalyticsCategory("Torts", "-11066,-11065,-11064,-11063,-11062,-11061,-11060"));
        }
        return catList;
    }

    /**
     * Pairs a group's display name with the comma-separated id list that readAnalyticsFromDb
     * pastes into its IN clause.
     */
    public static class AnalyticsCategory {
        private String name;
        private String ids;

        public AnalyticsCategory(String name, String ids) {
            this.name = name;
            this.ids = ids;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIds() {
            return ids;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }
    }
}
