/*
 * Binds the activity_vod_player layout, with a FrameLayout root and twenty-five required
 * descendant views, including a media3 PlayerView, two SeekBars and three RecyclerViews. inflate
 * builds the tree from the layout, optionally adds it to a parent, and hands the root to bind.
 * bind looks up each view by id in a fixed order and keeps it in a public final field. If any
 * lookup finds nothing, bind throws with that view's resource name, so a binding exists only when
 * all twenty-five fields hold views. The class holds references only; it sets no listener, adapter
 * or player.
 */
package com.studio.gpcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.gpcpro.R;

public final class ActivityVodPlayerBinding implements ViewBinding {
  /**
   * The tree's top view, private and exposed through getRoot; it is the object passed to bind,
   * cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomControls;

  @NonNull
  public final ImageView btnBack;

  /**
   * btn_play is an ImageView here but a TextView in the details layout; the id constant is shared,
   * and the field type decides the cast, so each layout must keep its own class for the id.
   */
  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView btnShowMenu;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final RelativeLayout functionLayout;

  @NonNull
  public final LinearLayout hintLayout;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LinearLayout nextEpisodeContainer;

  /**
   * Only the view is held; nothing in this class attaches a Player to it, so it shows nothing
   * until one is set elsewhere.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * Three RecyclerViews come from this layout: content, menu tabs and seasons. None gets an
   * adapter or layout manager here.
   */
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvMenuTabs;

  @NonNull
  public final RecyclerView rvSeasons;

  /**
   * Two SeekBars with separate ids, seek_bar and seekbar_function; each is looked up and stored on
   * its own, and neither depends on the other.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SeekBar seekbarFunction;

  @NonNull
  public final RelativeLayout seekbarLayout;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvNextEpisodeLabel;

  @NonNull
  public final TextView tvSeekPreview;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only route to an instance is bind, which has already checked every view; the
   * twenty-five view parameters follow the lookup order.
   */
  private ActivityVodPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomControls, @NonNull ImageView btnBack,
      @NonNull ImageView btnPlay, @NonNull Button btnRetry, @NonNull ImageView btnShowMenu,
      @NonNull LinearLayout errorContainer, @NonNull TextView errorMessage,
      @NonNull RelativeLayout functionLayout, @NonNull LinearLayout hintLayout,
      @NonNull FrameLayout loadingContainer, @NonNull TextView loadingText,
      @NonNull LinearLayout nextEpisodeContainer, @NonNull PlayerView playerView,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvMenuTabs,
      @NonNull RecyclerView rvSeasons, @NonNull SeekBar seekBar,
      @NonNull SeekBar seekbarFunction, @NonNull RelativeLayout seekbarLayout,
      @NonNull LinearLayout topBar, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvDuration, @NonNull TextView tvNextEpisodeLabel,
      @NonNull TextView tvSeekPreview, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomControls = bottomControls;
    this.btnBack = btnBack;
    this.btnPlay = btnPlay;
    this.btnRetry = btnRetry;
    this.btnShowMenu = btnShowMenu;
    this.errorContainer = errorContainer;
    this.errorMessage = errorMessage;
    this.functionLayout = functionLayout;
    this.hintLayout = hintLayout;
    this.loadingContainer = loadingContainer;
    this.loadingText = loadingText;
    this.nextEpisodeContainer = nextEpisodeContainer;
    this.playerView = playerView;
    this.rvContent = rvContent;
    this.rvMenuTabs = rvMenuTabs;
    this.rvSeasons = rvSeasons;
    this.seekBar = seekBar;
    this.seekbarFunction = seekbarFunction;
    this.seekbarLayout = seekbarLayout;
    this.topBar = topBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDuration = tvDuration;
    this.tvNextEpisodeLabel = tvNextEpisodeLabel;
    this.tvSeekPreview = tvSeekPreview;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root typed as FrameLayout, so a caller can treat it as a layout without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the root has no container LayoutParams until it is
   * added somewhere.
   */
  @NonNull
  public static ActivityVodPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so it builds LayoutParams from parent without adding the root;
   * the root is added only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ActivityVodPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vod_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup happens after addView, so if a view is missing, the root is already attached when the
    // exception is thrown.
    return bind(root);
  }

  /**
   * Binds any tree inflated from this layout; a root of another class passes all the child checks
   * and then fails with ClassCastException at the final cast.
   */
  @NonNull
  public static ActivityVodPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, used in the error message.
    int id;
    // The steps run in a fixed order from bottom_controls to tv_title. Each sets id first, so a
    // break leaves id naming the view that is absent; only when all twenty-five are found does
    // control reach the return.
    missingId: {
      id = R.id.bottom_controls;
      // findChildViewById returns null when no descendant of rootView has the id; a view of a
      // different class under the id throws ClassCastException at this assignment rather than
      // returning null.
      LinearLayout bottomControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomControls == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_show_menu;
      ImageView btnShowMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnShowMenu == null) {
        break missingId;
      }

      id = R.id.error_container;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.function_layout;
      RelativeLayout functionLayout = ViewBindings.findChildViewById(rootView, id);
      if (functionLayout == null) {
        break missingId;
      }

      id = R.id.hint_layout;
      LinearLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.loading_container;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.next_episode_container;
      LinearLayout nextEpisodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeContainer == null) {
        break missingId;
      }

      id = R.id.player_view;
      // The found view must be a media3 PlayerView; any other class under player_view fails the
      // cast here.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rv_menu_tabs;
      RecyclerView rvMenuTabs = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuTabs == null) {
        break missingId;
      }

      id = R.id.rv_seasons;
      RecyclerView rvSeasons = ViewBindings.findChildViewById(rootView, id);
      if (rvSeasons == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // seek_bar and seekbar_function are different ids, so the two SeekBar fields always refer to
      // separate views.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekbar_function;
      SeekBar seekbarFunction = ViewBindings.findChildViewById(rootView, id);
      if (seekbarFunction == null) {
        break missingId;
      }

      id = R.id.seekbar_layout;
      RelativeLayout seekbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLayout == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_next_episode_label;
      TextView tvNextEpisodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNextEpisodeLabel == null) {
        break missingId;
      }

      id = R.id.tv_seek_preview;
      TextView tvSeekPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekPreview == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when no lookup gave null; rootView is cast to FrameLayout here, after the
      // children have been checked.
      return new ActivityVodPlayerBinding((FrameLayout) rootView, bottomControls, btnBack, btnPlay,
          btnRetry, btnShowMenu, errorContainer, errorMessage, functionLayout, hintLayout,
          loadingContainer, loadingText, nextEpisodeContainer, playerView, rvContent, rvMenuTabs,
          rvSeasons, seekBar, seekbarFunction, seekbarLayout, topBar, tvCurrentTime, tvDuration,
          tvNextEpisodeLabel, tvSeekPreview, tvTitle);
    }
    // Resolves the numeric id to its package:id/entry name. For example, with bottom_controls and
    // btn_back present but btn_play absent, the third step breaks and the message names btn_play,
    // even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException for a required view that was not found; the message carries the
    // resource name rather than the raw number, so the missing id can be read from a crash log.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
