/*
 * Posts a payment charge form to the server with Volley and turns the reply into a single callback
 * on NetworkCallCompleteListener. makeNetworkCall picks the URL from the request type and wraps a
 * StringRequest whose form fields come from the first four varargs. It then adds the request to
 * one RequestQueue that every instance shares through the companion object. Success bodies reach
 * onResponse either unchecked or only when their JSON has success set to true, depending on type.
 * Each reply or error ends in exactly one onResponse or onError call.
 */
package com.daldevel.util

import android.content.Context
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

class NetworkCall(private val context: Context) {


    /**
     * type selects the URL, the reply handling and the retry policy. params must hold at least
     * four strings, read when Volley builds the body as token, email, package ID and user ID, or
     * getParams throws.
     */
    fun makeNetworkCall(
        type: Int,
        networkCallCompleteListener: NetworkCallCompleteListener,
        vararg params: String
    ) {
        var URL = ""

        when (type) {
            TYPE_DOWNLOAD -> URL = (System.getProperty("api.url")?.trimEnd('/') ?: "https://203.0.113.10") + "/droid/stripeAndroidCharge2.php"
        }

        // Spaces are percent-encoded because they are not legal in a URL; no other character is
        // escaped here.
        URL = URL.replace(" ", "%20")

        val responseListener: Response.Listener<String> = Response.Listener { response ->
            when (type) {
                // These three types pass the body through unchecked; every other type must return
                // JSON with success true to count as a success.
                TYPE_SIGN_SECURITY -> networkCallCompleteListener.onResponse(response)
                TYPE_UPDATE -> networkCallCompleteListener.onResponse(response)
                TYPE_VERIFY_OTP -> networkCallCompleteListener.onResponse(response)
                else -> {
                    try {
                        val json = JSONObject(response)

                        // A missing success key counts as false, so a reply like {"error":"x"}
                        // goes to onError with "x", and one with no error key gets the offline
                        // message.
                        if (json.optBoolean("success", false))
                            networkCallCompleteListener.onResponse(response)
                        else
                            networkCallCompleteListener.onError(
                                json.optString(
                                    "error",
                                    "This device appears to be offline. Please try again."
                                )
                            )
                    } catch (e: JSONException) {
                        // A body that is not JSON is reported to the caller through onError.
                        e.printStackTrace()
                        networkCallCompleteListener.onError(
                            "This device appears to be offline. Please try again."
                        )
                    }
                }
            }
        }

        var errorListener = Response.ErrorListener { error ->
            if (type == TYPE_UPDATE)
                // For TYPE_UPDATE the raw error body goes to the caller; with no response at all,
                // reading networkResponse.data throws and the caller gets "err" instead.
                try {
                    networkCallCompleteListener.onError(
                        String(error.networkResponse.data, Charset.forName("UTF-8"))
                    )
                } catch (e: Exception) {
                    networkCallCompleteListener.onError("err")
                }
            else {


                val defaultMessage = "This device appears to be offline. Please try again."
                var response: String? = ""


                // A missing body, as on a timeout or with no connection, leaves response as the
                // default message.
                if (error?.networkResponse?.data != null) {
                    try {
                        response = String(
                            error.networkResponse.data,
                            Charset.forName("UTF-8")
                        )
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                        response = defaultMessage
                    }

                } else
                    response = defaultMessage


                try {
                    // Empty or default text is sent as the default message; otherwise the body is
                    // read as JSON and its error field is sent, e.g. {"error":"Card declined"}
                    // yields "Card declined".
                    if (response == ""
                        || response == defaultMessage
                    ) networkCallCompleteListener.onError(defaultMessage)
                    else
                        networkCallCompleteListener.onError(
                            JSONObject(response).optString(
                                "error",
                                defaultMessage
                            )
                        )
                } catch (ex: Exception) {
                    // A body that is not JSON, such as an HTML error page, is passed to the caller
                    // unchanged.
                    networkCallCompleteListener.onError(response)
                }
            }
        }

        val networkRequest = object : StringRequest(
            Request.Method.POST, URL,
            responseListener,
            errorListener
        ) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                // No extra headers are sent; Volley still sets the form content type for the POST
                // body.
                val headers = HashMap<String, String>()
                return headers
            }

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String>? {
                // Starts from the base class params when there are any, so the fields below are
                // added to them rather than replacing them.
                var map: MutableMap<String, String>? =
                    if (super.getParams() == null) HashMap() else super.getParams()

                map?.put("stripeToken", params[0])
                map?.put("stripeEmail", params[1])
                map?.put("packageID", params[2])
                map?.put("userID", params[3])
                // app is the same fixed value on every request.
                map?.put("app", "bar")
                return map
            }
        }

        // Slow endpoints get no timeout and no retries
        if (slowAPIList.contains(type))
            networkRequest.retryPolicy = DefaultRetryPolicy(0, 0, 1f)
        getRequestQueue(context).add(networkRequest)

    }

    companion object {
        /**
         * Only types listed here get the policy set in makeNetworkCall; all others keep Volley's
         * default timeout and retries.
         */
        private val slowAPIList = listOf(TYPE_DOWNLOAD, TYPE_SEND_OTP, TYPE_VERIFY_OTP,TYPE_UPDATE,TYPE_SYNC)

        /**
         * Volatile together with the Synchronized getter means one queue is created per process,
         * lazily on the first call, and reused by every NetworkCall.
         */
        @Volatile
        private var requestQueue: RequestQueue? = null

        /**
         * Built from the application context so the shared queue does not keep the caller's
         * Activity alive.
         */
        @Synchronized
        private fun getRequestQueue(context: Context): RequestQueue =
            requestQueue ?: Volley.newRequestQueue(context.applicationContext)
                .also { requestQueue = it }

        private const val TAG = "NetworkCall"
        /**
         * Request type codes passed as makeNetworkCall's type; each must stay distinct because the
         * when branches and slowAPIList match on the value.
         */
        const val TYPE_SIGN_IN: Int = 1
        const val TYPE_SIGN_UP: Int = 2
        const val TYPE_SIGN_FB: Int = 3
        const val TYPE_SIGN_SECURITY: Int = 4
        const val TYPE_UPDATE: Int = 5
        const val TYPE_DOWNLOAD: Int = 6
        const val TYPE_SYNC: Int = 7
        const val TYPE_PREFERENCES: Int = 8
        const val TYPE_SEND_OTP: Int = 9
        const val TYPE_VERIFY_OTP: Int = 10
    }
}
