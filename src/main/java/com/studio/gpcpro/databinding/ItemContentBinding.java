/*
 * Binds the item_content layout, whose root is a FrameLayout, exposing a poster ImageView and a
 * title TextView. inflate creates the tree and passes the root to bind. bind finds both children
 * by id and builds an immutable binding. A missing child ends binding with a NullPointerException
 * naming its id.
 */
package com.studio.gpcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.gpcpro.R;

public final class ItemContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final TextView tvContentTitle;

  private ItemContentBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPoster,
      @NonNull TextView tvContentTitle) {
    this.rootView = rootView;
    this.ivPoster = ivPoster;
    this.tvContentTitle = tvContentTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the FrameLayout root's layout_ attributes are not applied and it remains
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because inflate would otherwise return the parent, not the FrameLayout
    // that bind casts.
    View root = inflater.inflate(R.layout.item_content, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      // The poster is looked up before the title, so if both are absent the poster's id is
      // reported.
      id = R.id.ivPoster;
      ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a FrameLayout.
      return new ItemContentBinding((FrameLayout) rootView, ivPoster, tvContentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
