/*
 * These Robolectric tests drive the always-on screens through their views: the clock display and
 * its lists, the preview, the clock editor, the saved-collection list, the settings screen and the
 * overlay check. Each test starts the app through TestSupport with the overlay granted. Results
 * are checked in the shared preferences, the clock DAO, the screens' result intents and the
 * intents they start. Saved clocks are copies of built-in ones inserted straight into the
 * database.
 */
package com.jalsavan.notifyedgealwayson

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AppState
import app.edgelist.ClockListAdapter
import app.edgelist.ItemListAdapter
import com.common.module.storage.AppPref
import com.google.gson.Gson
import com.jalsavan.notifyedgealwayson.TestSupport.POSITIVE
import com.jalsavan.notifyedgealwayson.activities.AlwaysOnDisplay
import com.jalsavan.notifyedgealwayson.activities.AlwaysOnDisplaySettingsActivity
import com.jalsavan.notifyedgealwayson.activities.AlwaysOnForegroundActivity
import com.jalsavan.notifyedgealwayson.activities.ClockEditActivity
import com.jalsavan.notifyedgealwayson.activities.CommonAdapterActivity
import com.jalsavan.notifyedgealwayson.datalayers.database.EdgesAndClocksDatabase
import com.jalsavan.notifyedgealwayson.datalayers.models.AnalogClock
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
class AlwaysOnScreensTest {

    private lateinit var prefs: AppPref
    /**
     * This is a getter, so each use asks getDatabase for the DAO again.
     */
    private val dao get() = EdgesAndClocksDatabase.getDatabase(TestSupport.context()).clockDao

    @Before
    fun setUp() {
        prefs = TestSupport.startApp()
        TestSupport.grantOverlay(true)
    }

    /**
     * Reads back the JSON stored under ALWAYS_ON_CLOCK; with nothing stored, getString returns
     * null and Gson gives null.
     */
    private fun alwaysOnClock() = Gson().fromJson(prefs.sharedPreferences.getString("ALWAYS_ON_CLOCK", null), AnalogClock::class.java)

    /**
     * The database id is written into the copy, which leaves the object passed in without it.
     */
    private fun saved(clock: AnalogClock) = clock.copy().also { it.id = dao.insertClock(it).toInt() }

    @Test
    fun theDisplayListsBuiltInAndSavedClocksWithTheAlwaysOnClockMarked() {
        val mine = saved(AppState.digitalClocks()[1])
        prefs.setValue("ALWAYS_ON_CLOCK", Gson().toJson(mine))
        val display = TestSupport.open(AlwaysOnDisplay::class.java)
        assertEquals(AppState.analogClocks().size, display.binding.rvAnalogClocks.adapter!!.itemCount)
        assertEquals(AppState.digitalClocks().size, display.binding.rvDigitalClocks.adapter!!.itemCount)
        val collection = display.binding.rvMyCollection.adapter as ClockListAdapter
        assertEquals(1, collection.itemCount)
        // A saved clock is marked by its database id.
        assertEquals(mine.id.toLong(), collection.selectedId)
        assertEquals(View.VISIBLE, TestSupport.row(display.binding.rvMyCollection, 0).findViewById<View>(R.id.ivChecked)!!.visibility)
        // The first built-in row stays unchecked, since the always-on clock is the saved one.
        assertEquals(View.GONE, TestSupport.row(display.binding.rvAnalogClocks, 0).findViewById<View>(R.id.ivChecked)!!.visibility)
    }

    @Test
    fun eachLinkOpensItsListWithTheRightSet() {
        val display = TestSupport.open(AlwaysOnDisplay::class.java)
        display.binding.ivNavigateDigital.performClick()
        val listIntent = shadowOf(display).nextStartedActivity
        // The list kind travels as ADAPTER_ITEM. As these tests use it, 0 is analog, 1 is digital,
        // 2 is the saved collection and 3 is backgrounds.
        assertEquals(1, listIntent.getIntExtra("ADAPTER_ITEM", -1))
        val list = TestSupport.open(CommonAdapterActivity::class.java, listIntent)
        val items = (list.binding.commonList.adapter as ItemListAdapter).items
        assertEquals(AppState.digitalClocks().map { it.viewId }, items.map { (it as AnalogClock).viewId })

        display.binding.tvAnalogClock.performClick()
        assertEquals(0, shadowOf(display).nextStartedActivity.getIntExtra("ADAPTER_ITEM", -1))
        // The analog link also loads the analog clocks into AppState.selectedClocks.
        assertEquals(AppState.analogClocks().map { it.viewId }, AppState.selectedClocks().map { it.viewId })
    }

