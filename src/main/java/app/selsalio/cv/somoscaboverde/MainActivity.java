/*
 * Shows the voting categories fetched from the server in a list under a collapsing toolbar, and
 * sends the user on to the item, login or profile, and about screens. onCreate wires up the
 * toolbar, the logo fade, the FastItemAdapter and pull-to-refresh, then calls callCategories.
 * callCategories checks connectivity, picks a user identifier from the Facebook token or the app
 * session, and fills the adapter from the parsed response. The same load runs again on refresh,
 * from the retry action of the error views, and after a login or profile screen returns RESULT_OK.
 * The account menu icon is reset and updated each time the menu is invalidated, which onResume
 * forces.
 */
package app.selsalio.cv.somoscaboverde;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.selsalio.cv.somoscaboverde.Service.CallWebServiceGetCategories;
import app.selsalio.cv.somoscaboverde.activiteis.AboutActivity;
import app.selsalio.cv.somoscaboverde.activiteis.ProfileActivity;
import app.selsalio.cv.somoscaboverde.adapter.CategoriesItem;
import app.selsalio.cv.somoscaboverde.helper.CheckLoginCallBack;
import app.selsalio.cv.somoscaboverde.helper.LoginHelper;
import app.selsalio.cv.somoscaboverde.helper.SessionControler;
import app.selsalio.cv.somoscaboverde.model.CategorieModelResponse;
import app.selsalio.cv.somoscaboverde.model.CategoryModel;
import app.selsalio.cv.somoscaboverde.network.ConnectivityUtils;
import app.selsalio.cv.somoscaboverde.utils.AutenticationProviderEnum;
import app.selsalio.cv.somoscaboverde.utils.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.beltaief.flowlayout.FlowLayout;
import com.facebook.AccessToken;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.itemanimators.AlphaCrossFadeAnimator;

import org.fingerlinks.mobile.android.navigator.Navigator;

import qiu.niorgai.StatusBarCompat;

public class MainActivity extends AppCompatActivity {


