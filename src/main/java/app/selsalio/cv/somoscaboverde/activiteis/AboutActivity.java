/*
 * Sets up a toolbar screen the same way as the other activities and fills one text view with the
 * installed version name. The close icon and the back key both leave through Navigator's exit
 * animation.
 */
package app.selsalio.cv.somoscaboverde.activiteis;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import app.selsalio.cv.somoscaboverde.R;
import app.selsalio.cv.somoscaboverde.utils.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltaief.flowlayout.FlowLayout;

import org.fingerlinks.mobile.android.navigator.Navigator;

import qiu.niorgai.StatusBarCompat;

/**
 * Shows the app's name, its version and what it does.
 */
public class AboutActivity extends AppCompatActivity {

    @BindView(R.id.flow_layout)
    protected FlowLayout flowLayout;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    protected AppBarLayout appbarLayout;
    @BindView(R.id.atc_about_version_TextView)
    protected TextView mVersionTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        StatusBarCompat.translucentStatusBar(this, true);

        setSupportActionBar(toolbar);

        if (toolbar != null && getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                StatusBarCompat.translucentStatusBar(this, true);
                // The status bar is translucent from KitKat on, so the app bar is padded by the
                // status bar's height.
                appbarLayout.setPadding(0, UiUtils.getStatusBarHeight(this), 0, 0);
            }

            getSupportActionBar().setTitle("Sobre");
            // The close icon replaces the up arrow but still sends android.R.id.home, which
            // onOptionsItemSelected handles.
            toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        }

        // Stays empty if the lookup fails, and the view then reads "Versão " with nothing after
        // it.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always known; the version stays empty otherwise.
        }
        mVersionTextView.setText("Versão " + version);

        // Nothing loads here, so flowLayout goes straight to mode 1, the mode the other screens
        // set once their content is ready.
        flowLayout.setMode(1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes with Navigator's exit animation instead of the default transition.
        Navigator.with(this).utils().finishWithAnimation();
    }
}
