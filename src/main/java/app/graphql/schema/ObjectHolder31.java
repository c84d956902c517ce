/*
 * Holds one GraphQL object type that implements three interfaces, created once when the class
 * initializes from a SchemaStrings.decrypt name and the list below.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class ObjectHolder31 {

   public static final app.graphql.schema.ObjectHolder31Companion Companion
           = new app.graphql.schema.ObjectHolder31Companion(null);
   /**
    * Reading each holder's Companion initializes that class first; listOf preserves the array
    * order, so the interfaces are declared as written.
    */
   public static final ObjectType type = new ObjectType.Builder(SchemaStrings.decrypt("")).interfaces(CollectionsKt.listOf( new
           InterfaceType[]
                   {
                           InterfaceHolder7.Companion.getType(),
                           InterfaceTypeConstants1.Companion.getType(),
                           InterfaceHolder5.Companion.getType()
                   }
   )).build();
}
