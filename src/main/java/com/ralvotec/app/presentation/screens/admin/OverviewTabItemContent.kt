/*
 * Draws the admin overview header as a single lazy-list item: a two-by-two grid of metric cards
 * built from AdminState, then a dark full-width card. All four numbers are read from the state on
 * each recomposition, and two of them are computed here rather than stored.
 */
package com.ralvotec.app.presentation.screens.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class OverviewTabItemContent(val state: AdminState) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Modifier.weight(1f) on both cards splits the row width evenly after the 12dp gap.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            MetricCard(
                modifier = Modifier.weight(1f),
                label = "Total Users",
                value = state.totalUsers.toString(),
                color = Color(0xFF4D96FF)
            )
            MetricCard(
                modifier = Modifier.weight(1f),
                label = "Premium Users",
                value = state.totalPremium.toString(),
                color = Color(0xFFFF6B35)
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Counts the codes whose isUsed flag is set, walking the whole list on each
            // recomposition; for example, three codes with two used shows 2.
            MetricCard(
                modifier = Modifier.weight(1f),
                label = "Codes Redeemed",
                value = state.codes.count { it.isUsed }.toString(),
                color = Color(0xFF6BCB77)
            )
            // Free users is the difference of the two totals, so 120 total and 30 premium shows
            // 90; it goes negative if totalPremium exceeds totalUsers.
            MetricCard(
                modifier = Modifier.weight(1f),
                label = "Free Users",
                value = (state.totalUsers - state.totalPremium).toString(),
                color = Color(0xFF6C63FF)
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFF1A1A2E))
        ) { }
    }
}
