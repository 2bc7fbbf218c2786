/*
 * Binds the item_vod_episode layout, a RelativeLayout root that also serves as
 * itemEpisodeContainer, holding a playing-indicator ImageView and an episode name TextView. Both
 * inflate overloads inflate without attaching, attach by hand on request and hand the row to bind.
 * bind casts the root, then looks up the two children in a fixed order; if either is missing it
 * throws a NullPointerException with that id's resource name, so a built binding never holds null
 * views.
 */
package com.studio.gpcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.gpcpro.R;

public final class ItemVodEpisodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same RelativeLayout as the root: bind casts the root rather than searching for a child.
   */
  @NonNull
  public final RelativeLayout itemEpisodeContainer;

  @NonNull
  public final ImageView playingIndicator;

  @NonNull
  public final TextView tvEpisodeName;

  private ItemVodEpisodeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemEpisodeContainer, @NonNull ImageView playingIndicator,
      @NonNull TextView tvEpisodeName) {
    this.rootView = rootView;
    this.itemEpisodeContainer = itemEpisodeContainer;
    this.playingIndicator = playingIndicator;
    this.tvEpisodeName = tvEpisodeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVodEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVodEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated row, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_vod_episode, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVodEpisodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The indicator is checked before the name, so when both are absent the error names
    // playing_indicator.
    missingId: {
      // Casting first means a wrong root type fails with ClassCastException ahead of the
      // missing-view check.
      RelativeLayout itemEpisodeContainer = (RelativeLayout) rootView;

      id = R.id.playing_indicator;
      ImageView playingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (playingIndicator == null) {
        break missingId;
      }

      id = R.id.tv_episode_name;
      TextView tvEpisodeName = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeName == null) {
        break missingId;
      }

      // The second cast yields the same instance already held as itemEpisodeContainer.
      return new ItemVodEpisodeBinding((RelativeLayout) rootView, itemEpisodeContainer,
          playingIndicator, tvEpisodeName);
    }
    // Reached only after a break; the message carries the resource name of the id that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
