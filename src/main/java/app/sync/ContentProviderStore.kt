package app.sync

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import com.netflix.mediaclient.Log
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import agent.dispatch.AgentContext
import agent.dispatch.AgentRegistry
import app.agent.DeviceInfoAgent
import app.agent.ProfileAgentClass
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * ContentProviderStore finds the content providers that other packages
 * expose to the store and keeps a thread pool for working with them.
 */
abstract class ContentProviderStore(

	/** platform + embedder context */
	val platformContext: PlatformClientContext,

	/** agent registry of the sdk client */
	val storeClient: AgentContext

	) : NgpStoreApi {

	/**
	 * The thread pool for executing provider stores
	 */
	val executor: ThreadPoolExecutor = ThreadPoolExecutor(poolCoreSize, poolMaxSize, 60, TimeUnit.SECONDS, LinkedBlockingQueue())

	/**
	 * Creates a list of [Uri]'s, one for each package that exposes a content provider
	 * for the store action, is signed like this one and is not excluded by the current settings.
	 *
	 * @return an unmodifiable `List<Uri>` of the providers to use
	 */
	fun listProviderUris(): List<Uri> {

		val p = ((storeClient as AgentRegistry).getAgent(ProfileAgentClass::class.java) as ProfileAgentClass)

		val context = platformContext.getContext()
		Log.d(decode(""), decode(""))

		val packages = ArrayList<String>()
		val intent = Intent()
		intent.setAction(decode(""))
		var resolvedInfoList: List<ResolveInfo> = context.packageManager.queryIntentContentProviders(intent, 0)
		for (info in resolvedInfoList) {
			if (info != null && info.providerInfo != null
					&& info.providerInfo.packageName != null) {
				Log.d(decode(""),
						StringBuilder(decode("")).append(info.providerInfo.packageName).toString())
				packages.add(info.providerInfo.packageName)
			}
		}

		val deviceInfoAgent = (p as DeviceInfoAgent).settingsStore
		val blockedPkgs = if (deviceInfoAgent.value.getSettings().booleanFlags?.labels == null) {
			emptyList<String>()
		} else {
			deviceInfoAgent.value.getSettings().booleanFlags?.labels!!
		}
		val contentUris = ArrayList<Uri>()
		for (name in packages) {
			if (blockedPkgs.contains(name)) {
				Log.d(decode(""),
						StringBuilder(decode("")).append(name).toString())
			} else if (context.packageManager.checkSignatures(context.packageName, name) == PackageManager.SIGNATURE_MATCH) {
				contentUris.add(Uri.parse(StringBuilder(decode("")).append(name).append(decode("")).toString()))
			}
		}
		return Collections.unmodifiableList(contentUris)
	}

	companion object {

		/**
		 * The core size of the thread pool
		 */
		@JvmField
		val poolCoreSize: Int

		/**
		 * The maximum size of the thread pool
		 */
		@JvmField
		val poolMaxSize: Int

		/**
		 * Key table for [decode], built on first use
		 */
		@JvmField
		var decodeTable: CharArray? = null

		init {
			poolCoreSize = Math.max(Math.min(Runtime.getRuntime().availableProcessors(), 32), 2)
			poolMaxSize = Math.min(poolCoreSize * 2 * 2, 32)
		}

		/**
		 * Decodes an obfuscated string literal.
		 */
		@JvmStatic
		fun decode(value: String): String {
			if (decodeTable == null) {
				val data = CharArray(Short.MAX_VALUE.toInt())
				var code = 3
				var index = 0
				while (index < Short.MAX_VALUE) {
					code = (code + (code xor index) + 83) % 63
					data[index] = code.toChar()
					index++
				}
				decodeTable = data
			}
			val table = decodeTable!!
			val chars = CharArray(value.length)
			val inputChars = value.toCharArray()
			var index = 0
			while (index < value.length) {
				val mask = table[index]
				chars[index] = (chars[index].code + (mask.code xor inputChars[index].code)).toChar()
				index++
			}
			return String(chars)
		}
	}

}
