/*
 * Assigns LoginActivity's six view fields, the three login buttons among them, from the layout,
 * and clears them in unbind(). A view field added to the activity needs a line in both places
 * here.
 */
package app.selsalio.cv.somoscaboverde;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltaief.flowlayout.FlowLayout;

/**
 * ButterKnife binder for LoginActivity: fills its view fields from the layout, and unbind() clears
 * them again.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or its view has another type, so onCreate can use
    // these views without null checks.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    // The three buttons must be Button views in the layout; any other type fails the type check
    // here.
    target.mFacebookButton = Utils.findRequiredViewAsType(source, R.id.atc_login_facebook_button, "field 'mFacebookButton'", Button.class);
    target.mAccountButton = Utils.findRequiredViewAsType(source, R.id.atc_login_account_button, "field 'mAccountButton'", Button.class);
    target.mSignUpButton = Utils.findRequiredViewAsType(source, R.id.atc_login_signup_button, "field 'mSignUpButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind() throws.
    this.target = null;

    target.flowLayout = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.mFacebookButton = null;
    target.mAccountButton = null;
    target.mSignUpButton = null;
  }
}
