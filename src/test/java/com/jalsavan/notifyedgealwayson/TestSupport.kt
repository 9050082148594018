package com.jalsavan.notifyedgealwayson

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.common.module.storage.AppPref
import com.jalsavan.notifyedgealwayson.datalayers.database.EdgesAndClocksDatabase
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeModel

/** Static state lives on between tests in one sandbox; each test starts from a fresh one. */
object TestSupport {

    fun context(): Context = RuntimeEnvironment.getApplication()

    fun resetDatabase() {
        val field = EdgesAndClocksDatabase::class.java.getDeclaredField("edgesAndClocksDatabase")
        field.isAccessible = true
        (field.get(null) as EdgesAndClocksDatabase?)?.close()
        field.set(null, null)
    }

    /** The built-in edges, as the app lists them. */
    fun builtInEdges(): List<EdgeModel> =
        listOf(10005, 10006, 10004, 10007, 10008, 10010, 10009, 10011, 10012, 10001, 10002, 10003, 10016, 10015)
            .map { EdgeModel(viewId = it) }

    fun freshPrefs(): AppPref = AppPref(context()).also { it.sharedPreferences.edit().clear().commit() }
}
