package com.jalsavan.notifyedgealwayson

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.common.module.storage.AppPref
import com.jalsavan.notifyedgealwayson.datalayers.database.EdgesAndClocksDatabase

/** Static state lives on between tests in one sandbox; each test starts from a fresh one. */
object TestSupport {

    fun context(): Context = RuntimeEnvironment.getApplication()

    fun resetDatabase() {
        val field = EdgesAndClocksDatabase::class.java.getDeclaredField("edgesAndClocksDatabase")
        field.isAccessible = true
        (field.get(null) as EdgesAndClocksDatabase?)?.close()
        field.set(null, null)
    }

    fun freshPrefs(): AppPref = AppPref(context()).also { it.sharedPreferences.edit().clear().commit() }
}
