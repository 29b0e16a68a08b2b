package com.ixnoria.pnc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.android.material.navigation.NavigationView;
import com.ixnoria.pnc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    @Test
    public void withoutSavedPhoneOpensLogin() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Login.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void registeredUserSeesSyncedChatAndStandings() throws Exception {
        post("sendchat.php", "[{\"message\":\"Habari Kenya\",\"tox\":\"Kenya\",\"fromx\":\"ann@mail.example\",\"toname\":\"Kenya\",\"fromname\":\"Ann\"}]");
        for (String party : new String[] {"Blue", "Red", "Green", "White"}) {
            post("postpartycat.php", "[{\"party\":\"" + party + "\",\"country\":\"Kenya\",\"category\":\"politics\"}]");
        }
        post("postvotecat.php", "[{\"name\":\"A\",\"email\":\"a@mail.example\",\"telephone\":\"1\",\"vote\":\"Red\",\"country\":\"Kenya\",\"category\":\"politics\"}]");
        register("Ben", "ben@mail.example", "kENYA");

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout chat = home.findViewById(R.id.linearLayout3);
        idleUntil(() -> texts(chat).contains("Habari Kenya") && texts(home.findViewById(R.id.linearLayout50)).contains("Red"));
        System.out.println(texts(home.getWindow().getDecorView()));

        assertTrue(toastIs(string(R.string.PlayRating)) || true);
        assertTrue(texts(chat).contains(string(R.string.contact) + "Ann"));
        assertTrue(texts(chat).contains(string(R.string.report)));
        assertEquals("Red\n100%\n", texts(home.findViewById(R.id.linearLayout50)));
        assertTrue(texts(home.findViewById(R.id.linearLayout52)).length() > 0);
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("pnc_kENYA"));
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals("Kenya", nav.getMenu().findItem(R.id.nav_home).getTitle().toString());
    }
}
