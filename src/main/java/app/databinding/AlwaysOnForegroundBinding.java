/*
 * Wraps the inflated always-on foreground screen layout and holds each required child view in a
 * final field, so callers reach the views without looking them up again. Both inflate overloads
 * end in bind. bind searches the root's subtree in a fixed order and passes the ads and toolbar
 * subtrees to their own binding types. It throws on the first view it cannot find, so a returned
 * binding has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavan.notifyedgealwayson.R;

public final class AlwaysOnForegroundBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as RelativeLayout rather than
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatImageView selectedBackground;

  @NonNull
  public final LinearLayout clockLayout;

  /**
   * A nested binding over the rlAds subtree rather than a single view, built by
   * AdsContainerBinding.bind once that subtree is found.
   */
  @NonNull
  public final AdsContainerBinding ads;

  @NonNull
  public final ToolbarBinding topBar;

  @NonNull
  public final AppCompatTextView doubleTapLabel;

  /**
   * Private, so instances come only from bind, which calls this after all six lookups have
   * returned non-null views.
   */
  private AlwaysOnForegroundBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout background, @NonNull AppCompatImageView selectedBackground,
      @NonNull LinearLayout clockLayout, @NonNull AdsContainerBinding ads,
      @NonNull ToolbarBinding topBar, @NonNull AppCompatTextView doubleTapLabel) {
    this.rootView = rootView;
    this.background = background;
    this.selectedBackground = selectedBackground;
    this.clockLayout = clockLayout;
    this.ads = ads;
    this.topBar = topBar;
    this.doubleTapLabel = doubleTapLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlwaysOnForegroundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlwaysOnForegroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params fit it; attaching is done by hand just
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_always_on_foreground, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlwaysOnForegroundBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.clBg;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.ivSelectedBackground;
      AppCompatImageView selectedBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectedBackground == null) {
        break missingId;
      }

      id = R.id.llClock;
      LinearLayout clockLayout = ViewBindings.findChildViewById(rootView, id);
      if (clockLayout == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      AdsContainerBinding ads = AdsContainerBinding.bind(rlAds);

      id = R.id.tbTop;
      View tbTop = ViewBindings.findChildViewById(rootView, id);
      if (tbTop == null) {
        break missingId;
      }
      ToolbarBinding topBar = ToolbarBinding.bind(tbTop);

      id = R.id.tvDoubleTap;
      AppCompatTextView doubleTapLabel = ViewBindings.findChildViewById(rootView, id);
      if (doubleTapLabel == null) {
        break missingId;
      }

      // If the given root is not a RelativeLayout, this cast throws ClassCastException even though
      // every child was found.
      return new AlwaysOnForegroundBinding((RelativeLayout) rootView, background,
          selectedBackground, clockLayout, ads, topBar, doubleTapLabel);
    }
    // id still holds the lookup that failed, so only the first missing view is named; with clBg
    // found but ivSelectedBackground absent, the message ends with ivSelectedBackground's full
    // package:id/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
