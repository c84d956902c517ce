package net.fennotro.transport;

/**
 * The message capabilities a request advertises.
 */
public final class Capabilities {
}
