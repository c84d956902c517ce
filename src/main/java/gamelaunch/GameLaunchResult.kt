package gamelaunch

/** How a chosen game can be opened: by its installed package, or not at all from here. */
sealed interface GameLaunchResult

/** The game's Android package, to launch or to install. */
data class PackageIdResult(val packageId: String) : GameLaunchResult

/** The game's info names no Android package. */
object NestedAdapterC : GameLaunchResult

/** No package could be found for the game. */
object NoPackageResult : GameLaunchResult
