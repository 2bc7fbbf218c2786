/*
 * Holds typed references to the three TextViews of the item_epg_program layout, so callers avoid
 * repeated id lookups. Callers either inflate the layout through one of the two inflate overloads,
 * both of which end in bind, or hand an already inflated row straight to bind. bind looks the
 * views up by id in a fixed order and builds an instance only when all three exist; otherwise it
 * throws and names the first missing id. An instance only hands out the views captured at bind
 * time.
 */
package com.studio.gpcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.gpcpro.R;

public final class ItemEpgProgramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBadgeLive;

  @NonNull
  public final TextView tvEpgTime;

  @NonNull
  public final TextView tvEpgTitle;

  /**
   * Private, so every instance comes from bind, after each view has been checked as present.
   */
  private ItemEpgProgramBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBadgeLive,
      @NonNull TextView tvEpgTime, @NonNull TextView tvEpgTitle) {
    this.rootView = rootView;
    this.tvBadgeLive = tvBadgeLive;
    this.tvEpgTime = tvEpgTime;
    this.tvEpgTitle = tvEpgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpgProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpgProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given, so the parent only supplies layout params;
    // attaching by hand below means bind always gets the row itself, whereas inflating with attach
    // true would return the parent.
    View root = inflater.inflate(R.layout.item_epg_program, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpgProgramBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block, skips the return and falls through to the throw
    // with id still naming that view; lookups run tvBadgeLive, tvEpgTime, tvEpgTitle, so with
    // several missing the earliest is reported.
    missingId: {
      id = R.id.tvBadgeLive;
      TextView tvBadgeLive = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeLive == null) {
        break missingId;
      }

      id = R.id.tvEpgTime;
      TextView tvEpgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgTime == null) {
        break missingId;
      }

      id = R.id.tvEpgTitle;
      TextView tvEpgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgTitle == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ItemEpgProgramBinding((LinearLayout) rootView, tvBadgeLive, tvEpgTime,
          tvEpgTitle);
    }
    // getResourceName turns the int id into its readable package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
