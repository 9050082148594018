/*
 * Gives typed access to the views of the edge-lighting settings screen by looking each one up once
 * and holding it in a final field. A caller either inflates the layout with one of the inflate
 * methods, which hand the new root to bind, or calls bind directly on a view it already has. bind
 * checks each required id in a fixed order and stops at the first one it cannot find, naming it in
 * the exception, so an object of this type only exists when every field is non-null. The ads
 * container and toolbar includes are wrapped in their own nested bindings instead of being exposed
 * as raw views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.module.view.CustomRecyclerView;
import com.jalsavan.notifyedgealwayson.R;

/**
 * Immutable holder: every field is assigned once in the private constructor, which only bind
 * calls, so an instance is never partly filled.
 */
public final class ActivityEdgeLightingBinding implements ViewBinding {
  /**
   * Root of the bound layout, kept private and returned through getRoot; bind fills it by casting
   * the view it receives to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final Guideline guide;

  @NonNull
  public final LinearLayout llColor;

  @NonNull
  public final LinearLayout llDirections;

  @NonNull
  public final LinearLayout llEdgeLights;

  /**
   * Wraps the view found under id rlAds; the field name differs from that id, so search the layout
   * for rlAds, not adsContainer.
   */
  @NonNull
  public final AdsContainerBinding adsContainer;

  @NonNull
  public final CustomRecyclerView rvCommonColorType;

  @NonNull
  public final AppCompatSeekBar sbLength;

  @NonNull
  public final AppCompatSeekBar sbRadius;

  @NonNull
  public final AppCompatSeekBar sbSpeed;

  @NonNull
  public final AppCompatSeekBar sbSpread;

  @NonNull
  public final NestedScrollView svOptions;

  /**
   * Wraps the view found under id tbTop; no id named toolbar is looked up.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvAntiClockwise;

  @NonNull
  public final AppCompatTextView tvClockwise;

  @NonNull
  public final AppCompatTextView tvColor;

  @NonNull
  public final AppCompatTextView tvCustomiseLight;

  @NonNull
  public final AppCompatTextView tvDirections;

  @NonNull
  public final AppCompatTextView tvGradient;

  @NonNull
  public final AppCompatTextView tvLength;

  @NonNull
  public final AppCompatTextView tvRadius;

  @NonNull
  public final AppCompatTextView tvReset;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final AppCompatTextView tvSolid;

  @NonNull
  public final AppCompatTextView tvSpeed;

  @NonNull
  public final AppCompatTextView tvSpread;

  /**
   * The divider fields are typed as plain View, so only View methods are available on them without
   * a cast.
   */
  @NonNull
  public final View vColorAboveDivider;

  @NonNull
  public final View vColorBelowDivider;

  @NonNull
  public final View vDivider;

  @NonNull
  public final View vDivider2;

  @NonNull
  public final View vDivider3;

  @NonNull
  public final View vDivider4;

  @NonNull
  public final View vDivider5;

