package app.sync

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.nfgsdk.internal.storage.NgpStoreApi.NgpDeviceIdStoreBlob
import com.netflix.nfgsdk.internal.storage.NgpStoreApi.NgpStoreReadListener
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The store the device's games share, with another game installed. Its provider is found by the store's
 * action, and kept only when the game is signed like this one; but the address the store makes of it (a hidden prefix and suffix around its package) and the
 * column are hidden strings: the store never reaches the provider, so a read answers nothing and a write
 * changes nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.sharedstore"])
class NgpContentProviderStoreTest {

    /** The other game's store, holding a device id. */
    class OtherGameStore : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(projection).apply { addRow(arrayOf("""{"deviceIdToken":"other-device"}""")) }.also { calls += "query" }

        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 1.also { calls += "update" }

        override fun getType(uri: Uri): String? = null

        override fun insert(uri: Uri, values: ContentValues?): Uri? = null

        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun anotherGamesProviderIsFoundButNotReached() {
        startGame()
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        fun install(packageName: String, signature: String) = ProviderInfo().apply {
            this.packageName = packageName
            name = OtherGameStore::class.java.name
            authority = "$packageName.store"
            packages.addOrUpdateProvider(this)
            // The store's action is a hidden string and reads "" here.
            packages.addIntentFilterForProvider(ComponentName(packageName, name), IntentFilter(""))
            packages.getInternalMutablePackageInfo(packageName).signatures = arrayOf(Signature(signature))
        }
        packages.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().packageName).signatures = arrayOf(Signature("cafe"))
        Robolectric.buildContentProvider(OtherGameStore::class.java).create(install("com.other.game", "cafe"))
        install("com.stranger.app", "beef")
        val store = NetflixPlatformProvider.platform!!.agentManager.ngpStore as ContentProviderStore

        assertEquals(listOf(Uri.parse("com.other.game")), store.listProviderUris())
        val read = LinkedBlockingQueue<List<NgpDeviceIdStoreBlob?>>()
        store.readDeviceIdStore(object : NgpStoreReadListener<NgpDeviceIdStoreBlob> {
            override fun isResponseValid(ngpStoreBlob: NgpDeviceIdStoreBlob?) = ngpStoreBlob?.deviceIdToken != null

            override fun onNgpStoreReadDone(ngpStoreBlob: NgpDeviceIdStoreBlob?) { read.add(listOf(ngpStoreBlob)) }
        })
        assertEquals(listOf(null), read.poll(10, TimeUnit.SECONDS))
        store.writeDeviceIdStore(NgpDeviceIdStoreBlob().apply { deviceIdToken = "this-device" })
        idleUntil { store.executor.completedTaskCount == store.executor.taskCount }
        assertEquals(emptyList<String>(), calls)
    }

    companion object {
        val calls = mutableListOf<String>()
    }
}
