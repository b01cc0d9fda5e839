// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.network;

import net.minecraft.network.FriendlyByteBuf;

/** A block entity whose GUI values are sent to the player with the GUI open. */
public interface IStreamableGui {
    void writeGuiData(FriendlyByteBuf data);

    void readGuiData(FriendlyByteBuf data);
}
