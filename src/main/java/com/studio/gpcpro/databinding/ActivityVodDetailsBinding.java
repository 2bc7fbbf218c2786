/*
 * Binds the activity_vod_details layout to typed fields. inflate builds the view tree from that
 * layout, adds it to a parent if asked, and passes the root to bind. bind looks up sixteen
 * descendant views by id and stores each one in a public final field. It throws as soon as any one
 * of them is absent, so every binding that exists has all sixteen fields set, with a
 * RelativeLayout at the root. Callers use getRoot for the whole tree and the fields for its parts;
 * no view is looked up again after construction.
 */
package com.studio.gpcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.gpcpro.R;

public final class ActivityVodDetailsBinding implements ViewBinding {
  /**
   * Top of the tree, kept private and reached only through getRoot; it is the same object that was
   * passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnFavorite;

  @NonNull
  public final TextView btnPlay;

  @NonNull
  public final ImageView ivMovieBackdrop;

  @NonNull
  public final LinearLayout llFilmographySection;

  @NonNull
  public final FrameLayout loadingOverlay;

  /**
   * Both RecyclerViews are only found here: nothing in this class gives them an adapter or a
   * layout manager.
   */
  @NonNull
  public final RecyclerView rvCast;

  @NonNull
  public final RecyclerView rvFilmography;

  @NonNull
  public final TextView tvCastLabel;

  @NonNull
  public final TextView tvCastSectionTitle;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFilmographyTitle;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvSynopsis;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYear;

  /**
   * Private, so a binding can only come from bind, after every lookup has succeeded; the arguments
   * follow the order in which bind finds the views.
   */
  private ActivityVodDetailsBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnFavorite,
      @NonNull TextView btnPlay, @NonNull ImageView ivMovieBackdrop,
      @NonNull LinearLayout llFilmographySection, @NonNull FrameLayout loadingOverlay,
      @NonNull RecyclerView rvCast, @NonNull RecyclerView rvFilmography,
      @NonNull TextView tvCastLabel, @NonNull TextView tvCastSectionTitle,
      @NonNull TextView tvCategory, @NonNull TextView tvDuration,
      @NonNull TextView tvFilmographyTitle, @NonNull TextView tvRating,
      @NonNull TextView tvSynopsis, @NonNull TextView tvTitle, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.btnPlay = btnPlay;
    this.ivMovieBackdrop = ivMovieBackdrop;
    this.llFilmographySection = llFilmographySection;
    this.loadingOverlay = loadingOverlay;
    this.rvCast = rvCast;
    this.rvFilmography = rvFilmography;
    this.tvCastLabel = tvCastLabel;
    this.tvCastSectionTitle = tvCastSectionTitle;
    this.tvCategory = tvCategory;
    this.tvDuration = tvDuration;
    this.tvFilmographyTitle = tvFilmographyTitle;
    this.tvRating = tvRating;
    this.tvSynopsis = tvSynopsis;
    this.tvTitle = tvTitle;
    this.tvYear = tvYear;
  }

  /**
   * Returns the root with its narrow RelativeLayout type, so callers need no cast to use it as a
   * layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment, so the root gets no
   * LayoutParams from any container until it is added somewhere.
   */
  @NonNull
  public static ActivityVodDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is called with attachToRoot false even when attaching, so it still builds
   * LayoutParams from parent but leaves the adding to the line below; attachToParent true needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityVodDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vod_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception comes after the root is
    // already in the parent.
    return bind(root);
  }

  /**
   * Accepts any root built from this layout, not only one made by inflate; if the root is not a
   * RelativeLayout, the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivityVodDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, used in the error message.
    int id;
    // Each step stores the id before the lookup, so after a break, id still names the view that
    // was not found; falling through to the return means none was missing.
    missingId: {
      id = R.id.btn_favorite;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id; the result is cast to the declared type, so a view of another class under this id
      // throws ClassCastException instead of giving null.
      TextView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_play;
      TextView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.iv_movie_backdrop;
      ImageView ivMovieBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (ivMovieBackdrop == null) {
        break missingId;
      }

      id = R.id.ll_filmography_section;
      LinearLayout llFilmographySection = ViewBindings.findChildViewById(rootView, id);
      if (llFilmographySection == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.rv_cast;
      RecyclerView rvCast = ViewBindings.findChildViewById(rootView, id);
      if (rvCast == null) {
        break missingId;
      }

      id = R.id.rv_filmography;
      RecyclerView rvFilmography = ViewBindings.findChildViewById(rootView, id);
      if (rvFilmography == null) {
        break missingId;
      }

      id = R.id.tv_cast_label;
      TextView tvCastLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCastLabel == null) {
        break missingId;
      }

      id = R.id.tv_cast_section_title;
      TextView tvCastSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCastSectionTitle == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_filmography_title;
      TextView tvFilmographyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilmographyTitle == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tv_synopsis;
      TextView tvSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (tvSynopsis == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view; rootView is cast only here, after
      // the child checks.
      return new ActivityVodDetailsBinding((RelativeLayout) rootView, btnFavorite, btnPlay,
          ivMovieBackdrop, llFilmographySection, loadingOverlay, rvCast, rvFilmography, tvCastLabel,
          tvCastSectionTitle, tvCategory, tvDuration, tvFilmographyTitle, tvRating, tvSynopsis,
          tvTitle, tvYear);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry. For example, if
    // btn_favorite is found but btn_play is not, id still holds R.id.btn_play and the message ends
    // with that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Stops at the first missing view, so views later in the order may be missing too; the
    // exception only reports the first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
