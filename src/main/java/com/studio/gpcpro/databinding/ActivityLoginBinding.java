/*
 * Inflates the activity_login layout and binds its thirteen child views, buttons, text inputs,
 * images, two LinearLayout panels, a ProgressBar and two TextViews, into final typed fields. Both
 * inflate overloads hand the inflated root to bind, which checks each id in turn and builds the
 * object only when all are found. A missing view stops the search at that id and is reported as a
 * NullPointerException carrying the resource name, so callers get either a complete binding or an
 * exception.
 */
package com.studio.gpcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.gpcpro.R;

/**
 * Every public field is non-null and final because the private constructor is called only after
 * all thirteen lookups succeed.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, narrowed to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnCopyMac;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnMacCheck;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etResellerCode;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout panelCredentials;

  @NonNull
  public final LinearLayout panelMacMode;

  @NonNull
  public final ProgressBar progressLogin;

  @NonNull
  public final TextView tvDeviceMac;

  @NonNull
  public final TextView tvLoginStatus;

  /**
   * Parameter order must track the constructor call in bind; several neighbours share a type, such
   * as the three EditTexts, so a swap would compile silently.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnCopyMac,
      @NonNull Button btnLogin, @NonNull Button btnMacCheck, @NonNull EditText etPassword,
      @NonNull EditText etResellerCode, @NonNull EditText etUsername,
      @NonNull ImageView ivBackground, @NonNull ImageView ivLogo,
      @NonNull LinearLayout panelCredentials, @NonNull LinearLayout panelMacMode,
      @NonNull ProgressBar progressLogin, @NonNull TextView tvDeviceMac,
      @NonNull TextView tvLoginStatus) {
    this.rootView = rootView;
    this.btnCopyMac = btnCopyMac;
    this.btnLogin = btnLogin;
    this.btnMacCheck = btnMacCheck;
    this.etPassword = etPassword;
    this.etResellerCode = etResellerCode;
    this.etUsername = etUsername;
    this.ivBackground = ivBackground;
    this.ivLogo = ivLogo;
    this.panelCredentials = panelCredentials;
    this.panelMacMode = panelMacMode;
    this.progressLogin = progressLogin;
    this.tvDeviceMac = tvDeviceMac;
    this.tvLoginStatus = tvLoginStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching, so the root's layout_ attributes are ignored
   * by the inflater.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind needs; a non-null parent
    // only lends its layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go through ViewBindings.findChildViewById, which returns null for an absent id instead
   * of throwing, so each null check decides whether to bail out.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Checked first, so a layout lacking both btnCopyMac and tvLoginStatus reports btnCopyMac;
      // the reported view is always the earliest missing one in this order.
      id = R.id.btnCopyMac;
      ImageButton btnCopyMac = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyMac == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnMacCheck;
      Button btnMacCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnMacCheck == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etResellerCode;
      EditText etResellerCode = ViewBindings.findChildViewById(rootView, id);
      if (etResellerCode == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.panelCredentials;
      LinearLayout panelCredentials = ViewBindings.findChildViewById(rootView, id);
      if (panelCredentials == null) {
        break missingId;
      }

      id = R.id.panelMacMode;
      LinearLayout panelMacMode = ViewBindings.findChildViewById(rootView, id);
      if (panelMacMode == null) {
        break missingId;
      }

      id = R.id.progressLogin;
      ProgressBar progressLogin = ViewBindings.findChildViewById(rootView, id);
      if (progressLogin == null) {
        break missingId;
      }

      id = R.id.tvDeviceMac;
      TextView tvDeviceMac = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceMac == null) {
        break missingId;
      }

      id = R.id.tvLoginStatus;
      TextView tvLoginStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginStatus == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; otherwise a ClassCastException is
      // thrown even though every child was found.
      return new ActivityLoginBinding((FrameLayout) rootView, btnCopyMac, btnLogin, btnMacCheck,
          etPassword, etResellerCode, etUsername, ivBackground, ivLogo, panelCredentials,
          panelMacMode, progressLogin, tvDeviceMac, tvLoginStatus);
    }
    // id still holds the failing lookup when control breaks out, so the message reads like
    // "Missing required view with ID: package:id/etPassword".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
