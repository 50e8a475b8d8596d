package com.ralvotec.app.presentation.screens.courses

import kotlin.jvm.internal.Lambda

// Maps a list index to the key of the item at that index
class LazyItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * index must be a valid index into items, or this throws.
     */
    override fun invoke(index: Int) = key(items[index])
}
