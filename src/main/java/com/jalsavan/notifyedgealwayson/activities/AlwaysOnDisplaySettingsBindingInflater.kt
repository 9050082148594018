/*
 * Supplies the settings activity's view binding to BaseActivity by inflating
 * ActivityAlwaysOnDisplaySettingsBinding from the given LayoutInflater.
 */
package com.jalsavan.notifyedgealwayson.activities

import android.view.LayoutInflater
import app.databinding.ActivityAlwaysOnDisplaySettingsBinding

internal object AlwaysOnDisplaySettingsBindingInflater: (LayoutInflater) -> ActivityAlwaysOnDisplaySettingsBinding {
    override fun invoke(inflater: LayoutInflater): ActivityAlwaysOnDisplaySettingsBinding {
        return ActivityAlwaysOnDisplaySettingsBinding.inflate(inflater)
    }
}
