/*
 * Builds, at class initialisation, a static Apollo compiled selection tree for one field typed by
 * SearchUnionTypes with two variable-bound arguments, plus the decoder that yields each name in
 * it. Under that field come a non-null scalar and two inline fragments: the first gets its
 * selections from FieldBuilders.buildWithSelections around a non-null ObjectHolder15.type field
 * that spreads FragmentSelectionHolder.selections, and the second selects a Boolean field, an
 * InterfaceHolder field and a non-null scalar. decodeString's table is created on its first call
 * during that initialisation.
 */
package app.graphql;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledVariable;

import app.graphql.schema.BooleanTypes;
import app.graphql.schema.CustomScalarConstants3;
import app.graphql.schema.InterfaceHolder;
import app.graphql.schema.ObjectHolder15;
import app.graphql.schema.SearchUnionTypes;
import app.graphql.selections.FieldBuilders;
import app.graphql.selections.FragmentSelectionHolder;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.StringTable;

public abstract class InputAdapter25 {
   /**
    * Both top-level arguments take CompiledVariable values, resolved from the operation's
    * variables, while the Boolean field's argument is built with the literal true, so that value
    * is fixed in the selection and not supplied per request.
    */
   public static final List selectionSet = CollectionsKt.listOf(
      new CompiledField.Builder(
            decodeString(""),
            SearchUnionTypes.Companion.getType()
         )
         .arguments(
            CollectionsKt.listOf(
               new CompiledArgument(
                  decodeString(""),
                  new CompiledVariable(decodeString("")),
                  false),
               new CompiledArgument(
                  decodeString(""),
                  new CompiledVariable(decodeString("")),
                  false)
            )
         )
         .selections(
            CollectionsKt.listOf(
               new CompiledField.Builder(
                     decodeString(""),
                     new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())
                  )
                  .build(),
               new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString("")))
                  .selections(
                     FieldBuilders.buildWithSelections(
                        new CompiledField.Builder(
                           decodeString(""),
                           new com.apollographql.apollo3.api.CompiledNotNullType(ObjectHolder15.type)
                        ),
                        CollectionsKt.listOf(
                           new CompiledField.Builder(
                                 decodeString(""),
                                 new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())
                              )
                              .build(),
                           new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString("")))
                              .selections(FragmentSelectionHolder.selections)
                              .build()
                        )
                     )
                  )
                  .build(),
               new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString("")))
                  .selections(
                     CollectionsKt.listOf(
                        new CompiledField.Builder(
                              decodeString(StringTable.get(14346)),
                              new com.apollographql.apollo3.api.CompiledNotNullType(BooleanTypes.type)
                           )
                           .arguments(
                              CollectionsKt.listOf(
                                 new CompiledArgument(decodeString(""), true, false)
                              )
                           )
                           .build(),
                        new CompiledField.Builder(
                              decodeString(StringTable.get(14347)),
                              InterfaceHolder.Companion.getType()
                           )
                           .selections(
                              CollectionsKt.listOf(
                                 new CompiledField.Builder(
                                       decodeString(""),
                                       CustomScalarConstants3.Companion.getType()
                                    )
                                    .build()
                              )
                           )
                           .build(),
                        new CompiledField.Builder(
                              decodeString(""),
                              new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())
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
    * Has no initializer, so the table filled during selectionSet's initialisation stays set; an
    * initializer added here would run afterwards and clear it.
    */
   public static char[] decodeTable;

   // Builds the key table once, then XORs each character with it.
   public static String decodeString(String s) {
      // Only this local copy is null-checked; the rest of the method uses the static field.
      char[] table = InputAdapter25.decodeTable;
      int i = 0;
      if (table == null) {
         InputAdapter25.decodeTable = new char[32767];
         int key = 3;
         for (int j = 0; j < 32767; j++) {
            // Worked step for j = 0: (3 + (3 ^ 0) + 107) % 63 = 113 % 63 = 50. key is never
            // negative, so every entry falls in 0..62.
            key = (key + (key ^ j) + 107) % 63;
            InputAdapter25.decodeTable[j] = (char) key;
         }
      }
      // Sized to the input; a null input throws NullPointerException here, and one longer than
      // 32767 characters throws ArrayIndexOutOfBoundsException in the loop.
      char[] out = new char[s.length()];
      char[] in = s.toCharArray();
      for (; i < s.length(); i++) {
         // The zeroed array makes += a plain store; as entries are under 64, the XOR touches only
         // each char's low six bits, and applying the same key again reverses it, so
         // decodeString(decodeString(s)) equals s.
         out[i] += (char) (in[i] ^ InputAdapter25.decodeTable[i]);
      }
      return new String(out);
   }
}
