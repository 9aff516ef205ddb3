/*
 * Stores the API JWT and the refresh token with its expiry; each is saved and read separately.
 */
package com.zalrobex.weplansdk

interface SdkAuthRepository {
    fun getApiCredential(): JwtCredential?
    fun saveJwtCredential(credential: JwtCredential)
    fun getRefreshTokenData(): RefreshTokenData?
    fun saveRefreshTokenData(refreshTokenData: RefreshTokenData)
    fun clearRefreshToken()
}
