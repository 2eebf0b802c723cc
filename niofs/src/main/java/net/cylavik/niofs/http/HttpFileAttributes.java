package net.cylavik.niofs.http;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;

/**
 * The attributes of a resource, from the headers of the server's response
 */
final class HttpFileAttributes implements BasicFileAttributes {

    private final URL url;
    /**
     * -1 when the server did not send the header
     */
    private final long contentLength;
    private final long lastModified;

    HttpFileAttributes(HttpURLConnection connection) {
        this.url = connection.getURL();
        this.contentLength = connection.getContentLengthLong();
        this.lastModified = connection.getHeaderFieldDate("Last-Modified", -1);
    }

    @Override
    public FileTime lastModifiedTime() {
        if (lastModified == -1) {
            throw new HttpHeaderNotAvailable("The server did not send the Last-Modified header for " + url);
        }
        return FileTime.fromMillis(lastModified);
    }

    /**
     * A web server gives no access time, so this is the last-modified time
     */
    @Override
    public FileTime lastAccessTime() {
        return lastModifiedTime();
    }

    /**
     * A web server gives no creation time, so this is the last-modified time
     */
    @Override
    public FileTime creationTime() {
        return lastModifiedTime();
    }

    @Override
    public boolean isRegularFile() {
        return true;
    }

    @Override
    public boolean isDirectory() {
        return false;
    }

    @Override
    public boolean isSymbolicLink() {
        return false;
    }

    @Override
    public boolean isOther() {
        return false;
    }

    @Override
    public long size() {
        if (contentLength == -1) {
            throw new HttpHeaderNotAvailable("The server did not send the Content-Length header for " + url);
        }
        return contentLength;
    }

    @Override
    public Object fileKey() {
        return null;
    }
}
