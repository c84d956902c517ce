/*
 * Builds, at class initialisation, a static Apollo selection list by passing one variable-bound
 * argument, a builder for a non-null field and that field's child selections to
 * ArgumentedField.buildWithArgument. The children are a non-null scalar and three inline
 * fragments, the first selecting two non-null scalars and the others one each. Every name comes
 * from decodeString, whose key table is built on the first call and checks the static seed while
 * it fills.
 */
package app.graphql;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledVariable;

import app.graphql.schema.CustomScalarConstants2;
import app.graphql.schema.CustomScalarConstants3;
import app.graphql.schema.TextTypes;
import app.graphql.selections.ArgumentedField;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.StringTable;

public abstract class Image {
   // Must be initialised before selectionSet, which decodes strings during class init.
   public static int seed = 4124;

   /**
    * Initialised after seed, so decodeString sees 4124 when it runs here; the CompiledArgument
    * takes a CompiledVariable, so its value comes from the operation's variables rather than a
    * literal.
    */
   public static final List selectionSet = ArgumentedField.buildWithArgument(
      new CompiledArgument(decodeString(""), new CompiledVariable(decodeString("")), false),
      new CompiledField.Builder(decodeString(""), new com.apollographql.apollo3.api.CompiledNotNullType(TextTypes.Companion.getType())),
      CollectionsKt.listOf(
         new CompiledField.Builder(
               decodeString(""),
               new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())
            )
            .build(),
         new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString("")))
            .selections(
               CollectionsKt.listOf(
                  new CompiledField.Builder(
                        decodeString(StringTable.get(14348)),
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
         new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString("")))
            .selections(
               CollectionsKt.listOf(
                  new CompiledField.Builder(
                        decodeString(""),
                        new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())
                     )
                     .build()
               )
            )
            .build(),
         new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString("")))
            .selections(
               CollectionsKt.listOf(
                  new CompiledField.Builder(
                        decodeString(""),
                        new com.apollographql.apollo3.api.CompiledNotNullType(CustomScalarConstants3.Companion.getType())
                     )
                     .build()
               )
            )
            .build()
      )
   );

   /**
    * Declared without an initializer, so the table created while selectionSet is built is not
    * reset afterwards.
    */
   public static char[] decodeTable;

   // Builds the key table once, then XORs each character with it.
   public static String decodeString(String s) {
      char[] table = decodeTable;
      int i = 0;
      if (table == null) {
         decodeTable = new char[32767];
         int key = 3;
         int j = 0;
         // j advances only through the j++ below, so that statement must stay ahead of the seed
         // check; 0x101c equals 4124, so with seed unchanged the XOR is zero on all 32767 passes.
         while (j < 32767) {
            // Entries lie in 0..62 because key starts non-negative and is taken modulo 63; for j =
            // 0 the step gives (3 + 3 + 52) % 63 = 58.
            key = (key + (key ^ j) + 52) % 63;
            decodeTable[j] = (char) key;
            j++;
            // Not entered while seed keeps its initial value.
            if ((Image.seed ^ 0x101c) != 0) {
               int current;
               do {
                  current = Image.seed;
               } while (current + 39 != 36);
               Image.seed = current % 79 ^ 0xf96;
            }
         }
      }
      char[] out = new char[s.length()];
      char[] in = s.toCharArray();
      for (; i < s.length(); i++) {
         // XOR with the same table entry undoes itself, so decoding twice returns the input;
         // inputs longer than 32767 characters overrun the table and throw.
         out[i] += (char) (in[i] ^ decodeTable[i]);
      }
      return new String(out);
   }
}
