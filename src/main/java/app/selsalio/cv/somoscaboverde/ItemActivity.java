/*
 * Loads one category's items from the web service and shows them as voting cards in a ViewPager.
 * onCreate decodes the category from the intent and starts callItems. callItems checks
 * connectivity, switches flowLayout to mode 0 and sends the request; a valid answer switches it to
 * mode 1 and installs a fresh ItemsCardAdapter. The cards get votingCallBack: a successful vote
 * reloads at once, and a failed one offers a retry that reloads. categoryModel is shared by all of
 * these, and callItems reads its id on every call, so it must be set before the first call.
 */
package app.selsalio.cv.somoscaboverde;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import app.selsalio.cv.somoscaboverde.Service.CallWebServiceGetCategoryItens;
import app.selsalio.cv.somoscaboverde.Service.CallWebServiceVote;
import app.selsalio.cv.somoscaboverde.adapter.ItemsCardAdapter;
import app.selsalio.cv.somoscaboverde.helper.SessionControler;
import app.selsalio.cv.somoscaboverde.helper.VotingCallBack;
import app.selsalio.cv.somoscaboverde.model.CategoryModel;
import app.selsalio.cv.somoscaboverde.model.Generic.ResponseGeneric;
import app.selsalio.cv.somoscaboverde.model.ItemModel;
import app.selsalio.cv.somoscaboverde.model.ItensCategoryModelResponse;
import app.selsalio.cv.somoscaboverde.network.ConnectivityUtils;
import app.selsalio.cv.somoscaboverde.utils.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.beltaief.flowlayout.FlowLayout;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.fingerlinks.mobile.android.navigator.Navigator;

import qiu.niorgai.StatusBarCompat;

/**
 * Shows the items of one category (MainActivity.ITEM_CATEGORY_VOTE, the CategoryModel as JSON) as
 * voting cards in a ViewPager. A vote or a login (request 4, RESULT_OK) reloads the cards.
 */
public class ItemActivity extends AppCompatActivity {

    private static final String TAG = "ItemActivity";
    /**
     * Fallback text for an answer that cannot be parsed, or that reports failure without a
     * message. VotingFeedback passes it to the callback, while callItems only logs it.
     */
    private static final String INVALID_ANSWER = "Não possivel obter uma resposta valida do servidor ...";

    @BindView(R.id.flow_layout)
    public FlowLayout flowLayout;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    protected AppBarLayout appbarLayout;
    @BindView(R.id.atc_item_viewpager)
    public ViewPager mViewPager;

    /**
     * Set once in onCreate from the intent JSON. Its id keys both the item request and every
     * adapter built in callItems.
     */
    private CategoryModel categoryModel;

    /**
     * Handed to each ItemsCardAdapter that callItems builds, so the cards can report how a vote
     * turned out.
     */
    private final VotingCallBack votingCallBack = new VotingCallBack() {
        @Override
        public void onSucess(ResponseGeneric responseGeneric) {
            // A recorded vote changes the cards' data, so the whole list is fetched again;
            // callItems keeps the page position.
            callItems();
        }

        @Override
        public void onError(String error) {
            Log.e(TAG, "" + error);
            // Unlike the load errors, the server's or the network's message is shown here. The
            // retry reloads the items; it does not send the vote again.
            UiUtils.showError("Oops, ocorreu um erro!\n " + error, flowLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callItems();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);
        ButterKnife.bind(this);

        StatusBarCompat.translucentStatusBar(this, true);

        setSupportActionBar(toolbar);

        // Title, status bar padding and the first load all happen only when the action bar exists.
        if (toolbar != null && getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                StatusBarCompat.translucentStatusBar(this, true);
                // From KitKat the status bar is translucent, so the app bar is pushed down by the
                // status bar's height to keep the toolbar below it.
                appbarLayout.setPadding(0, UiUtils.getStatusBarHeight(this), 0, 0);
            }

            // The category arrives as JSON under MainActivity.ITEM_CATEGORY_VOTE. It must be
            // decoded before callItems, which reads its id.
            categoryModel = new Gson().fromJson(getIntent().getStringExtra(MainActivity.ITEM_CATEGORY_VOTE), CategoryModel.class);
            getSupportActionBar().setTitle(categoryModel.getName());

            callItems();
        }
    }

