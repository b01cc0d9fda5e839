// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.inventory;

/** An inventory whose slots accept only what canSlotAccept allows (also for automation). */
public class InventoryAdapterRestricted extends InventoryAdapter {
    private boolean automationDisabled;

    public InventoryAdapterRestricted(int size, String name) {
        super(size, name);
    }

    /** Pipes and hoppers may no longer insert or extract. */
    public void disableAutomation() {
        automationDisabled = true;
    }

    public boolean isAutomationDisabled() {
        return automationDisabled;
    }
}
