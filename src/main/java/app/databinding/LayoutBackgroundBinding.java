/*
 * Binds the layout_background row: inflate creates it, and bind finds ivBackground, ivCheck and
 * viewSelected under the root. bind checks them in that order and throws on the first one missing.
 * The binding only holds final view references; which row shows as selected is left to the caller.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavan.notifyedgealwayson.R;

/**
 * A background image row; ivCheck and viewSelected mark the chosen background.
 */
public final class LayoutBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final View viewSelected;

  private LayoutBackgroundBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivCheck, @NonNull View viewSelected) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivCheck = ivCheck;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is built detached, with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards only on request; a true attachToParent with a null
    // parent throws when addView is called.
    View root = inflater.inflate(R.layout.layout_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id always holds the current one. If ivCheck is missing, the
    // message names ivCheck, and viewSelected is never searched.
    missingId: {
      id = R.id.ivBackground;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.viewSelected;
      View viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutBackgroundBinding((RelativeLayout) rootView, ivBackground, ivCheck, viewSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
