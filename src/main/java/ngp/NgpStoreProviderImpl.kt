package ngp

import com.netflix.nfgsdk.internal.storage.NgpStoreApi

/**
 * Gives the platform's store shared by the account's apps on the device.
 */
class NgpStoreProviderImpl(val ngpStore: NgpStoreApi) : NgpStoreProvider
