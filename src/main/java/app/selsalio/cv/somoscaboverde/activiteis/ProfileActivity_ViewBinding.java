/*
 * Looks up nine views of a ProfileActivity layout by id and stores each in the matching field of
 * the activity, then clears those fields on unbind. Construction does all lookups at once, so a
 * layout missing any of these ids, or holding a view of another type under one of them, fails
 * right there with ButterKnife's IllegalStateException. The binder keeps the only link back to the
 * activity in target. unbind may run once, after which neither the binder nor the activity's bound
 * fields refer to these views.
 */
package app.selsalio.cv.somoscaboverde.activiteis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.selsalio.cv.somoscaboverde.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltaief.flowlayout.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * ButterKnife binder for ProfileActivity (written by hand: no annotation processor runs).
 */
public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what a second unbind call detects.
   */
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Searches the whole window, so setContentView must have run before this constructor is
    // called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that message.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mProfileCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.Profile_CoordinatorLayout, "field 'mProfileCoordinatorLayout'", CoordinatorLayout.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.atc_name_TextView, "field 'mNameTextView'", TextView.class);
    target.mAlterPasswordButton = Utils.findRequiredViewAsType(source, R.id.atc_alter_password_button, "field 'mAlterPasswordButton'", Button.class);
    target.mLogOutButton = Utils.findRequiredViewAsType(source, R.id.atc_logout_button, "field 'mLogOutButton'", Button.class);
    target.mEmailTextView = Utils.findRequiredViewAsType(source, R.id.atc_email_TextView, "field 'mEmailTextView'", TextView.class);
    target.mAvatarFotoImageView = Utils.findRequiredViewAsType(source, R.id.atc_avatar_profile_foto_ImageView, "field 'mAvatarFotoImageView'", SimpleDraweeView.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // Because target is cleared just below, a repeated call fails here instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;
    target.toolbar = null;
    target.mProfileCoordinatorLayout = null;
    target.mNameTextView = null;
    target.mAlterPasswordButton = null;
    target.mLogOutButton = null;
    target.mEmailTextView = null;
    target.mAvatarFotoImageView = null;
    target.appbarLayout = null;
  }
}
