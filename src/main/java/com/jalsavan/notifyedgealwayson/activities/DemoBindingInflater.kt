package com.jalsavan.notifyedgealwayson.activities

import android.view.LayoutInflater
import com.jalsavan.notifyedgealwayson.databinding.ActivityDemoBinding

/**
 * A single stateless instance is passed to the BaseActivity constructor to inflate the layout.
 */
internal object DemoBindingInflater : (LayoutInflater) -> ActivityDemoBinding {
    override fun invoke(p1: LayoutInflater): ActivityDemoBinding {
        return ActivityDemoBinding.inflate(p1)
    }

}
