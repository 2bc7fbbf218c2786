/*
 * Inflates the activity_search layout, whose root is a LinearLayout, and binds its twelve child
 * views to final typed fields. The views are a back image, a search EditText, a results container,
 * three RecyclerViews, three section LinearLayouts and three count TextViews. Both inflate
 * overloads pass the inflated root to bind, which looks up each id in order and calls the private
 * constructor only when none is missing. Otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package com.studio.gpcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.gpcpro.R;

/**
 * Unlike the FrameLayout-rooted bindings, getRoot and the cast in bind use LinearLayout, matching
 * this layout's root.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * The same view passed to bind; getRoot returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout resultsContainer;

  /**
   * Three separate RecyclerViews, each looked up by its own id, so each needs its own adapter and
   * layout manager set by the caller before it shows items.
   */
  @NonNull
  public final RecyclerView rvChannels;

  @NonNull
  public final RecyclerView rvMovies;

  @NonNull
  public final RecyclerView rvSeries;

  @NonNull
  public final LinearLayout sectionChannels;

  @NonNull
  public final LinearLayout sectionMovies;

  @NonNull
  public final LinearLayout sectionSeries;

  @NonNull
  public final TextView tvChannelsCount;

  @NonNull
  public final TextView tvMoviesCount;

  @NonNull
  public final TextView tvSeriesCount;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull EditText etSearch, @NonNull LinearLayout resultsContainer,
      @NonNull RecyclerView rvChannels, @NonNull RecyclerView rvMovies,
      @NonNull RecyclerView rvSeries, @NonNull LinearLayout sectionChannels,
      @NonNull LinearLayout sectionMovies, @NonNull LinearLayout sectionSeries,
      @NonNull TextView tvChannelsCount, @NonNull TextView tvMoviesCount,
      @NonNull TextView tvSeriesCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.etSearch = etSearch;
    this.resultsContainer = resultsContainer;
    this.rvChannels = rvChannels;
    this.rvMovies = rvMovies;
    this.rvSeries = rvSeries;
    this.sectionChannels = sectionChannels;
    this.sectionMovies = sectionMovies;
    this.sectionSeries = sectionSeries;
    this.tvChannelsCount = tvChannelsCount;
    this.tvMoviesCount = tvMoviesCount;
    this.tvSeriesCount = tvSeriesCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; the manual addView below does the attaching
    // when requested.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be a LinearLayout whose subtree contains all twelve ids; any other root
   * type fails at the final cast.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Order matters only for error reporting: with both etSearch and tvSeriesCount absent,
      // btnBack is found, then etSearch fails and is the one named.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.resultsContainer;
      LinearLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      id = R.id.rvChannels;
      RecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      id = R.id.rvMovies;
      RecyclerView rvMovies = ViewBindings.findChildViewById(rootView, id);
      if (rvMovies == null) {
        break missingId;
      }

      id = R.id.rvSeries;
      RecyclerView rvSeries = ViewBindings.findChildViewById(rootView, id);
      if (rvSeries == null) {
        break missingId;
      }

      id = R.id.sectionChannels;
      LinearLayout sectionChannels = ViewBindings.findChildViewById(rootView, id);
      if (sectionChannels == null) {
        break missingId;
      }

      id = R.id.sectionMovies;
      LinearLayout sectionMovies = ViewBindings.findChildViewById(rootView, id);
      if (sectionMovies == null) {
        break missingId;
      }

      id = R.id.sectionSeries;
      LinearLayout sectionSeries = ViewBindings.findChildViewById(rootView, id);
      if (sectionSeries == null) {
        break missingId;
      }

      id = R.id.tvChannelsCount;
      TextView tvChannelsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelsCount == null) {
        break missingId;
      }

      id = R.id.tvMoviesCount;
      TextView tvMoviesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMoviesCount == null) {
        break missingId;
      }

      id = R.id.tvSeriesCount;
      TextView tvSeriesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesCount == null) {
        break missingId;
      }

      // All twelve lookups have returned non-null by this point, so the new binding holds no null
      // field.
      return new ActivitySearchBinding((LinearLayout) rootView, btnBack, etSearch, resultsContainer,
          rvChannels, rvMovies, rvSeries, sectionChannels, sectionMovies, sectionSeries,
          tvChannelsCount, tvMoviesCount, tvSeriesCount);
    }
    // Runs only after a break, with id naming the failed lookup; the message then ends with the
    // resource name, e.g. package:id/rvMovies.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
