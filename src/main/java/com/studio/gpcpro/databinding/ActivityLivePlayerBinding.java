/*
 * Inflates the activity_live_player layout and holds a typed reference to each of its sixteen
 * child views plus the root FrameLayout. Both inflate overloads end in bind, which looks up every
 * view by id in a fixed order. bind calls the private constructor only when every lookup succeeds.
 * The first id that cannot be found stops the lookup and becomes a NullPointerException naming
 * that resource, so a returned binding never holds a null view.
 */
package com.studio.gpcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.gpcpro.R;

/**
 * Instances come only from bind, so every public field is final and set from a lookup that
 * returned a non-null view of the declared type.
 */
public final class ActivityLivePlayerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object that was passed to bind, cast
   * to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout btnAspectRatio;

  @NonNull
  public final FrameLayout btnChannelList;

  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final FrameLayout btnPip;

  @NonNull
  public final ImageView imgChannelLogo;

  @NonNull
  public final FrameLayout overlayContainer;

  /**
   * The only field whose type comes from the androidx.media3.ui library, so that dependency must
   * be present for this class to compile.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final ProgressBar progressProgram;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvChannelNumber;

  @NonNull
  public final TextView tvClock;

  @NonNull
  public final TextView tvProgramDescription;

  @NonNull
  public final TextView tvProgramTimeEnd;

  @NonNull
  public final TextView tvProgramTimeStart;

  @NonNull
  public final TextView tvProgramTitle;

  /**
   * Private so that bind is the single way to construct a binding; the argument order must match
   * the call at the end of bind exactly, since several parameters share a type and a swap would
   * still compile.
   */
  private ActivityLivePlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btnAspectRatio, @NonNull FrameLayout btnChannelList,
      @NonNull FrameLayout btnClose, @NonNull FrameLayout btnPip, @NonNull ImageView imgChannelLogo,
      @NonNull FrameLayout overlayContainer, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressLoading, @NonNull ProgressBar progressProgram,
      @NonNull TextView tvChannelName, @NonNull TextView tvChannelNumber, @NonNull TextView tvClock,
      @NonNull TextView tvProgramDescription, @NonNull TextView tvProgramTimeEnd,
      @NonNull TextView tvProgramTimeStart, @NonNull TextView tvProgramTitle) {
    this.rootView = rootView;
    this.btnAspectRatio = btnAspectRatio;
    this.btnChannelList = btnChannelList;
    this.btnClose = btnClose;
    this.btnPip = btnPip;
    this.imgChannelLogo = imgChannelLogo;
    this.overlayContainer = overlayContainer;
    this.playerView = playerView;
    this.progressLoading = progressLoading;
    this.progressProgram = progressProgram;
    this.tvChannelName = tvChannelName;
    this.tvChannelNumber = tvChannelNumber;
    this.tvClock = tvClock;
    this.tvProgramDescription = tvProgramDescription;
    this.tvProgramTimeEnd = tvProgramTimeEnd;
    this.tvProgramTimeStart = tvProgramTimeStart;
    this.tvProgramTitle = tvProgramTitle;
  }

  /**
   * Satisfies ViewBinding by returning the layout root with its concrete FrameLayout type rather
   * than plain View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root's
   * own layout_ attributes are not applied.
   */
  @NonNull
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // the parent; when parent is non-null it still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_live_player, parent, false);
    // Attaching is done by hand after inflation so that bind below always receives the layout root
    // whatever the flag.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all sixteen ids; it can also bind a layout inflated
   * elsewhere, as long as its root is a FrameLayout.
   */
  @NonNull
  public static ActivityLivePlayerBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in declaration order, so if both btnClose and tvClock are absent, the
      // exception names btnClose.
      id = R.id.btnAspectRatio;
      FrameLayout btnAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (btnAspectRatio == null) {
        break missingId;
      }

      id = R.id.btnChannelList;
      FrameLayout btnChannelList = ViewBindings.findChildViewById(rootView, id);
      if (btnChannelList == null) {
        break missingId;
      }

      id = R.id.btnClose;
      FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPip;
      FrameLayout btnPip = ViewBindings.findChildViewById(rootView, id);
      if (btnPip == null) {
        break missingId;
      }

      id = R.id.imgChannelLogo;
      ImageView imgChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgChannelLogo == null) {
        break missingId;
      }

      id = R.id.overlayContainer;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.progressProgram;
      ProgressBar progressProgram = ViewBindings.findChildViewById(rootView, id);
      if (progressProgram == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvChannelNumber;
      TextView tvChannelNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelNumber == null) {
        break missingId;
      }

      id = R.id.tvClock;
      TextView tvClock = ViewBindings.findChildViewById(rootView, id);
      if (tvClock == null) {
        break missingId;
      }

      id = R.id.tvProgramDescription;
      TextView tvProgramDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramDescription == null) {
        break missingId;
      }

      id = R.id.tvProgramTimeEnd;
      TextView tvProgramTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTimeEnd == null) {
        break missingId;
      }

      id = R.id.tvProgramTimeStart;
      TextView tvProgramTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTimeStart == null) {
        break missingId;
      }

      id = R.id.tvProgramTitle;
      TextView tvProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; a different root type would fail here
      // with a ClassCastException after all lookups succeeded.
      return new ActivityLivePlayerBinding((FrameLayout) rootView, btnAspectRatio, btnChannelList,
          btnClose, btnPip, imgChannelLogo, overlayContainer, playerView, progressLoading,
          progressProgram, tvChannelName, tvChannelNumber, tvClock, tvProgramDescription,
          tvProgramTimeEnd, tvProgramTimeStart, tvProgramTitle);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // gives a string of the form package:id/btnPip for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
