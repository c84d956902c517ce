/*
 * Holds one GraphQL interface type, built once at class initialization from a
 * SchemaStrings.decrypt name and shared through a static field.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class InterfaceHolder1 {

   public static final app.graphql.schema.InterfaceHolder1Companion Companion
           = new app.graphql.schema.InterfaceHolder1Companion(null);
   public static final InterfaceType type = new InterfaceType.Builder(SchemaStrings.decrypt("")).build();
}
