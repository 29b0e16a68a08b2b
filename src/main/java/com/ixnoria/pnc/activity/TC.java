package com.ixnoria.pnc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnoria.pnc.R;

import java.io.InputStream;

/**
 * Shows the raw terms text. Cancel returns to MainActivity.
 */
public class TC extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tc_main);
		TextView terms = (TextView) findViewById(R.id.mylargeText);
		try {
			InputStream stream = getResources().openRawResource(R.raw.tc);
			byte[] buffer = new byte[stream.available()];
			stream.read(buffer);
			terms.setText(new String(buffer));
		} catch (Exception e) {
			terms.setText("Error: can't show terms.");
		}
	}

	public void cancelPost(View view) {
		Intent objIntent = new Intent(getApplicationContext(), MainActivity.class);
		objIntent.putExtra("sukey", getIntent().getStringExtra("sukey"));
		startActivityForResult(objIntent, 0);
	}

}
