/*
 * Shows the bundled privacy text resource in a text view and, on cancel, opens Login while
 * forwarding the sukey extra.
 */
package com.ixnoria.pnc.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnoria.pnc.R;

import java.io.InputStream;
import java.util.HashMap;

public class Privacy extends AppCompatActivity {
	private Button button;
	ProgressDialog prgDialog;
	HashMap<String, String> queryValues;
	int text = R.raw.privacy;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tc_main);
		TextView terms = findViewById(R.id.mylargeText);
		// try-with-resources closes the stream on both paths. The buffer is sized from available()
		// and filled by a single read, then decoded with the platform default charset; any
		// exception shows the fallback message instead.
		try (InputStream stream = getResources().openRawResource(text)) {
			int size = stream.available();
			byte[] buffer = new byte[size];
			stream.read(buffer);

			terms.setText(new String(buffer));
		} catch (Exception e) {
			terms.setText("Error: can't show terms.");
		}

	}

	public void cancelPost(View view) {	
		callHomeActivity(view);

	}

	public void callHomeActivity(View view) {
		String suValue = getIntent().getStringExtra("sukey");
		// Unlike the posting screens, cancel here leads to Login rather than MainActivity.
		Intent objIntent = new Intent(getApplicationContext(), Login.class);
		objIntent.putExtra("sukey", suValue);
		startActivityForResult(objIntent, 0);
	}

}
