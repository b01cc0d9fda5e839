// Part of the stand-in host (not the mod): boots Mixin and applies it to every class loaded later (ModLauncher's job in a real game).
package host.mixin;

import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;

import net.bytebuddy.agent.ByteBuddyAgent;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/** Boots Mixin with the mod's config (client side) and transforms each class load through it. */
public final class MixinHost {
    private static final String CONFIG = "forestryadditions.mixins.json";
    private static boolean installed;

    private MixinHost() {
    }

    /** Call before any Mixin target class loads; later calls do nothing. */
    public static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Mixins.addConfiguration(CONFIG);
        StandInMixinService service = (StandInMixinService) MixinService.getService();
        service.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        ByteBuddyAgent.install().addTransformer(new Transformer(service.transformer()));
    }

    /** Hands the bytes of each class being defined to Mixin. */
    private record Transformer(IMixinTransformer mixin) implements ClassFileTransformer {
        private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/", "net/bytebuddy/", "org/slf4j/", "host/mixin/"};

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
            if (loader == null || className == null || redefined != null || skipped(className)) {
                return null;
            }
            String name = className.replace('/', '.');
            try {
                synchronized (this) {
                    byte[] result = mixin.transformClassBytes(name, name, bytes);
                    return result == bytes ? null : result;
                }
            } catch (Throwable t) {
                // the JVM drops exceptions thrown by a transformer, so make them visible here
                System.err.println("Mixin failed to transform " + name + ": " + t);
                t.printStackTrace();
                throw t;
            }
        }

        private static boolean skipped(String className) {
            for (String prefix : SKIPPED) {
                if (className.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }
    }
}
