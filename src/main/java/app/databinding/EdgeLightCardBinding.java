/*
 * Wraps one card made of an image, two text views and two linear layouts, and is created only by
 * bind on a view that already exists, since no inflate method is offered here. bind requires that
 * view to be a ConstraintLayout containing all five ids and throws at the first one missing, in
 * the order ivEdgeLighting, llCard, llEdgeAndAlways, tvAlwaysOn, tvEdgeLight.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavan.notifyedgealwayson.R;

public final class EdgeLightCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEdgeLighting;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final LinearLayout llEdgeAndAlways;

  @NonNull
  public final AppCompatTextView tvAlwaysOn;

  @NonNull
  public final AppCompatTextView tvEdgeLight;

  private EdgeLightCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivEdgeLighting, @NonNull LinearLayout llCard,
      @NonNull LinearLayout llEdgeAndAlways, @NonNull AppCompatTextView tvAlwaysOn,
      @NonNull AppCompatTextView tvEdgeLight) {
    this.rootView = rootView;
    this.ivEdgeLighting = ivEdgeLighting;
    this.llCard = llCard;
    this.llEdgeAndAlways = llEdgeAndAlways;
    this.tvAlwaysOn = tvAlwaysOn;
    this.tvEdgeLight = tvEdgeLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Called by ActivityMainBinding.bind with the view found under includeAds; lookups run only
   * inside the given view, so views with the same ids elsewhere in the screen are not picked up.
   */
  @NonNull
  public static EdgeLightCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivEdgeLighting;
      AppCompatImageView ivEdgeLighting = ViewBindings.findChildViewById(rootView, id);
      if (ivEdgeLighting == null) {
        break missingId;
      }

      id = R.id.llCard;
      LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.llEdgeAndAlways;
      LinearLayout llEdgeAndAlways = ViewBindings.findChildViewById(rootView, id);
      if (llEdgeAndAlways == null) {
        break missingId;
      }

      id = R.id.tvAlwaysOn;
      AppCompatTextView tvAlwaysOn = ViewBindings.findChildViewById(rootView, id);
      if (tvAlwaysOn == null) {
        break missingId;
      }

      id = R.id.tvEdgeLight;
      AppCompatTextView tvEdgeLight = ViewBindings.findChildViewById(rootView, id);
      if (tvEdgeLight == null) {
        break missingId;
      }

      // The cast is the only check on the root's type; a root of another type throws
      // ClassCastException after all five lookups have succeeded.
      return new EdgeLightCardBinding((ConstraintLayout) rootView, ivEdgeLighting, llCard,
          llEdgeAndAlways, tvAlwaysOn, tvEdgeLight);
    }
    // Reached only through a break, when id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
