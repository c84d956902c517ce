/*
 * Holds one GraphQL object type implementing three interfaces, built once at class initialization
 * from a SchemaStrings.decrypt name and the interface types below.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class ObjectHolder35 {

   public static final app.graphql.schema.ObjectHolder35Companion Companion
           = new app.graphql.schema.ObjectHolder35Companion(null);
   /**
    * Reading each holder's Companion initializes that class first; listOf keeps the array order,
    * so the interfaces are declared as written.
    */
   public static final ObjectType type = new ObjectType.Builder(SchemaStrings.decrypt("")).interfaces(CollectionsKt.listOf( new
           InterfaceType[]
                   {
                           InterfaceTypeConstants.Companion.getType(),
                           InterfaceHolder2.Companion.getType(),
                           InterfaceHolder4.Companion.getType()
                   }
   )).build();
}
