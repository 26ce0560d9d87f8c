/*
 * Loads office-hours sessions and their tags from the local database into static maps and ID
 * lists, then serves filtered and sorted views of them and opens a chosen session. getInstance
 * builds the data once, or again when reReadContent is set. It reads sessions, attaches tags,
 * sorts future sessions by start time and applies the default filters. The present and future ID
 * lists both index into sessionsBySessionID, and checkFutureOHDataChanges moves expired future
 * sessions into the present list and filters again. presentSession sends a session to the store, a
 * popup, the calendar, a video screen or an external link, while deep-link and rating state is
 * kept in shared preferences.
 */
package com.daldevel.section_office_hrs.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.google.gson.Gson;
import com.daldevel.FeedbackActivity;
import com.daldevel.R;
import com.daldevel.VideoViewActivity;
import com.daldevel.YoutubeVideoActivity;
import com.daldevel.notifications.NotificationsManager;
import com.daldevel.notifications.model.DeepLinkAction;
import com.daldevel.section_office_hrs.model.FutureDataObserver;
import com.daldevel.section_office_hrs.model.OfficeHoursSession;
import com.daldevel.section_office_hrs.model.OfficeHoursTag;
import com.daldevel.section_office_hrs.model.SectionType;
import com.daldevel.section_office_hrs.view.OfficeHoursActivity;
import com.daldevel.section_office_hrs.view.OfficeHoursFilterActivity;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.APILogManager;
import com.daldevel.util.ImageStorageManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.util.database.DBUpdateUtil;
import com.daldevel.util.database.PurchasesDBUtil;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.PopUpDisplayAttributes;
import com.daldevel.view.popup.views.PopUpButton;
import com.daldevel.view.popup.views.PopUpButtonGroup;
import com.daldevel.view.popup.views.PopUpHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * All data lives in static fields, so the instance methods and static helpers such as
 * openNonDisplayedSession read the same maps; those helpers need getInstance to have run at least
 * once, or the map is still null.
 */
public class OfficeHoursManager {

    private static final String TAG = "OFFICE_HRS_MANAGER";

    public static final String KEY_DEEP_LINK_SESSION_ID = "KEY_DEEP_LINK_SESSION_ID";
    public static final String KEY_DEEP_LINK_OH_ACTION = "KEY_DEEP_LINK_OH_ACTION";
    /**
     * Read once when the class loads; it limits sessions to the selected course and turns off the
     * pinned-session move in filterContent.
     */
    private static boolean isBarMax = Utility.isBarMax();

    private static OfficeHoursManager ourInstance;
    private static ImageStorageManager imageStorageManager;

    //data fields
    private static HashMap<Integer, OfficeHoursSession> sessionsBySessionID;
    /**
     * All three hold keys of sessionsBySessionID; filterContent rebuilds filteredPresentSessionIDs
     * from presentSessionIDs, and the getters hand out these lists by reference.
     */
    private static ArrayList<Integer> presentSessionIDs, filteredPresentSessionIDs, futureSessionIDs;  //sessions grouped by Session ID
    /**
     * Keyed by tag key; insertion order follows the alphabetical tag query, and the first row seen
     * for a key is the one kept.
     */
    private static LinkedHashMap<Integer, OfficeHoursTag> tags;
    public static boolean isFullPurchaseStudent;
    /**
     * Setting this to true makes the next getInstance call rebuild all data; initializeData sets
     * it back to false.
     */
    public static boolean reReadContent = false;

    private static final int ID_PIN_FIRST_LSAT_SESSION_ID = 585;

    //Hashsets with known tags
    private static HashSet<String> sKnownLRTags = new HashSet<>(Arrays.asList("Logical Reasoning",
            "Sufficient & Necessary","Strengthen","Weaken","Paradox","Argument Structure","Strengthen with Necessary",
            "Errors in Reasoning","Common Flaws","Strengthen with Sufficient","Must Be True","Missing Premise",
            "Methods of Reasoning","Main Point","Parallel Reasoning","Quantifiers","Flawed Parallel Reasoning",
            "Principle","Cannot Be True","Argument Completion","Point at Issue","Principle Questions"));

