/*
 * Holds one GraphQL object type implementing a single interface, read from InterfaceHolder4's
 * Companion, which initializes that class before this type is built.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class ObjectHolder28 {

   public static final app.graphql.schema.ObjectHolder28Companion Companion
           = new app.graphql.schema.ObjectHolder28Companion(null);
   public static final ObjectType type = new ObjectType.Builder(SchemaStrings.decrypt("")).interfaces(CollectionsKt.listOf(InterfaceHolder4.Companion.getType())).build();
}
