/*
 * Lists text options as chips and keeps a single-choice selection inside the adapter: a tap moves
 * the highlight to the tapped row, redraws the old and new rows, and passes the new index to an
 * OnEditableSelectedListener.
 */
package app.edgelist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemOptionBinding;

import com.jalsavan.notifyedgealwayson.R;

import java.util.List;

import app.listeners.OnEditableSelectedListener;

public final class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {
  private final List<String> options;
  private final OnEditableSelectedListener onEditableSelected;

  /**
   * Never set in the constructor, so it starts at Java's default of 0 and the first option shows
   * as selected before any tap.
   */
  private int selectedPosition;

  public OptionAdapter(
          List<String> lstOptions, OnEditableSelectedListener onEditableSelectedListener) {
    this.options = lstOptions;
    this.onEditableSelected = onEditableSelectedListener;
  }

  @Override
  public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemOptionBinding binding =
        ItemOptionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new OptionViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(OptionViewHolder holder, int position) {
    // Reads the holder's current adapter position rather than the position argument, as the click
    // handler below also does.
    holder.getBinding().optionText.setText(options.get(holder.getAdapterPosition()));

    if (selectedPosition == holder.getAdapterPosition()) {
      holder.getBinding().optionText.setBackgroundResource(R.drawable.drawable_selected_time_chip);
    } else {
      holder.getBinding().optionText.setBackgroundResource(R.drawable.drawable_unselected_time_chip);
    }

    holder.itemView.setOnClickListener(view -> {
      // Both rows are notified so the old chip reverts to the unselected drawable and the new one
      // gets the selected drawable; tapping the row that is already selected just refreshes that
      // row twice.
      int previousItem = selectedPosition;
      selectedPosition = holder.getAdapterPosition();

      notifyItemChanged(selectedPosition);
      notifyItemChanged(previousItem);

      onEditableSelected.onOptionSelected(holder.getAdapterPosition());
    });
  }

  @Override
  public int getItemCount() {
    return options.size();
  }

  public static final class OptionViewHolder extends RecyclerView.ViewHolder {
    private final ItemOptionBinding binding;

    public OptionViewHolder(ItemOptionBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    public ItemOptionBinding getBinding() {
      return binding;
    }
  }
}
