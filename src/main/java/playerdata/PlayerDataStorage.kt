package playerdata

import android.content.Context

/** Where the player's data is kept: the app's preferences. */
class PlayerDataStorage(@JvmField val context: Context)

/** Reads and writes the player's data through its storage. */
class PlayerDataSource(@JvmField val storage: Any)

/** The player's data store, over its source. */
class PlayerDataStore(@JvmField val source: PlayerDataSource)
