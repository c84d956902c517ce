/*
 * Holds one GraphQL union type with seven member object types read from other holders' Companions,
 * built once at class initialization from a SchemaStrings.decrypt name.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionHolder3 {

   public static final app.graphql.schema.UnionHolder3Companion Companion
           = new app.graphql.schema.UnionHolder3Companion(null);
   /**
    * Each Companion read initializes its holder class before the array is built; members keep the
    * order written.
    */
   public static final UnionType type = new UnionType(
           SchemaStrings.decrypt(""),
           new ObjectType[]{ObjectHolder46.Companion.getType(),
                   ObjectHolder38.Companion.getType(), ObjectHolder39.Companion.getType(),
                   ObjectHolder40.Companion.getType(), ObjectHolder41.Companion.getType(),
                   ObjectHolder42.Companion.getType(), ObjectHolder43.Companion.getType()});
}
