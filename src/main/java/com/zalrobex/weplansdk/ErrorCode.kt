/*
 * SDK error codes, each with a readable description; ABORTED is the only one.
 */
package com.zalrobex.weplansdk

enum class ErrorCode(val description: String) {
    ABORTED("Request aborted: no API token could be obtained")
}
