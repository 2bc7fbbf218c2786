/*
 * Wraps the views of the activity_live_channels layout as typed fields. inflate creates the layout
 * and passes its root to bind. bind finds each of 12 required child views by id in a fixed order,
 * and the first one missing causes a NullPointerException naming its id. When all are found, the
 * private constructor stores them, and getRoot returns the root for the caller to display.
 */
package com.studio.gpcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.gpcpro.R;

/**
 * Only bind creates instances, so every final field holds a non-null view from a single inflated
 * tree.
 */
public final class ActivityLiveChannelsBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;
   @NonNull
   public final LinearLayout btnBack;
   @NonNull
   public final LinearLayout columnsOverlay;
   @NonNull
   public final EditText etSearch;
   @NonNull
   public final ImageView imgEpgChannelIcon;
   /**
    * Taken from the layout as is. This class attaches no player, so playback stays blank until
    * other code gives this view one.
    */
   @NonNull
   public final PlayerView playerViewBg;
   @NonNull
   public final ProgressBar progressEpg;
   @NonNull
   public final ProgressBar progressPlayer;
   @NonNull
   public final RecyclerView rvCategories;
   @NonNull
   public final RecyclerView rvChannels;
   @NonNull
   public final RecyclerView rvEpg;
   @NonNull
   public final TextView tvEpgChannelName;
   @NonNull
   public final TextView tvEpgEmpty;

   private ActivityLiveChannelsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnBack, @NonNull LinearLayout columnsOverlay, @NonNull EditText etSearch, @NonNull ImageView imgEpgChannelIcon, @NonNull PlayerView playerViewBg, @NonNull ProgressBar progressEpg, @NonNull ProgressBar progressPlayer, @NonNull RecyclerView rvCategories, @NonNull RecyclerView rvChannels, @NonNull RecyclerView rvEpg, @NonNull TextView tvEpgChannelName, @NonNull TextView tvEpgEmpty) {
      this.rootView = rootView;
      this.btnBack = btnBack;
      this.columnsOverlay = columnsOverlay;
      this.etSearch = etSearch;
      this.imgEpgChannelIcon = imgEpgChannelIcon;
      this.playerViewBg = playerViewBg;
      this.progressEpg = progressEpg;
      this.progressPlayer = progressPlayer;
      this.rvCategories = rvCategories;
      this.rvChannels = rvChannels;
      this.rvEpg = rvEpg;
      this.tvEpgChannelName = tvEpgChannelName;
      this.tvEpgEmpty = tvEpgEmpty;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityLiveChannelsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * parent must be non-null when attachToParent is true, or the addView call throws a
    * NullPointerException. Inflating with attachToRoot false ensures bind receives the layout root
    * rather than parent.
    */
   @NonNull
   public static ActivityLiveChannelsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_live_channels, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityLiveChannelsBinding bind(@NonNull View rootView) {
      // id is updated before each lookup, so a failed check leaves it on the missing view. For
      // example, if btnBack is found but columnsOverlay is not, the message names columnsOverlay.
      int id = R.id.btnBack;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack != null) {
         id = R.id.columnsOverlay;
         LinearLayout columnsOverlay = ViewBindings.findChildViewById(rootView, id);
         if (columnsOverlay != null) {
            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch != null) {
               id = R.id.imgEpgChannelIcon;
               ImageView imgEpgChannelIcon = ViewBindings.findChildViewById(rootView, id);
               if (imgEpgChannelIcon != null) {
                  id = R.id.playerViewBg;
                  PlayerView playerViewBg = ViewBindings.findChildViewById(rootView, id);
                  if (playerViewBg != null) {
                     id = R.id.progressEpg;
                     ProgressBar progressEpg = ViewBindings.findChildViewById(rootView, id);
                     if (progressEpg != null) {
                        id = R.id.progressPlayer;
                        ProgressBar progressPlayer = ViewBindings.findChildViewById(rootView, id);
                        if (progressPlayer != null) {
                           id = R.id.rvCategories;
                           RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
                           if (rvCategories != null) {
                              id = R.id.rvChannels;
                              RecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
                              if (rvChannels != null) {
                                 id = R.id.rvEpg;
                                 RecyclerView rvEpg = ViewBindings.findChildViewById(rootView, id);
                                 if (rvEpg != null) {
                                    id = R.id.tvEpgChannelName;
                                    TextView tvEpgChannelName = ViewBindings.findChildViewById(rootView, id);
                                    if (tvEpgChannelName != null) {
                                       id = R.id.tvEpgEmpty;
                                       TextView tvEpgEmpty = ViewBindings.findChildViewById(rootView, id);
                                       if (tvEpgEmpty != null) {
                                          // Argument order must match the constructor's parameter
                                          // order. The three RecyclerViews and two ProgressBars
                                          // share types, so a swap would compile but miswire them.
                                          return new ActivityLiveChannelsBinding((FrameLayout)rootView, btnBack, columnsOverlay, etSearch, imgEpgChannelIcon, playerViewBg, progressEpg, progressPlayer, rvCategories, rvChannels, rvEpg, tvEpgChannelName, tvEpgEmpty);
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Turns the missing id into a readable resource name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
