/*
 * Holds one GraphQL object type implementing a single interface, read from InterfaceHolder8's
 * Companion, which initializes that class before this type is built.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class ObjectHolder25 {

   public static final app.graphql.schema.ObjectHolder25Companion Companion
           = new app.graphql.schema.ObjectHolder25Companion(null);
   public static final ObjectType type = new ObjectType.Builder(SchemaStrings.decrypt("")).interfaces(CollectionsKt.listOf(InterfaceHolder8.Companion.getType())).build();
}
