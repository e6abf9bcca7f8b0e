package com.zalreza.inabox.inabox.CompanyPackage.Data;

/**
 * Request data sent to the server for licences.
 */

public class LicenceRequestObject {

    /**
     * Only field sent with the request; it is 0 when left unset.
     */
    public int Id;
}
