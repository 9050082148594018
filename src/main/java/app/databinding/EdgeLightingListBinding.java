/*
 * Binds the edge-lighting list screen: a recycler view, a master switch, three text views, a
 * navigation image, an inner layout and two includes for the ads container and the toolbar. The
 * inflate methods build the tree from the list layout and pass its root to bind. bind resolves
 * every id in declaration order, wraps the two includes in their nested bindings and throws at the
 * first id it cannot find. The resulting object holds non-null references for all of them and
 * exposes the outer root through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.module.view.CustomRecyclerView;
import com.jalsavan.notifyedgealwayson.R;

/**
 * Immutable: all fields are set once by the private constructor, which bind calls only after every
 * lookup has succeeded.
 */
public final class EdgeLightingListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivNavigate;

  /**
   * Wraps the view found under id rlAds, the same id the settings screen uses for its ads include.
   */
  @NonNull
  public final AdsContainerBinding adsContainer;

  /**
   * Looked up by id under the root, so it is a separate view from the outer RelativeLayout that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final CustomRecyclerView rvAdapter;

  @NonNull
  public final SwitchCompat swEdgeLight;

  /**
   * Wraps the view found under id tbTop, the same toolbar id the settings screen uses, while the
   * main screen uses tbMain.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvEdgeLights;

  @NonNull
  public final AppCompatTextView tvEdgeMessage;

  @NonNull
  public final AppCompatTextView tvMyEdgeLights;

  /**
   * Three text views sit next to each other in this list, so the argument order in bind must match
   * it exactly; a swap would compile and bind the wrong views.
   */
  private EdgeLightingListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivNavigate, @NonNull AdsContainerBinding adsContainer,
      @NonNull RelativeLayout rlRoot, @NonNull CustomRecyclerView rvAdapter,
      @NonNull SwitchCompat swEdgeLight, @NonNull ToolbarBinding toolbar,
      @NonNull AppCompatTextView tvEdgeLights, @NonNull AppCompatTextView tvEdgeMessage,
      @NonNull AppCompatTextView tvMyEdgeLights) {
    this.rootView = rootView;
    this.ivNavigate = ivNavigate;
    this.adsContainer = adsContainer;
    this.rlRoot = rlRoot;
    this.rvAdapter = rvAdapter;
    this.swEdgeLight = swEdgeLight;
    this.toolbar = toolbar;
    this.tvEdgeLights = tvEdgeLights;
    this.tvEdgeMessage = tvEdgeMessage;
    this.tvMyEdgeLights = tvMyEdgeLights;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root gets no parent-derived layout params and is not
   * attached.
   */
  @NonNull
  public static EdgeLightingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdgeLightingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params; attaching happens below, so attachToParent true
    // needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_edge_lightning_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws with the view already added to the
    // parent.
    return bind(root);
  }

  /**
   * Works on any view holding this layout, whether inflated here or elsewhere; the view must be a
   * RelativeLayout.
   */
  @NonNull
  public static EdgeLightingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivNavigate;
      AppCompatImageView ivNavigate = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigate == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // Any exception from the nested bind is raised here, before rlRoot and the later ids are
      // checked.
      AdsContainerBinding adsContainer = AdsContainerBinding.bind(rlAds);

      id = R.id.rlRoot;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.rvAdapter;
      CustomRecyclerView rvAdapter = ViewBindings.findChildViewById(rootView, id);
      if (rvAdapter == null) {
        break missingId;
      }

      id = R.id.swEdgeLight;
      SwitchCompat swEdgeLight = ViewBindings.findChildViewById(rootView, id);
      if (swEdgeLight == null) {
        break missingId;
      }

      id = R.id.tbTop;
      View tbTop = ViewBindings.findChildViewById(rootView, id);
      if (tbTop == null) {
        break missingId;
      }
      // The toolbar include is null-checked under tbTop, then handed to ToolbarBinding.bind.
      ToolbarBinding toolbar = ToolbarBinding.bind(tbTop);

      id = R.id.tvEdgeLights;
      AppCompatTextView tvEdgeLights = ViewBindings.findChildViewById(rootView, id);
      if (tvEdgeLights == null) {
        break missingId;
      }

      id = R.id.tvEdgeMessage;
      AppCompatTextView tvEdgeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEdgeMessage == null) {
        break missingId;
      }

      id = R.id.tvMyEdgeLights;
      AppCompatTextView tvMyEdgeLights = ViewBindings.findChildViewById(rootView, id);
      if (tvMyEdgeLights == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a RelativeLayout throws ClassCastException even
      // when all nine lookups succeeded.
      return new EdgeLightingListBinding((RelativeLayout) rootView, ivNavigate, adsContainer, rlRoot,
          rvAdapter, swEdgeLight, toolbar, tvEdgeLights, tvEdgeMessage, tvMyEdgeLights);
    }
    // The numeric id left in id is turned into its resource name, e.g. a layout lacking rvAdapter
    // produces a message ending in id/rvAdapter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
