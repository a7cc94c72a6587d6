/*
 * Turns app actions into calls on a REST backend and turns the replies into data objects, with
 * every request made synchronously on the calling thread. Five private helpers send DELETE, PATCH,
 * POST, PUT and GET requests through the client returned by
 * Shared.getInstance().getHttpClient(context). Each helper maps the status code to the reply text,
 * a fixed marker string, or null. Public methods append a path to the serviceUrl string resource,
 * serialize a request body, call a helper, and parse any non-empty reply with Gson, some through a
 * mapper whose web service status decides whether its list is returned. Failures are logged and
 * reach callers only as a null return.
 */
package com.http;

import android.app.Activity;
import android.util.Log;

import com.common.AppCommon;
import com.common.Constants;
import com.common.Shared;
import com.data.Base;
import com.data.BasePlan;
import com.data.Challenge;
import com.data.Coach;
import com.data.CoachPlan;
import com.data.Course;
import com.data.GameDetail;
import com.data.GrindPlan;
import com.data.GrindPurchaseToken;
import com.data.Hole;
import com.data.MyPlan;
import com.data.Practice;
import com.data.PracticeLog;
import com.data.Statistics;
import com.data.Subscription;
import com.data.User;
import com.google.gson.Gson;
import com.quasanix.ChallengeMapper;
import com.quasanix.PracticeAreaMapper;
import com.quasanix.PracticeLogMapper;
import com.quasanix.PracticeMapper;
import com.quasanix.PracticeSubmit;
import com.quasanix.StatisticsMapper;
import com.alvozo.BaseActivity;
import com.alvozo.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class GrindApi {
	/**
	 * Full class name, used as the log tag for the errorLogWrite calls in this class.
	 */
	String TAG = GrindApi.class.getName();
	/**
	 * Supplies the serviceUrl string, the HTTP client, stored preferences and bCurrentUser, whose
	 * user id several paths and bodies read; if bCurrentUser is not set, those methods end in
	 * their catch and return null.
	 */
	BaseActivity context;
	
	public GrindApi(BaseActivity context) {
		this.context = context;
	}

	/**
	 * Sends a DELETE with no body and maps the status. A 200 or 201 returns the reply text, or the
	 * marker "deleted" when the body is empty. A 404 or 401 returns null without logging. A 406
	 * returns a fixed message instead of any reply text. Any other status is thrown as an
	 * Exception that the catch below only logs, so it also yields null, as does a null response.
	 */
	private String httpDeleteCall(String requestedUrl) {
		String responseString = null;
		try {
			Shared.getInstance().errorLogWrite(TAG, "requestedUrl = " + requestedUrl);
			GrindHttpClient httpclient = Shared.getInstance().getHttpClient(context);
			// The cookie policy is set on the client's own params object, not on this request, so
			// it stays in force for later requests made with that client.
			HttpClientParams.setCookiePolicy(httpclient.getParams(), CookiePolicy.BROWSER_COMPATIBILITY);			
			HttpDelete del = new HttpDelete(requestedUrl);
			// The request carries this header but no entity.
			del.setHeader("Content-Type", "application/json");
			HttpResponse response = httpclient.execute(del);
			if (response != null) { 
				int httpStatusCode = response.getStatusLine().getStatusCode();
				switch (httpStatusCode) {
				case HttpStatus.SC_OK:
				case HttpStatus.SC_CREATED:
					HttpEntity entity = response.getEntity();						
					InputStream is = entity.getContent();
					String response_json_str = Shared.getInstance().convertInputStreamToString(is);
					if(response_json_str != null && response_json_str.length() > 0) {
						responseString = response_json_str;
					}
					else {
						responseString = "deleted";
					}
					
					break;
				case HttpStatus.SC_NOT_FOUND:
				case HttpStatus.SC_UNAUTHORIZED:
					break;
				case HttpStatus.SC_NOT_ACCEPTABLE:
					// A 406 gives callers a non-null string, so a null check alone cannot tell it
					// apart from a successful reply.
					responseString = "Message can't sent. Phone number is empty";
					break;
				case HttpStatus.SC_INTERNAL_SERVER_ERROR:
					// Thrown inside the try, so it never leaves this method; the catch turns it
					// into a log line and a null return.
					throw new Exception(String.format("Error connecting to API Status Code: %s. Info: %s ", httpStatusCode, response.getStatusLine().getReasonPhrase()));
				default:
					throw new Exception(String.format("Error connecting to API Status Code: %s. Info: %s ", httpStatusCode, response.getStatusLine().getReasonPhrase()));
				}
			}			
		} catch (Exception e) {
			// Only exceptions with a message go to errorLogWrite; the rest print a stack trace.
			// Either way responseString is still null, because every throwing path comes before it
			// is assigned.
			if(e.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, e.getMessage());
			}
			else{
				e.printStackTrace();
			}
		}
		return responseString;
	}

	/**
	 * Sends the JSON as a form-encoded field named userObject, not as a JSON body. An empty
	 * submitJson sends no entity at all, and a null one fails on length() and returns null. Only
	 * 200 and 201 succeed, returning the reply text or the marker "sent" when the body is empty.
	 * Every other status, including 404 and 401, is thrown and ends as a logged null.
	 */
	private String httpPatchCall(String requestedUrl, String submitJson) {
		String responseString = null;
		try {
			Shared.getInstance().errorLogWrite(TAG, "submitJson = " + submitJson);
			GrindHttpClient httpclient = Shared.getInstance().getHttpClient(context);
			HttpPatch patch = new HttpPatch(requestedUrl);
			if(submitJson.length() > 0) {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);		
				nameValuePairs.add(new BasicNameValuePair("userObject", submitJson));
				patch.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			}
			// Unlike the DELETE, PUT and GET helpers, no cookie policy is set here, so the request
			// runs with whatever params the client already holds.
			HttpResponse response = httpclient.execute(patch);
			if (response != null) { 
				int httpStatusCode = response.getStatusLine().getStatusCode();
				switch (httpStatusCode) {
				case HttpStatus.SC_OK:
				case HttpStatus.SC_CREATED:
					HttpEntity entity = response.getEntity();						
					InputStream is = entity.getContent();
					String response_json_str = Shared.getInstance().convertInputStreamToString(is);
					if(response_json_str != null && response_json_str.length() > 0) {
						responseString = response_json_str;
					}
					else {
						responseString = "sent";
					}
					
					break;
				case HttpStatus.SC_NOT_FOUND:
				case HttpStatus.SC_UNAUTHORIZED:
				// A 406 counts as an error here, unlike in httpDeleteCall.
				case HttpStatus.SC_NOT_ACCEPTABLE:
				case HttpStatus.SC_INTERNAL_SERVER_ERROR:
					throw new Exception(String.format("Error connecting to API Status Code: %s. Info: %s ", httpStatusCode, response.getStatusLine().getReasonPhrase()));
				default:
					throw new Exception(String.format("Error connecting to API Status Code: %s. Info: %s ", httpStatusCode, response.getStatusLine().getReasonPhrase()));
				}
			}			
		} catch (Exception e) {
			if(e.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, e.getMessage());
			}
			else{
				e.printStackTrace();
			}
		}
		return responseString;
	}	

	/**
	 * Same contract as httpPatchCall, and used by nearly every public method. The text "sent" is
	 * not a JSON object, so callers that parse with Gson end in their catch and return null.
	 * Callers that return the raw string pass "sent" on to their own callers.
	 */
	private String httpPostCall(String requestedUrl, String submitJson) {
		String responseString = null;
		try {
			Shared.getInstance().errorLogWrite(TAG, "submitJson = " + submitJson);
			GrindHttpClient httpclient = Shared.getInstance().getHttpClient(context);
			HttpPost post = new HttpPost(requestedUrl);
			if(submitJson.length() > 0) {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);		
				nameValuePairs.add(new BasicNameValuePair("userObject", submitJson));
				// UrlEncodedFormEntity percent-encodes the JSON text as the value of userObject,
				// using the library's default charset.
				post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			}
			HttpResponse response = httpclient.execute(post);
			if (response != null) { 
				int httpStatusCode = response.getStatusLine().getStatusCode();
				switch (httpStatusCode) {
				case HttpStatus.SC_OK:
				case HttpStatus.SC_CREATED:
					HttpEntity entity = response.getEntity();						
					InputStream is = entity.getContent();
					String response_json_str = Shared.getInstance().convertInputStreamToString(is);
					if(response_json_str != null && response_json_str.length() > 0) {
						responseString = response_json_str;
					}
					else {
						responseString = "sent";
					}
					
					break;
				case HttpStatus.SC_NOT_FOUND:
				case HttpStatus.SC_UNAUTHORIZED:
				case HttpStatus.SC_NOT_ACCEPTABLE:
				case HttpStatus.SC_INTERNAL_SERVER_ERROR:
					throw new Exception(String.format("Error connecting to API Status Code: %s. Info: %s ", httpStatusCode, response.getStatusLine().getReasonPhrase()));
				default:
					throw new Exception(String.format("Error connecting to API Status Code: %s. Info: %s ", httpStatusCode, response.getStatusLine().getReasonPhrase()));
				}
			}			
		} catch (Exception e) {
			if(e.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, e.getMessage());
			}
			else{
				e.printStackTrace();
			}
		}
		return responseString;
	}
	
	/**
	 * Sends a PUT with no body. An empty 200 or 201 reply leaves the result null rather than a
	 * marker, and every other status is thrown and ends as a logged null.
	 */
	private String httpPutCall(String requestedUrl) {
		String responseString = null;
		try {
			Shared.getInstance().errorLogWrite(TAG, "requestedUrl = " + requestedUrl);
			GrindHttpClient httpclient = Shared.getInstance().getHttpClient(context);
			HttpClientParams.setCookiePolicy(httpclient.getParams(), CookiePolicy.BROWSER_COMPATIBILITY);  // To allow cookie
			HttpPut put = new HttpPut(requestedUrl);
			HttpResponse response = httpclient.execute(put);  // Get API Content from Server 
			if (response != null) { 
				int httpStatusCode = response.getStatusLine().getStatusCode();
				switch (httpStatusCode) {
				case HttpStatus.SC_OK:
				case HttpStatus.SC_CREATED:
					HttpEntity entity = response.getEntity();						
					InputStream is = entity.getContent();
					String response_json_str = Shared.getInstance().convertInputStreamToString(is);
					if(response_json_str != null && response_json_str.length() > 0) {
						responseString = response_json_str;
					}				
					break;
				case HttpStatus.SC_NOT_FOUND:
				case HttpStatus.SC_UNAUTHORIZED:
				case HttpStatus.SC_NOT_ACCEPTABLE:
				case HttpStatus.SC_INTERNAL_SERVER_ERROR:
					throw new Exception(String.format("Error connecting to API Status Code: %s. Info: %s ", httpStatusCode, response.getStatusLine().getReasonPhrase()));
				default:
					throw new Exception(String.format("Error connecting to API Status Code: %s. Info: %s ", httpStatusCode, response.getStatusLine().getReasonPhrase()));
				}
			}			
		} catch (Exception e) {
			if(e.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, e.getMessage());
			}
			else{
				e.printStackTrace();
			}
		}
		return responseString;
	}
		
	/**
	 * Runs a GET and maps the result. A 200, 201 or 404 returns the reply text, so a 404 body
	 * reaches callers as if it were data. An empty body returns null. A failure while reading the
	 * body, or a 401, returns the string "401". Any other status is thrown and becomes null.
	 * Callers here parse the text at once, so a "401" reply makes Gson fail and they return null.
	 */
	private String httpGetCall(String requestedUrl) {
		String responseString = null;
		try {
			GrindHttpClient httpclient = Shared.getInstance().getHttpClient(context);
			HttpGet httpget = new HttpGet(requestedUrl);
			
			HttpResponse response = null;
			// Transport failures are caught here rather than by the outer catch. They are written
			// to the exception log under Constants.FOLDER_PATH, and the method goes on with a null
			// response, which returns null.
			try {
				HttpParams params = httpclient.getParams();
				HttpClientParams.setCookiePolicy(params, CookiePolicy.BROWSER_COMPATIBILITY);  // To allow cookie
				CookieStore cookieStore = httpclient.getCookieStore();
				if(cookieStore != null) {
					cookieStore.getCookies();
				}
				// Attaching the client's params to the request makes it use the cookie policy just
				// set.
				httpget.setParams(params);
				response = httpclient.execute(httpget);  // Get API Content from Server 
			}
			catch (ClientProtocolException e) {
				Shared.getInstance().writeException(e, Constants.FOLDER_PATH);  // Error message from HTTP
			} 
			catch (IOException e) {
				Shared.getInstance().writeException(e, Constants.FOLDER_PATH); // Error message from HTTP
			}
			if (response != null) { 
				int httpStatusCode = response.getStatusLine().getStatusCode();
				switch (httpStatusCode) {
				case HttpStatus.SC_OK:
				case HttpStatus.SC_CREATED:
				case HttpStatus.SC_NOT_FOUND:
					InputStream is = null;
					try {
						is = response.getEntity().getContent();
						responseString = Shared.getInstance().convertInputStreamToString(is);
						Shared.getInstance().errorLogWrite(TAG, "response JSON = " + responseString);
						// Returns from inside the switch, so an empty reply comes back as null,
						// never as an empty string.
						if (responseString == null || responseString.length() == 0) return null;
					}
					catch (IllegalStateException e) {
						Shared.getInstance().writeException(e, Constants.FOLDER_PATH);  // Error message from HTTP
						// A body that cannot be read is reported with the same "401" string as an
						// unauthorized reply.
						responseString = "401";
					}
					catch (IOException e) {
						Shared.getInstance().writeException(e, Constants.FOLDER_PATH);  // Error message from HTTP
						responseString = "401";
					}
					break;
				case HttpStatus.SC_UNAUTHORIZED:
					responseString = "401";
					break;
				case HttpStatus.SC_INTERNAL_SERVER_ERROR:
					throw new Exception(String.format("Error connecting to API Status Code: %s. Info: %s ", httpStatusCode, response.getStatusLine().getReasonPhrase()));
				default:
					throw new Exception(String.format("Error connecting to API Status Code: %s. Info: %s ", httpStatusCode, response.getStatusLine().getReasonPhrase()));
				}
			}				
		}
		catch (Exception e) {
			// Any exception, including one from logging after the body was read, resets the result
			// to null.
			e.printStackTrace();
			responseString = null;
		}		
		return responseString;
	}
		
	/**
	 * Signs in by posting the user's JSON after writing the device type and the stored token onto
	 * the caller's own User object, so those fields stay changed after the call. A non-empty reply
	 * is parsed into a new User. A failed reply, or one Gson cannot map, returns null.
	 */
	public User signIn(User user) {
		User returnObject = null;
		try{
		StringBuilder signinUrl = new StringBuilder();
		signinUrl
		.append(context.getString(R.string.serviceUrl))
		.append("/users/profile/new_login_android");
		Shared.getInstance().errorLogWrite(TAG, "signinUrl = " + signinUrl.toString());
		user.setDeviceType("ANDROID");
		// The token is read from the AppCommon singleton at call time, so whatever GCM_REG_ID
		// holds at that moment is sent.
		user.setDeviceToken(AppCommon.getInstance().GCM_REG_ID);
		String response_json_str = httpPostCall(signinUrl.toString(), user.toJson());
		if(response_json_str != null  &&  response_json_str.length() > 0) {
			Shared.getInstance().errorLogWrite(TAG, "SignIn Return JSON FROM SERVER==== "+response_json_str);
			Gson gson = new Gson();
			returnObject = gson.fromJson(response_json_str, User.class);
		}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}	
	
	/**
	 * Follows the same flow as signIn against the register path, including the device type and
	 * token written onto the passed User.
	 */
	public User RegisterMe(User user) {
		User returnObject = null;
		try{
		StringBuilder regUrl = new StringBuilder();
		regUrl
		.append(context.getString(R.string.serviceUrl))
		.append("/users/profile/register");
		Shared.getInstance().errorLogWrite(TAG, "signinUrl = " + regUrl.toString());
		user.setDeviceType("ANDROID");
		user.setDeviceToken(AppCommon.getInstance().GCM_REG_ID);
		String response_json_str = httpPostCall(regUrl.toString(), user.toJson());
		if(response_json_str != null  &&  response_json_str.length() > 0) {
			Shared.getInstance().errorLogWrite(TAG, "SignIn Return JSON FROM SERVER==== "+response_json_str);
			Gson gson = new Gson();
			returnObject = gson.fromJson(response_json_str, User.class);
		}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{
				ex.printStackTrace();
			}
		}
		return returnObject;
	}

	/**
	 * Posts the profile setup as User JSON. Unlike signIn and RegisterMe, it leaves the device
	 * fields as the caller set them.
	 */
	public User ProfileSetupSubmit(User user) {
		User returnObject = null;
		try{
		StringBuilder proUrl = new StringBuilder();
		proUrl
		.append(context.getString(R.string.serviceUrl))
		.append("/users/profile/profilesetup");
		Shared.getInstance().errorLogWrite(TAG, "signinUrl = " + proUrl.toString());
		String response_json_str = httpPostCall(proUrl.toString(), user.toJson());
		if(response_json_str != null  &&  response_json_str.length() > 0) {
			Shared.getInstance().errorLogWrite(TAG, "SignIn Return JSON FROM SERVER==== "+response_json_str);
			Gson gson = new Gson();
			returnObject = gson.fromJson(response_json_str, User.class);
		}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}


	/**
	 * Returns the raw reply text, "sent" for an empty successful reply, or null on failure. The
	 * body is built by hand with each getter's value placed between quotes, so numbers go out as
	 * JSON strings. For example, hours 2, user id 15 and days Mon give
	 * {"practice_hrs":"2","user_id":"15","practice_days":"Mon"}.
	 */
	public String ProfileSetupPracticeTimeSubmit(User user) {
		String returnObject = null;
		try{
		StringBuilder proUrl = new StringBuilder();
		proUrl
		.append(context.getString(R.string.serviceUrl))
		.append("/users/profile/update_practice_time");
		Shared.getInstance().errorLogWrite(TAG, "ProfileSetupPracticeTimeSubmit_Url = " + proUrl.toString());
		
		String practice_hrs = "\""+user.getPractise_hrs()+"\","	;
		String user_id = "\""+user.getUser_id()+"\"," ;
		String practise_days = "\""+user.getPractise_days()+"\"}" ;
		// The separators live in the pieces above: the first two end with a quote and a comma, and
		// the last with a quote and a closing brace, so reordering the pieces breaks the JSON.
		String practice_data = "{"+"\"practice_hrs\":"+practice_hrs+"\"user_id\":"+user_id+"\"practice_days\":"+practise_days;
		String response_json_str = httpPostCall(proUrl.toString(), practice_data);
		if(response_json_str != null  &&  response_json_str.length() > 0) {
			returnObject = response_json_str;
		}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}
	
	/**
	 * Fetches the user record by GET on the gettracks path with a fixed trailing 0 and parses the
	 * text into a User. A 404 body is parsed too, since httpGetCall returns it.
	 */
	public User getUserObject() {
		User returnObject = null;
		try{
		StringBuilder trackUrl = new StringBuilder();
		trackUrl
		.append(context.getString(R.string.serviceUrl))
		.append("/users/profile/gettracks/0");
		Shared.getInstance().errorLogWrite(TAG, "trackUrl = " + trackUrl.toString());
		String response_json_str = httpGetCall(trackUrl.toString());
		if(response_json_str != null  &&  response_json_str.length() > 0) {
			Gson gson = new Gson();
			returnObject = gson.fromJson(response_json_str, User.class);
		}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}


	/**
	 * Posts caller-built JSON unchanged and parses the reply into a User. The caller owns the
	 * shape of json_str, which must be non-null.
	 */
	public User SubmitScoreObject(String json_str) {
		User returnObject = null;
		try{
			Log.e("Submitting JSON", json_str);
		StringBuilder searchUrl = new StringBuilder();
		searchUrl
		.append(context.getString(R.string.serviceUrl))
		.append("/users/profile/saveuserplayedgame");
		Shared.getInstance().errorLogWrite(TAG, "searchUrl = " + searchUrl.toString());
		String response_json_str = httpPostCall(searchUrl.toString(), json_str);
		if(response_json_str != null  &&  response_json_str.length() > 0) {
			Shared.getInstance().errorLogWrite(TAG, "SignIn Return JSON FROM SERVER==== " + response_json_str);
			Gson gson = new Gson();
			returnObject = gson.fromJson(response_json_str, User.class);
		}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}
	/**
	 * Ends the current round. It needs the course JSON cached under the CourseDetail preferences
	 * and a valid Constants.CurrentPlayingPositin. It reads the hole at that position, then posts
	 * a new Hole carrying that hole's course id, the stored user id and
	 * Constants.getUnique_play_id(). With no cached course, it returns null without sending any
	 * request.
	 */
	public User SubmitEndPlay() {
		try{
			StringBuilder searchUrl = new StringBuilder();
		searchUrl
		.append(context.getString(R.string.serviceUrl))
		.append("/users/profile/saveuserplayed");
			Log.e(">>>>>>>>>>>>",searchUrl.toString());
			if(Shared.getInstance().getValueFromPreference("course_detail","CourseDetail",context)!=null) {
				String course_details_obj = Shared.getInstance().getValueFromPreference("course_detail", "CourseDetail", context);
				Gson gson2 = new Gson();
				Course current_course = gson2.fromJson(course_details_obj, Course.class);
				// An out-of-range position throws here, before the reset below, so the static
				// position keeps its value and the method returns null.
				Hole ch = current_course.getHoles().get(Constants.CurrentPlayingPositin);
				Hole hh = new Hole();
				hh.setCourse_id(ch.getCourse_id());
				// The stored user_id must parse as an int; otherwise a NumberFormatException skips
				// both the request and the reset.
				hh.setUser_id(Integer.parseInt(Shared.getInstance().getValueFromPreference("user_id", "UserInfo", context)));
				hh.setGame_id(Constants.getUnique_play_id());
				Log.e(">><<", hh.toJson());
				String response_json_str = httpPostCall(searchUrl.toString(), hh.toJson());
				// The shared position goes back to index 0 once the post returns, whether or not
				// the server accepted it.
				Constants.CurrentPlayingPositin = 0;
				if (response_json_str != null && response_json_str.length() > 0) {
					User returnObject;
					Gson gson = new Gson();
					Log.e("end game", "ended");
					returnObject = gson.fromJson(response_json_str, User.class);
					return returnObject;
				} else {
					Log.e("end game", "not ended");
					return null;
				}
			}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return null;
	}


	/**
	 * Requests one page of courses for the current user by GET, with both values in the path; page
	 * 2 for user id 15 gives .../getnewcourses/2/15. The reply is parsed into a User.
	 */
	public User getCourseList(int page_number) {
		User returnObject = null;
		try{
		StringBuilder trackUrl = new StringBuilder();
		trackUrl
		.append(context.getString(R.string.serviceUrl))
		.append("/users/profile/getnewcourses/"+page_number+"/"+context.bCurrentUser.getUser_id());
		Shared.getInstance().errorLogWrite(TAG, "getcourses = " + trackUrl.toString());
		String response_json_str = httpGetCall(trackUrl.toString());
		if(response_json_str != null  &&  response_json_str.length() > 0) {
			Gson gson = new Gson();
			returnObject = gson.fromJson(response_json_str, User.class);
		}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}

	/**
	 * Posts {"user_id":"<id>"} for the current user and parses the played-games reply into a User.
	 */
	public User getPlayedCourseList() {
		User returnObject = null;
		try{

		String response_json_str = httpPostCall(context
				.getString(R.string.serviceUrl)+"/users/profile/list_of_all_played_games","{\"user_id\":\""+context.bCurrentUser.getUser_id()+"\"}");

		Log.e("Returning JSON**********",response_json_str);
		if(response_json_str != null  &&  response_json_str.length() > 0) {
			Gson gson = new Gson();
			returnObject = gson.fromJson(response_json_str, User.class);
		}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}




	/**
	 * Queries the Android Publisher v2 subscription purchase endpoint for the given subscription
	 * id and purchase token, passing access_token in the query string. It goes through the same
	 * GET helper as the backend calls. A non-empty reply is parsed into GrindPurchaseToken. An
	 * unauthorized or unreadable reply arrives as "401", fails to parse, and returns null.
	 */
	public GrindPurchaseToken getSubscriptionExpire(String access_token, String subscription_id, String purchase_token,
                                                    final Activity a_instance) {
		String GOOGLE_PACKAGE_NAME = "com.alvozo";
		GrindPurchaseToken returnObject = null;
		try{

		// The ids and the token are appended as they are, so they must already be valid URL path
		// and query characters.
		String response_json_str = httpGetCall("https://www.googleapis.com/androidpublisher/v2"
				+ "/applications/" + GOOGLE_PACKAGE_NAME + "/purchases/subscriptions/" + subscription_id
				+ "/tokens/" + purchase_token + "?access_token=" + access_token);
		Log.e("Returning JSON**********",response_json_str);
			if (response_json_str != null && response_json_str.length() > 0) {
			Gson gson = new Gson();
			returnObject = gson.fromJson(response_json_str, GrindPurchaseToken.class);
		}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}

	/**
	 * Trades a refresh token for an access token at the OAuth token endpoint. It uses a new
	 * DefaultHttpClient on each call, not the shared client, so no cookies or params are shared
	 * with backend calls. No status code is checked, so an error reply without an access_token
	 * field fails in getString and returns null, as do I/O errors. Other exceptions are not caught
	 * and reach the caller.
	 */
	public static String getAccessToken(String refresh_token) {
		String GOOGLE_CLIENT_ID = "GOOGLE_CLIENT_ID_PLACEHOLDER.apps.googleusercontent.com";
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost("https://accounts.google.com/o/oauth2/token");
		String access_token;
		try {
			List<NameValuePair> parameters = new ArrayList<NameValuePair>(4);
			parameters.add(new BasicNameValuePair("grant_type", "refresh_token"));
			parameters.add(new BasicNameValuePair("client_id", GOOGLE_CLIENT_ID));
			parameters.add(new BasicNameValuePair("refresh_token", refresh_token));

			httpPost.setEntity(new UrlEncodedFormEntity(parameters));

			HttpResponse response = httpClient.execute(httpPost);

			// Lines are joined without their line breaks, which JSON parsing does not need.
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuffer output = new StringBuffer();
			String line = reader.readLine();
			while (line != null) {
				output.append(line);
				line = reader.readLine();
			}

			JSONObject json = new JSONObject(output.toString());
			access_token = json.getString("access_token");
			// Logs only the fact that a token arrived, never the token itself.
			Shared.getInstance().errorLogWrite("com.alvozo access_token", "received");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return access_token;
	}
	
	/**
	 * Posts a hand-built body with both values quoted; user 15 and game G7 give
	 * {"user_id":"15","game_id":"G7"}. The reply is parsed into a GameDetail, and the requested
	 * game_id is then written onto its nested game details. If the reply has no nested details,
	 * the NullPointerException is caught after returnObject was already set, so the parsed object
	 * is still returned, without the id.
	 */
	public GameDetail getPlayDetailsForEdit(int user_id,String game_id) {
		GameDetail returnObject = null;
		try{
		StringBuilder searchUrl = new StringBuilder();
		searchUrl
		.append(context.getString(R.string.serviceUrl))
		.append("/users/profile/getuserplayedgame/");
		StringBuilder sb_json = new StringBuilder();
		sb_json.append("{");
		sb_json.append("\"user_id\":");
		sb_json.append("\""+user_id+"\",");
		sb_json.append("\"game_id\":");
		sb_json.append("\""+game_id+"\"");
		sb_json.append("}");
		Shared.getInstance().errorLogWrite(TAG, "searchUrl = " + searchUrl.toString());
		String response_json_str = httpPostCall(searchUrl.toString(), sb_json.toString());
		Log.e("POSTED JAON",sb_json.toString() );
		if(response_json_str != null  &&  response_json_str.length() > 0) {
			Shared.getInstance().errorLogWrite(TAG, "SignIn Return JSON FROM SERVER==== "+response_json_str);
			Gson gson = new Gson();
			returnObject = gson.fromJson(response_json_str, GameDetail.class);
			returnObject.getGame_details().setGame_Id(game_id);
		}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}	
	
	/**
	 * Sends a Course that carries only course_id, serialized by its toJson, and parses the reply
	 * into a new Course.
	 */
	public Course getCourseDetail(int course_id) {
		Course returnObject = null;
		try{
		StringBuilder searchUrl = new StringBuilder();
		searchUrl
		.append(context.getString(R.string.serviceUrl))
		.append("/users/profile/getcourseholes/");
		Course cuser = new Course();
		cuser.setCourseId(course_id);
		Shared.getInstance().errorLogWrite(TAG, "searchUrl = " + searchUrl.toString());
		String response_json_str = httpPostCall(searchUrl.toString(), cuser.toJson());
		Log.e("POSTED JAON",cuser.toJson() );
		if(response_json_str != null  &&  response_json_str.length() > 0) {
			Shared.getInstance().errorLogWrite(TAG, "SignIn Return JSON FROM SERVER==== "+response_json_str);
			Gson gson = new Gson();
			returnObject = gson.fromJson(response_json_str, Course.class);
		}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}
	
	/**
	 * Posts the Coach search criteria as JSON and parses the results into a User, not into Coach
	 * objects.
	 */
	public User SearchCoach( Coach keywords) {
		User returnObject = null;
		try{
		StringBuilder searchUrl = new StringBuilder();
		searchUrl
		.append(context.getString(R.string.serviceUrl))
		.append("/users/profile/searchcoaches");
		Shared.getInstance().errorLogWrite(TAG, "searchUrl = " + searchUrl.toString());
		String response_json_str = httpPostCall(searchUrl.toString(), keywords.toJson());
		if(response_json_str != null  &&  response_json_str.length() > 0) {
			Shared.getInstance().errorLogWrite(TAG, "SignIn Return JSON FROM SERVER==== "+response_json_str);
			Gson gson = new Gson();
			returnObject = gson.fromJson(response_json_str, User.class);
		}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}	

	/**
	 * Posts the user's JSON to the recommendations path and parses the reply into a User.
	 */
	public User SearchRecommendation(User user) {
		User returnObject = null;
		try{
		StringBuilder searchRecUrl = new StringBuilder();
		searchRecUrl
		.append(context.getString(R.string.serviceUrl))
		.append("/users/profile/getrecommendations");
		Shared.getInstance().errorLogWrite(TAG, "searchUrl = " + searchRecUrl.toString());
		String response_json_str = httpPostCall(searchRecUrl.toString(), user.toJson());
		if(response_json_str != null  &&  response_json_str.length() > 0) {
			Shared.getInstance().errorLogWrite(TAG, "SignIn Return JSON FROM SERVER==== "+response_json_str);
			Gson gson = new Gson();
			returnObject = gson.fromJson(response_json_str, User.class);
		}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}
	
	/**
	 * Posts the new course's JSON and parses the server's reply into a separate Course object.
	 */
	public Course SetupNewCourse(Course user) {
		Course returnObject = null;
		try{
		StringBuilder searchRecUrl = new StringBuilder();
		searchRecUrl
		.append(context.getString(R.string.serviceUrl))
		.append("/users/profile/setup_new_course");
		Shared.getInstance().errorLogWrite(TAG, "searchUrl = " + searchRecUrl.toString());
		String response_json_str = httpPostCall(searchRecUrl.toString(), user.toJson());
		if(response_json_str != null  &&  response_json_str.length() > 0) {
			Shared.getInstance().errorLogWrite(TAG, "SignIn Return JSON FROM SERVER==== "+response_json_str);
			Gson gson = new Gson();
			returnObject = gson.fromJson(response_json_str, Course.class);
		}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}
	

	/**
	 * Posts the invitation as User JSON and parses the reply into a User.
	 */
	public User InviteCoach(User user) {
		User returnObject = null;
		try{
		StringBuilder searchRecUrl = new StringBuilder();
		searchRecUrl
		.append(context.getString(R.string.serviceUrl))
		.append("/users/profile/user_invite");
		Shared.getInstance().errorLogWrite(TAG, "searchUrl = " + searchRecUrl.toString());
		String response_json_str = httpPostCall(searchRecUrl.toString(), user.toJson());
		if(response_json_str != null  &&  response_json_str.length() > 0) {
			Shared.getInstance().errorLogWrite(TAG, "SignIn Return JSON FROM SERVER==== "+response_json_str);
			Gson gson = new Gson();
			returnObject = gson.fromJson(response_json_str, User.class);
		}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}




		/**
		 * Removes a played game by a POST of the user's JSON, not through httpDeleteCall, so the
		 * "sent" marker and error rules of httpPostCall apply.
		 */
		public User DeleteCourse(User user) {
		User returnObject = null;
		try{
		StringBuilder searchRecUrl = new StringBuilder();
		searchRecUrl
		.append(context.getString(R.string.serviceUrl))
		.append("/users/profile/delete_played_game");
		Shared.getInstance().errorLogWrite(TAG, "searchUrl = " + searchRecUrl.toString());
		String response_json_str = httpPostCall(searchRecUrl.toString(), user.toJson());
		if(response_json_str != null  &&  response_json_str.length() > 0) {
			Shared.getInstance().errorLogWrite(TAG, "SignIn Return JSON FROM SERVER==== "+response_json_str);
			Gson gson = new Gson();
			returnObject = gson.fromJson(response_json_str, User.class);
		}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}

	/**
	 * Posts the current user's id as {"user_id":"<id>"} and unwraps the reply through
	 * StatisticsMapper. The list is returned only when the mapper exists and its web service
	 * status is true; otherwise the result is null.
	 */
	public List<Statistics> getStatistics(int month_id) {
		List<Statistics> returnObject = null;
		try{
			StringBuilder searchUrl = new StringBuilder();
			searchUrl
					.append(context.getString(R.string.serviceUrl))
					.append("/users/profile/get_all_statistics/");
			Shared.getInstance().errorLogWrite(TAG, "searchUrl = " + searchUrl.toString());
			String response_json_str = httpPostCall(searchUrl.toString(), "{\"user_id\":\""+context.bCurrentUser.getUser_id()+"\"}");
			Log.e("com.Grind_getStatisticsScoringAverageByMonth", response_json_str);
			if (response_json_str != null && response_json_str.length() > 0) {
				Shared.getInstance().errorLogWrite(TAG, "SignIn Return JSON FROM SERVER==== " + response_json_str);
				Gson gson = new Gson();
				StatisticsMapper sm = gson.fromJson(response_json_str,StatisticsMapper.class);
				if(sm!=null && sm.getWebservice_status())
				returnObject = sm.getStatistics();
			}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}


	/**
	 * Parses the reply straight into a GrindPlan with no status check, so a reply that reports
	 * failure still yields an object as long as Gson can map it.
	 */
	public GrindPlan getGrindPlans(User user) {
		GrindPlan returnObject = null;
		try{
			StringBuilder searchUrl = new StringBuilder();
			searchUrl
					.append(context.getString(R.string.serviceUrl))
					.append("/users/profile/get_grinds_system/");
			Shared.getInstance().errorLogWrite(TAG, "searchUrl = " + searchUrl.toString());
			String response_json_str = httpPostCall(searchUrl.toString(), "{\"user_id\":\""+user.getUser_id()+"\"}");
			if (response_json_str != null && response_json_str.length() > 0) {
				Log.e("com.Grind_getGrindPlans", response_json_str);
				Gson gson = new Gson();
				returnObject = gson.fromJson(response_json_str, GrindPlan.class);
			}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}

/**
 * Reads the student side of the plans. The reply goes through PracticeMapper, and its student list
 * is returned only when the web service status is true.
 */
public List<MyPlan> getMyPlans(User user) {
		List<MyPlan> returnObject = null;
		try{
			StringBuilder searchUrl = new StringBuilder();
			searchUrl
					.append(context.getString(R.string.serviceUrl))
					.append("/users/profile/get_grinds_student/");
			Shared.getInstance().errorLogWrite(TAG, "searchUrl = " + searchUrl.toString());
			String response_json_str = httpPostCall(searchUrl.toString(), "{\"user_id\":\""+user.getUser_id()+"\"}");
			if (response_json_str != null && response_json_str.length() > 0) {
				Log.e("com.Grind_getGrindPlans", response_json_str);
				Gson gson = new Gson();
				PracticeMapper pm = gson.fromJson(response_json_str, PracticeMapper.class);
				if(pm!=null && pm.getWebservice_status())
				returnObject = pm.getStudent();
			}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}

	/**
	 * Same request shape as getMyPlans on the coach path, returning PracticeMapper's coach list
	 * under the same status rule.
	 */
	public List<CoachPlan> getCoachPlans(User user) {
		List<CoachPlan> returnObject = null;
		try{
			StringBuilder searchUrl = new StringBuilder();
			searchUrl
					.append(context.getString(R.string.serviceUrl))
					.append("/users/profile/get_grinds_coach/");
			Shared.getInstance().errorLogWrite(TAG, "searchUrl = " + searchUrl.toString());
			String response_json_str = httpPostCall(searchUrl.toString(), "{\"user_id\":\""+user.getUser_id()+"\"}");
			if (response_json_str != null && response_json_str.length() > 0) {
				Log.e("com.Grind_getCoachPlans", response_json_str);
				Gson gson = new Gson();
				PracticeMapper pm = gson.fromJson(response_json_str, PracticeMapper.class);
				if(pm!=null && pm.getWebservice_status())
					returnObject = pm.getCoach();
			}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}

	/**
	 * Returns the practice areas from PracticeAreaMapper when its status is true. The user id goes
	 * in the body as a quoted string.
	 */
	public List<Practice> getAllPlan(User user) {
		List<Practice> returnObject = null;
		try{
			StringBuilder searchUrl = new StringBuilder();
			searchUrl
					.append(context.getString(R.string.serviceUrl))
					.append("/users/profile/practiceareas/");
			Shared.getInstance().errorLogWrite(TAG, "searchUrl = " + searchUrl.toString());
			String response_json_str = httpPostCall(searchUrl.toString(), "{\"user_id\":\""+user.getUser_id()+"\"}");
			if (response_json_str != null && response_json_str.length() > 0) {
				Log.e("com.Grind_practiceareas", response_json_str);
				Gson gson = new Gson();
				PracticeAreaMapper pam = gson.fromJson(response_json_str,PracticeAreaMapper.class);
				if(pam!=null && pam.getWebservice_status())
				returnObject = pam.getPractice_areas();
			}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}


	/**
	 * Posts the serialized practice plan and returns the raw reply, "sent" for an empty successful
	 * reply, or null. The caller interprets the text.
	 */
	public String savePlan(PracticeSubmit practiceSubmit) {
		String returnObject = null;
		try{
			String json_str = practiceSubmit.toJson();
			Log.e("savePlan JSON", json_str);
			StringBuilder searchUrl = new StringBuilder();
			searchUrl
					.append(context.getString(R.string.serviceUrl))
					.append("/users/profile/saveuserpractice");
			Shared.getInstance().errorLogWrite(TAG, "savePlan = " + searchUrl.toString());
			String response_json_str = httpPostCall(searchUrl.toString(), json_str);
			if(response_json_str != null  &&  response_json_str.length() > 0) {
				Shared.getInstance().errorLogWrite(TAG, "savePlan Return JSON ==== " + response_json_str);
				returnObject = response_json_str;
			}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}



	/**
	 * Asks for one practice area's challenges, sending its id as {"practice_area_id":"<id>"}, and
	 * returns ChallengeMapper's list when the status is true.
	 */
	public List<Challenge> getChallenges(Practice practice) {
		List<Challenge> returnObject = null;
		try{
			StringBuilder searchUrl = new StringBuilder();
			searchUrl
					.append(context.getString(R.string.serviceUrl))
					.append("/users/profile/get_challenges_by_practice_area_id/");
			Shared.getInstance().errorLogWrite(TAG, "searchUrl = " + searchUrl.toString());
			String response_json_str = httpPostCall(searchUrl.toString(), "{\"practice_area_id\":\""+practice.getPractice_area_id()+"\"}");
			if (response_json_str != null && response_json_str.length() > 0) {
				Log.e("com.Grind_get_challenges_by_practice_area_id", response_json_str);
				Gson gson = new Gson();
				ChallengeMapper cm = gson.fromJson(response_json_str, ChallengeMapper.class);
				if(cm!=null && cm.getWebservice_status())
				returnObject = cm.getChallenges();
			}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}


	/**
	 * Same flow as savePlan, but posted to the updateuserpractice path; the reply text is returned
	 * as it is.
	 */
	public String saveGrindPlan(PracticeSubmit practiceSubmit) {
		String returnObject = null;
		try{
			String json_str = practiceSubmit.toJson();
			Log.e("saveGrindPlan JSON", json_str);
			StringBuilder searchUrl = new StringBuilder();
			searchUrl
					.append(context.getString(R.string.serviceUrl))
					.append("/users/profile/updateuserpractice");
			Shared.getInstance().errorLogWrite(TAG, "saveGrindPlan = " + searchUrl.toString());
			String response_json_str = httpPostCall(searchUrl.toString(), json_str);
			if(response_json_str != null  &&  response_json_str.length() > 0) {
				Shared.getInstance().errorLogWrite(TAG, "saveGrindPlan Return JSON ==== " + response_json_str);
				returnObject = response_json_str;
			}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}


	/**
	 * Returns PracticeLogMapper's practice log list for the user when the status is true,
	 * otherwise null.
	 */
	public List<PracticeLog> getPracticeLogs(User user) {
		List<PracticeLog> returnObject = null;
		try{
			StringBuilder searchUrl = new StringBuilder();
			searchUrl
					.append(context.getString(R.string.serviceUrl))
					.append("/users/profile/get_practise_log/");
			Shared.getInstance().errorLogWrite(TAG, "searchUrl = " + searchUrl.toString());
			String response_json_str = httpPostCall(searchUrl.toString(), "{\"user_id\":\""+user.getUser_id()+"\"}");
			if (response_json_str != null && response_json_str.length() > 0) {
				Log.e("com.Grind_get_challenges_by_practice_area_id", response_json_str);
				Gson gson = new Gson();
				PracticeLogMapper plm = gson.fromJson(response_json_str, PracticeLogMapper.class);
				if(plm!=null && plm.getWebservice_status())
				returnObject = plm.getPractice_log();
			}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}


	/**
	 * Serializes the BasePlan and posts it, returning the reply text, "sent" or null in the same
	 * way as savePlan.
	 */
	public String savePracticePlaying(BasePlan practicePlan) {
		String returnObject = null;
		try{
			String json_str = practicePlan.toJson();
			Log.e("savePracticePlaying JSON", json_str);
			StringBuilder searchUrl = new StringBuilder();
			searchUrl
					.append(context.getString(R.string.serviceUrl))
					.append("/users/profile/save_practice_playing");
			Shared.getInstance().errorLogWrite(TAG, "savePracticePlaying = " + searchUrl.toString());
			String response_json_str = httpPostCall(searchUrl.toString(), json_str);
			if(response_json_str != null  &&  response_json_str.length() > 0) {
				Shared.getInstance().errorLogWrite(TAG, "savePracticePlaying Return JSON ==== " + response_json_str);
				returnObject = response_json_str;
			}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}



	/**
	 * Posts caller-built JSON to the trial subscription path and returns the reply text. The
	 * request JSON is written to the error log first.
	 */
	public String updateSubscription(String json_str) {
		String returnObject = null;
		try{
			Shared.getInstance().errorLogWrite("update 7 day trial Subscription JSON", json_str);
			StringBuilder searchUrl = new StringBuilder();
			searchUrl
					.append(context.getString(R.string.serviceUrl))
					.append("/users/profile/update_7day_trial_subscription");
			Shared.getInstance().errorLogWrite(TAG, "updateSubscription = " + searchUrl.toString());
			String response_json_str = httpPostCall(searchUrl.toString(), json_str);
			if(response_json_str != null  &&  response_json_str.length() > 0) {
				Shared.getInstance().errorLogWrite(TAG, "updateSubscription Return JSON ==== " + response_json_str);
				returnObject = response_json_str;
			}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}



	/**
	 * Builds a PostData holding the user id as a string and the device ANDROID, serializes it with
	 * the inherited toJson, and parses the reply into a Subscription. Any failure, including a
	 * null bCurrentUser argument, returns null.
	 */
	public Subscription checkSubscription(User bCurrentUser) {
		Subscription returnObject = null;
		try{
			// PostData is an inner class, so this construction binds it to the current GrindApi
			// instance.
			GrindApi.PostData postData = new GrindApi.PostData();
			postData.setUser_id(String.valueOf(bCurrentUser.getUser_id()));
			postData.setDevice("ANDROID");
			String json_str = postData.toJson();
			Shared.getInstance().errorLogWrite("checkSubscription JSON", json_str);
			StringBuilder searchUrl = new StringBuilder();
			searchUrl
					.append(context.getString(R.string.serviceUrl))
					.append("/users/profile/check_subscription");
			Shared.getInstance().errorLogWrite(TAG, "check_subscription = " + searchUrl.toString());
			String response_json_str = httpPostCall(searchUrl.toString(), json_str);
			if (response_json_str != null && response_json_str.length() > 0) {
				Shared.getInstance().errorLogWrite(TAG, "check_subscription Return JSON ==== " + response_json_str);
				Gson gson = new Gson();
				returnObject = gson.fromJson(response_json_str, Subscription.class);
			}
		}
		catch(Exception ex){
			if(ex.getMessage()!=null){
				Shared.getInstance().errorLogWrite(TAG, ex.getMessage());
			}
			else{ex.printStackTrace();}
		}
		return returnObject;
	}
	/**
	 * Holds the request body for checkSubscription. Both fields are strings, so the user id is
	 * sent as text. As a non-static inner class, each instance keeps a reference to its GrindApi.
	 */
	class PostData extends Base{
		private String user_id;
		private String device;

		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public String getDevice() {
			return device;
		}

		public void setDevice(String device) {
			this.device = device;
		}
	}
}
