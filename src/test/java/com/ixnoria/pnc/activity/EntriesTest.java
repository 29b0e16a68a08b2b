/*
 * Backend-driven tests for entries and standings: registering an entry, voting, the local top-20
 * list and the world list. Setup data is posted straight to the backend with AppTest.post, then
 * screens are built and awaited with idleUntil. Each test uses its own country and category pair,
 * and the backend groups entries by both, as the getvotescat query shows.
 */
package com.ixnoria.pnc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnoria.pnc.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntriesTest extends AppTest {

    @Test
    public void registersAnEntryAndShowsTheServersRefusal() throws Exception {
        register("Guest", "GuestEmail", "Tanzania");
        // Replaces register's politics with books, which selects the books wording on the screen
        // and the category the entry is filed under.
        LoginTest.prefs().edit().putString("Category", "books").commit();
        PostParty party = Robolectric.buildActivity(PostParty.class).setup().get();
        // Building PostParty already starts SignInActivity, while its form stays usable for the
        // rest of the test.
        assertEquals(SignInActivity.class.getName(), lastClass(party));
        assertEquals(string(R.string.register_books), ((TextView) party.findViewById(R.id.textView21)).getText().toString());

        ((EditText) party.findViewById(R.id.etContent)).setText("Kiswahili Tales");
        party.addPost(null);
        idleUntil(() -> toasted(string(R.string.PostParty)));
        assertEquals(MainActivity.class.getName(), lastClass(party));
        // Confirms that the entry reached the backend under Tanzania and books.
        assertTrue(post("getvotescat.php", "[{\"xcountry\":\"Tanzania\",\"xcategory\":\"books\"}]").contains("\"Kiswahili Tales\""));

        ((EditText) party.findViewById(R.id.etContent)).setText("");
        // An empty name is still sent; the server's refusal shows as Error3, and the screen
        // returns home all the same.
        party.addPost(null);
        idleUntil(() -> toasted(string(R.string.Error3)));
        assertEquals(MainActivity.class.getName(), lastClass(party));
    }

    @Test
    public void voteChangesTheStandings() throws Exception {
        for (String party : new String[] {"Alpha", "Beta"}) {
            // Two entries in Malawi politics, with no votes yet.
            post("postpartycat.php", "[{\"party\":\"" + party + "\",\"country\":\"Malawi\",\"category\":\"politics\"}]");
        }
        register("Max", "max@mail.example", "Malawi");
        // Voting before the screen has entries to choose from is refused at once with NoEntries.
        Robolectric.buildActivity(PostVote.class).setup().get().addPost(null);
        assertTrue(toasted(string(R.string.NoEntries)));
        MainActivity home = HomeTest.start();
        // Waits until home has synced Beta into the standings; only then does the next PostVote
        // list both entries.
        idleUntil(() -> texts(home.findViewById(R.id.linearLayout51)).contains("Beta"));

        PostVote vote = Robolectric.buildActivity(PostVote.class).setup().get();
        Spinner spinner = vote.findViewById(R.id.spinner1);
        assertEquals(2, spinner.getCount());
        spinner.setSelection(1);
        // The toast showing Beta confirms that selecting position 1 was registered.
        idleUntil(() -> toasted("Beta"));
        vote.addPost(null);
        idleUntil(() -> toasted(string(R.string.PostSuccess)));
        assertEquals(MainActivity.class.getName(), lastClass(vote));

        MainActivity after = HomeTest.start();
        // The single vote for Beta gives it 100% and puts it in the top slot.
        idleUntil(() -> texts(after.findViewById(R.id.linearLayout50)).equals("Beta\n100%\n"));
    }

    @Test
    public void top20ListsAtMostTwentyLocalRows() {
        DBController db = new DBController(RuntimeEnvironment.getApplication());
        // Twenty-five rows with the same percentage, so insertion order decides which 20 are
        // shown.
        for (int i = 0; i < 25; i++) {
            HashMap<String, String> row = new HashMap<String, String>();
            row.put("name", "Entry" + i);
            row.put("percentage", "4%");
            row.put("status", "1");
            db.insertVotes(row);
        }
        Top20 top = Robolectric.buildActivity(Top20.class).setup().get();
        LinearLayout list = top.findViewById(R.id.linearLayout3);
        // Exactly 20 rows, the first being Entry0, because Top20 reads in stored order.
        assertEquals(20, list.getChildCount());
        assertEquals("Entry0  4%", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void worldListsEveryCountrysEntries() throws Exception {
        post("postpartycat.php", "[{\"party\":\"Lake\",\"country\":\"Chad\",\"category\":\"politics\"}]");
        post("postpartycat.php", "[{\"party\":\"Sand\",\"country\":\"Mali\",\"category\":\"politics\"}]");
        // Lake in Chad gets no vote and Sand in Mali gets one, so they should show 0% and 100%.
        post("postvotecat.php", "[{\"name\":\"N\",\"email\":\"n@mail.example\",\"telephone\":\"1\",\"vote\":\"Sand\",\"country\":\"Mali\",\"category\":\"politics\"}]");
        // The user's own country is Chad, yet the world list includes Mali too.
        register("Noa", "noa@mail.example", "Chad");
        ViewWorld world = Robolectric.buildActivity(ViewWorld.class).setup().get();
        LinearLayout list = world.findViewById(R.id.linearLayout3);
        // The server's names carry the country in brackets, and the list waits until both rows
        // have arrived.
        idleUntil(() -> texts(list).contains("Sand (Mali)  100%\n") && texts(list).contains("Lake (Chad)  0%\n"));
    }
}
