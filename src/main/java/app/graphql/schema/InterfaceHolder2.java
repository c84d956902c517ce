/*
 * Holds one GraphQL interface type, created a single time when the class initializes, named
 * through SchemaStrings.decrypt and exposed as a static field.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class InterfaceHolder2 {

   public static final app.graphql.schema.InterfaceHolder2Companion Companion
           = new app.graphql.schema.InterfaceHolder2Companion(null);
   public static final InterfaceType type = new InterfaceType.Builder(SchemaStrings.decrypt("")).build();
}
