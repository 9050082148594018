/*
 * Passed to BaseActivity to inflate DemoBinding from the given LayoutInflater.
 */
package com.jalsavan.notifyedgealwayson.activities

import android.view.LayoutInflater
import app.databinding.DemoBinding

internal object DemoBindingInflater : (LayoutInflater) -> DemoBinding {
    override fun invoke(inflater: LayoutInflater): DemoBinding {
        return DemoBinding.inflate(inflater)
    }

}
