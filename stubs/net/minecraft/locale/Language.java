// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The game's language (English only): the texts of every assets/<namespace>/lang/en_us.json in the
 * resource roots, read at boot as the game reads its language files; a later root wins a key.
 */
public final class Language {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private static final Map<String, String> TEXTS = new HashMap<>();

    private Language() {
    }

    public static void load(List<Path> roots) throws IOException {
        for (Path root : roots) {
            if (!Files.isDirectory(root.resolve("assets"))) continue;
            try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(root.resolve("assets"))) {
                for (Path namespace : namespaces) {
                    Path file = namespace.resolve("lang/en_us.json");
                    if (!Files.isRegularFile(file)) continue;
                    try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                        for (Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                            TEXTS.put(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                }
            }
        }
    }

    public static boolean has(String key) {
        return TEXTS.containsKey(key);
    }

    /** The key's text with %s, %d and %n$s filled from the arguments in order ("%%" is a percent sign). */
    public static String format(String key, Object[] args) {
        Matcher matcher = ARG.matcher(TEXTS.get(key));
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            String replacement;
            if (matcher.group(2).equals("%")) {
                replacement = "%";
            } else {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                replacement = index < args.length ? text(args[index]) : matcher.group();
            }
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    private static String text(Object arg) {
        return arg instanceof net.minecraft.network.chat.Component c ? c.getString() : String.valueOf(arg);
    }
}
