/*
 * A marker type with no members; the preferences repository implements it.
 */
package com.zalrobex.weplansdk

interface IdentityRepository
