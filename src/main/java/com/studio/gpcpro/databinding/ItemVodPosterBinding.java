/*
 * Gives typed access to the poster ImageView and name TextView of the item_vod_poster layout,
 * under a LinearLayout root. The inflate overloads inflate without attaching, attach to a parent
 * when asked and call bind; views inflated elsewhere go straight to bind. bind looks up the
 * poster, then the name, and either returns a binding holding both or throws naming the first
 * missing id.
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

public final class ItemVodPosterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPoster;

  @NonNull
  public final TextView tvName;

  private ItemVodPosterBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPoster,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgPoster = imgPoster;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVodPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVodPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the returned view is the row itself, which bind needs as
    // its root.
    View root = inflater.inflate(R.layout.item_vod_poster, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVodPosterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // A null lookup breaks past the return to the throw; because imgPoster is tried first, it is
    // the one reported if both are missing.
    missingId: {
      id = R.id.imgPoster;
      ImageView imgPoster = ViewBindings.findChildViewById(rootView, id);
      if (imgPoster == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both lookups succeed.
      return new ItemVodPosterBinding((LinearLayout) rootView, imgPoster, tvName);
    }
    // Turns the stored int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
