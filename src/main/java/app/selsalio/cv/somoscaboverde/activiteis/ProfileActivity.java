/*
 * Shows the signed-in user's profile and lets the user open the credential change screen or sign
 * out. onCreate binds the views and styles the toolbar; only when a toolbar and a support action
 * bar exist does it wire the buttons and call getUserData. getUserData checks connectivity, asks
 * LoginHelper which provider the session uses, then fetches and parses the account info. It fills
 * name, email and avatar from provider-specific fields, switching the FlowLayout between loading,
 * content and error states. Every failure screen offers a retry that reruns getUserData from the
 * start, and back, the home arrow and sign-out all leave through the animated finish in
 * onBackPressed.
 */
package app.selsalio.cv.somoscaboverde.activiteis;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.selsalio.cv.somoscaboverde.R;
import app.selsalio.cv.somoscaboverde.helper.AccountInfoCallback;
import app.selsalio.cv.somoscaboverde.helper.CheckLoginCallBack;
import app.selsalio.cv.somoscaboverde.helper.LoginHelper;
import app.selsalio.cv.somoscaboverde.helper.SessionControler;
import app.selsalio.cv.somoscaboverde.model.UserDataMovel;
import app.selsalio.cv.somoscaboverde.network.ConnectivityUtils;
import app.selsalio.cv.somoscaboverde.utils.AutenticationProviderEnum;
import app.selsalio.cv.somoscaboverde.utils.ImageUtils;
import app.selsalio.cv.somoscaboverde.utils.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.beltaief.flowlayout.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginManager;

import org.fingerlinks.mobile.android.navigator.Navigator;

import qiu.niorgai.StatusBarCompat;

public class ProfileActivity extends AppCompatActivity {

