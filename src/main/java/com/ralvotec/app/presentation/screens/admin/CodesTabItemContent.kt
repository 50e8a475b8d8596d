/*
 * Renders one premium-code row of a lazy list: the item at index is cast to a code entity and its
 * code is formatted for display. A rounded light-green card then hands the body to
 * CodesTabCardContent with the shared date format.
 */
package com.ralvotec.app.presentation.screens.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ralvotec.app.data.local.entity.PremiumCodeEntity
import java.text.SimpleDateFormat

class CodesTabItemContent(
    val items: List<Any?>,
    val format: SimpleDateFormat
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The cast throws if the item at index is not a PremiumCodeEntity, so items must hold only
        // those.
        val entity = items[index] as PremiumCodeEntity
        // For example, ABCD1234EFGH5678 becomes ABCD-1234-EFGH-5678; codes of any other length,
        // including empty ones, pass through unchanged.
        val code = entity.code
        // 16-character codes are shown in groups of four separated by dashes
        val formatted = if (code.length == 16) {
            "${code.take(4)}-${code.drop(4).take(4)}-${code.drop(8).take(4)}-${code.drop(12)}"
        } else {
            code
        }
        Card(
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFFE8F5E9))
        ) {
            CodesTabCardContent(
                formatted = formatted,
                format = format,
                entity = entity
            )
        }
    }
}
