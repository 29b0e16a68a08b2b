/*
 * Runs a per-country chat board with a vote leaderboard. It posts messages, reports and votes to a
 * web service as a one-element JSON array in the renJSON parameter, copies the service's replies
 * into local SQLite tables through DBController, and redraws its layouts from those tables.
 * onCreate loads the saved profile into static fields with checkPrefs, then starts a
 * fetch-and-draw cycle: syncSQLiteMySQLDB then BuildTable, and syncSQLiteMySQLDBVotes then
 * BuildTableVotes. A ten-minute timer repeats this cycle, and other timers drive ad loading.
 * Static fields such as Myname, Login.Mycountry and navItemIndex are shared state, read by the
 * drawer code here and open to other screens.
 */
package com.ixnoria.pnc.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.appodeal.ads.Appodeal;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AdView;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixnoria.pnc.R;
import com.ixnoria.pnc.fragment.HomeFragment;
import com.ixnoria.pnc.fragment.MoviesFragment;
import com.ixnoria.pnc.fragment.NotificationsFragment;
import com.ixnoria.pnc.fragment.PhotosFragment;
import com.ixnoria.pnc.fragment.SettingsFragment;
import com.ixnoria.pnc.other.CircleTransform;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen for the business chat. The Google API connection-failure callback only logs the
 * result and shows a toast, and the drawer, toolbar and floating buttons all lead to other
 * activities or to this screen's own post and refresh methods.
 */
