/*
 * Adapts a per-item content-type function to an index lookup by applying it to items[index].
 */
package com.ralvotec.app.presentation.screens.admin

class CodesTabContentType(
    val contentType: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(
            items[index]
        )
    }
}
