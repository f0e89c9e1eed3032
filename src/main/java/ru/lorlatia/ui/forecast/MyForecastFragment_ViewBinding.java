/*
 * Connects three views of a fragment's layout to the fragment's emptyList, refreshEmptyList and
 * emptyText fields, looking each one up by id in the given root view, and disconnects them again
 * when unbind is called.
 */
package ru.lorlatia.ui.forecast;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;
import ru.lorlatia.view.EmptyRecyclerView;

public class MyForecastFragment_ViewBinding implements Unbinder {
  private MyForecastFragment target;

  public MyForecastFragment_ViewBinding(MyForecastFragment target, View source) {
    this.target = target;

    target.emptyList = Utils.findRequiredViewAsType(source, R.id.emptyList, "field 'emptyList'", EmptyRecyclerView.class);
    target.refreshEmptyList = Utils.findRequiredViewAsType(source, R.id.refreshEmptyList, "field 'refreshEmptyList'", SwipeRefreshLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    MyForecastFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyList = null;
    target.refreshEmptyList = null;
    target.emptyText = null;
  }
}
