// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.server.packs;

import java.nio.file.Path;

/** The files of one pack, found under a root directory. */
public interface PackResources {
    Path root();
}
