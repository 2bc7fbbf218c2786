/*
 * Gives typed access to the views of the dialog_edit_profile layout, whose root must be a
 * ScrollView. Both inflate overloads build the tree and pass its root to bind. bind looks up five
 * required descendants by id and hands them, with the root, to the private constructor. If any
 * lookup fails, binding stops with a NullPointerException naming the absent id. The object keeps
 * only these final references and holds no other state.
 */
package com.studio.gpcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.gpcpro.R;

public final class DialogEditProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDeleteProfile;

  @NonNull
  public final ImageView ivCurrentAvatar;

  @NonNull
  public final RecyclerView rvAvatars;

  @NonNull
  public final TextView tvProfileName;

  private DialogEditProfileBinding(@NonNull ScrollView rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnDeleteProfile, @NonNull ImageView ivCurrentAvatar,
      @NonNull RecyclerView rvAvatars, @NonNull TextView tvProfileName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDeleteProfile = btnDeleteProfile;
    this.ivCurrentAvatar = ivCurrentAvatar;
    this.rvAvatars = rvAvatars;
    this.tvProfileName = tvProfileName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to be resolved against, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflating with true would return the parent rather
    // than the layout root, and bind needs the root. The parent is still passed so the root gets
    // layout params that suit it.
    View root = inflater.inflate(R.layout.dialog_edit_profile, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditProfileBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete_profile;
      TextView btnDeleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteProfile == null) {
        break missingId;
      }

      id = R.id.iv_current_avatar;
      ImageView ivCurrentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentAvatar == null) {
        break missingId;
      }

      id = R.id.rv_avatars;
      RecyclerView rvAvatars = ViewBindings.findChildViewById(rootView, id);
      if (rvAvatars == null) {
        break missingId;
      }

      id = R.id.tv_profile_name;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other type throws
      // ClassCastException here, after all five lookups have passed.
      return new DialogEditProfileBinding((ScrollView) rootView, btnCancel, btnDeleteProfile,
          ivCurrentAvatar, rvAvatars, tvProfileName);
    }
    // Only a break reaches this line, so id holds the first id, in lookup order, that was not
    // found; getResourceName expands it to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
