/*
 * Binds the four views that the profile screen needs from the inflated layout into its fields, and
 * clears them again on unbind. The constructor must run after the layout exists, and unbind may
 * run only once per binding.
 */
package ru.lorlatia.Fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.lorlatia.R;

/**
 * Holds the fragment between binding and unbinding. A null target marks the binding as already
 * released.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or of another type, and the quoted field name goes
    // into that error message.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.rlViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_relative_layout, "field 'rlViewPager'", RelativeLayout.class);
    target.pbViewPager = Utils.findRequiredViewAsType(source, R.id.pb_viewpager, "field 'pbViewPager'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind call fails fast instead of silently nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the destroyed view hierarchy be collected while the
    // fragment itself lives on.
    target.viewpager = null;
    target.tabLayout = null;
    target.rlViewPager = null;
    target.pbViewPager = null;
  }
}