  /**
   * Reached only from bind after all lookups succeeded, so each argument is non-null; many
   * parameters share a type (thirteen text views, four seek bars), so the argument order in bind
   * must match this list exactly, since a swap would still compile.
   */
  private ActivityEdgeLightingBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull Guideline guide, @NonNull LinearLayout llColor,
      @NonNull LinearLayout llDirections, @NonNull LinearLayout llEdgeLights,
      @NonNull AdsContainerBinding adsContainer, @NonNull CustomRecyclerView rvCommonColorType,
      @NonNull AppCompatSeekBar sbLength, @NonNull AppCompatSeekBar sbRadius,
      @NonNull AppCompatSeekBar sbSpeed, @NonNull AppCompatSeekBar sbSpread,
      @NonNull NestedScrollView svOptions, @NonNull ToolbarBinding toolbar,
      @NonNull AppCompatTextView tvAntiClockwise, @NonNull AppCompatTextView tvClockwise,
      @NonNull AppCompatTextView tvColor, @NonNull AppCompatTextView tvCustomiseLight,
      @NonNull AppCompatTextView tvDirections, @NonNull AppCompatTextView tvGradient,
      @NonNull AppCompatTextView tvLength, @NonNull AppCompatTextView tvRadius,
      @NonNull AppCompatTextView tvReset, @NonNull AppCompatTextView tvSave,
      @NonNull AppCompatTextView tvSolid, @NonNull AppCompatTextView tvSpeed,
      @NonNull AppCompatTextView tvSpread, @NonNull View vColorAboveDivider,
      @NonNull View vColorBelowDivider, @NonNull View vDivider, @NonNull View vDivider2,
      @NonNull View vDivider3, @NonNull View vDivider4, @NonNull View vDivider5) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.guide = guide;
    this.llColor = llColor;
    this.llDirections = llDirections;
    this.llEdgeLights = llEdgeLights;
    this.adsContainer = adsContainer;
    this.rvCommonColorType = rvCommonColorType;
    this.sbLength = sbLength;
    this.sbRadius = sbRadius;
    this.sbSpeed = sbSpeed;
    this.sbSpread = sbSpread;
    this.svOptions = svOptions;
    this.toolbar = toolbar;
    this.tvAntiClockwise = tvAntiClockwise;
    this.tvClockwise = tvClockwise;
    this.tvColor = tvColor;
    this.tvCustomiseLight = tvCustomiseLight;
    this.tvDirections = tvDirections;
    this.tvGradient = tvGradient;
    this.tvLength = tvLength;
    this.tvRadius = tvRadius;
    this.tvReset = tvReset;
    this.tvSave = tvSave;
    this.tvSolid = tvSolid;
    this.tvSpeed = tvSpeed;
    this.tvSpread = tvSpread;
    this.vColorAboveDivider = vColorAboveDivider;
    this.vColorBelowDivider = vColorBelowDivider;
    this.vDivider = vDivider;
    this.vDivider2 = vDivider2;
    this.vDivider3 = vDivider3;
    this.vDivider4 = vDivider4;
    this.vDivider5 = vDivider5;
  }

  /**
   * Returns the same RelativeLayout that bind received, so the caller can place the whole tree,
   * for example with setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Form for a layout with no container: nothing is attached and no parent is offered for building
   * layout params.
   */
  @NonNull
  public static ActivityEdgeLightingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is then called on it directly;
   * with a null parent and false the view is inflated on its own.
   */
  @NonNull
  public static ActivityEdgeLightingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that suit it, while attaching
    // is left to the next step so the value returned here is the inflated view itself and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_edge_lightning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing id throws with the view already added to the parent.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere; rootView must be a RelativeLayout holding every
   * listed id, otherwise the cast at the end or the missing-id exception ends the call.
   */
  @NonNull
  public static ActivityEdgeLightingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was not found.
    int id;
    // Every failed lookup breaks out of this labelled block to the shared error path below; the
    // block ends in a return, so the error path runs only after a break.
    missingId: {
      id = R.id.clRoot;
      // Each lookup sets id before searching, so the message reports the failing id; the order of
      // these steps decides which id is named when several are missing, e.g. with clRoot and guide
      // both absent only clRoot is reported.
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.llColor;
      LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
      if (llColor == null) {
        break missingId;
      }

      id = R.id.llDirections;
      LinearLayout llDirections = ViewBindings.findChildViewById(rootView, id);
      if (llDirections == null) {
        break missingId;
      }

      id = R.id.llEdgeLights;
      LinearLayout llEdgeLights = ViewBindings.findChildViewById(rootView, id);
      if (llEdgeLights == null) {
        break missingId;
      }

      // The include is fetched as a plain View and checked for null before it is wrapped, so a
      // missing include is reported like any other missing id.
      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // Any exception from the nested bind is raised here, before the remaining ids are checked.
      AdsContainerBinding adsContainer = AdsContainerBinding.bind(rlAds);

      id = R.id.rvCommonColorType;
      CustomRecyclerView rvCommonColorType = ViewBindings.findChildViewById(rootView, id);
      if (rvCommonColorType == null) {
        break missingId;
      }

      id = R.id.sbLength;
      AppCompatSeekBar sbLength = ViewBindings.findChildViewById(rootView, id);
      if (sbLength == null) {
        break missingId;
      }

      id = R.id.sbRadius;
      AppCompatSeekBar sbRadius = ViewBindings.findChildViewById(rootView, id);
      if (sbRadius == null) {
        break missingId;
      }

      id = R.id.sbSpeed;
      AppCompatSeekBar sbSpeed = ViewBindings.findChildViewById(rootView, id);
      if (sbSpeed == null) {
        break missingId;
      }

      id = R.id.sbSpread;
      AppCompatSeekBar sbSpread = ViewBindings.findChildViewById(rootView, id);
      if (sbSpread == null) {
        break missingId;
      }

      id = R.id.svOptions;
      NestedScrollView svOptions = ViewBindings.findChildViewById(rootView, id);
      if (svOptions == null) {
        break missingId;
      }

      // In this layout the toolbar include carries id tbTop; it is null-checked and then wrapped
      // by ToolbarBinding.bind.
      id = R.id.tbTop;
      View tbTop = ViewBindings.findChildViewById(rootView, id);
      if (tbTop == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(tbTop);

      id = R.id.tvAntiClockwise;
      AppCompatTextView tvAntiClockwise = ViewBindings.findChildViewById(rootView, id);
      if (tvAntiClockwise == null) {
        break missingId;
      }

      id = R.id.tvClockwise;
      AppCompatTextView tvClockwise = ViewBindings.findChildViewById(rootView, id);
      if (tvClockwise == null) {
        break missingId;
      }

      id = R.id.tvColor;
      AppCompatTextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tvCustomiseLight;
      AppCompatTextView tvCustomiseLight = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomiseLight == null) {
        break missingId;
      }

      id = R.id.tvDirections;
      AppCompatTextView tvDirections = ViewBindings.findChildViewById(rootView, id);
      if (tvDirections == null) {
        break missingId;
      }

      id = R.id.tvGradient;
      AppCompatTextView tvGradient = ViewBindings.findChildViewById(rootView, id);
      if (tvGradient == null) {
        break missingId;
      }

      id = R.id.tvLength;
      AppCompatTextView tvLength = ViewBindings.findChildViewById(rootView, id);
      if (tvLength == null) {
        break missingId;
      }

      id = R.id.tvRadius;
      AppCompatTextView tvRadius = ViewBindings.findChildViewById(rootView, id);
      if (tvRadius == null) {
        break missingId;
      }

      id = R.id.tvReset;
      AppCompatTextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvSave;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvSolid;
      AppCompatTextView tvSolid = ViewBindings.findChildViewById(rootView, id);
      if (tvSolid == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      AppCompatTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvSpread;
      AppCompatTextView tvSpread = ViewBindings.findChildViewById(rootView, id);
      if (tvSpread == null) {
        break missingId;
      }

      id = R.id.vColorAboveDivider;
      View vColorAboveDivider = ViewBindings.findChildViewById(rootView, id);
      if (vColorAboveDivider == null) {
        break missingId;
      }

      id = R.id.vColorBelowDivider;
      View vColorBelowDivider = ViewBindings.findChildViewById(rootView, id);
      if (vColorBelowDivider == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vDivider2;
      View vDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider2 == null) {
        break missingId;
      }

      id = R.id.vDivider3;
      View vDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider3 == null) {
        break missingId;
      }

      id = R.id.vDivider4;
      View vDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider4 == null) {
        break missingId;
      }

      id = R.id.vDivider5;
      View vDivider5 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider5 == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the cast still throws ClassCastException if
      // rootView is not a RelativeLayout, even with all children present.
      return new ActivityEdgeLightingBinding((RelativeLayout) rootView, clRoot, guide, llColor,
          llDirections, llEdgeLights, adsContainer, rvCommonColorType, sbLength, sbRadius, sbSpeed,
          sbSpread, svOptions, toolbar, tvAntiClockwise, tvClockwise, tvColor, tvCustomiseLight,
          tvDirections, tvGradient, tvLength, tvRadius, tvReset, tvSave, tvSolid, tvSpeed, tvSpread,
          vColorAboveDivider, vColorBelowDivider, vDivider, vDivider2, vDivider3, vDivider4,
          vDivider5);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message and
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException with the name appended, e.g. a layout lacking
    // sbSpeed yields a message ending in id/sbSpeed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
