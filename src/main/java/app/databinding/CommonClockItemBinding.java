/*
 * Gives a clock row typed access to its holder and two marker images. bind finds flClock,
 * ivChecked and ivUnchecked in that order, throws naming the first missing one, and requires the
 * root to be a RelativeLayout. For a RecyclerView item, use the three-argument inflate with
 * attachToParent false, so the row gets the parent's layout params but RecyclerView does the
 * adding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavan.notifyedgealwayson.R;

/**
 * A clock row: the clock view goes into flClock; ivChecked marks the chosen or checked clock and
 * ivUnchecked an unchecked one while selecting.
 */
public final class CommonClockItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flClock;

  /**
   * Two separate images rather than one toggled image; the binding sets no visibility, so callers
   * show or hide each.
   */
  @NonNull
  public final AppCompatImageView ivChecked;

  @NonNull
  public final AppCompatImageView ivUnchecked;

  private CommonClockItemBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flClock, @NonNull AppCompatImageView ivChecked, @NonNull AppCompatImageView ivUnchecked) {
    this.rootView = rootView;
    this.flClock = flClock;
    this.ivChecked = ivChecked;
    this.ivUnchecked = ivUnchecked;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonClockItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonClockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_clock_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonClockItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flClock;
      FrameLayout flClock = ViewBindings.findChildViewById(rootView, id);
      if (flClock == null) {
        break missingId;
      }

      id = R.id.ivChecked;
      AppCompatImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.ivUnchecked;
      AppCompatImageView ivUnchecked = ViewBindings.findChildViewById(rootView, id);
      if (ivUnchecked == null) {
        break missingId;
      }

      // All three views exist; the row's root is cast to RelativeLayout.
      return new CommonClockItemBinding((RelativeLayout) rootView, flClock, ivChecked, ivUnchecked);
    }
    // Builds the message from the id of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