    public static final int REQUEST_CODE_PRIFILE = 1;
    private static final String TAG = "ProfileActivity" ;
    @BindView(R.id.flow_layout)
    protected FlowLayout flowLayout;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.Profile_CoordinatorLayout)
    protected CoordinatorLayout mProfileCoordinatorLayout;
    @BindView(R.id.atc_name_TextView)
    protected TextView mNameTextView;
    @BindView(R.id.atc_alter_password_button)
    protected Button mAlterPasswordButton;
    @BindView(R.id.atc_logout_button)
    protected Button mLogOutButton;
    @BindView(R.id.atc_email_TextView)
    protected TextView mEmailTextView;
    @BindView(R.id.atc_avatar_profile_foto_ImageView)
    protected SimpleDraweeView mAvatarFotoImageView;
    @BindView(R.id.appbar_layout)
    protected AppBarLayout appbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_profile );
        // Binding must follow setContentView, since the annotated fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        StatusBarCompat.translucentStatusBar(ProfileActivity.this, true);
        setSupportActionBar( toolbar );
        // Everything below, including the button listeners and the first data load, runs only when
        // both the toolbar and the support action bar are present; otherwise the screen stays
        // unwired.
        if( toolbar != null && getSupportActionBar() != null ) {
            getSupportActionBar().setDisplayHomeAsUpEnabled( true );
            getSupportActionBar().setHomeButtonEnabled( true );
            getSupportActionBar().setTitle( R.string.title_activity_main );
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
                StatusBarCompat.translucentStatusBar(this, true);

                // Top padding equal to the status bar height keeps the app bar's content below the
                // translucent status bar.
                appbarLayout.setPadding(0, UiUtils.getStatusBarHeight(this), 0, 0);
            }
            // Set after the action bar title, so this text is the one the toolbar ends up showing.
            toolbar.setTitle("Meu perfil");
            toolbar.setNavigationIcon( R.drawable.ic_close_white_24dp);
            getUserData();
            mAlterPasswordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ProfileActivity.this,ChangeCrecencialsActivity.class));
                }
            });
            mLogOutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Logout the user
                    if (SessionControler.GetAppLoginProvider().equalsIgnoreCase(AutenticationProviderEnum.FACEBOOK.toString()))
                    {
                        // For a Facebook session the Facebook SDK login is ended too; for any
                        // other provider only the local session below is cleared.
                        LoginManager.getInstance().logOut();
                    }

                    SessionControler.ClearSession();
                    // The result is set before finishing, so a caller that started this screen for
                    // a result receives RESULT_OK when it closes.
                    ProfileActivity.this. setResult(RESULT_OK,new Intent());
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Loads the profile in two chained asynchronous steps, CheckLogin then
     * GetAccountInfoFromProvider, and renders it; each retry button calls it again, restarting
     * from the connectivity check.
     */
    private void getUserData() {
        // When offline, no request is made and the FlowLayout shows a network error whose button
        // retries this method.
        if( !ConnectivityUtils.isConnected(ProfileActivity.this) ) {
            UiUtils.showNetworkError(flowLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getUserData();
                }
            });
        } else {
                // 0 = loading, 1 = content
                flowLayout.setMode(0);
                LoginHelper.CheckLogin(new CheckLoginCallBack() {
                    @Override
                    public void onSucess(String token, AutenticationProviderEnum provider) {

                        // The password button is hidden for Facebook logins and shown for every
                        // other provider; INVISIBLE keeps its layout space.
                        if(provider == AutenticationProviderEnum.FACEBOOK)
                        {
                            mAlterPasswordButton.setVisibility(View.INVISIBLE);
                        }
                        else
                        {
                            mAlterPasswordButton.setVisibility(View.VISIBLE);
                        }
                        LoginHelper.GetAccountInfoFromProvider(new AccountInfoCallback() {
                            @Override
                            public void onSucess(String accountInfo) {
                                UserDataMovel data = LoginHelper.ParseUserData(accountInfo);
                                Log.e(TAG,  " => " + accountInfo);
                                // Every failure inside this block (a null parse, a false status or
                                // a runtime exception while reading fields) ends in the catch,
                                // which shows the message with a retry.
                                try {
                                    if(data == null)
                                    {
                                        throw new Exception("Não possivel obter uma resposta valida do servidor ...");
                                    }

                                    // App-login replies carry a status flag and wrap the profile
                                    // in getResponseData; a false status shows the server's
                                    // message when it is non-empty, else the generic one.
                                    if(provider == AutenticationProviderEnum.APPLOGIN) {

                                        if (!data.isStatus()) {
                                            if(data.getStatusMessage() != null && !data.getStatusMessage().isEmpty()) {
                                                throw new Exception(data.getStatusMessage());
                                            } else {
                                                throw new Exception("Não possivel obter uma resposta valida do servidor ...");
                                            }
                                        } else {
                                            // Content mode is switched on only after the status
                                            // check passes.
                                            flowLayout.setMode(1);
                                            mNameTextView.setText(data.getResponseData().getName());
                                            mEmailTextView.setText(data.getResponseData().getIdentifier());

                                            //picture
                                            if(data.getResponseData().getPictureUrl() == null ||data.getResponseData().getPictureUrl().isEmpty())
                                            {
                                                // A null or empty picture URL falls back to the
                                                // bundled account icon instead of requesting an
                                                // image.
                                                mAvatarFotoImageView.setImageResource(R.drawable.ic_account_circle_gold_24dp);
                                            }
                                            else
                                            {
                                                ImageUtils.requestImagen(mAvatarFotoImageView,data.getResponseData().getPictureUrl());
                                            }
                                        }
                                    }
                                    // Facebook replies are read from top-level name, email and
                                    // picture fields, with no status check. When the provider is
                                    // neither APPLOGIN nor FACEBOOK, neither branch runs and the
                                    // FlowLayout stays in loading mode.
                                    if(provider == AutenticationProviderEnum.FACEBOOK){
                                        flowLayout.setMode(1);
                                        mNameTextView.setText(data.getName());
                                        mEmailTextView.setText(data.getEmail());

                                        //picture
                                        if(data.getPicture().getData().getUrl() == null ||data.getPicture().getData().getUrl().isEmpty())
                                        {
                                            mAvatarFotoImageView.setImageResource(R.drawable.ic_account_circle_gold_24dp);
                                        }
                                        else
                                        {
                                            ImageUtils.requestImagen(mAvatarFotoImageView,data.getPicture().getData().getUrl());
                                        }
                                    }
                                } catch (Exception ex) {
                                    // Concatenating with an empty string turns a null exception
                                    // message into the text null, which Log.e accepts.
                                    Log.e(TAG, "" + ex.getMessage());
                                    UiUtils.showError("Oops, ocorreu um erro!\n " + ex.getMessage(), flowLayout, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getUserData();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(String message) {
                                Log.e(TAG, message);
                                // Errors from the account info request show only a generic
                                // message; the detail goes to the log.
                                UiUtils.showError("Oops, ocorreu um erro!",flowLayout, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getUserData();
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onError(String message) {
                        Log.e(TAG, message);
                        // A failed login check also ends in the generic error, with a retry that
                        // reruns the whole load.
                        UiUtils.showError("Oops, ocorreu um erro!", flowLayout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getUserData();
                            }
                        });
                    }
                });

        }
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate( R.menu.menuabout, menu );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        boolean result;
        int id = item.getItemId();

        // The home arrow goes through onBackPressed, so it uses the same animated finish as the
        // back key; other items get the default handling.
        switch ( id ) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected( item );
                break;
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with Navigator's animated finish; sign-out and the
        // home arrow reach it too.
        Navigator.with(ProfileActivity.this).utils().finishWithAnimation();
    }

    @Override
    protected void onDestroy() {
        // Cancels any AndroidNetworking requests tagged with TAG before destruction.
        AndroidNetworking.forceCancel(TAG);
        super.onDestroy();
    }
}
