/*
 * Drives MainActivity's toolbar menu under Robolectric, with server calls going to the API that
 * Host configures. With no session, the account item starts LoginActivity for result. signUp then
 * creates an account and stores its session directly, after which delivering RESULT_OK for that
 * request makes the screen reload its categories and swap the account icon for the uploaded
 * avatar. The same account item then starts ProfileActivity instead, with the same request code.
 */
package app.selsalio.cv.somoscaboverde;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.Menu;

import app.selsalio.cv.somoscaboverde.Service.CallWebServiceSignIn;
import app.selsalio.cv.somoscaboverde.activiteis.AboutActivity;
import app.selsalio.cv.somoscaboverde.activiteis.ProfileActivity;
import app.selsalio.cv.somoscaboverde.adapter.CategoriesItem;
import app.selsalio.cv.somoscaboverde.helper.LoginHelper;
import app.selsalio.cv.somoscaboverde.helper.SessionControler;
import app.selsalio.cv.somoscaboverde.utils.AutenticationProviderEnum;

import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

// MainActivity's about and account actions; a login's RESULT_OK reloads the list and the menu, whose
// account icon becomes the user's picture.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountMenuTest {

    /** Signs up a new account through the sign-up screen's Service call and stores the session as it does. */
    static void signUp(File avatar) throws Exception {
        HashMap<String, String> data = new HashMap<>();
        data.put("name", "Teste");
        // A fresh identifier per run keeps the sign-up from hitting an identifier that already
        // exists.
        data.put("identifier", LoginFlowTest.uniqueId());
        data.put("password", "segredo1");
        data.put("picture_url", "");
        String uuid = LoginHelper.ParseUserSignInData(LoginFlowTest.await(
                l -> CallWebServiceSignIn.CallWebServiceSignInData(avatar, data, l))).getResponseData().getUuid();
        // The test relies on these two stored values to count as a login once the result is
        // delivered.
        SessionControler.SetAppLoginProvider(AutenticationProviderEnum.APPLOGIN.toString());
        SessionControler.SetAppLoginProviderUuid(uuid);
    }

    /**
     * Returns the activity the menu item started for result, as a tap on the item would.
     */
    private static IntentForResult menuAction(MainActivity main, int id) {
        main.toolbar.getMenu().performIdentifierAction(id, 0);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void menuOpensAboutAndLoginThenItsResultReloadsListAndIconAndAccountOpensProfile()
            throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FastItemAdapter<CategoriesItem> adapter = CategoriesTest.categories(main);
        Menu menu = main.toolbar.getMenu();
        // Before any login the account icon is the plain menu icon, not a rounded bitmap.
        assertFalse(menu.findItem(R.id.menu_action_account).getIcon() instanceof RoundedBitmapDrawable);

        menu.performIdentifierAction(R.id.menu_action_about, 0);
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("Sobre", Robolectric.buildActivity(AboutActivity.class, about).setup().get().getSupportActionBar().getTitle().toString());

        IntentForResult login = menuAction(main, R.id.menu_action_account);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Both account destinations are expected to use request code 4.
        assertEquals(4, login.requestCode);

        File avatar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            // A 64x64 PNG, so the icon check below can recognise the avatar by its width.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        signUp(avatar);
        // Kept to check by identity that the list was reloaded, since the count stays 3.
        CategoriesItem before = adapter.getAdapterItem(0);
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        // Waits, idling the main looper, until the reload and the icon swap have both happened.
        Host.waitUntil(() -> adapter.getAdapterItemCount() == 3 && adapter.getAdapterItem(0) != before
                && menu.findItem(R.id.menu_action_account).getIcon() instanceof RoundedBitmapDrawable);
        assertEquals(64, ((RoundedBitmapDrawable) menu.findItem(R.id.menu_action_account).getIcon())
                .getBitmap().getWidth());

        IntentForResult profile = menuAction(main, R.id.menu_action_account);
        assertEquals(ProfileActivity.class.getName(), profile.intent.getComponent().getClassName());
        assertEquals(4, profile.requestCode);
    }
}
