package com.zalrobex.weplansdk

/**
 * A server call run synchronously; null when it fails or gives no body.
 */
interface ApiCall<T> {
    fun execute(): T?
}
