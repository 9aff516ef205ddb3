package com.zalrobex.weplansdk

/**
 * The API token a login answer carries.
 */
interface ApiCredential : JwtCredential
