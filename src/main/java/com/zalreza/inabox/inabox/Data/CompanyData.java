package com.zalreza.inabox.inabox.Data;

import java.util.List;

/**
 * @class CompanyData
 * This is a POJO regrouping the customers, collections
 * and licences of a company
 */
public class CompanyData {

    /**
     * These lists stay null until assigned; the constructor sets nothing.
     */
    public List<CustomerObject> Customers;

    public List<CollectionObject> Collections;

    public List<LicenceObject> Licences;

    public CompanyData() {

    }
}
