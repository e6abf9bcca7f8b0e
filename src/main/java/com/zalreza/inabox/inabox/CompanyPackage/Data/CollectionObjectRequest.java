package com.zalreza.inabox.inabox.CompanyPackage.Data;

/**
 * This class regroups all data required
 * to request collection data from the server
 */

public class CollectionObjectRequest {

    /**
     * Only field sent with the request; it is 0 when left unset.
     */
    public int Id;
}