    /**
     * Intent extra key under which a tapped category is passed to ItemActivity, as a Gson JSON
     * string of its CategoryModel.
     */
    public static final String ITEM_CATEGORY_VOTE = "ITEM_CATEGORY_VOTE";
    /**
     * Log tag, and also the tag onDestroy cancels; it equals the tag CallWebServiceGetCategories
     * puts on its request, so leaving the screen aborts a pending category load.
     */
    private final static String TAG = "MainActivity";
    @BindView(R.id.recicleView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.Main_CoordinatorLayout)
    protected CoordinatorLayout mMainCoordinatorLayout;
    @BindView(R.id.appbar_layout)
    protected AppBarLayout appbarLayout;
    @BindView(R.id.atc_main_simple_drawee_view_logo)
    protected SimpleDraweeView mSimpleDraweeViewLogo;
    @BindView(R.id.atc_main_collapsing_toolbar)
    protected CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.atc_swipe_container)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.flow_layout)
    public FlowLayout flowLayout;
    /**
     * Holds one CategoriesItem per category from the last response that passed every check in
     * callCategories.
     */
    private FastItemAdapter<CategoriesItem> mFastItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Called again in the KitKat branch below, together with the padding that keeps the app
        // bar clear of the status bar.
        StatusBarCompat.translucentStatusBar(this, true);

        setSupportActionBar(toolbar);

        // All list, adapter and refresh setup runs only when the toolbar and support action bar
        // exist, including the first callCategories.
        if (toolbar != null && getSupportActionBar() != null) {

            getSupportActionBar().setTitle(R.string.title_activity_main);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                StatusBarCompat.translucentStatusBar(this, true);
                // Pushes the app bar down by the status bar height so its content does not sit
                // under the translucent status bar.
                appbarLayout.setPadding(0, UiUtils.getStatusBarHeight(this), 0, 0);
            }

            appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Fraction of the app bar collapsed, from 0 (expanded) to 1 (collapsed); e.g.
                    // offset -150 with a scroll range of 300 gives 0.5, so the logo alpha becomes
                    // 0.5.
                    float percentage = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();

                    mSimpleDraweeViewLogo.setAlpha(1 - percentage);
                    // Only when the bar is fully collapsed (offset -300 of 300) is the logo hidden
                    // outright, so it cannot take touches while invisible.
                    if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                        mSimpleDraweeViewLogo.setVisibility(View.INVISIBLE);
                    } else {
                        mSimpleDraweeViewLogo.setVisibility(View.VISIBLE);
                    }
                }
            });


            mFastItemAdapter = new FastItemAdapter<>();

            mFastItemAdapter.withSelectable(true);
            // Selection state is kept by item identifier, not by list position, so clearing and
            // re-adding items on reload does not carry selection over by index.
            mFastItemAdapter.withPositionBasedStateManagement(false);
            mFastItemAdapter.withOnClickListener(new FastAdapter.OnClickListener<CategoriesItem>() {


                @Override
                public boolean onClick(View v, IAdapter<CategoriesItem> adapter, CategoriesItem item, int position) {

                    // The item is read back from the adapter by position; its category model is
                    // serialized with Gson because the intent carries it only as a string.
                    final CategoriesItem categoriesItem = adapter.getItem(position);
                    Intent intent = new Intent(MainActivity.this, ItemActivity.class);
                    intent.putExtra(ITEM_CATEGORY_VOTE, new Gson().toJson(categoriesItem.getCategoryModel()));
                    startActivity(intent);
                    return true;
                }
            });


            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setItemAnimator(new AlphaCrossFadeAnimator());
            // New and removed rows cross-fade over 500 ms, which is visible when a reload clears
            // the list and adds the new items.
            mRecyclerView.getItemAnimator().setAddDuration(500);
            mRecyclerView.getItemAnimator().setRemoveDuration(500);
            mRecyclerView.setAdapter(mFastItemAdapter);

            // The flow layout starts in mode 0; onResponse switches it to mode 1 once any server
            // reply arrives.
            flowLayout.setMode(0);

            callCategories();

            mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));
            mSwipeRefreshLayout.setColorSchemeResources(R.color.textColor);
            mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.colorAccent));
            mSwipeRefreshLayout.setRefreshing(false);

            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // The spinner is stopped at once; callCategories also stops it on every
                    // outcome path.
                    mSwipeRefreshLayout.setRefreshing(false);
                    callCategories();

                }
            });

        }

    }

    private void callCategories() {

        // Stays null when neither login source applies; the service turns null into an empty uuid
        // parameter.
        String userUuid = null;

        // With no connection no request is made; the network error view offers a retry that reruns
        // this whole method, including the connectivity check.
        if (!ConnectivityUtils.isConnected(this)) {

            mSwipeRefreshLayout.setRefreshing(false);

            UiUtils.showNetworkError(flowLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callCategories();
                }
            });


        } else {

            // A live, unexpired Facebook token provides the identifier first.
            if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) {

                userUuid = AccessToken.getCurrentAccessToken().toString();

            }

            // A non-empty app login identifier overrides the Facebook one, so the app session
            // takes precedence when both exist.
            if (!SessionControler.GetAppLoginProviderUuid().isEmpty()) {
                userUuid = SessionControler.GetAppLoginProviderUuid();
            }


            CallWebServiceGetCategories.CallWebServiceGetCategories(userUuid, new StringRequestListener() {

                @Override
                public void onResponse(String response) {

                    mSwipeRefreshLayout.setRefreshing(false);

                    flowLayout.setMode(1);

                    Log.e(TAG, "onResponse: " + response);

                    try {

                        // Each failed check below throws, so every bad reply ends in the single
                        // catch block, which logs it and shows a retry error.
                        if (response == null || response.isEmpty())
                            throw new Exception("Dados Inexitentes!");


                        CategorieModelResponse categorieModelResponse =
                                new Gson().fromJson(response, CategorieModelResponse.class);

                        if (categorieModelResponse == null)
                            throw new Exception("Não possivel obter uma resposta valida do servidor ...");

                        // A reply with a false status uses the server's message when one is
                        // present and non-empty, otherwise a generic message.
                        if (!categorieModelResponse.isStatus()) {
                            if (categorieModelResponse.getStatusMessage() != null &&
                                    !categorieModelResponse.getStatusMessage().isEmpty())
                                throw new Exception(categorieModelResponse.getStatusMessage());
                            else
                                throw new Exception("Não possivel obter uma resposta valida do servidor ...");
                        }

                        // A null or empty category list counts as a failure, so the screen never
                        // shows an empty list after a successful status.
                        if (categorieModelResponse.getResponseData() == null ||
                                categorieModelResponse.getResponseData().isEmpty())
                            throw new Exception("Não possivel obter as categorias...");


                        Log.e(TAG, categorieModelResponse.toString());

                        // The adapter is cleared only after every check passes, so a rejected
                        // reply leaves the current items in the adapter.
                        mFastItemAdapter.clear();

                        for (CategoryModel categoryModel : categorieModelResponse.getResponseData()) {
                            mFastItemAdapter.add(new CategoriesItem().withCategoriesItem(categoryModel));
                        }


                    } catch (Exception e) {

                        Log.e(TAG, e.getMessage());

                        UiUtils.showError("Oops, ocorreu um erro!", flowLayout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callCategories();
                            }
                        });
                    }

                }

                @Override
                public void onError(ANError anError) {

                    // Transport failures (no reply, HTTP error) stop the spinner and show the same
                    // retry error as a rejected reply.
                    mSwipeRefreshLayout.setRefreshing(false);

                    UiUtils.showError("Oops, ocorreu um erro!", flowLayout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callCategories();
                        }
                    });

                }
            });


        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The account icon is reset to the default drawable on every menu preparation, so a photo
        // from an earlier state never lingers when offline.
        MenuItem menuItem = menu.findItem(R.id.menu_action_account);
        menuItem.setIcon(R.drawable.ic_account_circle_white_24dp);

        if (ConnectivityUtils.isConnected(this)) {
            // Only when online does the login helper get the chance to replace the icon with the
            // user's photo.
            LoginHelper.CheckLoginAndUpdateUserPhoto(menu.findItem(R.id.menu_action_account), appbarLayout);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        int id = item.getItemId();

        // Covers both the account and about actions; any other item falls through to the
        // superclass.
        boolean isAccountAction = true;

        if (id == R.id.menu_action_account) {

            LoginHelper.CheckLogin(new CheckLoginCallBack() {
                @Override
                public void onSucess(String uuid, AutenticationProviderEnum AutenticationProvider) {
                    // Logged-in users go to the profile and everyone else to login, both with
                    // request code 4; onActivityResult reacts to RESULT_OK without checking the
                    // code.
                    startActivityForResult(new Intent(MainActivity.this, ProfileActivity.class), 4);
                }

                @Override
                public void onError(String message) {
                    startActivityForResult(new Intent(MainActivity.this, LoginActivity.class), 4);
                }
            });

        } else if (id == R.id.menu_action_about) {
            startActivity(new Intent(MainActivity.this, AboutActivity.class));
        } else {
            isAccountAction = false;
        }

        if (isAccountAction)
            return isAccountAction;

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen through the navigator's animated finish instead of the default
        // back handling.
        Navigator.with(MainActivity.this).utils().finishWithAnimation();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login or profile screen refreshes both the account icon and the categories,
        // since the user identifier sent with the request may have changed.
        if (resultCode == RESULT_OK) {
            //Refrescar depois do login efectuado ...
            invalidateOptionsMenu();
            callCategories();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces onPrepareOptionsMenu to run again, so the account icon reflects the current login
        // on each return to this screen.
        invalidateOptionsMenu();
    }


    @Override
    protected void onDestroy() {
        // Cancels any in-flight request tagged with TAG before the views it would update are
        // destroyed.
        AndroidNetworking.forceCancel(TAG);
        super.onDestroy();
    }

}