    @Test
    fun previewSaveMakesTheClockTheAlwaysOnClockAndTheListsMarkIt() {
        val display = TestSupport.open(AlwaysOnDisplay::class.java)
        // Row 2 of the digital list is the clock with viewId 16003.
        TestSupport.row(display.binding.rvDigitalClocks, 2).performClick()
        val previewIntent = shadowOf(display).nextStartedActivity
        val preview = TestSupport.open(AlwaysOnForegroundActivity::class.java, previewIntent)
        preview.binding.topBar.saveButton.performClick()
        assertEquals(16003, alwaysOnClock().viewId)
        val result = shadowOf(preview).resultIntent
        // The preview reports the save through the flag under resultKey.
        assertTrue(result.getBooleanExtra(AppState.resultKey, false))

        shadowOf(display).receiveResult(previewIntent, Activity.RESULT_OK, result)
        // Once the display is given that result, it marks the clock; a built-in clock is marked by
        // its viewId, so selectedId is 16003.
        assertEquals(16003L, (display.binding.rvDigitalClocks.adapter as ClockListAdapter).selectedId)
    }

    /**
     * Picks editable option 0 and colour row 3, then sets the size to 150. Setting progress from
     * code does not call onStopTrackingTouch, so the test calls it itself to make the editor apply
     * the size, which becomes widthPercent 0.4.
     */
    private fun editColourAndSize(editor: ClockEditActivity) {
        TestSupport.row(editor.binding.editableOptions, 0).performClick()
        TestSupport.row(editor.binding.colorList, 3).performClick()
        editor.binding.clockSizeSeekBar.progress = 150
        shadowOf(editor.binding.clockSizeSeekBar).onSeekBarChangeListener.onStopTrackingTouch(editor.binding.clockSizeSeekBar)
    }

    @Test
    fun aSavedClockWhoseFaceCantBeBuiltKeepsItsRowAndTheOthersTheirClocks() {
        // viewId 16099 matches no face; this clock is saved first so it fills row 0, and row 1
        // must still open its own clock.
        saved(AppState.digitalClocks()[0].copy(viewId = 16099))
        val mine = saved(AppState.digitalClocks()[4])
        val display = TestSupport.open(AlwaysOnDisplay::class.java)
        TestSupport.row(display.binding.rvMyCollection, 1).performClick()
        assertEquals(mine.id, (shadowOf(display).nextStartedActivity.getSerializableExtra("SELECTED_CLOCK") as AnalogClock).id)
    }

    @Test
    fun editingABuiltInClockInsertsItAndASavedOneIsUpdatedOrSavedAsNew() {
        val builtIn = AppState.analogClocks()[1]
        var editor = TestSupport.open(ClockEditActivity::class.java, Intent().putExtra("SELECTED_CLOCK", builtIn))
        editColourAndSize(editor)
        // The edit makes the save button visible.
        assertEquals(View.VISIBLE, editor.binding.saveButton.visibility)
        editor.binding.saveButton.performClick()
        // Saving a built-in clock inserts a new row.
        val stored = dao.getAllClocks().single()
        assertEquals(AppState.colorValues[3], stored.hourColor)
        assertEquals(0.4f, stored.widthPercent)
        assertEquals(stored.id, (shadowOf(editor).resultIntent.getSerializableExtra("SELECTED_CLOCK") as AnalogClock).id)

        editor = TestSupport.open(ClockEditActivity::class.java, Intent().putExtra("SELECTED_CLOCK", stored))
        TestSupport.row(editor.binding.colorList, 4).performClick()
        editor.binding.saveButton.performClick()
        // For a clock that is already saved, save asks first; button1 updates the same row,
        // leaving one clock with colour 4.
        TestSupport.clickDialogButton(R.id.button1)
        assertEquals(AppState.colorValues[4], dao.getAllClocks().single().hourColor)

        editor = TestSupport.open(ClockEditActivity::class.java, Intent().putExtra("SELECTED_CLOCK", dao.getAllClocks().single()))
        TestSupport.row(editor.binding.colorList, 5).performClick()
        editor.binding.saveButton.performClick()
        // button2 keeps the old row and adds the edit as a second one.
        TestSupport.clickDialogButton(R.id.button2)
        assertEquals(listOf(AppState.colorValues[4], AppState.colorValues[5]), dao.getAllClocks().map { it.hourColor })
    }

