/*
 * Each test builds MainActivity, whose categories load from the API asynchronously. It uses the
 * two static helpers, also used by AccountMenuTest, to wait for the three loaded rows and to read
 * the current snackbar. Checks cover row names and thumbnail requests, the refresh listener's
 * reload, the offline message and its retry action, and the item screen built from the category
 * passed in the starting intent.
 */
package app.selsalio.cv.somoscaboverde;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import app.selsalio.cv.somoscaboverde.adapter.CategoriesItem;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.Gson;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

// MainActivity lists the categories (pull-to-refresh, offline retry); a tapped row opens
// ItemActivity with one card per item of that category. NATIVE graphics: the window counts as visible,
// so Fresco's views attach and fetch their pictures.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoriesTest {

    static String snackbar(Activity a) {
        // Snackbars attach their text view inside the window, so searching the decor view finds it
        // wherever it was anchored.
        TextView t = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        // Null means no snackbar is showing, which the string comparisons in the waits treat as
        // not yet.
        return t == null ? null : t.getText().toString();
    }

    @SuppressWarnings("unchecked")
    static FastItemAdapter<CategoriesItem> categories(MainActivity main) {
        FastItemAdapter<CategoriesItem> adapter = (FastItemAdapter<CategoriesItem>) main.mRecyclerView.getAdapter();
        // Waits for the rows to be laid out as well as loaded, since the tests read the row views
        // by position.
        Host.waitUntil(() -> adapter.getAdapterItemCount() == 3 && main.mRecyclerView.getChildCount() == 3);
        return adapter;
    }

    @Test
    public void listsCategoriesWithTheirThumbnailsAndPullToRefreshReloads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FastItemAdapter<CategoriesItem> adapter = categories(main);
        String[] names = {"Música", "Comida", "Lugares"};
        int[] thumbs = {R.id.row_item1_simple_drawee_view_image, R.id.row_item2_simple_drawee_view_image,
                R.id.row_item3_simple_drawee_view_image};
        for (int i = 0; i < 3; i++) {
            View row = main.mRecyclerView.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.row_category_item_text_view_name)).getText().toString());
            for (int j = 0; j < 3; j++) {
                // Each row shows the small pictures of its category's first three items, in order.
                String url = adapter.getAdapterItem(i).getCategoryModel().getItems().get(j).getSmallPicture();
                // isSameImageRequest compares the row's controller with one built for the expected
                // URL; the URL doubles as the failure message.
                assertTrue(url, ((SimpleDraweeView) row.findViewById(thumbs[j])).getController().isSameImageRequest(
                        Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequest.fromUri(url)).build()));
            }
        }
        // Robolectric ends view animations without View.onAnimationEnd, which SwipeRefreshLayout waits for
        // before it calls its listener: the listener the screen set is called as the gesture would.
        CategoriesItem before = adapter.getAdapterItem(0);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(main.mSwipeRefreshLayout, "mListener")).onRefresh();
        Host.waitUntil(() -> adapter.getAdapterItemCount() == 3 && adapter.getAdapterItem(0) != before);
        // The screen must also stop the refresh indicator once the new data is in.
        assertFalse(main.mSwipeRefreshLayout.isRefreshing());
    }

    @Test
    public void offlineShowsTheNetworkErrorAndTentarLoadsOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the app sees itself as offline; the original info is kept so it
        // can be restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Same text as UiUtils.showNetworkError.
        Host.waitUntil(() -> "Sem ligação à internet!".equals(snackbar(main)));
        assertEquals(0, main.mRecyclerView.getAdapter().getItemCount());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Taps the snackbar's Tentar action, which runs the retry listener the screen passed.
        main.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        categories(main);
    }

    @Test
    public void tappedCategoryOpensItsItemsAsCardsAndAnUnknownOneShowsTheError() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FastItemAdapter<CategoriesItem> adapter = categories(main);
        // Row 1 is Comida, so the cards below are its four items.
        main.mRecyclerView.getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ItemActivity.class.getName(), intent.getComponent().getClassName());
        // The category travels as its Gson JSON in the extra.
        assertEquals(new Gson().toJson(adapter.getAdapterItem(1).getCategoryModel()),
                intent.getStringExtra(MainActivity.ITEM_CATEGORY_VOTE));

        ItemActivity items = Robolectric.buildActivity(ItemActivity.class, intent).setup().get();
        ViewPager pager = items.mViewPager;
        Host.waitUntil(() -> pager.getAdapter() != null);
        String[] titles = {"Cachupa", "Pastel com diabo dentro", "Xerém", "Queijo com doce de papaia"};
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            // Without smooth scrolling the page is in place at once, so its card can be found by
            // the position tag.
            pager.setCurrentItem(i, false);
            View card = pager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + i);
            assertEquals(titles[i], ((TextView) card.findViewById(R.id.row_card_text_view_title)).getText().toString());
        }

        // Same intent, now carrying a category with id 99 and no items; the screen shows the error
        // and sets no pager adapter.
        intent.putExtra(MainActivity.ITEM_CATEGORY_VOTE, "{\"id\":99,\"name\":\"Nenhuma\",\"items\":[]}");
        ItemActivity unknown = Robolectric.buildActivity(ItemActivity.class, intent).setup().get();
        Host.waitUntil(() -> "Oops, ocorreu um erro!".equals(snackbar(unknown)));
        assertNull(unknown.mViewPager.getAdapter());
    }
}
