/*
 * Wraps the generated view binding's inflate call as a function value, producing the
 * AlwaysOnDisplay layout's binding without attaching it to a parent.
 */
package com.jalsavan.notifyedgealwayson.activities

import android.view.LayoutInflater
import app.databinding.ActivityAlwaysOnDisplayBinding

/** Inflates the AlwaysOnDisplay screen's layout. */
internal object AlwaysOnDisplayBindingInflater : (LayoutInflater) -> ActivityAlwaysOnDisplayBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityAlwaysOnDisplayBinding.inflate(inflater)
}
