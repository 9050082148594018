/*
 * Gives the always-on settings screen typed access to its views. inflate builds the layout and
 * passes the root to bind, which looks up fourteen children by id in a fixed order, turns the
 * tbTop and rlAds children into nested bindings, and only then calls the private constructor. If
 * any lookup comes back empty the method stops at that point and throws, naming the missing id, so
 * callers never see a partly filled binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavan.notifyedgealwayson.R;

/**
 * The always-on settings screen: keep the screen on or a default time of 5, 10, 15 or 20 minutes,
 * dim background, background image and preview.
 */
public final class ActivityAlwaysOnDisplaySettingsBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts it to RelativeLayout before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LinearLayout llAlwaysOn;

  @NonNull
  public final AppCompatRadioButton rbAlwaysOn;

  @NonNull
  public final LinearLayout llDefaultTime;

  @NonNull
  public final AppCompatRadioButton rbDefaultTime;

  @NonNull
  public final LinearLayout llTimeOptions;

  /**
   * The four time choices are plain text views, not buttons, so any selection state for them is
   * kept outside this binding.
   */
  @NonNull
  public final AppCompatTextView tv5;

  @NonNull
  public final AppCompatTextView tv10;

  @NonNull
  public final AppCompatTextView tv15;

  @NonNull
  public final AppCompatTextView tv20;

  @NonNull
  public final SwitchCompat swDimBackground;

  @NonNull
  public final LinearLayout llSettingsEntry;

  @NonNull
  public final AppCompatTextView tvPreview;

  @NonNull
  public final AdsContainerBinding adLayout;

  /**
   * Only bind calls this, after every view has been found.
   */
  private ActivityAlwaysOnDisplaySettingsBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarBinding toolbar, @NonNull LinearLayout llAlwaysOn, @NonNull AppCompatRadioButton rbAlwaysOn, @NonNull LinearLayout llDefaultTime, @NonNull AppCompatRadioButton rbDefaultTime, @NonNull LinearLayout llTimeOptions, @NonNull AppCompatTextView tv5, @NonNull AppCompatTextView tv10, @NonNull AppCompatTextView tv15, @NonNull AppCompatTextView tv20, @NonNull SwitchCompat swDimBackground, @NonNull LinearLayout llSettingsEntry, @NonNull AppCompatTextView tvPreview, @NonNull AdsContainerBinding adLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.llAlwaysOn = llAlwaysOn;
    this.rbAlwaysOn = rbAlwaysOn;
    this.llDefaultTime = llDefaultTime;
    this.rbDefaultTime = rbDefaultTime;
    this.llTimeOptions = llTimeOptions;
    this.tv5 = tv5;
    this.tv10 = tv10;
    this.tv15 = tv15;
    this.tv20 = tv20;
    this.swDimBackground = swDimBackground;
    this.llSettingsEntry = llSettingsEntry;
    this.tvPreview = tvPreview;
    this.adLayout = adLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlwaysOnDisplaySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlwaysOnDisplaySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; with a non-null parent the inflater still applies that
    // parent's layout params to root.
    View root = inflater.inflate(R.layout.activity_always_on_display_settings, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlwaysOnDisplaySettingsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so once the block is left by break it still names the absent
    // view.
    int id;
    // A labelled block stands in for per-view throws: every failed lookup jumps to the single
    // error path after it.
    missingId: {
      id = R.id.tbTop;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }
      // tbTop is wrapped in ToolbarBinding instead of being stored as a plain view.
      ToolbarBinding toolbar = ToolbarBinding.bind(tbTopView);

      id = R.id.llAlwaysOn;
      LinearLayout llAlwaysOn = ViewBindings.findChildViewById(rootView, id);
      if (llAlwaysOn == null) {
        break missingId;
      }

      id = R.id.rbAlwaysOn;
      AppCompatRadioButton rbAlwaysOn = ViewBindings.findChildViewById(rootView, id);
      if (rbAlwaysOn == null) {
        break missingId;
      }

      id = R.id.llDefaultTime;
      LinearLayout llDefaultTime = ViewBindings.findChildViewById(rootView, id);
      if (llDefaultTime == null) {
        break missingId;
      }

      id = R.id.rbDefaultTime;
      AppCompatRadioButton rbDefaultTime = ViewBindings.findChildViewById(rootView, id);
      if (rbDefaultTime == null) {
        break missingId;
      }

      id = R.id.llTimeOptions;
      LinearLayout llTimeOptions = ViewBindings.findChildViewById(rootView, id);
      if (llTimeOptions == null) {
        break missingId;
      }

      id = R.id.tv5;
      AppCompatTextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv10;
      AppCompatTextView tv10 = ViewBindings.findChildViewById(rootView, id);
      if (tv10 == null) {
        break missingId;
      }

      id = R.id.tv15;
      AppCompatTextView tv15 = ViewBindings.findChildViewById(rootView, id);
      if (tv15 == null) {
        break missingId;
      }

      id = R.id.tv20;
      AppCompatTextView tv20 = ViewBindings.findChildViewById(rootView, id);
      if (tv20 == null) {
        break missingId;
      }

      id = R.id.swDimBackground;
      SwitchCompat swDimBackground = ViewBindings.findChildViewById(rootView, id);
      if (swDimBackground == null) {
        break missingId;
      }

      id = R.id.llSettingsEntry;
      LinearLayout llSettingsEntry = ViewBindings.findChildViewById(rootView, id);
      if (llSettingsEntry == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      AppCompatTextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAdsView = ViewBindings.findChildViewById(rootView, id);
      if (rlAdsView == null) {
        break missingId;
      }
      // rlAds must itself be a RelativeLayout holding flBannerAd, since AdsContainerBinding.bind
      // casts it and looks that child up.
      AdsContainerBinding adLayout = AdsContainerBinding.bind(rlAdsView);

      // Casting rootView assumes the layout root is a RelativeLayout; another type would raise
      // ClassCastException.
      return new ActivityAlwaysOnDisplaySettingsBinding((RelativeLayout) rootView, toolbar, llAlwaysOn, rbAlwaysOn, llDefaultTime, rbDefaultTime, llTimeOptions, tv5, tv10, tv15, tv20, swDimBackground, llSettingsEntry, tvPreview, adLayout);
    }
    // Only the missing-view path reaches here; the thrown NullPointerException text ends with the
    // full resource name of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
