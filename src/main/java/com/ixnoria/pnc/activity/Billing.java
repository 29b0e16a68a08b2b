/*
 * Shows a fixed notice in the tc_main layout and offers one way out: cancelPost, which takes a
 * View as a click handler does, starts MainActivity.
 */
package com.ixnoria.pnc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnoria.pnc.R;

/**
 * Opened by Advertise when the lender check finds no subscription: tells the user that
 * advertising needs one. Cancel returns to MainActivity.
 */
public class Billing extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tc_main layout is shared, so mylargeText must exist in it, and its default text is
		// replaced right after inflation.
		setContentView(R.layout.tc_main);
		((TextView) findViewById(R.id.mylargeText)).setText(R.string.billing_needed);
	}

	public void cancelPost(View view) {
		startActivityForResult(new Intent(getApplicationContext(), MainActivity.class), 0);
	}

}
