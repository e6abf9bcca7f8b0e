/*
 * Holds a session's keys, dates, amounts and user, all nullable with null defaults. SessionAdapter
 * matches rows by CleSessionComptoir and treats a non-null DateCloture as closed.
 */
package com.zalreza.inabox.inabox.Data

import java.io.Serializable
import java.util.Date

class Session(
    var CleSessionComptoir:Int? = null,
    var CleSessionComptoirOriginal:Int? = null,
    var CleTraceOriginal:Int? = null,
    var DateCloture:Date? = null,
    var DatePreparation:Date? = null,
    var MontantCloture:Double? = null,
    var MontantPreparation:Double? = null,
    var MontantTheorique:Double? = null,
    var User:String? = null
) : Serializable
