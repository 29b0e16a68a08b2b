/*
 * Fetches the world list for the category saved in preferences and renders it with Top20.addRow.
 * The request runs asynchronously: onSuccess hands the raw body to BuildTable, which expects a
 * JSON array of objects carrying name and percentage, while a failure becomes one of three error
 * toasts.
 */
package com.ixnoria.pnc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixnoria.pnc.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists every country's entries in the stored category, name and percentage, as the server
 * reports them for xcountry "world".
 */
public class ViewWorld extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standings);
		((TextView) findViewById(R.id.standingsTitle)).setText(R.string.world_title);
		// An unset category is sent as an empty string rather than being skipped.
		String category = PreferenceManager.getDefaultSharedPreferences(this).getString("Category", "");
		RequestParams params = new RequestParams();
		params.put("renJSON", PostVote.composeJSONx("world", category));
		new AsyncHttpClient().post("https://host.example/apnc/getvotescat.php", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				BuildTable(response);
			}

			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				// For example, status 404 gives Error1, 500 gives Error2, and anything else,
				// including 0 or 503, gives Error3.
				int message = statusCode == 404 ? R.string.Error1 : statusCode == 500 ? R.string.Error2 : R.string.Error3;
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
			}
		});
	}

	private void BuildTable(String response) {
		LinearLayout rl = findViewById(R.id.linearLayout3);
		// A malformed body or an object missing a key stops the loop there; rows already added
		// stay on screen and the error is only printed.
		try {
			JSONArray arr = new JSONArray(response);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Top20.addRow(this, rl, obj.getString("name"), obj.getString("percentage"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
