/*
 * Binds the main screen layout, which is made of three included sections and a toolbar, each
 * wrapped in its own nested binding instead of raw views. Callers inflate the layout or call bind
 * on an existing root; bind resolves the includes in a fixed order and throws, naming the first
 * missing id, so a constructed object always holds all four nested bindings.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavan.notifyedgealwayson.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from the view with id includeAds, not an id named includeEdgeLight.
   */
  @NonNull
  public final EdgeLightCardBinding includeEdgeLight;

  @NonNull
  public final EdgeLightOptionsBinding includeAdsFree;

  @NonNull
  public final AdsContainerBinding adsContainer;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull EdgeLightCardBinding includeEdgeLight,
      @NonNull EdgeLightOptionsBinding includeAdsFree, @NonNull AdsContainerBinding adsContainer,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.includeEdgeLight = includeEdgeLight;
    this.includeAdsFree = includeAdsFree;
    this.adsContainer = adsContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so the inflated view, not the parent, is what gets bound;
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.includeAds;
      View includeAds = ViewBindings.findChildViewById(rootView, id);
      if (includeAds == null) {
        break missingId;
      }
      // The includeAds view goes to EdgeLightCardBinding.bind, which looks up the card's own ids
      // inside it and casts it to ConstraintLayout, so that include's root must be one.
      EdgeLightCardBinding includeEdgeLight = EdgeLightCardBinding.bind(includeAds);

      id = R.id.includeAdsFree;
      View includeAdsFree = ViewBindings.findChildViewById(rootView, id);
      if (includeAdsFree == null) {
        break missingId;
      }
      // EdgeLightOptionsBinding.bind casts this view to RelativeLayout, so the includeAdsFree root
      // must be one.
      EdgeLightOptionsBinding binding_includeAdsFree = EdgeLightOptionsBinding.bind(includeAdsFree);

      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      AdsContainerBinding adsContainer = AdsContainerBinding.bind(rlAds);

      // The toolbar id comes from the shared module's resources
      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(tbMain);

      return new ActivityMainBinding((RelativeLayout) rootView, includeEdgeLight,
          binding_includeAdsFree, adsContainer, toolbar);
    }
    // id still holds the last id tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
