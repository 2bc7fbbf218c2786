/*
 * Wraps the views of the activity_home layout so callers reach them as typed fields instead of
 * repeated lookups. Either inflate overload inflates the layout and passes its root to bind. bind
 * looks up each of 36 required child views by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Only when every lookup succeeds does it
 * call the private constructor, which stores the views. An instance holds no other state, and
 * getRoot hands back the root view for the caller to display.
 */
package com.studio.gpcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.studio.gpcpro.R;

/**
 * Instances can only come from bind, directly or through inflate, so every field is assigned
 * exactly once. Each field is a non-null view from the same inflated tree. The fields are final,
 * so a binding never points at a different view after construction.
 */
public final class ActivityHomeBinding implements ViewBinding {
   /**
    * Kept private and exposed only through getRoot, which satisfies the ViewBinding contract. It
    * is the view passed to bind, cast to FrameLayout, so the layout's root element must be a
    * FrameLayout or bind fails with a ClassCastException.
    */
   @NonNull
   private final FrameLayout rootView;
   /**
    * Each public view field below is filled from the child whose id in R.id matches the field
    * name. bind refuses to build the object if any is absent, so callers can use these fields
    * without null checks.
    */
   @NonNull
   public final LinearLayout bannerContainer;
   @NonNull
   public final LinearLayout btnInfo;
   @NonNull
   public final LinearLayout btnPlay;
   @NonNull
   public final LinearLayout dotsContainer;
   @NonNull
   public final ImageView ivFeaturedBackdrop;
   @NonNull
   public final ImageView ivSidebarLogo;
   @NonNull
   public final ImageView ivUserAvatar;
   @NonNull
   public final FrameLayout loadingOverlay;
   @NonNull
   public final ScrollView mainContent;
   @NonNull
   public final LinearLayout navChannels;
   @NonNull
   public final LinearLayout navHome;
   @NonNull
   public final LinearLayout navMovies;
   @NonNull
   public final LinearLayout navSearch;
   @NonNull
   public final LinearLayout navSeries;
   @NonNull
   public final LinearLayout navSettings;
   @NonNull
   public final LinearLayout navUserProfile;
   /**
    * These three lists arrive exactly as the layout inflated them. Nothing in this class sets an
    * adapter or a layout manager, so whoever uses the binding must do that before items can
    * appear.
    */
   @NonNull
   public final RecyclerView rvRecentMovies;
   @NonNull
   public final RecyclerView rvRecentSeries;
   @NonNull
   public final RecyclerView rvTopChannels;
   @NonNull
   public final LinearLayout sidebar;
   @NonNull
   public final LinearLayout sidebarHeader;
   @NonNull
   public final TextView tvFeaturedBadge;
   @NonNull
   public final TextView tvFeaturedDescription;
   @NonNull
   public final TextView tvFeaturedRating;
   @NonNull
   public final TextView tvFeaturedTitle;
   @NonNull
   public final TextView tvFeaturedYear;
   @NonNull
   public final TextView tvNavChannels;
   @NonNull
   public final TextView tvNavHome;
   @NonNull
   public final TextView tvNavMovies;
   @NonNull
   public final TextView tvNavSearch;
   @NonNull
   public final TextView tvNavSeries;
   @NonNull
   public final TextView tvNavSettings;
   @NonNull
   public final TextView tvUserAction;
   @NonNull
   public final TextView tvUserName;
   @NonNull
   public final LinearLayout userInfoTexts;
   /**
    * The last view bind looks up. If every earlier id was found but this one is missing, the
    * exception message names vpBanners.
    */
   @NonNull
   public final ViewPager2 vpBanners;

