/*
 * One active subscription, known only by its relation line plan id.
 */
package com.zalrobex.weplansdk

interface SdkSubscription {
    fun getRelationLinePlanId(): Int
}
