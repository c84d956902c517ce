/*
 * Serializes an OptionalFilterInput into the fields of a JSON object and cannot read one back.
 * toJson checks each Optional property in a fixed order and, for each Present one, writes its key
 * and then passes the value to that field's nested adapter. Properties that are not Present are
 * skipped, so their keys never appear in the output. Keys come from
 * StringDecodingAdapter.decodeString, a few after a StringTable lookup. Because some nested
 * adapters always throw, one Present, non-null property of that kind aborts the whole write.
 */
package app.adapter

import app.graphql.schema.OptionalArgument
import app.graphql.schema.PairOptionalData
import app.graphql.schema.PresentInputIe

import app.graphql.adapters.AdapterErrors
import app.graphql.schema.OptionalFilterInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional
import unnamed.StringTable

/**
 * A stateless singleton, so one instance is shared by every caller with no setup or ordering
 * between calls.
 */
object OptionalInputAdapter2 : Adapter<Any> {
    /**
     * No field is read. fromJson always throws the value that AdapterErrors.fail builds from the
     * reader, the scalar adapters and three decoded strings, so decoding this type from JSON is
     * not supported.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        throw AdapterErrors.fail(reader, StringDecodingAdapter.decodeString(""), customScalarAdapters, StringDecodingAdapter.decodeString(""), StringDecodingAdapter.decodeString(""))
    }

    /**
     * Writes only name/value pairs and never opens or closes an object itself. The caller must
     * already have begun a JSON object on the writer, for example through an obj() wrapper, and
     * must end it after this returns.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        // The parameter is narrowed by shadowing it. Passing anything other than an
        // OptionalFilterInput fails here with a ClassCastException before anything is written.
        val value = value as OptionalFilterInput
        // An Absent property writes nothing, not even its key, so a receiver can tell an omitted
        // field from an explicit null. A Present(null) still passes this check and is written as
        // null.
        if (value.filterA is Optional.Present) {
            // The key must be written before the value, because JsonWriter pairs each value with
            // the name written just before it.
            writer.name(StringDecodingAdapter.decodeString(""))
            // In the chain, optional() unwraps the Present value and nullable() writes JSON null
            // when it holds null. Otherwise obj() wraps the nested adapter's output in braces. The
            // cast only restates the element type after the Present check and is not checked at
            // run time.
            OptionalInputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterA as Optional.Present<OptionalArgument?>)
        }
        if (value.filterB is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterTwo2.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterB)
        }
        if (value.filterC is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterI.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterC)
        }
        if (value.filterD is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            OptionalFieldsAdapterD2.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterD as Optional.Present<PairOptionalData?>)
        }
        if (value.filterE is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedInputAdapterFour.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterE)
        }
        if (value.filterF is Optional.Present) {
            // This key is fetched from StringTable by a fixed index before decoding. Changing the
            // index changes the emitted key, so the index and the table must stay in step.
            writer.name(StringDecodingAdapter.decodeString(StringTable.lookup(17306)))
            UnsupportedAdapterA2.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterF)
        }
        if (value.filterG is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterSeven2.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterG)
        }
        if (value.filterH is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(StringTable.lookup(17307)))
            OptionalIeAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterH as Optional.Present<PresentInputIe?>)
        }
        if (value.filterI is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterEleven2.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterI)
        }
        if (value.filterJ is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterSix2.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterJ)
        }
        if (value.filterK is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            ThrowingAdapterC.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterK)
        }
        if (value.filterL is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterThree2.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterL)
        }
        if (value.filterM is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            // Here the adapter is taken from an ADAPTER member rather than being the named object
            // itself. The same obj/nullable/optional chain is then applied.
            UnsupportedAdapterEleven.ADAPTER.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterM)
        }
        if (value.filterN is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterC.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterN)
        }
        if (value.filterO is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(StringTable.lookup(17308)))
            UnsupportedWriteAdapterB.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterO)
        }
        if (value.filterP is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            // With an element type of Unit?, the Present value can only be Unit or null. Null
            // becomes JSON null, and Unit is handed to the nested adapter inside an object.
            UnsupportedAdapterD1.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterP as Optional.Present<Unit?>)
        }
        if (value.filterQ is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterOne.ADAPTER.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterQ)
        }
        if (value.filterR is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterFour.ADAPTER.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterR)
        }
        if (value.filterS is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterB2.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterS)
        }
        if (value.filterT is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            // StubAdapterA.toJson always throws. So a Present, non-null filterT stops the whole
            // write, with its key already written and the remaining properties never visited.
            // Present(null) is written as null by nullable() and never reaches StubAdapterA.
            StubAdapterA.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterT)
        }
        if (value.filterU is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            ThrowingAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterU)
        }
        if (value.filterV is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterEight2.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterV)
        }
        if (value.filterW is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterK.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterW)
        }
        if (value.filterX is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedWriteAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterX)
        }
        if (value.filterY is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            // StubAdapterC also always throws on write. As with filterT, only an Absent or
            // Present(null) filterY lets the write continue past this point.
            StubAdapterC.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterY)
        }
        if (value.filterZ is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedWriteAdapterF.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filterZ)
        }
        if (value.extraA is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterSix.ADAPTER.obj().nullable().optional().toJson(writer, customScalarAdapters, value.extraA)
        }
        if (value.extraB is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterNine.ADAPTER.obj().nullable().optional().toJson(writer, customScalarAdapters, value.extraB)
        }
        if (value.extraC is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterD.obj().nullable().optional().toJson(writer, customScalarAdapters, value.extraC)
        }
        if (value.extraD is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(StringTable.lookup(17309)))
            UnsupportedWriteAdapterE.obj().nullable().optional().toJson(writer, customScalarAdapters, value.extraD)
        }
        if (value.extraE is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedInputAdapterOne.obj().nullable().optional().toJson(writer, customScalarAdapters, value.extraE)
        }
        if (value.extraF is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterF2.obj().nullable().optional().toJson(writer, customScalarAdapters, value.extraF as Optional.Present<Unit?>)
        }
        if (value.extraG is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterFive2.obj().nullable().optional().toJson(writer, customScalarAdapters, value.extraG)
        }
        if (value.extraH is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterSeven.ADAPTER.obj().nullable().optional().toJson(writer, customScalarAdapters, value.extraH)
        }
        if (value.extraI is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterC2.obj().nullable().optional().toJson(writer, customScalarAdapters, value.extraI)
        }
        if (value.extraJ is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterF3.obj().nullable().optional().toJson(writer, customScalarAdapters, value.extraJ)
        }
        if (value.extraK is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedInputAdapterThree.obj().nullable().optional().toJson(writer, customScalarAdapters, value.extraK)
        }
        if (value.extraL is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(StringTable.lookup(17310)))
            ThrowingAdapterB.obj().nullable().optional().toJson(writer, customScalarAdapters, value.extraL)
        }
        if (value.extraM is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterG.obj().nullable().optional().toJson(writer, customScalarAdapters, value.extraM)
        }
        if (value.extraN is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            // StubAdapterB always throws on write, so a non-null extraN ends serialization here
            // after its key has been emitted.
            StubAdapterB.obj().nullable().optional().toJson(writer, customScalarAdapters, value.extraN)
        }
        if (value.extraO is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            // This is the last property checked. Once it returns, every Present property has been
            // written in the order above, and the caller closes the object.
            StubAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.extraO)
        }
    }

}
