/*
 * Lets a signed-in user cast a vote, chosen from a spinner filled from the local votes table, for
 * the stored country and category, and can refresh that table from the server. onCreate reads the
 * myclasscategory extra and the default shared preferences, sends a "Guest" user to
 * SignInActivity, then fills the spinner and sets the labels. syncSQLiteMySQLDBVotes posts country
 * and category as JSON and hands the reply to updateSQLiteVotes, which replaces the stored votes.
 * addPost posts the selected vote with the user's name, email and phone, and either callback
 * returns to MainActivity with the sukey extra. The static profile fields are shared across
 * instances and rewritten by each checkPrefs call.
 */
package com.ixnoria.pnc.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixnoria.pnc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostVote extends Activity {
	private Spinner spinner1, spinner2, spinner3;
	EditText content, email;
	private Button  btnSubmit;
	ProgressDialog prgDialog;
	/**
	 * Shared by every PostVote instance and overwritten all together by checkPrefs, with "" for a
	 * missing key.
	 */
	public static String Myname="";
	public static String Myemail="";
	public static String Myphone="";
	public static String Mycategory="";
	public static String Mycountry="";
	/**
	 * Replaced by a fresh map for each record in updateSQLiteVotes before that map is handed to
	 * insertVotes.
	 */
	HashMap<String, String> queryValues;
	private String ClassCategory;
	DBController controller = new DBController(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_vote);
		// Null when the starting intent carries no such extra.
		ClassCategory = getIntent().getStringExtra("myclasscategory");
		checkPrefs(); 
		// Only the exact name "Guest" redirects, and an empty name passes. The rest of onCreate
		// still runs, so the spinner is filled beneath SignInActivity.
		if ((Myname).equals("Guest")){
			Intent intent = new Intent(this, SignInActivity.class);
			startActivity(intent);
		}

		prgDialog = new ProgressDialog(this);
		prgDialog.setMessage("...");
		prgDialog.setCancelable(false);

		addListenerOnSpinnerItemSelection();
		addItemsOnSpinner1();
		email=findViewById(R.id.etEmail);
		PrepVarsVote();

		

	}
	public void syncSQLiteMySQLDBVotes() {
		// Create AsycHttpClient object
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Prefs are reread so the request uses the currently stored country and category.
		checkPrefs(); 
		String mycountry= Mycountry;
		String mycategory= Mycategory;
		System.out.println("My country is "+Mycountry);
		// The request body is the single renJSON field, e.g. [{"xcountry":"E","xcategory":"F"}] as
		// built by composeJSONx.
		params.put("renJSON", composeJSONx(mycountry, mycategory));
		System.out.println("Alala trying to get votes");
		client.post("https://pollapp.example/apnc/getvotescatall.php",params, new AsyncHttpResponseHandler() {


			// When the response returned by REST has HTTP response code
			// '200'
			@Override
			public void onSuccess( String response) {
				// Update SQLite DB with response sent by getvotescatall.php
				System.out.println("Alala connected to votes provider");
				// The body must be a JSON array; anything else makes updateSQLiteVotes catch a
				// JSONException and leave the table as it was.
				updateSQLiteVotes(response);
			}

			// When error occured
			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {

				// When the response returned by REST has HTTP response
				// code '404'
				if (statusCode == 404) {

				}
				// When the response returned by REST has Http response
				// code '500'
				else if (statusCode == 500) {
					// A 404 shows nothing at all; 500 and other codes only toast, with no dialog
					// to dismiss and no navigation.
					Toast.makeText(getApplicationContext(),
							R.string.Error2, Toast.LENGTH_LONG)
							.show();
				}

				// When the response returned by REST has Http response
				// code other than '404' or '500'
				else {
					Toast.makeText(
							getApplicationContext(),
							R.string.Error3,
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	// Update SQLite Database with Remote MySQL DB

	public void updateSQLiteVotes(String response) {
		ArrayList<HashMap<String, String>> votesynclist = new ArrayList<HashMap<String, String>>();
		Gson gson = new GsonBuilder().create();

		try {
			// Throws JSONException here, before anything is deleted, when the response is not a
			// JSON array.
			JSONArray arr = new JSONArray(response);
			// If vote records are found in the Remote MySQL DB
			System.out.println(arr.length());
			System.out.println("Alala votes length above");
			// An empty array keeps the existing local votes rather than clearing them.
			if (arr.length() != 0) {
				{
					// All old rows are removed first, so the table ends up matching the response.
					// If a later element lacks name, percentage or status, get throws, the loop
					// stops and only the rows inserted so far remain.
					controller.deleteVotes();
					for (int i = 0; i < arr.length(); i++) {
						JSONObject jsonobject = (JSONObject) arr.get(i);

						System.out.println(jsonobject.get("name"));
						System.out.println(jsonobject.get("percentage"));
						System.out.println(jsonobject.get("status"));
						// Create a new map of values, where column names are the keys
						queryValues = new HashMap<String, String>();		
						// Each value is stored through toString, so a numeric percentage such as
						// 42.5 becomes the string "42.5".
						queryValues.put("name", jsonobject.get("name").toString());	
						queryValues.put("percentage", jsonobject.get("percentage").toString());		
						queryValues.put("status", jsonobject.get("status").toString());				
						// insert into SQLite DB
						controller.insertVotes(queryValues);			
						// Collect the sync status of each vote
						HashMap<String, String> map = new HashMap<String, String>();
						// Each stored name is paired with status "1" in a list that lives only for
						// this call.
						map.put("name", jsonobject.get("name").toString());
						map.put("status", "1");
						votesynclist.add(map);
					}

				}
			}} catch (JSONException e) {

				e.printStackTrace();
			}

	}



	// Method that will supply params that will work with getvotescatall.php
	public static String composeJSONx(String mycountry, String mycategory){
		// Static and independent of instance state; its keys are prefixed with x, unlike those
		// built by composeJSON.
		ArrayList<HashMap<String, String>> postListx = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("xcountry", mycountry);
		map.put("xcategory", mycategory);		
		postListx.add(map);
		Gson gson = new GsonBuilder().create();
		return gson.toJson(postListx);
	}

	// Called when Submit button is clicked
	public void addPost(View view) {	
		spinner1 = findViewById(R.id.spinner1);
		// With an empty spinner there is no selected item, and nothing is sent.
		if (spinner1.getSelectedItem() == null) {
			Toast.makeText(getApplicationContext(), R.string.NoEntries, Toast.LENGTH_LONG).show();
			return;
		}
		// The selected adapter item is one of the strings loaded by addItemsOnSpinner1 and becomes
		// the vote text.
		String myvote = String.valueOf(spinner1.getSelectedItem());

		// Rereading prefs also refreshes Myname, which is passed directly below rather than
		// through a local copy.
		checkPrefs(); 
		String myphone = Myphone;
		String myemail = Myemail;

		SendPost(Myname, myemail , myphone, myvote, Mycountry, Mycategory);

	}

	public void callHomeActivity(View view) {
		Intent mIntent = getIntent();
		String mysukey = mIntent.getStringExtra("sukey");
		// This writes onto the activity's own starting intent, not onto objIntent, so MainActivity
		// receives only sukey.
		mIntent.putExtra("myclasscategory", ClassCategory);
		Intent objIntent = new Intent(getApplicationContext(), MainActivity.class);
		objIntent.putExtra("sukey", mysukey);
		startActivityForResult(objIntent, 0);
	}
	public void cancelPost(View view) {	
		callHomeActivity(view);

	}



	// Make Http call to upstream server			
	// Make HTTP Call
	public void SendPost(String myname, String myemail, String myphone, String myvote, String mycountry, String mycategory){
		// Instantiate Http Request Param Object
		RequestParams params = new RequestParams();
		// Instantiate Async Http Client Object
		AsyncHttpClient client = new AsyncHttpClient();
		// Show ProgressBar
		prgDialog.show();

		// Make Http call to postvotecat.php

		params.put("renJSON", composeJSON(myname, myemail, myphone, myvote, mycountry, mycategory));
		// Like the sync request, post returns at once; the non-cancelable dialog shown above
		// blocks input until a callback dismisses it.
		client.post("https://pollapp.example/apnc/postvotecat.php", params ,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				// Hide ProgressBar

				System.out.println(response);
				prgDialog.dismiss();
				Toast.makeText(getApplicationContext(), R.string.PostSuccess, Toast.LENGTH_LONG).show();
				String suValue = getIntent().getStringExtra("sukey");
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				intent.putExtra("sukey", suValue);
				startActivityForResult(intent, 0);
			}



			// When the response returned by REST has Http
			// response code '404'
			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				// Hide ProgressBar
				prgDialog.dismiss();

				// Every branch follows the dismiss above with goBack; only the toast differs, so a
				// code such as 403 reaches the last branch.
				if(statusCode == 404){
					Toast.makeText(getApplicationContext(), 
							R.string.Error1, Toast.LENGTH_LONG).show();
					goBack();
				}
				// When the response returned by REST has Http
				// response code '500'
				else if(statusCode == 500){
					Toast.makeText(getApplicationContext(), 
							R.string.Error2, Toast.LENGTH_LONG).show();
					goBack();
				}
				// When the response returned by REST has Http
				// response code other than '404', '500'
				else{
					Toast.makeText(getApplicationContext(), R.string.Error3, 
							Toast.LENGTH_LONG).show();
					goBack();
				}
			}
		});
	}

	// Method that will supply params that will work with postvotecat.php

	public String composeJSON(String myname, String myemail, String myphone, String myvote, String mycountry, String mycategory){
		// Produces a one-element array with six keys, the phone going under "telephone", e.g.
		// [{"name":"A","email":"B","telephone":"C","vote":"D","country":"E","category":"F"}] in
		// HashMap key order.
		ArrayList<HashMap<String, String>> postList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", myname);
		map.put("email", myemail);
		map.put("telephone", myphone);
		map.put("vote", myvote);
		map.put("country", mycountry);
		map.put("category", mycategory);		
		postList.add(map);
		Gson gson = new GsonBuilder().create();
		return gson.toJson(postList);
	}

	public void checkPrefs(){

		// Missing keys default to "", so before anything is saved the name, country and category
		// are all empty.
		SharedPreferences mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		Myname=mSharedPreference.getString("Name", "");
		Myemail=mSharedPreference.getString("Email", "");
		Myphone=mSharedPreference.getString("Phone", "");
		Mycategory=mSharedPreference.getString("Category", "");
		Mycountry=mSharedPreference.getString("Country", "");
	}
	// Reload MainActivity  
	public void goBack(){
		// Same navigation as the success path; sukey is forwarded, or null if it was never set.
		String suValue = getIntent().getStringExtra("sukey");
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.putExtra("sukey", suValue);
		startActivityForResult(intent, 0);
	}	

	public void addListenerOnSpinnerItemSelection() {

		spinner1 = findViewById(R.id.spinner1);

		spinner1.setOnItemSelectedListener(new CustomOnItemSelectedListener());

	}

	/**
	 * Rebuilds the spinner list from the local votes table on each call, detaching the old adapter
	 * first.
	 */
	public void addItemsOnSpinner1() {

		spinner1 = findViewById(R.id.spinner1);

		List<String> list = new ArrayList<String>();
		spinner1.setAdapter(null);
		// A separate controller from the field, used only for this read and closed once the cursor
		// is done.
		DBController controller = new DBController(this);	
		Cursor cursor = controller.readVotes();
		int RowsNumber = cursor.getCount();
		// Every column except the last two goes into the list
		int ColNumber = cursor.getColumnCount()-2;
		cursor.moveToFirst();
		String myDBCode="";
		// Values are read row by row: a cursor of 2 rows and 3 columns gives ColNumber 1 and the
		// list [row0 col0, row1 col0]. Zero rows skip the loop and leave an empty spinner, which
		// addPost reports with NoEntries; two or fewer columns add nothing.
		for (int y = 0; y < RowsNumber; y++) {
			for (int x =0; x < ColNumber; x++)
			{
				myDBCode = cursor.getString(x);
				list.add(myDBCode);
			}
			cursor.moveToNext();
		}
		cursor.close();
		controller.close();



		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(dataAdapter);


	}
	/**
	 * Only the heading and interest label change here, and the cases are capitalized, so a stored
	 * "books" falls to the default party labels.
	 */
	private void PrepVarsVote()  {
		checkPrefs();
		TextView tv1 = findViewById(R.id.textView21);
		TextView tv7 = findViewById(R.id.textViewinterest);
		Button btadd = this.findViewById(R.id.btnadd);
		{
			switch (Mycategory) {
			case "Celebrities":
				tv1.setText(R.string.vote_celebrities);
				tv7.setText(R.string.name_celebrities);
				break;
			case "NightClubs":
				tv1.setText(R.string.vote_nightclubs);
				tv7.setText(R.string.name_nightclubs);
				break;
			case "Lawyers":
				tv1.setText(R.string.vote_lawyers);
				tv7.setText(R.string.name_lawyers);
				break;
			case "Insurance":
				tv1.setText(R.string.vote_insurance);
				tv7.setText(R.string.name_insurance);
				break;
			case "Movies":
				tv1.setText(R.string.vote_movies);
				tv7.setText(R.string.name_movies);
				break;
			case "Sports":
				tv1.setText(R.string.vote_sports);
				tv7.setText(R.string.name_sports);
				break;
			case "Books":
				tv1.setText(R.string.vote_books);
				tv7.setText(R.string.name_books);
				break;			
			case "Songs":
				tv1.setText(R.string.vote_songs);
				tv7.setText(R.string.name_songs);
				break;
			case "Politics":
				tv1.setText(R.string.vote_party);
				tv7.setText(R.string.name_party);
				break;
			case "Accountants":
				tv1.setText(R.string.vote_accountants);
				tv7.setText(R.string.name_accountants);
				break;
			case "Mechanics":
				tv1.setText(R.string.vote_mechanics);
				tv7.setText(R.string.name_mechanics);
				break;
			case "Universities":
				tv1.setText(R.string.vote_universities);
				tv7.setText(R.string.name_universities);
				break;
			case "Banks":
				tv1.setText(R.string.vote_banks);
				tv7.setText(R.string.name_banks);
				break;
			case "Stock Exchange":
				tv1.setText(R.string.vote_stockexchange);
				tv7.setText(R.string.name_stockexchange);
				break;
			case "Doctors":
				tv1.setText(R.string.vote_doctors);
				tv7.setText(R.string.name_doctors);
				break;
			case "Employers":
				tv1.setText(R.string.vote_employers);
				tv7.setText(R.string.name_employers);
				break;
			// Also reached by the "" that checkPrefs stores when no Category is saved.
			default:
				tv1.setText(R.string.vote_party);
				tv7.setText(R.string.name_party);
				break;
			}
		}
	}
}
