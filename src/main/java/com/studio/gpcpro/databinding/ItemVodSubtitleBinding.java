/*
 * Binds the item_vod_subtitle layout: a LinearLayout root that also acts as itemSubtitleContainer,
 * a selection ImageView and a subtitle name TextView. The inflate overloads inflate without
 * attaching, optionally add the row to a parent, and finish in bind, which can also take views
 * inflated elsewhere. bind casts the root, then finds the two children in order and throws with
 * the first missing id's name if either is absent. It looks up the same R.id.selected_indicator
 * constant as the audio row binding.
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

public final class ItemVodSubtitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, so this field and getRoot() are one LinearLayout.
   */
  @NonNull
  public final LinearLayout itemSubtitleContainer;

  @NonNull
  public final ImageView selectedIndicator;

  @NonNull
  public final TextView tvSubtitleName;

  private ItemVodSubtitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemSubtitleContainer, @NonNull ImageView selectedIndicator,
      @NonNull TextView tvSubtitleName) {
    this.rootView = rootView;
    this.itemSubtitleContainer = itemSubtitleContainer;
    this.selectedIndicator = selectedIndicator;
    this.tvSubtitleName = tvSubtitleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVodSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVodSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the row, not the parent, is handed to bind.
    View root = inflater.inflate(R.layout.item_vod_subtitle, parent, false);
    // With attachToParent true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVodSubtitleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // selected_indicator is tried before tv_subtitle_name; whichever returns null first ends the
    // block with its id left in id.
    missingId: {
      // Cast up front, so a non-LinearLayout root throws ClassCastException before any child
      // lookup.
      LinearLayout itemSubtitleContainer = (LinearLayout) rootView;

      id = R.id.selected_indicator;
      ImageView selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_name;
      TextView tvSubtitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleName == null) {
        break missingId;
      }

      // The repeated cast gives the same instance already stored as itemSubtitleContainer.
      return new ItemVodSubtitleBinding((LinearLayout) rootView, itemSubtitleContainer,
          selectedIndicator, tvSubtitleName);
    }
    // Reachable only via a break; id is the last id tried, which is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
