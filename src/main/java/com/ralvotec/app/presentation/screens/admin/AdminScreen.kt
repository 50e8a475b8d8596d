/*
 * Shows the admin panel from the admin view model's state. With the admin flag off it shows only a
 * locked notice; otherwise a three-tab row picks which set of lazy-list rows fills the page. The
 * tab index links adminTabs to the when inside the list, and it survives recreation. The Overview
 * rows are built from the whole state, the Users rows from the users list, and the Codes rows from
 * the codes and one shared date formatter. MetricCard and CodesTabCardContent at the end draw one
 * figure card and one code card.
 */
package com.ralvotec.app.presentation.screens.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.VpnKey
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.ralvotec.app.data.local.entity.PremiumCodeEntity
import com.ralvotec.app.presentation.components.EmptyStateView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Order matters: position 0 is the overview, 1 the users, and any other index the codes in the
 * when below.
 */
private val adminTabs = listOf("Overview", "Users", "Codes")

/**
 * The admin panel: overview figures, every user and every premium code, each on its own tab. It
 * shows them only while the admin flag is set; admin logout clears the flag and leaves the panel.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdminScreen(navController: NavController, viewModel: AdminViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Saved across recreation, so rotating keeps the chosen tab; it starts on the overview.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    // One formatter per composition, in the device locale, printing the day, the short month name
    // and a four-digit year.
    val format = remember { SimpleDateFormat("dd MMM yyyy", Locale.getDefault()) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Admin Panel") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    if (state.isAdminLoggedIn) {
                        // The action appears only while the flag is set; it clears the flag and
                        // then pops the panel, returning to the screen below it on the back stack.
                        TextButton(onClick = {
                            viewModel.adminLogout()
                            navController.popBackStack()
                        }) { Text("Logout") }
                    }
                }
            )
        }
    ) { padding ->
        if (!state.isAdminLoggedIn) {
            // With the flag off no tab or row is composed, so users and codes stay off screen even
            // if the state holds them.
            EmptyStateView(
                icon = { Icon(Icons.Default.Lock, contentDescription = null) },
                title = "Admin login required",
                subtitle = "Log in as admin from Settings to see users and codes.",
                modifier = Modifier.padding(padding)
            )
        } else Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Tapping a tab only changes the saved index; the list below rebuilds its rows from
            // it.
            PrimaryTabRow(selectedTabIndex = tab) {
                adminTabs.forEachIndexed { index, title ->
                    Tab(selected = tab == index, onClick = { tab = index }, text = { Text(title) })
                }
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                when (tab) {
                    // The overview is a single row whose content is built from the whole state and
                    // run in this item's scope.
                    0 -> item { OverviewTabItemContent(state)(this) }
                    1 -> {
                        item {
                            // The chip's figure comes from totalUsers, not from the size of the
                            // users list below it.
                            AssistChip(onClick = UsersTabAction, label = { Text("${state.totalUsers} users") },
                                leadingIcon = { Icon(Icons.Default.People, contentDescription = null) })
                        }
                        // The key lambda gives "user-" plus the id, so a row keeps its identity
                        // when the list changes order, as long as ids are unique.
                        items(
                            count = state.users.size,
                            key = UsersTabItemKey({ "user-${it.id}" }, state.users),
                            contentType = UsersTabItemContentType(UsersTabItemContentTypeDefault, state.users),
                        ) { index -> UsersTabItemContent(state.users)(this, index) }
                    }
                    else -> {
                        // An empty list gets the notice as its only row; the items call below then
                        // adds none, since its count is 0.
                        if (state.codes.isEmpty()) {
                            item {
                                EmptyStateView(
                                    icon = { Icon(Icons.Default.VpnKey, contentDescription = null) },
                                    title = "No premium codes",
                                    subtitle = "Codes appear here once they are issued or redeemed."
                                )
                            }
                        }
                        // Keys read "code-" plus the entity id; the cast requires every element of
                        // codes to be a PremiumCodeEntity.
                        val codeKey = CodesTabItemKey({ "code-${(it as PremiumCodeEntity).id}" }, state.codes)
                        items(
                            count = state.codes.size,
                            // CodesTabItemKey is typed to allow null, while the lazy list needs a key for every row.
                            key = { index -> codeKey(index) ?: index },
                            contentType = CodesTabContentType({ "code" }, state.codes)
                        ) { index -> CodesTabItemContent(state.codes, format)(this, index) }
                    }
                }
            }
        }
    }
}

/** One overview figure: the value large in the card's colour, its caption below. */
@Composable
internal fun MetricCard(modifier: Modifier, label: String, value: String, color: Color) {
    // The card background is the figure's colour at 12% alpha, so each metric keeps its own tint.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = color.copy(alpha = 0.12f))
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(value, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, color = color)
            Text(label, style = MaterialTheme.typography.labelMedium)
        }
    }
}

/** A premium code's card: the grouped code, its phone, its dates and whether it was used. */
@Composable
internal fun CodesTabCardContent(formatted: String, format: SimpleDateFormat, entity: PremiumCodeEntity) {
    Column(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
        Text(formatted, fontFamily = FontFamily.Monospace, fontWeight = FontWeight.Bold)
        // A blank phone, whitespace included, shows "No phone" instead of an empty label.
        Text(
            if (entity.phoneNumber.isBlank()) "No phone" else "Phone: ${entity.phoneNumber}",
            style = MaterialTheme.typography.labelSmall
        )
        // generatedAt, and below it usedAt and expiresAt, go to Date as milliseconds since the
        // epoch and are printed with the shared formatter.
        Text("Issued: ${format.format(Date(entity.generatedAt))}", style = MaterialTheme.typography.labelSmall)
        // A null usedAt means no use is recorded and prints "Not used yet".
        Text(
            entity.usedAt?.let { "Used: ${format.format(Date(it))}" } ?: "Not used yet",
            style = MaterialTheme.typography.labelSmall
        )
        Text("Expires: ${format.format(Date(entity.expiresAt))}", style = MaterialTheme.typography.labelSmall)
        // The badge follows isUsed alone, not usedAt. Used codes take the theme's error colour;
        // available ones take a fixed green.
        Text(
            if (entity.isUsed) "USED" else "AVAILABLE",
            style = MaterialTheme.typography.labelMedium,
            fontWeight = FontWeight.Bold,
            color = if (entity.isUsed) MaterialTheme.colorScheme.error else Color(0xFF2E7D32)
        )
    }
}
