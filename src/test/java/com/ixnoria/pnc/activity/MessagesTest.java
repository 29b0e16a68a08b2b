package com.ixnoria.pnc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixnoria.pnc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTest {

    static MyMessages open(Intent intent) {
        return Robolectric.buildActivity(MyMessages.class, intent).setup().get();
    }

    @Test
    public void listsSendsAndRepliesToDirectMessages() throws Exception {
        post("sendmessage.php", "[{\"message\":\"Lunch?\",\"tox\":\"ivy@mail.example\",\"fromx\":\"jon@mail.example\",\"toname\":\"Ivy\",\"fromname\":\"Jon\"}]");
        register("Ivy", "ivy@mail.example", "Kenya");
        Intent toJon = new Intent().putExtra("mylenderemail", "jon@mail.example").putExtra("mylender", "Jon");
        MyMessages messages = open(toJon);
        LinearLayout list = messages.findViewById(R.id.linearLayout3);
        idleUntil(() -> texts(list).contains("Lunch?"));
        assertTrue(texts(list).contains(string(R.string.MessageFrom) + "Jon\n" + string(R.string.MessageTo) + "Ivy\n"));

        messages.addPost(null);
        assertTrue(toasted(string(R.string.EnterMessage)));

        ((EditText) messages.findViewById(R.id.messageEditText)).setText("Yes, at one");
        messages.addPost(null);
        idleUntil(() -> toasted(string(R.string.SendSuccess)) && texts(list).contains("Yes, at one"));
        assertEquals(View.GONE, find(list, Button.class, "Reply to Ivy").getVisibility());

        last(messages);
        find(list, Button.class, "Reply to Jon").performClick();
        Intent reply = last(messages);
        assertEquals(MyMessages.class.getName(), reply.getComponent().getClassName());
        assertEquals("jon@mail.example", reply.getStringExtra("mylenderemail"));

        messages.shareApp(null);
        assertEquals(Intent.ACTION_CHOOSER, last(messages).getAction());
    }

    @Test
    public void fromTheBottomBarItAsksWhomToWriteToAndOpensItsScreens() {
        register("Kim", "kim@mail.example", "Kenya");
        MyMessages messages = open(new Intent());
        EditText field = messages.findViewById(R.id.messageEditText);
        field.setText("Hi");
        messages.addPost(null);
        assertTrue(toasted(string(R.string.ChooseRecipient)));
        assertEquals("Hi", field.getText().toString());

        BottomNavigationView bar = messages.findViewById(R.id.navigation);
        int[] items = {R.id.navigation_main, R.id.navigation_vote, R.id.navigation_world, R.id.navigation_advertise,
                R.id.navigation_messages};
        Class<?>[] screens = {MainActivity.class, PostVote.class, ViewWorld.class, Advertise.class, MyMessages.class};
        for (int i = 0; i < items.length; i++) {
            bar.setSelectedItemId(items[i]);
            assertEquals(screens[i].getName(), lastClass(messages));
        }
    }

    @Test
    public void timersStopWhenTheScreenIsDestroyed() {
        register("Kim", "kim@mail.example", "Kenya");
        destroy(Robolectric.buildActivity(MyMessages.class));
    }
}
