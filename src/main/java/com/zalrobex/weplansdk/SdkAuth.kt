/*
 * Optional Amazon and API credentials; either may be absent, as null.
 */
package com.zalrobex.weplansdk

interface SdkAuth {
    fun getAmazonCredential(): AmazonCredential?
    fun getApiCredential(): ApiCredential?
}
