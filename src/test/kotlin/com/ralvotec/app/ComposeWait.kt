/*
 * Provides a test wait that polls the Compose tree until given text appears or the timeout passes.
 */
package com.ralvotec.app

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule

/** Waits for a node with [text] to show: Room and DataStore answer on their own threads. */
fun ComposeTestRule.waitUntilText(text: String, substring: Boolean = false, timeoutMillis: Long = 10_000) {
    // Each poll fetches the semantics nodes again. With substring set, a partial match also
    // counts.
    waitUntil(timeoutMillis) { onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty() }
}
