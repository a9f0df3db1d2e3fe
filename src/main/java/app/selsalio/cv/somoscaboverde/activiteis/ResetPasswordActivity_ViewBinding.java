/*
 * Binds six views of a ResetPasswordActivity layout into the activity's fields at construction and
 * nulls them again on unbind. Every lookup is required, so a layout lacking one of these ids, or
 * using another view type for it, throws IllegalStateException while binding. The binder holds the
 * activity only until unbind, which may be called once.
 */
package app.selsalio.cv.somoscaboverde.activiteis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import app.selsalio.cv.somoscaboverde.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltaief.flowlayout.FlowLayout;

/**
 * ButterKnife binder for ResetPasswordActivity (written by hand: no annotation processor runs).
 */
public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    // Stored first so that unbind can find the activity whose fields it must clear.
    this.target = target;

    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mResetPasswordCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.reset_password_CoordinatorLayout, "field 'mResetPasswordCoordinatorLayout'", CoordinatorLayout.class);
    target.mResetPasswordIdentifierTextinputlayout = Utils.findRequiredViewAsType(source, R.id.atc_reset_password_identifier_textinputlayout, "field 'mResetPasswordIdentifierTextinputlayout'", TextInputLayout.class);
    target.mResetPasswordButton = Utils.findRequiredViewAsType(source, R.id.atc_reset_password_button, "field 'mResetPasswordButton'", Button.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind finds target already null and throws, because the line below clears it on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;
    target.toolbar = null;
    target.mResetPasswordCoordinatorLayout = null;
    target.mResetPasswordIdentifierTextinputlayout = null;
    target.mResetPasswordButton = null;
    target.appbarLayout = null;
  }
}