    @Test
    fun leavingAnEditedClockAsksFirst() {
        val editor = TestSupport.open(ClockEditActivity::class.java, Intent().putExtra("SELECTED_CLOCK", AppState.digitalClocks()[0]))
        TestSupport.row(editor.binding.colorList, 3).performClick()
        editor.onBackPressed()
        // Back with unsaved changes opens a dialog instead of leaving; button1 then leaves without
        // storing anything.
        assertFalse(editor.isFinishing)
        TestSupport.clickDialogButton(R.id.button1)
        assertTrue(editor.isFinishing)
        assertTrue(dao.getAllClocks().isEmpty())
    }

    /**
     * The collection list is shown from AppState.selectedClocks, so the helper first fills it from
     * the database. It then long-clicks the first given row to start selecting, clicks the rest,
     * deletes, and confirms with button2.
     */
    private fun deleteRowsOfMyCollection(vararg rows: Int): CommonAdapterActivity {
        AppState.selectedClocks().clear()
        AppState.selectedClocks().addAll(dao.getAllClocks())
        val list = TestSupport.open(CommonAdapterActivity::class.java, Intent().putExtra("ADAPTER_ITEM", 2))
        TestSupport.row(list.binding.commonList, rows[0]).performLongClick()
        for (row in rows.drop(1)) TestSupport.row(list.binding.commonList, row).performClick()
        list.binding.topBar.deleteButton.performClick()
        TestSupport.clickDialogButton(R.id.button2)
        return list
    }

    @Test
    fun deletingSelectedSavedClocksRemovesTheRowsAndOnlyADeletedAlwaysOnClockFallsBack() {
        saved(AppState.digitalClocks()[0])
        saved(AppState.digitalClocks()[1])
        val third = saved(AppState.digitalClocks()[2])
        val fourth = saved(AppState.digitalClocks()[3])
        // The always-on clock is a built-in one that is not in the collection, so deleting saved
        // rows must leave it as it is.
        prefs.setValue("ALWAYS_ON_CLOCK", Gson().toJson(AppState.digitalClocks()[4]))
        val list = deleteRowsOfMyCollection(0, 1)
        assertEquals(listOf(third.id, fourth.id), dao.getAllClocks().map { it.id })
        assertEquals(16005, alwaysOnClock().viewId)
        // A long click starts selecting again, and select all then gives the two remaining ids in
        // order.
        TestSupport.row(list.binding.commonList, 0).performLongClick()
        list.binding.topBar.selectAllButton.performClick()
        assertEquals(listOf(third.id, fourth.id), (list.binding.commonList.adapter as ItemListAdapter).selectedIds)

        // This time the always-on clock is one of the deleted rows, so it falls back to the first
        // analog clock.
        prefs.setValue("ALWAYS_ON_CLOCK", Gson().toJson(third))
        deleteRowsOfMyCollection(0, 1)
        assertTrue(dao.getAllClocks().isEmpty())
        assertEquals(AppState.analogClocks()[0].viewId, alwaysOnClock().viewId)
    }

