/*
 * Binds the item_episodio layout to typed fields for its container, a focus selector view, a
 * thumbnail, a watched-progress bar and two TextViews. Both inflate overloads inflate without
 * attaching, optionally add the row to the parent by hand, and then call bind, which is also the
 * entry point for views inflated elsewhere. bind treats the root itself as the container and finds
 * the other five views by id, in a fixed order. If any is absent it throws a NullPointerException
 * that names the first missing id instead of returning a partly filled binding.
 */
package com.studio.gpcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.gpcpro.R;

public final class ItemEpisodioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root: bind casts the root rather than looking up a child, so this field
   * and getRoot() return one LinearLayout.
   */
  @NonNull
  public final LinearLayout episodeContainer;

  /**
   * Typed as plain View, so callers get only View methods from it without casting.
   */
  @NonNull
  public final View episodeFocusSelector;

  @NonNull
  public final ImageView ivEpisodeThumbnail;

  @NonNull
  public final ProgressBar progressWatched;

  @NonNull
  public final TextView tvEpisodeNumber;

  @NonNull
  public final TextView tvEpisodeTitle;

  private ItemEpisodioBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout episodeContainer, @NonNull View episodeFocusSelector,
      @NonNull ImageView ivEpisodeThumbnail, @NonNull ProgressBar progressWatched,
      @NonNull TextView tvEpisodeNumber, @NonNull TextView tvEpisodeTitle) {
    this.rootView = rootView;
    this.episodeContainer = episodeContainer;
    this.episodeFocusSelector = episodeFocusSelector;
    this.ivEpisodeThumbnail = ivEpisodeThumbnail;
    this.progressWatched = progressWatched;
    this.tvEpisodeNumber = tvEpisodeNumber;
    this.tvEpisodeTitle = tvEpisodeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so bind receives the inflated row; inflating with attach true
    // would return the parent instead.
    View root = inflater.inflate(R.layout.item_episodio, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodioBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each null lookup breaks to the code after this block, leaving id set to the view that
    // failed; the order is focus selector, thumbnail, progress bar, number, title.
    missingId: {
      // Casting first means a root of another type fails with ClassCastException before any child
      // lookup or missing-id message.
      LinearLayout episodeContainer = (LinearLayout) rootView;

      id = R.id.episode_focus_selector;
      View episodeFocusSelector = ViewBindings.findChildViewById(rootView, id);
      if (episodeFocusSelector == null) {
        break missingId;
      }

      id = R.id.iv_episode_thumbnail;
      ImageView ivEpisodeThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivEpisodeThumbnail == null) {
        break missingId;
      }

      id = R.id.progress_watched;
      ProgressBar progressWatched = ViewBindings.findChildViewById(rootView, id);
      if (progressWatched == null) {
        break missingId;
      }

      id = R.id.tv_episode_number;
      TextView tvEpisodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeNumber == null) {
        break missingId;
      }

      id = R.id.tv_episode_title;
      TextView tvEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeTitle == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so both LinearLayout fields hold the same
      // instance.
      return new ItemEpisodioBinding((LinearLayout) rootView, episodeContainer, episodeFocusSelector,
          ivEpisodeThumbnail, progressWatched, tvEpisodeNumber, tvEpisodeTitle);
    }
    // Reached only through a break; id is the last value assigned, which is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
