package jmonitor;

/**
 * Starts timings of labelled pieces of work.
 */
public class JMonitorFactory {
    public static JMonitor start(String label) {
        return new JMonitor(label);
    }
}
