/*
 * Holds a section with two RelativeLayout rows, two SwitchCompat toggles and three images, one of
 * them named hand. Only bind creates it, from a view the caller already has, which suits an
 * included layout. The root must be a RelativeLayout and all seven ids must be present, or bind
 * throws naming the first missing one in the order hand, ivEdgeLight, ivEdgeLight2, rlAlwaysOn,
 * rlEdgeLight, swAlwaysOn, swEdgeLight.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavan.notifyedgealwayson.R;

public final class EdgeLightOptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView hand;

  @NonNull
  public final AppCompatImageView ivEdgeLight;

  @NonNull
  public final AppCompatImageView ivEdgeLight2;

  @NonNull
  public final RelativeLayout rlAlwaysOn;

  @NonNull
  public final RelativeLayout rlEdgeLight;

  @NonNull
  public final SwitchCompat swAlwaysOn;

  @NonNull
  public final SwitchCompat swEdgeLight;

  /**
   * Parameters of equal type sit side by side (three images, two layouts, two switches), so the
   * argument order in bind must match this list exactly; a swap would still compile.
   */
  private EdgeLightOptionsBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView hand,
      @NonNull AppCompatImageView ivEdgeLight, @NonNull AppCompatImageView ivEdgeLight2,
      @NonNull RelativeLayout rlAlwaysOn, @NonNull RelativeLayout rlEdgeLight,
      @NonNull SwitchCompat swAlwaysOn, @NonNull SwitchCompat swEdgeLight) {
    this.rootView = rootView;
    this.hand = hand;
    this.ivEdgeLight = ivEdgeLight;
    this.ivEdgeLight2 = ivEdgeLight2;
    this.rlAlwaysOn = rlAlwaysOn;
    this.rlEdgeLight = rlEdgeLight;
    this.swAlwaysOn = swAlwaysOn;
    this.swEdgeLight = swEdgeLight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Called by ActivityMainBinding.bind with the includeAdsFree view; ids are searched only inside
   * the view passed in.
   */
  @NonNull
  public static EdgeLightOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hand;
      AppCompatImageView hand = ViewBindings.findChildViewById(rootView, id);
      if (hand == null) {
        break missingId;
      }

      id = R.id.ivEdgeLight;
      AppCompatImageView ivEdgeLight = ViewBindings.findChildViewById(rootView, id);
      if (ivEdgeLight == null) {
        break missingId;
      }

      id = R.id.ivEdgeLight2;
      AppCompatImageView ivEdgeLight2 = ViewBindings.findChildViewById(rootView, id);
      if (ivEdgeLight2 == null) {
        break missingId;
      }

      id = R.id.rlAlwaysOn;
      RelativeLayout rlAlwaysOn = ViewBindings.findChildViewById(rootView, id);
      if (rlAlwaysOn == null) {
        break missingId;
      }

      id = R.id.rlEdgeLight;
      RelativeLayout rlEdgeLight = ViewBindings.findChildViewById(rootView, id);
      if (rlEdgeLight == null) {
        break missingId;
      }

      // The switches are returned as found; their checked state is neither read nor set here.
      id = R.id.swAlwaysOn;
      SwitchCompat swAlwaysOn = ViewBindings.findChildViewById(rootView, id);
      if (swAlwaysOn == null) {
        break missingId;
      }

      id = R.id.swEdgeLight;
      SwitchCompat swEdgeLight = ViewBindings.findChildViewById(rootView, id);
      if (swEdgeLight == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seven lookups succeed, so a wrong root
      // type throws ClassCastException instead of the missing-id exception.
      return new EdgeLightOptionsBinding((RelativeLayout) rootView, hand, ivEdgeLight, ivEdgeLight2,
          rlAlwaysOn, rlEdgeLight, swAlwaysOn, swEdgeLight);
    }
    // id holds the lookup that failed, so the message names that view and not the last one in the
    // list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
