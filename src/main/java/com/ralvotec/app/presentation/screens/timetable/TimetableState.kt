/*
 * Holds the timetable screen's immutable UI state and derives, on each read, whether the user is
 * premium and so whether a new entry may be added.
 */
package com.ralvotec.app.presentation.screens.timetable

import com.ralvotec.app.data.local.entity.LessonEntity
import com.ralvotec.app.data.local.entity.TimetableEntity
import com.ralvotec.app.data.local.entity.UserEntity

data class TimetableState(
    val user: UserEntity? = null,
    val currentUserId: Long = 0L,
    val entries: List<TimetableEntity> = emptyList(),
    val lessons: List<LessonEntity> = emptyList(),
    val selectedDayIndex: Int = 0,
    val conflictError: String? = null,
    val isLoading: Boolean = true
) {
    /**
     * An expiry of 0 counts as never expiring; otherwise premium holds only while the expiry lies
     * ahead of the current clock, so a lapsed user with five recurring entries cannot add more.
     */
    val isPremium: Boolean get() = user?.isPremium == true && (user.premiumExpiryDate == 0L ||
        user.premiumExpiryDate > System.currentTimeMillis())

    /** Free tier: at most 5 recurring entries */
    val canAddEntry: Boolean get() = isPremium || entries.count { it.isRecurring } < 5
}
