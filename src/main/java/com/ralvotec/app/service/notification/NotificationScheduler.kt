package com.ralvotec.app.service.notification

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.ralvotec.app.data.local.entity.TimetableEntity
import com.ralvotec.app.service.worker.StudyReminderWorker
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

const val CHANNEL_ID   = "study_reminders"
const val CHANNEL_NAME = "Study Reminders"

@Singleton
class NotificationScheduler @Inject constructor(
    private val context: Context
) {
    /**
     * The channel is created at construction so it already exists before any notification is
     * posted to CHANNEL_ID.
     */
    init { createNotificationChannel() }

    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH
        ).apply { description = "Reminders for your scheduled study sessions" }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
    }

    fun scheduleReminder(entry: TimetableEntity, lessonTitle: String) {
        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance()
        if (entry.isRecurring && entry.dayOfWeek != null)
            // Calendar.DAY_OF_WEEK counts from SUNDAY = 1, so a zero-based dayOfWeek is shifted by
            // one. For example, 0 becomes SUNDAY and 6 becomes SATURDAY.
            calendar.set(Calendar.DAY_OF_WEEK, entry.dayOfWeek + 1)
        // A one-off entry fires on its own date rather than today.
        else entry.specificDate?.let { calendar.timeInMillis = it }
        // startTimeMinutes counts minutes from midnight. For example, 570 becomes 9 hours and 30
        // minutes, which is 09:30.
        calendar.set(Calendar.HOUR_OF_DAY, entry.startTimeMinutes / 60)
        calendar.set(Calendar.MINUTE,      entry.startTimeMinutes % 60)
        calendar.set(Calendar.SECOND, 0)
        // A weekly session whose day and time have already passed this week is next week's.
        if (entry.isRecurring && entry.dayOfWeek != null && calendar.timeInMillis < now)
            calendar.add(Calendar.WEEK_OF_YEAR, 1)
        // Fire five minutes before the session starts, or right away if that moment has passed
        val delay = (calendar.timeInMillis - now - 5 * 60 * 1000L).coerceAtLeast(0L)
        val inputData = workDataOf(
            StudyReminderWorker.KEY_LESSON_TITLE      to lessonTitle,
            StudyReminderWorker.KEY_NOTIFICATION_ID   to entry.notificationId
        )
        // The tag and the unique work name are both "reminder_<id>", so each timetable entry has
        // at most one pending reminder.
        val workRequest = OneTimeWorkRequestBuilder<StudyReminderWorker>()
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setInputData(inputData)
            .addTag("reminder_${entry.id}")
            .build()
        // REPLACE drops any reminder still pending for this entry, so rescheduling after an edit
        // does not fire twice.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "reminder_${entry.id}", ExistingWorkPolicy.REPLACE, workRequest
        )
    }

    /**
     * This name must match the unique work name built in scheduleReminder, or the pending reminder
     * is not found.
     */
    fun cancelReminder(entryId: Long) {
        WorkManager.getInstance(context).cancelUniqueWork("reminder_$entryId")
    }

    fun showNotification(title: String, body: String, notificationId: Int) {
        // From API 33, posting needs the runtime POST_NOTIFICATIONS grant. Without it, the
        // notification is silently dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) return
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(body)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .build()
        // Posting again with the same notificationId replaces the notification already shown.
        NotificationManagerCompat.from(context).notify(notificationId, notification)
    }
}
