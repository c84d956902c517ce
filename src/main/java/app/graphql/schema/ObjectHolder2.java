/*
 * Holds one GraphQL object type implementing a single interface from InterfaceHolder4's Companion,
 * which initializes that class before this type is built.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class ObjectHolder2 {

   public static final app.graphql.schema.ObjectHolder2Companion Companion
           = new app.graphql.schema.ObjectHolder2Companion(null);
   public static final ObjectType type = new ObjectType.Builder(SchemaStrings.decrypt("")).interfaces(CollectionsKt.listOf(InterfaceHolder4.Companion.getType())).build();
}
