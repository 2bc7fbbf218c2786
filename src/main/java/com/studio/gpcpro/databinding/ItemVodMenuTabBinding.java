/*
 * Binds the item_vod_menu_tab layout, whose root is a single TextView. The inflate overloads
 * create it without attaching, optionally add it to a parent, and pass it to bind, which only
 * null-checks and casts the root.
 */
package com.studio.gpcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.studio.gpcpro.R;

public final class ItemVodMenuTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvMenuItem;

  /**
   * Both parameters receive the same TextView, because bind passes the root for each.
   */
  private ItemVodMenuTabBinding(@NonNull TextView rootView, @NonNull TextView tvMenuItem) {
    this.rootView = rootView;
    this.tvMenuItem = tvMenuItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVodMenuTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVodMenuTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the TextView and not the parent.
    View root = inflater.inflate(R.layout.item_vod_menu_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVodMenuTabBinding bind(@NonNull View rootView) {
    // The annotation is not checked at run time and casting null never throws, so this is the only
    // point at which a null root is rejected.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the menu TextView itself: tvMenuItem and getRoot() return one object, and a root
    // of another type throws ClassCastException.
    TextView tvMenuItem = (TextView) rootView;

    return new ItemVodMenuTabBinding((TextView) rootView, tvMenuItem);
  }
}
