/*
 * Each test opens one form, submits it with a series of bad inputs and reads which TextInputLayout
 * carries an error, then submits a valid set and calls settle. The helpers share the field a, so
 * open must run before submit, err or settle.
 */
package app.selsalio.cv.somoscaboverde;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import app.selsalio.cv.somoscaboverde.activiteis.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The forms' field rules through the screens: a refused entry marks its field and sends nothing (the
// form stays shown); an accepted one switches to loading.
@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

    private Activity a;

    private void open(Class<? extends Activity> c) {
        a = Robolectric.buildActivity(c).setup().get();
    }

    // types texts into the layouts ids, clicks the button; true while the form is shown (nothing sent)
    private boolean submit(int button, int[] ids, String... texts) {
        // ids and texts are paired by index, so texts needs at least ids.length entries; every
        // field is retyped on each call, so earlier values never linger.
        for (int i = 0; i < ids.length; i++) ((TextInputLayout) a.findViewById(ids[i])).getEditText().setText(texts[i]);
        View b = a.findViewById(button);
        b.performClick();
        // An accepted form swaps to its loading view, which hides the button, so false means the
        // request went out.
        return b.isShown();
    }

    private CharSequence err(int id) {
        return ((TextInputLayout) a.findViewById(id)).getError();
    }

    // lets the request of an accepted form answer here, not in a later test
    private void settle() {
        // This ends when the screen finishes or any snackbar exists, that is, once the request has
        // answered either way.
        Host.waitUntil(() -> a.isFinishing() || a.findViewById(android.support.design.R.id.snackbar_text) != null);
    }

    @Test
    public void login() {
        open(LoginFormActivity.class);
        int go = R.id.atc_login_button;
        int[] f = {R.id.atc_login_identifier_textinputlayout, R.id.atc_login_password_textinputlayout};
        assertTrue(submit(go, f, "", "abcd"));
        assertEquals("Deve preencher esse campo!", err(f[0]));
        // Six digits are refused as an identifier while seven are accepted. A two-letter password
        // is refused, and "abc" is enough here.
        assertTrue(submit(go, f, "123456", "abcd"));
        assertEquals("Insira o seu email ou numero", err(f[0]));
        assertTrue(submit(go, f, "1234567", "ab"));
        assertNull(err(f[0]));
        assertNotNull(err(f[1]));
        assertFalse(submit(go, f, "nobody@example.cv", "abc"));
        settle();
    }

    @Test
    public void signUp() {
        open(SignInFormActivity.class);
        int go = R.id.atc_sign_up_button;
        int[] f = {R.id.atc_name_textinputlayout, R.id.atc_login_textinputlayout_nunber,
                R.id.atc_password_textinputlayout, R.id.atc_confirm_password_TextInputLayout};
        assertTrue(submit(go, f, "", "1234567", "abcd", "abcd"));
        assertEquals("Deve preencher esse campo!", err(f[0]));
        assertTrue(submit(go, f, "Ana", "ana@", "abcd", "abcd"));
        assertEquals("Insira o seu email ou numero", err(f[1]));
        // Sign-up wants a longer password than login: "abc" is refused here and "abcd" passes. A
        // confirmation that differs in one letter is refused.
        assertTrue(submit(go, f, "Ana", "1234567", "abc", "abc"));
        assertNull(err(f[1]));
        assertNotNull(err(f[2]));
        assertTrue(submit(go, f, "Ana", "1234567", "abcd", "abce"));
        assertEquals("Não são iguais", err(f[3]));
        // A nanoTime address keeps the accepted sign-up from meeting an account that already
        // exists.
        assertFalse(submit(go, f, "Ana", "t" + System.nanoTime() + "@example.cv", "abcd", "abcd"));
        settle();
    }

    @Test
    public void resetPassword() {
        open(ResetPasswordActivity.class);
        int go = R.id.atc_reset_password_button;
        int[] f = {R.id.atc_reset_password_identifier_textinputlayout};
        assertTrue(submit(go, f, ""));
        assertEquals("Deve preencher esse campo!", err(f[0]));
        // A seven-character identifier with a letter among the digits is refused, while seven
        // digits pass.
        assertTrue(submit(go, f, "12345x7"));
        assertEquals("Insira o seu email ou numero", err(f[0]));
        assertFalse(submit(go, f, "9999999"));
        settle();
    }

    @Test
    public void changePassword() {
        open(ChangeCrecencialsActivity.class);
        int go = R.id.atc_change_password_button;
        int[] f = {R.id.atc_old_change_password_textinputlayout, R.id.atc_new_change_password_textinputlayout,
                R.id.atc_confirm_new_change_password_textinputlayout};
        assertTrue(submit(go, f, "", "wxyz", "wxyz"));
        assertNotNull(err(f[0]));
        // Once the old password is filled, its error is cleared, while a three-letter new password
        // is refused.
        assertTrue(submit(go, f, "abcd", "abc", "abc"));
        assertNull(err(f[0]));
        assertNotNull(err(f[1]));
        // The new password must differ from the old one and must match its confirmation.
        assertTrue(submit(go, f, "abcd", "abcd", "abcd"));
        assertEquals("Não devem ser iguais!", err(f[1]));
        assertTrue(submit(go, f, "abcd", "wxyz", "wxyq"));
        assertEquals("Devem ser iguais", err(f[2]));
        assertFalse(submit(go, f, "abcd", "wxyz", "wxyz"));
        settle();
    }
}
