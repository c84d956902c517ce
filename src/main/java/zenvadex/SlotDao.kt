package zenvadex

/**
 * The slots DAO handed out by [com.netflix.nfgsdk.internal.zenvadex.db.ZenvaDexDatabase.dao];
 * its implementation is [SlotDaoImpl], whose statements the repository's callables run.
 */
interface SlotDao
