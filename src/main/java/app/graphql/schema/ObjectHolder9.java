/*
 * Holds one GraphQL object type implementing a single interface from InterfaceTypeDef17's
 * Companion, which initializes that class before this type is built.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class ObjectHolder9 {

   public static final app.graphql.schema.ObjectHolder9Companion Companion
           = new app.graphql.schema.ObjectHolder9Companion(null);
   public static final ObjectType type = new ObjectType.Builder(SchemaStrings.decrypt("")).interfaces(CollectionsKt.listOf(InterfaceTypeDef17.Companion.getType())).build();
}
