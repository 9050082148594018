/*
 * These Robolectric tests cover the storage layer and the Utils helpers. They check the clock DAO
 * for both edges and clocks, model equality, colour and number formatting, and the current time
 * model. They also check how the stored always-on clock and the selected edge are resolved. The
 * database is reset before and after every test and the preferences are fresh, so no rows or keys
 * carry over between tests.
 */
package com.jalsavan.notifyedgealwayson

import android.graphics.Color
import app.dialog.AppState
import app.dialog.Utils
import com.google.gson.Gson
import com.jalsavan.notifyedgealwayson.datalayers.database.EdgesAndClocksDatabase
import com.jalsavan.notifyedgealwayson.datalayers.models.AnalogClock
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    @Before
    fun setUp() {
        TestSupport.resetDatabase()
        TestSupport.freshPrefs()
    }

    @After
    fun tearDown() = TestSupport.resetDatabase()

    @Test
    fun clocksAndEdgesAreStoredUpdatedDeletedAndSurviveReopening() {
        val dao = EdgesAndClocksDatabase.getDatabase(TestSupport.context()).clockDao
        val clock = AppState.digitalClocks()[1].copy(hourColor = "#FF0000", widthPercent = 0.4f)
        val clockId = dao.insertClock(clock).toInt()
        val edgeId = dao.insertEdges(EdgeModel(viewId = 10008, color = Color.RED, speed = 3000)).toInt()

        val storedClock = dao.getAllClocks().single()
        assertEquals(clockId, storedClock.id)
        assertEquals("#FF0000", storedClock.hourColor)
        // getClockWidth reads one value by row id.
        assertEquals(0.4f, dao.getClockWidth(clockId))
        assertEquals(3000, dao.getEdge(edgeId).speed)

        dao.updateClock(storedClock.apply { widthPercent = 0.5f })
        dao.updateEdges(dao.getEdge(edgeId).apply { color = Color.BLUE })
        // After resetDatabase, a new getDatabase call must still find the updated rows and values.
        TestSupport.resetDatabase()

        val reopened = EdgesAndClocksDatabase.getDatabase(TestSupport.context()).clockDao
        assertEquals(0.5f, reopened.getClockWidth(clockId))
        assertEquals(Color.BLUE, reopened.getEdge(edgeId).color)
        reopened.deleteClock(reopened.getAllClocks().single())
        reopened.deleteEdge(reopened.getEdge(edgeId))
        assertTrue(reopened.getAllClocks().isEmpty())
        // getEdge gives null for a deleted id.
        assertNull(reopened.getEdge(edgeId))
    }

    @Test
    fun modelsAreEqualByTheirSettingsAndCopiesKeepTheirColours() {
        val clock = AnalogClock(id = 1, viewId = 15001, isXml = false, hourColor = "#FF0000")
        val sameLook = clock.copy(id = 2, hour = "img_analogclock2_hour")
        // Equality compares the settings, not the id or the hour image, so these two collapse into
        // one in a set. A colour change makes two clocks differ, and a clock never equals null or
        // an object of another type.
        assertEquals(clock, sameLook)
        assertEquals(1, setOf(clock, sameLook).size)
        assertNotEquals(clock, clock.copy(hourColor = "#00FF00"))
        assertFalse(clock.equals(null) || clock.equals("15001"))

        val edge = EdgeModel(viewId = 10008, startColor = Color.RED, secondColor = Color.BLUE)
        // copy keeps startColor and secondColor.
        assertEquals(Color.RED, edge.copy().startColor)
        assertEquals(Color.BLUE, edge.copy().secondColor)
        // Edges also ignore the id but compare speed.
        assertEquals(1, setOf(edge, edge.copy(id = 3)).size)
        assertNotEquals(edge, edge.copy(speed = 1000))
        assertFalse(edge.equals(null) || edge.equals(clock))
    }

    @Test
    fun hexColoursDropTheAlpha() {
        // The alpha byte is dropped: 0x80FF8800 gives "#FF8800", and transparent black gives
        // "#000000".
        assertEquals("#FF8800", Utils.toHexColor(0x80FF8800.toInt()))
        assertEquals("#000000", Utils.toHexColor(Color.TRANSPARENT))
    }

    @Test
    fun numbersAreSpelledInWords() {
        assertEquals("Seven", Utils.numberToWords(7))
        assertEquals("Twenty", Utils.numberToWords(20))
        assertEquals("Forty Five", Utils.numberToWords(45))
        assertEquals("One Hundred Five", Utils.numberToWords(105))
        // Large numbers are grouped in lakhs: 123456 is 1 lakh, 23 thousand, 4 hundred and 56.
        assertEquals("One Lakh Twenty Three Thousand Four Hundred Fifty Six", Utils.numberToWords(123456))
        // Negative numbers get "Minus" before the words.
        assertEquals("Minus Twelve", Utils.numberToWords(-12))
    }

    @Test
    fun timeModelHoldsTheCurrentTimeWithTheMonthCountedFromOne() {
        val before = Calendar.getInstance()
        val time = Utils.currentTimeModel()
        // hour is 24-hour and zero-padded, minute is always two digits, the month counts from 1
        // and the day is unpadded.
        assertEquals(String.format("%02d", before[Calendar.HOUR_OF_DAY]), time.hour)
        assertEquals(2, time.minute.length)
        assertEquals((before[Calendar.MONTH] + 1).toString(), time.monthInt)
        assertEquals(before[Calendar.DAY_OF_MONTH].toString(), time.date)
    }

    @Test
    fun alwaysOnClockIdIsTheStoredIdOrTheViewIdOfABuiltInClock() {
        val prefs = TestSupport.freshPrefs()
        // With nothing stored, the id is 15001.
        assertEquals(15001L, Utils.getAlwaysOnClockId())

        prefs.setValue("ALWAYS_ON_CLOCK", Gson().toJson(AppState.digitalClocks()[2]))
        // A stored built-in clock gives its viewId.
        assertEquals(16003L, Utils.getAlwaysOnClockId())

        prefs.setValue("ALWAYS_ON_CLOCK", Gson().toJson(AnalogClock(id = 7, viewId = 16003, isXml = false)))
        // A clock with a database id gives that id, 7 here, even though its viewId is 16003.
        assertEquals(7L, Utils.getAlwaysOnClockId())
    }

    @Test
    fun selectedEdgeIsABuiltInEdgeOrASavedOne() {
        val prefs = TestSupport.startApp()
        val context = TestSupport.context()
        // Without SELECTED_EDGE, the first built-in edge is chosen.
        assertEquals(AppState.edgeModels[0].viewId, Utils.getSelectedEdge(context).viewId)

        prefs.setValue("SELECTED_EDGE", 10008)
        // The key can hold a built-in viewId such as 10008.
        assertEquals(10008, Utils.getSelectedEdge(context).viewId)

        val saved = EdgeModel(viewId = 10008, color = Color.MAGENTA)
        val id = EdgesAndClocksDatabase.getDatabase(context).clockDao.insertEdges(saved).toInt()
        // The key can also hold a database row id, which returns the saved edge with its own
        // colour.
        prefs.setValue("SELECTED_EDGE", id)
        val selected = Utils.getSelectedEdge(context)
        assertEquals(id, selected.id)
        assertEquals(Color.MAGENTA, selected.color)
    }
}
