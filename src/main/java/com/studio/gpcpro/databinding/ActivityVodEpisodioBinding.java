/*
 * Binds the activity_vod_episodio layout, which has a FrameLayout root and sixteen required
 * descendant views. inflate builds the tree and may attach it to a parent, then calls bind. bind
 * finds the views by id in a fixed order and stores them in public final fields. If any view is
 * absent, bind throws with that view's resource name, so no binding is ever made with a missing
 * field. The binding stores references and nothing more: text, images and list contents are left
 * to its callers.
 */
package com.studio.gpcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.gpcpro.R;

public final class ActivityVodEpisodioBinding implements ViewBinding {
  /**
   * Top of the tree, held privately and returned by getRoot; it is the view given to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnFavorite;

  @NonNull
  public final TextView btnWatch;

  @NonNull
  public final ImageView ivBackgroundPoster;

  @NonNull
  public final ImageView ivSeriesPoster;

  /**
   * Ids such as btn_favorite, ll_filmography_section, loading_overlay and rv_cast are also looked
   * up by the details binding; Android id constants are app-wide, so the same value is searched in
   * whichever tree is passed.
   */
  @NonNull
  public final LinearLayout llFilmographySection;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final RecyclerView rvCast;

  /**
   * Four RecyclerViews are held here: cast, episodes, filmography and seasons. This class sets no
   * adapter or layout manager on any of them.
   */
  @NonNull
  public final RecyclerView rvEpisodes;

  @NonNull
  public final RecyclerView rvFilmography;

  @NonNull
  public final RecyclerView rvSeasons;

  @NonNull
  public final TextView tvCastLabel;

  @NonNull
  public final TextView tvCastSectionTitle;

  @NonNull
  public final TextView tvFilmographyTitle;

  @NonNull
  public final TextView tvSeriesInfo;

  @NonNull
  public final TextView tvSeriesSynopsis;

  @NonNull
  public final TextView tvSeriesTitle;

  /**
   * Private, so instances come only from bind, after every lookup has passed; the parameter order
   * matches the lookup order.
   */
  private ActivityVodEpisodioBinding(@NonNull FrameLayout rootView, @NonNull TextView btnFavorite,
      @NonNull TextView btnWatch, @NonNull ImageView ivBackgroundPoster,
      @NonNull ImageView ivSeriesPoster, @NonNull LinearLayout llFilmographySection,
      @NonNull FrameLayout loadingOverlay, @NonNull RecyclerView rvCast,
      @NonNull RecyclerView rvEpisodes, @NonNull RecyclerView rvFilmography,
      @NonNull RecyclerView rvSeasons, @NonNull TextView tvCastLabel,
      @NonNull TextView tvCastSectionTitle, @NonNull TextView tvFilmographyTitle,
      @NonNull TextView tvSeriesInfo, @NonNull TextView tvSeriesSynopsis,
      @NonNull TextView tvSeriesTitle) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.btnWatch = btnWatch;
    this.ivBackgroundPoster = ivBackgroundPoster;
    this.ivSeriesPoster = ivSeriesPoster;
    this.llFilmographySection = llFilmographySection;
    this.loadingOverlay = loadingOverlay;
    this.rvCast = rvCast;
    this.rvEpisodes = rvEpisodes;
    this.rvFilmography = rvFilmography;
    this.rvSeasons = rvSeasons;
    this.tvCastLabel = tvCastLabel;
    this.tvCastSectionTitle = tvCastSectionTitle;
    this.tvFilmographyTitle = tvFilmographyTitle;
    this.tvSeriesInfo = tvSeriesInfo;
    this.tvSeriesSynopsis = tvSeriesSynopsis;
    this.tvSeriesTitle = tvSeriesTitle;
  }

  /**
   * Returns the root with its FrameLayout type, the same object bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment; the root then has no LayoutParams from a
   * container until it is added to one.
   */
  @NonNull
  public static ActivityVodEpisodioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it for LayoutParams but does not attach, because of
   * the false; attaching is done only when attachToParent is true, and then parent must not be
   * null.
   */
  @NonNull
  public static ActivityVodEpisodioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vod_episodio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after addView, so a failed lookup throws with the root already added to the
    // parent.
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout; if the root is not a FrameLayout, the final cast
   * throws ClassCastException.
   */
  @NonNull
  public static ActivityVodEpisodioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, used in the error message.
    int id;
    // id is set before each lookup, so when a lookup returns null and breaks out of the block, id
    // names that view; only a full pass reaches the return.
    missingId: {
      id = R.id.btn_favorite;
      // Returns null if no descendant of rootView has this id; a view of another class under the
      // id throws ClassCastException at this assignment instead.
      TextView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_watch;
      TextView btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.iv_background_poster;
      ImageView ivBackgroundPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundPoster == null) {
        break missingId;
      }

      id = R.id.iv_series_poster;
      ImageView ivSeriesPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivSeriesPoster == null) {
        break missingId;
      }

      // The same id constant as in the details layout; the search only sees the tree rooted at
      // rootView, so views with that id in other trees are never found.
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

      id = R.id.rv_episodes;
      RecyclerView rvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodes == null) {
        break missingId;
      }

      id = R.id.rv_filmography;
      RecyclerView rvFilmography = ViewBindings.findChildViewById(rootView, id);
      if (rvFilmography == null) {
        break missingId;
      }

      id = R.id.rv_seasons;
      RecyclerView rvSeasons = ViewBindings.findChildViewById(rootView, id);
      if (rvSeasons == null) {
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

      id = R.id.tv_filmography_title;
      TextView tvFilmographyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilmographyTitle == null) {
        break missingId;
      }

      id = R.id.tv_series_info;
      TextView tvSeriesInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesInfo == null) {
        break missingId;
      }

      id = R.id.tv_series_synopsis;
      TextView tvSeriesSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesSynopsis == null) {
        break missingId;
      }

      id = R.id.tv_series_title;
      TextView tvSeriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesTitle == null) {
        break missingId;
      }

      // Runs only after all sixteen checks pass; rootView is cast to FrameLayout here and not
      // earlier.
      return new ActivityVodEpisodioBinding((FrameLayout) rootView, btnFavorite, btnWatch,
          ivBackgroundPoster, ivSeriesPoster, llFilmographySection, loadingOverlay, rvCast,
          rvEpisodes, rvFilmography, rvSeasons, tvCastLabel, tvCastSectionTitle, tvFilmographyTitle,
          tvSeriesInfo, tvSeriesSynopsis, tvSeriesTitle);
    }
    // Converts the id into its package:id/entry name for the message. For example, with
    // btn_favorite and btn_watch present but iv_background_poster absent, the third step breaks
    // and the message names iv_background_poster.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first absent view in lookup order; later views are never checked once one
    // is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
