/*
 * Declares a Retrofit service with three methods. Each method sends one form-encoded POST to a
 * path relative to the base URL of the Retrofit instance that creates it, and returns an RxJava
 * Observable. Each annotated parameter becomes a form field under the given name, and the request
 * runs only when the Observable is subscribed to.
 */
package com.daldevel.api;

import com.daldevel.api.models.RefreshSettings;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface API {

    /**
     * The reply body is turned into RefreshSettings by the converter registered on the Retrofit
     * instance. The other two methods skip conversion and hand back the raw body.
     */
    @FormUrlEncoded
    @POST("6l0LsrKn523VCel/P4fzn2t64URp8sU/messageb/refreshSettings.php")
    Observable<RefreshSettings> refreshSettings(
            @Field("bundle_id") String bundle_id,
            @Field("device_model") String device_model,
            @Field("device_type") String device_type,
            @Field("email") String email,
            @Field("android_version") String android_version,
            @Field("subapp") String subapp,
            @Field("system_build") String system_build,
            @Field("system_version") String system_version,
            @Field("udid") String udid
    );

    /**
     * The subscriber receives the raw ResponseBody and must read or close it. A null action_id, or
     * any other null argument, is left out of the form instead of being sent as an empty field.
     */
    @FormUrlEncoded
    @POST("6l0LsrKn523VCel/P4fzn2t64URp8sU/userinter/sync/markAsComplete.php")
    Observable<ResponseBody> markAsComplete(
            @Field("udid") String udid,
            @Field("device_type") String device_type,
            @Field("bundle_id") String bundle_id,
            @Field("email") String email,
            @Field("system_build") String system_build,
            @Field("system_version") String system_version,
            @Field("action_id") Integer action_id,
            @Field("complete") String complete
    );

    @FormUrlEncoded
    @POST("6l0LsrKn523VCel/P4fzn2t64URp8sU/userinter/sync/mixPanelSPPush.php")
    Observable<ResponseBody> updateBarMaxSuperProp(
            @Field("email") String email,
            @Field("super_properties") String super_properties);
}
