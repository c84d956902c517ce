/*
 * Holds the JSON keys and the static writer for an IntGroup, which is one int followed by four
 * nested objects written through ObjectFieldsAdapter. The keys live in lateinit companion fields
 * filled from StringTable by initFieldNames. The companion init calls initFieldNames after setting
 * scrambleState, so the keys exist before toJson uses them. The class is abstract and defines no
 * fromJson, so subclasses supply the Adapter members themselves.
 */
package app.graphql.adapters

import app.graphql3.IntGroup
import app.adapter.ObjectFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

abstract class IntGroupAdapter : Adapter<IntGroup> {
  companion object {
    init {
      StringTable.scrambleState = 5252
      initFieldNames(false)
    }

    @JvmStatic
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IntGroup) {
      writer.name(intFieldKey)
      IntAdapter.toJson(writer, customScalarAdapters, value.intValue)
      writer.name(objectKeyB)
      ObjectFieldsAdapter.obj().toJson(writer, customScalarAdapters, value.objectB)
      writer.name(objectKeyC)
      ObjectFieldsAdapter.obj().toJson(writer, customScalarAdapters, value.objectC)
      writer.name(objectKeyD)
      ObjectFieldsAdapter.obj().toJson(writer, customScalarAdapters, value.objectD)
      writer.name(objectKeyE)
      ObjectFieldsAdapter.obj().toJson(writer, customScalarAdapters, value.objectE)
    }

    /**
     * Reading any of these lateinit fields before initFieldNames has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var writerMessage: String

    internal lateinit var intFieldKey: String

    internal lateinit var valueMessage: String

    internal lateinit var objectKeyB: String

    internal lateinit var adaptersMessage: String

    internal lateinit var objectKeyD: String

    internal lateinit var objectKeyC: String

    internal lateinit var objectKeyE: String

    @JvmStatic
    fun initFieldNames(externalCall:Boolean) {
      // With true, the method first calls itself with false and then runs every assignment below a
      // second time.
      if(externalCall){
        initFieldNames(false)
      }
      adaptersMessage = StringTable.decryptString("")
      objectKeyC = StringTable.decryptString("")
      objectKeyE = StringTable.decryptString("")
      objectKeyD = StringTable.decryptString("")
      objectKeyB = StringTable.decryptString("")
      valueMessage = StringTable.decryptString("")
      intFieldKey = StringTable.decryptString("")
      writerMessage = StringTable.decryptString("")
    }
  }
}
