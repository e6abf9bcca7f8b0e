package com.zalreza.inabox.inabox.Data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * This class regroups the data to represent a customer
 */

@Entity
public class CustomerObject {

    /**
     * Oid is the store key; it is 0 until the first put assigns it.
     */
    @Id
    public long Oid;

    public int Id;

    public String Code;

    /**
     * Customer's company name.
     */
    public String CompanyName;

    /**
     * Nullable like the other strings; a null is left out when stored.
     */
    public String CompanyName2;

    public String Abbreviation;

    public String Abbreviation2;

    /**
     * Default constructor.
     */
    public CustomerObject() {
        //empty ctor for serialization
    }

    /**
     * Is this customer registered as pharmacist? yes or no?
     */
    public Boolean IsPharmacist;

}
