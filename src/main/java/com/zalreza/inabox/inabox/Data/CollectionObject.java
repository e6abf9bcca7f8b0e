/*
 * Holds one collection row, with Oid as the @Id store key that CollectionObjectCursor.put fills
 * in.
 */
package com.zalreza.inabox.inabox.Data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * ObjectBox entity for a collection
 */

@Entity
public class CollectionObject {

    @Id
    public long Oid;

    public int Id;

    public String Code;

    public String GUID;

    public String Label;

    public int LicenceId;
}
