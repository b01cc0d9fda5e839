package host;

import host.mixin.MixinHost;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Applies the mod's mixins before JUnit loads any test class, so no target is loaded untransformed. */
public class MixinSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        MixinHost.install();
    }
}
