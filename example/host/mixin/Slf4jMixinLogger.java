// Part of the stand-in host (not the mod): sends Mixin's log to slf4j (Mixin's default logger prints nothing).
package host.mixin;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

/** Mixin logger writing through slf4j. */
class Slf4jMixinLogger extends LoggerAdapterAbstract {
    /**
     * An slf4j logger under the same name the Mixin logger was created with.
     */
    private final Logger logger;

    Slf4jMixinLogger(String name) {
        super(name);
        logger = LoggerFactory.getLogger(name);
    }

    @Override
    public String getType() {
        return "slf4j";
    }

    @Override
    public void catching(Level level, Throwable t) {
        log(level, "Catching " + t, t);
    }

    @Override
    public void log(Level level, String message, Object... params) {
        // slf4j has no fatal level, so FATAL and ERROR both go to error; any level not listed,
        // such as TRACE, goes to trace.
        switch (level) {
            case FATAL, ERROR -> logger.error(message, params);
            case WARN -> logger.warn(message, params);
            case INFO -> logger.info(message, params);
            case DEBUG -> logger.debug(message, params);
            default -> logger.trace(message, params);
        }
    }

    @Override
    public void log(Level level, String message, Throwable t) {
        // The throwable is passed as the only argument; slf4j treats a trailing Throwable that no
        // placeholder uses as the exception and prints its stack trace.
        log(level, message, new Object[] {t});
    }

    @Override
    public <T extends Throwable> T throwing(T t) {
        // Returns t unchanged so the caller can still throw it.
        log(Level.WARN, "Throwing " + t, t);
        return t;
    }
}
