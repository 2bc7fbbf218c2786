/*
 * Gives typed access to the channel icon ImageView and the two TextViews of the item_live_channel
 * layout. Rows come from the inflate overloads, which inflate without attaching, optionally add
 * the row to the parent and then bind, or from bind called on a view inflated elsewhere. bind
 * checks the three ids in turn and builds the binding only when all are present, so its public
 * fields are never null. A missing view produces a NullPointerException naming the first absent
 * id.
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

public final class ItemLiveChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgChannelIcon;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvChannelNumber;

  private ItemLiveChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgChannelIcon, @NonNull TextView tvChannelName,
      @NonNull TextView tvChannelNumber) {
    this.rootView = rootView;
    this.imgChannelIcon = imgChannelIcon;
    this.tvChannelName = tvChannelName;
    this.tvChannelNumber = tvChannelNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets the inflated row; attaching through the inflater would
    // return the parent instead.
    View root = inflater.inflate(R.layout.item_live_channel, parent, false);
    // attachToParent true needs a non-null parent because of the direct addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveChannelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Breaking out skips the return and lands on the throw; the lookup order icon, name, number
    // decides which id is reported when more than one is missing.
    missingId: {
      id = R.id.imgChannelIcon;
      ImageView imgChannelIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgChannelIcon == null) {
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

      // The LinearLayout cast is applied only once every lookup has succeeded.
      return new ItemLiveChannelBinding((LinearLayout) rootView, imgChannelIcon, tvChannelName,
          tvChannelNumber);
    }
    // Converts the numeric id kept in id into its resource name so the error points at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
