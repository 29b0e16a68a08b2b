/*
 * Shows the user's private message thread and sends new messages. onCreate loads the saved
 * identity through checkPrefs and fetches messages with syncSQLiteMySQLDB, which stores them
 * locally via updateSQLite. BuildTable then redraws the list from the local store. A Reply button
 * relaunches this activity with the recipient in the intent extras; addPost reads them, SendPost
 * posts the message, and reloadChat refreshes the thread. The activity also wires the bottom
 * navigation to other screens, subscribes to a per-country notification topic, and runs timers for
 * banner ads and the shared MainActivity.ADCOUNTER.
 */
package com.ixnoria.pnc.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.appodeal.ads.Appodeal;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixnoria.pnc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMessages extends Activity  {

    public static final String TAG = "MY MESSAGE";
    /**
     * waterfallBanners reads this flag on every tick, and while it is false that timer cancels
     * itself without loading an ad.
     */
    public static boolean isActivityFoundMyMessages;

    ProgressDialog prgDialog;
	
	HashMap<String, String> queryValues;
	/**
	 * updateSQLite writes through this field-level controller, while BuildTable opens and closes
	 * its own instance for reads.
	 */
	DBController controller = new DBController(this);

	EditText content;

    private TextView mTextMessage;
    private TextView mTextAdd;

    private EditText mMessageEditText;

    private MaxAdView mMaxAdView;
    /**
     * Chooses between showMyAds and a plain activity launch for the messages and settings items,
     * and guards the ad checks inside the onCreate timers.
     */
    private Boolean mCanShowAd = false;

    private MaxInterstitialAd MyAppLovinInterstitialAd;

    /**
     * Kept as fields so onDestroy can cancel them; a java.util.Timer thread keeps running until it
     * is cancelled.
     */
    private Timer timerAds, timerAds2;

    /**
     * Each case opens its screen and returns true so the item is shown as selected. Most cases
     * first record the destination in MainActivity.myTarget. An id not listed here returns false,
     * which leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_advertise:
                    System.out.println("Alala we got to viewlenders");

                    MainActivity.myTarget = "advertise";

                    if (mCanShowAd) {
                        Intent intent = new Intent(getApplicationContext(), Advertise.class);
                        startActivityForResult(intent, 0);

                    } else {

                        System.out.println("Alala ads did not load");

                        Intent intent = new Intent(getApplicationContext(), Advertise.class);
                        startActivityForResult(intent, 0);
                    }

                    return true;

                case R.id.navigation_top20:

                    Intent top20 = new Intent(getApplicationContext(), Top20.class);
                    startActivityForResult(top20, 0);

                    return true;

                case R.id.navigation_main:
                    MainActivity.myTarget = "mainactivity";

                    Intent browse = new Intent(
                            getApplicationContext(),
                            MainActivity.class);
                    startActivityForResult(browse, 0);

                    return true;

                case R.id.navigation_messages:

                    MainActivity.myTarget = "messages";


                    // Without ads, choosing messages starts a fresh MyMessages with no recipient
                    // extras, so addPost on that screen asks the user to choose a recipient.
                    if (mCanShowAd){
                        showMyAds();
                    } else {
                        Intent hometab = new Intent(getApplicationContext(),
                                MyMessages.class);
                        startActivityForResult(hometab, 0);

                    }

                    return true;

                case R.id.navigation_register_party:
                    MainActivity.myTarget = "register_party";

                    Intent directImagej = new Intent(getApplicationContext(), PostParty.class);
                    startActivityForResult(directImagej, 0);

                    return true;

                case R.id.navigation_vote:

                    Intent votex = new Intent(getApplicationContext(), PostVote.class);
                    startActivityForResult(votex, 0);
                    return true;

                case R.id.navigation_world:
                    MainActivity.myTarget = "world";

                    Intent world = new Intent(getApplicationContext(), ViewWorld.class);
                    startActivityForResult(world, 0);

                    return true;

                case R.id.navigation_share:

                    String shareText = getString(R.string.ShareText);

                    // Opens the SMS app with the share text prefilled through the sms_body extra,
                    // unlike shareApp, which goes through the system chooser.
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    sendIntent.putExtra("sms_body", shareText);
                    startActivity(sendIntent);

                    return true;


                case R.id.navigation_rating: {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixnoria.pnc"));
                    startActivity(intent);

                    return true;

                }

                case R.id.navigation_settings:
                    MainActivity.myTarget = "login";



                    if (mCanShowAd){
                        showMyAds();
                    } else {
                        Intent settingsIntent = new Intent(getApplicationContext(), Login.class);
                        startActivityForResult(settingsIntent, 0);
                    }
                    return true;

            }
            return false;
        }

    };


    /**
     * Together, these lifecycle callbacks keep MainActivity.isActivityFound true while this screen
     * is resumed or restarted, and false once it is paused or stopped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MainActivity.isActivityFound = false;

    }
    @Override
    protected void onResume() {
        super.onResume();

        Appodeal.show(this, 64);

        MainActivity.isActivityFound = true;
    }
    @Override
    protected void onStop() {
        super.onStop();
        MainActivity.isActivityFound = false;
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        MainActivity.isActivityFound = true;
    }
    /**
     * Both timer fields are assigned in onCreate, so this cleanup relies on onCreate having run to
     * the end.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerAds.cancel();
        timerAds2.cancel();
    }



    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_messages);

        MainActivity.ADCOUNTER = 500;

        checkPrefs();


        // checkPrefs has just loaded the saved name. A user registered as Guest is sent to
        // sign-in, but the setup below still runs for this screen.
        if (MainActivity.Myname.equals("Guest")){

            Intent signin = new Intent(this, SignInActivity.class);
            startActivity(signin);

        }
        
        System.out.println("Alala starting");


		MainActivity.ADCOUNTER = 0;
        MainActivity.myTarget = "messages";

        content = findViewById(R.id.messageEditText);

		prgDialog = new ProgressDialog(this);
		// Set Cancelable as False
		prgDialog.setMessage(getString(R.string.PostMyMessage));
		prgDialog.setCancelable(false);

	
        mTextMessage = findViewById(R.id.message);
        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navView.getMenu().getItem(0).setChecked(true);
        navView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);

        // Set only when the screen is opened from a Reply button; otherwise the header receives
        // null and shows no text.
        String mylender = getIntent().getStringExtra("mylender");
        mTextAdd = findViewById(R.id.textViewAdd);
        mTextAdd.setText(mylender);

        // BuildTable draws the messages already stored on the device at once, and the sync's
        // callback redraws them when the server answers.
        syncSQLiteMySQLDB();
        BuildTable();

        // The topic is pnc_ plus the saved country with spaces removed; for example, a country of
        // "New Zealand" gives "pnc_NewZealand".
        MainActivity.MyTopic="pnc_" + Login.Mycountry;
        MainActivity.MyTopic=MainActivity.MyTopic.replace(" ", "");
        FirebaseMessaging.getInstance().subscribeToTopic(MainActivity.MyTopic);

        // First runs after 30 s, then every 5 minutes, adding 2 to ADCOUNTER while it is below 2.
        // Starting from the 0 set above, the first tick raises it to 2 and later ticks leave it
        // alone, unless other screens change it.
        timerAds = new Timer();
        timerAds.schedule(new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {

                        if (MainActivity.ADCOUNTER < 2 ) {

                            MainActivity.ADCOUNTER=MainActivity.ADCOUNTER+2;

                            if (mCanShowAd) {
                            }
                        }
                    }
                });
            }
        }, 30000, 300000);

        // First runs after 89 s, then hourly, adding 1 while ADCOUNTER is below 3; after the other
        // timer's first tick, this raises it from 2 to 3.
        timerAds2 = new Timer();
        timerAds2.schedule(new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {

                        if (MainActivity.ADCOUNTER < 3 ) {
                            MainActivity.ADCOUNTER=MainActivity.ADCOUNTER+1;

                            if (mCanShowAd) {
                            }

                        }
                    }
                });
            }
        }, 89000, 3600000);

        waterfallBanners();
	}


    private void showMyAds() {
    }



    /**
     * Click handler for sending. The recipient comes from the mylenderemail and mylender extras
     * set by a Reply button; without them a toast asks the user to choose one. Whitespace-only
     * text is rejected, but the text sent is the untrimmed original.
     */
    public void addPost(View v) {

		String message = content.getText().toString();

        checkPrefs();


        Intent theIntent = getIntent();

        String tox = theIntent.getStringExtra("mylenderemail");
        String toname = theIntent.getStringExtra("mylender");
		String fromx = MainActivity.Myemail;
        String fromname = MainActivity.Myname;

        if (tox == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.ChooseRecipient),
                    Toast.LENGTH_LONG).show();
        } else if (!content.getText()
				.toString()
				.trim().isEmpty()) {

            // SendPost and the sync below are both asynchronous, so this immediate sync may not
            // include the new message yet; reloadChat, started after a successful send, fetches
            // the thread again.
            SendPost(message, tox, fromx, toname, fromname);
            mMessageEditText = findViewById(R.id.messageEditText);
            mMessageEditText.setText("");
            syncSQLiteMySQLDB();
            BuildTable();

        } else {
			Toast.makeText(getApplicationContext(), getString(R.string.EnterMessage),
					Toast.LENGTH_LONG).show();
		}

	}

    /**
     * Posts the message as the renJSON parameter and keeps the progress dialog up until the server
     * answers. Only 404 and 500 failures get an error toast; any other failure just closes the
     * dialog.
     */
    public void SendPost(String message, String tox, String fromx, String toname, String fromname) {
        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();

        prgDialog.show();

        params.put("renJSON", composeJSON(message, tox, fromx, toname, fromname));

        checkPrefs();

        client.post("https://backend.example/apnc/sendmessage.php", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(String response) {

                        System.out.println(response);

                        prgDialog.dismiss();

                        Toast.makeText(getApplicationContext(), getString(R.string.SendSuccess),
                                Toast.LENGTH_LONG).show();


                        reloadChat();

                    }


                    @Override
                    public void onFailure(int statusCode, Throwable error,
                                          String content) {

                        prgDialog.dismiss();

                        if (statusCode == 404) {
                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.Error1),
                                    Toast.LENGTH_LONG).show();
                        } else if (statusCode == 500) {
                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.Error2),
                                    Toast.LENGTH_LONG).show();
                        }

                    }

                });
    }

    /**
     * Wraps the fields in a one-element JSON array, such as [{"message":"hi","tox":...}]. The key
     * order follows the HashMap and is not fixed.
     */
    public String composeJSON(String message, String tox, String fromx, String toname, String fromname) {
        ArrayList<HashMap<String, String>> messageDetails = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("message", message);
        map.put("tox", tox);
        map.put("fromx", fromx);

        map.put("toname", toname);
        map.put("fromname", fromname);

        messageDetails.add(map);
        return new GsonBuilder().create().toJson(messageDetails);
    }
    /**
     * Loads the identity saved by Login.registerme from the default preferences into the shared
     * static fields. A missing key reads as an empty string.
     */
    public void checkPrefs() {

        SharedPreferences prefsEdit = PreferenceManager
                .getDefaultSharedPreferences(this);

        MainActivity.Myname = prefsEdit.getString("Name", "");
        MainActivity.Myemail = prefsEdit.getString("Email", "");
        MainActivity.Myphone = prefsEdit.getString("Phone", "");
        MainActivity.Mycategory = prefsEdit.getString("Category", "");
        Login.Mycountry = prefsEdit.getString("Country", "");

    }

	
	/**
	 * Asks the backend for the latest messages for the saved email, passing "20" as messagenumber
	 * through the two-argument composeJSON. On success the reply replaces the local rows and the
	 * list is redrawn. On failure the list is still rebuilt, so previously stored messages stay
	 * visible.
	 */
	public void syncSQLiteMySQLDB() {
		AsyncHttpClient client = new AsyncHttpClient();

		RequestParams params = new RequestParams();
		


        checkPrefs();

        String emaila = MainActivity.Myemail;

        String MyLimit = "20";

        System.out.println(emaila);


		System.out.println(MyLimit);
		System.out.println("My country is " + Login.Mycountry);

		params.put("renJSON", composeJSON(MyLimit, emaila));

        checkPrefs();

		// Post Http Request
		client.post("https://backend.example/apnc/getmessages.php", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String response) {

						prgDialog.dismiss();

						// Update SQLite DB with response sent by getmessages.php
						System.out.println(response);
						updateSQLite(response);
						BuildTable();

					}



					@Override
					public void onFailure(int statusCode, Throwable error,
							String content) {

						prgDialog.dismiss();

						if (statusCode == 404) {
							Toast.makeText(getApplicationContext(),
									getString(R.string.Error1),
									Toast.LENGTH_LONG).show();
						} else if (statusCode == 500) {
							Toast.makeText(getApplicationContext(),
									getString(R.string.Error2),
									Toast.LENGTH_LONG).show();
						}

                        BuildTable();
                    }

				});
	}

	/**
	 * Expects a JSON array of objects with date, message, tox, fromx, toname and fromname.
	 * deleteMyMessages runs only once the reply parses as an array, so unparseable text leaves the
	 * stored rows as they were; an empty array still triggers it. A missing key makes get throw,
	 * which ends the loop with the earlier rows already inserted.
	 */
	public void updateSQLite(String response) {
		ArrayList<HashMap<String, String>> usersynclist;
		usersynclist = new ArrayList<HashMap<String, String>>();
		// Create GSON object
		Gson gson = new GsonBuilder().create();
		System.out.println("Alala within messages update");
		try {
			// Extract JSON array from the response
			JSONArray arr = new JSONArray(response);
			controller.deleteMyMessages();
			System.out.println(arr.length());

            System.out.println("Alala above is array length");

            if (arr.length()!=0){

                for (int i = 0; i < arr.length(); i++) {
                    // Get JSON object
                    JSONObject obj = (JSONObject) arr.get(i);
                    System.out.println(obj.get("date"));
                    System.out.println(obj.get("message"));
                    System.out.println(obj.get("tox"));
                    System.out.println(obj.get("fromx"));
                    System.out.println(obj.get("toname"));
                    System.out.println(obj.get("fromname"));


                    // DB QueryValues Object to insert into SQLite
                    queryValues = new HashMap<String, String>();
                    queryValues.put("date", obj.get("date").toString());
                    queryValues.put("message", obj.get("message").toString());
                    queryValues.put("tox", obj.get("tox").toString());
                    queryValues.put("fromx", obj.get("fromx").toString());
                    queryValues.put("toname", obj.get("toname").toString());
                    queryValues.put("fromname", obj.get("fromname").toString());

                    // Insert message into SQLite DB
                    controller.insertMyMessage(queryValues);

                    HashMap<String, String> map = new HashMap<String, String>();
                    // Add status for each message in Hashmap
                    map.put("message", obj.get("message").toString());
                    map.put("status", "1");
                    usersynclist.add(map);

                }

            }

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the given JSON as syncsts to a URL that includes the saved country as it is stored,
	 * spaces included, and ignores both success and failure.
	 */
	public void updateMySQLSyncSts(String json) {
        System.out.println(json);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("syncsts", json);
        checkPrefs();
		client.post("https://backend.example/openloans" + Login.Mycountry + "/msgupdatesyncsts.php", params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String response) {
					}

					@Override
					public void onFailure(int statusCode, Throwable error, String content) {
					}
				});
	}

    /**
     * Redraws linearLayout3 from the stored message rows. Each column of a row becomes a TextView.
     * Column 0 is prefixed with the from label and column 1 with the to label on a blue
     * background. Column 2 is plain small text, column 3 sits in a speech bubble, and any further
     * column is added but left invisible. A Reply button follows each row.
     */
    private void BuildTable() {


        DBController controller = new DBController(this);

        Cursor cursor = controller.readMyMessage();

        int rows = cursor.getCount(); // get row count
        int cols = cursor.getColumnCount(); // get column count
        cursor.moveToFirst();

        LinearLayout rl = findViewById(R.id.linearLayout3);


        // Cleared first so that repeated calls from the sync, the send and the reload timer do not
        // stack duplicate rows.
        rl.removeAllViews();

        for (int i = 0; i < rows; i++) {

            for (int j = 0; j < cols; j++) {

                TextView tv = new TextView(this);
                tv.setGravity(8);
                switch (j) {

                    case 0:

                        tv.setTextSize(10);
                        tv.setVisibility(View.VISIBLE);
                        tv.setPadding(5, 10, 5, 10);
                        tv.setText(getString(R.string.MessageFrom) + cursor.getString(j));
                        break;

                    case 1:

                        tv.setTextSize(10);
                        tv.setVisibility(View.VISIBLE);
                        tv.setPadding(5, 10, 5, 10);
                        tv.setText(getString(R.string.MessageTo) + cursor.getString(j));
                        tv.setBackgroundResource(android.R.color.holo_blue_bright);
                        break;

                    case 2:

                        tv.setTextSize(10);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText((cursor.getString(j)));

                        break;

                    case 3:

                        tv.setTextSize(18);
                        tv.setVisibility(View.VISIBLE);
                        tv.setPadding(5, 5, 5, 5);
                        tv.setBackgroundResource(R.drawable.bubble);
                        tv.setText((cursor.getString(j)));

                        break;

                    default:

                        tv.setVisibility(View.INVISIBLE);

                }

                tv.setFocusable(true);
                tv.setFocusableInTouchMode(true);
                tv.requestFocus();

                rl.addView(tv);

            }

            // Column 0 is the name shown on the Reply button and column 5 is the email it replies
            // to. The button is hidden when that email matches the user's own, ignoring case.
            final String mylender = cursor.getString(0); //person's name
            final String mylenderemail = cursor.getString(5); //person's email
            checkPrefs();

            Button b1 = new Button(this);
            // The id is the row index, so the same ids 0, 1, 2 and onward are reused on every
            // redraw.
            b1.setId(i);

            b1.setText("Reply to " + mylender);

            b1.setBackgroundResource(android.R.color.holo_blue_light);
            b1.setTextSize(10);

            rl.addView(b1);

            if (mylenderemail.equalsIgnoreCase(MainActivity.Myemail)) {
                b1.setVisibility(View.GONE);

            }

            // Replying starts a new MyMessages that carries the recipient in the extras addPost
            // reads.
            b1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Toast.makeText(v.getContext(), getString(R.string.SendMessageTo) + mylender + " - " + mylenderemail, Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(getApplicationContext(), MyMessages.class);
                    intent.putExtra("mylenderemail", mylenderemail);
                    intent.putExtra("mylender", mylender);

                    startActivityForResult(intent, 0);

                }
            });
            // Advancing only after the button is built keeps columns 0 and 5 on the same row as
            // that row's text views.
            cursor.moveToNext();

        }
        cursor.close();
        controller.close();

    }

    /**
     * Overload used when fetching; for example, ("20", the user's email) gives a one-element array
     * holding messagenumber and useremail.
     */
    public String composeJSON(String messagenumber, String useremail) {
        ArrayList<HashMap<String, String>> messageDetails = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("messagenumber", messagenumber);
        map.put("useremail", useremail);
        messageDetails.add(map);
        return new GsonBuilder().create().toJson(messageDetails);
    }


    /**
     * Click handler that shares the app text as plain-text ACTION_SEND through the system chooser.
     */
    public void shareApp(View v) {

        String shareText = getString(R.string.ShareText);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share using"));

    }

    /**
     * Refreshes the thread after a send, first 5 s later and then every 60 s. Starting from
     * reloadTimes 0, the first tick syncs and sets it to 1. The next tick resets it to 0, cancels
     * the timer, still syncs once more, and sets it back to 1. Each call therefore gives at most
     * two refreshes.
     */
    public void reloadChat() {
        Timer timerReload = new Timer();
        timerReload.schedule(new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {

                        if (reloadTimes>0) {

                            reloadTimes = 0;
                            timerReload.cancel();

                        }

                        syncSQLiteMySQLDB();
                        BuildTable();
                        content.requestFocus();

                        reloadTimes = reloadTimes + 1;

                    }
                });
            }
        }, 5000, 60000);
    }

    /**
     * Shared by every reloadChat timer, so timers started by sends close together change each
     * other's count.
     */
    int reloadTimes = 0;


    /**
     * Loads the banner into applovin_ad_view; waterfallBanners calls it only while mMaxAdView is
     * still null, so the load happens once.
     */
    private void loadApplovin(){

        mMaxAdView = findViewById( R.id.applovin_ad_view );

        // Load the ad
        mMaxAdView.loadAd();

    }


    //WATERFALL BANNER AD CODE
    private void waterfallBanners() {

        // This local timer is separate from the timerAds field, so onDestroy does not cancel it;
        // it stops itself. It ticks after 3 s and then every 21 s. It cancels when
        // isActivityFoundMyMessages is false, loads the banner if it is not loaded yet, and
        // cancels on the tick after loading.
        Timer timerAds = new Timer();
        timerAds.schedule(new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {

                        System.out.println("Alala try running again in ViewChat");


                        if (isActivityFoundMyMessages == false){

                            //EXIT
                            timerAds.cancel();

                        } else {


                            if (mMaxAdView==null){
                                loadApplovin();
                            } else {

                                //EXIT
                                timerAds.cancel();

                            }

                        }



                    }
                });
            }
        }, 3000, 21000);

    }


}
