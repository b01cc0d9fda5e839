// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.client;

import forestry.api.client.arboriculture.ILeafSprite;
import forestry.api.client.arboriculture.ILeafTint;
import forestry.api.client.plugin.IClientHelper;

import net.minecraft.resources.ResourceLocation;

public interface IForestryClientApi {
    IForestryClientApi INSTANCE = new IForestryClientApi() {
        private final IClientHelper helper = new IClientHelper() {
            @Override
            public ILeafTint createNoneTint() {
                return () -> 0xffffff;
            }

            @Override
            public ILeafSprite createLeafSprite(ResourceLocation id) {
                return () -> id;
            }
        };

        @Override
        public IClientHelper getHelper() {
            return helper;
        }
    };

    IClientHelper getHelper();
}
