// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;

/**
 * A fixed-pitch font: every character is 6 pixels wide (glyph plus spacing). Width measuring,
 * trimming and wrapping follow that rule; drawing is engine work.
 */
public class Font {
    public static final int CHAR_WIDTH = 6;

    public enum DisplayMode {
        NORMAL,
        SEE_THROUGH,
        POLYGON_OFFSET
    }

    /** width of a string */
    public int m_92895_(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    /** width of a component's plain text */
    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    /** plainSubstrByWidth: the longest start of text that fits in maxWidth */
    public String m_92834_(String text, int maxWidth) {
        int fit = Math.max(0, maxWidth / CHAR_WIDTH);
        int count = text.codePointCount(0, text.length());
        return fit >= count ? text : text.substring(0, text.offsetByCodePoints(0, fit));
    }

    /**
     * split: wraps the plain text at spaces into lines of at most maxWidth (a word longer than a
     * line is cut). The stand-in returns each line as a plain component.
     */
    public List<Component> m_92923_(Component text, int maxWidth) {
        List<Component> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ", -1)) {
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (m_92895_(candidate) <= maxWidth) {
                line.setLength(0);
                line.append(candidate);
                continue;
            }
            if (line.length() > 0) lines.add(Component.m_237113_(line.toString()));
            line.setLength(0);
            while (m_92895_(word) > maxWidth && maxWidth >= CHAR_WIDTH) {
                String head = m_92834_(word, maxWidth);
                lines.add(Component.m_237113_(head));
                word = word.substring(head.length());
            }
            line.append(word);
        }
        if (line.length() > 0 || lines.isEmpty()) lines.add(Component.m_237113_(line.toString()));
        return lines;
    }

    /** For the host: plain text of every line drawn in batch with m_272077_, oldest first. */
    public final List<String> batched = new ArrayList<>();

    /** drawInBatch: records the text; returns the x after the text */
    public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f pose,
                         MultiBufferSource bufferSource, DisplayMode mode, int backgroundColor, int packedLight) {
        batched.add(text.getString());
        return (int) x + m_92852_(text);
    }
}