    /**
     * Each known-tag set holds tag names for one section; getSessionSectionType hashes them with
     * OfficeHoursTag.getTagHashCode and matches the hashes against a session's tag IDs.
     */
    private static HashSet<String> sKnownLGTags = new HashSet<>(Arrays.asList("Logic Games","Group Games",
            "Linear Games","Multi-Linear Games","Hybrid Games","GURU Games","The Lost Boys Games",
            "Sequencing Games","Logic Games Scenarios", "Circular Games","In/Out Group Games", "In/Out Games",
            "Challenging Games","Difficult Games"));

    private static final HashSet<String> sKnownRCTags = new HashSet<>(Arrays.asList("Reading Comp",
            "Solitary Passages", "Timing", "Comparative Passages", "Science Passages", "Legal Passages",
            "Social Science Passages"));

    /**
     * Private, so only getInstance creates instances, and each creation rereads all data from the
     * database.
     */
    private OfficeHoursManager(Activity activity)
    {
        readOHData(activity);

    }

    /**
     * Sent as the action parameter of the GetMissingContent request in presentMissingOH.
     */
    private static final int ACTION_MISSING_CONTENT_OH = 1;

    /**
     * Synchronized so two callers do not both build an instance at once; a rebuild replaces the
     * static data that any earlier instance also reads.
     */
    public static synchronized OfficeHoursManager getInstance(Activity activity)
    {
        if (ourInstance == null || reReadContent)
        {
            ourInstance = new OfficeHoursManager(activity);
        }
        return ourInstance;
    }

    /**
     * True once at least one non-future session survived loading; future sessions alone do not
     * count.
     */
    public boolean showOfficeHours()
    {
        return presentSessionIDs.size() > 0;
    }

    /**
     * Fresh collections on every read, so a rebuild never mixes with data from an earlier read.
     */
    private void initializeData()
    {
        sessionsBySessionID = new HashMap<>();
        presentSessionIDs = new ArrayList<>();
        filteredPresentSessionIDs = new ArrayList<>();
        futureSessionIDs = new ArrayList<>();
        tags = new LinkedHashMap<>();
        reReadContent = false;
    }

    private ArrayList<Integer> getPresentSessionIDs()
    {
        return presentSessionIDs;
    }

    public HashMap<Integer, OfficeHoursSession> getSessionsBySessionID()
    {
        return sessionsBySessionID;
    }

    /**
     * getFilteredSessions
     * @param initPresentSessionIDs - Whether to reset Filtered Sessions to all present Session IDs first
     * @param initFilter - Whether to apply the given filters to the present sessions
     * @param selectedFilters - SelectedFilters object with User applied filter
     * @return arraylist of filtered Session IDs
     */
    public ArrayList<Integer> getFilteredSessions(boolean initPresentSessionIDs, boolean initFilter, OfficeHoursFilterActivity.SelectedFilters selectedFilters)
    {
        // The returned list is the shared field itself; with both flags false the caller gets
        // whatever the last filterContent call left there.
        if(initPresentSessionIDs)
        {
            filteredPresentSessionIDs = new ArrayList<>( getPresentSessionIDs() );
        }

        if(initFilter)
        {
            filterContent(selectedFilters);
        }

        return filteredPresentSessionIDs;
    }

    /**
     * Returns the shared list itself, which checkFutureOHDataChanges edits in place.
     */
    public ArrayList<Integer> getFutureSessionIDs()
    {
        return futureSessionIDs;
    }

    public LinkedHashMap<Integer, OfficeHoursTag> getTags() {
        // A copy of the map, so callers cannot add or remove tags here; the tag objects inside are
        // still shared.
        return new LinkedHashMap<>(tags);
    }

    private void readOHData(Activity activity)
    {
        initializeData();

        // The order of steps matters: collections are cleared first, the image manager must exist
        // before sessions are built because each OfficeHoursSession takes it, and filtering needs
        // tags already attached to sessions.
        imageStorageManager = new ImageStorageManager(activity.getApplicationContext());

        //Set full purchase student flag
        isFullPurchaseStudent = PurchasesDBUtil.isFullCourseStudent(activity, true);

        //Reading from database and populating sessions and tags.
        readOHSessionsAndTags(activity);

        //Apply the default filters in the beginning.
        filterContent(new OfficeHoursFilterActivity.SelectedFilters());
    }

