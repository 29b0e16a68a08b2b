/*
 * Robolectric screen tests, run against the backend that AppTest needs, for advertising, the
 * billing screen, adding and inviting a friend, and push logging. Each test saves a user with
 * register wherever the screen reads preferences. It then calls activity methods directly with
 * null views and waits on toasts or started intents through idleUntil.
 */
package com.ixnoria.pnc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.ixnoria.pnc.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdvertiseTest extends AppTest {

    @Test
    public void nonLenderIsSentToBillingAndCanPostAnAdvert() {
        register("Oli", "oli@mail.example", "Kenya");
        Advertise advertise = Robolectric.buildActivity(Advertise.class).setup().get();
        // The LenderCheck toast is shown at once, while the screen that follows depends on the
        // asynchronous answer.
        assertTrue(toasted(string(R.string.LenderCheck)));
        // With no subscription the answer starts Billing, and MainActivity.isMember stays false.
        idleUntil(() -> Billing.class.getName().equals(lastClass(advertise)));
        assertTrue(!MainActivity.isMember);

        // An empty description is refused with a toast before any request is sent.
        advertise.addPost(null);
        assertTrue(toasted(string(R.string.describeproperty)));

        EditText content = advertise.findViewById(R.id.etContent);
        content.setText("Flat to let");
        advertise.addPost(null);
        // The post succeeds even though the user was sent to Billing, because this screen stays
        // alive and usable.
        idleUntil(() -> toasted(string(R.string.PostSuccess)));
        // A successful post clears the description field.
        assertEquals("", content.getText().toString());
    }

    @Test
    public void billingExplainsTheSubscriptionAndCancelsHome() {
        Billing billing = Robolectric.buildActivity(Billing.class).setup().get();
        assertEquals(string(R.string.billing_needed), ((TextView) billing.findViewById(R.id.mylargeText)).getText().toString());
        billing.cancelPost(null);
        // cancelPost ignores its view, so passing null is enough.
        assertEquals(MainActivity.class.getName(), lastClass(billing));
    }

    @Test
    public void addsAndInvitesAFriend() {
        register("Pia", "pia@mail.example", "Kenya");
        AddPal pal = Robolectric.buildActivity(AddPal.class).setup().get();
        ((EditText) pal.findViewById(R.id.etContent)).setText("Quin");
        ((EditText) pal.findViewById(R.id.etEmail)).setText("quin@mail.example");
        pal.addPost(null);
        // Adding the friend toasts addfriend and then returns to the home screen.
        idleUntil(() -> toasted(string(R.string.addfriend)));
        assertEquals(MainActivity.class.getName(), lastClass(pal));

        pal.addPostShare(null);
        Intent chooser = last(pal);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The invite text ends with the inviter's URL-encoded email and name, so the @ appears as
        // %40.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("invitedby=pia%40mail.example&myname=Pia"));
    }

    @Test
    public void pushLogsSenderAndBody() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage("/topics/pnc_Kenya", "New vote"));
        // A message with a null body logs only its sender, so the two messages give three lines.
        service.onMessageReceived(new RemoteMessage("/topics/pnc_Ghana", null));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FCM Service");
        assertEquals(3, logs.size());
        assertEquals("From: /topics/pnc_Kenya", logs.get(0).msg);
        assertEquals("Notification Message Body: New vote", logs.get(1).msg);
        assertEquals("From: /topics/pnc_Ghana", logs.get(2).msg);
    }
}
