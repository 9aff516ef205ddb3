/*
 * A marker type with no members, returned by SdkLoginResponse.
 */
package com.zalrobex.weplansdk

interface SdkGlobalKpiSettings
