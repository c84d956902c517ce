/*
 * Holds one GraphQL custom scalar type; its name is StringTable entry 17241 passed through
 * SchemaStrings.decrypt, and its mapped class name is a decrypted literal.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.CustomScalarType;

import unnamed.StringTable;

public abstract class ScalarHolder3 {

   public static final app.graphql.schema.ScalarHolder3Companion Companion
           = new app.graphql.schema.ScalarHolder3Companion(null);
   public static final CustomScalarType type = new CustomScalarType(SchemaStrings.decrypt(StringTable.get(17241)),
           SchemaStrings.decrypt(""));
}
