/*
 * An account id with its set of scored contexts. The set is kept as passed, not copied, so later
 * changes by the caller show through getDnaContexts.
 */
package entities.common;

import java.util.Set;

public class Level3DNAAccountEntity {
    private final String level3DNAAccountId;
    private final Set<ContextVO> dnaContexts;

    public Level3DNAAccountEntity(String level3DNAAccountId, Set<ContextVO> dnaContexts) {
        this.level3DNAAccountId = level3DNAAccountId;
        this.dnaContexts = dnaContexts;
    }

    public String getLevel3DNAAccountId() {
        return level3DNAAccountId;
    }

    public Set<ContextVO> getDnaContexts() {
        return dnaContexts;
    }
}
