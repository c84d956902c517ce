/*
 * Holds one GraphQL custom scalar type; its name is StringTable entry 17235 passed through
 * SchemaStrings.decrypt, and its mapped class name is a decrypted literal.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.CustomScalarType;

import unnamed.StringTable;

public abstract class ScalarHolder2 {

   public static final app.graphql.schema.ScalarHolder2Companion Companion
           = new app.graphql.schema.ScalarHolder2Companion(null);
   public static final CustomScalarType type = new CustomScalarType(SchemaStrings.decrypt(StringTable.get(17235)),
           SchemaStrings.decrypt(""));
}
