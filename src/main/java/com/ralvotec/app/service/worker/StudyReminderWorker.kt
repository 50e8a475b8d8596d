package com.ralvotec.app.service.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.ralvotec.app.service.notification.NotificationScheduler
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class StudyReminderWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val scheduler: NotificationScheduler
) : CoroutineWorker(context, workerParams) {

    companion object {
        /**
         * These keys must match the ones NotificationScheduler passes to workDataOf.
         */
        const val KEY_LESSON_TITLE    = "lesson_title"
        const val KEY_NOTIFICATION_ID = "notification_id"
    }

    override suspend fun doWork(): Result {
        val lessonTitle    = inputData.getString(KEY_LESSON_TITLE) ?: "Study Session"
        // When no id was supplied, the current time truncated to Int serves as the notification
        // id.
        val notificationId = inputData.getInt(KEY_NOTIFICATION_ID, System.currentTimeMillis().toInt())
        scheduler.showNotification(
            title          = "⏰ Time to Study!",
            body           = "Your session starts in 5 minutes: $lessonTitle",
            notificationId = notificationId
        )
        return Result.success()
    }
}
