/*
 * Holds the mod's shared SLF4J logger; the private constructor blocks instances.
 */
package cyou.rimuru.mrityu.mc1201;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod's main class. */
public final class MrityuDemo {
    public static final Logger LOGGER = LoggerFactory.getLogger(MrityuDemo.class);

    private MrityuDemo() {
    }
}
