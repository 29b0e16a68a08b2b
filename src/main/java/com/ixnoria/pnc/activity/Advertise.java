/*
 * Lets a user post an advertisement and, on opening, asks the server whether the user holds a
 * lender subscription. onCreate loads stored preferences and immediately starts that check, whose
 * reply goes to validateMe, which sets MainActivity.isMember and opens Billing when the reply is
 * an empty array. addPost combines the typed text with the stored email, phone and country into
 * one description and sends it through SendPost. Both server calls wrap their fields with an
 * overload of composeJSON into a single form parameter named renJSON. The user's country is kept
 * in Login.Mycountry, not in a field of this class.
 */
package com.ixnoria.pnc.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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

import org.json.JSONArray;
import org.json.JSONException;

public class Advertise extends Activity {
	public static String Myname="";
    public static String Myemail="";
    public static String Mycategory = "";
    EditText content, email;
    public static String Myphone="";
    ProgressDialog prgDialog;
    private Spinner spinner1, spinner2, spinner3;
	private Button btnSubmit;
	DBController controller = new DBController(this);
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.advertise);
	 // checkLenders runs before the views and dialog below are assigned; its request is
	 // asynchronous and its handlers touch none of them.
	 checkPrefs();
		checkLenders();
	 content=findViewById(R.id.etContent);
	 email=findViewById(R.id.etEmail);
	  // Instantiate Progress Dialog object
	  prgDialog = new ProgressDialog(this);
	  // Set Progress Dialog Text
	 prgDialog.setMessage(getString(R.string.PostMyApplication));
	  // Set Cancelable as False
	  prgDialog.setCancelable(false);
	 }
		public void addPost(View view){
			String etContent = content.getText().toString();
			checkPrefs();
			String etEmail = Myemail;
			String etPhone = Myphone;
			String etCountry = Login.Mycountry;
			// The text and email are joined with no separator, the rest with " - ": content
			// "Room", stored email "mail", phone "555" and country "UK" give "Roommail - 555 -
			// UK". Only the typed text is checked for emptiness, so blank stored values still
			// post.
			String etDescription = etContent + etEmail + " - " + Myphone + " - " + Login.Mycountry;
			if(!content.getText().toString().isEmpty()){ 
			SendPost(etDescription, etPhone,etEmail,etCountry); 
			}
			else{
				Toast.makeText(getApplicationContext(), getString(R.string.describeproperty), Toast.LENGTH_LONG).show(); 
			}
		}
		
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
		 * etPhone, etEmail and etCountry travel both inside etDescription and as their own JSON
		 * keys.
		 */
		public void SendPost(String etDescription, String etPhone, String etEmail, String etCountry) { 
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			// Show Progress Dialog
			prgDialog.show();
			// Make Http call to postad.php
				params.put("renJSON", composeJSON(etDescription, etPhone, etEmail, etCountry));
				checkPrefs();
				// On success the text field is cleared and the user stays on this screen; failures
				// with codes other than 404 or 500 only dismiss the dialog and show no message.
				client.post("https://app-server.example/apnc/postad.php", params ,new AsyncHttpResponseHandler() {
			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(String response) {
				System.out.println(response);
		// Hide Progress Dialog
				prgDialog.dismiss();
				Toast.makeText(getApplicationContext(), getString(R.string.PostSuccess), Toast.LENGTH_LONG).show(); 
				content.setText("");
			}
			// When the response returned by REST has Http response code other than '200'
			@Override
			public void onFailure(int statusCode, Throwable error,String content) {
				// Hide Progress Dialog
				prgDialog.dismiss();
				// When Http response code is '404'
				if (statusCode == 404) {
				Toast.makeText(getApplicationContext(), getString(R.string.Error1), Toast.LENGTH_LONG).show(); 
				}
				// When Http response code is '500'
				else if (statusCode == 500) {
				Toast.makeText(getApplicationContext(), getString(R.string.Error2), Toast.LENGTH_LONG).show(); 
				}
			}
		});	 
		}
		
		public String composeJSON(String etDescription, String etPhone,  String etEmail, String etCountry){
			ArrayList<HashMap<String, String>> hashMapArrayList = new ArrayList<HashMap<String,String>>();
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("content", etDescription);
			hashMap.put("telephone", etPhone);
			hashMap.put("email", etEmail);
			hashMap.put("country", etCountry);
			hashMapArrayList.add(hashMap);
			return new GsonBuilder().create().toJson(hashMapArrayList);
		}
	/**
	 * Unlike AddPal's version, the country is written to the static field on Login, which addPost
	 * then reads.
	 */
	public void checkPrefs(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Myname = prefs.getString("Name","");
		Myemail = prefs.getString("Email","");
		Myphone = prefs.getString("Phone","");
		Mycategory = prefs.getString("Category", "");
		Login.Mycountry = prefs.getString("Country", "");
	}
	
	/**
	 * Sends the stored email and name and hands a successful reply to validateMe; on failure only
	 * a 404 or 500 shows a message, and isMember is left as it was.
	 */
	public void checkLenders(){
		checkPrefs();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		checkPrefs();
		params.put("renJSON", composeJSON(Myemail, Myname));
		Toast.makeText(getApplicationContext(), getString(R.string.LenderCheck), Toast.LENGTH_LONG).show(); 
		checkPrefs();
		client.post("https://app-server.example/apnc/checklendersx.php", params ,new AsyncHttpResponseHandler() {
			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(String response) {
				validateMe(response); 
			}		 
			@Override
			public void onFailure(int statusCode, Throwable error,String content) { 
				if (statusCode == 404) {
					Toast.makeText(getApplicationContext(), getString(R.string.Error1), Toast.LENGTH_LONG).show(); 
				}
				// When Http response code is '500'
				else if (statusCode == 500) {
					Toast.makeText(getApplicationContext(), getString(R.string.Error2), Toast.LENGTH_LONG).show(); 
				}
			}
       });
			 
	}
	/**
	 * Overload used only by checkLenders: a one-element array with keys email and name, for
	 * example [{"email":"e","name":"n"}] in HashMap key order.
	 */
	public String composeJSON(String myemail, String myname){		
		ArrayList<HashMap<String, String>> hashMapArrayList = new ArrayList<HashMap<String,String>>();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("email", myemail);
		hashMap.put("name", myname);
		hashMapArrayList.add(hashMap);
		return new GsonBuilder().create().toJson(hashMapArrayList);
	
	}
	/**
	 * The reply must be a JSON array: any non-empty array marks the user as a member, while an
	 * empty one clears membership and opens Billing. If the reply is not a JSON array, the
	 * exception is printed and isMember keeps its previous value.
	 */
	public void validateMe(String response){
		int size;
		JSONArray ar;
		try {
			ar = new JSONArray(response);
			// An empty array means the user has no lender subscription
			size = ar.length();
			System.out.println(ar.length());
			System.out.println("Alala above is array length for Checklender");
			if (size != 0) {
			Toast.makeText(getApplicationContext(), getString(R.string.ValidateSuccess), Toast.LENGTH_LONG).show(); 
			MainActivity.isMember= true;
			}
			else if (size == 0){ 
				MainActivity.isMember=false;
				startActivityForResult(new Intent(getApplicationContext(),Billing.class),0);
			}
		}catch (JSONException e) {
	    e.printStackTrace();
	}  
}
}
