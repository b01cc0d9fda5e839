// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.eventbus.api;

/** Base of every event: carries the cancelled flag that IEventBus.post reports. */
public class Event {
    public enum Result { DENY, DEFAULT, ALLOW }

    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
