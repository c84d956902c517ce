/*
 * Each typed read and write pair only picks a column and a blob class, then hands off to the
 * shared generic read, query and write helpers. A read queues one task that lists the providers
 * and then one query task per provider, so answers can reach the collector in any order, and the
 * collector is told how many to expect first. A write builds a ProviderUpdateTask whose column and
 * Gson serializer come from the pair that called it.
 */
package app.sync

import agent.dispatch.AgentContext
import android.net.Uri
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.JsonUtils
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import com.netflix.nfgsdk.internal.storage.NgpStoreApi.FeatureFlagsBlob
import com.netflix.nfgsdk.internal.storage.NgpStoreApi.LogoutStoreBlob
import com.netflix.nfgsdk.internal.storage.NgpStoreApi.NgpDeviceIdStoreBlob
import com.netflix.nfgsdk.internal.storage.NgpStoreApi.NgpSsoStoreBlob
import com.netflix.nfgsdk.internal.storage.NgpStoreApi.NgpStoreReadListener
import com.netflix.nfgsdk.internal.storage.StoreReadCollector

/**
 * The store the games on the device share, over the content providers [listProviderUris] finds: an
 * entry is one column of each provider, held as JSON. A read asks every provider on the pool and
 * hands each answer to a [StoreReadCollector] (none found, or the providers can't be listed: the
 * listener gets null); a write updates the column in every provider.
 */
class NgpContentProviderStore(platformContext: PlatformClientContext, storeClient: AgentContext) :
    ContentProviderStore(platformContext, storeClient) {

    /**
     * The four pairs differ only in their column constant and blob class; the reads and writes of
     * one pair share the same column.
     */
    override fun readDeviceIdStore(listener: NgpStoreReadListener<NgpDeviceIdStoreBlob>) =
        read(deviceIdColumn, NgpDeviceIdStoreBlob::class.java, listener)

    override fun writeDeviceIdStore(blob: NgpDeviceIdStoreBlob) = write(deviceIdColumn, blob)

    override fun readSsoStore(listener: NgpStoreReadListener<NgpSsoStoreBlob>) =
        read(ssoColumn, NgpSsoStoreBlob::class.java, listener)

    override fun writeSsoStore(blob: NgpSsoStoreBlob) = write(ssoColumn, blob)

    override fun readLogoutStore(listener: NgpStoreReadListener<LogoutStoreBlob>) =
        read(logoutColumn, LogoutStoreBlob::class.java, listener)

    override fun writeLogoutStore(blob: LogoutStoreBlob) = write(logoutColumn, blob)

    override fun readFeatureFlagsStore(listener: NgpStoreReadListener<FeatureFlagsBlob>) =
        read(featureFlagsColumn, FeatureFlagsBlob::class.java, listener)

    override fun writeFeatureFlagsStore(blob: FeatureFlagsBlob) = write(featureFlagsColumn, blob)

    private fun <T> read(column: String, type: Class<T>, listener: NgpStoreReadListener<T>) {
        val collector = StoreReadCollector<T>(listener)
        // read returns as soon as this task is queued; the listing and every provider query happen
        // in executor tasks.
        executor.execute {
            // A failing listing is logged and turned into an empty list, so the empty path below
            // still finishes the collector.
            val uris = try {
                listProviderUris()
            } catch (e: Exception) {
                Log.error(logTag, listFailedMessage, e)
                emptyList()
            }
            // With no providers no query task would ever report to the collector, so it is
            // finished here and the task stops before opening a window.
            if (uris.isEmpty()) {
                collector.finishEmpty()
                return@execute
            }
            // The expected count is set and the window started before any query task is queued, so
            // no response can reach the collector before it knows how many to wait for.
            collector.setExpectedCount(uris.size)
            collector.startWindow()
            for (uri in uris) {
                // Each provider gets its own task, keyed by its uri string; query never throws, so
                // every one of the uris.size tasks reports exactly once, with null on failure.
                executor.execute { collector.onResponse(uri.toString(), query(uri, column, type)) }
            }
        }
    }

    /**
     * Only the requested column is asked for, and only the first row's string is parsed with Gson
     * into type. A null cursor, zero rows, a null cell or any exception all give null.
     */
    private fun <T> query(uri: Uri, column: String, type: Class<T>): T? = try {
        // use closes the cursor even when parsing throws.
        platformContext.getContext().contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0)?.let { JsonUtils.gson.fromJson(it, type) } else null
        }
    } catch (e: Exception) {
        // One failing provider is only warned about; the other providers' answers still count.
        Log.warn(logTag, queryFailedMessage, uri, e)
        null
    }

    /**
     * The anonymous task supplies the column and turns the payload into JSON with Gson; start
     * hands the update over to ProviderUpdateTask.
     */
    private fun write(column: String, blob: NgpStoreApi.NgpStoreBlob) {
        object : ProviderUpdateTask(this, blob) {
            override fun getColumnName(): String = column

            override fun valueFor(payload: Any?): String = JsonUtils.gson.toJson(payload)
        }.start()
    }

    /**
     * The column names and log texts are computed once, when the companion is first used.
     */
    private companion object {
        val logTag = decode("")
        val listFailedMessage = decode("")
        val queryFailedMessage = decode("")
        val deviceIdColumn = decode("")
        val ssoColumn = decode("")
        val logoutColumn = decode("")
        val featureFlagsColumn = decode("")
    }
}