public class Business extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    FirebaseStorage storage;
    StorageReference storageReference;

    /**
     * Toolbar titles indexed by navItemIndex in setToolbarTitle, so the string array needs an
     * entry for every index the drawer and back-press code can set.
     */
    private String[] activityTitles;
    // index to identify current nav menu item
    public static int navItemIndex = 1;


    TableLayout table_layout;

    /**
     * Log tag used by onConnectionFailed.
     */
    public static final String TAG = "MY MESSAGE";
    private static String DEBUG_TAG = "Quick Loans";
    public static final String MESSAGES_CHILD = "messages";
    private static final int REQUEST_INVITE = 1;
    public static final int DEFAULT_MSG_LENGTH_LIMIT = 10;
    /**
     * Placeholder user name assigned to mUsername when the user signs out from the options menu.
     */
    public static final String ANONYMOUS = "anonymous";
    public static final String Name = "nameKey";
    private static final String MESSAGE_SENT_EVENT = "message_sent";
    private String mPhotoUrl;
    private SharedPreferences mSharedPreferences;
    private GoogleApiClient mGoogleApiClient;
    public static final String Email = "emailKey";
    public static final String Phone = "phoneKey";
    private static final int CONTACT_PICKER_RESULT = 1001;

    /**
     * Profile values copied from the default shared preferences by checkPrefs. Each one is an
     * empty string when its key was never saved, and onCreate reads an empty Myphone as "not
     * registered yet".
     */
    public static String Myname = "";
    public static String Myemail = "";
    public static String Myphone = "";
    public static String Mycategory = "";

    public static String Bmymessage = "";
    public static String BphoneNumber = "";
    /**
     * onCreate sets this to true and then clears it in every path, so it is false once onCreate
     * has run, whatever weReturn holds.
     */
    public static boolean isListOn;
    public static boolean weReturn;
    /**
     * FCM topic for the user's country, built in onCreate as "pnc_" plus Login.Mycountry with
     * every space removed.
     */
    public static String MyTopic;


    private Bitmap bitmap;
    private Uri filePath;

    private int PICK_IMAGE_REQUEST = 1;

    private Button buttonChoose;
    private Button buttonUpload;
    private Button buttonView;

    private ImageView imageView;

    private EditText s1;

    private TextView mTextMessage;

    private Button b1;
    private Button b2;
    private Button b3;
    private Button b4;
    private Button b5;


    EditText content;

    /**
     * Helper shared by updateSQLite and updateSQLiteVotes, which write through it. BuildTable,
     * BuildTableVotes and syncSQLiteMySQLDB each create their own DBController instead.
     */
    DBController controller = new DBController(this);

    // flag to load home fragment when user presses back key
    private boolean shouldLoadHomeFragOnBackPress = true;
    /**
     * Created in onCreate on the main thread. loadHomeFragment posts its fragment swap through it,
     * so the swap runs on a later pass of the main loop.
     */
    private Handler mHandler;

    /**
     * True while the activity is in the foreground: onResume and onRestart set it, and onPause and
     * onStop clear it.
     */
    public static boolean isActivityFound;
    public static boolean fbBannerLoaded;
    /**
     * waterfallBanners stops its timer as soon as this reads false. onCreate sets it to true
     * before that timer starts, so the first tick does not cancel at once.
     */
    public static boolean isActivityFoundBusiness;

    /**
     * Gate for the five-minute ad tick, which calls showMyAds only while this is true. onPause and
     * onStop clear it.
     */
    private Boolean mCanShowAd = false;

    private AdView mAdView;

    private Toolbar toolbar;

    // urls to load navigation header background image
    // and profile image
    private static final String urlNavHeaderBg = "https://host.example/apnc/images/fvote.png";
    /**
     * Both header images are fetched by Glide in loadNavHeader and cached on disk.
     */
    private static final String urlProfileImg = "https://host.example/apnc/images/fvote.png";

    // tag of the currently shown fragment
    public static String CURRENT_TAG = "home";

    // tags used to attach the fragments
    private static final String TAG_HOME = "home";
    /**
     * Fragment tags. CURRENT_TAG is compared against the fragment manager in loadHomeFragment to
     * tell whether the chosen fragment is already attached.
     */
    private static final String TAG_PHOTOS = "photos";
    private static final String TAG_MOVIES = "movies";
    private static final String TAG_NOTIFICATIONS = "notifications";
    private static final String TAG_SETTINGS = "settings";
    /**
     * Static marker for the current screen, set to "Business" in onCreate so that other code can
     * see which screen was opened last.
     */
    public static String myTarget = "viewimage";

    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";

    /**
     * Counts five-minute ad ticks. onCreate resets it to 0, and the tick stops increasing it at
     * 100. With a five-minute period, 100 ticks take 500 minutes, after which no further ad call
     * is made.
     */
    public static int ADCOUNTER = 0;

    public static final int PERM_REQUEST_CODE_DRAW_OVERLAYS = 1234;

    private MaxInterstitialAd MyAppLovinInterstitialAd;
    /**
     * Stays null until loadApplovin assigns it. waterfallBanners reads a non-null value as "banner
     * already loaded" and stops its timer.
     */
    private MaxAdView mMaxAdView;

    /**
     * myTimer drives the ad tick and myTimerloader drives the data refresh. onDestroy cancels both
     * of them, so their tasks do not keep touching views after the activity is gone.
     */
    private Timer myTimer, myTimerloader;


    private String shortEmail;

    private ImageView imgNavHeaderBg, imgProfile;
    private TextView txtName, txtWebsite;
    private FloatingActionButton fab;
    private FloatingActionButton fabvote;
    private FloatingActionButton fabfun;


    /**
     * Assigned in onCreate. The country-title block in onCreate looks up the navigation view into
     * a local variable, so this field is first set later, at the navigationView lookup after the
     * toolbar setup.
     */
    private DrawerLayout drawer;
    private NavigationView navigationView;


    private View navHeader;

    /**
     * Leaving the foreground clears both the visibility flag and the ad gate, so a pending ad tick
     * does nothing while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isActivityFound = false;
        mCanShowAd = false;
    }

    /**
     * Asks Appodeal for an ad each time the activity comes back to the front, then marks the
     * activity as found.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Appodeal.show(Business.this, 64);
        isActivityFound = true;
    }

    /**
     * Same clearing as onPause, repeated for the case where the activity is fully hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isActivityFound = false;
        mCanShowAd = false;
    }

    /**
     * Restores the visibility flag after a stop. onResume, which follows, sets it as well.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        isActivityFound = true;

    }

    /**
     * Builds the screen and starts all background work. checkPrefs runs before any static profile
     * field is read, the fetch-and-draw cycle runs twice, timers are scheduled, and then the login
     * screen is opened when no phone number has been saved. The toolbar, drawer and header views
     * are wired after that. The order matters: setUpNavigationView needs toolbar and drawer set,
     * and loadNavHeader needs the header views found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Loads the saved profile before any code below reads Myname, Myphone or Login.Mycountry.
        checkPrefs();

        content = findViewById(R.id.messageEditText);
        mSendButton = findViewById(R.id.sendButton);
        // The send button hands the text of content to addPostb, so content must be found before
        // any click can arrive.
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPostb();
            }
        });

        isActivityFoundBusiness = true;
        // BuildTable runs before the HTTP reply arrives, so it first draws whatever SQLite already
        // holds. The onSuccess callback in syncSQLiteMySQLDB draws again once the fresh rows are
        // stored.
        syncSQLiteMySQLDB();
        BuildTable();
        syncSQLiteMySQLDBVotes();
        BuildTableVotes();


        System.out.println("Alala starting");

        // Makes this activity reachable through getInstance. Each new Business replaces the
        // reference.
        instance = this;

        ADCOUNTER = 0;

        mTextMessage = findViewById(R.id.message);

        isListOn = true;

        // Whatever weReturn holds, both branches leave isListOn false.
        if (weReturn == true){
            isListOn = false;
        }

        if (isListOn == true) {
            isListOn = false;
        }

        myTarget = "Business";

        mTextMessage = findViewById(R.id.message);

        // Ad tick with a five-minute first delay and period. Timer runs its task on a background
        // thread, so the body is moved to the main thread with runOnUiThread before it reads the
        // flags and calls into the UI.
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {

                        System.out.println("Pre Alala sent ad request");

                        System.out.println(ADCOUNTER);

                        // Stops counting at 100. The ad call itself also needs mCanShowAd to be
                        // true.
                        if (ADCOUNTER < 100) {

                            ADCOUNTER = ADCOUNTER + 1;

                            if (mCanShowAd == true) {

                                showMyAds();

                            }

                        }

                        }
                });
            }
        }, 300000, 300000);   // 5 minutes.

        // Data refresh every ten minutes, first run ten minutes after start. runOnUiThread is
        // required because BuildTable and BuildTableVotes remove and add views.
        myTimerloader = new Timer();
        myTimerloader.schedule(new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {

                        syncSQLiteMySQLDB();
                        BuildTable();
                        syncSQLiteMySQLDBVotes();
                        BuildTableVotes();


                    }
                });
            }
        }, 600000, 600000);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mFirebaseAuth = FirebaseAuth.getInstance();

        // Reads the preferences again so the login check and topic below use current values.
        checkPrefs();

        // An empty phone number means the profile was never saved, so the login screen opens on
        // top. The welcome toast below still shows, with an empty name.
        if (Myphone.isEmpty()){
            launchlogin();
        }

        Toast.makeText(Business.this, getString(R.string.Welcome) + Myname, Toast.LENGTH_LONG).show();

        // Example: a saved country of "South Africa" gives "pnc_South Africa", and the replace
        // below turns it into "pnc_SouthAfrica".
        MyTopic = "pnc_" + Login.Mycountry;

        MyTopic = MyTopic.replace(" ", "");

        System.out.println("MyTopic is " + MyTopic);

        // Subscribes this device to push messages for the country topic. The subscription is
        // requested each time onCreate runs.
        FirebaseMessaging.getInstance().subscribeToTopic(MyTopic);


        // The substring calls below need at least one character, so an empty country would throw.
        // The check skips the title change in that case.
        if (!Login.Mycountry.isEmpty()){

            NavigationView navigationView = findViewById(R.id.nav_view);

            Menu m = navigationView.getMenu();

            MenuItem mExample = m.findItem(R.id.nav_home);

            // show the country name capitalized
            String ss = Login.Mycountry.substring(0, 1).toUpperCase() + Login.Mycountry.substring(1).toLowerCase();

            mExample.setTitle(ss);

        }


        // Runs the fetch-and-draw cycle again. Each call starts a separate HTTP request, and the
        // replies may arrive in any order.
        syncSQLiteMySQLDB();
        BuildTable();
        syncSQLiteMySQLDBVotes();
        BuildTableVotes();

        Toast.makeText(getApplicationContext(), R.string.PlayRating, Toast.LENGTH_LONG).show();



        toolbar =  findViewById(R.id.toolbar);
        // The toolbar must be the support action bar before setToolbarTitle calls
        // getSupportActionBar, and before the drawer toggle below is built with it.
        setSupportActionBar(toolbar);
        mHandler = new Handler();

        drawer =  findViewById(R.id.drawer_layout);

        navigationView = findViewById(R.id.nav_view);


        fab =  findViewById(R.id.fab);
        fabvote =  findViewById(R.id.fabvote);
        fabfun =  findViewById(R.id.fabfun);

        // Navigation view header
        navHeader = navigationView.getHeaderView(0);
        txtName = navHeader.findViewById(R.id.name);
        txtWebsite = navHeader.findViewById(R.id.website);
        imgNavHeaderBg = navHeader.findViewById(R.id.img_header_bg);
        imgProfile =  navHeader.findViewById(R.id.img_profile);

        // load toolbar titles from string resources
        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);

        // The main floating button opens a dialog asking for a query. On Ok it posts the text to
        // the user's country board, with the country as both target and target name, and then
        // refreshes both tables.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Business.this, R.style.MyFB);
                builder.setTitle(R.string.send);
                builder.setMessage(R.string.enterquery);

        // The input field is final so the Ok listener can read it when the dialog is confirmed.
        final EditText input = new EditText(Business.this);
        builder.setView(input);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String message = input.getText().toString();
                checkPrefs();
                String tox = Login.Mycountry;
                String fromx = Myemail;
                String toname = Login.Mycountry;
                String fromname = Myname;


                // Empty text is not sent. A toast asks for a message instead.
                if (!input.getText().toString().isEmpty()) {
                    SendPost(message, tox, fromx, toname, fromname);
                    syncSQLiteMySQLDB();
                    BuildTable();
                    syncSQLiteMySQLDBVotes();
                    BuildTableVotes();
                }else{
                    Toast.makeText(getApplicationContext(), getString(R.string.EnterMessage), Toast.LENGTH_LONG).show();
                }

            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing.
            }
        });
        builder.show();


            }
        });


        // Opens the vote posting screen, using request code 0 like the other screens opened here.
        fabvote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent register = new Intent(getApplicationContext(), PostVote.class);
                startActivityForResult(register, 0 );
            }
        });



        // Opens the world view through loadWorld.
        fabfun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadWorld();
            }
        });

        // Header texts and images are set after all header views have been found above.
        loadNavHeader();

        // initializing navigation menu
        setUpNavigationView();



        // Only a fresh start resets the drawer position and fragment tag. After recreation the
        // static values from before are kept.
        if (savedInstanceState == null) {
            navItemIndex = 1;
            CURRENT_TAG = TAG_HOME;

        }

        // Starts the banner retry timer, which depends on isActivityFoundBusiness having been set
        // to true earlier in onCreate.
        waterfallBanners();



    }

    /**
     * Copies the five profile strings from the default shared preferences into static fields,
     * Login.Mycountry included. A key that was never stored yields an empty string, and callers
     * run this before each read so they see the latest saved profile.
     */
    public void checkPrefs() {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        Myname = sharedPref.getString("Name", "");
        Myemail = sharedPref.getString("Email", "");
        Myphone = sharedPref.getString("Phone", "");
        Mycategory = sharedPref.getString("Category", "");
        Login.Mycountry = sharedPref.getString("Country", "");

    }

    /**
     * Opens the login screen and forwards the "sukey" extra from the intent that started this
     * activity. When that extra is absent, null is forwarded.
     */
    public void launchlogin(){

        Intent oRegister = getIntent();
        String sukey = oRegister.getStringExtra("sukey");

        Intent register = new Intent(getApplicationContext(), Login.class);

        register.putExtra("sukey", sukey );

        startActivityForResult(register, 0 );

    }

    /**
     * Opens the advertiser registration screen and forwards "sukey" the same way launchlogin does.
     * The View parameter lets it serve as a click handler.
     */
    public void RegisterLender(View v) {


        Intent oRegister = getIntent();
        String sukey = oRegister.getStringExtra("sukey");

        Intent register = new Intent(getApplicationContext(), Advertise.class);

        register.putExtra("sukey", sukey );

        startActivityForResult(register, 0 );

    }

    /**
     * Reopens the login screen without forwarding any extras, so the profile can be changed.
     */
    public void changeP(View v) {

        Intent register = new Intent(getApplicationContext(), Login.class);
        startActivityForResult(register, 0 );

    }


    /**
     * Opens the system picker limited to phone-number entries, with request code 1.
     */
    public void readContact(View view) {


        Intent ContactPickerIntent = new Intent(Intent.ACTION_PICK);
        ContactPickerIntent.setType("vnd.android.cursor.dir/phone_v2");
        startActivityForResult(ContactPickerIntent, 1);

    }


    /**
     * Latest created Business, or null until one has run onCreate.
     */
    private static Business instance;

    public static Business getInstance() {
        return instance;
    }

    /**
     * Wraps a single value as a one-element array, for example "7" gives [{"user":"7"}].
     */
    public String composeJSON(String messageNumber){

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user", messageNumber);
        wordList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);

    }

    /**
     * Builds the votes request body, for example [{"xcountry":"kenya","xcategory":"Banks"}]. Key
     * order inside the object follows HashMap iteration.
     */
    public String composeJSONx(String country, String category){

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("xcountry", country);
        map.put("xcategory", category);
        wordList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);

    }


    ProgressDialog prgDialog;
    /**
     * Scratch map reused by updateSQLite and updateSQLiteVotes. Each row gets a fresh map before
     * it is inserted.
     */
    HashMap<String, String> queryValues;


    /**
     * Three menu actions only show a toast. Sign-out signs the user out of Firebase Auth, sets the
     * name to ANONYMOUS and starts the sign-in screen, leaving this activity in the back stack.
     * Unknown items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_clear_notifications: {
                // clear or delete all notifications
                Toast.makeText(getApplicationContext(), "Clear all notifications!", Toast.LENGTH_LONG).show();
                return true;
            }
            case R.id.action_mark_all_read: {
                // does nothing
                Toast.makeText(getApplicationContext(), "All notifications marked as read!", Toast.LENGTH_LONG).show();
                return true;
            }
            case R.id.action_logout: {
                // launching user logout or some action
                Toast.makeText(getApplicationContext(), "Logout user!", Toast.LENGTH_LONG).show();
                return true;
            }


            case R.id.sign_out_menu: {
                mFirebaseAuth.signOut();
                mUsername = ANONYMOUS;
                startActivity(new Intent(this, SignInActivity.class));
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private FirebaseAnalytics mFirebaseAnalytics;
    private Button mSendButton;
    private EditText mMessageEditText;
    private RecyclerView mMessageRecyclerView;
    private FirebaseAuth mFirebaseAuth;
    private DatabaseReference mFirebaseDatabaseReference;
    private FirebaseUser mFirebaseUser;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;


    private String mUsername;
    private String mUserEmail;
    private ProgressBar mProgressBar;
    private FirebaseRecyclerAdapter<FriendlyMessage, MessageViewHolder> mFirebaseAdapter;
    private LinearLayoutManager mLinearLayoutManager;


    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * Cancels the two member timers. The banner timer is a local in waterfallBanners and stops on
     * its own.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        myTimer.cancel();
        myTimerloader.cancel();
    }


    /**
     * Holds the message text, sender name and round avatar views of one chat row, found once per
     * item view.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView messageTextView;
        public TextView messengerTextView;
        public CircleImageView messengerImageView;

        public MessageViewHolder(View v) {
            super(v);
            messageTextView = itemView.findViewById(R.id.messageTextView);
            messengerTextView = itemView.findViewById(R.id.messengerTextView);
            messengerImageView = itemView.findViewById(R.id.messengerImageView);
        }
    }

    /**
     * main_menu is always inflated. The main menu is added only on drawer index 0, and the
     * notifications menu only on index 3. Other indexes show main_menu alone.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        if (navItemIndex == 0) {
            getMenuInflater().inflate(R.menu.main, menu);
        }

        // when fragment is notifications, load the menu created for notifications
        if (navItemIndex == 3) {
            getMenuInflater().inflate(R.menu.notifications, menu);
        }
        return true;
    }

    /**
     * Failures here cannot be resolved, so Google APIs, sign-in included, stay unavailable. The
     * user gets a short toast.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
        Toast.makeText(this, "Google Play Services error.", Toast.LENGTH_SHORT).show();
    }


    /**
     * Sends the local message count and the user's country to the chat service. A successful reply
     * replaces the local messages table and redraws the chat list. The handler's callbacks touch
     * views, and every caller here starts it from the main thread.
     */
    public void syncSQLiteMySQLDB(){
        // Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        DBController controller = new DBController(this);
        // The count is the number of rows now stored locally, sent as a decimal string.
        ArrayList<HashMap<String, String>> messageList = controller.getAllMessages();
        // Get SQLite message count
        int mysqlDBRowCount = messageList.size();
        String mysqlDBRowCountString = Integer.toString(mysqlDBRowCount);


        checkPrefs();
        String country = Login.Mycountry;

        System.out.println(country);

        System.out.println(mysqlDBRowCountString);

        System.out.println("My country is " + Login.Mycountry);

        // composeJSON with two arguments puts the count under messagenumber and the country under
        // useremail.
        params.put("renJSON", composeJSON(mysqlDBRowCountString, country));

        // Make Http call to fetch the messages
        client.post("https://host.example/apnc/getchatsbusiness.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {

                System.out.println(response);

                updateSQLite(response);
                BuildTable();

            }
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // When Http response code is '500'
                if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(), getString(R.string.Error2), Toast.LENGTH_LONG).show();
                }
            }
        });
    }



    /**
     * Rewrites the local messages table from a JSON array reply. Each element must be a JSON
     * object with date, message, tox, fromx, toname and fromname. A key that is absent makes
     * obj.get throw JSONException mid-loop, which the catch below swallows, so the rows inserted
     * so far stay. usersynclist collects a message and status pair for each row but is not passed
     * on.
     */
    public void updateSQLite(String response){
        ArrayList<HashMap<String, String>> usersynclist;
        usersynclist = new ArrayList<HashMap<String, String>>();

        // Create GSON object
        Gson gson = new GsonBuilder().create();

        System.out.println("Alala within messages update");
        try {
            // Extract JSON array from the response

            System.out.println("Alala response is " + response);
            JSONArray arr = new JSONArray(response);
            // Every local message row is deleted once the reply parses as a JSON array. A reply
            // that is not one leaves the table as it was.
            controller.deleteMessages("messages");


            System.out.println(arr.length());
            System.out.println("Alala above is array length");
            // If no of array elements not zero
            if(arr.length() != 0){
                // Loop through each array element, get JSON object which holds one message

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
                    // The image column gets the four-letter text "null", not a SQL NULL.
                    queryValues.put("image", "null");


                    // Insert message into SQLite DB
                    controller.insertMessage(queryValues, "messages");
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
     * Redraws the chat list from the local messages table into linearLayout3. For each row it adds
     * one TextView and one empty ImageView per column, styled by column index, then a contact
     * button and a report button, and finally a trailing "-" bubble. The old views are removed
     * first, so calling it repeatedly does not duplicate rows.
     */
    private void BuildTable() {
        DBController controller = new DBController(this);
        Cursor cursor =   controller.readMessage("messages");

        final int rows = cursor.getCount();
        final int cols = cursor.getColumnCount();

        // On an empty table the cursor has no first row, and the row loop below is skipped because
        // rows is 0.
        cursor.moveToFirst();

        LinearLayout rl =  findViewById(R.id.linearLayout3);
        rl.removeAllViews();


        for (int i = 0; i < rows; i++) {

            for (int j = 0; j < cols; j++) {
                TextView tv = new TextView(this);
                tv.setGravity(8);


                ImageView imview = new ImageView(this);


                // Column 0 is small and centred. Column 1 is hidden at size 0, but its text is
                // still set. Column 2 is tiny, and column 3 is the message bubble. Any later
                // column is hidden with no text. INVISIBLE views still take up layout space.
                switch(j) {
                    case 0:
                        tv.setTextSize(10);
                        tv.setVisibility(View.VISIBLE);
                        tv.setPadding(5,10,5,10);
                        tv.setGravity(Gravity.CENTER);


                        tv.setText(cursor.getString(j));



                        break;
                    case 1:

                        tv.setTextSize(0);
                        tv.setVisibility(View.INVISIBLE);

                        tv.setText( getString(R.string.MessageTo)  + cursor.getString(j));
                        tv.setBackgroundResource(android.R.color.holo_blue_bright);

                        tv.setGravity(Gravity.CENTER);

                        break;
                    case 2:

                        tv.setTextSize(5);
                        tv.setVisibility(View.VISIBLE);
                        tv.setGravity(Gravity.CENTER);
                        tv.setText(cursor.getString(j));

                        break;

                    case 3:

                        tv.setTextSize(11);
                        tv.setVisibility(View.VISIBLE);
                        tv.setGravity(Gravity.CENTER);
                        tv.setPadding(5,5,5,5);
                        tv.setBackgroundResource(R.drawable.bubble);

                        tv.setText(cursor.getString(j));

                        break;

                    default:

                        tv.setTextSize(1);
                        tv.setVisibility(View.INVISIBLE);
                        tv.setGravity(Gravity.CENTER);

                }

                tv.setFocusable(true);
                tv.setFocusableInTouchMode(true);
                // Every TextView takes focus in turn, so after the loop focus rests on the last
                // view added, the trailing "-" bubble.
                tv.requestFocus();


                rl.addView(tv);
                rl.addView(imview);

            }

            // Column 0 is the sender id shown on the contact button and used as the SMS target.
            // Column 4 is the sender's email, where a chat goes and what a report sends, so the
            // cursor must have at least five columns.
            final String mylender =  cursor.getString(0);
            final String mylenderemail =  cursor.getString(4);

            // Reloads the static profile for each row, so the report handler reads the current
            // Myemail when it is clicked.
            checkPrefs();

            Button btn = new Button(this);

            final Button btnreport = new Button(this);
            btn.setId(i);
            btn.setText(getString(R.string.contact) + mylender);
            btn.setBackgroundResource(R.drawable.rounded_corners);
            // Fixed size in raw pixels, 350 wide and 70 high, for both buttons.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(350, 70);

            btn.setLayoutParams(params);
            btn.setTextSize(7);

            //adding the report button

            btnreport.setId(i);
            btnreport.setText(getString(R.string.report));
            btnreport.setBackgroundResource(R.drawable.rounded_cornersred);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(350, 70);

            btnreport.setLayoutParams(params1);
            btnreport.setTextSize(7);


            rl.addView(btn);
            rl.addView(btnreport);

            // Picks the contact channel from the last four characters of the sender id. Example:
            // "254700123456" ends in "3456", which is numeric, so SMS is used. "user_abcd" ends in
            // "abcd", which goes to in-app chat. Ids of four characters or fewer give an empty
            // suffix, which isNumeric rejects, so they also use chat.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String myshort;

                    if(mylender.length()>4)
                    {
                        myshort = mylender.substring(mylender.length() - 4);
                    }
                    else {

                        myshort = "";
                    }

                    // a numeric ending means the sender is a phone number
                    if (isNumeric(myshort)){

                        String message = getString(R.string.refer_text);

                        // With a default SMS app, the number gets a leading "+" and the refer text
                        // as body. Without one, the chat screen opens as it does for non-numeric
                        // ids.
                        if (getDefaultSmsAppPackageName(Business.this) != null) {
                            Uri uri = Uri.parse("smsto:" + "+" + mylender);
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);

                            i.putExtra("address","+" + mylender);

                            i.putExtra("sms_body", message);
                            i.setType("vnd.android-dir/mms-sms");
                            startActivity(i);
                        } else {
                            Intent register = new Intent(getApplicationContext(), MyMessages.class);
                            register.putExtra("mylenderemail", mylenderemail);
                            register.putExtra("mylender", mylender);
                            startActivityForResult(register, 0);

                        }



                    }
                    else {

                        Toast.makeText(view.getContext(), getString(R.string.SendMessageTo) + mylender + " - " + mylenderemail, Toast.LENGTH_SHORT).show();

                        Intent register = new Intent(getApplicationContext(), MyMessages.class);
                        register.putExtra("mylenderemail", mylenderemail);
                        register.putExtra("mylender", mylender);
                        startActivityForResult(register, 0);

                    }

                }
            });


            //report button
            btnreport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SendReport(mylenderemail, Myemail);

                    btnreport.setText(R.string.ReportSuccess);
                    btnreport.setEnabled(false);


                }
            });




            // Advances in step with i, so the captured mylender and mylenderemail belong to the
            // row just drawn.
            cursor.moveToNext();
        }

        // Cursor and helper are closed here because this method owns the local controller, not the
        // shared field.
        cursor.close();
        controller.close();

        // Trailing marker after the last message. It takes focus last.
        TextView tv = new TextView(this);

        tv.setTextSize(32);
        tv.setVisibility(View.VISIBLE);
        tv.setPadding(5,5,5,5);
        tv.setBackgroundResource(R.drawable.bubble);

        tv.setText("-");

        tv.setFocusable(true);
        tv.setFocusableInTouchMode(true);
        tv.requestFocus();

        rl.addView(tv);

    }

    /**
     * The server reads messagenumber as the local row count and useremail as the country.
     * Example output: [{"messagenumber":"12","useremail":"kenya"}].
     */
    public String composeJSON(String messageNumber, String country){

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("messagenumber", messageNumber);
        map.put("useremail", country);
        wordList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);

    }

    /**
     * Posts one chat message to the service and, on success, toasts and redraws the list. It
     * writes nothing to SQLite, so the new message appears only after a sync brings it back.
     * Callers start a sync right after this call, and the two requests run in parallel.
     */
    public void SendPost(String messagex, String tox, String fromx, String toname, String fromname){
            /* Send a Post to server */

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        // The JSON is built from the arguments, so the checkPrefs call below has no effect on this
        // request.
        params.put("renJSON", composeJSON(messagex, tox, fromx, toname, fromname));

        checkPrefs();

        client.post("https://host.example/apnc/sendchat.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {

                System.out.println(response);
                Toast.makeText(getApplicationContext(), getString(R.string.SendSuccess), Toast.LENGTH_LONG).show();

                BuildTable();

            }
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // When Http response code is '500'
                if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(), getString(R.string.Error2), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public String composeJSON(String message, String tox, String fromx, String toname, String fromname){

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();


        map.put("message", message);
        map.put("tox", tox);
        map.put("fromx", fromx);

        map.put("toname", toname);
        map.put("fromname", fromname);


        wordList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);

    }



    /**
     * Posts a vote and its voter. A success reply is only printed, and only HTTP 500 is shown to
     * the user.
     */
    public void SendVote(String messagex, String tox ){
            /* Send a Post to server */

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("renJSON", composeVoteJSON(messagex, tox));

        checkPrefs();

        client.post("https://host.example/apnc/myvote.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {

                System.out.println(response);

            }
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // When Http response code is '500'
                if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(), getString(R.string.Error2), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Puts the vote under myvote and the voter under myvoter in a one-element array.
     */
    public String composeVoteJSON(String vote, String voter ){

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();


        map.put("myvote", vote);
        map.put("myvoter", voter);



        wordList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);

    }

    /**
     * Posts a report. The report button passes the reported sender's email as vote and the
     * reporter's email as voter.
     */
    public void SendReport(String vote, String voter ){
            /* Send a Post to server */

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("renJSON", composeReportJSON(vote, voter));

        checkPrefs();

        client.post("https://host.example/apnc/report.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {

                System.out.println(response);

            }
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // When Http response code is '500'
                if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(), getString(R.string.Error2), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public String composeReportJSON(String vote, String voter ){

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();


        map.put("myvote", vote);
        map.put("myvoter", voter);



        wordList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);

    }

    /**
     * Send-button handler. It reads the text field, posts it to the user's country board with the
     * country as both target and target name, clears the field, and starts a refresh of both
     * tables. Empty text only shows a toast.
     */
    public void addPostb() {




        String message = content.getText().toString();

        checkPrefs();


        String tox = Login.Mycountry;
        String fromx = Myemail;
        String toname = Login.Mycountry;
        String fromname = Myname;



        if (!content.getText().toString().isEmpty()) {

            SendPost(message, tox, fromx, toname, fromname);

            // Looks up the same messageEditText view that content already refers to, then clears
            // it.
            mMessageEditText = findViewById(R.id.messageEditText);
            mMessageEditText.setText("");

            syncSQLiteMySQLDB();
            BuildTable();
            syncSQLiteMySQLDBVotes();
            BuildTableVotes();

        } else {

            Toast.makeText(getApplicationContext(), getString(R.string.EnterMessage), Toast.LENGTH_LONG).show();

        }


    }

    /**
     * Accepts an optional sign, optional digits, an optional dot and at least one digit. "3456"
     * and "-12.5" pass, while "12.", "" and null fail. The empty-string case is what sends short
     * sender ids to in-app chat.
     */
    public boolean isNumeric(String str)
    {
        if (str == null) {
            return false;
        }
        return str.matches("[-+]?\\d*\\.?\\d+");
    }

    /**
     * Returns the package of an app able to send SMS, or null. From KitKat on it asks the system
     * for the default SMS app, which can be null. Before that it takes the first activity that
     * handles the SMS view type. A null result sends the contact button to in-app chat.
     */
    public static String getDefaultSmsAppPackageName(Context context) {
        // On Android 4.4 and up, there is a default SMS app setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Telephony.Sms.getDefaultSmsPackage(context);

        }
        // Before Android 4.4, check to see if any app can handle the sms view intent.
        else {
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .setType("vnd.android-dir/mms-sms");
            List<ResolveInfo> resolveInfos =
                    context.getPackageManager().queryIntentActivities(intent, 0);
            if (resolveInfos != null && !resolveInfos.isEmpty()) {
                return resolveInfos.get(0).activityInfo.packageName;
            }
        }
        return null;
    }


    /**
     * Requests vote standings for the user's country and category. A successful reply is stored
     * and the three leader rows redrawn. Unlike the chat sync, a failure also redraws, from
     * whatever votes are stored locally.
     */
    public void syncSQLiteMySQLDBVotes(){
        // Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();


        checkPrefs();
        String country = Login.Mycountry;
        String category = Mycategory;



        System.out.println("My country is " + Login.Mycountry);

        params.put("renJSON", composeJSONx(country, category));

        // Make Http call to fetch the votes
        System.out.println("Alala trying to get votes");
        client.post("https://host.example/apnc/getvotescat.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {

                System.out.println("Alala connected to votes provider FOR" + Login.Mycountry);



                updateSQLiteVotes(response);
                BuildTableVotes();

            }
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // When Http response code is '500'
                if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(), R.string.Error2, Toast.LENGTH_LONG).show();
                }

                BuildTableVotes();
            }
        });
    }


    /**
     * Replaces the local votes table from a JSON array of objects with name, percentage and
     * status. Unlike updateSQLite, the table is cleared only when the array has elements, so an
     * empty reply keeps the old standings. A bad reply is swallowed by the JSONException catch,
     * and votesynclist is filled but not passed on.
     */
    public void updateSQLiteVotes(String response){
        ArrayList<HashMap<String, String>> votesynclist;
        votesynclist = new ArrayList<HashMap<String, String>>();
        // Create GSON object
        Gson gson = new GsonBuilder().create();
        try {
            // Extract JSON array from the response

            JSONArray arr = new JSONArray(response);


            System.out.println(arr.length());
            System.out.println("Alala votes length above");
            // If no of array elements not zero
            if(arr.length() != 0){

                controller.deleteVotes();


                // Loop through each array element, get JSON object which holds one vote entry
                for (int i = 0; i < arr.length(); i++) {
                    // Get JSON object
                    JSONObject obj = (JSONObject) arr.get(i);
                    System.out.println(obj.get("name"));
                    System.out.println(obj.get("percentage"));
                    System.out.println(obj.get("status"));


                    // DB QueryValues Object to insert into SQLite
                    queryValues = new HashMap<String, String>();
                    queryValues.put("name", obj.get("name").toString());
                    queryValues.put("percentage", obj.get("percentage").toString());
                    queryValues.put("status", obj.get("status").toString());

                    // Insert vote into SQLite DB
                    controller.insertVotes(queryValues);
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Add status for each vote in Hashmap
                    map.put("name", obj.get("name").toString());
                    map.put("status", "1");
                    votesynclist.add(map);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * Shows at most the first three vote rows, in the order readVotes returns them, one row per
     * layout (linearLayout50, 51 and 52). Each row shows every column except the last as white
     * right-aligned text. All three layouts are cleared first.
     */
    private void BuildTableVotes() {
        DBController controller = new DBController(this);
        Cursor cursor =   controller.readVotes();

        final int rows = cursor.getCount();
        final int cols = cursor.getColumnCount();
        cursor.moveToFirst();

        LinearLayout rl =  findViewById(R.id.linearLayout50);
        LinearLayout rl1 =  findViewById(R.id.linearLayout51);
        LinearLayout rl2 =  findViewById(R.id.linearLayout52);


        rl.removeAllViews();
        rl.setGravity(Gravity.CENTER);

        rl1.removeAllViews();
        rl1.setGravity(Gravity.CENTER);

        rl2.removeAllViews();
        rl2.setGravity(Gravity.CENTER);



        int i;

        // show at most the top three entries
        if (rows > 3){

            i = 3;

        }else{

            i = rows;

        }


        for (int i1 = 0; i1 < i; i1++) {

            for (int j = 0; j < cols-1; j++) {
                TextView tv = new TextView(this);
                tv.setGravity(8);

                tv.setTextSize(18);

                tv.setPadding(5,10,5,10);
                tv.setTextColor(Color.WHITE);
                tv.setGravity(Gravity.RIGHT);

                tv.setText(cursor.getString(j));

                // A layout turns blue only when it receives a row. A layout with no row keeps the
                // background it had before.
                switch(i1) {
                    case 0:

                        rl.addView(tv);

                        rl.setBackgroundColor(Color.BLUE);

                        break;
                    case 1:

                        rl1.addView(tv);

                        rl1.setBackgroundColor(Color.BLUE);

                        break;

                    case 2:

                        rl2.addView(tv);

                        rl2.setBackgroundColor(Color.BLUE);
                        break;

                }

            }

            cursor.moveToNext();
        }
        cursor.close();
        controller.close();

    }

    /**
     * Sets the bottom-navigation register item's title from the saved category. checkPrefs runs
     * first, so Mycategory holds the stored value or an empty string.
     */
    private void PrepVars(){



        checkPrefs();

        BottomNavigationView navView = findViewById(R.id.navigationb);
        Menu m = navView.getMenu();
        MenuItem mExample = m.findItem(R.id.navigation_register_party);
        mExample.setTitle(R.string.register_universities);



        System.out.println("Alala my category is " + Mycategory + Mycategory);

        if (Mycategory == "universities"){

            mExample.setTitle(R.string.register_universities);

        }


        // title of the register item follows the user's category
        switch (Mycategory) {
            case "Lawyers" :
                mExample.setTitle(R.string.register_lawyers);
                break;
            case "Doctors" :
                mExample.setTitle(R.string.register_doctors);
                break;
            case "Politics" :
                mExample.setTitle(R.string.register_party);
                break;
            case "Universities" :
                mExample.setTitle(R.string.register_universities);
                break;
            case "Celebrities" :
                mExample.setTitle(R.string.register_celebrities);
                break;
            case "Stock Exchange" :
                mExample.setTitle(R.string.register_stockexchange);
                break;
            case "NightClubs" :
                mExample.setTitle(R.string.register_nightclubs);
                break;
            case "Mechanics" :
                mExample.setTitle(R.string.register_mechanics);
                break;
            case "Accountants" :
                mExample.setTitle(R.string.register_accountants);
                break;
            case "Insurance" :
                mExample.setTitle(R.string.register_insurance);
                break;
            case "Banks" :
                mExample.setTitle(R.string.register_banks);
                break;

            case "Employers" :
                mExample.setTitle(R.string.register_employers);
                break;
            case "Movies" :
                mExample.setTitle(R.string.register_movies);
                break;
            case "Songs" :
                mExample.setTitle(R.string.register_songs);
                break;
            case "Books" :
                mExample.setTitle(R.string.register_books);
                break;
            case "Sports" :
                mExample.setTitle(R.string.register_sports);
                break;

            default :
                mExample.setTitle(R.string.register_party);
                break;


        }



    }

    /**
     * Fills the drawer header with fixed texts and two Glide images, the profile image cut into a
     * circle. The dot goes on menu item 3, so the drawer menu needs at least four items.
     */
    private void loadNavHeader() {
        // name, website
        txtName.setText("VOTE");
        txtWebsite.setText("www.host.example/vote");

        // loading header background image
        Glide.with(this).load(urlNavHeaderBg)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgNavHeaderBg);

        // loading profile image
        Glide.with(this).load(urlProfileImg)
                .crossFade()
                .thumbnail(0.5f)
                .bitmapTransform(new CircleTransform(this))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgProfile);

        // showing dot next to notifications label
        navigationView.getMenu().getItem(3).setActionView(R.layout.menu_dot);
    }

    /**
     * Selects the drawer item and title for navItemIndex, then swaps in the matching fragment
     * unless one with CURRENT_TAG is already attached. The swap is posted through mHandler and
     * committed with commitAllowingStateLoss, so a commit after state saving does not throw. In
     * this class it is reached from onBackPressed.
     */
    private void loadHomeFragment() {
        // selecting appropriate nav menu item
        selectNavMenu();

        // set toolbar title
        setToolbarTitle();

        // if the fragment is already shown, just close the drawer
        if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
            drawer.closeDrawers();

            // show or hide the fab button
            toggleFab();
            return;
        }

        // swap the fragment on the next loop of the main thread
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                Fragment fragment = getHomeFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                fragmentTransaction.commitAllowingStateLoss();
            }
        };

        mHandler.post(mPendingRunnable);

        // show or hide the fab button
        toggleFab();

        drawer.closeDrawers();

        // refresh toolbar menu
        invalidateOptionsMenu();
    }

    /**
     * Returns a fragment for navItemIndex. Indexes 1 to 6 also start another screen as a side
     * effect, at the moment the posted swap runs. Index 7 opens the store page and falls through
     * to a HomeFragment, and any other index also gets a HomeFragment.
     */
    private Fragment getHomeFragment() {
        switch (navItemIndex) {
            case 0:
                // home
                HomeFragment homeFragment = new HomeFragment();
                return homeFragment;
            case 1:
                // photos

                Intent register2 = new Intent(getApplicationContext(), ViewWorld.class);
                startActivityForResult(register2, 0 );


                PhotosFragment photosFragment = new PhotosFragment();
                return photosFragment;
            case 2:

                Intent register1 = new Intent(getApplicationContext(), Top20.class);
                startActivityForResult(register1, 0 );


                // movies fragment

                MoviesFragment moviesFragment = new MoviesFragment();
                return moviesFragment;

            case 3:

                Intent registerc = new Intent(getApplicationContext(), PostParty.class);
                startActivityForResult(registerc, 0 );

                // movies fragment
                MoviesFragment commonFragment = new MoviesFragment();
                return commonFragment;

            case 4:
                // notifications fragment



                Intent register = new Intent(getApplicationContext(), MyMessages.class);
                startActivityForResult(register, 0);


                NotificationsFragment notificationsFragment = new NotificationsFragment();
                return notificationsFragment;

            case 5:
                // settings fragment

                Intent login = new Intent(getApplicationContext(), Login.class);
                startActivityForResult(login, 0);

                SettingsFragment settingsFragment = new SettingsFragment();
                return settingsFragment;



            case 6:
                // advertise

                Intent ad = new Intent(getApplicationContext(), Advertise.class);
                startActivityForResult(ad, 0);

                NotificationsFragment notificationsFragment1 = new NotificationsFragment();
                return notificationsFragment1;
            case 7:
                // store page
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixnoria.pnc"));
                startActivity(browserIntent);

                break;

            default:
                return new HomeFragment();
        }

        return new HomeFragment();
    }

    /**
     * navItemIndex must be a valid index into activityTitles, or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private void setToolbarTitle() {
        getSupportActionBar().setTitle(activityTitles[navItemIndex]);
    }

    /**
     * Checks the drawer item at position navItemIndex, so the menu needs at least navItemIndex + 1
     * items.
     */
    private void selectNavMenu() {
        navigationView.getMenu().getItem(navItemIndex).setChecked(true);
    }

    /**
     * Each listed drawer item starts its screen, closes the drawer and returns true. The business
     * item starts another Business on top of this one, and the rating item leaves the drawer open.
     * Unlisted items set navItemIndex to 0 and end up checked.
     */
    private void setUpNavigationView() {
        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                // check to see which item was clicked and perform navigation
                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        // home

                        startActivity(new Intent(Business.this, MainActivity.class));
                        drawer.closeDrawers();

                        return true;
                    case R.id.business:

                        startActivity(new Intent(Business.this, Business.class));
                        drawer.closeDrawers();

                        return true;
                    case R.id.advertise:

                        startActivity(new Intent(Business.this, Advertise.class));
                        drawer.closeDrawers();

                        return true;
                    case R.id.messages:

                        startActivity(new Intent(Business.this, MyMessages.class));
                        drawer.closeDrawers();

                        return true;
                    case R.id.top20:

                        startActivity(new Intent(Business.this, Top20.class));
                        drawer.closeDrawers();

                        return true;

                    case R.id.world:

                        startActivity(new Intent(Business.this, ViewWorld.class));
                        drawer.closeDrawers();

                        return true;
                    case R.id.add_pal:

                        startActivity(new Intent(Business.this, AddPal.class));
                        drawer.closeDrawers();

                        return true;
                    case R.id.register_now:

                                startActivity(new Intent(Business.this, PostParty.class));
                                drawer.closeDrawers();

                        return true;
                    case R.id.rating:

                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixnoria.pnc"));
                        startActivity(browserIntent);

                        return true;

                    case R.id.nav_settings:
                        // launch new intent instead of loading fragment
                        startActivity(new Intent(Business.this, Login.class));
                        drawer.closeDrawers();

                        return true;
                    default:
                        navItemIndex = 0;
                }

                //Checking if the item is in checked state or not, if not make it in checked state
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);

                return true;
            }
        });


        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerClosed(View drawerView) {
                // Code here will be triggered once the drawer closes as we dont want anything to happen so we leave this blank
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Code here will be triggered once the drawer open as we dont want anything to happen so we leave this blank

                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        drawer.setDrawerListener(actionBarDrawerToggle);

        //calling sync state is necessary or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();
    }

    /**
     * Back closes an open drawer first. Otherwise, when the drawer index is not 0, it switches to
     * the home fragment instead of leaving. Only on index 0 does the default back action run.
     * shouldLoadHomeFragOnBackPress is only set at its declaration, so the home check always
     * applies.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
            return;
        }

        // This code loads home fragment when back key is pressed
        // when user is in other fragment than home
        if (shouldLoadHomeFragOnBackPress) {
            // checking if user is on other navigation menu
            // rather than home
            if (navItemIndex != 0) {
                navItemIndex = 0;
                CURRENT_TAG = TAG_HOME;
                loadHomeFragment();
                return;
            }
        }

        super.onBackPressed();
    }

    // show or hide the fab
    private void toggleFab() {
        // The main fab shows only on drawer index 0. fabvote and fabfun are not changed here.
        if (navItemIndex == 0)
            fab.show();
        else
            fab.hide();
    }

    /**
     * Opens the world view with request code 0. The fabfun button calls it.
     */
    public void loadWorld() {

        Intent register1 = new Intent(getApplicationContext(), ViewWorld.class);

        startActivityForResult(register1, 0 );

    }


    /**
     * mMaxAdView stays null if the layout has no applovin_ad_view, in which case each timer tick
     * retries.
     */
    private void loadApplovin() {

        mMaxAdView = findViewById(R.id.applovin_ad_view);
        mMaxAdView.loadAd();
    }

    /**
     * The first tick loads the banner, and the next tick sees mMaxAdView set and cancels the timer.
     * With the 3000 ms delay and 21000 ms period, this means a load at 3 s and a cancel at 24 s.
     */
    private void waterfallBanners() {



        // Banner timer: first run after 3 seconds, then every 21 seconds until one of the cancel
        // branches stops it. Each tick runs on the main thread, because loadApplovin looks up and
        // loads a view.
        Timer timerAds = new Timer();
        timerAds.schedule(new TimerTask() {
            public void run() {

                runOnUiThread(new Runnable() {
                    public void run() {

                        System.out.println("Alala try running again in ViewChat");



                        // Stops retrying once the business screen flag has been cleared.
                        if ( isActivityFoundBusiness == false){

                            timerAds.cancel();

                        } else{

                            // A null banner field means no load has been started yet, so this tick
                            // tries one.
                            if (mMaxAdView == null){

                                loadApplovin();
                            } else{

                                // A banner view was found on an earlier tick, so no more retries
                                // are needed.
                                timerAds.cancel();
                            }

                        }


                    }
                });
            }
        }, 3000, 21000);








    }
    private void showMyAds() {

    }


}
