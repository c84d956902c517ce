/*
 * Holds one GraphQL union type with two member object types, read from the ObjectTypeConstants8
 * and ObjectHolder44 Companions, which initializes both classes first.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionHolder5 {

   public static final app.graphql.schema.UnionHolder5Companion Companion
           = new app.graphql.schema.UnionHolder5Companion(null);
   public static final UnionType type = new UnionType(
           SchemaStrings.decrypt(""),
           new ObjectType[]{ObjectTypeConstants8.Companion.getType(), ObjectHolder44.Companion.getType()});
}
