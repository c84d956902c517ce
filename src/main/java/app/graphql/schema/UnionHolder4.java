/*
 * Holds one GraphQL union type of two object types, read from the FragmentAdapterTwo and
 * ObjectHolder13 Companions, which initializes both classes first.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionHolder4 {

   public static final app.graphql.schema.UnionHolder4Companion Companion
           = new app.graphql.schema.UnionHolder4Companion(null);
   public static final UnionType type = new UnionType(SchemaStrings.decrypt(""),
           new ObjectType[]{FragmentAdapterTwo.Companion.getType(), ObjectHolder13.Companion.getType()});
}
