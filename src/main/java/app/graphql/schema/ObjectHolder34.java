/*
 * Holds one GraphQL object type with no interfaces, built once at class initialization from a
 * SchemaStrings.decrypt name.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectHolder34 {

   public static final app.graphql.schema.ObjectHolder34Companion Companion
           = new app.graphql.schema.ObjectHolder34Companion(null);
   public static final ObjectType type = new ObjectType.Builder(SchemaStrings.decrypt("")).build();
}
