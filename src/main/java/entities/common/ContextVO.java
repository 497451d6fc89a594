/*
 * Immutable pair of a context name and its score. It overrides neither equals nor hashCode, so a
 * set keeps two entries that share a name.
 */
package entities.common;

/**
 * One named context of an account with its score.
 */
public class ContextVO {
    private final String contextName;
    private final double score;

    public ContextVO(String contextName, double score) {
        this.contextName = contextName;
        this.score = score;
    }

    public String getContextName() {
        return contextName;
    }

    public double getScore() {
        return score;
    }
}
