/*
 * Holds a single logger, created once from this class, for shared static use.
 */
package net.cylavik.niofs.http;

import net.cylavik.log.Log;
import net.cylavik.log.Logs;

public class HttpLog {

    public static final Log LOGGER = Logs.createFromClazz(HttpLog.class);
}
