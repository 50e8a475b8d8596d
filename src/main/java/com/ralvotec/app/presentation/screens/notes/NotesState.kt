/*
 * Holds the notes screen's data and derives premium status and note-adding rights.
 */
package com.ralvotec.app.presentation.screens.notes

import com.ralvotec.app.data.local.entity.NoteEntity
import com.ralvotec.app.data.local.entity.UserEntity

data class NotesState(
    val user: UserEntity? = null,
    val currentUserId: Long = 0,
    val notes: List<NoteEntity> = emptyList(),
    val noteCount: Int = 0,
    val searchQuery: String = "",
    val isLoading: Boolean = true
) {
    /**
     * An expiry of 0 never lapses; otherwise it must be later than now in milliseconds.
     */
    val isPremium: Boolean
        get() = user?.isPremium == true && (user.premiumExpiryDate == 0L || user.premiumExpiryDate > System.currentTimeMillis())
    /**
     * Non-premium users with 19 notes may add one more, but not with 20.
     */
    val canAddNote: Boolean
        get() = isPremium || noteCount < 20
}
