/*
 * Unchecked exception that carries only a caller-supplied message, with no cause attached.
 */
package net.cylavik.niofs.http;

public class HttpHeaderNotAvailable extends RuntimeException {
    public HttpHeaderNotAvailable(final String message) {
        super(message);
    }
}
