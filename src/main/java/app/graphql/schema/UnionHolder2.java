/*
 * Holds one GraphQL union type with two member object types, read from the ObjectHolder32 and
 * ObjectHolder37 Companions, which initializes both classes first.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionHolder2 {

   public static final app.graphql.schema.UnionHolder2Companion Companion
           = new app.graphql.schema.UnionHolder2Companion(null);
   public static final UnionType type = new UnionType(
           SchemaStrings.decrypt(""),
           new ObjectType[]{ObjectHolder32.Companion.getType(), ObjectHolder37.Companion.getType()});
}
