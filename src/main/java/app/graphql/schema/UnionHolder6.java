/*
 * Holds one GraphQL union type with two member object types, read from the ObjectTypeConstants9
 * and ObjectHolder17 Companions, which initializes both classes first.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionHolder6 {

   public static final app.graphql.schema.UnionHolder6Companion Companion
           = new app.graphql.schema.UnionHolder6Companion(null);
   public static final UnionType type = new UnionType(
           SchemaStrings.decrypt(""),
           new ObjectType[]{ObjectTypeConstants9.Companion.getType(), ObjectHolder17.Companion.getType()});
}
