/*
 * Content-type function that returns null for any item, so no type is given.
 */
package com.eltalix.yanxishe.modules.main

object HomeMinePageNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
