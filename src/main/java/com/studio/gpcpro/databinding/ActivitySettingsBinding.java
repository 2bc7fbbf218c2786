/*
 * Wraps the settings screen's view tree in one object whose final fields hold each child view with
 * an id. bind looks the views up one by one under the root, stops at the first one it cannot find,
 * and either builds the object or throws. The two inflate methods first turn
 * R.layout.activity_settings into a view tree and then hand its root to bind. Callers must use a
 * FrameLayout root, because bind casts the root to that type before storing it. Nothing here
 * changes after construction, so a binding stays tied to the one tree it was built from.
 */
package com.studio.gpcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.gpcpro.R;

/**
 * Holds direct references to the settings views so they are looked up once, in bind, rather than
 * each time they are needed. Instances come only from bind, since the constructor is private.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The outermost view of the layout, which getRoot returns; bind gets it as a plain View and
   * casts it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field below is non-null once an instance exists, because bind reaches the
   * constructor only after every lookup has returned a view. Callers can use them without null
   * checks.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnClearCache;

  @NonNull
  public final TextView btnPinCancel;

  @NonNull
  public final TextView btnPinSave;

  @NonNull
  public final FrameLayout contentArea;

  @NonNull
  public final View dotEn;

  @NonNull
  public final View dotEs;

  @NonNull
  public final View dotExternal;

  @NonNull
  public final View dotInternal;

  @NonNull
  public final View dotPt;

  @NonNull
  public final EditText etConfirmPin;

  @NonNull
  public final EditText etCurrentPin;

  @NonNull
  public final EditText etNewPin;

  @NonNull
  public final ImageView imgPinLock;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout optLangEn;

  @NonNull
  public final LinearLayout optLangEs;

  @NonNull
  public final LinearLayout optLangPt;

  @NonNull
  public final LinearLayout optPlayerExternal;

  @NonNull
  public final LinearLayout optPlayerInternal;

  @NonNull
  public final LinearLayout pinChangeContainer;

  @NonNull
  public final LinearLayout sectionAccount;

  @NonNull
  public final LinearLayout sectionCache;

  @NonNull
  public final LinearLayout sectionLanguage;

  @NonNull
  public final LinearLayout sectionPin;

  @NonNull
  public final LinearLayout sectionPlayer;

  @NonNull
  public final LinearLayout settingsSidebar;

  @NonNull
  public final LinearLayout tabAccount;

  @NonNull
  public final LinearLayout tabCache;

  @NonNull
  public final LinearLayout tabLanguage;

  @NonNull
  public final LinearLayout tabLogout;

  @NonNull
  public final LinearLayout tabPin;

  @NonNull
  public final LinearLayout tabPlayer;

  @NonNull
  public final TextView tvAccountConnections;

  @NonNull
  public final TextView tvAccountExpiry;

  @NonNull
  public final TextView tvAccountMac;

  @NonNull
  public final TextView tvAccountStatus;

  @NonNull
  public final TextView tvAccountUser;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvPinError;

  @NonNull
  public final TextView tvPinStatus;

  /**
   * Only stores its arguments; checking that none is null happens in bind before this is called.
   * The argument order must match the call at the end of bind, which passes the same names in the
   * same order.
   */
  private ActivitySettingsBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnClearCache, @NonNull TextView btnPinCancel, @NonNull TextView btnPinSave,
      @NonNull FrameLayout contentArea, @NonNull View dotEn, @NonNull View dotEs,
      @NonNull View dotExternal, @NonNull View dotInternal, @NonNull View dotPt,
      @NonNull EditText etConfirmPin, @NonNull EditText etCurrentPin, @NonNull EditText etNewPin,
      @NonNull ImageView imgPinLock, @NonNull ImageView ivBackground,
      @NonNull LinearLayout optLangEn, @NonNull LinearLayout optLangEs,
      @NonNull LinearLayout optLangPt, @NonNull LinearLayout optPlayerExternal,
      @NonNull LinearLayout optPlayerInternal, @NonNull LinearLayout pinChangeContainer,
      @NonNull LinearLayout sectionAccount, @NonNull LinearLayout sectionCache,
      @NonNull LinearLayout sectionLanguage, @NonNull LinearLayout sectionPin,
      @NonNull LinearLayout sectionPlayer, @NonNull LinearLayout settingsSidebar,
      @NonNull LinearLayout tabAccount, @NonNull LinearLayout tabCache,
      @NonNull LinearLayout tabLanguage, @NonNull LinearLayout tabLogout,
      @NonNull LinearLayout tabPin, @NonNull LinearLayout tabPlayer,
      @NonNull TextView tvAccountConnections, @NonNull TextView tvAccountExpiry,
      @NonNull TextView tvAccountMac, @NonNull TextView tvAccountStatus,
      @NonNull TextView tvAccountUser, @NonNull TextView tvCacheSize,
      @NonNull TextView tvPinError, @NonNull TextView tvPinStatus) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClearCache = btnClearCache;
    this.btnPinCancel = btnPinCancel;
    this.btnPinSave = btnPinSave;
    this.contentArea = contentArea;
    this.dotEn = dotEn;
    this.dotEs = dotEs;
    this.dotExternal = dotExternal;
    this.dotInternal = dotInternal;
    this.dotPt = dotPt;
    this.etConfirmPin = etConfirmPin;
    this.etCurrentPin = etCurrentPin;
    this.etNewPin = etNewPin;
    this.imgPinLock = imgPinLock;
    this.ivBackground = ivBackground;
    this.optLangEn = optLangEn;
    this.optLangEs = optLangEs;
    this.optLangPt = optLangPt;
    this.optPlayerExternal = optPlayerExternal;
    this.optPlayerInternal = optPlayerInternal;
    this.pinChangeContainer = pinChangeContainer;
    this.sectionAccount = sectionAccount;
    this.sectionCache = sectionCache;
    this.sectionLanguage = sectionLanguage;
    this.sectionPin = sectionPin;
    this.sectionPlayer = sectionPlayer;
    this.settingsSidebar = settingsSidebar;
    this.tabAccount = tabAccount;
    this.tabCache = tabCache;
    this.tabLanguage = tabLanguage;
    this.tabLogout = tabLogout;
    this.tabPin = tabPin;
    this.tabPlayer = tabPlayer;
    this.tvAccountConnections = tvAccountConnections;
    this.tvAccountExpiry = tvAccountExpiry;
    this.tvAccountMac = tvAccountMac;
    this.tvAccountStatus = tvAccountStatus;
    this.tvAccountUser = tvAccountUser;
    this.tvCacheSize = tvCacheSize;
    this.tvPinError = tvPinError;
    this.tvPinStatus = tvPinStatus;
  }

  /**
   * Returns the same FrameLayout that bind got, which is the view to pass to setContentView or add
   * to a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a tree with no parent: the root is neither attached nor given layout params from a
   * container, and the result still goes through bind's checks.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the settings layout and binds it, adding the root to parent only when attachToParent
   * is true.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here while still passing parent lets LayoutInflater size the root with the
    // parent's layout params without attaching it yet. The attach is then done separately below,
    // so every case goes through the same bind call.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is handed to bind whether or not it was attached, so a layout missing any view
    // fails the same way in both cases.
    return bind(root);
  }

  /**
   * Works with a root inflated by either inflate method or by any other code, as long as its root
   * is a FrameLayout and it contains every required id. The lookups run in a fixed order,
   * alphabetical by field name, and the first one that is missing decides the error message.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id held in `id`.
    int id;
    // The labeled block keeps a single exit for failure: each missing view breaks out of the block
    // to the throw below, and success returns from inside it. Because id is set just before each
    // lookup, it always holds the id that failed when the block is left.
    missingId: {
      // Setting id before the lookup, not after, is what lets the throw below name the right view;
      // swapping these two lines would report the previous id instead.
      id = R.id.btnBack;
      // findChildViewById searches the views under rootView and returns null when no view has the
      // id. That null is the only failure signal checked here.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClearCache;
      TextView btnClearCache = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCache == null) {
        break missingId;
      }

      id = R.id.btnPinCancel;
      TextView btnPinCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnPinCancel == null) {
        break missingId;
      }

      id = R.id.btnPinSave;
      TextView btnPinSave = ViewBindings.findChildViewById(rootView, id);
      if (btnPinSave == null) {
        break missingId;
      }

      id = R.id.contentArea;
      FrameLayout contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.dotEn;
      View dotEn = ViewBindings.findChildViewById(rootView, id);
      if (dotEn == null) {
        break missingId;
      }

      id = R.id.dotEs;
      View dotEs = ViewBindings.findChildViewById(rootView, id);
      if (dotEs == null) {
        break missingId;
      }

      id = R.id.dotExternal;
      View dotExternal = ViewBindings.findChildViewById(rootView, id);
      if (dotExternal == null) {
        break missingId;
      }

      id = R.id.dotInternal;
      View dotInternal = ViewBindings.findChildViewById(rootView, id);
      if (dotInternal == null) {
        break missingId;
      }

      id = R.id.dotPt;
      View dotPt = ViewBindings.findChildViewById(rootView, id);
      if (dotPt == null) {
        break missingId;
      }

      // The lookup's generic return type is fixed by the variable it is assigned to. If a view
      // with this id exists but is not an EditText, the assignment fails with a ClassCastException
      // rather than breaking to the throw below.
      id = R.id.etConfirmPin;
      EditText etConfirmPin = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPin == null) {
        break missingId;
      }

      id = R.id.etCurrentPin;
      EditText etCurrentPin = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPin == null) {
        break missingId;
      }

      id = R.id.etNewPin;
      EditText etNewPin = ViewBindings.findChildViewById(rootView, id);
      if (etNewPin == null) {
        break missingId;
      }

      id = R.id.imgPinLock;
      ImageView imgPinLock = ViewBindings.findChildViewById(rootView, id);
      if (imgPinLock == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.optLangEn;
      LinearLayout optLangEn = ViewBindings.findChildViewById(rootView, id);
      if (optLangEn == null) {
        break missingId;
      }

      id = R.id.optLangEs;
      LinearLayout optLangEs = ViewBindings.findChildViewById(rootView, id);
      if (optLangEs == null) {
        break missingId;
      }

      id = R.id.optLangPt;
      LinearLayout optLangPt = ViewBindings.findChildViewById(rootView, id);
      if (optLangPt == null) {
        break missingId;
      }

      id = R.id.optPlayerExternal;
      LinearLayout optPlayerExternal = ViewBindings.findChildViewById(rootView, id);
      if (optPlayerExternal == null) {
        break missingId;
      }

      id = R.id.optPlayerInternal;
      LinearLayout optPlayerInternal = ViewBindings.findChildViewById(rootView, id);
      if (optPlayerInternal == null) {
        break missingId;
      }

      id = R.id.pinChangeContainer;
      LinearLayout pinChangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinChangeContainer == null) {
        break missingId;
      }

      id = R.id.sectionAccount;
      LinearLayout sectionAccount = ViewBindings.findChildViewById(rootView, id);
      if (sectionAccount == null) {
        break missingId;
      }

      id = R.id.sectionCache;
      LinearLayout sectionCache = ViewBindings.findChildViewById(rootView, id);
      if (sectionCache == null) {
        break missingId;
      }

      id = R.id.sectionLanguage;
      LinearLayout sectionLanguage = ViewBindings.findChildViewById(rootView, id);
      if (sectionLanguage == null) {
        break missingId;
      }

      id = R.id.sectionPin;
      LinearLayout sectionPin = ViewBindings.findChildViewById(rootView, id);
      if (sectionPin == null) {
        break missingId;
      }

      id = R.id.sectionPlayer;
      LinearLayout sectionPlayer = ViewBindings.findChildViewById(rootView, id);
      if (sectionPlayer == null) {
        break missingId;
      }

      id = R.id.settingsSidebar;
      LinearLayout settingsSidebar = ViewBindings.findChildViewById(rootView, id);
      if (settingsSidebar == null) {
        break missingId;
      }

      id = R.id.tabAccount;
      LinearLayout tabAccount = ViewBindings.findChildViewById(rootView, id);
      if (tabAccount == null) {
        break missingId;
      }

      id = R.id.tabCache;
      LinearLayout tabCache = ViewBindings.findChildViewById(rootView, id);
      if (tabCache == null) {
        break missingId;
      }

      id = R.id.tabLanguage;
      LinearLayout tabLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tabLanguage == null) {
        break missingId;
      }

      id = R.id.tabLogout;
      LinearLayout tabLogout = ViewBindings.findChildViewById(rootView, id);
      if (tabLogout == null) {
        break missingId;
      }

      id = R.id.tabPin;
      LinearLayout tabPin = ViewBindings.findChildViewById(rootView, id);
      if (tabPin == null) {
        break missingId;
      }

      id = R.id.tabPlayer;
      LinearLayout tabPlayer = ViewBindings.findChildViewById(rootView, id);
      if (tabPlayer == null) {
        break missingId;
      }

      id = R.id.tvAccountConnections;
      TextView tvAccountConnections = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountConnections == null) {
        break missingId;
      }

      id = R.id.tvAccountExpiry;
      TextView tvAccountExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountExpiry == null) {
        break missingId;
      }

      id = R.id.tvAccountMac;
      TextView tvAccountMac = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountMac == null) {
        break missingId;
      }

      id = R.id.tvAccountStatus;
      TextView tvAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountStatus == null) {
        break missingId;
      }

      id = R.id.tvAccountUser;
      TextView tvAccountUser = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountUser == null) {
        break missingId;
      }

      id = R.id.tvCacheSize;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tvPinError;
      TextView tvPinError = ViewBindings.findChildViewById(rootView, id);
      if (tvPinError == null) {
        break missingId;
      }

      // This is the last of the 42 lookups, so getting past this check means every field has a
      // value.
      id = R.id.tvPinStatus;
      TextView tvPinStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPinStatus == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. If the root is not a FrameLayout, the
      // cast here throws ClassCastException even though every child was found.
      return new ActivitySettingsBinding((FrameLayout) rootView, btnBack, btnClearCache,
          btnPinCancel, btnPinSave, contentArea, dotEn, dotEs, dotExternal, dotInternal, dotPt,
          etConfirmPin, etCurrentPin, etNewPin, imgPinLock, ivBackground, optLangEn, optLangEs,
          optLangPt, optPlayerExternal, optPlayerInternal, pinChangeContainer, sectionAccount,
          sectionCache, sectionLanguage, sectionPin, sectionPlayer, settingsSidebar, tabAccount,
          tabCache, tabLanguage, tabLogout, tabPin, tabPlayer, tvAccountConnections, tvAccountExpiry,
          tvAccountMac, tvAccountStatus, tvAccountUser, tvCacheSize, tvPinError, tvPinStatus);
    }
    // Turns the numeric id into its full resource name, such as com.studio.gpcpro:id/tvPinError.
    // If etNewPin and tvPinError were both missing, only etNewPin would be named, because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException whose message names the missing view, so
    // callers cannot tell it apart from other null errors by type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
