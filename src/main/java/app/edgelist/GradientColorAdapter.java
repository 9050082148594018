/*
 * Shows a list of start/end colour pairs as gradient swatches in a RecyclerView, using the same
 * item layout as the solid-colour list, and reports taps to a ColorClickListener with the gradient
 * flag set. As with the solid list, the caller owns selectedPosition through the accessors, and
 * each bind reads it to decide which swatch is ringed.
 */
package app.edgelist;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Pair;

import app.databinding.ItemColorBinding;

import com.jalsavan.notifyedgealwayson.R;

import java.util.List;

import androidx.appcompat.content.res.AppCompatResources;

import app.listeners.ColorClickListener;

public final class GradientColorAdapter extends RecyclerView.Adapter<GradientColorAdapter.GradientColorViewHolder> {

  private final List<Pair<String, String>> colorPairs;
  private final ColorClickListener colorClickListener;
  /**
   * Starts at -1 so no pair is highlighted; setting it does not redraw rows, so a notify call has
   * to follow.
   */
  private int selectedPosition;

  public GradientColorAdapter(List<Pair<String, String>> colorPairs,
      ColorClickListener colorClickListener) {
    this.colorPairs = colorPairs;
    this.colorClickListener = colorClickListener;
    this.selectedPosition = -1;
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  @Override
  public GradientColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemColorBinding binding =
        ItemColorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new GradientColorViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(GradientColorViewHolder holder, int position) {
    View line = holder.getBinding().lineView;

    // After the first row the divider line is GONE rather than INVISIBLE, so it takes no space
    // there.
    if (position == 0) {
      line.setVisibility(View.VISIBLE);
    } else {
      line.setVisibility(View.GONE);
    }
    if (selectedPosition == position) {
      holder.getBinding().selectedView.setVisibility(View.VISIBLE);
      holder.getBinding().getRoot().setBackground(AppCompatResources.getDrawable(holder.itemView.getContext(), R.drawable.drawable_circle_white));
    } else {
      holder.getBinding().selectedView.setVisibility(View.GONE);
      holder.getBinding().colorView.setBackground(AppCompatResources.getDrawable(holder.itemView.getContext(), R.drawable.drawable_circle));
      holder.getBinding().getRoot().setBackground(null);
    }
    // Set on every bind because the layout is shared and a recycled holder may have it hidden; the
    // colour view is tinted transparent so it adds no solid colour over the swatch.
    holder.getBinding().gradientView.setVisibility(View.VISIBLE);
    holder.getBinding().colorView.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
    // first is the start colour and second the end colour; an unparseable string throws
    // IllegalArgumentException.
    holder.getBinding().gradientView.setStart(Color.parseColor(colorPairs.get(position).getFirst()));
    holder.getBinding().gradientView.setEnd(Color.parseColor(colorPairs.get(position).getSecond()));
    // The lambda captures the position at bind time, so a tap reports the index this row had when
    // it was last bound, with true marking the pick as a gradient.
    holder.getBinding().getRoot().setOnClickListener(view -> colorClickListener.onColorClick(position, true));
  }

  @Override
  public int getItemCount() {
    return colorPairs.size();
  }

  public static final class GradientColorViewHolder extends RecyclerView.ViewHolder {

    private final ItemColorBinding binding;

    public GradientColorViewHolder(ItemColorBinding itemColorBinding) {
      super(itemColorBinding.getRoot());
      this.binding = itemColorBinding;
    }

    public ItemColorBinding getBinding() {
      return binding;
    }
  }

}