   /**
    * Parameters are positional and follow the same order as the lookups in bind. Several share a
    * type, for example the seven LinearLayout nav views, so swapping two arguments would still
    * compile but would wire a field to the wrong view. When adding a view, keep the field, the
    * parameter, the assignment and the bind call in the same order.
    */
   private ActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bannerContainer, @NonNull LinearLayout btnInfo, @NonNull LinearLayout btnPlay, @NonNull LinearLayout dotsContainer, @NonNull ImageView ivFeaturedBackdrop, @NonNull ImageView ivSidebarLogo, @NonNull ImageView ivUserAvatar, @NonNull FrameLayout loadingOverlay, @NonNull ScrollView mainContent, @NonNull LinearLayout navChannels, @NonNull LinearLayout navHome, @NonNull LinearLayout navMovies, @NonNull LinearLayout navSearch, @NonNull LinearLayout navSeries, @NonNull LinearLayout navSettings, @NonNull LinearLayout navUserProfile, @NonNull RecyclerView rvRecentMovies, @NonNull RecyclerView rvRecentSeries, @NonNull RecyclerView rvTopChannels, @NonNull LinearLayout sidebar, @NonNull LinearLayout sidebarHeader, @NonNull TextView tvFeaturedBadge, @NonNull TextView tvFeaturedDescription, @NonNull TextView tvFeaturedRating, @NonNull TextView tvFeaturedTitle, @NonNull TextView tvFeaturedYear, @NonNull TextView tvNavChannels, @NonNull TextView tvNavHome, @NonNull TextView tvNavMovies, @NonNull TextView tvNavSearch, @NonNull TextView tvNavSeries, @NonNull TextView tvNavSettings, @NonNull TextView tvUserAction, @NonNull TextView tvUserName, @NonNull LinearLayout userInfoTexts, @NonNull ViewPager2 vpBanners) {
      this.rootView = rootView;
      this.bannerContainer = bannerContainer;
      this.btnInfo = btnInfo;
      this.btnPlay = btnPlay;
      this.dotsContainer = dotsContainer;
      this.ivFeaturedBackdrop = ivFeaturedBackdrop;
      this.ivSidebarLogo = ivSidebarLogo;
      this.ivUserAvatar = ivUserAvatar;
      this.loadingOverlay = loadingOverlay;
      this.mainContent = mainContent;
      this.navChannels = navChannels;
      this.navHome = navHome;
      this.navMovies = navMovies;
      this.navSearch = navSearch;
      this.navSeries = navSeries;
      this.navSettings = navSettings;
      this.navUserProfile = navUserProfile;
      this.rvRecentMovies = rvRecentMovies;
      this.rvRecentSeries = rvRecentSeries;
      this.rvTopChannels = rvTopChannels;
      this.sidebar = sidebar;
      this.sidebarHeader = sidebarHeader;
      this.tvFeaturedBadge = tvFeaturedBadge;
      this.tvFeaturedDescription = tvFeaturedDescription;
      this.tvFeaturedRating = tvFeaturedRating;
      this.tvFeaturedTitle = tvFeaturedTitle;
      this.tvFeaturedYear = tvFeaturedYear;
      this.tvNavChannels = tvNavChannels;
      this.tvNavHome = tvNavHome;
      this.tvNavMovies = tvNavMovies;
      this.tvNavSearch = tvNavSearch;
      this.tvNavSeries = tvNavSeries;
      this.tvNavSettings = tvNavSettings;
      this.tvUserAction = tvUserAction;
      this.tvUserName = tvUserName;
      this.userInfoTexts = userInfoTexts;
      this.vpBanners = vpBanners;
   }

   /**
    * Returns the stored root without any lookup. It is the same object that was passed to bind,
    * narrowed to FrameLayout.
    */
   @Override
   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }

   /**
    * Convenience form with no parent. The layout's root gets no parent-derived layout params and
    * is not attached anywhere, so the caller must add getRoot to a hierarchy itself.
    */
   @NonNull
   public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * When attachToParent is true, parent must be non-null. With a null parent, the addView call
    * below runs on null and throws a NullPointerException. When it is false, parent may be null.
    */
   @NonNull
   public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false makes the call return the layout's own root rather than
      // parent. The parent is still used to build the root's layout params. Attaching is then done
      // by hand, so bind always receives the FrameLayout root.
      View root = inflater.inflate(R.layout.activity_home, parent, false);
      // Attaching happens before bind runs. If bind then throws, the root is already in parent and
      // stays there.
      if (attachToParent) {
         parent.addView(root);
      }

      // Both inflate overloads end here, so a missing view fails the same way whether the layout
      // was inflated or bound to an existing view.
      return bind(root);
   }

   /**
    * rootView may come from anywhere, not only from inflate. Any view tree works as long as it
    * contains every required id below the root and the root is a FrameLayout. Each nested check
    * proceeds only if the previous lookup found its view, so the first missing id stops the chain
    * and falls through to the throw at the bottom.
    */
   @NonNull
   public static ActivityHomeBinding bind(@NonNull View rootView) {
      // id is reassigned before each lookup, so when a check fails it still holds the id that was
      // not found. For example, if bannerContainer and btnInfo are found but btnPlay is not, id
      // equals R.id.btnPlay when control reaches the exception.
      int id = R.id.bannerContainer;
      // findChildViewById searches the descendants through each direct child of rootView, not
      // rootView itself. It returns null when nothing matches. Its generic return type is inferred
      // from the variable, so a view with this id but a different class fails with a
      // ClassCastException here, not with the missing-view message.
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer != null) {
         id = R.id.btnInfo;
         LinearLayout btnInfo = ViewBindings.findChildViewById(rootView, id);
         if (btnInfo != null) {
            id = R.id.btnPlay;
            LinearLayout btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay != null) {
               id = R.id.dotsContainer;
               LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
               if (dotsContainer != null) {
                  id = R.id.ivFeaturedBackdrop;
                  ImageView ivFeaturedBackdrop = ViewBindings.findChildViewById(rootView, id);
                  if (ivFeaturedBackdrop != null) {
                     id = R.id.ivSidebarLogo;
                     ImageView ivSidebarLogo = ViewBindings.findChildViewById(rootView, id);
                     if (ivSidebarLogo != null) {
                        id = R.id.ivUserAvatar;
                        ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
                        if (ivUserAvatar != null) {
                           id = R.id.loadingOverlay;
                           FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
                           if (loadingOverlay != null) {
                              id = R.id.mainContent;
                              ScrollView mainContent = ViewBindings.findChildViewById(rootView, id);
                              if (mainContent != null) {
                                 id = R.id.navChannels;
                                 LinearLayout navChannels = ViewBindings.findChildViewById(rootView, id);
                                 if (navChannels != null) {
                                    id = R.id.navHome;
                                    LinearLayout navHome = ViewBindings.findChildViewById(rootView, id);
                                    if (navHome != null) {
                                       id = R.id.navMovies;
                                       LinearLayout navMovies = ViewBindings.findChildViewById(rootView, id);
                                       if (navMovies != null) {
                                          id = R.id.navSearch;
                                          LinearLayout navSearch = ViewBindings.findChildViewById(rootView, id);
                                          if (navSearch != null) {
                                             id = R.id.navSeries;
                                             LinearLayout navSeries = ViewBindings.findChildViewById(rootView, id);
                                             if (navSeries != null) {
                                                id = R.id.navSettings;
                                                LinearLayout navSettings = ViewBindings.findChildViewById(rootView, id);
                                                if (navSettings != null) {
                                                   id = R.id.navUserProfile;
                                                   LinearLayout navUserProfile = ViewBindings.findChildViewById(rootView, id);
                                                   if (navUserProfile != null) {
                                                      id = R.id.rvRecentMovies;
                                                      RecyclerView rvRecentMovies = ViewBindings.findChildViewById(rootView, id);
                                                      if (rvRecentMovies != null) {
                                                         id = R.id.rvRecentSeries;
                                                         RecyclerView rvRecentSeries = ViewBindings.findChildViewById(rootView, id);
                                                         if (rvRecentSeries != null) {
                                                            id = R.id.rvTopChannels;
                                                            RecyclerView rvTopChannels = ViewBindings.findChildViewById(rootView, id);
                                                            if (rvTopChannels != null) {
                                                               id = R.id.sidebar;
                                                               LinearLayout sidebar = ViewBindings.findChildViewById(rootView, id);
                                                               if (sidebar != null) {
                                                                  id = R.id.sidebarHeader;
                                                                  LinearLayout sidebarHeader = ViewBindings.findChildViewById(rootView, id);
                                                                  if (sidebarHeader != null) {
                                                                     id = R.id.tvFeaturedBadge;
                                                                     TextView tvFeaturedBadge = ViewBindings.findChildViewById(rootView, id);
                                                                     if (tvFeaturedBadge != null) {
                                                                        id = R.id.tvFeaturedDescription;
                                                                        TextView tvFeaturedDescription = ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvFeaturedDescription != null) {
                                                                           id = R.id.tvFeaturedRating;
                                                                           TextView tvFeaturedRating = ViewBindings.findChildViewById(rootView, id);
                                                                           if (tvFeaturedRating != null) {
                                                                              id = R.id.tvFeaturedTitle;
                                                                              TextView tvFeaturedTitle = ViewBindings.findChildViewById(rootView, id);
                                                                              if (tvFeaturedTitle != null) {
                                                                                 id = R.id.tvFeaturedYear;
                                                                                 TextView tvFeaturedYear = ViewBindings.findChildViewById(rootView, id);
                                                                                 if (tvFeaturedYear != null) {
                                                                                    id = R.id.tvNavChannels;
                                                                                    TextView tvNavChannels = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvNavChannels != null) {
                                                                                       id = R.id.tvNavHome;
                                                                                       TextView tvNavHome = ViewBindings.findChildViewById(rootView, id);
                                                                                       if (tvNavHome != null) {
                                                                                          id = R.id.tvNavMovies;
                                                                                          TextView tvNavMovies = ViewBindings.findChildViewById(rootView, id);
                                                                                          if (tvNavMovies != null) {
                                                                                             id = R.id.tvNavSearch;
                                                                                             TextView tvNavSearch = ViewBindings.findChildViewById(rootView, id);
                                                                                             if (tvNavSearch != null) {
                                                                                                id = R.id.tvNavSeries;
                                                                                                TextView tvNavSeries = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvNavSeries != null) {
                                                                                                   id = R.id.tvNavSettings;
                                                                                                   TextView tvNavSettings = ViewBindings.findChildViewById(rootView, id);
                                                                                                   if (tvNavSettings != null) {
                                                                                                      id = R.id.tvUserAction;
                                                                                                      TextView tvUserAction = ViewBindings.findChildViewById(rootView, id);
                                                                                                      if (tvUserAction != null) {
                                                                                                         id = R.id.tvUserName;
                                                                                                         TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
                                                                                                         if (tvUserName != null) {
                                                                                                            id = R.id.userInfoTexts;
                                                                                                            LinearLayout userInfoTexts = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (userInfoTexts != null) {
                                                                                                               id = R.id.vpBanners;
                                                                                                               ViewPager2 vpBanners = ViewBindings.findChildViewById(rootView, id);
                                                                                                               if (vpBanners != null) {
                                                                                                                  // Reached only after all 36 lookups succeed. The
                                                                                                                  // root cast is unchecked until it runs: a root of
                                                                                                                  // another class throws a ClassCastException at this
                                                                                                                  // point, even though every child was found.
                                                                                                                  return new ActivityHomeBinding((FrameLayout)rootView, bannerContainer, btnInfo, btnPlay, dotsContainer, ivFeaturedBackdrop, ivSidebarLogo, ivUserAvatar, loadingOverlay, mainContent, navChannels, navHome, navMovies, navSearch, navSeries, navSettings, navUserProfile, rvRecentMovies, rvRecentSeries, rvTopChannels, sidebar, sidebarHeader, tvFeaturedBadge, tvFeaturedDescription, tvFeaturedRating, tvFeaturedTitle, tvFeaturedYear, tvNavChannels, tvNavHome, tvNavMovies, tvNavSearch, tvNavSeries, tvNavSettings, tvUserAction, tvUserName, userInfoTexts, vpBanners);
                                                                                                               }
                                                                                                            }
                                                                                                         }
                                                                                                      }
                                                                                                   }
                                                                                                }
                                                                                             }
                                                                                          }
                                                                                       }
                                                                                    }
                                                                                 }
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Converts the failing id into its full resource name, in the form package:type/entry. This
      // makes the message readable instead of a raw integer.
      String missingId = rootView.getResources().getResourceName(id);
      // A NullPointerException is thrown rather than returning null, so callers never get a partly
      // filled binding.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
