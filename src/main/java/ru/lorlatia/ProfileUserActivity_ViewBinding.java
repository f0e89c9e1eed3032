/*
 * Connects three fields of a ProfileUserActivity to views in its layout and later clears them.
 * Construction looks up each view and fails if one is missing or of the wrong type; unbind() may
 * run only once.
 */
package ru.lorlatia;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.lorlatia.Fragments.profileViewPager.ChartViewPager;

/**
 * Binds the chart tabs, pager and progress bar of ProfileUserActivity; unbind() releases them.
 */
public class ProfileUserActivity_ViewBinding implements Unbinder {
  private ProfileUserActivity target;

  public ProfileUserActivity_ViewBinding(ProfileUserActivity target) {
    // With no root view given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileUserActivity_ViewBinding(ProfileUserActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view is not of
    // the given class.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewpager'", ChartViewPager.class);
    target.pbViewPager = Utils.findRequiredViewAsType(source, R.id.pb_viewpager, "field 'pbViewPager'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ProfileUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() hit the check above and throw.
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
    target.pbViewPager = null;
  }
}
