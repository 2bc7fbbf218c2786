/*
 * Binds the item_vod_audio layout: a LinearLayout root that doubles as itemAudioContainer, plus a
 * selection ImageView and a name TextView. The inflate overloads inflate without attaching, add to
 * a parent only when asked, and end in bind; bind also accepts views inflated elsewhere. bind
 * casts the root first, then finds the two children by id and throws with the first missing id's
 * name if either is absent. Public fields are therefore always set once an instance exists.
 */
package com.studio.gpcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.gpcpro.R;

public final class ItemVodAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, cast in bind, not a separate child; it is the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout itemAudioContainer;

  @NonNull
  public final ImageView selectedIndicator;

  @NonNull
  public final TextView tvAudioName;

  private ItemVodAudioBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemAudioContainer, @NonNull ImageView selectedIndicator,
      @NonNull TextView tvAudioName) {
    this.rootView = rootView;
    this.itemAudioContainer = itemAudioContainer;
    this.selectedIndicator = selectedIndicator;
    this.tvAudioName = tvAudioName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVodAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVodAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so bind gets the row itself instead of the parent that inflate would
    // return when attaching.
    View root = inflater.inflate(R.layout.item_vod_audio, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVodAudioBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run selected_indicator then tv_audio_name; a null result breaks to the throw below
    // with id naming the view that failed.
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout throws ClassCastException
      // before any lookup.
      LinearLayout itemAudioContainer = (LinearLayout) rootView;

      id = R.id.selected_indicator;
      ImageView selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      id = R.id.tv_audio_name;
      TextView tvAudioName = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioName == null) {
        break missingId;
      }

      return new ItemVodAudioBinding((LinearLayout) rootView, itemAudioContainer, selectedIndicator,
          tvAudioName);
    }
    // Only reachable through a break; id holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
