/*
 * Extends Throwable directly rather than Exception, so catch blocks for Exception do not catch it.
 */
package app.drm

class PlatformException : Throwable {

    constructor(message: String) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)
}
