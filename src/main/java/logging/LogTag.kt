package logging

import app.base.Base

/**
 * A log-tag holder ([Base]) whose tag its subclass sets.
 */
open class LogTag(tag: String = "") : Base(tag)
