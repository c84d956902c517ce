/*
 * Holds one GraphQL object type without interfaces, created once when the class initializes from a
 * SchemaStrings.decrypt name.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectHolder19 {

   public static final app.graphql.schema.ObjectHolder19Companion Companion
           = new app.graphql.schema.ObjectHolder19Companion(null);
   public static final ObjectType type = new ObjectType.Builder(SchemaStrings.decrypt("")).build();
}