    /**
     * Fetches the category's items for the current session and rebuilds the pager. Every failure
     * ends in an error view whose button calls this method again, so each retry starts from the
     * top, including the connectivity check.
     */
    private void callItems() {

        if (!ConnectivityUtils.isConnected(this)) {

            UiUtils.showNetworkError(flowLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callItems();
                }
            });

        } else {

            // The page shown before a reload is shown again after it.
            final int currentPosition = mViewPager.getCurrentItem();

            // Mode 0 holds while the request runs; only a usable item list switches the layout to
            // mode 1.
            flowLayout.setMode(0);

            // Sends the category id together with the uuid stored by the last login.
            CallWebServiceGetCategoryItens.CallWebServiceGetCategoryItens(categoryModel.getId(),
                    SessionControler.GetAppLoginProviderUuid(), new StringRequestListener() {

                @Override
                public void onResponse(String response) {

                    try {

                        // Each check below throws, so every bad answer lands in the single catch.
                        // The thrown text is only logged; the user sees the generic message.
                        if (response == null || response.isEmpty())
                            throw new Exception("Dados Inexitentes!");

                        ItensCategoryModelResponse itensResponse =
                                new Gson().fromJson(response, ItensCategoryModelResponse.class);

                        if (itensResponse == null)
                            throw new Exception(INVALID_ANSWER);

                        // An answer with status false uses the server's message when it has one,
                        // otherwise INVALID_ANSWER.
                        if (!itensResponse.isStatus()) {
                            if (itensResponse.getStatusMessage() != null && !itensResponse.getStatusMessage().isEmpty())
                                throw new Exception(itensResponse.getStatusMessage());
                            else
                                throw new Exception(INVALID_ANSWER);
                        }

                        List<ItemModel> items = itensResponse.getResponseData();

                        // An empty list counts as an error, so the adapter always gets at least
                        // one item and size - 1 below is never negative.
                        if (items == null || items.isEmpty())
                            throw new Exception("Não possivel obter os itens...");

                        flowLayout.setMode(1);

                        // Each load builds a new adapter, which replaces the old cards instead of
                        // updating them.
                        mViewPager.setAdapter(new ItemsCardAdapter(ItemActivity.this, items, categoryModel.getId(), votingCallBack));
                        // Clamps the old page to the new list without animating. Page 5 with 3
                        // items returned gives min(5, 2) = 2, the last card; page 1 stays 1.
                        mViewPager.setCurrentItem(Math.min(currentPosition, items.size() - 1), false);

                    } catch (Exception e) {

                        Log.e(TAG, "" + e.getMessage());

                        UiUtils.showError("Oops, ocorreu um erro!", flowLayout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callItems();
                            }
                        });
                    }
                }

                @Override
                public void onError(ANError anError) {

                    // A network or HTTP failure gets the same retry view as a bad answer.
                    Log.e(TAG, "" + anError.getMessage());

                    UiUtils.showError("Oops, ocorreu um erro!", flowLayout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callItems();
                        }
                    });
                }
            });
        }
    }

    /**
     * Sends a vote (map: uuid, category_id, item_id). The callback gets the parsed answer when its
     * status is true, else the server's message, a generic message or the network error's message.
     */
    public static void VotingFeedback(String token, HashMap<String, String> map, final VotingCallBack callback) {

        // Only map is sent. Each request ends in exactly one callback call, through one of the
        // branches below or onError.
        CallWebServiceVote.CallWebServiceVoteData(map, new StringRequestListener() {
            @Override
            public void onResponse(String response) {

                ResponseGeneric responseGeneric = null;
                try {
                    // A Gson failure is only logged and leaves responseGeneric null, so it is
                    // reported as INVALID_ANSWER, just like an empty body.
                    responseGeneric = new Gson().fromJson(response, ResponseGeneric.class);
                } catch (Exception e) {
                    Log.e(TAG, "" + e.getMessage());
                }

                if (responseGeneric == null) {
                    callback.onError(INVALID_ANSWER);
                } else if (!responseGeneric.isStatus()) {
                    if (responseGeneric.getStatusMessage() != null && !responseGeneric.getStatusMessage().isEmpty())
                        callback.onError(responseGeneric.getStatusMessage());
                    else
                        callback.onError(INVALID_ANSWER);
                } else {
                    callback.onSucess(responseGeneric);
                }
            }

            @Override
            public void onError(ANError anError) {
                Log.e(TAG, "" + anError.getMessage());
                // Passes the network error's message when it has one, otherwise INVALID_ANSWER.
                callback.onError(anError.getMessage() != null ? anError.getMessage() : INVALID_ANSWER);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 4 is the LoginActivity the cards open; after a login the votes are reloaded.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            callItems();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up button takes the same animated exit as the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes with Navigator's exit animation instead of the default back handling.
        Navigator.with(this).utils().finishWithAnimation();
    }

    @Override
    protected void onDestroy() {
        // Cancels AndroidNetworking requests tagged with TAG before the views they would update go
        // away.
        AndroidNetworking.forceCancel(TAG);
        super.onDestroy();
    }
}
