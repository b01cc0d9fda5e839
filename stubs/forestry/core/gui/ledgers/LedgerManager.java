// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.gui.ledgers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The ledgers of a screen. */
public class LedgerManager {
    private final List<Ledger> ledgers = new ArrayList<>();

    public void add(Ledger ledger) {
        ledgers.add(ledger);
    }

    public void clear() {
        ledgers.clear();
    }

    public List<Ledger> getLedgers() {
        return Collections.unmodifiableList(ledgers);
    }
}
