package com.ralvotec.app.presentation.screens.courses

import kotlin.jvm.internal.Lambda

// Default item key for the list: no key
object LazyNullKeyLambda : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    /**
     * A null key makes the list identify items by position.
     */
    override fun invoke(item: Any?) = null
}
