/*
 * Inflates the activity_profile_selector layout and binds its three child views to final typed
 * fields. bind looks up each id in turn, and either builds the binding through the private
 * constructor or throws a NullPointerException naming the first missing view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.gpcpro.R;

public final class ActivityProfileSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout profilesContainer;

  @NonNull
  public final TextView tvProfileMac;

  private ActivityProfileSelectorBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout profilesContainer, @NonNull TextView tvProfileMac) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.profilesContainer = profilesContainer;
    this.tvProfileMac = tvProfileMac;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_profile_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileSelectorBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The layout ids btn_back and profiles_container use underscores, while the fields use camel
      // case; tvProfileMac keeps the same spelling in both.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.profiles_container;
      LinearLayout profilesContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilesContainer == null) {
        break missingId;
      }

      id = R.id.tvProfileMac;
      TextView tvProfileMac = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileMac == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new ActivityProfileSelectorBinding((FrameLayout) rootView, btnBack, profilesContainer,
          tvProfileMac);
    }
    // The break leaves id set to the failed lookup, so if only profiles_container is absent the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
