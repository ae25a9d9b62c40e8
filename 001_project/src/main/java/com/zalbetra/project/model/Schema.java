/*
 * Constants for the schema name used in @Table annotations, plus "application_user". Interface
 * fields are implicitly public static final.
 */
package com.zalbetra.project.model;

public interface Schema {
    String SCHEMA_NAME="rates",
            APPLICATION_USER="application_user";

}
