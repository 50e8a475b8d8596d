/*
 * Holds the dashboard screen's state as one immutable value, from which premium status and daily
 * goal progress are derived on each read.
 */
package com.ralvotec.app.presentation.screens.dashboard

import com.ralvotec.app.data.local.entity.LessonEntity
import com.ralvotec.app.data.local.entity.TaskEntity
import com.ralvotec.app.data.local.entity.UserEntity

data class DashboardState(
    val user: UserEntity? = null,
    val studiedMinutesToday: Int = 0,
    val incompleteLessons: List<LessonEntity> = emptyList(),
    val upcomingTasks: List<TaskEntity> = emptyList(),
    val pendingTaskCount: Int = 0,
    val totalCourses: Int = 0,
    val isLoading: Boolean = true
) {
    /** Check if premium is truly active */
    val isPremium: Boolean
        get() = user?.isPremium == true &&
            (user.premiumExpiryDate == 0L || user.premiumExpiryDate > System.currentTimeMillis())

    val goalProgress: Float get() {
        val goal = user?.dailyGoalMinutes?.toFloat() ?: 60f
        // Minutes divide as Float; without a user the goal is 60, so 90 minutes gives 1.5, clamped
        // to 1.
        return (studiedMinutesToday / goal).coerceIn(0f, 1f)
    }
}
