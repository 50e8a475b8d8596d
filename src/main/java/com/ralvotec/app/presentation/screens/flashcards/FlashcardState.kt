package com.ralvotec.app.presentation.screens.flashcards

import com.ralvotec.app.data.local.entity.FlashcardEntity

// ─── Flashcard Screen ────────────────────────────────────────────────────────

/**
 * UI state for the flashcard study session.
 */
data class FlashcardState(
    val cards: List<FlashcardEntity> = emptyList(),
    val currentIndex: Int = 0,
    val isFlipped: Boolean = false,
    val isFinished: Boolean = false,
    val easyCount: Int = 0,
    val hardCount: Int = 0,
    val isLoading: Boolean = true,
    val currentUserId: Long = 1L
)
