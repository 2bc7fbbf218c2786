/*
 * Binds the item_actor_movie layout, which has a LinearLayout root. It exposes a poster ImageView,
 * a rating LinearLayout and three TextViews for media type, rating and title. inflate builds the
 * tree and passes its root to bind. bind finds each of the five children by id and constructs the
 * binding. The first missing child causes a NullPointerException naming its id.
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

public final class ItemActorMovieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPoster;

  /**
   * llRating and tvRating are looked up separately from the root; bind does not check whether
   * tvRating sits inside llRating.
   */
  @NonNull
  public final LinearLayout llRating;

  @NonNull
  public final TextView tvMediaType;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvTitle;

  private ItemActorMovieBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPoster,
      @NonNull LinearLayout llRating, @NonNull TextView tvMediaType, @NonNull TextView tvRating,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPoster = ivPoster;
    this.llRating = llRating;
    this.tvMediaType = tvMediaType;
    this.tvRating = tvRating;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActorMovieBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is inflated without a parent, so the root keeps no parent-derived layout params and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActorMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because inflate would otherwise return the parent, which bind cannot
    // use as this layout's root.
    View root = inflater.inflate(R.layout.item_actor_movie, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActorMovieBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.iv_poster;
      ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.ll_rating;
      LinearLayout llRating = ViewBindings.findChildViewById(rootView, id);
      if (llRating == null) {
        break missingId;
      }

      id = R.id.tv_media_type;
      TextView tvMediaType = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaType == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after the
      // five successful lookups.
      return new ItemActorMovieBinding((LinearLayout) rootView, ivPoster, llRating, tvMediaType,
          tvRating, tvTitle);
    }
    // id names the first of the five views, in lookup order, that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
