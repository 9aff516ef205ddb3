/*
 * A marker type with no members; SdkConfig returns it as one section.
 */
package com.zalrobex.weplansdk

interface TriggerSettings
