/*
 * Shared Compose steps for the account tests: tab navigation, reaching Settings, a probe for the
 * premium card and polling waits. Each wait is capped at ten seconds.
 */
package com.ralvotec.app.account

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.ralvotec.app.waitUntilText

/** Taps the bottom bar's tab [label] (the quick actions carry the same labels). */
internal fun ComposeTestRule.openTab(label: String) =
    onNode(hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()

/** From the dashboard to the Settings tab, once its profile card shows the signed-in Ama Mensah. */
internal fun ComposeTestRule.openSettings() {
    waitUntilText("Today's study")
    openTab("Settings")
    // Waiting for the user's name proves the profile has loaded from the database, not only that
    // the tab switched.
    waitUntilText("Ama Mensah")
}

/** Scrolls the dashboard's lazy list to its premium card; false when the list has none. */
internal fun ComposeTestRule.scrollToPremiumCard(): Boolean {
    // performScrollToNode throws when no child matches, so catching the exception turns an absent
    // card into a result instead of a failure.
    val missing = runCatching { onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Premium")) }
        .exceptionOrNull()
    // Any other failure, such as there being no scrollable node at all, still fails the test with
    // the original error in the message.
    check(missing == null || missing.message.orEmpty().contains("Premium")) { "$missing" }
    return missing == null
}

/**
 * The counterpart of waitUntilText. It passes once no node carries exactly this text, for example
 * after a dialog closes.
 */
internal fun ComposeTestRule.waitUntilNoText(text: String) =
    waitUntil(10_000) { onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

/** Polls [check] (e.g. a read of what the app wrote) until it holds. */
internal fun ComposeTestRule.waitUntilTrue(check: () -> Boolean) = waitUntil(10_000) { check() }
