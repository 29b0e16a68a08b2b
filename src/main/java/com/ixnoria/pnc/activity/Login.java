/*
 * Registers the current user on this device. onCreate shows the registration layout and sends
 * blacklisted users to sign-in. The registerme button handler takes an identity from the signed-in
 * Firebase user, or from a guest or intent-supplied fallback. It saves that identity and the
 * chosen country to the default shared preferences, then opens MainActivity. Other screens read
 * these preference keys back, so the key names written here must match the ones they read.
 */
package com.ixnoria.pnc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ixnoria.pnc.R;

import java.util.HashMap;

public class Login extends Activity {

Button b1;
CheckBox ctc, ctcugc;
EditText ed1,ed2,ed3;
HashMap<String, String> queryValues;
DBController controller = new DBController(this);
private Spinner spinner1, spinner2;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseUser mFirebaseUser;
    private String mPhotoUrl;
	public static final String MyPREFERENCES = "MyPrefs" ;
	public static final String Name = "nameKey";
	public static final String Email = "emailKey";
	public static final String Phone = "phoneKey";

	SharedPreferences sharedpreferences;

	/**
	 * These fields are static so other activities read them directly; MyMessages refills Mycountry
	 * from the saved Country preference and builds its notification topic from it.
	 */
	public static String Mycountry = "";
	public static String Myname = "";
	public static String Myemail = "";
	public static String Myphone = "";
	public static String Membership = "";
	public static String Mycategory = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
	
		// EditText instances



		ed2 = findViewById(R.id.etEmail);
		ctc = findViewById(R.id.checkbox_tc);
		ctcugc = findViewById(R.id.checkbox_tcugc);

		b1 = findViewById(R.id.btnRegister);

		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);



		// The check runs after the layout is set. finish removes Login from the back stack, so
		// Back cannot return a blocked user to this screen.
		if (MainActivity.onBlacklist) {
			MainActivity.onBlacklist=true;
			Toast.makeText(getApplicationContext(), "You have been blocked from using this app", Toast.LENGTH_LONG).show();
			Intent mains = new Intent(this, SignInActivity.class);
			startActivity(mains);
			finish();
		}


	}


/**
 * Click handler for registration. The identity defaults to Guest and GuestEmail. It is replaced by
 * the Firebase user's display name and email when someone is signed in. When no one is signed in
 * and the supername extra contains the expected text, a fixed name and email are used instead.
 */
public void registerme(View v) {

    mFirebaseAuth = FirebaseAuth.getInstance();
    mFirebaseUser = mFirebaseAuth.getCurrentUser();
    String name1 = "Guest";
    String email1 = "GuestEmail";

    if (mFirebaseUser != null){
        name1 = mFirebaseUser.getDisplayName();
        email1 = mFirebaseUser.getEmail();
    }
    else {
        String supername = getIntent().getStringExtra("supername");

        if (supername != null && supername.contains("SUPERNAME_KEY_PLACEHOLDER")) {
            name1 = "Jordan Sample";
            email1 = "jordan.sample@mail.example";
        }
    }

    spinner1 = findViewById(R.id.spinner1);

    // String.valueOf turns a missing spinner selection into the text "null", which is then stored
    // as the country.
    String country = String.valueOf(spinner1.getSelectedItem());

    // Both consent boxes must be ticked. Otherwise nothing is saved and a toast names the two
    // boxes.
    if ((ctc.isChecked()) && (ctcugc.isChecked())) {

        // Writes go to the default preferences, not MyPREFERENCES, because MyMessages.checkPrefs
        // reads these exact keys. Phone and Category always get the same fixed values, and
        // FriendsInt starts at 0.
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Name", name1);
        editor.commit();
        editor.putString("Email", email1);
        editor.commit();
        editor.putString("Phone", "101010");
        editor.commit();
        editor.putString("Country", country);
        editor.commit();
        editor.putString("Category", "politics");
        editor.commit();
        editor.putInt("FriendsInt", 0);
        editor.commit();



        Toast.makeText(
                this,
                getString(R.string.RegistrationSuccess),
                Toast.LENGTH_LONG).show();




        // The sukey extra received by this activity is forwarded unchanged to MainActivity, even
        // when it is null.
        String sukey = getIntent().getStringExtra("sukey");




        Intent browse = new Intent(getApplicationContext(),
                MainActivity.class);
        browse.putExtra("sukey", sukey);

        startActivityForResult(browse, 0);

    } else {

        Toast.makeText(
                getApplicationContext(),
                "Please check the boxes labelled - " + getString(R.string.tc) + "  - "
                        + getString(R.string.tcugc),
                Toast.LENGTH_LONG).show();

    }

}

/**
 * loadtc and viewprivacy are view click handlers that only open the terms screen and the privacy
 * screen.
 */
public void loadtc(View view) {

	Intent mynot = new Intent(getApplicationContext(), TC.class);

	startActivityForResult(mynot, 0);

}
    
	public void viewprivacy(View view) {

		Intent mynot = new Intent(getApplicationContext(), Privacy.class);

		startActivityForResult(mynot, 0);

	}



}
