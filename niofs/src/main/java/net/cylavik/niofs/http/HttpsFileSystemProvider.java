package net.cylavik.niofs.http;

/**
 * An {@link java.nio.file.spi.FileSystemProvider} implementation for
 * the {@code https} protocol.
 */
public final class HttpsFileSystemProvider extends HttpFileSystemProvider {

    /**
     * URI scheme this provider answers for, returned by getScheme.
     */
    static final public String SCHEME = "https";

    @Override
    public final String getScheme() {
        return SCHEME;
    }
}
