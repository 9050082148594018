/*
 * Backs a RecyclerView that runs in one of two modes picked by hasHeader: a grid of background
 * images whose items are drawable resource ids, or a list of AnalogClock models shown through
 * views prebuilt into clockItems. In background mode selectedId is a row position and the adapter
 * moves the highlight itself. In clock mode it is matched against clock ids or view ids, and
 * clicks are reported through OnItemSelectedListener and OnItemActionListener. Multi-selection
 * lives in the public isSelecting and selectedIds, which a long click starts and callers read and
 * change between rebinds.
 */
package app.edgelist

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CommonClockItemBinding
import app.databinding.LayoutBackgroundBinding
import app.listeners.OnItemActionListener
import app.listeners.OnItemSelectedListener
import com.jalsavan.notifyedgealwayson.R
import com.jalsavan.notifyedgealwayson.activities.CommonAdapterActivity
import com.jalsavan.notifyedgealwayson.datalayers.models.AnalogClock
import com.jalsavan.notifyedgealwayson.datalayers.models.DigitalClocks
import ui.clock.AnalogClockView

class ItemListAdapter(
    private val context: Context,
    val items: MutableList<Any>,
    private val hasHeader: Boolean,
    private val isMulti: Boolean,
    var selectedId: Long,
    private val clickListener: OnItemActionListener?, private val selectionListener: OnItemSelectedListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Prebuilt clock views read by position in clock mode, one per clock that could be built;
     * stays empty in background mode.
     */
    val clockItems: MutableList<Any> = mutableListOf()
    /**
     * True while multi-selection is active; set here only by a long click.
     */
    var isSelecting: Boolean = false
    /**
     * Clock ids checked during multi-selection, compared with AnalogClock.id; this adapter only
     * reads it.
     */
    val selectedIds: MutableList<Int> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType, so 0 means background mode for every row.
        if (viewType == 0) {
            val binding =
                LayoutBackgroundBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BackgroundHolder(binding)
        } else {
            val binding =
                CommonClockItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.root.setPadding(0, 0, 0, 0)
            // Inflating with the parent makes RecyclerView ask its layout manager for layout
            // params, so this cast succeeds only under a GridLayoutManager and otherwise throws
            // ClassCastException.
            val layParams = (binding.root.layoutParams as GridLayoutManager.LayoutParams)
            // Margins are in pixels: no side gaps and 10 px below each clock row.
            layParams.setMargins(0, 0, 0, 10)
            layParams.marginEnd = 0
            binding.root.layoutParams = layParams
            binding.root.requestLayout()
            return ClockHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 0) {
            (holder as BackgroundHolder).let {
                val item = items[position]
                // Background items are expected to be drawable resource ids; any other type leaves
                // the image as inflated.
                if (item is Int) {
                    holder.binding.ivBackground.setImageResource(item)
                }

                // In background mode selectedId holds a row position, not an id.
                if (selectedId.toInt() == position) {
                    holder.binding.ivCheck.visibility = View.VISIBLE
                    holder.binding.viewSelected.visibility = View.VISIBLE
                } else {
                    holder.binding.ivCheck.visibility = View.GONE
                    holder.binding.viewSelected.visibility = View.GONE
                }

                holder.binding.root.setOnClickListener {
                    // Both the new and the old row are rebound: with row 2 selected, a tap on row
                    // 5 sets selectedId to 5 and refreshes rows 5 and 2, which hides the old
                    // check.
                    val pre = selectedId.toInt()
                    selectedId = position.toLong()
                    this.notifyItemChanged(position)
                    this.notifyItemChanged(pre)
                    selectionListener.onItemSelected(position)
                }
            }
        } else {
            (holder as ClockHolder).let { clockHolder ->
                val item = clockItems[position]
                if (item is DigitalClocks) {
                    (item.clockView.parent as ViewGroup?)?.removeAllViewsInLayout()
                    holder.binding.flClock.removeAllViews()
                    holder.binding.flClock.addView(item.clockView)
                } else if (item is AnalogClockView) {
                    (item.parent as ViewGroup?)?.removeAllViewsInLayout()
                    holder.binding.flClock.removeAllViews()
                    holder.binding.flClock.addView(item)
                }

                // The view comes from clockItems but the selection data comes from items at the
                // same position, so the two lists are expected to line up.
                val clock = items[position] as AnalogClock

                // Worked case: with isMulti and isSelecting true and selectedIds [4, 9], a clock
                // with id 9 shows ivChecked and the selected background, while one with id 5 shows
                // ivUnchecked.
                if (isMulti) {
                    if (isSelecting) {
                        if (selectedIds.contains(clock.id)) {
                            holder.binding.ivChecked.visibility = View.VISIBLE
                            holder.binding.ivUnchecked.visibility = View.GONE
                            holder.binding.root.setBackgroundResource(R.drawable.drawable_selected_clock)
                        } else {
                            holder.binding.ivChecked.visibility = View.GONE
                            holder.binding.ivUnchecked.visibility = View.VISIBLE
                            holder.binding.root.setBackgroundResource(R.drawable.drawable_clock_bg)
                        }
                    } else {
                        holder.binding.ivChecked.visibility = View.GONE
                        holder.binding.ivUnchecked.visibility = View.GONE
                    }
                    // Outside selection, the single selectedId still marks one clock by its id and
                    // restores ivChecked for that clock after the icons above were hidden.
                    if (!isSelecting) {
                        if (clock.id != selectedId.toInt()) {
                            holder.binding.ivChecked.visibility = View.GONE
                            holder.binding.root.setBackgroundResource(R.drawable.drawable_clock_bg)
                        } else {
                            holder.binding.ivChecked.visibility = View.VISIBLE
                            holder.binding.root.setBackgroundResource(R.drawable.drawable_selected_clock)
                        }
                    }
                } else {
                    // Single mode matches viewId, the same value passed to createViewByType, not
                    // the model id.
                    if (clock.viewId != selectedId.toInt()) {
                        holder.binding.ivChecked.visibility = View.GONE
                        holder.binding.root.setBackgroundResource(R.drawable.drawable_clock_bg)
                    } else {
                        holder.binding.ivChecked.visibility = View.VISIBLE
                        holder.binding.root.setBackgroundResource(R.drawable.drawable_selected_clock)
                    }
                }

                holder.binding.root.setOnClickListener {
                    // While selecting, a tap goes to the action listener tagged with the click
                    // string, which is left to change selectedIds. Otherwise the selection
                    // listener gets the position and all rows redraw, while selectedId itself is
                    // not changed here.
                    if (isMulti && isSelecting) {
                        clickListener?.onItemAction(
                            position,
                            false,
                            context.getString(R.string.click)
                        )
                    } else {
                        selectionListener.onItemSelected(position)
                        this.notifyDataSetChanged()
                    }
                }

                holder.binding.root.setOnLongClickListener {
                    // a long click starts multi-selection
                    if (isMulti && !isSelecting) {
                        // Only the first long click in multi mode switches selection on; later
                        // ones, and any in single mode, just consume the event. No rebind is
                        // requested here.
                        isSelecting = true
                        clickListener?.onItemAction(
                            position,
                            false,
                            context.getString(R.string.long_click)
                        )
                    }

                    // Returning true consumes the long press so no ordinary click follows it.
                    true
                }
            }
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    class BackgroundHolder(val binding: LayoutBackgroundBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ClockHolder(val binding: CommonClockItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int): Int {
        /**
         * Every row shares one type chosen by hasHeader, since one list never mixes backgrounds
         * and clocks.
         */
        return if (hasHeader) 0 else 1
    }

    init {
        if (!hasHeader) buildClockItems() // the list holds clocks, so build their views
    }

    fun buildClockItems() {
        clockItems.clear()
        items.forEach {
            // Throws ClassCastException if any item is not an AnalogClock, so this is meant only
            // for clock mode.
            val item = it as AnalogClock
            // Writes widthPercent onto the model object itself, so each digital view is built at
            // 0.22 and the caller's AnalogClock keeps that value afterwards.
            item.widthPercent = 0.22f
            if (!item.isDigital) {
                clockItems.add(AnalogClockView(context, item))
            } else {
                (context as CommonAdapterActivity).createViewByType(
                    context,
                    item.viewId,
                    item.widthPercent
                )?.let {
                    DigitalClocks(
                        item.viewId,
                        it,
                        item.hourSize,
                        item.minuteSize,
                        item.bothSize,
                        item.dateSize,
                        item.isXml
                    ).apply {
                        // Color strings go through Color.parseColor, which throws
                        // IllegalArgumentException for text it cannot read; a null color keeps the
                        // DigitalClocks default.
                        item.dateColor?.let { color -> dateColor = Color.parseColor(color) }
                        item.hourColor?.let { color -> timeColor = Color.parseColor(color) }
                        item.dateColor?.let { color -> dateColor = Color.parseColor(color) }
                        item.backgroundColor?.let { color -> backgroundColor = Color.parseColor(color) }
                        item.outerColor?.let { color -> outerColor = Color.parseColor(color) }
                        widthPercent = item.widthPercent
                        clockItems.add(this)
                    }
                }
            }
        }
        // Every row is refreshed because every clock view object was replaced.
        notifyDataSetChanged()
    }
}
