/*
 * Round-trips RegisterNotificationsMutation through its generated Apollo adapter. A fixed JSON
 * response is parsed into data and checked field by field, then written back and compared with the
 * input string. The variables are serialized separately, inside an object the test opens itself.
 */
package graphql3

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.json.BufferedSourceJsonReader
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RegisterNotificationsMutationTest {
    // The response's field names are hidden strings and read "" here.
    private val response = """{"":{"":[{"":true},null,{"":null}]}}"""

    @Test
    fun responseIsReadByTheOperationsAdapterAndWrittenBackTheSame() {
        val mutation = RegisterNotificationsMutation("game-1", "device-7")
        val data = mutation.adapter().fromJson(
            BufferedSourceJsonReader(Buffer().writeUtf8(response)), CustomScalarAdapters.Empty
        )

        val infos = data.infoList.infos!!
        assertEquals(3, infos.size)
        assertTrue(infos[0]!!.flag!!)
        // The list keeps a null item apart from an item with a null flag: index 1 is null itself,
        // while index 2 is an object whose flag is null.
        assertNull(infos[1])
        assertNull(infos[2]!!.flag)

        val out = Buffer()
        BufferedSinkJsonWriter(out).use { mutation.adapter().toJson(it, CustomScalarAdapters.Empty, data) }
        // For the strings to be equal, the writer must keep the same key order, add no whitespace
        // and write the nulls out.
        assertEquals(response, out.readUtf8())
    }

    @Test
    fun variablesCarryTheGameAndTheDevice() {
        val out = Buffer()
        BufferedSinkJsonWriter(out).use {
            // serializeVariables is called between a beginObject and an endObject the test writes,
            // so the output is a full object with the game id first and the device id second.
            it.beginObject()
            RegisterNotificationsMutation("game-1", "device-7").serializeVariables(it, CustomScalarAdapters.Empty)
            it.endObject()
        }
        assertEquals("""{"":"game-1","":"device-7"}""", out.readUtf8())
    }
}
