/*
 * Shows a list of clock models in a RecyclerView by turning each AnalogClock into a ready-made
 * view once, in buildItems, and moving that view into whichever row binds it. Non-digital clocks
 * become AnalogClockView instances. Digital ones are wrapped in DigitalClocks around a view that
 * the hosting AlwaysOnDisplay creates. Because items is kept index for index with clocks, position
 * n reads both items[n] and clocks[n]. Selection is one selectedId that callers may change before
 * asking for a rebind, and clicks go out through OnClockClickListener.
 */
package app.edgelist

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CommonClockItemBinding
import app.listeners.OnClockClickListener
import com.jalsavan.notifyedgealwayson.R
import com.jalsavan.notifyedgealwayson.activities.AlwaysOnDisplay
import com.jalsavan.notifyedgealwayson.datalayers.models.AnalogClock
import com.jalsavan.notifyedgealwayson.datalayers.models.DigitalClocks
import ui.clock.AnalogClockView

class ClockListAdapter(
    private val context: Context,
    private val clocks: List<AnalogClock>,
    private val clickListener: OnClockClickListener,
    var selectedId: Long,
    private val useClockId: Boolean = false
) :
    RecyclerView.Adapter<ClockListAdapter.ClockViewHolder>() {


    /**
     * Holds one prebuilt view object per clock (AnalogClockView or DigitalClocks), rebuilt by
     * buildItems; rows borrow these views rather than creating their own.
     */
    private val items: MutableList<Any> = mutableListOf()

    init {
        // Views are built at construction, so context must already be able to inflate views and,
        // when any clock is digital, must be an AlwaysOnDisplay.
        buildItems()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClockViewHolder {
        val binding =
            CommonClockItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ClockViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ClockViewHolder, position: Int) {
        val item = items[position]
        if (item is DigitalClocks) {
            (item.clockView.parent as ViewGroup?)?.removeAllViewsInLayout()
            holder.binding.flClock.removeAllViews()
            holder.binding.flClock.addView(item.clockView)
        } else if (item is AnalogClockView) {
            (item.parent as ViewGroup?)?.removeAllViewsInLayout()
            holder.binding.flClock.removeAllViews()
            holder.binding.flClock.addView(item)
        }

        // match by clock id or by view id, depending on how the selection is stored
        if ((if (useClockId) clocks[position].id == selectedId.toInt() else clocks[position].viewId == selectedId.toInt())) {
            holder.binding.ivChecked.visibility = View.VISIBLE
            holder.binding.root.setBackgroundResource(R.drawable.drawable_selected_clock)
        } else {
            holder.binding.ivChecked.visibility = View.GONE
            holder.binding.root.setBackgroundResource(R.drawable.drawable_clock_bg)
        }
        // The listener keeps the position given at bind time and reports the matching AnalogClock
        // model, not its view.
        holder.binding.root.setOnClickListener {
            clickListener.onClockClicked(clocks[position])
        }

    }

    override fun getItemCount(): Int {
        // Counts clocks rather than items; the two stay equal because buildItems adds exactly one
        // entry per clock.
        return clocks.size
    }

    class ClockViewHolder(val binding: CommonClockItemBinding) : RecyclerView.ViewHolder(binding.root)


    /**
     * Can be called again to rebuild all views. Digital clocks need the hosting AlwaysOnDisplay to
     * build them; one it cannot build (null) keeps an empty row, so items stay in step with
     * clocks. A color string that Color.parseColor cannot read throws IllegalArgumentException.
     */
    fun buildItems() {
        items.clear()
        clocks.forEach { item ->
            if (!item.isDigital) {
                items.add(AnalogClockView(context, item))
            } else {
                ((context as AlwaysOnDisplay).createViewByType(
                    context,
                    item.viewId,
                    item.widthPercent
                ) ?: View(context)).let {
                    DigitalClocks(
                        item.viewId,
                        it,
                        item.hourSize,
                        item.minuteSize,
                        item.bothSize,
                        item.dateSize,
                        item.isXml
                    ).apply {
                        item.dateColor?.let { color -> dateColor = Color.parseColor(color) }
                        item.hourColor?.let { color -> timeColor = Color.parseColor(color) }
                        item.dateColor?.let { color -> dateColor = Color.parseColor(color) }
                        item.backgroundColor?.let { color -> backgroundColor = Color.parseColor(color) }
                        item.outerColor?.let { color -> outerColor = Color.parseColor(color) }
                        // The width share is copied onto the wrapper as well as being used to
                        // build the view.
                        widthPercent = item.widthPercent
                        items.add(this)
                    }
                }
            }
        }
        /**
         * Every row is refreshed because every view object was replaced.
         */
        notifyDataSetChanged()
    }


    override fun getItemViewType(position: Int): Int {
        // Every row uses the same layout, so a constant type lets RecyclerView reuse any holder
        // for any position.
        return 1
    }
}
