/*
 * Wraps the video browser screen's view tree in one object holding each child view with an id.
 * bind looks up each required view under the root in alphabetical order and throws for the first
 * one it cannot find. The inflate methods turn R.layout.activity_vod_browser into views and then
 * go through bind. The root must be a FrameLayout, because bind casts it to that type.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.gpcpro.R;

/**
 * Built only through bind, so all nine view fields are non-null in any instance.
 */
public final class ActivityVodBrowserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvCategoriesHeader;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  private ActivityVodBrowserBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnBack,
      @NonNull EditText etSearch, @NonNull ImageView ivBackground,
      @NonNull ProgressBar progressLoading, @NonNull RecyclerView rvCategories,
      @NonNull RecyclerView rvContent, @NonNull TextView tvCategoriesHeader,
      @NonNull TextView tvCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.etSearch = etSearch;
    this.ivBackground = ivBackground;
    this.progressLoading = progressLoading;
    this.rvCategories = rvCategories;
    this.rvContent = rvContent;
    this.tvCategoriesHeader = tvCategoriesHeader;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVodBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVodBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false still gives the root its layout params from
    // parent. Attaching is a separate step, and if attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.activity_vod_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVodBrowserBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id held in `id`.
    int id;
    // Each failed lookup breaks out of the labeled block with id still set to the view it looked
    // for; a successful pass returns from inside the block.
    missingId: {
      id = R.id.btnBack;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvCategoriesHeader;
      TextView tvCategoriesHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoriesHeader == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned views. The cast fails with ClassCastException
      // if the layout's root is not a FrameLayout.
      return new ActivityVodBrowserBinding((FrameLayout) rootView, btnBack, etSearch, ivBackground,
          progressLoading, rvCategories, rvContent, tvCategoriesHeader, tvCount, tvTitle);
    }
    // If both rvContent and tvTitle were missing, the message would name only rvContent, the one
    // checked first, as com.studio.gpcpro:id/rvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
