/*
 * A namespace for profile settings; its nested mobility-location type has no members.
 */
package com.zalrobex.weplansdk

interface ProfileSettings {
    interface ProfileMobilityLocation
}
