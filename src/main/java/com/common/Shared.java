/*
 * Gathers app-wide helpers behind one lazily created instance: HTTP calls that return text,
 * bitmaps or streams; date formatting and parsing; dialogs that report choices through a Handler;
 * activity launching by class name relative to the app's package; list sizing; file copying; and
 * logging to a folder. Most methods stand alone and take the Activity or Context they need as a
 * parameter. The shared state is the cached GrindHttpClient guarded by mLock, the two date
 * formatters, and Image_Height, which getDeviceResolution updates. Several helpers report failures
 * through writeException, which writes Error.log and StackTrace.log, so they need a folder path
 * that exists and can be written.
 */
package com.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.http.GrindHttpClient;
import com.alvozo.BaseActivity;

import it.sephiroth.android.library.widget.HListView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.joda.time.DateTime;

/**
 * Callers normally reach these helpers through getInstance. The class has an implicit public
 * constructor, so new Shared() also works and gives an object with its own client, lock and
 * formatters.
 */
public class Shared {

	/**
	 * Built on the first getHttpClient call and reused after that. setHttpClient can replace it.
	 */
	private GrindHttpClient httpClient = null;
	/**
	 * Pixel height picked by getDeviceResolution: 75 for low density, 100 for medium, 150 for
	 * every other density. It stays 0 until that method has run once.
	 */
	public int Image_Height;
	private CookieStore mCookie = null;
	/**
	 * Monitor that getHttpClient holds while it checks and creates httpClient, so two callers
	 * entering together build only one client.
	 */
	private Object mLock = new Object();
	static Shared shared = null;

	/**
	 * Readable timestamp layout of year-month-day, space, then hours:minutes:seconds on a 24-hour
	 * clock; GetCurrentDateTime uses it.
	 */
	public final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * Compact 14-digit layout with no separators, used by parseDateToString and parseStringToDate.
	 * validateDateTime produces strings in exactly this shape.
	 */
	public final SimpleDateFormat DB_DATE_FORMAT = new SimpleDateFormat(
			"yyyyMMddHHmmss");

	// Get Instance object

	public static Shared getInstance() {
		Shared tempShared = null;
		// The first call creates the instance and stores it in the static field; every later call
		// returns that same object.
		if (shared == null) {

			shared = new Shared();
			tempShared = shared;

		} else {
			tempShared = shared;
		}

		return tempShared;
	}

	public GrindHttpClient getHttpClient(final Activity context) {

		// The null check and the creation both run under mLock. Only the Activity passed on the
		// first call reaches GrindHttpClient; later calls ignore their argument.
		synchronized (mLock) {

			if (httpClient == null) {
				HttpParams httpParameters = new BasicHttpParams();
				// Waits up to 60000 ms, one minute, to establish a connection; the read timeout
				// below uses the same value.
				int timeoutConnection = 60000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT) in
				// milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 60000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				httpClient = new GrindHttpClient(httpParameters, context);
			}
		}

