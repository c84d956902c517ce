/*
 * Holds one GraphQL union type whose three member object types are read from other holders'
 * Companions, which initializes those classes before this union is built.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionHolder1 {

   public static final app.graphql.schema.UnionHolder1Companion Companion
           = new app.graphql.schema.UnionHolder1Companion(null);
   public static final UnionType type = new UnionType(
           SchemaStrings.decrypt(""),
           new ObjectType[]{ObjectHolder21.Companion.getType(), ObjectHolder36.Companion.getType(),
                   ObjectHolder45.Companion.getType()});
}
