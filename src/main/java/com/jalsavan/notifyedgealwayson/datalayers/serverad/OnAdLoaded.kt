/*
 * A single callback carrying only a loaded-or-not result, with no ad data.
 */
package com.jalsavan.notifyedgealwayson.datalayers.serverad

/** Told whether the ad server's answer held ads. */
interface OnAdLoaded {
    fun adLoad(isLoad: Boolean)
}