		return httpClient;
	}

	/**
	 * Replaces the cached client outright. Passing null makes the next getHttpClient call build a
	 * fresh one with the default timeouts.
	 */
	public void setHttpClient(GrindHttpClient sendTreeHttpClient) {
		httpClient = sendTreeHttpClient;
	}

	/**
	 * Formats the current moment in the device's default time zone, with the DATE_TIME_FORMAT
	 * layout.
	 */
	public String GetCurrentDateTime() {
		Date date = new Date();
		return DATE_TIME_FORMAT.format(date);
	}

	public void setCustomFontTextView(TextView mTextView, String strFontName,
			Activity context) {
		Typeface font = Typeface.createFromAsset(context.getAssets(),
				strFontName);
		mTextView.setTypeface(font);
	}

	/**
	 * Formats a Date into the 14-digit DB_DATE_FORMAT string. Any exception, such as the one from
	 * a null date, is caught and yields null.
	 */
	public String parseDateToString(Date date) {
		String strDate = null;
		try {
			strDate = DB_DATE_FORMAT.format(date).toString();
			Log.e("successfull DAteActivity date" + date.getDay(), "");

			return strDate;
		} catch (Exception ex) {
			Log.e("error DAteActivity date ", "");
			
			return null;
		}

	}

	/**
	 * Reverse of parseDateToString: 14 digits are read as a moment in the default time zone.
	 * Unparseable or null input is logged and gives null.
	 */
	public Date parseStringToDate(String dateVal) {
		Date date = null;
		try {
			date = DB_DATE_FORMAT.parse(dateVal);
			Log.e("successfull DAteActivity date " + dateVal + "--"
					+ date.getDay(), "");

			return date;
		} catch (Exception ex) {
			Log.e("error DAteActivity date " + dateVal, "");
			
			return null;
		}

	}

	// Validate Date time String format before parsing.

	public String validateDateTime(String date) {
		String data = "";
		try {
			// Needs at least 19 characters, the length of the yyyy-MM-dd HH:mm:ss shape. It then
			// strips every '-', ':', ' ' and '|' and checks that the rest parses as a long. That
			// shape loses five separators and keeps 14 digits. If a 'T' replaces the space, the T
			// remains, parseLong throws, and the method returns null.
			if (date != null && date.trim().length() >= 19) {
				data = date.replaceAll("[-|:| ]", "");
				Long.parseLong(data);
				return data;
			}
		} catch (Exception ex) {

		}
		return null;
	}

	/*
	 * This method is used to delete folder including all files recursively.
	 */
	public void deleteRecursive(File fileOrDirectory) {
		// Directories are emptied child by child before their own delete, because File.delete
		// removes only an empty directory.
		if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles())
				deleteRecursive(child);
		}

		fileOrDirectory.delete();

	}

	/*
	 * This Method for Getting the Response as JSON From the given Outbound
	 * Jount
	 */

	public String getJsonWebService(String url, String pass_object,
			String extra_param, String url_type) {
		String result = "";
		InputStream is = null;

		// Only the exact strings POST and GET are handled. Any other url_type, including lower
		// case, returns the empty string.
		if ("POST".equals(url_type))
		{
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(url);

				// The POST body is one form field: its name is pass_object and its value is
				// extra_param, URL-encoded by UrlEncodedFormEntity.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);

				nameValuePairs.add(new BasicNameValuePair(pass_object,
						extra_param));

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse response = httpclient.execute(httppost);

				HttpEntity entity = response.getEntity();

				is = entity.getContent();

				// Reads the whole body unchanged, line breaks included. Exceptions are swallowed,
				// so a failed POST returns the empty string.
				result = convertInputStreamToString(is);
			} catch (Exception e) {
				
			}
		}

		if ("GET".equals(url_type))
		{
			try {

				// The GET branch reads line by line, adds a newline after each line and trims the
				// result. Unlike POST, the text therefore has no leading or trailing whitespace,
				// and \r\n endings become \n.
				URL url_object = new URL(url);

				HttpURLConnection conn = (HttpURLConnection) url_object
						.openConnection();

				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.setDoOutput(false);

				conn.connect();

				Log.e("service connect", "connectted");

				is = conn.getInputStream();

				Log.e("getInputStream", "called");
				// Read the response
				if (is != null) {
					try {
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(is, "UTF-8"), 8);
						StringBuilder sb = new StringBuilder();
						String line = null;
						while ((line = reader.readLine()) != null)
							sb.append(line + "\n");
						is.close();
						result = sb.toString().trim();
					} catch (Exception e) {
						Log.e("log_tag",
								"Error converting result " + e.toString());
					}
				} else {
					Log.e("Input Stream", "NULL");
				}

				conn.disconnect();
			} catch (Exception e) {
				
				e.printStackTrace();

			}

		}

		return result;

	}

	/**
	 * Shows a short toast. Like any Toast, it must be called from a thread with a Looper, normally
	 * the UI thread.
	 */
	public void messageBox(String textMsg, Activity context) {
		Toast.makeText(context, textMsg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Hands the URL to whichever app handles ACTION_VIEW for it. If none does, startActivity
	 * throws ActivityNotFoundException.
	 */
	public void openWebURL(String inURL, Context context) {
		Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(inURL));

		context.startActivity(browse);
	}

	/**
	 * Expects year, month and day separated by '-', with a 1-based month that is shifted to
	 * Calendar's 0-based index (month 3 becomes 2). cal gets the given date with the current time
	 * of day and currentcal holds today, so a past date returns true and a future date false.
	 * Missing or non-numeric parts throw.
	 */
	public boolean isValidDate(String my_date) {
		String[] date_is = my_date.split("-");

		int mYear_u = Integer.parseInt(date_is[0]);
		int mMonth_u = Integer.parseInt(date_is[1]);
		int mDay_u = Integer.parseInt(date_is[2]);

		Calendar cal = Calendar.getInstance();
		Calendar currentcal = Calendar.getInstance();
		cal.set(mYear_u, mMonth_u - 1, mDay_u);
		currentcal.set(currentcal.get(Calendar.YEAR),
				currentcal.get(Calendar.MONTH),
				currentcal.get(Calendar.DAY_OF_MONTH));

		return cal.before(currentcal);
	}

	/**
	 * Creates path1 together with any missing parents. Returns false when it already exists or
	 * mkdirs fails, and true only when new directories were made.
	 */
	public Boolean createFolder(String path1, String path2, Context context) {

		File dirSub = new File(path1);
		if (dirSub.exists()) {
			return false;
			
		} else {
			return dirSub.mkdirs();

		}

	}

	/**
	 * For each signing certificate of this app, logs the Base64 form of its SHA (SHA-1) digest.
	 * Base64.DEFAULT adds a trailing newline to each logged value.
	 */
	public void generateHashKey(Activity activity) {
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.e("KeyHash:",
						Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("NameNotFoundException", "NameNotFoundException");
		} catch (NoSuchAlgorithmException e) {
			Log.d("NameNotFoundException", "NoSuchAlgorithmException");
		}
	}

	/**
	 * Uses Android's built-in EMAIL_ADDRESS pattern and requires the whole string to match. Null
	 * input throws.
	 */
	public boolean isValidEmailAddress(String emailAddress) {
		Pattern pattern = Patterns.EMAIL_ADDRESS;
		return pattern.matcher(emailAddress).matches();
	}
	
	/**
	 * Empty input is rejected without compiling the expression. Otherwise the whole string must
	 * match it, ignoring case. Null input throws at equals.
	 */
	public boolean isValidByRegularExpression(String inputStr,String regularExpressionStr) {
		boolean returnValue=true;
		if(inputStr.equals(""))
			returnValue=false;
		else{
			String patternStr = regularExpressionStr;
		Pattern pattern = Pattern.compile(patternStr,Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		returnValue = matcher.matches();
		}
		return returnValue;
	}

	/**
	 * Returns true when either the Wi-Fi or the mobile network reports connected, not only when
	 * Wi-Fi is.
	 */
	public boolean isWifiConnected(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		NetworkInfo mMobileNetworkInfoDefaultToken = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		return networkInfo.isConnected() || mMobileNetworkInfoDefaultToken.isConnected();
	}

	/**
	 * Checked cast: returns object as T when it is an instance of className, otherwise null. A
	 * null object therefore also gives null.
	 */
	public <T> T as(final Class<T> className, final Object object) {
		return className.isInstance(object) ? className.cast(object) : null;
	}

	/**
	 * Upper-cases the first character and lower-cases the rest of the whole string, so "hELLO
	 * wORLD" becomes "Hello world". convertToTitleCase does the same per word. An empty string
	 * throws at charAt.
	 */
	public String toTitleCase(String str) {
		String output = String.valueOf(str.charAt(0));
		return output.toUpperCase() + str.substring(1).toLowerCase();
	}

	/**
	 * Result lies from min to max inclusive. For min 3 and max 5, Math.random()*3 falls in [0,3),
	 * floor gives 0, 1 or 2, and adding 3 gives 3 to 5.
	 */
	public int GenerateRandomNumber(int min, int max) {
		double random = Math.random() * (max - min + 1);
		return (int) (Math.floor(random) + min);
	}

	/**
	 * Back cannot dismiss the dialog. OK launches activityName through callIntent and then closes
	 * the dialog; the current activity stays on the back stack.
	 */
	public void showAlertMessageAndCallIntent(String title,
			String strAlertMessage, final Activity activity, final String activityName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title).setMessage(strAlertMessage).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						callIntent(activityName, activity);
						dialog.dismiss();
					}
				});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Any exception while building or showing the dialog is printed and otherwise ignored, so the
	 * caller never sees it.
	 */
	public void showAlertMessage(String title, String strAlertMessage,
			Context activity) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(title)
					.setMessage(strAlertMessage)
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});

			AlertDialog alertDialog = builder.create();

			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reports the choice asynchronously: the Handler receives a Message whose Bundle holds the
	 * boolean "question", true for Yes or OK and false for No. A null type gives a Yes/No dialog.
	 * Any non-null type gives a single OK button that always sends true.
	 */
	public void showQuestionMessage(String title, String strAlertMessage,
			final Activity activity, final Handler response, String type) {
		if (type == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(title)
					.setMessage(strAlertMessage)
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog, int id) {
									Message msg = new Message();
									Bundle data = new Bundle();
									data.putBoolean("question", true);
									msg.setData(data);
									response.sendMessage(msg);
									dialog.dismiss();
								}
							});
			// This second chain sets cancelable back to true, so Back can close the Yes/No dialog.
			// In that case the Handler gets no message.
			builder.setMessage(strAlertMessage)
					.setCancelable(true)
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog, int id) {
									Message msg = new Message();
									Bundle data = new Bundle();
									data.putBoolean("question", false);
									msg.setData(data);
									response.sendMessage(msg);
									dialog.cancel();
								}
							});
			AlertDialog alertDialog = builder.create();

			alertDialog.show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(title)
					.setMessage(strAlertMessage)
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog, int id) {
									Message msg = new Message();
									Bundle data = new Bundle();
									data.putBoolean("question", true);
									msg.setData(data);
									response.sendMessage(msg);
									dialog.dismiss();
								}
							});

			AlertDialog alertDialog = builder.create();

			alertDialog.show();
		}
	}

	/****************** Methods related to Activities *******************/

	public void callIntent(String targetClassName, Activity context) {
		// The target resolves inside this app: for package p and targetClassName "ui.Home", the
		// component is p.ui.Home. Activity classes must therefore live under a Java package named
		// like the application id.
		Intent i = new Intent();
		String pacakageName = context.getPackageName();
		i.setClassName(pacakageName, pacakageName + "." + targetClassName);
		Log.e("Activity", pacakageName + "." + targetClassName);
		context.startActivity(i);

	}


	/**
	 * An empty string gives 0; anything else goes to Integer.parseInt. Non-numeric text throws
	 * NumberFormatException and null throws at length.
	 */
	public int GetIntValue(String strVal) {

		if (strVal.length() > 0)
			return Integer.parseInt(strVal);
		else
			return 0;

	}

	/**
	 * Waits on a background thread in 100 ms steps, so the delay rounds up to a multiple of 100:
	 * 250 gives three sleeps, or 300 ms. The finally block finishes the current activity and
	 * starts className even when a sleep is interrupted; the interruption is written to folderPath
	 * through writeException.
	 */
	public void callIntentWithTime(final String className,
			final Activity context, final int milliseconds,
			final String folderPath) {
		Thread splashThread = new Thread() {
			@Override
			public void run() {
				try {
					int splashTime = 0;
					try {
						while (splashTime < milliseconds) {
							sleep(100);
							splashTime += 100;
						}
					} catch (Exception ex) {
						writeException(ex, folderPath);
					}
				} finally

				{
					context.finish();					
					callIntent(className, context);

				}
			}
		};
		splashThread.start();
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target in the task to the front
	 * and closes the activities above it, instead of stacking a new copy.
	 */
	public void callAndMakeTopIntent(String targetClassName, Activity context) {

		String pacakageName = context.getPackageName();
		Intent i = new Intent();
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.setClassName(pacakageName, pacakageName + "." + targetClassName);
		Log.e("Activity", pacakageName + "." + targetClassName);
		context.startActivity(i);

	}

	/**
	 * Same as the two-argument form, but the started activity also receives extras.
	 */
	public void callAndMakeTopIntent(String targetClassName, Activity context, Bundle extras) {

		String pacakageName = context.getPackageName();
		Intent i = new Intent();
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtras(extras);
		i.setClassName(pacakageName, pacakageName + "." + targetClassName);
		Log.e("Activity", pacakageName + "." + targetClassName);
		context.startActivity(i);

	}

	/**
	 * Checks only the base (root) activity of each running task, comparing its class name to
	 * activityClass's canonical name while ignoring case. An activity opened on top of another in
	 * the same task is not found.
	 */
	public boolean isActivityRunning(Class activityClass, Activity context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> tasks = activityManager
				.getRunningTasks(Integer.MAX_VALUE);

		for (ActivityManager.RunningTaskInfo task : tasks) {
			if (activityClass.getCanonicalName().equalsIgnoreCase(
					task.baseActivity.getClassName()))
				return true;
		}

		return false;
	}

	/**
	 * Starts the activity with extras attached; showAlertMessageThenGoNext uses this form when it
	 * has a bundle.
	 */
	public void callIntent(String targetClassName, Activity context,
			Bundle extras) {

		String pacakageName = context.getPackageName();
		Intent i = new Intent();
		i.putExtras(extras);
		i.setClassName(pacakageName, pacakageName + "." + targetClassName);
		Log.e("Activity", pacakageName + "." + targetClassName);
		context.startActivity(i);

	}

	/**
	 * Extras are optional here. The result comes back to context's onActivityResult with
	 * requestCode.
	 */
	public void callIntentWithResult(String targetClassName, Activity context,
			Bundle extras, int requestCode) {

		String pacakageName = context.getPackageName();

		Intent i = new Intent();

		if (extras != null) {
			i.putExtras(extras);
		}

		i.setClassName(pacakageName, pacakageName + "." + targetClassName);
		Log.e("Activity", pacakageName + "." + targetClassName);
		context.startActivityForResult(i, requestCode);

	}

	/**
	 * Takes 1-based months, so a raw Calendar.MONTH value must be incremented first. Values
	 * outside 1..12 return null.
	 */
	public String getMonthName(int monthID) {

		String strMonthName = null;
		switch (monthID) {
		case 1:
			strMonthName = "January";
			break;
		case 2:
			strMonthName = "Feburary";
			break;
		case 3:
			strMonthName = "March";
			break;
		case 4:
			strMonthName = "April";
			break;
		case 5:
			strMonthName = "May";
			break;
		case 6:
			strMonthName = "June";
			break;
		case 7:
			strMonthName = "July";
			break;
		case 8:
			strMonthName = "August";
			break;
		case 9:
			strMonthName = "September";
			break;
		case 10:
			strMonthName = "October";
			break;
		case 11:
			strMonthName = "November";
			break;
		case 12:
			strMonthName = "December";
			break;

		}

		return strMonthName;
	}

	// Log Error to Log Cat

	public void errorLogWrite(String Title, String Message) {
		Log.e(Title, Message);
	}

	// Log Message to Log Cat

	public void logWrite(String Title, String Message) {
		Log.d(Title, Message);
	}

	// Get UTC format of date, min, sec.

	public String getUTCFormat(Date dateval) {

		// setting the string format of date/min/sec
		SimpleDateFormat formatUTC = new SimpleDateFormat(
				"yyyy-MMM-dd HH:mm:ssZ");
		// setting Time Zone
		formatUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Getting the UTC format date/min/sec string
		String datenTime = formatUTC.format(dateval);

		// Output has an abbreviated month name in the default locale and a numeric offset such as
		// +0000. getDateFromUTCString's first branch reads this shape back by cutting at the '+'.
		return datenTime;

	}

	// Get Only Date (no time) eg : 2012-Dec-12

	public String getOnlyDateFormat(Date dateval) {

		// Uses the default time zone, unlike getUTCFormat, so near midnight the same Date can
		// print as a different day.
		SimpleDateFormat formatUTC = new SimpleDateFormat("yyyy-MMM-dd");
		return formatUTC.format(dateval);

	}

	// Get Only Time (no date)

	public String getOnlyTimeFormat(Date dateval) {

		// SS is the millisecond field with at least two digits, so 5 ms prints as 05 and 123 ms as
		// 123.
		SimpleDateFormat formatUTC = new SimpleDateFormat("HH:mm:ss:SS");
		return formatUTC.format(dateval);

	}

	// Add or Remove Dates using number of days

	public Date addRemoveDaytoDate(Date day, int NoofDays) {

		Date userdate = null;

		try {

			// A negative NoofDays moves backwards, and Calendar carries across months and years: 3
			// days after the 30th of a 31-day month is the 2nd of the next. A null day makes
			// setTime throw, which is caught and leaves null.
			Calendar cal = Calendar.getInstance();
			cal.setTime(day);
			cal.add(Calendar.DATE, NoofDays);
			userdate = cal.getTime();

		} catch (Exception ex) {

			if (ex.getMessage() != null) {
				logWrite("Date Method", ex.getMessage());

			} else {
				ex.printStackTrace();
			}
		}

		return userdate;
	}

	// Convert Date from UTC format to Normal format

	public Date getDateFromUTCString(String strDate) {

		Date userdate = null;

		try {

			// Picks the parser by inspecting the string. A '+' after the first character means
			// getUTCFormat output: the offset is cut off and the rest is read as UTC. A 'T' means
			// ISO style with milliseconds and a literal trailing Z, read as UTC. Anything else
			// goes to the Date(String) constructor. Every failure returns null.
			int intDatePos = strDate.indexOf("+");
			if (intDatePos > 0) {

				strDate = strDate.substring(0, intDatePos);
				Log.d("Date returned1 ", strDate);
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MMM-dd HH:mm:ss");
				formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
				userdate = formatter.parse(strDate);
				Log.d("Date returned ", userdate.toString());
			} else if (strDate.indexOf("T") > 0) {
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
				df.setTimeZone(TimeZone.getTimeZone("UTC"));
				userdate = df.parse(strDate);
			} else {
				userdate = new Date(strDate);
				Log.d("Date returned ", userdate.toString());
			}
		} catch (Exception ex) {
			
			Log.d("Dateerror", ex.toString());
		}

		return userdate;
	}

	// NO OOM image

	public Bitmap convertToMutable(Bitmap imgIn) {
	    try {
	        //this is the file going to use temporally to save the bytes.
	        //This file will not be a image, it will store the raw image data.
	        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.tmp");

	        //Open an RandomAccessFile  
	        //Make sure you have added uses-permission of permit android.permission.WRITE_EXTERNAL_STORAGE into AndroidManifest.xml file 
	        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");

	        // get the width and height of the source bitmap.
	        int width = imgIn.getWidth();
	        int height = imgIn.getHeight();
	        Bitmap.Config type = imgIn.getConfig();

	        //Copy the byte to the file
	        FileChannel channel = randomAccessFile.getChannel();
	        // The mapping is exactly rowBytes times height bytes, the size of the pixel data, and
	        // it grows temp.tmp to that length. After the recycle below, the pixels exist only in
	        // this mapped file, so the old and new bitmaps are never held in memory together.
	        MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_WRITE, 0, imgIn.getRowBytes()*height);
	        imgIn.copyPixelsToBuffer(map);

	        //recycle the source bitmap, this will be no longer used.
	        imgIn.recycle();
	        System.gc();// try to force the bytes from the imgIn to be released

	        //Create a new bitmap to load the bitmap again.
	        imgIn = Bitmap.createBitmap(width, height, type);
	        // copyPixelsToBuffer left the buffer position at the end, so it is rewound before the
	        // copy back. A bitmap created from width, height and config is mutable, which gives
	        // the method its result.
	        map.position(0);
	        //load it back from temporary 
	        imgIn.copyPixelsFromBuffer(map);  

	        //close the temporary file and channel , then delete that also
	        channel.close();
	        randomAccessFile.close();

	        // delete the temp file
	        file.delete();
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {

	        e.printStackTrace();
	    }
	    // On a file or I/O failure the exception is printed, and imgIn is returned as it stands at
	    // that point.
	    return imgIn;
	}
	
	

	@SuppressLint("NewApi")
	public void unbindDrawables(View view) {

		// Detaches the background drawable's callback so it no longer references this view, then
		// clears the background: setBackground on API 16 and later, setBackgroundDrawable below
		// that.
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
			if(Build.VERSION.SDK_INT >= 16)
	            view.setBackground(null);
	        else
	            view.setBackgroundDrawable(null);		
		}
		
		try {
			
			// Leaf views are not ViewGroups, so this cast throws ClassCastException for them and
			// the outer catch absorbs it; that is where the recursion stops. Children are
			// processed first, then detached with removeAllViews.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

				try {

					unbindDrawables(((ViewGroup) view).getChildAt(i));
				} catch (Exception ex) {

					unbindDrawables(view);
				}
			}

			((ViewGroup) view).removeAllViews();

		} catch (Exception ex) {

			if (ex.getMessage() != null) {
				logWrite("unbindable", ex.getMessage());

			}
		}

	}

	// Decode URL using image resolution
	public Bitmap decodeInBoundImageFromUrl(String url, Context context) {
		// Downloads once and decodes twice: first only the bounds, then the pixels at a sample
		// size chosen from the screen size. A non-200 status or any exception gives null.
		DefaultHttpClient client = new DefaultHttpClient();
		HttpResponse response = null;
		Bitmap bmp = null;
		InputStream instream = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			HttpGet request = new HttpGet(url);
			response = client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			if (status != HttpStatus.SC_OK) {
				errorLogWrite("decodeFromUrl", "Bad response on "
						+ url.toString());
				errorLogWrite("decodeFromUrl",
						"http response: " + response.getStatusLine().toString());
				return bmp;
			}

			HttpEntity entity = response.getEntity();
			// Buffering keeps the whole response in memory so getContent can be called again for
			// the second decode; a raw network stream can be read only once.
			BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
			instream = bufHttpEntity.getContent();
			// With inJustDecodeBounds set, this returns null and only fills outWidth and
			// outHeight.
			bmp = BitmapFactory.decodeStream(instream, null, options);
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics displaymetrics = new DisplayMetrics();
			Display display = wm.getDefaultDisplay();
			display.getMetrics(displaymetrics);
			int screen_width = displaymetrics.widthPixels;
			int screen_height = displaymetrics.heightPixels;

			// Ratios round up. A 2000x3000 image on a 720x1280 screen gives widthRatio ceil(2.78)
			// = 3 and heightRatio ceil(2.34) = 3.
			int heightRatio = (int) Math.ceil((float) options.outHeight
					/ screen_height);
			int widthRatio = (int) Math.ceil((float) options.outWidth
					/ screen_width);

			errorLogWrite("HEIGHTRATIO", "" + heightRatio);
			errorLogWrite("WIDTHRATIO", "" + widthRatio);

			// Downsampling happens only when the image is larger than the screen in both
			// directions, and the larger ratio becomes inSampleSize.
			if (heightRatio > 1 && widthRatio > 1) {
				if (heightRatio > widthRatio) {
					options.inSampleSize = heightRatio;
				} else {
					options.inSampleSize = widthRatio;
				}
			}
			options.inJustDecodeBounds = false;
			// The bounds pass consumed the stream, so read the buffered content again
			instream.close();
			instream = bufHttpEntity.getContent();
			bmp = BitmapFactory.decodeStream(instream, null, options);

		} catch (Exception ex) {
			errorLogWrite("decodeFromUrl", "error decoding bitmap from:" + url);
			errorLogWrite("decodeFrom", ex.getMessage());
			if (response != null) {
				errorLogWrite(
						"decodeFromUrl",
						"http status: "
								+ response.getStatusLine().getStatusCode());
			}

		} finally {
			if (instream != null) {
				try {
					instream.close();
				} catch (IOException ex) {
					errorLogWrite("error closing stream", ex.getMessage());
				}
			}
		}

		return bmp;

	}

	// Decode URL with configuration

	public Bitmap decodeFromUrl(HttpClient client, String url,
			Bitmap.Config bitmapCOnfig) {
		// Decodes the full-size image in one pass with the requested pixel config; a null config
		// lets BitmapFactory choose. The caller supplies the HttpClient. A non-200 status or any
		// exception returns null.
		HttpResponse response = null;
		Bitmap bmp = null;
		InputStream instream = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = bitmapCOnfig;

		try {
			HttpGet request = new HttpGet(url);
			response = client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			if (status != HttpStatus.SC_OK) {
				errorLogWrite("decodeFromUrl", "Bad response on "
						+ url.toString());
				errorLogWrite("decodeFromUrl",
						"http response: " + response.getStatusLine().toString());
				return bmp;
			}

			HttpEntity entity = response.getEntity();
			BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
			instream = bufHttpEntity.getContent();
			bmp = BitmapFactory.decodeStream(instream, null, options);

		} catch (Exception ex) {
			errorLogWrite("decodeFromUrl", "error decoding bitmap from:" + url);
			errorLogWrite("decodeFrom", ex.getMessage());
			if (response != null) {
				errorLogWrite(
						"decodeFromUrl",
						"http status: "
								+ response.getStatusLine().getStatusCode());
			}

		} finally {
			if (instream != null) {
				try {
					instream.close();
				} catch (IOException ex) {
					errorLogWrite("error closing stream", ex.getMessage());
				}
			}
		}

		return bmp;

	}

	/***
	 * Returns the bitmap downloaded from an IMAGE URL.
	 * 
	 * @param url
	 * @return
	 * @throws java.io.IOException
	 */

	public Bitmap getBitmapImageHttpRequest(String url, Context context)
			throws ClientProtocolException, IOException {
		Bitmap bm;
		// Builds a new DefaultHttpClient for every call and uses no preferred config. Failures
		// inside decodeFromUrl come back as null rather than as the declared exceptions.
		DefaultHttpClient client = new DefaultHttpClient();

		bm = decodeFromUrl(client, url, null);

		return bm;
	}

	/**
	 * Builds a Drawable straight from the HTTP response stream, with an empty source name. Any
	 * IOException, including one from an error status, is printed and gives null.
	 */
	public Drawable getImageHttpRequest(String url, Activity context)
			throws ClientProtocolException, IOException {
		Drawable bm;
		try {

			errorLogWrite("getImageHttpRequest", url);
			// setup connection to the URL

			URL url_obj = new URL(url);

			Log.d("The image path", "" + url_obj);

			HttpURLConnection conn = (HttpURLConnection) url_obj
					.openConnection();

			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setDoOutput(false);

			conn.connect();

			InputStream is = conn.getInputStream();

			bm = Drawable.createFromStream(is, "");

			conn.disconnect();

		} catch (IOException e) {

			e.printStackTrace();
			bm = null;
		}
		return bm;
	}

	// Image save in mobile phone as given name

	public void downloadAndSaveImage(String folderPath, String imageUrl,
			Activity context) {

		try {

			// The saved name is everything after the last '/' of imageUrl: a URL ending in
			// /img/a.png is written to folderPath/a.png, and any query string stays in the name.
			// An existing file with that name is overwritten. Failures go to writeException in the
			// same folder.
			URL url = new URL(imageUrl);
			URLConnection connection = url.openConnection();
			connection.connect();
			errorLogWrite("downloadAndSaveImage", url.getFile());
			// download the file
			InputStream input = new BufferedInputStream(connection.getInputStream());
			String imagename = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
			OutputStream output = new FileOutputStream(folderPath +"/"+ imagename);

			byte data[] = new byte[1024];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {
				total += count;

				output.write(data, 0, count);
			}

			output.flush();
			output.close();
			input.close();

		} catch (Exception e) {

			writeException(e, folderPath);

		}
	}

	/**
	 * Returns the open response stream, which the caller must read and close. If connecting or
	 * opening the stream fails, the error is logged through writeException and null is returned; a
	 * malformed URL throws instead.
	 */
	public InputStream getStreamHttpRequest(String url, Activity context,
			String folderPath) throws ClientProtocolException, IOException {
		InputStream is = null;

		URL url_obj = new URL(url);

		Log.d("The image path", "" + url_obj);

		HttpURLConnection conn = (HttpURLConnection) url_obj
				.openConnection();

		conn.setRequestMethod("GET");
		conn.setDoInput(true);
		conn.setDoOutput(false);

		try {
			conn.connect();

			is = conn.getInputStream();
		} catch (IOException e) {
			writeException(e, folderPath);
		}
		return is;
	}

	/**
	 * Maps screen density to a size class: 0 for low, 1 for medium, and 2 for high, extra-high and
	 * every other density. It also sets Image_Height to 75, 100 or 150 to match. The width and
	 * height logs do not affect the result.
	 */
	public int getDeviceResolution(Context context) {

		DisplayMetrics metrics = new DisplayMetrics();

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		Display display = wm.getDefaultDisplay();
		Log.d("Width", "" + display.getWidth());
		Log.d("Height", "" + display.getHeight());

		display.getMetrics(metrics);

		Log.d("Des dpi", "" + metrics.densityDpi);

		int resolution_type = 0;

		switch (metrics.densityDpi) {
		// Ldpi devices

		case DisplayMetrics.DENSITY_LOW: {
			resolution_type = 0;
			Image_Height = 75;
			break;
		}

		// Mdpi devices
		case DisplayMetrics.DENSITY_MEDIUM: {
			resolution_type = 1;

			Image_Height = 100;
			break;
		}

		// Hdpi devices
		case DisplayMetrics.DENSITY_HIGH: {
			resolution_type = 2;
			Image_Height = 150;
			break;
		}
		// Xhdpi devices
		case DisplayMetrics.DENSITY_XHIGH: {
			resolution_type = 2;
			Image_Height = 150;
			break;
		}

		// Other densities
		default: {
			Log.d("In default", "Default");
			resolution_type = 2;
			Image_Height = 150;
			break;
		}
		}

		return resolution_type;
	}

	// Get image size depending on device resolution

	public String getResizedImage(Context context) {

		// Calls getDeviceResolution, so it also updates Image_Height. Returns "width_height", for
		// example "182_130" for medium density and "240_160" for high density and above.
		int screenResolution = getDeviceResolution(context);

		String dimensionString = "";

		int dimension_width = 120;
		int dimension_height = 90;

		switch (screenResolution) {
		case 0:
			dimension_width = 120;
			dimension_height = 90;
			break;
		case 1:
			dimension_width = 182;
			dimension_height = 130;
			break;
		case 2:
			dimension_width = 240;
			dimension_height = 160;
			break;
		default:
			dimension_width = 120;
			dimension_height = 90;
			break;
		}

		dimensionString = dimension_width + "_" + dimension_height;

		return dimensionString;
	}

	public void showDialog(Activity activity, String title, CharSequence message) {
		// The OK listener does nothing itself, because AlertDialog dismisses on any button click.
		// A null title leaves the dialog without a title.
		AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		if (title != null)
			alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});
		alertDialog.show();
	}

	/**
	 * Like showDialog, but built with a Builder and a neutral button. The Builder default leaves
	 * the dialog cancelable, so Back also closes it.
	 */
	public void doDialog(String error_header, String error, Context context) {
		new AlertDialog.Builder(context)
				.setTitle(error_header)
				.setMessage(error)
				.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dlg, int sumthin) {

					}
				}).show();
	}

	/**
	 * Each call appends one block to folderPath/appName.log, framed by start and end lines
	 * carrying a Joda-Time timestamp. A null or empty message writes nothing and creates no file.
	 * I/O errors are printed only.
	 */
	public void writeLogToSDCard(String folderPath, String appName,
			String LogMessage, Activity context) {
		try {

			File logfile = new File(folderPath + "/" + appName + ".log");

			if (LogMessage != null && LogMessage.length() > 0) {
				FileWriter f = new FileWriter(logfile.getPath(), true);
				f.write("===Log Start at " + (new DateTime()).toString()
						+ "===\n");
				f.write(LogMessage + "\n");
				f.write("===End=====\n");
				f.flush();
				f.close();
			}

		} catch (FileNotFoundException e1) {

			e1.printStackTrace();
		} catch (IOException e1) {

			e1.printStackTrace();
		}

	}

	/**
	 * The message is appended to folderPath/Error.log between start and end markers, with no line
	 * breaks between them, and also sent to logcat; an exception without a message is only
	 * printed. The stack trace then goes to StackTrace.log, which PrintStream truncates, so that
	 * file holds only the latest one. A null exception does nothing.
	 */
	public void writeException(Exception e, String folderPath) {
		if (e != null) {
			try {

				File logfile = new File(folderPath + "/Error.log");

				if (e.getMessage() != null) {
					// When folderPath does not exist, createNewFile throws IOException, and both
					// log files are skipped.
					logfile.createNewFile();

					if (logfile != null && logfile.exists()) {
						FileWriter f = new FileWriter(logfile.getPath(), true);
						f.write("==============Log Start at "
								+ (new DateTime()).toString()
								+ "=======================");
						f.write(e.getMessage());
						f.write("==============End=======================");
						f.flush();
						f.close();
					}
					errorLogWrite("com.example Exception", e.getMessage());

				} else {
					e.printStackTrace();
				}

				File fileStaceTrace = new File(folderPath + "/StackTrace.log");
				PrintStream ps = new PrintStream(fileStaceTrace);
				e.printStackTrace(ps);
				ps.close();

			} catch (FileNotFoundException e1) {

				e1.printStackTrace();
			} catch (IOException e1) {

				e1.printStackTrace();
			}
		}

	}

	/**
	 * Looks for the first activity that accepts a JPEG share whose package or class name,
	 * lower-cased, contains appname; appname must therefore be given in lower case. On a match,
	 * the intent is bound to that package, carries the file as EXTRA_STREAM with fixed subject and
	 * text, and goes through a chooser. With no match, nothing happens.
	 */
	public void initShareIntent(String fileName, String appname, Activity context) {
		boolean found = false;

		Intent share = new Intent("android.intent.action.SEND");
		share.setType("image/jpeg");

		// gets the list of intents that can be loaded.
		List<ResolveInfo> resInfo = context.getPackageManager()
				.queryIntentActivities(share, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {
				if (!(info.activityInfo.packageName.toLowerCase()
						.contains(appname) || info.activityInfo.name
						.toLowerCase().contains(appname))) {
					continue;
				}

				share.putExtra(Intent.EXTRA_SUBJECT, "subject");
				share.putExtra(Intent.EXTRA_TEXT, "your text");
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(
						fileName)));
				share.setPackage(info.activityInfo.packageName);
				found = true;
				break;
			}
			if (!found)
				return;

			context.startActivity(Intent.createChooser(share, "Select"));

		}
	}

	/**
	 * Ends both the method trace and the native trace kept by android.os.Debug.
	 */
	public void stopDeviceTracing() {
		Debug.stopMethodTracing();
		Debug.stopNativeTracing();
	}

	/**
	 * Reads the stream as UTF-8 one char at a time until the end, keeping every line break, then
	 * closes it. A null stream gives the empty string.
	 */
	public String convertInputStreamToString(InputStream is) throws IOException {

		StringBuffer sb = new StringBuffer();

		if (is != null) {

			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			while (true) {
				int ch = reader.read();
				if (ch < 0)
					break;
				sb.append((char) ch);
			}
			is.close();
		}
		return sb.toString();
	}

	/**
	 * Sends a GET with a fresh client; if executing it fails, the error is logged to folderPath
	 * and rethrown. Status 200 or 201 returns the body, and an empty body becomes null. Any other
	 * status throws an Exception naming the code and reason phrase. If reading a 200 or 201 body
	 * fails, the error is logged and the final throw reports that status.
	 */
	public String callHttpRequest(String urlCall, String folderPath)
			throws Exception {

		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(urlCall);
		String jsonValue = null;
		HttpResponse response = null;
		try {
			errorLogWrite("URL", urlCall);
			response = httpClient.execute(httpGet);
		} catch (ClientProtocolException e) {
			writeException(e, folderPath);
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			writeException(e, folderPath);
			e.printStackTrace();
			throw e;
		}
		int statusCode = response.getStatusLine().getStatusCode();

		switch (statusCode) {
		case HttpStatus.SC_CREATED:
		case HttpStatus.SC_OK:

			InputStream is = null;

			try {
				is = response.getEntity().getContent();
				jsonValue = convertInputStreamToString(is);
				Log.e("Http request JSON", jsonValue);
				if (jsonValue == null || jsonValue.equals("")) {
					jsonValue = null;
				}
				return jsonValue;

			} catch (IllegalStateException e) {
				writeException(e, folderPath);
				e.printStackTrace();
			} catch (IOException e) {
				writeException(e, folderPath);
				e.printStackTrace();
			}
			break;
		case HttpStatus.SC_UNAUTHORIZED:
		case HttpStatus.SC_NOT_FOUND:
		case HttpStatus.SC_INTERNAL_SERVER_ERROR:
		default:
			// The listed error codes share the default branch, so every status other than 200 and
			// 201 ends here.
			throw new Exception(String.format(
					"Error connecting to API Status Code: %s. Info: %s ",
					statusCode, response.getStatusLine().getReasonPhrase()));

		}
		throw new Exception(String.format(
				"Error connecting to API Status Code: %s. Info: %s ",
				statusCode, response.getStatusLine().getReasonPhrase()));
	}

	// Decode bitmap from URL

	public Bitmap decodeBitmapFromUrl(String url) {
		// Same single-pass download and decode as decodeFromUrl, but with its own
		// DefaultHttpClient and the default pixel config. Returns null for a non-200 status or any
		// error.
		errorLogWrite("ImageUrl", url);
		DefaultHttpClient client = new DefaultHttpClient();
		HttpResponse response = null;
		Bitmap bmp = null;
		InputStream instream = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = null;

		try {
			HttpGet request = new HttpGet(url);
			response = client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			if (status != HttpStatus.SC_OK) {
				errorLogWrite("decodeFromUrl", "Bad response on "
						+ url.toString());
				errorLogWrite("decodeFromUrl",
						"http response: " + response.getStatusLine().toString());
				return bmp;
			}

			HttpEntity entity = response.getEntity();
			BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
			instream = bufHttpEntity.getContent();
			bmp = BitmapFactory.decodeStream(instream, null, options);
		} catch (Exception ex) {
			errorLogWrite("decodeFromUrl", "error decoding bitmap from:" + url);
			errorLogWrite("decodeFrom", ex.getMessage());
			if (response != null) {
				errorLogWrite(
						"decodeFromUrl",
						"http status: "
								+ response.getStatusLine().getStatusCode());
			}

		} finally {
			if (instream != null) {
				try {
					instream.close();
				} catch (IOException ex) {
					errorLogWrite("error closing stream", ex.getMessage());
				}
			}
		}

		return bmp;

	}

	// No OOM Bitmap

	public int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		// options must come from a bounds-only decode, since only outWidth and outHeight are read.
		// A 2000x1500 image for a 500x500 target gives heightRatio round(3.0) = 3 and widthRatio
		// round(4.0) = 4, so the result is 3. An image within the target in both directions keeps
		// 1.
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the smallest ratio as inSampleSize value, this will
			// guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

	// Send Mail with Gmail

	public void sendEmailWithGmail(String msgBody, String[] emails,
			String[] cc, String emailSubject, Activity activity) {

		// The HTML body is turned into styled text by Html.fromHtml. Among the handlers found, the
		// last one whose package ends in .gm or whose class name contains gmail becomes the
		// explicit target; if none matches, Android resolves the implicit intent. The result
		// returns with request code 100.
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/html");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emails);
		emailIntent.putExtra(android.content.Intent.EXTRA_CC, cc);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				Html.fromHtml(msgBody));

		final PackageManager pm = activity.getPackageManager();
		final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent,
				0);
		ResolveInfo best = null;
		for (final ResolveInfo info : matches)
			if (info.activityInfo.packageName.endsWith(".gm")
					|| info.activityInfo.name.toLowerCase().contains("gmail"))
				best = info;
		if (best != null)
			emailIntent.setClassName(best.activityInfo.packageName,
					best.activityInfo.name);
		activity.startActivityForResult(emailIntent, 100);

	}

	// Set HList View Width

	public void setListViewWidthBasedOnChildren(HListView hListView) {
		// Sizes the horizontal list so every item fits without scrolling. Each item is measured
		// with an unspecified width (spec 0) and at most the list's current height, then widths
		// and (count - 1) dividers are summed: three 100 px items with a 2 px divider give 304 px.
		// Call it after layout, because getHeight is 0 before that.
		ListAdapter listAdapter = hListView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalWidth = 0;
		int desiredHeight = View.MeasureSpec.makeMeasureSpec(hListView.getHeight(),
				View.MeasureSpec.AT_MOST);

		View view = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// The previous view is passed back as convertView, so a recycling adapter may hand
			// back the same object each time; only its measured width is kept.
			view = listAdapter.getView(i, view, hListView);

			if (i == 0) {
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						desiredHeight));
			}

			view.measure(0, desiredHeight);

			totalWidth += view.getMeasuredWidth();

		}

		ViewGroup.LayoutParams listParams = hListView.getLayoutParams();

		listParams.width = totalWidth
				+ (hListView.getDividerWidth() * (listAdapter.getCount() - 1));

		hListView.setLayoutParams(listParams);
		hListView.requestLayout();
	}

	/**
	 * Sets ListView height dynamically based on the height of the items.
	 * 
	 * @param list
	 *            to be resized
	 */
	public void setListViewHeightBasedOnChildren(ListView list) {
		// Vertical counterpart: rows are measured at most the list's width with an unspecified
		// height, and their heights plus (count - 1) divider heights become the list height. Four
		// 50 px rows with a 1 px divider give 203 px.
		int totalHeight = 0;

		ListAdapter listAdapter = list.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int desiredWidth = View.MeasureSpec.makeMeasureSpec(list.getWidth(),
				View.MeasureSpec.AT_MOST);

		View view = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			view = listAdapter.getView(i, view, list);

			if (i == 0) {
				view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

			totalHeight += view.getMeasuredHeight();

		}

		ViewGroup.LayoutParams listParams = list.getLayoutParams();

		listParams.height = totalHeight
				+ (list.getDividerHeight() * (listAdapter.getCount() - 1));

		list.setLayoutParams(listParams);
		list.requestLayout();
	}

	// Convert String to Title Case (First Case as Capital)

	public CharSequence convertToTitleCase(String strToBeFormatted) {

		// Convert first letter to Capital
		String str = strToBeFormatted;
		// Splits on single spaces and capitalises each piece, lower-casing the rest: "hELLO
		// wORLD" becomes "Hello  World". The empty piece between the two spaces still adds a
		// space, and split drops trailing spaces.
		String[] split = str.split(" ");

		StringBuilder sb = new StringBuilder();
		if (split.length > 0 && split[0].length() > 0) {
			sb.append(Character.toUpperCase(split[0].charAt(0))
					+ split[0].subSequence(1, split[0].length()).toString()
							.toLowerCase());
			for (int i = 1; i < split.length; i++) {
				sb.append(" ");
				if (split[i].length() > 0)
					sb.append(Character.toUpperCase(split[i].charAt(0))
							+ split[i].subSequence(1, split[i].length()).toString()
									.toLowerCase());
			}

		}

		return sb.toString();

	}

	// Get Bitmap from file, scaled down to the screen size

	public Bitmap getBitmap(String path, Activity context) {
		// Follows the same two-pass approach as decodeInBoundImageFromUrl, but on a file: bounds
		// first, then pixels. Sampling applies only when the image is larger than the screen in
		// both width and height. An unreadable file or any exception gives null.
		try {
			Bitmap cachedBitmap = null;

			String filePath = path;
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			BitmapFactory.Options options_temp = new BitmapFactory.Options();

			options_temp.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options_temp);

			DisplayMetrics metrics = new DisplayMetrics();

			context.getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);

			int screen_height = metrics.heightPixels;
			int screen_width = metrics.widthPixels;

			int heightRatio = (int) Math.ceil((float) options_temp.outHeight
					/ screen_height);
			int widthRatio = (int) Math.ceil((float) options_temp.outWidth
					/ screen_width);

			errorLogWrite("HEIGHTRATIO", "" + heightRatio);
			errorLogWrite("WIDTHRATIO", "" + widthRatio);

			if (heightRatio > 1 && widthRatio > 1) {
				if (heightRatio > widthRatio) {
					options_temp.inSampleSize = heightRatio;
				} else {
					options_temp.inSampleSize = widthRatio;
				}
			}
			options_temp.inJustDecodeBounds = false;

			cachedBitmap = BitmapFactory.decodeFile(filePath, options_temp);
			return cachedBitmap;

		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

	}

	/**
	 * Decodes the whole file at full size, then returns a new bitmap rotated by requiredAngle
	 * degrees with filtering; at 90 or 270 degrees width and height swap. A null path or any
	 * failure, such as an unreadable file, returns null.
	 */
	public Bitmap rotateImage(String path, int requiredAngle) {
		if (path == null) {
			return null;
		}
			try {

				Bitmap bm;
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				bm = BitmapFactory.decodeFile(path, o2);

				/* Rotate by the required angle */
				Matrix m = new Matrix();
				m.postRotate(requiredAngle);

				return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
						bm.getHeight(), m, true);

			} catch (Exception ex) {
				return null;
			}
	}

	// Copy file into the given directory with a "gtv_" prefix

	public void moveFile(File file, String backUpFilePath) {

		FileInputStream sourceFileInputStream = null;
		FileOutputStream destFileOutputStream = null;

		FileChannel readFileChannel = null;
		FileChannel backupFileChannel = null;
		try {

			// The source file stays in place. An existing gtv_ copy is overwritten, because
			// FileOutputStream truncates it.
			File backupFile = new File(backUpFilePath + "/gtv_"+file.getName());
			backupFile.createNewFile();
			sourceFileInputStream = new FileInputStream(file);
			destFileOutputStream = new FileOutputStream(backupFile);

			readFileChannel = sourceFileInputStream.getChannel();
			backupFileChannel = destFileOutputStream.getChannel();

			long size = readFileChannel.size();
			readFileChannel.transferTo(0, size, backupFileChannel);

		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			 // Each resource is closed in its own try, so a failure closing one still lets the
			 // others close. Every exception, including any raised during the copy, is only
			 // printed.
			 try {
	                if (sourceFileInputStream != null)
	                    sourceFileInputStream.close();
	            } catch (Throwable t) {}
	            try
	            {
	                if (destFileOutputStream != null)
	                	destFileOutputStream.close();
	            } catch (Throwable t) {}
	            try
	            {
	                if (readFileChannel != null && readFileChannel.isOpen())
	                	readFileChannel.close();
	            } catch (Throwable t) {}
	            try
	            {
	                if (backupFileChannel != null && backupFileChannel.isOpen())
	                	backupFileChannel.close();
	            } catch (Throwable t) {}
		}

	}

	// Checks If the String Contains Only Alphanumeric Characters

	public boolean isAlphanumeric(String str) {
		Pattern pattern;
		Matcher matcher;
		// The anchored pattern uses *, so the whole string must be ASCII letters and digits. The
		// empty string counts as alphanumeric, and null throws.
		final String ALPHANUMERIC_STRING_PATTERN = "^[a-zA-Z0-9]*$";

		pattern = Pattern.compile(ALPHANUMERIC_STRING_PATTERN);
		matcher = pattern.matcher(str);

		return matcher.find();
	}

	// Save Key value in SharedPreferences

	public void saveToPreferences(String Key, String Value,
			String strTableName, Activity context) {

		// Stores a string under Key in the private preferences file named strTableName. commit
		// writes synchronously before it returns.
		SharedPreferences sharedPref = context.getSharedPreferences(
				strTableName, Context.MODE_PRIVATE);
		if (sharedPref != null) {
			SharedPreferences.Editor editor = sharedPref.edit();
			if (editor != null) {
				editor.putString(Key, Value);
				editor.commit();
			}
		}
	}

	// Get Value from SharedPreferences

	public String getValueFromPreference(String Key, String strTableName,
			Activity context) {
		// Reads back a value that saveToPreferences wrote under the same strTableName; a missing
		// key gives null.
		String value = null;
		SharedPreferences sharedPref = context.getSharedPreferences(
				strTableName, Context.MODE_PRIVATE);
		if (sharedPref != null) {
			value = sharedPref.getString(Key, null);
		}
		return value;
	}

	/**
	 * OK finishes the given activity and returns to the previous screen. The dialog stays
	 * cancelable, so Back closes only the dialog.
	 */
	public void showAlertMessageThenBack(String title, String strAlertMessage,
			final Activity context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(strAlertMessage).setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						context.finish();
					}
				});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * OK starts activityName, passing bundle as extras when it is non-null. The current activity
	 * is not finished.
	 */
	public void showAlertMessageThenGoNext(String title, String strAlertMessage,
			final String activityName, final Bundle bundle,
			final Activity context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(strAlertMessage).setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (bundle != null) {
							callIntent(activityName, context, bundle);
						} else {
							callIntent(activityName, context);
						}

					}
				});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	// Send SMS Request

	public void sendSms(String text, BaseActivity context) {

		// Opens a messaging app with text prefilled through the sms_body extra and the
		// vnd.android-dir/mms-sms type; no recipient is set.
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.putExtra("sms_body", text);
		sendIntent.setType("vnd.android-dir/mms-sms");
		context.startActivity(sendIntent);
	}

	/**
	 * 1 is Monday through 7 Sunday, which differs from Calendar.DAY_OF_WEEK, where 1 is Sunday.
	 * Any other value returns null.
	 */
	public String getDayByNumber(int dateVal) {
		String dayVal = null;
		switch (dateVal) {
		case 1:
			dayVal = "Monday";
			break;
		case 2:
			dayVal = "Tuesday";
			break;
		case 3:
			dayVal = "Wednesday";
			break;
		case 4:
			dayVal = "Thursday";
			break;
		case 5:
			dayVal = "Friday";
			break;
		case 6:
			dayVal = "Saturday";
			break;
		case 7:
			dayVal = "Sunday";
			break;
		}

		return dayVal;
	}

	// Check If the package is already installed or not

	public boolean isPackageExisted(String targetPackage, Activity activity) {
		// Returns true when the package is installed; NameNotFoundException means it is not.
		PackageManager pm = activity.getPackageManager();
		try {

			PackageInfo info = pm.getPackageInfo(targetPackage,
					PackageManager.GET_META_DATA);

			if (info != null) {
				return true;
			}

		} catch (PackageManager.NameNotFoundException e) {

			return false;
		}

		return false;

	}

	
	/**
	 * Compresses the bitmap to JPEG at quality 40 in memory, writes the bytes to
	 * folderPath/filename, replacing any existing file, and returns its path. If the folder does
	 * not exist, createNewFile throws IOException.
	 */
	public String saveBitmapToSdCard(Bitmap bitMapToShare,
			String folderPath, String filename) throws IOException{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitMapToShare.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
		File f = new File(folderPath + File.separator + filename);
		f.createNewFile();
		FileOutputStream fo = new FileOutputStream(f);
		fo.write(bytes.toByteArray());
		fo.close();
		bytes.close();	
		return f.getPath();
		
	}
	
	

}
