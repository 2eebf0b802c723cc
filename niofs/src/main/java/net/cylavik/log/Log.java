package net.cylavik.log;

import java.util.logging.Logger;

/**
 * A named logger on java.util.logging
 */
public class Log {

    private final Logger logger;

    Log(Logger logger) {
        this.logger = logger;
    }

    public void fine(String message) {
        logger.fine(message);
    }
}
