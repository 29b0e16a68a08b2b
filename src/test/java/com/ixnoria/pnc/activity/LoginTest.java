package com.ixnoria.pnc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnoria.pnc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static Login tick(Login login, boolean both) {
        ((Spinner) login.findViewById(R.id.spinner1)).setSelection(2);
        ((CheckBox) login.findViewById(R.id.checkbox_tc)).setChecked(true);
        ((CheckBox) login.findViewById(R.id.checkbox_tcugc)).setChecked(both);
        return login;
    }

    @Test
    public void registersAGuestOnlyWithBothBoxesTicked() {
        FirebaseAuth.getInstance().signOut();
        Login login = tick(Robolectric.buildActivity(Login.class).setup().get(), false);
        login.registerme(null);
        assertTrue(toasted("Please check the boxes labelled - " + string(R.string.tc) + "  - " + string(R.string.tcugc)));
        assertFalse(prefs().contains("Phone"));
        assertNull(last(login));

        tick(login, true).registerme(null);
        assertTrue(toasted(string(R.string.RegistrationSuccess)));
        assertEquals(MainActivity.class.getName(), lastClass(login));
        assertEquals("Guest", prefs().getString("Name", ""));
        assertEquals("GuestEmail", prefs().getString("Email", ""));
        assertEquals("101010", prefs().getString("Phone", ""));
        assertEquals("Ghana", prefs().getString("Country", ""));
        assertEquals("politics", prefs().getString("Category", ""));
    }

    @Test
    public void blockedUserIsSentAwayFromRegistration() {
        MainActivity.onBlacklist = true;
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        MainActivity.onBlacklist = false;
        assertEquals(SignInActivity.class.getName(), lastClass(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void signedInUserRegistersUnderTheirName() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.signInName)).setText("Hana");
        signIn.signIn(null);
        assertTrue(toasted(string(R.string.signin_empty)));
        assertNull(last(signIn));

        ((EditText) signIn.findViewById(R.id.signInEmail)).setText("hana@mail.example");
        signIn.signIn(null);
        Intent toLogin = last(signIn);
        assertEquals(Login.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(toLogin.hasExtra("sukey"));

        tick(Robolectric.buildActivity(Login.class, toLogin).setup().get(), true).registerme(null);
        assertEquals("Hana", prefs().getString("Name", ""));
        assertEquals("hana@mail.example", prefs().getString("Email", ""));
    }

    @Test
    public void termsAndPrivacyShowTheirTextAndCancelBack() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.loadtc(null);
        TC tc = Robolectric.buildActivity(TC.class, last(login)).setup().get();
        assertTrue(((TextView) tc.findViewById(R.id.mylargeText)).getText().toString().contains("terms and conditions"));
        tc.cancelPost(null);
        assertEquals(MainActivity.class.getName(), lastClass(tc));

        login.viewprivacy(null);
        Privacy privacy = Robolectric.buildActivity(Privacy.class, last(login)).setup().get();
        assertTrue(((TextView) privacy.findViewById(R.id.mylargeText)).getText().toString().contains("privacy notice"));
        privacy.cancelPost(null);
        assertEquals(Login.class.getName(), lastClass(privacy));
    }
}
