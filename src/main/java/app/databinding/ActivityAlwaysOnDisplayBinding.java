/*
 * Holds typed references to every view of the always-on display screen, so callers need no id
 * lookups. inflate builds the view tree from the layout and hands it to bind. bind finds each
 * required child by id, wraps the toolbar and ad area in their own bindings, and only then
 * constructs the instance. Lookups run in a fixed order inside a labelled block, and the first
 * missing view aborts with an exception naming its resource id, so a returned binding always has
 * every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavan.notifyedgealwayson.R;

/**
 * The always-on display screen: the always-on switch, the link to its settings and three clock
 * lists, each with a link to its full list.
 */
public final class ActivityAlwaysOnDisplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built from the child with id tbTop through ToolbarBinding.bind, so the toolbar's inner views
   * are reached through this object rather than a plain view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final SwitchCompat swAlwaysOn;

  @NonNull
  public final AppCompatImageView ivNavigate;

  @NonNull
  public final AppCompatTextView tvAlwaysOnDisplaySettings;

  @NonNull
  public final AppCompatTextView tvAnalogClock;

  @NonNull
  public final AppCompatImageView ivNavigateAnalog;

  @NonNull
  public final RecyclerView rvAnalogClocks;

  @NonNull
  public final AppCompatTextView tvDigitalClock;

  @NonNull
  public final AppCompatImageView ivNavigateDigital;

  @NonNull
  public final RecyclerView rvDigitalClocks;

  @NonNull
  public final AppCompatTextView tvMyCollection;

  @NonNull
  public final AppCompatImageView ivNavigateMyClocks;

  @NonNull
  public final RecyclerView rvMyCollection;

  /**
   * Bound from the child with id rlAds through AdsContainerBinding.bind, whose adContainer field
   * is the banner slot.
   */
  @NonNull
  public final AdsContainerBinding layoutAds;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityAlwaysOnDisplayBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarBinding toolbar, @NonNull SwitchCompat swAlwaysOn, @NonNull AppCompatImageView ivNavigate, @NonNull AppCompatTextView tvAlwaysOnDisplaySettings, @NonNull AppCompatTextView tvAnalogClock, @NonNull AppCompatImageView ivNavigateAnalog, @NonNull RecyclerView rvAnalogClocks, @NonNull AppCompatTextView tvDigitalClock, @NonNull AppCompatImageView ivNavigateDigital, @NonNull RecyclerView rvDigitalClocks, @NonNull AppCompatTextView tvMyCollection, @NonNull AppCompatImageView ivNavigateMyClocks, @NonNull RecyclerView rvMyCollection, @NonNull AdsContainerBinding layoutAds) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.swAlwaysOn = swAlwaysOn;
    this.ivNavigate = ivNavigate;
    this.tvAlwaysOnDisplaySettings = tvAlwaysOnDisplaySettings;
    this.tvAnalogClock = tvAnalogClock;
    this.ivNavigateAnalog = ivNavigateAnalog;
    this.rvAnalogClocks = rvAnalogClocks;
    this.tvDigitalClock = tvDigitalClock;
    this.ivNavigateDigital = ivNavigateDigital;
    this.rvDigitalClocks = rvDigitalClocks;
    this.tvMyCollection = tvMyCollection;
    this.ivNavigateMyClocks = ivNavigateMyClocks;
    this.rvMyCollection = rvMyCollection;
    this.layoutAds = layoutAds;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlwaysOnDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlwaysOnDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give root the parent's layout params while
    // leaving attachment to the next step.
    View root = inflater.inflate(R.layout.activity_always_on_display, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlwaysOnDisplayBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still names the view that was missing.
    int id;
    // Each failed lookup breaks out of this block; falling past its end means some required view
    // was absent.
    missingId: {
      id = R.id.tbTop;
      // findChildViewById searches below rootView and returns null rather than throwing when
      // nothing carries the id.
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(tbTopView);

      id = R.id.swAlwaysOn;
      SwitchCompat swAlwaysOn = ViewBindings.findChildViewById(rootView, id);
      if (swAlwaysOn == null) {
        break missingId;
      }

      id = R.id.ivNavigate;
      AppCompatImageView ivNavigate = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigate == null) {
        break missingId;
      }

      id = R.id.tvAlwaysOnDisplaySettings;
      AppCompatTextView tvAlwaysOnDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (tvAlwaysOnDisplaySettings == null) {
        break missingId;
      }

      id = R.id.tvAnalogClock;
      AppCompatTextView tvAnalogClock = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalogClock == null) {
        break missingId;
      }

      id = R.id.ivNavigateAnalog;
      AppCompatImageView ivNavigateAnalog = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigateAnalog == null) {
        break missingId;
      }

      id = R.id.rvAnalogClocks;
      RecyclerView rvAnalogClocks = ViewBindings.findChildViewById(rootView, id);
      if (rvAnalogClocks == null) {
        break missingId;
      }

      id = R.id.tvDigitalClock;
      AppCompatTextView tvDigitalClock = ViewBindings.findChildViewById(rootView, id);
      if (tvDigitalClock == null) {
        break missingId;
      }

      id = R.id.ivNavigateDigital;
      AppCompatImageView ivNavigateDigital = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigateDigital == null) {
        break missingId;
      }

      id = R.id.rvDigitalClocks;
      RecyclerView rvDigitalClocks = ViewBindings.findChildViewById(rootView, id);
      if (rvDigitalClocks == null) {
        break missingId;
      }

      id = R.id.tvMyCollection;
      AppCompatTextView tvMyCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCollection == null) {
        break missingId;
      }

      id = R.id.ivNavigateMyClocks;
      AppCompatImageView ivNavigateMyClocks = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigateMyClocks == null) {
        break missingId;
      }

      id = R.id.rvMyCollection;
      RecyclerView rvMyCollection = ViewBindings.findChildViewById(rootView, id);
      if (rvMyCollection == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAdsView = ViewBindings.findChildViewById(rootView, id);
      if (rlAdsView == null) {
        break missingId;
      }
      // AdsContainerBinding.bind then requires flBannerAd inside rlAds and casts rlAds to
      // RelativeLayout, so a malformed ad area fails here.
      AdsContainerBinding layoutAds = AdsContainerBinding.bind(rlAdsView);

      // The root cast assumes the layout's top element is a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new ActivityAlwaysOnDisplayBinding((RelativeLayout) rootView, toolbar, swAlwaysOn, ivNavigate, tvAlwaysOnDisplaySettings, tvAnalogClock, ivNavigateAnalog, rvAnalogClocks, tvDigitalClock, ivNavigateDigital, rvDigitalClocks, tvMyCollection, ivNavigateMyClocks, rvMyCollection, layoutAds);
    }
    // Reached only through a break, with id still set to the first view not found; the message
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
