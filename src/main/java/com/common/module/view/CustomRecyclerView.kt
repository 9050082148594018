/*
 * Switches between the list and an optional empty view as the adapter's item count changes.
 * setAdapter moves one AdapterDataObserver from the old adapter to the new one. The observer,
 * setEmptyView and setEmptyData all end in updateEmptyView, which sets visibility from isLoaded
 * and the count. The message goes to the empty view itself, or to the first TextView found
 * depth-first inside it.
 */
package com.common.module.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that shows an empty view in its place while its adapter has no items.
 */
class CustomRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var emptyView: View? = null
    /**
     * Starts true, so before any setEmptyData call an empty adapter already shows the empty view.
     */
    private var isLoaded = true

    private val observer = object : AdapterDataObserver() {
        override fun onChanged() = updateEmptyView()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyView()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyView()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        getAdapter()?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        updateEmptyView()
    }

    fun setEmptyView(view: View?) {
        emptyView = view
        updateEmptyView()
    }

    /**
     * Sets the empty view's message; the empty view shows only once the data is loaded and while
     * nothing is loading.
     */
    fun setEmptyData(message: String, loaded: Boolean, loading: Boolean) {
        (emptyView as? TextView ?: (emptyView as? ViewGroup)?.let { firstText(it) })?.text = message
        isLoaded = loaded && !loading
        updateEmptyView()
    }

    private fun firstText(group: ViewGroup): TextView? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is TextView) return child
            // Recurses into nested groups and returns the first match at any depth before moving
            // on to the next sibling.
            if (child is ViewGroup) firstText(child)?.let { return it }
        }
        return null
    }

    private fun updateEmptyView() {
        val empty = isLoaded && adapter != null && adapter!!.itemCount == 0
        emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
        // With no empty view set, the list stays visible even when it is empty.
        visibility = if (empty && emptyView != null) View.GONE else View.VISIBLE
    }
}
