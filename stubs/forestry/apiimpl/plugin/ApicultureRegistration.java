// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiimpl.plugin;

import forestry.api.apiculture.genetics.IBee;
import forestry.api.apiculture.genetics.IBeeEffect;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.apiculture.hives.IHiveDrop;
import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.api.plugin.IApicultureRegistration;
import forestry.api.plugin.IBeeSpeciesBuilder;
import forestry.api.plugin.IHiveBuilder;
import forestry.apiculture.genetics.BeeSpeciesBuilder;
import forestry.apiimpl.HiveManager;
import forestry.core.utils.SpeciesUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ApicultureRegistration implements IApicultureRegistration {
    private final Map<ResourceLocation, BeeSpeciesBuilder> species = new LinkedHashMap<>();
    private final HiveManager hives;

    public ApicultureRegistration(HiveManager hives) {
        this.hives = hives;
    }

    @Override
    public IBeeSpeciesBuilder registerSpecies(ResourceLocation id, String genus, String speciesName, boolean dominant, TextColor outline) {
        if (species.containsKey(id)) {
            throw new IllegalStateException("Bee species " + id + " is registered twice");
        }
        BeeSpeciesBuilder builder = new BeeSpeciesBuilder(id, genus, speciesName, new MutationsRegistration(id), outline);
        builder.setDominant(dominant);
        species.put(id, builder);
        return builder;
    }

    @Override
    public void registerBeeEffect(ResourceLocation id, IBeeEffect effect) {
        BeeChromosomes.EFFECT.register(id, effect);
    }

    @Override
    public void modifyHive(ResourceLocation hiveSpecies, Consumer<IHiveBuilder> action) {
        action.accept(new IHiveBuilder() {
            @Override
            public IHiveBuilder addDrop(double chance, ResourceLocation dropSpecies, Supplier<List<ItemStack>> extraItems) {
                hives.addDrop(hiveSpecies, new HiveDrop(chance, dropSpecies, extraItems));
                return this;
            }
        });
    }

    public List<BeeSpeciesBuilder> getSpeciesBuilders() {
        return new ArrayList<>(species.values());
    }

    /** A drone of a bee species, at a chance raised a little by fortune. */
    private record HiveDrop(double chance, ResourceLocation species, Supplier<List<ItemStack>> extraItems) implements IHiveDrop {
        @Override
        public IBee createIndividual(Level level, BlockPos pos) {
            IBeeSpecies bee = SpeciesUtil.BEE_TYPE.get().getSpecies(species);
            return bee.createIndividual();
        }

        @Override
        public double getChance(Level level, BlockPos pos, int fortune) {
            return chance * (1 + fortune * 0.1);
        }

        @Override
        public List<ItemStack> getExtraItems(Level level, BlockPos pos, int fortune) {
            return extraItems.get();
        }
    }
}
