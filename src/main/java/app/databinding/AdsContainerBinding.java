/*
 * Wraps an ad area that already sits inside another screen's layout: there is no inflate, only
 * bind, which the screen bindings call with their rlAds child.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavan.notifyedgealwayson.R;

/**
 * The banner area at the bottom of a screen. adContainer holds the banner, or is hidden when
 * there is none.
 */
public final class AdsContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by id flBannerAd; the field name and the id differ.
   */
  @NonNull
  public final FrameLayout adContainer;

  private AdsContainerBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flBannerAd;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The passed view must be a RelativeLayout, or this cast throws ClassCastException.
      return new AdsContainerBinding((RelativeLayout) rootView, adContainer);
    }
    // Reached only when flBannerAd is absent under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
