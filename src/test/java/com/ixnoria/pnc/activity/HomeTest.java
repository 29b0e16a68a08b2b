/*
 * Robolectric tests of the home screen against the backend. They cover routing to Login without
 * saved details, stopping timers on destroy, showing synced chat and standings, and posting to the
 * country chat. They also cover the contact and report buttons, the drawer and its menu, and the
 * screen's other buttons. Native graphics mode lets one test draw the window into a PNG. The chat
 * helper seeds a country-chat message and chatList waits for a text to appear in the chat list.
 * Each test uses its own country, and most begin with register, because the home screen reads the
 * saved user when it starts.
 */
package com.ixnoria.pnc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixnoria.pnc.R;
import com.ixnoria.pnc.fragment.HomeFragment;

import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTest {

    /**
     * Builds the activity and runs it through resume; every call makes a new MainActivity.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void chat(String country, String name, String email, String message) throws Exception {
        // Values are spliced into the JSON unescaped, so test names and messages must contain no
        // quotes or backslashes.
        post("sendchat.php", "[{\"message\":\"" + message + "\",\"tox\":\"" + country + "\",\"fromx\":\"" + email
                + "\",\"toname\":\"" + country + "\",\"fromname\":\"" + name + "\"}]");
    }

    static LinearLayout chatList(MainActivity home, String shows) {
        LinearLayout chat = home.findViewById(R.id.linearLayout3);
        // Waits on linearLayout3's visible text and returns the list for further searches.
        idleUntil(() -> texts(chat).contains(shows));
        return chat;
    }

    @Test
    public void withoutSavedPhoneOpensLogin() {
        // Nothing is registered here, so preferences are empty and the screen moves straight to
        // Login.
        assertEquals(Login.class.getName(), lastClass(start()));
    }

    @Test
    public void timersStopWhenTheScreenIsDestroyed() {
        register("Hal", "hal@mail.example", "Rwanda");
        // destroy fails unless this screen's new timers end, leaving at most one running.
        destroy(Robolectric.buildActivity(MainActivity.class));
    }

    @Test
    public void registeredUserSeesSyncedChatAndStandings() throws Exception {
        chat("Kenya", "Ann", "ann@mail.example", "Habari Kenya");
        for (String party : new String[] {"Blue", "Red", "Green", "White"}) {
            post("postpartycat.php", "[{\"party\":\"" + party + "\",\"country\":\"Kenya\",\"category\":\"politics\"}]");
        }
        // Kenya gets one chat and four entries, with a single vote for Red.
        post("postvotecat.php", "[{\"name\":\"A\",\"email\":\"a@mail.example\",\"telephone\":\"1\",\"vote\":\"Red\",\"country\":\"Kenya\",\"category\":\"politics\"}]");
        // The country is saved as kENYA; chat and standings still come from Kenya, while the push
        // topic keeps the saved case.
        register("Ben", "ben@mail.example", "kENYA");

        MainActivity home = start();
        LinearLayout chat = chatList(home, "Habari Kenya");
        // Standings arrive separately from the chat, so each is awaited on its own.
        idleUntil(() -> texts(home.findViewById(R.id.linearLayout50)).contains("Red"));
        View screen = home.getWindow().getDecorView();
        // Prints the visible texts and writes a PNG of the window into the target directory for
        // inspection; this needs native graphics and an existing target directory.
        System.out.println("Home screen shows:\n" + texts(screen));
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The welcome toast is the resource text followed directly by the user's name.
        assertTrue(toasted(string(R.string.Welcome) + "Ben"));
        ImageView profile = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.img_profile);
        // The drawer's profile image loads asynchronously, so the test waits until a drawable is
        // set.
        idleUntil(() -> profile.getDrawable() != null);
        assertTrue(texts(chat).contains("Ann\n"));
        // Each chat entry gets a contact button labelled with the contact text plus the sender,
        // and a report button.
        assertTrue(find(chat, Button.class, string(R.string.contact) + "Ann") != null);
        assertTrue(find(chat, Button.class, string(R.string.report)) != null);
        // Three slots, highest first: Red, with the only vote, at 100%, then Blue and Green at 0%;
        // White, the fourth entry, is not shown.
        assertEquals("Red\n100%\n", texts(home.findViewById(R.id.linearLayout50)));
        assertEquals("Blue\n0%\n", texts(home.findViewById(R.id.linearLayout51)));
        assertEquals("Green\n0%\n", texts(home.findViewById(R.id.linearLayout52)));
        // The topic name is pnc_ followed by the country exactly as saved.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("pnc_kENYA"));
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The home menu item shows the country with normal capitalisation, not as saved.
        assertEquals("Kenya", nav.getMenu().findItem(R.id.nav_home).getTitle().toString());
    }

    @Test
    public void postsToTheCountryChatAndRefusesEmptyText() throws Exception {
        register("Cleo", "cleo@mail.example", "Ghana");
        MainActivity home = start();

        // The floating button opens a dialog, and confirming it with an empty field toasts
        // EnterMessage.
        home.findViewById(R.id.fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> toasted(string(R.string.EnterMessage)));

        home.findViewById(R.id.fab).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's input is the EditText whose text is still empty.
        find(dialog.getWindow().getDecorView(), EditText.class, "").setText("Akwaaba all");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> toasted(string(R.string.SendSuccess)));

        EditText field = home.findViewById(R.id.messageEditText);
        home.findViewById(R.id.sendButton).performClick();
        // The send button refuses empty text synchronously, so the latest toast can be checked
        // without waiting.
        assertEquals(string(R.string.EnterMessage), ShadowToast.getTextOfLatestToast());
        field.setText("Hello from home");
        home.findViewById(R.id.sendButton).performClick();
        // The field is cleared as soon as the message is sent, before the server answers.
        assertEquals("", field.getText().toString());
        // Checks the latest toast rather than any toast, because SendSuccess was already shown
        // after the dialog post.
        idleUntil(() -> string(R.string.SendSuccess).equals(ShadowToast.getTextOfLatestToast()));
        // Reads Ghana's chat straight from the backend, with useremail carrying the country and
        // messagenumber 0.
        String chats = post("getchatsbusiness.php", "[{\"messagenumber\":\"0\",\"useremail\":\"Ghana\"}]");
        assertTrue(chats.contains("\"Akwaaba all\"") && chats.contains("\"Hello from home\""));

        // A fresh home screen loads both messages from the server.
        assertTrue(texts(chatList(start(), "Hello from home")).contains("Akwaaba all"));
    }

    @Test
    public void contactOpensMessagesOrTheSmsAppAndReportIsSent() throws Exception {
        chat("Zambia", "Dora", "dora@mail.example", "Muli bwanji");
        // A sender name made only of digits is used to exercise the phone path.
        chat("Zambia", "260971234567", "phone@mail.example", "Call me");
        register("Eli", "eli@mail.example", "Zambia");
        MainActivity home = start();
        LinearLayout chat = chatList(home, "Call me");
        // Discards the activity starts made while the screen was loading.
        last(home);

        find(chat, Button.class, string(R.string.contact) + "Dora").performClick();
        // Contact passes the sender's email and name on to MyMessages as mylenderemail and
        // mylender.
        Intent intent = last(home);
        assertEquals(MyMessages.class.getName(), intent.getComponent().getClassName());
        assertEquals("dora@mail.example", intent.getStringExtra("mylenderemail"));
        assertEquals("Dora", intent.getStringExtra("mylender"));

        Button phone = find(chat, Button.class, string(R.string.contact) + "260971234567");
        phone.performClick();
        // With no default SMS app set, even a digit name opens MyMessages.
        assertEquals(MyMessages.class.getName(), lastClass(home));
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        // Once a default SMS package is set, the same button opens a VIEW intent whose address is
        // the name with a plus in front.
        phone.performClick();
        intent = last(home);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("+260971234567", intent.getStringExtra("address"));

        Button report = find(chat, Button.class, string(R.string.report));
        report.performClick();
        // Report changes its own button synchronously: the text becomes ReportSuccess and the
        // button is disabled.
        assertEquals(string(R.string.ReportSuccess), report.getText().toString());
        assertFalse(report.isEnabled());
        // Runs a single looper pass and then checks that the report request raised no Error2
        // toast.
        idleUntil(() -> true);
        assertFalse(toasted(string(R.string.Error2)));
    }

    @Test
    public void drawerMenuAndBackKeyNavigate() {
        register("Fay", "fay@mail.example", "Uganda");
        MainActivity home = start();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Menu items and expected screens are parallel arrays; nav_home starts MainActivity again
        // and nav_settings opens Login.
        int[] items = {R.id.nav_home, R.id.business, R.id.advertise, R.id.messages, R.id.top20, R.id.world,
                R.id.register_now, R.id.add_pal, R.id.nav_settings};
        Class<?>[] screens = {MainActivity.class, Business.class, Advertise.class, MyMessages.class, Top20.class,
                ViewWorld.class, PostParty.class, AddPal.class, Login.class};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), lastClass(home));
        }

        FirebaseAuth.getInstance().signIn("Fay", "fay@mail.example");
        // Signing out from the options menu clears the FirebaseAuth user and opens SignInActivity.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.sign_out_menu));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(SignInActivity.class.getName(), lastClass(home));

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        ArrayList<View> hamburger = new ArrayList<>();
        // The toolbar's navigation button is found through its openDrawer content description.
        toolbar.findViewsWithText(hamburger, string(R.string.openDrawer), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(toolbar.getMenu().findItem(R.id.sign_out_menu) != null);
        hamburger.get(0).performClick();
        // The drawer opens by animation, so the loop keeps polling until it reports open.
        idleUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        // The first back press closes the open drawer instead of leaving the screen.
        home.onBackPressed();
        idleUntil(() -> {
            drawer.computeScroll(); // what drawing a frame would do
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        assertFalse(home.isFinishing());
        // A second back press, with the drawer closed, brings HomeFragment back into the frame and
        // sets the title to Home.
        home.onBackPressed();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
        assertEquals("Home", toolbar.getTitle().toString());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        register("Gus", "gus@mail.example", "Nigeria");
        MainActivity home = start();
        // Discards the starts made on load, so each lastClass below sees only the start caused by
        // the preceding call.
        last(home);
        // The button methods ignore their View, so they are called with null, and each start is
        // recorded synchronously.
        home.RegisterLender(null);
        assertEquals(Advertise.class.getName(), lastClass(home));
        home.changeP(null);
        assertEquals(Login.class.getName(), lastClass(home));
        home.readContact(null);
        // Reading a contact is an implicit ACTION_PICK with no component, so only its action is
        // checked.
        assertEquals(Intent.ACTION_PICK, last(home).getAction());
        home.findViewById(R.id.fabvote).performClick();
        assertEquals(PostVote.class.getName(), lastClass(home));
        home.findViewById(R.id.fabfun).performClick();
        assertEquals(ViewWorld.class.getName(), lastClass(home));
    }
}