    private void readOHSessionsAndTags(Activity activity)
    {
        // Empty unless isBarMax, in which case the session query keeps only session IDs active for
        // the selected course.
        String joinTable = "";
        if(isBarMax)
        {
            joinTable = String.format(Locale.US,
                    "AND oh_session_id IN " +
                            "(SELECT oh_session_id FROM oh_course WHERE course_id = %d AND ohc_active = 1 )", SharedPreferenceUtility.getCourseSelected(activity));
        }

        //Get sessions info from Database
        String sql = String.format(Locale.getDefault(),
                "SELECT * FROM office_hours_session WHERE %s = 0 %s ORDER BY oh_session_id DESC",
                "oh_session_deleted",
                joinTable);

        // Rows arrive newest ID first, so both ID lists start in descending ID order before any
        // sorting.
        try (Cursor cs = DBUpdateUtil.getDBReader(activity).rawQuery(sql, null)) {
            while (cs != null && cs.moveToNext())
            {
                try
                {
                    // Building a session can throw, for example while parsing its date or time;
                    // the catch below logs that row's ID and moves on, so one bad row does not
                    // stop the rest.
                    OfficeHoursSession session = new OfficeHoursSession(cs, imageStorageManager);

                    /*
                     * Future sessions are always kept.
                     * Other sessions are skipped only when they are Zoom links with no duration.
                     */
                    if (session.isFutureSession())
                    {
                        futureSessionIDs.add(session.getSessionID());
                        sessionsBySessionID.put(session.getSessionID(), session);
                    }
                    else if ((session.getDuration() != 0) || (!isZoomURL(session)))
                    {
                        // A past session with duration 0 whose URL starts with the ZOOM action ID
                        // fails both tests and is never stored, while one with duration 0 and a
                        // streaming URL is kept.
                        presentSessionIDs.add(session.getSessionID());
                        sessionsBySessionID.put(session.getSessionID(), session);
                    }
                }
                catch (Exception e)
                {
                    int sessionID = cs.getInt( cs.getColumnIndex("oh_session_id"));
                    APILogManager.getManager().logError(activity, APILogManager.ErrorType.OfficeHrs, TAG + " Error parsing date/time from session with id: " + sessionID +
                    " " + e.getMessage());
                }
            }
        }
        catch (Exception e)
        {
            // Covers failure to open or query the database; sessions read before the failure stay
            // loaded.
            APILogManager.getManager().logError(activity, APILogManager.ErrorType.OfficeHrs, TAG + " Error reading sessions: " + e.getMessage());
        }

        // Tags are read in ascending tag order, which becomes the iteration order of the tags map.
        try (Cursor cu = DBUpdateUtil.getDBReader(activity).rawQuery("SELECT * FROM oh_session_tag WHERE oh_active = 1 ORDER BY oh_tag ASC", null))
        {
            while (cu != null && cu.moveToNext())
            {
                OfficeHoursTag tag = new OfficeHoursTag(cu);

                //check if the session associated with this tag was parsed correctly
                if(sessionsBySessionID.get(tag.getSessionID()) != null)
                {
                    sessionsBySessionID.get(tag.getSessionID()).addTagId(tag.getKey());

                    // Several rows can share a key, one per session; every session gets the key,
                    // but only the first row's tag object goes into the map.
                    if(!tags.containsKey(tag.getKey()))
                    {
                        tags.put(tag.getKey(), tag);
                    }
                }
            }
        }
        catch (Exception e)
        {
            APILogManager.getManager().logError(activity, APILogManager.ErrorType.OfficeHrs, TAG + " Error reading tags: " + e.getMessage());
        }

        filterFutureSessionData();
    }

    /**
     * Runs after all sessions are loaded, since the comparator looks each ID up in
     * sessionsBySessionID.
     */
    private void filterFutureSessionData()
    {
        //sort by future session start time.
        Collections.sort(futureSessionIDs, getFutureSessionComparator());
    }

