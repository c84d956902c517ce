/*
 * Holds a static GraphQL selection tree, built once at class initialisation from Apollo compiled
 * fields, along with the string decoder that supplies every field name in it. Building
 * selectionSet calls decodeString for each name, so the first call creates the shared key table
 * and later calls reuse it. The tree has two top-level fields: one typed by ObjectHolder33.type
 * with four sub-fields, and one list-typed field whose entries carry three sub-fields, one of them
 * nested again.
 */
package app.graphql;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledGraphQL;

import app.graphql.schema.CustomScalarConstants2;
import app.graphql.schema.CustomScalarConstants3;
import app.graphql.schema.ImageObjectHolder;
import app.graphql.schema.InterfaceHolder;
import app.graphql.schema.ListTypes;
import app.graphql.schema.ObjectHolder33;
import app.graphql.schema.ObjectTypeConstants6;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.StringTable;

public abstract class AccessUpdateJob {
   /**
    * The nesting follows the response shape: a field gets a selections list only when its type is
    * an object, an interface or a list of them, and scalar leaves are built with no selections.
    * CompiledNotNullType marks a non-null type, and the two ImageObjectHolder fields share one
    * three-field shape.
    */
   public static final List selectionSet = CollectionsKt.listOf(
      new CompiledField.Builder(decodeString(""), ObjectHolder33.type)
         .selections(
            CollectionsKt.listOf(
               new CompiledField.Builder(
                     decodeString(""),
                     new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())
                  )
                  .build(),
               new CompiledField.Builder(
                     decodeString(""),
                     ObjectTypeConstants6.Companion.getType()
                  )
                  .selections(
                     CollectionsKt.listOf(
                        new CompiledField.Builder(
                              decodeString(""),
                              new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())
                           )
                           .build(),
                        new CompiledField.Builder(
                              decodeString(""),
                              new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants2.Companion.getType())
                           )
                           .build()
                     )
                  )
                  .build(),
               new CompiledField.Builder(
                     decodeString(""),
                     ImageObjectHolder.Companion.getObjectType()
                  )
                  .selections(
                     CollectionsKt.listOf(
                        new CompiledField.Builder(decodeString(""), CustomScalarConstants2.Companion.getType()).build(),
                        new CompiledField.Builder(decodeString(""), CustomScalarConstants2.Companion.getType()).build(),
                        new CompiledField.Builder(decodeString(""), CustomScalarConstants3.Companion.getType()).build()
                     )
                  )
                  .build(),
               new CompiledField.Builder(
                     decodeString(""),
                     ImageObjectHolder.Companion.getObjectType()
                  )
                  .selections(
                     CollectionsKt.listOf(
                        new CompiledField.Builder(decodeString(""), CustomScalarConstants2.Companion.getType()).build(),
                        new CompiledField.Builder(decodeString(""), CustomScalarConstants2.Companion.getType()).build(),
                        new CompiledField.Builder(decodeString(""), CustomScalarConstants3.Companion.getType()).build()
                     )
                  )
                  .build()
            )
         )
         .build(),
      new CompiledField.Builder(
            decodeString(StringTable.get(14350)),
            new com.apollographql.apollo3.api.CompiledListType(new com.apollographql.apollo3.api.CompiledNotNullType(ListTypes.Companion.getType()))
         )
         .selections(
            CollectionsKt.listOf(
               new CompiledField.Builder(decodeString(""), CustomScalarConstants3.Companion.getType())
                  .build(),
               new CompiledField.Builder(
                     decodeString(StringTable.get(14349)),
                     new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())
                  )
                  .build(),
               new CompiledField.Builder(decodeString(""), InterfaceHolder.Companion.getType())
                  .selections(
                     CollectionsKt.listOf(
                        new CompiledField.Builder(decodeString(""), CustomScalarConstants3.Companion.getType()).build()
                     )
                  )
                  .build()
            )
         )
         .build()
   );

   /**
    * Has no initializer, so the table that decodeString builds while selectionSet is initialised
    * survives; an explicit null initializer here would run after selectionSet and discard it,
    * forcing one rebuild.
    */
   public static char[] decodeTable;

   // Builds the key table once, then XORs each character with it.
   public static String decodeString(String s) {
      char[] table = decodeTable;
      int i = 0;
      // Reached on the first call only, which happens during selectionSet initialisation; the
      // entries depend on nothing but the loop below, so any build gives the same values.
      if (table == null) {
         decodeTable = new char[32767];
         int key = 3;
         for (int j = 0; j < 32767; j++) {
            // key starts at 3 and never goes negative, so every entry lies in 0..62; for j = 0 the
            // step gives (3 + 3 + 68) % 63 = 11.
            key = (key + (key ^ j) + 68) % 63;
            decodeTable[j] = (char) key;
         }
      }
      // Inputs longer than 32767 characters would index past the table and throw
      // ArrayIndexOutOfBoundsException in the loop.
      char[] out = new char[s.length()];
      char[] in = s.toCharArray();
      for (; i < s.length(); i++) {
         // out starts zeroed, so += acts as a plain store; since entries are below 64, only the
         // low six bits of each char change, and XOR is its own inverse, e.g. 'A' (65) ^ 11 gives
         // 'J' (74) and 'J' ^ 11 gives 'A' again.
         out[i] += (char) (in[i] ^ decodeTable[i]);
      }
      return new String(out);
   }
}
