/*
 * Holds one GraphQL object type implementing three interfaces, built once at class initialization
 * from a SchemaStrings.decrypt name and the list below.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class ObjectHolder22 {

   public static final app.graphql.schema.ObjectHolder22Companion Companion
           = new app.graphql.schema.ObjectHolder22Companion(null);
   /**
    * Reading each holder's Companion initializes that class first; listOf keeps the array order,
    * so the interfaces are declared as written.
    */
   public static final ObjectType type = new ObjectType.Builder(SchemaStrings.decrypt("")).interfaces(CollectionsKt.listOf( new
           InterfaceType[]
                   {
                           InterfaceHolder5.Companion.getType(),
                           InterfaceHolder6.Companion.getType(),
                           InterfaceHolder3.Companion.getType()
                   }
   )).build();
}
