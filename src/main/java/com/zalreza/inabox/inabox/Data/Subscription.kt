/*
 * Holds one subscription record as nullable, mutable properties: identifiers, labels and state
 * codes for its collection, licence and subscription, plus permission strings and settings. It is
 * Serializable, so instances can go through Java serialization.
 */
package com.zalreza.inabox.inabox.Data

import java.io.Serializable

class Subscription (
    var CollectionGuid: String? = null,
    var CollectionId: Int? = null,
    var CollectionLabel: String? = null,
    var CollectionState: Int? = null,
    var LicenceGuid: String? = null,
    var LicenceId: Int? = null,
    var LicenceLabel: String? = null,
    var LicenceState: Int? = null,
    var SubscriptionCustomerGuid: String? = null,
    var SubscriptionGuid: String? = null,
    var SubscriptionEndDate: String? = null,
    var SubscriptionLabel: String? = null,
    var SubscriptionState: Int? = null,
    var Permissions: List<String>? = null,
    var Settings: List<Setting>? = null
) : Serializable
