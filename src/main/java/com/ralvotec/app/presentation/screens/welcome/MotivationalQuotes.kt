/*
 * Maps a login count to one of eight quotes and one of eight emoji. Both lists have the same
 * length, so a given count always pairs the same quote with the same emoji.
 */
package com.ralvotec.app.presentation.screens.welcome

/**
 * Quotes and emoji picked by the user's login count, so each visit to Welcome shows the next one
 * in turn. Any count, including 0 or a negative one, maps to an entry.
 */
object MotivationalQuotes {
    private val quotes = listOf(
        "Every expert was once a beginner.",
        "Small steps every day add up to big results.",
        "The secret of getting ahead is getting started.",
        "Learning never exhausts the mind.",
        "Success is the sum of small efforts, repeated day in and day out.",
        "Don't watch the clock; do what it does. Keep going.",
        "Education is the most powerful tool you can use to change the world.",
        "Believe you can and you're halfway there."
    )

    private val emojis = listOf("📚", "🚀", "🌟", "🧠", "✏️", "🎯", "💡", "🏆")

    /**
     * floorMod keeps the index in 0..size-1 even for negative counts. For example, count -1 gives
     * index 7, the last quote, where % would give -1 and throw.
     */
    fun forLoginCount(count: Int): String = quotes[Math.floorMod(count, quotes.size)]

    fun studyEmoji(count: Int): String = emojis[Math.floorMod(count, emojis.size)]
}
