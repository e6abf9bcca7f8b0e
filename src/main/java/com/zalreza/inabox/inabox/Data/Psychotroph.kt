/*
 * Holds one Psychotroph record's key, names, address, dates and reference as nullable fields
 * defaulting to null, and can be serialized whole.
 */
package com.zalreza.inabox.inabox.Data

import java.io.Serializable
import java.util.Date

class Psychotroph(
    var CleOrdonnancier:Int? = null,
    var Ordonnateur:String? = null,
    var Client:String? = null,
    var AdresseClient:String? = null,
    var DateSoin:Date? = null,
    var Convention:String? = null,
    var Ref:String? = null,
    var CreationDate:Date? = null,
    var CreatedBy:String? = null
) : Serializable
