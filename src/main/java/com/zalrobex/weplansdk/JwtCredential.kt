/*
 * Gives a JWT string; stored tokens come back wrapped in one.
 */
package com.zalrobex.weplansdk

interface JwtCredential {
    fun getJwtToken(): String
}
