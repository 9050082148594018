/*
 * Shows edge models in a RecyclerView, where each row hosts the animated view of an EdgeHandle
 * built for that model, and lets the user pick one edge as selected; the choice is saved under
 * "SELECTED_EDGE" in AppPref. lstEdges and handles are parallel lists that stay on the same
 * indices through init, addEdge and replaceEdge, and binding reads both by adapter position. On an
 * editable list, a long press turns on edit mode. Rows then show check marks from checkedIds in
 * place of the apply and edit controls. Row actions go to the listener tagged with a string
 * resource naming the action.
 */
package app.edgelist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EdgeItemBinding
import app.dialog.AppState
import app.dialog.Utils.dpToPx
import app.listeners.OnItemActionListener
import com.common.module.storage.AppPref
import com.jalsavan.notifyedgealwayson.R
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeHandle
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeModel

/**
 * lstEdges is the caller's own list and is changed in place by addEdge and replaceEdge, so the
 * caller sees inserted and replaced edges too.
 */
class EdgeListAdapter(
    private val context: Context,
    val lstEdges: MutableList<EdgeModel>,
    private val editable: Boolean,
    private var listener: OnItemActionListener?
) :
    RecyclerView.Adapter<EdgeListAdapter.EdgeViewHolder>() {

    var editMode = false
        set(value) {
            field = value
        }
    /**
     * Ids of edges drawn as checked while editMode is on; each row's id is compared against it
     * during binding.
     */
    val checkedIds = mutableListOf<Int>()
    /**
     * One EdgeHandle per edge, at the same index as its model in lstEdges.
     */
    val handles = mutableListOf<EdgeHandle>()
    /**
     * Adapter position of the row last drawn or applied as selected, -1 until then; the apply
     * button refreshes this row so its highlight is redrawn.
     */
    private var lastSelectedPosition = -1
    /**
     * Reading the default requires AppState.edgeModels to hold at least one edge when the adapter is
     * built.
     */
    var selectedEdgeId = com.common.module.storage.AppPref.getInstance()
        .getValue("SELECTED_EDGE", AppState.edgeModels.get(0).viewId)


    /**
     * Builds handles in list order so index i of handles belongs to index i of lstEdges.
     */
    init {
        lstEdges.forEach { edge ->
            handles.add(EdgeHandle(edge, context))
        }
    }


    /**
     * Inserts at the front of both lists to keep them aligned; every existing position shifts by
     * one, so the whole list is refreshed.
     */
    fun addEdge(edgeModel: EdgeModel) {
        lstEdges.add(0,edgeModel)
        handles.add(0,EdgeHandle(edgeModel,context))
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return lstEdges.size
    }

    override fun onBindViewHolder(holder: EdgeViewHolder, position: Int) {
        val edgeHandler = handles[holder.adapterPosition]

        // A View can have only one parent, and a handle's view may still sit in another row's
        // container from an earlier bind, so that parent is cleared before the view is added here.
        if (edgeHandler.animeView?.parent != null)
            (edgeHandler.animeView?.parent as ViewGroup).removeAllViews()
        holder.binding.flEdgeContainer.removeAllViews()
        holder.binding.flEdgeContainer.addView(edgeHandler.animeView)



        // In edit mode the when expression yields the view to hide: ivUncheck when the row's id is
        // in checkedIds, otherwise viewSelected; the trailing visibility assignment applies to
        // that view.
        if (editMode) {
            when (checkedIds.contains(lstEdges[holder.adapterPosition].id)) {
                true -> {
                    holder.binding.ivCheck.visibility = View.VISIBLE
                    holder.binding.viewSelected.visibility = View.GONE
                    holder.binding.ivUncheck
                }
                else -> {
                    holder.binding.ivUncheck.visibility = View.VISIBLE
                    holder.binding.ivCheck.visibility = View.GONE
                    holder.binding.viewSelected
                }
            }.visibility = View.GONE
            applyMargin(0, holder.binding.cvMargin)
            holder.binding.btnApply.visibility = View.GONE
            holder.binding.ivEdit.visibility = View.GONE
        } else {

            holder.binding.btnApply.visibility = View.VISIBLE
            holder.binding.ivEdit.visibility = View.VISIBLE

            holder.binding.ivUncheck.visibility = View.GONE
            holder.binding.ivCheck.visibility = View.GONE
            holder.binding.viewSelected.visibility = View.GONE
            applyMargin(0, holder.binding.cvMargin)

        }

        // Values of selectedEdgeId below 1000 are matched against id, others against viewId of
        // edges whose id is 0; for example applying an edge with id 0 and viewId 2000 stores 2000,
        // which is not below 1000, so only the row with viewId 2000 and id 0 is highlighted.
        if(!editMode){

            when{
                // below 1000 the selection is matched by id
                selectedEdgeId<1000 -> {
                    if (lstEdges[holder.adapterPosition].id==selectedEdgeId) {
                        holder.binding.ivCheck.visibility = View.VISIBLE
                        holder.binding.btnApply.visibility = View.GONE
                        holder.binding.viewSelected.visibility = View.VISIBLE
                        // A 1 dp margin sets the selected card apart; unselected cards get 0.
                        applyMargin(1, holder.binding.cvMargin)
                        lastSelectedPosition = holder.adapterPosition
                    } else {
                        holder.binding.ivCheck.visibility = View.GONE
                        holder.binding.viewSelected.visibility = View.GONE
                        applyMargin(0, holder.binding.cvMargin)
                        holder.binding.btnApply.visibility = View.VISIBLE
                    }
                }
                // otherwise it is matched by viewId of an edge without id
                else -> {
                    if (lstEdges[holder.adapterPosition].viewId==selectedEdgeId && lstEdges[holder.adapterPosition].id==0) {
                        holder.binding.ivCheck.visibility = View.VISIBLE
                        holder.binding.btnApply.visibility = View.GONE
                        holder.binding.viewSelected.visibility = View.VISIBLE
                        applyMargin(1, holder.binding.cvMargin)
                        lastSelectedPosition = holder.adapterPosition
                    } else {
                        holder.binding.viewSelected.visibility = View.GONE
                        holder.binding.ivCheck.visibility = View.GONE
                        applyMargin(0, holder.binding.cvMargin)
                        holder.binding.btnApply.visibility = View.VISIBLE
                    }
                }
            }
        }else{
            holder.binding.btnApply.visibility = View.GONE
            holder.binding.ivEdit.visibility = View.GONE
        }



        // Click listeners are set again on every bind, and they read the row's position when
        // clicked through adapterPosition.
        holder.binding.ivEdit.setOnClickListener {
            if (editable || listener != null)
                listener?.onItemAction(
                    holder.adapterPosition,
                    false,
                    context.getString(R.string.edit)
                )
        }

        holder.binding.btnApply.setOnClickListener {

            // Stores id when non-zero, else viewId, the same rule the highlight branch uses to
            // match rows.
            val selectedValue = if(lstEdges[holder.adapterPosition].id!=0){
                lstEdges[holder.adapterPosition].id
            }else{
                lstEdges[holder.adapterPosition].viewId
            }
            com.common.module.storage.AppPref.getInstance()
                .setValue("SELECTED_EDGE", selectedValue)

            selectedEdgeId=selectedValue
            // Rebinding the old row with the new selectedEdgeId clears its highlight, and
            // rebinding this row draws it.
            notifyItemChanged(lastSelectedPosition)
            notifyItemChanged(holder.adapterPosition)
            lastSelectedPosition = holder.adapterPosition
        }

        holder.binding.root.setOnLongClickListener {

            // Edit mode changes every row, so the whole list is rebound; returning true consumes
            // the long press.
            if (editable) {
                editMode = true
                notifyDataSetChanged()
                // Reports the position the row had when it was bound.
                listener?.onItemAction(
                    position,
                    true,
                    context.getString(R.string.long_click_edge)
                )
            }
            return@setOnLongClickListener true
        }

        holder.binding.root.setOnClickListener {
            // Taps are passed on only while editing an editable list.
            if (editable && editMode) {
                listener?.onItemAction(
                    position,
                    false,
                    context.getString(R.string.click_edge)
                )
            }
        }

    }

    /**
     * The Int argument is the margin in dp for all four sides, converted by dpToPx; the cast
     * requires the card's layout params to be ConstraintLayout params.
     */
    private fun applyMargin(position: Int, view: CardView) {
        val lp = view.layoutParams as ConstraintLayout.LayoutParams
        lp.setMargins(
            dpToPx(position, context), dpToPx(position, context),
            dpToPx(position, context), dpToPx(position, context)
        )
        view.layoutParams = lp
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EdgeViewHolder {
        return EdgeViewHolder(
            EdgeItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    /**
     * Builds a fresh handle so the row shows the new model's animated view; position must be in
     * range for both lists.
     */
    fun replaceEdge(edgeModel: EdgeModel, position: Int) {
        lstEdges[position] = edgeModel
        handles[position] = EdgeHandle(edgeModel, context)
        notifyItemChanged(position)
    }


    class EdgeViewHolder(val binding: EdgeItemBinding) : RecyclerView.ViewHolder(binding.root) {
    }
}
