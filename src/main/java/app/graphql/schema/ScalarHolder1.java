/*
 * Holds one GraphQL custom scalar type whose scalar name and mapped class name both come from
 * SchemaStrings.decrypt at class initialization.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.CustomScalarType;

public abstract class ScalarHolder1 {

   public static final app.graphql.schema.ScalarHolder1Companion Companion
           = new app.graphql.schema.ScalarHolder1Companion(null);
   public static final CustomScalarType type = new CustomScalarType(
           SchemaStrings.decrypt(""), SchemaStrings.decrypt(""));
}
