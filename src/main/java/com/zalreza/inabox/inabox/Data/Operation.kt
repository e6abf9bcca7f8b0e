/*
 * Holds one operation's keys, amounts, timestamps and user as nullable fields that default to
 * null, so an instance can be built empty and filled field by field. Serializable lets it be
 * passed whole, for example in a Bundle.
 */
package com.zalreza.inabox.inabox.Data

import java.io.Serializable
import java.util.Date

class Operation(
    var Avance:Double? = null,
    var CleOperationOriginal:Int? = null,
    var CleSessionComptoirOriginal:Int? = null,
    var CleTraceOriginal:Int? = null,
    var CleTypeOperation:Int? = null,
    var DeletedBy:String? = null,
    var DeletedDate:Date? = null,
    var GuidCollection:String? = null,
    var Heure:Date? = null,
    var MontantHT:Double? = null,
    var MontantTTC:Double? = null,
    var MontantTVA:Double? = null,
    var Numero:Int? = null,
    var Remise:Double? = null,
    var TypeOperation:String? = null,
    var User:String? = null
) : Serializable
