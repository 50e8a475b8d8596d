package com.ralvotec.app.presentation.screens.courses

import kotlin.jvm.internal.Lambda

// Default item key for the grid: no key
object GridNullKeyLambda : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    /**
     * A null key makes the grid identify items by position.
     */
    override fun invoke(item: Any?) = null
}
