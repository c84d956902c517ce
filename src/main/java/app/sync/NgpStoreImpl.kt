package app.sync

import agent.dispatch.AgentContext
import android.net.Uri
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.JsonUtils
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import com.netflix.nfgsdk.internal.storage.StoreReadCollector

/**
 * The store shared by the games on the device: each entry is one column of every game's content
 * provider, holding the blob as JSON. A write updates the column in every provider; a read asks
 * every provider and hands the listener the answer the [StoreReadCollector] chooses.
 */
class NgpStoreImpl(
    platformContext: PlatformClientContext,
    storeClient: AgentContext,
) : ContentProviderStore(platformContext, storeClient) {

    override fun readDeviceIdStore(listener: NgpStoreApi.NgpStoreReadListener<NgpStoreApi.NgpDeviceIdStoreBlob>) =
        read(listener, NgpStoreApi.NgpDeviceIdStoreBlob::class.java, deviceIdColumn)

    override fun writeDeviceIdStore(blob: NgpStoreApi.NgpDeviceIdStoreBlob) = write(blob, deviceIdColumn)

    override fun readSsoStore(listener: NgpStoreApi.NgpStoreReadListener<NgpStoreApi.NgpSsoStoreBlob>) =
        read(listener, NgpStoreApi.NgpSsoStoreBlob::class.java, ssoColumn)

    override fun writeSsoStore(blob: NgpStoreApi.NgpSsoStoreBlob) = write(blob, ssoColumn)

    override fun readLogoutStore(listener: NgpStoreApi.NgpStoreReadListener<NgpStoreApi.LogoutStoreBlob>) =
        read(listener, NgpStoreApi.LogoutStoreBlob::class.java, logoutColumn)

    override fun writeLogoutStore(blob: NgpStoreApi.LogoutStoreBlob) = write(blob, logoutColumn)

    override fun readFeatureFlagsStore(listener: NgpStoreApi.NgpStoreReadListener<NgpStoreApi.FeatureFlagsBlob>) =
        read(listener, NgpStoreApi.FeatureFlagsBlob::class.java, featureFlagsColumn)

    override fun writeFeatureFlagsStore(blob: NgpStoreApi.FeatureFlagsBlob) = write(blob, featureFlagsColumn)

    private fun <T> read(listener: NgpStoreApi.NgpStoreReadListener<T>, type: Class<T>, column: String) {
        executor.execute {
            val collector = StoreReadCollector<T>(listener)
            val uris = listProviderUris()
            collector.setExpectedCount(uris.size)
            collector.startWindow()
            if (uris.isEmpty()) {
                collector.finishEmpty()
                return@execute
            }
            for (uri in uris) {
                executor.execute { collector.onResponse(uri.toString(), query(uri, column, type)) }
            }
        }
    }

    /** The blob the provider holds in the column, or null when it has none or can't be reached. */
    private fun <T> query(uri: Uri, column: String, type: Class<T>): T? =
        try {
            platformContext.getContext().contentResolver.acquireUnstableContentProviderClient(uri)?.use { client ->
                client.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) JsonUtils.gson.fromJson(cursor.getString(0), type) else null
                }
            }
        } catch (e: Exception) {
            Log.warn(decode(""), decode(""), e)
            null
        }

    private fun write(blob: NgpStoreApi.NgpStoreBlob, column: String) {
        object : ProviderUpdateTask(this, blob) {
            override fun getColumnName(): String = column

            override fun valueFor(payload: Any?): String = JsonUtils.gson.toJson(payload)
        }.start()
    }

    private companion object {
        val deviceIdColumn = decode("")
        val ssoColumn = decode("")
        val logoutColumn = decode("")
        val featureFlagsColumn = decode("")
    }
}
