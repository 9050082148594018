package com.jalsavan.notifyedgealwayson.activities

import android.view.LayoutInflater
import app.databinding.ActivityAlwaysOnDisplayBinding

/*singleton object for binding the layout of AlwaysOnDisplay activity*/
internal object BindingInflater : (LayoutInflater) -> ActivityAlwaysOnDisplayBinding {
    /**
     * Passed to the BaseActivity constructor to inflate this activity's layout.
     */
    override fun invoke(p1: LayoutInflater) = ActivityAlwaysOnDisplayBinding.inflate(p1)
}