    /**
     * Rebuilds filteredPresentSessionIDs in three passes: tag filter, user sort, then an optional
     * free-first pass. Because Collections.sort is stable, the free-first pass keeps the user's
     * order within the free and non-free groups.
     */
    private void filterContent(OfficeHoursFilterActivity.SelectedFilters selectedFilters)
    {
        //only keep sessions which contain at-least one of the selected filters.
        if(selectedFilters.getTagIds().size() > 0)
        {
            // A session passes when it shares at least one tag ID with the selection; with tags
            // {3, 5} selected, a session tagged {5, 9} stays and one tagged {9} is dropped.
            filteredPresentSessionIDs = new ArrayList<>( presentSessionIDs.stream()
                    .filter(key -> !Collections.disjoint(sessionsBySessionID.get(key).getTagIds(), selectedFilters.getTagIds()))
                    .collect(Collectors.toList()) );
        }
        else
        {
            filteredPresentSessionIDs = new ArrayList<>(presentSessionIDs);
        }

        //sort by user specified sort by/ascending.
        Collections.sort(filteredPresentSessionIDs, getSessionComparator(selectedFilters));

        //show Free sessions first
        if(selectedFilters.isFreeFirst())
        {
            // Subtracting k1's value from k2's puts sessions with a larger getIsFreeInt first;
            // equal values keep their previous order.
            Collections.sort(filteredPresentSessionIDs,
                    (k1, k2) -> (sessionsBySessionID.get(k2).getIsFreeInt() - sessionsBySessionID.get(k1).getIsFreeInt()));

            //in non-barmax with the default free filter, the pinned session is moved to the top.
            if(!isBarMax && selectedFilters.isFreeDefault())
            {
                // indexOf boxes the int and searches by value, while remove(index) uses the int
                // overload to drop that position before the ID is put back at the front.
                int index = filteredPresentSessionIDs.indexOf(ID_PIN_FIRST_LSAT_SESSION_ID);
                if(index != -1)
                {
                    filteredPresentSessionIDs.remove(index);
                    filteredPresentSessionIDs.add(0, ID_PIN_FIRST_LSAT_SESSION_ID);
                }
            }
        }
    }


    /**
     * Same filter and sorts as filterContent, but on a fresh list, so filteredPresentSessionIDs is
     * left untouched and the pinned session is not moved.
     */
    public ArrayList<Integer> getPresentSessionsWithFilter(OfficeHoursFilterActivity.SelectedFilters selectedFilters)
    {
        ArrayList<Integer> presentSessions = new ArrayList<>( getPresentSessionIDs() );

        //only keep sessions which contain at-least one of the selected filters.
        if(selectedFilters.getTagIds().size() > 0)
        {
            presentSessions = new ArrayList<>( presentSessions.stream()
                    .filter(key -> !Collections.disjoint(sessionsBySessionID.get(key).getTagIds(), selectedFilters.getTagIds()))
                    .collect(Collectors.toList()) );
        }

        //sort by user specified sort by/ascending.
        Collections.sort(presentSessions, getSessionComparator(selectedFilters));

        //show Free sessions first
        if(selectedFilters.isFreeFirst())
        {
            Collections.sort(presentSessions,
                    (k1, k2) -> (sessionsBySessionID.get(k2).getIsFreeInt() - sessionsBySessionID.get(k1).getIsFreeInt()));
        }
        return presentSessions;
    }

    /**
     * Orders future sessions by start time, earliest first; if either ID has no session, or both
     * start together, the pair is ordered by ID alone.
     */
    private static Comparator<Integer> getFutureSessionComparator()
    {
        return (k1, k2) ->
        {
            OfficeHoursSession session1 = sessionsBySessionID.get(k1);
            OfficeHoursSession session2 = sessionsBySessionID.get(k2);

            int sort = 0;

            if(session1 != null && session2 != null)
            {
                sort = session1.getSessionStartTime().compareTo(session2.getSessionStartTime());
            }

            //In case the time is same for two different sessions, we compare the key to maintain a consistent sort order.
            if(sort == 0)
            {
                // Two sessions starting together with IDs 40 and 12 give 40 - 12 = 28, so 12 sorts
                // first.
                sort = k1 - k2;
            }

            return sort;
        };
    }