    @Test
    fun backBeforeTheListIsBuiltLeaves() {
        // The screen is built with setup() straight from an intent, and back must finish it even
        // at this point.
        val list = Robolectric.buildActivity(CommonAdapterActivity::class.java,
            Intent(TestSupport.context(), CommonAdapterActivity::class.java).putExtra("ADAPTER_ITEM", 2)).setup().get()
        list.onBackPressed()
        assertTrue(list.isFinishing)
    }

    @Test
    fun timerModeDefaultTimeAndDimAreStoredAndShown() {
        var settings = TestSupport.open(AlwaysOnDisplaySettingsActivity::class.java)
        // The time options are hidden while the stored timer mode is 0.
        assertEquals(View.GONE, settings.binding.llTimeOptions.visibility)
        // Choosing the default time stores SCREEN_TIMER 1, and the 15 button stores DEFAULT_TIME
        // 15.
        settings.binding.llDefaultTime.performClick()
        settings.binding.tv15.performClick()
        settings.binding.swDimBackground.performClick()
        assertEquals(1, prefs.sharedPreferences.getInt("SCREEN_TIMER", 0))
        assertEquals(15, prefs.sharedPreferences.getInt("DEFAULT_TIME", 0))
        assertTrue(prefs.sharedPreferences.getBoolean("DIM_BACKGROUND", false))

        // A fresh screen must show the stored choices; choosing always-on then stores mode 0
        // again.
        settings = TestSupport.open(AlwaysOnDisplaySettingsActivity::class.java)
        assertTrue(settings.binding.rbDefaultTime.isChecked)
        assertEquals(View.VISIBLE, settings.binding.llTimeOptions.visibility)
        assertTrue(settings.binding.swDimBackground.isChecked)
        settings.binding.llAlwaysOn.performClick()
        assertEquals(0, prefs.sharedPreferences.getInt("SCREEN_TIMER", 1))
    }

    @Test
    fun aChosenBackgroundIsSavedAndShownByTheEditorAndTheAlwaysOnScreen() {
        val list = TestSupport.open(CommonAdapterActivity::class.java, Intent().putExtra("ADAPTER_ITEM", 3))
        // Background row 2 is stored as 2, and both the editor and the always-on screen draw it as
        // bg_always_on_3.
        TestSupport.row(list.binding.commonList, 2).performClick()
        assertEquals(View.VISIBLE, list.binding.topBar.saveButton.visibility)
        list.binding.topBar.saveButton.performClick()
        assertEquals(2, prefs.sharedPreferences.getInt("SELECTED_BACKGROUND", 0))

        val editor = TestSupport.open(ClockEditActivity::class.java, Intent().putExtra("SELECTED_CLOCK", AppState.analogClocks()[0]))
        assertEquals(R.drawable.bg_always_on_3, shadowOf(editor.binding.backgroundImage.background).createdFromResId)
        // IS_ALWAYS_ON true opens the screen in always-on mode, not edge-only mode.
        val screen = TestSupport.open(AlwaysOnForegroundActivity::class.java, Intent().putExtra("IS_ALWAYS_ON", true))
        assertEquals(R.drawable.bg_always_on_3, shadowOf(screen.binding.selectedBackground.drawable).createdFromResId)
    }

    @Test
    fun theAlwaysOnSwitchHereNeedsTheOverlay() {
        TestSupport.grantOverlay(false)
        val display = TestSupport.open(AlwaysOnDisplay::class.java)
        display.binding.swAlwaysOn.performClick()
        // Without the overlay permission the switch does not turn on, and a dialog offers the
        // settings.
        assertFalse(display.binding.swAlwaysOn.isChecked)
        TestSupport.pressAlertButton(POSITIVE)
        val settings = shadowOf(display).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        TestSupport.grantOverlay(true)
        // The result code is RESULT_CANCELED, yet the switch turns on, so the screen checks the
        // permission again rather than the code.
        shadowOf(display).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertTrue(display.binding.swAlwaysOn.isChecked)
        assertTrue(prefs.sharedPreferences.getBoolean("IS_ALWAYS_ON", false))

        // A second click turns the switch off and stores false.
        display.binding.swAlwaysOn.performClick()
        assertFalse(prefs.sharedPreferences.getBoolean("IS_ALWAYS_ON", true))
    }
}
