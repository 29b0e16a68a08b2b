/*
 * Collects a name and email, both trimmed, and refuses with a toast when either is empty.
 * Otherwise it calls FirebaseAuth's signIn with them and starts Login, forwarding the sukey extra
 * it was started with.
 */
package com.ixnoria.pnc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnoria.pnc.R;

/**
 * Signs the user in with a name and email, then opens Login, where registering uses that user.
 */
public class SignInActivity extends Activity {

	EditText name, email;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_in);
		name = findViewById(R.id.signInName);
		email = findViewById(R.id.signInEmail);
	}

	public void signIn(View view) {
		String myname = name.getText().toString().trim();
		String myemail = email.getText().toString().trim();
		// A field holding only spaces counts as empty after trimming, and then nothing is signed
		// in.
		if (myname.isEmpty() || myemail.isEmpty()) {
			Toast.makeText(getApplicationContext(), R.string.signin_empty, Toast.LENGTH_LONG).show();
			return;
		}
		FirebaseAuth.getInstance().signIn(myname, myemail);
		Intent login = new Intent(getApplicationContext(), Login.class);
		// When this screen was started without sukey, getStringExtra returns null and Login
		// receives a null extra.
		login.putExtra("sukey", getIntent().getStringExtra("sukey"));
		startActivity(login);
	}

}
