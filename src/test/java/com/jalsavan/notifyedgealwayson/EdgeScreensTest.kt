/*
 * Robolectric tests of the edge screens: the built-in list, the editor opened with an EdgeModel in
 * the ANIMATION extra, and the saved-edge list opened as CommonAdapterActivity with ADAPTER_ITEM
 * 4. They click rows and buttons and end seek-bar drags, then check the editor's edgeHandle, the
 * SELECTED_EDGE preference and the rows stored through the database's clockDao. Every test starts
 * from TestSupport.startApp in setUp, and the AppPref it returns is kept in prefs for reading and
 * seeding preferences.
 */
package com.jalsavan.notifyedgealwayson

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AppState
import app.edgelist.EdgeListAdapter
import com.common.module.storage.AppPref
import com.jalsavan.notifyedgealwayson.activities.CommonAdapterActivity
import com.jalsavan.notifyedgealwayson.activities.EdgeLightningActivity
import com.jalsavan.notifyedgealwayson.activities.EdgeLightningListActivity
import com.jalsavan.notifyedgealwayson.datalayers.database.EdgesAndClocksDatabase
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EdgeScreensTest {

    private lateinit var prefs: AppPref
    /**
     * A getter, so each use calls getDatabase again instead of holding one reference.
     */
    private val dao get() = EdgesAndClocksDatabase.getDatabase(TestSupport.context()).clockDao

    @Before
    fun setUp() {
        prefs = TestSupport.startApp()
    }

    /**
     * Opens the editor with the edge under the ANIMATION extra, the same extra the list's edit
     * icon is checked to send.
     */
    private fun editor(edge: EdgeModel) = TestSupport.open(EdgeLightningActivity::class.java, Intent().putExtra("ANIMATION", edge))

    /**
     * Setting progress alone does not end a drag, so onStopTrackingTouch is called by hand to run
     * the code that reacts when the user lifts a finger.
     */
    private fun slide(bar: SeekBar, progress: Int) {
        bar.progress = progress
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
    }

    /**
     * Applying row 3 stores that edge's viewId under SELECTED_EDGE, and the rebound row shows the
     * check mark in place of its Apply button. The edit icon on row 0 starts the editor with that
     * row's model.
     */
    @Test
    fun theListShowsTheBuiltInEdgesAndApplyingOneMarksIt() {
        val list = TestSupport.open(EdgeLightningListActivity::class.java)
        assertEquals(AppState.edgeModels.size, list.binding.rvAdapter.adapter!!.itemCount)
        TestSupport.row(list.binding.rvAdapter, 3).findViewById<View>(R.id.btnApply)!!.performClick()
        assertEquals(AppState.edgeModels[3].viewId, prefs.sharedPreferences.getInt("SELECTED_EDGE", 0))
        // The row is looked up again after the click, so the assertions see it as it is bound
        // after applying.
        val applied = TestSupport.row(list.binding.rvAdapter, 3)
        assertEquals(View.VISIBLE, applied.findViewById<View>(R.id.ivCheck)!!.visibility)
        assertEquals(View.GONE, applied.findViewById<View>(R.id.btnApply)!!.visibility)

        TestSupport.row(list.binding.rvAdapter, 0).findViewById<View>(R.id.ivEdit)!!.performClick()
        val edit = shadowOf(list).nextStartedActivity
        // Only viewId is compared, which is enough to tell the built-in edges apart.
        assertEquals(AppState.edgeModels[0].viewId, (edit.getSerializableExtra("ANIMATION") as EdgeModel).viewId)
    }

    /**
     * Each built-in model decides which editor controls show; hidden controls are expected to be
     * GONE rather than INVISIBLE, so they take no space.
     */
    @Test
    fun anEdgeShowsOnlyTheControlsItSupports() {
        val wave = editor(AppState.edgeModels.first { it.viewId == 10011 })
        assertEquals(View.VISIBLE, wave.binding.sbLength.visibility)
        assertEquals(View.VISIBLE, wave.binding.sbRadius.visibility)
        assertEquals(View.GONE, wave.binding.llDirections.visibility)
        assertEquals(View.GONE, wave.binding.sbSpeed.visibility)

        val glow = editor(AppState.edgeModels.first { it.viewId == 10002 })
        assertEquals(View.VISIBLE, glow.binding.llDirections.visibility)
        assertEquals(View.GONE, glow.binding.sbLength.visibility)
        assertEquals(View.GONE, glow.binding.tvGradient.visibility)
    }

    @Test
    fun changesReachThePreview() {
        // The flags set here make the reverse, radius and length controls available to this test.
        val edge = EdgeModel(viewId = 10011, isReverseAvailable = true, isRadiusAvailable = true, isLengthAvailable = true)
        val screen = editor(edge)
        // Row 3 of the colour list stands for AppState.colorValues[3], which the handle holds as a
        // parsed ARGB int.
        TestSupport.row(screen.binding.rvCommonColorType, 3).performClick()
        assertEquals(Color.parseColor(AppState.colorValues[3]), screen.edgeHandle.color)

        // tvGradient switches the same list to gradient presets, so row 4 then means
        // gradientPairs[4] and sets isGradient.
        screen.binding.tvGradient.performClick()
        TestSupport.row(screen.binding.rvCommonColorType, 4).performClick()
        assertTrue(screen.edgeHandle.isGradient)
        assertEquals(AppState.gradientPairs[4], screen.edgeHandle.gradientPair)

        screen.binding.tvAntiClockwise.performClick()
        assertTrue(screen.edgeHandle.isReverse)
        slide(screen.binding.sbSpeed, 3000)
        slide(screen.binding.sbSpread, 300)
        slide(screen.binding.sbLength, 400)
        slide(screen.binding.sbRadius, 600)
        // Slider values are scaled on the way to the handle: speed 3000 arrives as 2500 (3000 −
        // 500), and spread, length and radius are divided by 1000, so 300 becomes 0.3f.
        assertEquals(3000 - 500, screen.edgeHandle.speed)
        assertEquals(0.3f, screen.edgeHandle.spread)
        assertEquals(0.4f, screen.edgeHandle.lengthPercent)
        assertEquals(0.6f, screen.edgeHandle.radius)
        // Any change made in the editor shows the save button.
        assertEquals(View.VISIBLE, screen.binding.tvSave.visibility)
    }

    @Test
    fun anotherPresetOverAGradientEdgeCanBeSaved() {
        // The edge opens with gradient preset 2 already selected, so save starts hidden, and
        // choosing preset 4 differs from it, so save must appear.
        val edge = EdgeModel(viewId = 10004, isGradientSelected = true).apply { gradientPair = AppState.gradientPairs[2] }
        val screen = editor(edge)
        assertEquals(View.GONE, screen.binding.tvSave.visibility)
        screen.binding.tvGradient.performClick()
        TestSupport.row(screen.binding.rvCommonColorType, 4).performClick()
        assertEquals(View.VISIBLE, screen.binding.tvSave.visibility)
    }

    @Test
    fun aCustomGradientFromTheDialogIsSelectedAndCanBeSaved() {
        val screen = editor(AppState.edgeModels.first { it.viewId == 10004 })
        screen.binding.tvGradient.performClick()
        // Row 0 opens the custom-gradient dialog. After confirming, the selection is expected at
        // position 1, not at the row that opened the dialog.
        TestSupport.row(screen.binding.rvCommonColorType, 0).performClick()
        TestSupport.clickDialogButton(R.id.confirmButton)
        assertEquals(1, screen.gradientAdapter.selectedPosition)
        assertTrue(screen.edgeHandle.isGradient)
        assertEquals(View.VISIBLE, screen.binding.tvSave.visibility)
    }

    /**
     * A built-in edge has no stored row yet, so saving inserts one (the single row must carry
     * colour 2) and then opens the saved-edge list through ADAPTER_ITEM 4.
     */
    @Test
    fun savingABuiltInEdgeInsertsItAndOpensMyEdgeLights() {
        val screen = editor(AppState.edgeModels[0])
        TestSupport.row(screen.binding.rvCommonColorType, 2).performClick()
        screen.binding.tvSave.performClick()
        assertEquals(Color.parseColor(AppState.colorValues[2]), dao.getAllEdges().single().color)
        assertEquals(4, shadowOf(screen).nextStartedActivity.getIntExtra("ADAPTER_ITEM", -1))
    }

    /**
     * Saving an already stored edge asks how to save it: button1 updates the same id and button2
     * inserts a second row. Pressing back with unsaved changes asks first, and button1 there
     * finishes without saving, so colour 3 from the first save remains.
     */
    @Test
    fun aSavedEdgeIsUpdatedOrSavedAsNewAndDiscardAsksFirst() {
        // insertEdges returns the new row id, which is copied into the model so the editor works
        // on that stored row.
        val saved = EdgeModel(viewId = 10008).also { it.id = dao.insertEdges(it).toInt() }
        var screen = editor(saved)
        TestSupport.row(screen.binding.rvCommonColorType, 3).performClick()
        screen.binding.tvSave.performClick()
        TestSupport.clickDialogButton(R.id.button1)
        assertEquals(Color.parseColor(AppState.colorValues[3]), dao.getEdge(saved.id).color)

        // The edge is reloaded from the database, so the editor opens it with the colour the
        // update stored.
        screen = editor(dao.getEdge(saved.id))
        TestSupport.row(screen.binding.rvCommonColorType, 4).performClick()
        screen.binding.tvSave.performClick()
        TestSupport.clickDialogButton(R.id.button2)
        assertEquals(2, dao.getAllEdges().size)

        screen = editor(dao.getEdge(saved.id))
        TestSupport.row(screen.binding.rvCommonColorType, 5).performClick()
        screen.onBackPressed()
        // Back alone must not finish while the discard question is open.
        assertFalse(screen.isFinishing)
        TestSupport.clickDialogButton(R.id.button1)
        assertTrue(screen.isFinishing)
        assertEquals(Color.parseColor(AppState.colorValues[3]), dao.getEdge(saved.id).color)
    }

    /**
     * Applying a saved edge stores its database id, not its viewId, under SELECTED_EDGE. An edit
     * made through the editor shows in the list once the result is delivered, and deleting the
     * applied edge falls back to the first built-in viewId.
     */
    @Test
    fun myEdgeLightsAppliesEditsAndDeletes() {
        val first = EdgeModel(viewId = 10008).also { it.id = dao.insertEdges(it).toInt() }
        val second = EdgeModel(viewId = 10002).also { it.id = dao.insertEdges(it).toInt() }
        val list = TestSupport.open(CommonAdapterActivity::class.java, Intent().putExtra("ADAPTER_ITEM", 4))
        val edges = list.binding.commonList.adapter as EdgeListAdapter
        TestSupport.row(list.binding.commonList, 0).findViewById<View>(R.id.btnApply)!!.performClick()
        assertEquals(first.id, prefs.sharedPreferences.getInt("SELECTED_EDGE", 0))

        TestSupport.row(list.binding.commonList, 1).findViewById<View>(R.id.ivEdit)!!.performClick()
        val editIntent = shadowOf(list).nextStartedActivity
        val screen = TestSupport.open(EdgeLightningActivity::class.java, editIntent)
        TestSupport.row(screen.binding.rvCommonColorType, 3).performClick()
        screen.binding.tvSave.performClick()
        TestSupport.clickDialogButton(R.id.button1)
        // Robolectric does not route the editor's result back by itself, so receiveResult hands it
        // to the list, which must update row 1 in place.
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        assertEquals(Color.parseColor(AppState.colorValues[3]), edges.lstEdges[1].color)

        // A long press selects row 0, and the top bar's delete asks for confirmation, given here
        // with button2.
        TestSupport.row(list.binding.commonList, 0).performLongClick()
        list.binding.topBar.deleteButton.performClick()
        TestSupport.clickDialogButton(R.id.button2)
        assertEquals(listOf(second.id), dao.getAllEdges().map { it.id })
        assertEquals(AppState.edgeModels[0].viewId, prefs.sharedPreferences.getInt("SELECTED_EDGE", 0))
    }

    /**
     * With built-in edge 10002 applied, deleting the only saved edge must leave SELECTED_EDGE as
     * it was.
     */
    @Test
    fun deletingASavedEdgeKeepsAnAppliedBuiltInEdge() {
        EdgeModel(viewId = 10008).also { it.id = dao.insertEdges(it).toInt() }
        prefs.setValue("SELECTED_EDGE", 10002)
        val list = TestSupport.open(CommonAdapterActivity::class.java, Intent().putExtra("ADAPTER_ITEM", 4))
        TestSupport.row(list.binding.commonList, 0).performLongClick()
        list.binding.topBar.deleteButton.performClick()
        TestSupport.clickDialogButton(R.id.button2)
        assertTrue(dao.getAllEdges().isEmpty())
        assertEquals(10002, prefs.sharedPreferences.getInt("SELECTED_EDGE", 0))
    }
}
