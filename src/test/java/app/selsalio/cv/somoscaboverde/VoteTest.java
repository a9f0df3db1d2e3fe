/*
 * Builds ItemActivity for category 1 and works on its ViewPager cards through their position tags,
 * reading each card's vote button, the latest dialog and the button tint. It checks the logged-out
 * path, then runs AccountMenuTest.signUp and returns an OK login result. After waiting for the
 * cards to be rebuilt, it votes and checks that a second vote is refused on both cards.
 */
package app.selsalio.cv.somoscaboverde;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

// A card's vote button asks for a login (request 4) when logged out; logged in it confirms, sends the
// vote, and the reloaded cards show the category as voted. NATIVE graphics: the picture decodes, and only
// then does the card show its vote button.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoteTest {

    /** The vote button of card i, once its picture is set (the button shows only then). */
    private static FloatingActionButton voteButton(ItemActivity items, int i) {
        // Passing false jumps to the page without scrolling. The card is then found by the tag for
        // position i, and the wait also covers the time before that card's view exists.
        items.mViewPager.setCurrentItem(i, false);
        FloatingActionButton[] fab = {null};
        Host.waitUntil(() -> {
            View card = items.mViewPager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + i);
            fab[0] = card == null ? null : card.findViewById(R.id.row_floating_action_button_vote);
            return fab[0] != null && fab[0].getVisibility() == View.VISIBLE;
        });
        return fab[0];
    }

    private static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        // This gives null when the latest dialog is not showing, so a dismissed dialog is not
        // taken for a new one.
        return d.isShowing() ? ((TextView) d.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString() : null;
    }

    private static boolean greyed(FloatingActionButton fab) {
        // Greyed means the background tint's default color equals color_desabled; a button with no
        // tint counts as not greyed.
        return fab.getBackgroundTintList() != null && fab.getBackgroundTintList().getDefaultColor()
                == fab.getResources().getColor(R.color.color_desabled);
    }

    @Test
    public void voteAsksLoginThenConfirmsSendsAndTheVotedCategoryRefusesAnotherVote() throws Exception {
        // The category travels as JSON text under ITEM_CATEGORY_VOTE.
        Intent intent = new Intent().putExtra(MainActivity.ITEM_CATEGORY_VOTE, "{\"id\":1,\"name\":\"Música\"}");
        ItemActivity items = Robolectric.buildActivity(ItemActivity.class, intent).setup().get();

        assertEquals(R.drawable.ic_vote_blue_24dp, shadowOf(voteButton(items, 1).getDrawable()).getCreatedFromResId());
        voteButton(items, 1).performClick();
        IntentForResult login = shadowOf(items).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Request code 4 marks this login request; receiveResult below answers it through the same
        // intent.
        assertEquals(4, login.requestCode);

        AccountMenuTest.signUp(null);
        // The card at position 1 is kept so the wait can tell when the OK result has rebuilt the
        // pager with new views.
        View oldCard = items.mViewPager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION1");
        shadowOf(items).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        Host.waitUntil(() -> items.mViewPager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION1") != oldCard);

        voteButton(items, 1).performClick();
        assertEquals("Confirmar voto em\n Coladeira", dialogTitle());
        // Once logged in, the click shows the confirm dialog and starts no login.
        assertNull(shadowOf(items).getNextStartedActivityForResult());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the vote, card 0 of the same category turns greyed, which marks the reload as
        // done.
        Host.waitUntil(() -> {
            View card = items.mViewPager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION0");
            return card != null && greyed(card.findViewById(R.id.row_floating_action_button_vote));
        });

        FloatingActionButton voted = voteButton(items, 1);
        // The voted card is not greyed but shows the heart icon. Both it and the greyed card
        // answer a click with the already-voted message and start no activity.
        assertFalse(greyed(voted));
        assertEquals(R.drawable.ic_favorite_white_24dp, shadowOf(voted.getDrawable()).getCreatedFromResId());
        for (int i : new int[] {1, 0}) {
            voteButton(items, i).performClick();
            assertEquals("Não pode mais votar nesta categoria! Obrigado.", dialogTitle());
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertNull(shadowOf(items).getNextStartedActivityForResult());
    }
}
