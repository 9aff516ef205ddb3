/*
 * Reads and writes the whole SdkAccount as one value.
 */
package com.zalrobex.weplansdk

interface SdkAccountRepository {
    fun getSdkAccount(): SdkAccount
    fun saveSdkAccount(sdkAccount: SdkAccount)
}
