/*
 * Shows a list of colour strings as circular swatches in a RecyclerView, rings at most the one
 * whose index matches selectedPosition, and reports taps to a ColorClickListener as solid-colour
 * picks. The caller owns the selection: it reads and writes selectedPosition through the
 * accessors, and onBindViewHolder paints each row from that value, so the adapter never changes it
 * itself.
 */
package app.edgelist;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemColorBinding;

import com.jalsavan.notifyedgealwayson.R;

import java.util.List;

import androidx.appcompat.content.res.AppCompatResources;

import app.listeners.ColorClickListener;

public final class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

  private final List<String> colors;
  private final ColorClickListener colorClickListener;
  /**
   * Index of the highlighted swatch; the -1 set in the constructor matches no row, so nothing is
   * marked until a caller sets it.
   */
  private int selectedPosition;

  public ColorAdapter(List<String> lstColors, ColorClickListener colorClickListener) {
    this.colors = lstColors;
    this.colorClickListener = colorClickListener;
    this.selectedPosition = -1;
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  /**
   * Only stores the index and redraws no row, so the caller has to notify the adapter for the
   * change to show.
   */
  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  @Override
  public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemColorBinding binding =
        ItemColorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new ColorViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(ColorViewHolder holder, int position) {
    View line = holder.getBinding().lineView;

    // Each branch sets every visibility it touches, because holders are recycled and would
    // otherwise keep the state of the row they showed before; only row 0 shows the divider line
    // and the gradient view.
    if (position == 0) {
      line.setVisibility(View.VISIBLE);
      holder.binding.gradientView.setVisibility(View.VISIBLE);
    } else {
      line.setVisibility(View.INVISIBLE);
      holder.binding.gradientView.setVisibility(View.GONE);
    }

    if (selectedPosition == position) {
      holder.binding.selectedView.setVisibility(View.VISIBLE);
      holder
          .getBinding()
          .getRoot()
          .setBackground(
              AppCompatResources.getDrawable(holder.itemView.getContext(), R.drawable.drawable_circle_white));
    } else {
      holder.binding.selectedView.setVisibility(View.GONE);
      holder.binding.colorView.setBackground(AppCompatResources.getDrawable(holder.itemView.getContext(), R.drawable.drawable_circle));
      holder.binding.getRoot().setBackground(null);
    }

    // The string goes through Color.parseColor, so it must be a form that method accepts, such as
    // "#FF0000"; anything else throws IllegalArgumentException during binding.
    holder.binding.colorView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colors.get(position))));

    holder.itemView.setOnClickListener(view -> {
      // A solid colour: the listener's default for isGradient.
      colorClickListener.onColorClick(position, false);
    });
  }

  @Override
  public int getItemCount() {
    return colors.size();
  }

  public static final class ColorViewHolder extends RecyclerView.ViewHolder {

    private final ItemColorBinding binding;

    public ColorViewHolder(ItemColorBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    public ItemColorBinding getBinding() {
      return binding;
    }
  }

}
