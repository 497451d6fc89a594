package jmonitor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One running timing; stop() logs its label with the time taken.
 */
public class JMonitor {
    private static final Logger logger = LoggerFactory.getLogger(JMonitor.class);

    private final String label;
    private final long startNanos = System.nanoTime();

    JMonitor(String label) {
        this.label = label;
    }

    public void stop() {
        logger.info("{} : {} ms", label, (System.nanoTime() - startNanos) / 1000000);
    }
}
