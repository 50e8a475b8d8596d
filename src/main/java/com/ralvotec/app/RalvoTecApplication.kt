package com.ralvotec.app

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.ralvotec.app.service.worker.RevisionReminderWorker
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * Application entry point — initialises Hilt and WorkManager.
 *
 * WorkManager is constructed via the injected [HiltWorkerFactory] so that
 * @AssistedInject workers can receive their dependencies.
 */
@HiltAndroidApp(Application::class)
class RalvoTecApplication : Hilt_RalvoTecApplication(), Configuration.Provider {

    @Inject lateinit var workerFactory: HiltWorkerFactory

    /** Hilt injects workerFactory in super.onCreate; then the daily revision check is scheduled once. */
    override fun onCreate() {
        super.onCreate()
        RevisionReminderWorker.schedule(this)
    }

    /**
     * WorkManager reads this when it first initialises. workerFactory is injected in
     * Application.onCreate, so reading it earlier would throw on the lateinit.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
}
