package com.jalsavan.notifyedgealwayson.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** Keeps the always-on and edge-light features running in the background. */
class AlwaysOnForegroundService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null
}
