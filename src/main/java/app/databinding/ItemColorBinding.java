/*
 * Binds the item_color swatch layout: inflate creates it and bind finds its four views by id. bind
 * checks the views in a fixed order and throws on the first one that is missing. The binding
 * exposes colorView and gradientView together, so callers choose which one to show, and it holds
 * no state beyond its final view references.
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

import app.edgelist.GradientView;

import com.jalsavan.notifyedgealwayson.R;

/**
 * A colour swatch: a solid colourView or a gradientView, with selectedView marking the chosen one
 * and lineView dividing the picker slot from the presets.
 */
public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View colorView;

  @NonNull
  public final GradientView gradientView;

  @NonNull
  public final View selectedView;

  @NonNull
  public final View lineView;

  private ItemColorBinding(@NonNull RelativeLayout rootView, @NonNull View colorView, @NonNull GradientView gradientView, @NonNull View selectedView, @NonNull View lineView) {
    this.rootView = rootView;
    this.colorView = colorView;
    this.gradientView = gradientView;
    this.selectedView = selectedView;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps its own layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. addView runs only on request, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the first view that was absent;
    // later ids are never searched.
    missingId: {
      id = R.id.colorView;
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.gradientView;
      GradientView gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.selectedView;
      View selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemColorBinding((RelativeLayout) rootView, colorView, gradientView, selectedView, lineView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
