package com.ralvotec.app.presentation.screens.courses

import kotlin.jvm.internal.Lambda

// Maps a list index to the content type of the item at that index
class LazyContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * Items with equal content types can reuse each other's compositions.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
