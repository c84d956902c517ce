package app.zenvadex

/**
 * The cloud-save service behind [ZenvaDexBlobStore]; its implementation is [ZenvaDexHandlerImpl].
 */
interface ZenvaDexHandler
