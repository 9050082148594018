package com.jalsavan.notifyedgealwayson

import android.os.Looper
import com.jalsavan.notifyedgealwayson.activities.MainActivity
import com.jalsavan.notifyedgealwayson.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @Before
    fun setUp() {
        TestSupport.resetDatabase()
        TestSupport.freshPrefs()
    }

    @Test
    fun startOpensTheHomeScreenWithTheSwitchesRestored() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertFalse(main.binding.includeAdsFree.swAlwaysOn.isChecked)
    }
}
