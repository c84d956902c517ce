package ngp

/**
 * Gives the store shared by the account's apps on the device (see [NgpStoreProviderImpl]).
 */
interface NgpStoreProvider
