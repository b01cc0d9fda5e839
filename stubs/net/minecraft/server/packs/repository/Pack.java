// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.server.packs.repository;

import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

/** A data or resource pack offered to the game. */
public class Pack {
    private final String id;
    private final Component title;
    private final boolean required;
    private final ResourcesSupplier resources;
    private final PackType type;
    private final Position position;
    private final PackSource source;

    private Pack(String id, Component title, boolean required, ResourcesSupplier resources, PackType type,
            Position position, PackSource source) {
        this.id = id;
        this.title = title;
        this.required = required;
        this.resources = resources;
        this.type = type;
        this.position = position;
        this.source = source;
    }

    /** The pack, or null when its files have no pack.mcmeta (or no root). */
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources, PackType type,
            Position position, PackSource source) {
        PackResources opened = resources.m_247679_(id);
        Path root = opened == null ? null : opened.root();
        if (root == null || !Files.isRegularFile(root.resolve("pack.mcmeta"))) return null;
        return new Pack(id, title, required, resources, type, position, source);
    }

    /** For the host: the folder the pack's files are read from. */
    public Path root() {
        return resources.m_247679_(id).root();
    }

    @FunctionalInterface
    public interface ResourcesSupplier {
        PackResources m_247679_(String id);
    }

    public enum Position {
        TOP, BOTTOM
    }
}
