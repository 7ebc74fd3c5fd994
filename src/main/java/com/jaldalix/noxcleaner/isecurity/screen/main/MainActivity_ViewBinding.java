/*
 * Fills MainActivity's two view fields by looking up the required views by id in the given root
 * and casting them to their declared types.
 */
package com.jaldalix.noxcleaner.isecurity.screen.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.widget.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type makes the lookup throw, naming the field in the
    // message.
    target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_control_view, "field 'mBottomNavigationView'", BottomNavigationView.class);
    target.mViewPagerHome = Utils.findRequiredViewAsType(source, R.id.viewpager_home, "field 'mViewPagerHome'", CustomViewPager.class);
  }

  /**
   * Does nothing, so the target keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
