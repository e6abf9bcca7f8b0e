/*
 * Holds one line's code, designation, family, quantity and reference; all fields are nullable and
 * Serializable.
 */
package com.zalreza.inabox.inabox.Data

import java.io.Serializable

class PsychotrophDetail(
    var Code:String? = null,
    var Designation:String? = null,
    var FamilleArticle:String? = null,
    var Quantite:Int? = null,
    var Reference:String? = null
) : Serializable
