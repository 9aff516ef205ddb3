package com.zalrobex.weplansdk

import com.google.gson.GsonBuilder

object SerializationFactory {

    /**
     * The API's Gson reads and writes only the fields marked with @Expose.
     */
    fun getApiGsonBuilder(): GsonBuilder = GsonBuilder().excludeFieldsWithoutExposeAnnotation()
}
