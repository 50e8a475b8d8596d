/*
 * Draws one user row of an admin list as a card. It is a class implementing the composable
 * item-content function type, so an instance can be handed to a lazy list. Each call reads the
 * user at position i from the captured list. It then lays out, left to right, a person icon, a
 * details column that takes the spare width, a premium chip or a FREE label, and the study streak.
 */
package com.ralvotec.app.presentation.screens.admin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralvotec.app.data.local.entity.UserEntity

class UsersTabItemContent(private val items: List<UserEntity>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, i: Int) {
        // i must be a valid index into items, because items[i] throws for any other value, so
        // whatever drives this call must have exactly as many entries as items.
        val entity: UserEntity = items[i]
        Card(shape = RoundedCornerShape(12.dp)) {
            Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Filled.Person,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.width(12.dp))
                // weight(1f) sizes this column after the unweighted icon, spacers and trailing
                // badge, so a long name shrinks into it instead of pushing the badge and streak
                // off the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = entity.name,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // A phone that is empty or only whitespace shows the placeholder, so this line
                    // is always present; a phone of "  " renders as "No phone".
                    Text(
                        text = if (entity.phoneNumber.isBlank()) "No phone" else entity.phoneNumber,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                    // Unlike the phone line, a blank student ID drops the line altogether, so card
                    // heights differ; an ID of "A12" shows "ID: A12".
                    if (!entity.studentId.isBlank()) {
                        Text(
                            text = "ID: ${entity.studentId}",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                    Text(
                        text = "Logins: ${entity.loginCount}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                if (entity.isPremium) {
                    AssistChip(
                        onClick = { },
                        label = { Text("Premium") },
                        leadingIcon = { Icon(Icons.Filled.Star, contentDescription = null) }
                    )
                } else {
                    Text(
                        text = "FREE",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                Spacer(Modifier.width(8.dp))
                // The streak follows a fixed escaped character, so a studyStreak of 5 renders that
                // character directly followed by 5.
                Text(
                    text = "\uD83D\uDD25${entity.studyStreak}",
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