    private static Comparator<Integer> getSessionComparator(OfficeHoursFilterActivity.SelectedFilters selectedFilters)
    {
        // Sort field and order are read from selectedFilters on every comparison, so the
        // comparator follows whatever that object holds when the sort runs.
        return (k1, k2) ->
        {
            OfficeHoursSession session1 = sessionsBySessionID.get(k1);
            OfficeHoursSession session2 = sessionsBySessionID.get(k2);

            OfficeHoursFilterActivity.SortBy sortBy = selectedFilters.getSortBy();
            boolean isAscending = selectedFilters.getFilterOrder() == OfficeHoursFilterActivity.SortOrder.ASC;

            int sort = 0;

            //TODO: Add error logging
            if(session1 != null && session2 != null)
            {
                // A sortBy value with no case here leaves sort at 0, so the order falls back to
                // IDs alone.
                switch (sortBy)
                {
                    case DATE:
                        sort = session1.getDate().compareTo(session2.getDate());
                        break;
                    case VIEWS:
                        sort = session1.getViewCount() - session2.getViewCount();
                        break;
                    case LIKES:
                        sort = session1.getLikeCount() - session2.getLikeCount();
                        break;

                }
            }

            //In case the date is same for two different sessions, we compare the key to maintain a consistent sort order.
            //Else, we invert the sort order for descending.
            if(isAscending)
            {
                // Sorting by views with counts 10 and 25 gives -15, so ascending keeps 10 first;
                // equal counts fall back to the lower ID first.
                sort = (sort == 0) ? k1 - k2 : sort;
            }
            else
            {
                // Descending flips -15 to 15, so 25 views come first; equal counts on IDs 7 and 9
                // give 9 - 7 = 2, so 9 comes before 7.
                sort = (sort != 0) ? -1 * sort : k2 - k1;
            }

            return sort;
        };
    }



    /**
     * Only runs the check when Utility.isLsatMax() is true, else returns NONE. The hash sets are
     * rebuilt on each call, and a session matching several sections gets the first of logical
     * reasoning, logic games, reading comp; tags from both the reasoning and reading lists give
     * LOGICAL_REASONING.
     */
    public static SectionType getSessionSectionType(OfficeHoursSession session)
    {
        SectionType sectionType = SectionType.NONE;
        if(Utility.isLsatMax())
        {
            //Generating hash codes
            HashSet<Integer> LrTags = new HashSet<>();
            HashSet<Integer> LgTags = new HashSet<>();
            HashSet<Integer> RcTags = new HashSet<>();

            for (String tag : sKnownLRTags)
            {
                LrTags.add(OfficeHoursTag.getTagHashCode(tag));
            }
            for (String tag: sKnownLGTags )
            {
                LgTags.add(OfficeHoursTag.getTagHashCode(tag));
            }
            for (String tag : sKnownRCTags)
            {
                RcTags.add(OfficeHoursTag.getTagHashCode(tag));
            }

            Set<Integer> sessionTagIds = session.getTagIds();

            // The outer test only guards the branches; its final else relies on the reading-comp
            // set being the one match left.
            if(!Collections.disjoint(sessionTagIds, LrTags) || !Collections.disjoint(sessionTagIds, LgTags) || !Collections.disjoint(sessionTagIds, RcTags))
            {
                if(!Collections.disjoint(sessionTagIds, LrTags))
                {
                    sectionType = SectionType.LOGICAL_REASONING;
                }
                else if(!Collections.disjoint(sessionTagIds, LgTags))
                {
                    sectionType = SectionType.LOGIC_GAMES;
                }
                else
                {
                    sectionType = SectionType.READING_COMP;
                }
            }
        }
        return sectionType;
    }


