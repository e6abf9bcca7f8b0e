/*
 * A serializable triple of code, type and value, each nullable and defaulting to null.
 */
package com.zalreza.inabox.inabox.Data

import java.io.Serializable

class Setting(
    var Code:String? = null,
    var Type:String? = null,
    var Value:String? = null
) : Serializable
