/*
 * Binds the item_cast_member layout, which has a LinearLayout root. It exposes an actor photo
 * ImageView and two TextViews for character and name. inflate creates the tree and passes the root
 * to bind. bind finds the three children by id and builds the binding. A child absent from the
 * tree stops binding with a NullPointerException naming its id.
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

public final class ItemCastMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivActorPhoto;

  @NonNull
  public final TextView tvActorCharacter;

  @NonNull
  public final TextView tvActorName;

  private ItemCastMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivActorPhoto,
      @NonNull TextView tvActorCharacter, @NonNull TextView tvActorName) {
    // All four fields are final and set only here, so a binding always refers to the same views.
    this.rootView = rootView;
    this.ivActorPhoto = ivActorPhoto;
    this.tvActorCharacter = tvActorCharacter;
    this.tvActorName = tvActorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCastMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not resolved and the row is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCastMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.item_cast_member, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCastMemberBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      // Lookups go photo, character, name; with two views missing, the photo's id is the one
      // reported.
      id = R.id.iv_actor_photo;
      ImageView ivActorPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivActorPhoto == null) {
        break missingId;
      }

      id = R.id.tv_actor_character;
      TextView tvActorCharacter = ViewBindings.findChildViewById(rootView, id);
      if (tvActorCharacter == null) {
        break missingId;
      }

      id = R.id.tv_actor_name;
      TextView tvActorName = ViewBindings.findChildViewById(rootView, id);
      if (tvActorName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemCastMemberBinding((LinearLayout) rootView, ivActorPhoto, tvActorCharacter,
          tvActorName);
    }
    // id holds whichever of the three ids was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
