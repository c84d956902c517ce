package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class ObjectHolder15 {

   public static final app.graphql.schema.ObjectHolder15Companion Companion
           = new app.graphql.schema.ObjectHolder15Companion(null);
   public static final ObjectType type = new ObjectType(
           SchemaStrings.decrypt(""), null,
           CollectionsKt.listOf(InterfaceHolder5.Companion.getType()), 2, null);
}
