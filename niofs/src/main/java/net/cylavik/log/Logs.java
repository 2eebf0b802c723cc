package net.cylavik.log;

import java.util.logging.Logger;

public class Logs {

    /**
     * @return a logger named after the class
     */
    public static Log createFromClazz(Class<?> clazz) {
        return new Log(Logger.getLogger(clazz.getName()));
    }
}
