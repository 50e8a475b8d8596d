/*
 * Gives every text field of the app one look: a shared 12dp rounded shape and an indigo focus
 * colour for border, label and cursor. AppTextField applies these and otherwise passes its
 * parameters straight to OutlinedTextField.
 */
package com.ralvotec.app.presentation.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.ralvotec.app.presentation.theme.Indigo600

/** The shape every text field of the app shares. */
val appTextFieldShape = RoundedCornerShape(12.dp)

/** The colours every text field of the app shares. */
@Composable
fun appTextFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedBorderColor = Indigo600,
    focusedLabelColor = Indigo600,
    cursorColor = Indigo600,
)

/**
 * The app's outlined text field. A required field marks its label with " *" after the given label.
 */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    isRequired: Boolean = false,
    isError: Boolean = false,
    singleLine: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    // The required marker is added only to a label that exists: a null label stays null even when
    // isRequired is set, so the field then shows no asterisk. With a label, it is wrapped in a Row
    // that composes the caller's label and then a plain " *" Text, which picks up the label text
    // style the field provides. Error state, single-line mode, keyboard options and the visual
    // transformation pass through unchanged.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label?.let { l -> if (isRequired) ({ Row { l(); Text(" *") } }) else l },
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        isError = isError,
        singleLine = singleLine,
        keyboardOptions = keyboardOptions,
        visualTransformation = visualTransformation,
        shape = appTextFieldShape,
        colors = appTextFieldColors(),
    )
}
