package text

/** The session a discovery section fetch belongs to; null when there is none yet. */
class SessionProvider(@JvmField val session: String?)
