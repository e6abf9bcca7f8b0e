/*
 * Holds one licence row, keyed by Oid. Label is the text the list shows and the presenter saves.
 */
package com.zalreza.inabox.inabox.Data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * ObjectBox entity for a licence
 */

@Entity
public class LicenceObject {

    @Id
    public long Oid;

    public int Id;

    public String Code;

    public String GUID;

    public String Label;

    public int CustomerId;
}
