/*
 * Runs a purchase flow inside a WebView. onCreate reads the package id from the intent, builds a
 * gateway URL from that id and the stored user email, and loads it. The page reports back through
 * WebAppInterface, which is registered under the name "Android". On a success reply, the purchased
 * id is saved through PurchasesDBUtil and the activity finishes. Pages that open new windows get a
 * child WebView from MyChromeClient, which stacks it on the browser and removes it again when the
 * page closes it.
 */
package com.daldevel;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.util.database.PurchasesDBUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends Activity {

    public static final String TAG = WebViewActivity.class.getSimpleName();
    public static final String ID = "id";

    /**
     * Filled from the ID extra and -1 when the extra is absent; either way it is appended to the
     * gateway URL unchanged.
     */
    private int requestedId;

    private WebView browser;
    private Activity activity;
    private AppCompatButton cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web_view_transaction);
        activity = this;
        requestedId = getIntent().getIntExtra(ID, -1);
        if(Utility.isBarMax()) {
            AppCompatTextView tv = (AppCompatTextView) findViewById(R.id.header);
            tv.setText("You are now being taken to the " + "BarMax Store");
        }
        browser = findViewById(R.id.webView1);
        cancelButton = (AppCompatButton) findViewById(R.id.button);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Together with MyChromeClient.onCreateWindow, these settings route script-opened windows
        // into a popup view instead of the current page.
        browser.getSettings().setSupportMultipleWindows(true);
        browser.getSettings().setAllowFileAccess(true);
        // Page script reaches the WebAppInterface instance through the global name "Android".
        browser.addJavascriptInterface(new WebAppInterface(this), "Android");
        browser.setWebChromeClient(new MyChromeClient(this, browser));

        String deviceId = Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID) ;

        // Only the email is URI-encoded, so characters such as @ or + stay inside one query value;
        // the id goes in as a plain number, e.g. 12 gives packageID=12.
        String packageInfoUrl = "https://purchase.example/6l0LsrKn523VCel/droid/startBarPurchase.php?packageID="
                + requestedId + "&userEmail=" + Uri.encode(SharedPreferenceUtility.getUserEmail(getApplicationContext()));
        Log.e(getLocalClassName(), "Hitting purchase gateway: " + packageInfoUrl);
        browser.loadUrl(packageInfoUrl);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }



    @Override
    public void onBackPressed() {

        // Back steps through the page history first and leaves the activity only when no history
        // is left.
        if (browser.canGoBack() ) {
            browser.goBack();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Holds the context used for the toast; the save and finish calls go to the enclosing
     * activity.
     */
    public class WebAppInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /** Handle the purchase result sent by the web page */
        public void transactionResponse(final String message) {
            Log.e(TAG, "Response from webview");
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            try {

                // Expects a JSON object with a boolean "success" and, on success, a "packageID". A
                // missing or non-boolean "success" throws JSONException, which is caught below, so
                // nothing is saved and the activity stays open.
                JSONObject responseObject = new JSONObject(message);
                String result = null;

                if (responseObject.getBoolean("success")) {
                    result = responseObject.getString("packageID");
                }

                // A false "success" leaves result null, so only the toast appears and the user
                // stays on the page.
                if (result != null) {
                    // savePackage takes an array, so the single id is wrapped: "7" becomes [7].
                    JSONArray resultar = new JSONArray();
                    resultar.put(Integer.parseInt(result));
                    PurchasesDBUtil.savePackage(resultar, getApplicationContext());
                    finish();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Gives page-opened windows a real WebView and keeps only the most recent one in popupView.
     */
    final class MyChromeClient extends WebChromeClient {
        protected WebView popupView;
        protected WebView parentWebView;
        protected Activity activity;



        MyChromeClient(Activity activity, WebView webView) {
            this.activity = activity ;
            this.parentWebView = webView ;



        }

        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture,
                                      Message resultMsg) {

            this.popupView = new WebView(activity);
            popupView.getSettings().setJavaScriptEnabled(true);
            // The popup reuses this client, so a window opened from the popup also comes back here
            // and replaces popupView.
            popupView.setWebChromeClient(this);
            popupView.setWebViewClient(new WebViewClient());
            parentWebView.addView(popupView);


            // Handing the new view back through the transport and sending the message is what
            // makes WebView load the requested page into it; returning true reports that a window
            // was created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(this.popupView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            // Removes whatever view popupView holds at the moment, which is the latest popup.
            parentWebView.removeView(popupView);



        }
    }
}
