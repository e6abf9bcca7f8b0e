/*
 * ObjectBox entity with two String fields, Name and Code, keyed by Id.
 */
package com.zalreza.inabox.inabox.Data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class Variable {

    @Id
    public long Id;

    public String Name;

    public String Code;

}
