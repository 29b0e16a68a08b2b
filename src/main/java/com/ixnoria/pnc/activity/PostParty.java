/*
 * Lets a signed-in user submit a new entry for the category stored in shared preferences, then
 * returns to MainActivity. onCreate loads the layout and relabels the heading, interest label,
 * button and input hint for that category. It sends a user named "Guest" on to SignInActivity. The
 * Submit handler rereads preferences, wraps the typed text with country and category into a
 * one-element JSON array and posts it as the renJSON form field. Success and every failure both
 * dismiss the blocking progress dialog and open MainActivity, forwarding the sukey extra, while
 * the static profile fields are shared by all instances and rewritten by each checkPrefs call.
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

public class PostParty extends Activity {
	private Spinner spinner1, spinner2, spinner3;
	EditText content;
	private Button  btnSubmit;
	ProgressDialog prgDialog;
	/**
	 * Static, so every instance and any other class see the same values; checkPrefs overwrites all
	 * five from the default SharedPreferences, storing "" for any missing key.
	 */
	public static String Myname="";
	public static String Myemail="";
	public static String Myphone="";
	public static String Mycategory="";
	public static String Mycountry="";

	DBController controller = new DBController(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_party);
		// The dialog is built here in onCreate because SendPost calls show on it directly and both
		// callbacks dismiss it.
		prgDialog = new ProgressDialog(this);
		prgDialog.setMessage("...");
		prgDialog.setCancelable(false);
		content=findViewById(R.id.etContent);	

		// PrepVarsReg calls checkPrefs itself, so the labels already reflect the stored category
		// before the Guest test below runs.
		PrepVarsReg();
		checkPrefs(); 
		// A missing Name key yields "" and passes this test; only the exact string "Guest"
		// redirects. finish() is not called, so this screen stays beneath SignInActivity and the
		// rest of onCreate has already run.
		if ((Myname).equals("Guest")){
			Intent intent = new Intent(this, SignInActivity.class);
			startActivity(intent);
		}
	}

	// Called when Submit button is clicked
	public void addPost(View view) {	
		// The text goes out exactly as typed, including an empty string when the field is blank.
		String Mycontent = content.getText().toString();
		// Preferences are reread so a country or category changed since onCreate is the one
		// posted.
		checkPrefs(); 
		SendPost(Mycontent, Mycountry, Mycategory);

	}

	public void callHomeActivity(View view) {
		// getStringExtra returns null when the extra is missing, and that null is put on the new
		// intent unchanged.
		String suValue = getIntent().getStringExtra("sukey");
		Intent objIntent = new Intent(getApplicationContext(), MainActivity.class);
		objIntent.putExtra("sukey", suValue);
		startActivityForResult(objIntent, 0);
	}

	public void cancelPost(View view) {	
		callHomeActivity(view);

	}




	// Make Http call to upstream server			
	// Make HTTP Call
	public void SendPost(String mycontent, String mycountry, String mycategory){
		// Instantiate Http Request Param Object
		RequestParams params = new RequestParams();
		// Instantiate Async Http Client Object
		AsyncHttpClient client = new AsyncHttpClient();
		// Show ProgressBar
		prgDialog.show();

		// Make Http call to postpartycat.php

		params.put("renJSON", composeJSON(mycontent, mycountry, mycategory));
		// post returns immediately; the outcome arrives later in one of the two callbacks below,
		// and each of them ends by opening MainActivity.
		client.post("https://pollapp.example/apnc/postpartycat.php", params ,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				// Hide ProgressBar


				System.out.println(response);
				// The dialog cannot be cancelled by the user, so both callbacks must dismiss it or
				// the screen stays blocked.
				prgDialog.dismiss();
				// The response body is only printed, so any success status counts as a posted
				// entry whatever the body says.
				Toast.makeText(getApplicationContext(), R.string.PostParty, Toast.LENGTH_LONG).show();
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

				// All three branches call goBack; only the toast text differs, so a code such as
				// 403 lands in the final branch with the generic message.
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

	// Method that will supply params that will work with postpartycat.php

	public String composeJSON(String mycontent, String mycountry, String mycategory){
		// One map inside a list makes Gson emit a one-element array, e.g.
		// [{"party":"X","country":"Y","category":"Z"}], with key order following HashMap
		// iteration.
		ArrayList<HashMap<String, String>> postList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("party", mycontent);
		map.put("country", mycountry);
		map.put("category", mycategory);		
		postList.add(map);
		Gson gson = new GsonBuilder().create();
		return gson.toJson(postList);
	}

	public void checkPrefs(){

		// Reading every key on each call keeps the static fields in step with whatever another
		// screen last wrote to preferences.
		SharedPreferences mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		Myname=mSharedPreference.getString("Name", "");
		Myemail=mSharedPreference.getString("Email", "");
		Myphone=mSharedPreference.getString("Phone", "");
		Mycategory=mSharedPreference.getString("Category", "");
		Mycountry=mSharedPreference.getString("Country", "");
	}



	/**
	 * findViewById returns null before setContentView, so this must run only after the layout is
	 * set.
	 */
	public void addListenerOnSpinnerItemSelection() {

		spinner1 = findViewById(R.id.spinner1);

		spinner1.setOnItemSelectedListener(new CustomOnItemSelectedListener());

	}

	// Reload MainActivity  
	public void goBack(){
		// Same navigation as callHomeActivity; every onFailure branch uses it to leave this
		// screen.
		String suValue = getIntent().getStringExtra("sukey");
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.putExtra("sukey", suValue);
		startActivityForResult(intent, 0);
	}	

	

	/**
	 * Looks up four views by id, so the layout set in onCreate must contain all of them or the
	 * setText calls throw.
	 */
	private void PrepVarsReg()  {
		checkPrefs();
		TextView tv1 = findViewById(R.id.textView21);
		TextView tv7 = findViewById(R.id.textViewinterest);
		Button btadd = this.findViewById(R.id.btnadd);
		EditText etadd = this.findViewById(R.id.etContent);
		{
			// String switch matching is case-sensitive: a stored "books" matches, while "Books"
			// takes the default party labels.
			switch (Mycategory) {
			case "books":
				tv1.setText(R.string.register_books);
				tv7.setText(R.string.register_books);	
				btadd.setText(R.string.register_books);	
				etadd.setHint(R.string.name_books);
				break;
			case "songs":
				tv1.setText(R.string.register_songs);
				tv7.setText(R.string.register_songs);
				btadd.setText(R.string.register_songs);	
				etadd.setHint(R.string.name_songs);
				break;
			case "celebrities":
				tv1.setText(R.string.register_celebrities);
				tv7.setText(R.string.register_celebrities);
				btadd.setText(R.string.register_celebrities);
				etadd.setHint(R.string.name_celebrities);
				break;			
			case "nightClubs":
				tv1.setText(R.string.register_nightclubs);
				tv7.setText(R.string.register_nightclubs);
				btadd.setText(R.string.register_nightclubs);
				etadd.setHint(R.string.name_nightclubs);
				break;
			case "banks":
				tv1.setText(R.string.register_banks);
				tv7.setText(R.string.register_banks);
				btadd.setText(R.string.register_banks);
				etadd.setHint(R.string.name_banks);
				break;

			case "insurance":
				tv1.setText(R.string.register_insurance);
				tv7.setText(R.string.register_insurance);
				btadd.setText(R.string.register_insurance);
				etadd.setHint(R.string.name_insurance);
				break;			
			case "universities":
				tv1.setText(R.string.register_universities);
				tv7.setText(R.string.register_universities);
				btadd.setText(R.string.register_universities);
				etadd.setHint(R.string.name_universities);
				break;

			case "lawyers":
				tv1.setText(R.string.register_lawyers);
				tv7.setText(R.string.register_lawyers);
				btadd.setText(R.string.register_lawyers);	
				etadd.setHint(R.string.name_lawyers);
				break;
			case "movies":
				tv1.setText(R.string.register_movies);
				tv7.setText(R.string.register_movies);
				btadd.setText(R.string.register_movies);	
				etadd.setHint(R.string.name_movies);
				break;
			case "sports":
				tv1.setText(R.string.register_sports);
				tv7.setText(R.string.register_sports);
				btadd.setText(R.string.register_sports);	
				etadd.setHint(R.string.name_sports);
				break;
			case "Politics":
				tv1.setText(R.string.register_party);
				tv7.setText(R.string.register_party);
				btadd.setText(R.string.register_party);
				etadd.setHint(R.string.name_party);
				break;
			case "mechanics":
				tv1.setText(R.string.register_mechanics);
				tv7.setText(R.string.register_mechanics);
				btadd.setText(R.string.register_mechanics);
				etadd.setHint(R.string.name_mechanics);
				break;
			case "accountants":
				tv1.setText(R.string.register_accountants);
				tv7.setText(R.string.register_accountants);	
				btadd.setText(R.string.register_accountants);
				etadd.setHint(R.string.name_accountants);
				break;
			case "doctors":
				tv1.setText(R.string.register_doctors);
				tv7.setText(R.string.register_doctors);
				btadd.setText(R.string.register_doctors);
				etadd.setHint(R.string.name_doctors);
				break;
			case "stock Exchange":
				tv1.setText(R.string.register_stockexchange);
				tv7.setText(R.string.register_stockexchange);
				btadd.setText(R.string.register_stockexchange);
				etadd.setHint(R.string.name_stockexchange);
				break;
			case "employers":
				tv1.setText(R.string.register_employers);
				tv7.setText(R.string.register_employers);
				btadd.setText(R.string.register_employers);
				etadd.setHint(R.string.name_employers);
				break;
			// Covers both the "" that checkPrefs stores when no Category is saved and any unlisted
			// value; it uses the same labels as "Politics".
			default:
				tv1.setText(R.string.register_party);
				tv7.setText(R.string.register_party);
				btadd.setText(R.string.register_party);
				etadd.setHint(R.string.name_party);
				break;
			}
		} 
	}

}
