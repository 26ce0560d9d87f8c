/*
 * Sends calls to one backend endpoint as JSON POST requests through Volley and reports each
 * outcome to a ProcessAPIResponse. An APIRequest takes a random ID from the singleton manager when
 * it is built and collects the default device and user parameters plus the caller's. process then
 * serializes it with Gson, writing Action as its number, and keeps it in activeRequestsByID until
 * the network reply or an error arrives. The reply is parsed into an APIResult, with numeric error
 * codes mapped to ErrorType by ErrorTypeDeserializer. onProcessCompletion then frees the ID from
 * both tracking sets. Image upload posts to a separate URL built from the same base with the
 * profile-image action number.
 */
package com.daldevel.testMaxAPI;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class API
{
    /**
     * Production endpoint; the development endpoint below differs in scheme and port.
     */
    private final static String PROD_URL = "https://studyapp.example/api";
    private static final String DEV_URL = "http://studyapp.example:3001/api";
    /**
     * Chosen once at class load, so every request and the image upload URL follow the api.url
     * system property when set, else the build type, for the whole process lifetime.
     */
    private static final String BASE_URL = System.getProperty("api.url", Utility.isDebug() ? DEV_URL : PROD_URL);
    /**
     * The action goes in the query string rather than a JSON body, e.g. action=20 for
     * UpdateUserProfileImage.
     */
    private static final String IMAGE_UPLOAD_URL = BASE_URL + "?action=" + Action.UpdateUserProfileImage.getValue();
    private static final String TAG = "TestMaxAPI";

    /**
     * Created lazily by getManager and shared by every APIRequest for ID allocation.
     */
    private static API      manager;
    /**
     * Built on the first process call from whatever Context is passed then, and reused for all
     * later calls.
     */
    private RequestQueue    mRequestQueue;

    /**
     * Requests that have been queued but have not completed yet, keyed by request ID; process uses
     * it to refuse a second submission of a pending ID.
     */
    private HashMap<Integer, APIRequest> activeRequestsByID = new HashMap<Integer, APIRequest>();
    /**
     * IDs handed out by getNewRequestID; onProcessCompletion removes them together with the active
     * entry, so a new ID never matches a pending one.
     */
    private Set<Integer>    createdRequestIDs               = new HashSet<>();

    /**
     * Keys added to every request before the caller's own parameters.
     */
    private static final ArrayList<Parameter.ID> defaultParamIDs = new ArrayList<>( Arrays.asList(
        Parameter.ID.debug ,
        Parameter.ID.bundleID,
        Parameter.ID.deviceType ,
        Parameter.ID.udid ,
        Parameter.ID.subapp,
        Parameter.ID.osVersion,
        Parameter.ID.deviceModel,
        Parameter.ID.systemVersion,
        Parameter.ID.systemBuild,
        Parameter.ID.email,
        Parameter.ID.appsflyerID,
        Parameter.ID.appsflyerCampaignID ,
        Parameter.ID.userID,
        Parameter.ID.apiVersion
    ));

    // Singleton
    public static synchronized API getManager()
    {
        // The method is synchronized, so concurrent first calls still produce one shared instance.
        if( manager == null )
            manager = new API();

        return manager;
    }

    private RequestQueue getRequestQueue( Context context ){
        if( mRequestQueue == null )
            mRequestQueue = Volley.newRequestQueue( context );

        return mRequestQueue;
    }

    /**
     * Draws from 100 up to Integer.MAX_VALUE - 1 (nextInt gives 0..MAX_VALUE-101, plus 100) and
     * redraws until the number is neither reserved nor in flight; called from the APIRequest
     * constructor.
     */
    Integer getNewRequestID(){
        Random rand = new Random();
        int n;
        do {
            n = rand.nextInt(Integer.MAX_VALUE - 100) + 100;
        } while ( createdRequestIDs.contains(n) || activeRequestsByID.containsKey(n) );
        createdRequestIDs.add( n );
        return n;
    }

    // Serializes an Action as its numeric value
    private static class ActionSerializer implements JsonSerializer<Action> {
        @Override
        public JsonElement serialize(Action action, Type typeOfSrc, JsonSerializationContext context) {
            // Makes the body carry the number, e.g. Action.Login is written as 28 instead of
            // "Login".
            return context.serialize( action.getValue() );
        }
    }

    /**
     * Fills funcParams with the defaults first and then intermediateParams, which must not be
     * null. Each value is computed here, when the request is built, not when it is sent. Because
     * of the put order, a later parameter with the same key replaces an earlier one.
     */
    static void addParams(Context context, Map<String,Object> funcParams, List<Parameter> intermediateParams ){

        // Fresh Parameter objects each call, so computed values reflect the preferences and
        // settings as they are right now.
        ArrayList<Parameter> params = new ArrayList<>();
        for( Parameter.ID paramID : defaultParamIDs )
            params.add( new Parameter(paramID) );

        params.addAll( intermediateParams );

        for( Parameter param : params )
            funcParams.put( param.getParamID(), param.getValue(context) );
    }

    /**
     * Serializes the request's fields (requestID, action, params) as the POST body and queues it.
     * It reports through the callback on every path except a null callback, where nothing is sent.
     * JSON and other failures raised while building the request reach the callback before this
     * method returns, while network outcomes arrive later from Volley.
     */
    public void process( Context context, APIRequest request, final ProcessAPIResponse callback )
    {
        if( callback == null ) return;

        // A null request, or one whose ID is still in flight, is rejected without sending; once
        // the earlier call completes, the same request may be processed again.
        if( request == null || activeRequestsByID.containsKey( request.getRequestID() )  ) {
            callback.onError(ErrorType.alreadyRequested);
            return;
        }

        try {
            // Built per call so the Action adapter is applied to this body.
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter( Action.class, new ActionSerializer() );
            Gson gson = builder.create();
            final String requestBody = gson.toJson( request );

            // Registered before queueing so a resubmission made in the meantime is refused; every
            // completion and failure path below removes it.
            activeRequestsByID.put( request.getRequestID(), request );

            final StringRequest sr = new StringRequest(
                Request.Method.POST,
                BASE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Error codes in the reply are mapped by number; unknown codes become
                        // null, which APIResult.getError turns into genericError.
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(ErrorType.class, new ErrorTypeDeserializer() );
                        Gson gson = builder.create();
                        APIResult result;
                        try {
                            // Malformed JSON throws a RuntimeException from Gson and an empty body
                            // yields null, and both end as ErrorType.JSON below.
                            result = gson.fromJson(response, APIResult.class);
                        } catch (RuntimeException e) {
                            result = null;
                        }
                        // Tracking is cleared before the callback runs, so the callback may
                        // resubmit the same request.
                        onProcessCompletion(request.getRequestID());

                        if (result == null) {
                            callback.onError(ErrorType.JSON);
                            return;
                        }

                        // A success flag absent from the JSON is treated as a failure.
                        if (Boolean.TRUE.equals(result.getSuccess()))
                            callback.onSuccess(result);

                        else
                            callback.onError(result.getError());

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Reached for timeouts and HTTP or connection failures once the retry
                        // policy is exhausted.
                        onProcessCompletion(request.getRequestID());
                        callback.onError(ErrorType.network);
                    }
                } )
            {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // The body is sent as UTF-8 to match the charset in the content type above.
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }

            };

            // 10-second timeout, using Volley's default retry count and backoff multiplier.
            sr.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // The queue is created from this context on the first call and reused afterwards.
            API.getManager().getRequestQueue( context ).add( sr );
        }

        catch( JsonParseException e ) {
            // Thrown by Gson while serializing the request; the tracking entry is removed so the
            // request can be tried again.
            onProcessCompletion( request.getRequestID() );
            callback.onError( ErrorType.JSON );
        }

        catch( Exception e) {
            // Any other failure while building or queueing is reported as genericError, again
            // after freeing the ID.
            onProcessCompletion( request.getRequestID() );
            callback.onError(ErrorType.genericError);
        }

    }

    /**
     * Fire-and-forget send: success and error are both discarded, but the duplicate-ID check still
     * applies.
     */
    public void processSilently(final Context context, APIRequest request)
    {
        process(context, request, new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult result) {}

            @Override
            public void onError(ErrorType error) {}
        });
    }

    /**
     * Frees the ID for reuse by getNewRequestID; removing an ID that is absent does nothing.
     */
    private void onProcessCompletion( Integer requestID ){
        activeRequestsByID.remove(requestID);
        createdRequestIDs.remove(requestID);
    }

    /**
     * Returns without any callback when imageData is null; network errors reach the callback
     * through FileUploadRequest.deliverError, so the error listener here is never called.
     */
    public static void uploadImage(final Context context, final byte[] imageData, final ProcessAPIResponse callback) {

        // A null callback also returns without sending anything.
        if( imageData == null || callback == null ) return;

        // No default parameters are attached; the server receives only the multipart file part.
        FileUploadRequest sr = new FileUploadRequest(Request.Method.POST, IMAGE_UPLOAD_URL, callback, error -> {}) {
            @Override
            public Map<String, FileDataPart> getByteData(){
                Map<String, FileDataPart> params = new HashMap<>();

                // Name is user id, email and a fixed suffix joined by "--", e.g. id 42 gives
                // "42--<email>--" followed by the suffix; the data is always labelled image/png.
                String fileName = SharedPreferenceUtility.getUserId(context) + "--" + SharedPreferenceUtility.getUserEmail(context) + "--" + "barmax";
                params.put("file", new FileDataPart(fileName, imageData, "image/png"));
                return params;
            }
        };

        sr.setRetryPolicy(new DefaultRetryPolicy(
            10000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Uses a new request queue for each upload instead of the shared mRequestQueue.
        Volley.newRequestQueue(context).add(sr);
    }

    /**
     * Carries the ErrorType of a failed decode; the message is its description, which is empty for
     * codes that have no text.
     */
    public static class TestMaxException extends Exception {

        public ErrorType getErrorType() {
            return errorType;
        }

        private ErrorType errorType;

        public TestMaxException( ErrorType errorType ) {
            super( errorType.getErrorDescription() );
            this.errorType = errorType;
        }
    }

    /**
     * Shape of a value-returning reply, filled by Gson from the keys success, error and value
     * through the no-arg constructor.
     */
    public static class ValueResponse<T> {

        private Boolean success;
        private ErrorType error;
        private T value;

        public boolean isSuccess() { return success; }

        public ErrorType getError() {
            // A missing or unrecognised error code is reported as genericError.
            return error == null ? ErrorType.genericError : error;
        }

        public T getValue() {
            return value;
        }

        public ValueResponse(){}

        ValueResponse(Boolean success, ErrorType error, T value ){
            this.success = success;
            this.error = error;
            this.value = value;
        }
    }

    /**
     * Numbers written into the action field of each request body; changing one changes what every
     * request for that action sends.
     */
    public enum Action
    {
        SecurityCheck( 5 ),
        ContentUpdate( 6 ),
        ContentSyncGet( 7 ),
        ContentSyncPush( 8 ),
        ResetProgress( 9 ),
        Log( 10 ),

        MessageBoardFetch( 11 ),
        MessageBoardPost( 12 ),
        MessageBoardUsername( 13 ),
        MessageBoardStatus( 14 ),

        MessageBoardQuestionFetch( 15 ),
        OfficeHoursView( 16 ),
        OfficeHoursRate( 17 ),
        EconomistSubmit( 18 ),
        IntercomTag( 19 ),
        UpdateUserProfileImage( 20 ),
        UpdateUserProfileSettings( 21 ),
        HighlightTrack( 22 ),
        SonarEventTrigger( 24 ),
        ContentDownload( 25 ),
        PasswordReset( 26 ),
        Registration( 27 ),
        Login( 28 ),
        UnsubscribeIntercom( 29 ),
        ValidationPhone( 30 ),
        SalesForceLogger( 31 ),
        SalesForceMadePurchase( 32 ),
        SalesForceSuperProps( 33 ),
        DailyDrillsCompleted( 41 ),
        DailyDrillsReset( 42 ),

        GetMediaURL( 44 ),
        GetMediaURLByFileName( 45 ),
        DeactivateDevice( 47 ),
        UserPreferences( 50 ),
        UpdateStarred( 51 ),
        GetMissingContent( 53 ),
        NewCourseUI( 54 ),


        // Tutoring
        LoadStudentDashboard( 61 ),
        GetTutorAvailability( 62 ),
        GetRoundRobinAvailability( 63 ),
        ScheduleWithTutor( 64 ),
        ScheduleWithRoundRobin( 65 ),
        TutorPurchase( 66 ),
        TutSessionAction( 67 ),

        // IAP
        IAPContentPurchase( 82 );

        private final int value;
        public int getValue() { return value; }

        Action( int enumValue ) {
            this.value = enumValue;
        }
    }

    /**
     * alreadyRequested and JSON are produced locally in process, and network is also set locally
     * on Volley errors; the others are decoded from the numeric error field of replies.
     */
    public enum ErrorType
    {
        userPreferenceSave( -3 ),
        alreadyRequested( -2 ),
        JSON( -1 ),

        noAction( 1 ),
        versionDeprecated( 2 ),
        network( 8 ),
        invalidParam( 3 ),
        noUser( 4 ),
        userBlocked( 5 ),
        genericError( 6 ),
        NonFullStudent( 11 ),
        AWSError( 12 ),
        MissingUsername( 13 ),
        stripeError( 9 ),
        cardDeclined( 10 ),
        duration( 7 ),
        duplicateEconomistSubscription( 14 ),
        noPurchase( 16 ),
        invalidPromoPurchase( 18 ),
        tutScheduleError( 19 );

        private int key;

        public int getErrorCode() {
            return this.key;
        }

        ErrorType( int enumKey ) {
            this.key = enumKey;
        }

        /**
         * Chooses text by numeric code, with several codes sharing one message; codes without a
         * case (11, 12, 13) return an empty string.
         */
        public String getErrorDescription()
        {
            switch( key )
            {
                case  2:    return "There is an update available for your app. Please head over to the App Store and perform the update to proceed.";
                case  8:    return "There appears to be a problem with your network connection. Please check your internet and try again.";
                case  4:
                case  5:    return "There appears to be a problem retrieving your user account. Please contact customer service for assistance.";
                case  7:    return "It appears as if the session requested is too short to be processed. Please extend the duration of your target session.";
                case  9:    return "There was a problem processing your purchase. Please contact customer service for assistance.";
                case 10:    return "There was a problem processing your payment. Please check that your card information was entered correctly or contact customer service for assistance.";
                case 14:    return "It appears as if you have already submitted your Economist redemption form. Please contact support@studyapp.example for assistance.";
                case -3:    return "There was a problem saving your preferences. Please check your connection and try again.";
                case 16:    return "It appears that you have not purchased the content. Please purchase a package and retry or contact customer service for assistance.";
                case 18:    return "It appears that you are not eligible for this promo. Please contact customer service for assistance.";
                case 19:    return "Your order was a success however there was an issue with scheduling your selected session. Please try booking again or contact customer service.";
                case  6:
                case  1:
                case  3:
                case -2:
                case -1:    return "There was a problem processing your request. Please contact customer service for assistance.";


                default:    return "";
            }
        }

        /**
         * Linear search over the constants, e.g. 4 returns noUser, while a number with no constant
         * such as 15 returns null.
         */
        public static ErrorType findByAbbr( int abbr ) {
            for( ErrorType v : values())
                if( v.key == abbr ) return v;
            return null;
        }
    }

    public static class ErrorTypeDeserializer implements JsonDeserializer<ErrorType> {
        @Override
        public ErrorType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Reads the error field as an int and maps it through findByAbbr, so unknown numbers
            // deserialize to null.
            int errorNumber = json.getAsInt();
            return ErrorType.findByAbbr( errorNumber );
        }
    }
}
