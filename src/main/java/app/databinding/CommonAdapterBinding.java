/*
 * Binds the shared list screen layout: a progress bar, an ads container, a custom recycler list
 * and a toolbar. The inflate overloads build the view tree, and bind looks the four required ids
 * up under the root. The ads and toolbar subtrees go to their own binding types, and the first id
 * not found is reported by resource name in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.module.view.CustomRecyclerView;
import com.jalsavan.notifyedgealwayson.R;

public final class CommonAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AdsContainerBinding ads;

  /**
   * Typed as the app's CustomRecyclerView, so the view under rvCommonList must be of that class
   * for the lookup's assignment to succeed.
   */
  @NonNull
  public final CustomRecyclerView commonList;

  @NonNull
  public final ToolbarBinding topBar;

  /**
   * Private, so instances come only from bind after all four lookups succeed.
   */
  private CommonAdapterBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull AdsContainerBinding ads, @NonNull CustomRecyclerView commonList,
      @NonNull ToolbarBinding topBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.ads = ads;
    this.commonList = commonList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; addView below attaches when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_common_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonAdapterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // pbClocks is checked first, so if several ids are missing this is the one reported.
      id = R.id.pbClocks;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      AdsContainerBinding ads = AdsContainerBinding.bind(rlAds);

      id = R.id.rvCommonList;
      CustomRecyclerView commonList = ViewBindings.findChildViewById(rootView, id);
      if (commonList == null) {
        break missingId;
      }

      id = R.id.tbTop;
      View tbTop = ViewBindings.findChildViewById(rootView, id);
      if (tbTop == null) {
        break missingId;
      }
      ToolbarBinding topBar = ToolbarBinding.bind(tbTop);

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new CommonAdapterBinding((RelativeLayout) rootView, progressBar, ads, commonList,
          topBar);
    }
    // Resolves the failed id to its full package:id/name form, e.g. for rvCommonList when pbClocks
    // and rlAds were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
