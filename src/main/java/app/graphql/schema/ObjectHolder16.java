/*
 * Holds one GraphQL object type implementing one interface, read from InterfaceTypeConstants5's
 * Companion, which initializes that class before this type is built.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class ObjectHolder16 {

   public static final app.graphql.schema.ObjectHolder16Companion Companion
           = new app.graphql.schema.ObjectHolder16Companion(null);
   public static final ObjectType type = new ObjectType.Builder(SchemaStrings.decrypt("")).interfaces(CollectionsKt.listOf(InterfaceTypeConstants5.Companion.getType())).build();
}
