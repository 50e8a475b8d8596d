package com.ralvotec.app.presentation.screens.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralvotec.app.presentation.theme.Indigo600

/**
 * Dialog listing every entry of countryCodes. Tapping a row passes that country to onSelect; the
 * caller's view model closes the picker as part of setting the country.
 */
@Composable
fun CountryPickerInline(
    onDismiss: () -> Unit,
    onSelect: (CountryCode) -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Select country", fontWeight = FontWeight.Bold) },
        text = {
            // Bounded height so the list scrolls inside the dialog instead of overflowing it.
            LazyColumn(Modifier.heightIn(max = 400.dp)) {
                items(countryCodes, key = { it.name }) { country ->
                    ListItem(
                        headlineContent = { Text(country.name) },
                        leadingContent = { Text(country.flag) },
                        trailingContent = { Text("+${country.dialCode}", color = Indigo600, fontWeight = FontWeight.Bold) },
                        modifier = Modifier.clickable { onSelect(country) }
                    )
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        }
    )
}
