/*
 * Privacy subclass that points the inherited text field at the raw tc resource and overrides the
 * back action to start MainActivity, carrying the incoming sukey extra along.
 */
package com.ixnoria.pnc.activity;

import android.content.Intent;
import android.view.View;

import com.ixnoria.pnc.R;

/**
 * Privacy's screen with the raw terms text. Cancel returns to MainActivity.
 */
public class TC extends Privacy {

	public TC() {
		text = R.raw.tc;
	}

	@Override
	public void callHomeActivity(View view) {
		Intent objIntent = new Intent(getApplicationContext(), MainActivity.class);
		objIntent.putExtra("sukey", getIntent().getStringExtra("sukey"));
		startActivityForResult(objIntent, 0);
	}

}
