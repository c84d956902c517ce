/*
 * Builds, at class initialisation, a static Apollo compiled selection tree for one field whose
 * value is selected through inline fragments, plus the decoder that produces every name in it. The
 * top field takes one argument bound to an operation variable and selects a non-null scalar
 * followed by four CompiledFragment entries, each with a type condition and a list of possible
 * types. The first fragment takes its selections from FieldBuilders.buildWithSelections; the other
 * three share one shape, a non-null scalar plus a BookType field that spreads
 * InterfaceSelections.selections. decodeString must build its table before any name is read, which
 * the first call inside selectionSet does.
 */
package app.graphql;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledVariable;

import app.graphql.schema.BookType;
import app.graphql.schema.CustomScalarConstants3;
import app.graphql.schema.ObjectTypeConstants11;
import app.graphql.schema.UnionTypes;
import app.graphql.selections.FieldBuilders;
import app.graphql.selections.InterfaceSelections;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.StringTable;

/**
 * Declared abstract and holding only static members, so the class is used through selectionSet and
 * decodeString without instances.
 */
public abstract class ConditionalValueAdapter {
   /**
    * The single argument's value is a CompiledVariable, so its actual value comes from the
    * operation's variables when the query runs rather than being fixed here. The three trailing
    * fragments differ only in the decoded strings they carry.
    */
   public static final List selectionSet = CollectionsKt.listOf(
      new CompiledField.Builder(
            decodeString(""),
            UnionTypes.Companion.getType()
         )
         .arguments(CollectionsKt.listOf(new CompiledArgument(decodeString(""), new CompiledVariable(decodeString("")), false)))
         .selections(
            CollectionsKt.listOf(
               new CompiledField.Builder(
                     decodeString(""),
                     new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())
                  )
                  .build(),
               new CompiledFragment.Builder(
                     decodeString(""),
                     CollectionsKt.listOf(decodeString(""))
                  )
                  .selections(
                     FieldBuilders.buildWithSelections(
                        new CompiledField.Builder(decodeString(""), ObjectTypeConstants11.Companion.getType()),
                        CollectionsKt.listOf(
                           new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())).build(),
                           new CompiledField.Builder(decodeString(StringTable.get(14351)), CustomScalarConstants3.Companion.getType()).build()
                        )
                     )
                  )
                  .build(),
               new CompiledFragment.Builder(
                     decodeString(""),
                     CollectionsKt.listOf(decodeString(""))
                  )
                  .selections(
                     CollectionsKt.listOf(
                        new CompiledField.Builder(
                              decodeString(""),
                              new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())
                           )
                           .build(),
                        new CompiledField.Builder(
                              decodeString(StringTable.get(14352)),
                              BookType.Companion.getType()
                           )
                           .selections(
                              CollectionsKt.listOf(
                                 new CompiledField.Builder(
                                       decodeString(""),
                                       new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())
                                    )
                                    .build(),
                                 new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString("")))
                                    .selections(InterfaceSelections.selections)
                                    .build()
                              )
                           )
                           .build()
                     )
                  )
                  .build(),
               new CompiledFragment.Builder(
                     decodeString(""),
                     CollectionsKt.listOf(decodeString(""))
                  )
                  .selections(
                     CollectionsKt.listOf(
                        new CompiledField.Builder(
                              decodeString(""),
                              new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())
                           )
                           .build(),
                        new CompiledField.Builder(
                              decodeString(StringTable.get(14352)),
                              BookType.Companion.getType()
                           )
                           .selections(
                              CollectionsKt.listOf(
                                 new CompiledField.Builder(
                                       decodeString(""),
                                       new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())
                                    )
                                    .build(),
                                 new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString("")))
                                    .selections(InterfaceSelections.selections)
                                    .build()
                              )
                           )
                           .build()
                     )
                  )
                  .build(),
               new CompiledFragment.Builder(
                     decodeString(""),
                     CollectionsKt.listOf(decodeString(""))
                  )
                  .selections(
                     CollectionsKt.listOf(
                        new CompiledField.Builder(
                              decodeString(""),
                              new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())
                           )
                           .build(),
                        new CompiledField.Builder(
                              decodeString(StringTable.get(14352)),
                              BookType.Companion.getType()
                           )
                           .selections(
                              CollectionsKt.listOf(
                                 new CompiledField.Builder(
                                       decodeString(""),
                                       new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())
                                    )
                                    .build(),
                                 new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString("")))
                                    .selections(InterfaceSelections.selections)
                                    .build()
                              )
                           )
                           .build()
                     )
                  )
                  .build()
            )
         )
         .build()
   );

   /**
    * Has no initializer, so the table built by decodeString during selectionSet's initializer is
    * kept; adding one would reset it after selectionSet is built, and the next call would then
    * rebuild it.
    */
   public static char[] decodeTable;

   // Builds the key table once, then XORs each character with it.
   public static String decodeString(String s) {
      // Only this snapshot is tested for null; the loops below read and write the static field
      // directly.
      char[] table = ConditionalValueAdapter.decodeTable;
      int i = 0;
      // Reached on the first call only, during selectionSet initialisation; the entries depend
      // solely on the loop, so a repeated build would yield identical values.
      if (table == null) {
         ConditionalValueAdapter.decodeTable = new char[32767];
         int key = 3;
         for (int j = 0; j < 32767; j++) {
            // Each entry depends on the previous key and its index: for j = 0, (3 + 3 + 26) % 63 =
            // 32, and for j = 1, (32 + (32 ^ 1) + 26) % 63 = (32 + 33 + 26) % 63 = 28. key never
            // goes negative, so all entries lie in 0..62 and fit a char without loss.
            key = (key + (key ^ j) + 26) % 63;
            ConditionalValueAdapter.decodeTable[j] = (char) key;
         }
      }
      // The output has exactly the input's length; a null argument throws NullPointerException
      // here, after the table has been built, and inputs over 32767 characters overrun the table
      // in the loop.
      char[] out = new char[s.length()];
      char[] in = s.toCharArray();
      for (; i < s.length(); i++) {
         // out is zero-filled, so += stores the XOR result; because table entries stay below 64,
         // only the low six bits of each char are altered, and running decodeString on its own
         // output restores the original, since the same index always meets the same key.
         out[i] += (char) (in[i] ^ ConditionalValueAdapter.decodeTable[i]);
      }
      // Always a fresh String built from out, never the input object.
      return new String(out);
   }
}
