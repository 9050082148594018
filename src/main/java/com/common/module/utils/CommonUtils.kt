package com.common.module.utils

/** The screen's width in pixels, set from the display when the app starts. */
var SCREEN_WIDTH: Int = 0
