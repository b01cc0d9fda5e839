// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

/** Offers packs to a consumer. */
@FunctionalInterface
public interface RepositorySource {
    void m_7686_(Consumer<Pack> consumer);
}
