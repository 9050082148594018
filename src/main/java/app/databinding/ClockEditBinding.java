/*
 * Binds the clock editing screen layout: a preview clock area, a list of editable options, a
 * colour list, a clock size seek bar, labels, reset and save text views, and three dividers. The
 * inflate overloads build the view tree and hand its root to bind. bind looks up each required id
 * in turn and wraps the ads and toolbar subtrees in their own binding types. It stops at the first
 * missing id and reports it by resource name. Only a binding whose nineteen views were all found
 * is returned.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavan.notifyedgealwayson.R;

public final class ClockEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final AppCompatImageView navigateIcon;

  @NonNull
  public final LinearLayout clockLayout;

  /**
   * Holds the AdsContainerBinding built from the rlAds subtree, so its inner views are reached
   * through this field rather than from the root.
   */
  @NonNull
  public final AdsContainerBinding ads;

  /**
   * Bound from id rlEditableOptions despite the rl prefix; the view in the layout must be a
   * RecyclerView or the lookup's assignment fails.
   */
  @NonNull
  public final RecyclerView editableOptions;

  @NonNull
  public final RelativeLayout optionsParent;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final AppCompatSeekBar clockSizeSeekBar;

  /**
   * Holds the ToolbarBinding built from the tbTop subtree found by bind.
   */
  @NonNull
  public final ToolbarBinding topBar;

  @NonNull
  public final AppCompatTextView backgroundLabel;

  @NonNull
  public final AppCompatTextView clockSizeLabel;

  @NonNull
  public final AppCompatTextView colorLabel;

  @NonNull
  public final AppCompatTextView customizeLabel;

  @NonNull
  public final AppCompatTextView resetButton;

  @NonNull
  public final AppCompatTextView saveButton;

  /**
   * The three dividers are bound as plain View, so only View methods are available on them without
   * a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View thirdDivider;

  /**
   * Private and called only at the end of bind; the argument order here must match that call,
   * since several parameters share a type and a swap would still compile.
   */
  private ClockEditBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backgroundImage, @NonNull AppCompatImageView navigateIcon,
      @NonNull LinearLayout clockLayout, @NonNull AdsContainerBinding ads,
      @NonNull RecyclerView editableOptions, @NonNull RelativeLayout optionsParent,
      @NonNull RecyclerView colorList, @NonNull AppCompatSeekBar clockSizeSeekBar,
      @NonNull ToolbarBinding topBar, @NonNull AppCompatTextView backgroundLabel,
      @NonNull AppCompatTextView clockSizeLabel, @NonNull AppCompatTextView colorLabel,
      @NonNull AppCompatTextView customizeLabel, @NonNull AppCompatTextView resetButton,
      @NonNull AppCompatTextView saveButton, @NonNull View divider, @NonNull View secondDivider,
      @NonNull View thirdDivider) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.navigateIcon = navigateIcon;
    this.clockLayout = clockLayout;
    this.ads = ads;
    this.editableOptions = editableOptions;
    this.optionsParent = optionsParent;
    this.colorList = colorList;
    this.clockSizeSeekBar = clockSizeSeekBar;
    this.topBar = topBar;
    this.backgroundLabel = backgroundLabel;
    this.clockSizeLabel = clockSizeLabel;
    this.colorLabel = colorLabel;
    this.customizeLabel = customizeLabel;
    this.resetButton = resetButton;
    this.saveButton = saveButton;
    this.divider = divider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and calling addView separately keeps one path for both cases;
    // attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_clock_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ivBackground;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.ivNavigate;
      AppCompatImageView navigateIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigateIcon == null) {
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

      // findChildViewById returns a generic type, so a view of another class under this id fails
      // with ClassCastException at this assignment rather than returning null.
      id = R.id.rlEditableOptions;
      RecyclerView editableOptions = ViewBindings.findChildViewById(rootView, id);
      if (editableOptions == null) {
        break missingId;
      }

      id = R.id.rlOptionsParent;
      RelativeLayout optionsParent = ViewBindings.findChildViewById(rootView, id);
      if (optionsParent == null) {
        break missingId;
      }

      id = R.id.rvColor;
      RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      id = R.id.sbClockSize;
      AppCompatSeekBar clockSizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (clockSizeSeekBar == null) {
        break missingId;
      }

      // The toolbar lookup comes after the seek bar, so with both missing only sbClockSize is
      // reported.
      id = R.id.tbTop;
      View tbTop = ViewBindings.findChildViewById(rootView, id);
      if (tbTop == null) {
        break missingId;
      }
      ToolbarBinding topBar = ToolbarBinding.bind(tbTop);

      id = R.id.tvBackground;
      AppCompatTextView backgroundLabel = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLabel == null) {
        break missingId;
      }

      id = R.id.tvClockSize;
      AppCompatTextView clockSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (clockSizeLabel == null) {
        break missingId;
      }

      id = R.id.tvColor;
      AppCompatTextView colorLabel = ViewBindings.findChildViewById(rootView, id);
      if (colorLabel == null) {
        break missingId;
      }

      id = R.id.tvCustomizeClock;
      AppCompatTextView customizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (customizeLabel == null) {
        break missingId;
      }

      // The id ends in 1 but is bound as resetButton, an AppCompatTextView, so clicks go to a text
      // view rather than a Button.
      id = R.id.tvReset1;
      AppCompatTextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.tvSave;
      AppCompatTextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.vDivider2;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.vDivider3;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ClockEditBinding((RelativeLayout) rootView, backgroundImage, navigateIcon,
          clockLayout, ads, editableOptions, optionsParent, colorList, clockSizeSeekBar, topBar,
          backgroundLabel, clockSizeLabel, colorLabel, customizeLabel, resetButton, saveButton,
          divider, secondDivider, thirdDivider);
    }
    // id holds the failed lookup's id, e.g. tvSave when every earlier view was found, and
    // getResourceName turns it into the package:id/tvSave form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