    /**
     * checks for changes in Future Session data: expired sessions are moved to the present sessions,
     * and the positions of sessions that have become live are collected.
     * @return FutureDataObserver
     */
    public FutureDataObserver checkFutureOHDataChanges(Activity activity)
    {

        // Walks futureSessionIDs in start-time order. Expired sessions are collected and reverted,
        // and a session not yet live is checked again; the first one still not live ends the walk.
        // Positions in liveSessionPos are indexes into futureSessionIDs as it stood before expired
        // IDs are removed.
        HashSet<Integer> expiredSessions = new HashSet<>();
        ArrayList<Integer> liveSessionPos = new ArrayList<>();

        //Iterate through all the presented future views
        for(int i = 0; i < futureSessionIDs.size(); i++)
        {
            // An ID with no session is skipped, so it neither expires nor turns live.
            OfficeHoursSession officeHoursSession = sessionsBySessionID.get(futureSessionIDs.get(i));

            if(officeHoursSession != null)
            {
                if(!officeHoursSession.isFutureSessionStillValid())
                {
                    //TODO: Log Expired events here
                    expiredSessions.add(officeHoursSession.getSessionID());
                    officeHoursSession.revertFutureSessionTraits();
                }
                else if(!officeHoursSession.isLiveSession())
                {
                    // Only sessions not already live are checked again; sessions already live are
                    // passed over and not added to liveSessionPos.
                    if(!officeHoursSession.recheckIsLiveCondition())
                    {
                        //Break here since the ordered will remain the same until this changes, so
                        //no need to keep marking items live as next ones will be set to live as well
                        break;
                    }
                    liveSessionPos.add(i);
                }
            }
        }

        boolean isItemRemoved = expiredSessions.size() > 0;
        if(isItemRemoved)
        {
            // Expired IDs leave the future list and join the end of the present list, then both
            // lists are sorted again.
            futureSessionIDs.removeAll(expiredSessions);
            presentSessionIDs.addAll(expiredSessions);

            //TODO: De-link below two functions
            filterFutureSessionData();
            // The present list is filtered again with filters built from the activity and the
            // current tags, replacing any filter the caller applied before.
            filterContent(new OfficeHoursFilterActivity.SelectedFilters(activity, getInstance(activity).getTags()));
        }
        return new FutureDataObserver(isItemRemoved, liveSessionPos);

    }

    /**
     * Checks run in a fixed order: an unavailable session never plays, a future session not yet
     * live goes to the calendar, and only the rest open by URL type. Each branch that starts no
     * video returns early, so the shared extras below are set only on a video intent.
     */
    public static void presentSession(Activity activity, OfficeHoursSession session)
    {
        if(!session.isAvailable())
        {
            // When neither app check matches, an unavailable session is dropped with no visible
            // action.
            if (Utility.isLSATMaxApp())
            {
                Utility.loadTheStore(activity);
            }
            else if (Utility.isLSATExamApp())
            {
                PopUpHeader header = new PopUpHeader(activity,
                        R.drawable.popup_caution,
                        R.string.oh_not_available_title,
                        R.string.oh_not_available_desc);

                PopUpButton dismiss = new PopUpButton(activity,
                                                      PopUpButton.ButtonStyle.TransparentRoundedEnabled,
                                                      R.string.dismiss,
                                                      PopUpButton.DISMISS_BUTTON_ACTION);

                PopUpButton launchTheStore = new PopUpButton(activity,
                                                             PopUpButton.ButtonStyle.ColoredRoundedEnabled,
                                                             R.string.download_lsatmax,
                                                             (controller, view) ->
                                                             {
                                                                 controller.dismissPopUp();
                                                                 Utility.startPlayStore(activity, "com.lsatmax");
                                                             });

                PopUpButtonGroup buttonGroup = new PopUpButtonGroup(activity,
                                                                    PopUpButtonGroup.ButtonOrientation.Vertical,
                                                                    dismiss,
                                                                    launchTheStore);

                PopUpDisplayAttributes displayAttributes = new PopUpDisplayAttributes(true, true, true);

                PopUpController popUpController = new PopUpController(activity,
                                                                     header,
                                                                     null,
                                                                     buttonGroup,
                                                                     displayAttributes);
                popUpController.createPopUp(true);
            }
            return;
        }


        // A live future session skips this branch and opens like a recorded one.
        if(session.isFutureSession() && !session.isLiveSession()) //Future sessions that are not live yet go to the calendar
        {
            addSessionToCalender(activity, session);
            return;
        }

        //we need to start different video activities based on the type of video
        Intent videoActivityIntent;

        // The YouTube test runs before the ZOOM test, so a URL matching both opens
        // YoutubeVideoActivity.
        if(YoutubeVideoActivity.isYoutubeUrl(session.getVideoURL()))
        {
            videoActivityIntent = new Intent(activity, YoutubeVideoActivity.class);

            videoActivityIntent.putExtra("video_url", session.getVideoURL());
            videoActivityIntent.putExtra("video_title", session.getName());
        }
        else if (isZoomURL(session))
        {
            // ZOOM links leave through NotificationsManager and take none of the extras below.
            NotificationsManager.launchZoomLink(activity, session.getVideoURL());
            return;
        }
        else  //assumed to be streaming video.
        {
            videoActivityIntent = new Intent(activity, VideoViewActivity.class);

            videoActivityIntent.putExtra("video_url", session.getVideoURL());
            videoActivityIntent.putExtra("VIDEO_NAME", session.getName());
            // Duration is rounded to the nearest whole number and passed as an int, so 89.6
            // becomes 90.
            videoActivityIntent.putExtra("video_length", (int) Math.round(session.getDuration()));
            videoActivityIntent.putExtra("VIDEO_TITLE", session.getName());
        }
        videoActivityIntent.putExtra("oh_session_id", session.getSessionID());
        videoActivityIntent.putExtra("is_office_hrs_video", true);
        videoActivityIntent.putExtra("is_session_rated", session.isSessionRated(activity));

        activity.startActivity(videoActivityIntent);
    }

