/*
 * Assigns MainActivity's eight view fields from the layout, from the recycler view through to
 * flowLayout, and sets them back to null in unbind(). The constructor and unbind() must stay in
 * step with MainActivity's view fields: a field left out here stays null after binding, and one
 * left out of unbind() stays referenced.
 */
package app.selsalio.cv.somoscaboverde;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltaief.flowlayout.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * ButterKnife binder for MainActivity (written by hand: no annotation processor runs).
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form searches the activity's decor view, so it finds the views only after
    // setContentView has installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or holds another view type. The id
    // names must match R exactly as spelled there.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recicleView, "field 'mRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mMainCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.Main_CoordinatorLayout, "field 'mMainCoordinatorLayout'", CoordinatorLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.mSimpleDraweeViewLogo = Utils.findRequiredViewAsType(source, R.id.atc_main_simple_drawee_view_logo, "field 'mSimpleDraweeViewLogo'", SimpleDraweeView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.atc_main_collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.atc_swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind() fails with IllegalStateException instead of
    // running again.
    this.target = null;

    // All eight fields are cleared, so the activity no longer references these views after
    // unbinding.
    target.mRecyclerView = null;
    target.toolbar = null;
    target.mMainCoordinatorLayout = null;
    target.appbarLayout = null;
    target.mSimpleDraweeViewLogo = null;
    target.mCollapsingToolbarLayout = null;
    target.mSwipeRefreshLayout = null;
    target.flowLayout = null;
  }
}
