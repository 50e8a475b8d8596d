/*
 * Turns an index into a list key by applying key to items[index].
 */
package com.ralvotec.app.presentation.screens.admin

class CodesTabItemKey(
    val key: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        key(
            items[index]
        )
}