    public static boolean isZoomURL(OfficeHoursSession  session)
    {
        // True only when the URL starts with the ZOOM action ID; a match later in the string gives
        // an index above 0 and does not count.
        return session.getVideoURL().indexOf(DeepLinkAction.ZOOM.getActionID()) == 0;
    }

    /**
     * Opens the system calendar's insert screen filled in from the session, using its own start
     * and end times and marking the event busy and private.
     */
    private static void addSessionToCalender(Activity activity, OfficeHoursSession session)
    {
        Calendar beginCal = Calendar.getInstance();
        beginCal.setTime(session.getSessionStartTime());

        Calendar endTime = Calendar.getInstance();
        endTime.setTime(session.getSessionEndTime());

        // The description depends on Utility.isBarMax(); only the other text includes the session
        // name.
        String description = Utility.isBarMax()? "BarMax" :
                "LSATMax Live Classes Session - " + session.getName() + " is scheduled. Come back to the app to join!";

        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setType("vnd.android.cursor.item/event")
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginCal.getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
                .putExtra(CalendarContract.Events.TITLE, session.getName())
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                .putExtra(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE);

        activity.startActivity(intent);


    }

    /**
     * The session is recorded as rated in shared preferences before either branch. A down vote
     * opens FeedbackActivity with the rating, and any other rating is logged at once with an empty
     * comment.
     */
    public static void ratingSelected(Activity activity, Integer sessionID, OfficeHoursLogManager.Rating rating)
    {
        saveRatingInSharedPref(activity, sessionID);
        if(rating == OfficeHoursLogManager.Rating.DOWN_VOTE)
        {
            Intent intent = new Intent(activity, FeedbackActivity.class);
            intent.putExtra("oh_session_id", sessionID);
            intent.putExtra("session_rating", rating);

            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_up);
        }
        else
        {
            OfficeHoursLogManager.logSessionRated(activity, sessionID, rating, "");
        }
    }

    private static void saveRatingInSharedPref(Context context, Integer sessionID)
    {
        SharedPreferences sharedPref = SharedPreferenceUtility.getSP(context);

        //copy the stored set, the instance returned by SharedPreferences must not be modified
        Set<String> ratedSessions = new HashSet<>(sharedPref.getStringSet("KEY_OH_SESSION_RATED", new HashSet<>()));
        // IDs are stored as strings in one set, so rating the same session twice leaves one entry;
        // apply writes in the background.
        ratedSessions.add(String.valueOf(sessionID));

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putStringSet("KEY_OH_SESSION_RATED", ratedSessions);
        editor.apply();
    }

    public interface RatingsInterface
    {
        void fadeOut();
        void fadeIn();

    }

    /**
     * Positions 0 and 1 of actionSpecificData are not read here; position 2 holds the session ID
     * and position 3 the action. For example {a, b, "42", "open"} opens OfficeHoursActivity with
     * session ID 42 and action OPEN, and {a, b} opens it with no extras.
     */
    public static void handleOfficeHrsDeepLink(Activity activity, String[] actionSpecificData)
    {
        // Set to false before launching; isDeepLinkProcessed reports false until something sets it
        // back to true.
        markDeepLinkProcessed(activity, false);

        Intent intent = new Intent(activity, OfficeHoursActivity.class);

        if (actionSpecificData.length > 2)
        {
            try
            {
                int sessionID = Integer.parseInt(actionSpecificData[2]);
                intent.putExtra(KEY_DEEP_LINK_SESSION_ID, sessionID);
            }
            catch (Exception e)
            {
                // A non-numeric session ID is logged and the screen still opens, with no session
                // or action extra.
                String msg = "Error reading the office hrs session ID in deep link: ";
                APILogManager.getManager().logError(activity.getApplicationContext(),
                                                    APILogManager.ErrorType.PushNotif,
                                                    msg + e.toString());
                activity.startActivity(intent);
                return;
            }

            if (actionSpecificData.length > 3)
            {
                // An unknown action ID gives null and the action extra is left out, while the
                // session ID is still passed.
                DeepLinkOfficeHoursAction deepLinkAction = DeepLinkOfficeHoursAction.getActionByID(actionSpecificData[3]);
                if (deepLinkAction != null)
                {
                    intent.putExtra(KEY_DEEP_LINK_OH_ACTION, deepLinkAction);
                }
            }
        }
        activity.startActivity(intent);
    }

    public static String KEY_DEEP_LINK_PROCESSED = "KEY_DEEP_LINK_PROCESSED";

    public static void markDeepLinkProcessed(Context context, boolean value)
    {
        SharedPreferenceUtility.getSPEditor(context).putBoolean(KEY_DEEP_LINK_PROCESSED,
                                                                value).apply();
    }

    public static boolean isDeepLinkProcessed(Context context)
    {
        // Defaults to true when the flag was never written, so it reads false only after
        // markDeepLinkProcessed(context, false) and before it is set back to true.
        return SharedPreferenceUtility.getSP(context).getBoolean(KEY_DEEP_LINK_PROCESSED, true);
    }

    /**
     * Opens a session by ID whether or not filters hide it; an ID missing from sessionsBySessionID
     * is requested through the API instead.
     */
    public static void openNonDisplayedSession(Activity activity, int sessionID)
    {
        OfficeHoursSession session = sessionsBySessionID.get(sessionID);

        if (session != null)
        {
            presentSession(activity, session);
        }
        else
        {
            presentMissingOH(activity, sessionID);
        }
    }

    private static void presentMissingOH(Activity activity, int sessionID)
    {
        ArrayList<Parameter> parameters = new ArrayList<>();

        // The ID and ACTION_MISSING_CONTENT_OH make up the GetMissingContent request.
        parameters.add(new Parameter(Parameter.ID.id, sessionID));
        parameters.add(new Parameter(Parameter.ID.action, ACTION_MISSING_CONTENT_OH));

        APIRequest request = new APIRequest(activity,
                                            API.Action.GetMissingContent,
                                            parameters);

        API.getManager().process(activity, request, new ProcessAPIResponse()
        {
            @Override
            public void onSuccess(APIResult result)
            {
                try
                {
                    // The result is decoded as a JSON string and turned into a session with Gson;
                    // the fetched session is shown but not added to sessionsBySessionID.
                    String contentString = (String) result.decodeResult(String.class);
                    OfficeHoursSession session = new Gson().fromJson(contentString, OfficeHoursSession.class);

                    presentSession(activity, session);
                }
                catch (API.TestMaxException e)
                {
                    // Any failure in decoding, parsing or presentSession ends in onError: API
                    // errors keep their type, and everything else becomes genericError.
                    onError(e.getErrorType());
                }
                catch (Exception e)
                {
                    onError(API.ErrorType.genericError);
                }
            }

            @Override
            public void onError(API.ErrorType error)
            {

            }
        });
    }

    /**
     * Maps the action text in a deep link to an action; OPEN is its one value.
     */
    public enum DeepLinkOfficeHoursAction
    {
        OPEN("open");

        String mActionID;

        DeepLinkOfficeHoursAction(String actionID)
        {
            mActionID = actionID;
        }

        public static DeepLinkOfficeHoursAction getActionByID(String id)
        {
            // Linear, case-sensitive match on the action ID; returns null when nothing matches, a
            // null id included.
            for (DeepLinkOfficeHoursAction action : DeepLinkOfficeHoursAction.values())
            {
                if (action.mActionID.equals(id))
                {
                    return action;
                }
            }

            return null;
        }
    }

}
