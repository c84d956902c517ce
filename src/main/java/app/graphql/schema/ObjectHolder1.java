/*
 * Holds one GraphQL object type with no interfaces, built once at class initialization from a
 * SchemaStrings.decrypt name.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectHolder1 {

   public static final app.graphql.schema.ObjectHolder1Companion Companion
           = new app.graphql.schema.ObjectHolder1Companion(null);
   public static final ObjectType type = new ObjectType.Builder(SchemaStrings.decrypt("")).build();
}
