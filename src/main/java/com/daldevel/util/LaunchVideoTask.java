/*
 * Asks a remote validation endpoint on a background thread whether a lesson video may be played,
 * then hands the reply to a Handler. doInBackground builds a form of device, user and course
 * fields, posts it through HTTPPostRequest and adjusts the reply text. onPostExecute wraps that
 * text with the lesson name in a JSONObject under the RESPONSE and LESSON_NAME keys and sends it
 * as Message.obj. SUCCESS and REASON name the fields of the reply built locally when there is no
 * connection.
 */
package com.daldevel.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchVideoTask extends AsyncTask <Void,Void, String> {
	private final Activity activity;
	private final String serverVideoName;
	private final Handler handler;
	
	public static final String LESSON_NAME = "lesson_name";
	public static final String RESPONSE = "response";
	public static final String TAG = "LaunchVideoTask";
	public static final String SUCCESS = "success";
	public static final String REASON = "reason";
	
	public LaunchVideoTask(Activity act, String serverName, Handler handler){
		this.activity  = act;
		this.serverVideoName = serverName;
		this.handler = handler;
	}
	@Override
	public String doInBackground(Void ... v){
		HTTPPostRequest postRequest = new HTTPPostRequest();
		// ANDROID_ID is sent twice, as both udid and unique_id.
		String uniqueID = Settings.Secure.getString(activity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		String deviceType = Utility.getDeviceType(activity.getApplicationContext());
		
		String result;
		// The capacity of 2 is only the starting size; the list grows to hold all eleven pairs.
		List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		
    	params.add(new BasicNameValuePair("udid",uniqueID));
    	params.add(new BasicNameValuePair("device_type",deviceType));
    	params.add(new BasicNameValuePair("bundle_id","barmax"));
    	params.add(new BasicNameValuePair("email",SharedPreferenceUtility.getUserEmail(activity.getApplicationContext())));
    	params.add(new BasicNameValuePair("has_promo","FALSE"));
    	params.add(new BasicNameValuePair("lesson_name",serverVideoName));
    	params.add(new BasicNameValuePair("source_type","menus"));
    	params.add(new BasicNameValuePair("system_build","0.0.1"));
    	params.add(new BasicNameValuePair("system_version","0.0.1"));
    	params.add(new BasicNameValuePair("unique_id",uniqueID));
    	params.add(new BasicNameValuePair("course_id",""+SharedPreferenceUtility.getCourseSelected(activity.getApplicationContext())));

		Log.e(TAG,"request url:https://validation.example/validateVideo3-1.php params:"+params);
      	result = postRequest.executeHTTPPost(params, 
      											"https://validation.example/validateVideo3-1.php",
      											activity);

      	// The literal "no_internet" is replaced with a JSON object whose success is false and
      	// whose reason describes the missing connection.
      	if (result.equals("no_internet")){
      		result = "{\""+SUCCESS+"\":false,\""+REASON+"\":\"No internet connection\"}";
      	}
      	// This is a plain text replacement, so every "http:" substring anywhere in the reply
      	// changes, not only those inside links.
      	result = result.replace("http:", "https:");// force https links in the response
		Log.e(TAG,"response: " + result);
		return result;
	}
	
    @Override
    protected void onPostExecute(String result){
    	//notify the UI via a handler
    	JSONObject handlerMessage = new JSONObject();
    	Message message = new Message();
    	// If either put fails, the method returns early and the handler gets no message for this
    	// lesson.
    	try{
    		handlerMessage.put(RESPONSE,result);
    		handlerMessage.put(LESSON_NAME,this.serverVideoName);
    	} catch (JSONException jex){
    		Log.e("LS+LaunchVideoTask","error while constracting the json response");
    		jex.printStackTrace();
    		return;
    	}
    	message.obj = handlerMessage;
    	handler.sendMessage(message);
    	super.onPostExecute(result); 
    }
}
