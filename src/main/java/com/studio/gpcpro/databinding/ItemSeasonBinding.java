/*
 * Binds the item_season layout, whose root is a single TextView with no children to look up.
 * inflate creates the view without attaching, optionally adds it to a parent, and calls bind,
 * which only checks for null and casts the root.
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

public final class ItemSeasonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSeasonName;

  /**
   * Both arguments are the same TextView, because bind passes the root for each.
   */
  private ItemSeasonBinding(@NonNull TextView rootView, @NonNull TextView tvSeasonName) {
    this.rootView = rootView;
    this.tvSeasonName = tvSeasonName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the TextView and not the parent.
    View root = inflater.inflate(R.layout.item_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeasonBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, and casting null does not throw, so without this
    // check a null root would pass through silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the season TextView, so tvSeasonName and getRoot() are one object; a root of
    // another type fails with ClassCastException.
    TextView tvSeasonName = (TextView) rootView;

    return new ItemSeasonBinding((TextView) rootView, tvSeasonName);
  }
}
