package com.jalsavan.notifyedgealwayson.activities

import androidx.appcompat.app.AppCompatActivity

/** The launcher screen. */
class SplashActivity : AppCompatActivity()
