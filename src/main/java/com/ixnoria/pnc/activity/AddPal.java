/*
 * Lets the user add a friend by name and email, or share an invite link, and returns to
 * MainActivity afterwards. Both actions first call checkPrefs, which loads the user's own name,
 * email, phone, friend count and country from default shared preferences into static fields, so
 * the request and the link use the values stored at the time of the tap. addPost passes the two
 * typed fields plus those values to SendPost, which wraps them with composeJSON into one form
 * parameter and posts it asynchronously. Every outcome, success or failure, ends by starting
 * MainActivity with the "sukey" extra this activity received.
 */
package com.ixnoria.pnc.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixnoria.pnc.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AddPal extends Activity {
	/**
	 * Filled only by checkPrefs; each holds an empty string when the matching preference key is
	 * missing.
	 */
	public static String Myname="";
    public static String Myemail="";
    public static String Mycountry = "";
	EditText bname;
    EditText bemail;
    public static String Myphone="";
    public static String NoOfFriends="";
    ProgressDialog prgDialog;
    private Spinner spinner1, spinner2, spinner3;
	private Button btnSubmit;
	DBController controller = new DBController(this);
	 
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.add_new_pal);
	  
	  // Created in onCreate before any click handler can run, since SendPost shows this dialog and
	  // its callbacks dismiss it; it cannot be cancelled, so it stays up until a response or
	  // failure arrives.
	  prgDialog = new ProgressDialog(this);
	  // Set Progress Dialog Text
	  prgDialog.setMessage("...");
	  // Set Cancelable as False
	  prgDialog.setCancelable(false);
	  bname=findViewById(R.id.etContent);
	  bemail=findViewById(R.id.etEmail);
	 }
	
		public void addPost(View view){
			String fbname = bname.getText().toString();
			String fbemail = bemail.getText().toString();
			checkPrefs();
			SendPost(fbname, fbemail, Myname,Myemail);
			
		}
		
		public void addPostShare(View view){
			checkPrefs();
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			// Spaces become underscores before encoding, so a stored name "Ann Lee" appears in the
			// link as Ann_Lee, while the email is only percent-encoded.
			String thisuser =  Myname.replace(" ", "_");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
			"https://www.app-server.example/myvote/welcome.php?invitedby=" + Uri.encode(Myemail) + "&myname=" + Uri.encode(thisuser));
			startActivity(Intent.createChooser(sharingIntent, "Invite friends to boost your rankings in the Vote app"));
			
		}
		
		/**
		 * Passes on the "sukey" extra unchanged; if this activity was started without it, the new
		 * intent carries null under that key.
		 */
		public void callHomeActivity(View view) {
			String subscribed = getIntent().getStringExtra("sukey");
		Intent objIntent = new Intent(getApplicationContext(), MainActivity.class);
		objIntent.putExtra("sukey", subscribed);
		startActivityForResult(objIntent, 0);
		}
		
		public void cancelPost(View view) {
		        callHomeActivity(view);
		}
		
		/**
		 * The Myemail parameter hides the static field of the same name, so the value posted is
		 * whatever the caller passes in.
		 */
		public void SendPost(String fbname, String fbemail,  String Myusername, String Myemail) {
			   
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
		 
		           // Show Progress Dialog
		           prgDialog.show();
		           // Make Http call to postnewpal.php
		           params.put("renJSON", composeJSON(fbname,fbemail,Myusername,Myemail));
		           // The post returns at once; the handler methods run later on the response,
		           // which is why the dialog is dismissed there rather than here.
		           client.post("https://app-server.example/apnc/postnewpal.php", params ,new AsyncHttpResponseHandler() {
				@SuppressWarnings("deprecation")
			// When the response returned by REST has Http response code '200'
				@Override
				public void onSuccess(String response) {
					System.out.println(response);
					// Hide Progress Dialog
					prgDialog.dismiss();					
			Toast.makeText(getApplicationContext(), R.string.addfriend, Toast.LENGTH_LONG).show(); 
				String subscribed = getIntent().getStringExtra("sukey");
			Intent objIntent = new Intent(getApplicationContext(), MainActivity.class);
			objIntent.putExtra("sukey", subscribed);
			startActivityForResult(objIntent, 0);
			
				}
		 
					// When the response returned by REST has Http response code other than '200'
					@Override
					public void onFailure(int statusCode, Throwable error,String content) {
		 
						// Hide Progress Dialog
						prgDialog.dismiss();
						// When Http response code is '404'
						if (statusCode == 404) {
		Toast.makeText(getApplicationContext(), R.string.Error1, Toast.LENGTH_LONG).show(); goBack(); 
						}
						// When Http response code is '500'
						else if (statusCode == 500) {
		 
							Toast.makeText(getApplicationContext(), R.string.Error2, Toast.LENGTH_LONG).show(); 
							goBack(); 
						}
						// When Http response code other than 404, 500
						else {
							Toast.makeText(getApplicationContext(), R.string.Error3, Toast.LENGTH_LONG).show(); 
							goBack(); 
						}
					}
		       });
				 
		}
			public void goBack(){
				String subscribed = getIntent().getStringExtra("sukey");
				Intent objIntent = new Intent(getApplicationContext(), MainActivity.class);
				objIntent.putExtra("sukey", subscribed);
				startActivityForResult(objIntent, 0);
			}
	/**
	 * Builds a JSON array holding a single object with the four keys; for example ("Bo", "x",
	 * "Me", "y") gives one object with buddyname Bo, buddyemail x, myname Me and myemail y, with
	 * key order following HashMap iteration.
	 */
	public String composeJSON(String fbname, String fbemail, String Myusername, String Myemail){
		ArrayList<HashMap<String, String>> hashMapArrayList = new ArrayList<HashMap<String,String>>();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("buddyname", fbname);
		hashMap.put("buddyemail", fbemail);
		hashMap.put("myname", Myusername);
		hashMap.put("myemail", Myemail);
		hashMapArrayList.add(hashMap);
		return new GsonBuilder().create().toJson(hashMapArrayList);
		}
	public void checkPrefs(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Myname = prefs.getString("Name","");
		Myemail = prefs.getString("Email","");
		Myphone = prefs.getString("Phone","");
		NoOfFriends= prefs.getString("Friends", "");
		Mycountry = prefs.getString("Country", "");
	}

public void addListenerOnSpinnerItemSelection(){
}
}
