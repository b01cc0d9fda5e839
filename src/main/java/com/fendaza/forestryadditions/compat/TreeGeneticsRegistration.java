/*
 * Registers thirteen tree species with Forestry's arboriculture registration: nine in
 * registerTrees and four orchard species in registerOrchardTrees, which registerTrees calls as its
 * final step. Each species follows the same sequence on the ITreeSpeciesBuilder returned by
 * registerSpecies: wood type, a tree-feature factory, decorative leaves and leaf states from
 * CustomBlocks, authority, seven genome chromosomes, and one mutation from two ForestryTreeSpecies
 * parents. The orchard species also get a temperature, humidity and rarity, and all four build
 * FeatureOrchardTree, told apart by a Kind value. The class holds no fields; everything goes
 * through the registration object passed in.
 */
package com.fendaza.forestryadditions.compat;

import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.fendaza.forestryadditions.registry.FAWoodTypes;

import forestry.api.arboriculture.ForestryTreeSpecies;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.genetics.alleles.ForestryAlleles;
import forestry.api.genetics.alleles.TreeChromosomes;
import forestry.api.plugin.IArboricultureRegistration;
import forestry.api.plugin.ITreeSpeciesBuilder;
import forestry.arboriculture.VanillaWoodType;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Declares our tree species to Forestry's genetics system and links up
 * their custom worldgen features.
 * <p>
 * Species are registered via {@link IArboricultureRegistration#registerSpecies},
 * their tree growth is delegated to our custom features through
 * {@code ITreeSpeciesBuilder.setTreeFeature(...)}, and their mutations are
 * added under our own {@code forestryadditions:tree_*} UIDs.
 */
public final class TreeGeneticsRegistration {

    /**
     * Private and empty so the class cannot be instantiated from outside; its two registration
     * methods and the id helper are all static.
     */
    private TreeGeneticsRegistration() {
    }

    /**
     * Uses the one registration object for every species, first the nine below and then the
     * orchard group through registerOrchardTrees. Each block gets a builder from registerSpecies
     * and configures it at once; the builder lives only in a local variable, so any change to a
     * species has to be made inside its block here.
     */
    public static void registerTrees(IArboricultureRegistration arboriculture) {
        // Seiba
        ITreeSpeciesBuilder seiba = arboriculture.registerSpecies(
                new ResourceLocation("forestryadditions", "tree_seiba"),
                "quercus", "seiba", true, TextColor.m_131266_(0x9BB83F), VanillaWoodType.OAK);
        // registerSpecies receives VanillaWoodType.OAK for all nine of these species, while
        // setWoodType then supplies each species' own FAWoodTypes entry; every block in this file
        // makes both calls.
        seiba.setWoodType(FAWoodTypes.SEIBA);
        // A constructor reference is passed rather than a feature instance, so a FeatureSeiba is
        // created from the single argument the builder supplies, not here; the orchard species
        // below pass lambdas of the same one-argument shape.
        seiba.setTreeFeature(FeatureSeiba::new);
        // CustomBlocks.SEIBA_LEAVES.get() is called right here, so CustomBlocks must already be
        // able to return the leaves block whenever registerTrees runs.
        seiba.setDecorativeLeaves(new ItemStack(CustomBlocks.SEIBA_LEAVES.get()));
        // Takes its states from the same SEIBA_LEAVES block as the decorative stack, so replacing
        // the leaves block means changing both lines together.
        seiba.addVanillaStates(CustomBlocks.SEIBA_LEAVES.get().m_49965_().m_61056_());
        // The same authority string is set on all thirteen species.
        seiba.setAuthority("Forestry Additions");
        // The genome sets the same seven chromosomes for every species in this file, so species
        // compare line for line: here GIRTH_3, shared only with Angel Oak, and HEIGHT_LARGE.
        seiba.setGenome(genome -> {
            genome.set(TreeChromosomes.GIRTH, ForestryAlleles.GIRTH_3);
            genome.set(TreeChromosomes.SAPPINESS, ForestryAlleles.SAPPINESS_LOW);
            // FRUIT_NONE is used by all nine species in registerTrees and by Love Tree; only
            // Mango, Quince and Peach replace it with a FAFruitAlleles value.
            genome.set(TreeChromosomes.FRUIT, ForestryAlleles.FRUIT_NONE);
            genome.set(TreeChromosomes.YIELD, ForestryAlleles.YIELD_LOW);
            genome.set(TreeChromosomes.SAPLINGS, ForestryAlleles.SAPLINGS_LOWEST);
            genome.set(TreeChromosomes.HEIGHT, ForestryAlleles.HEIGHT_LARGE);
            genome.set(TreeChromosomes.MATURATION, ForestryAlleles.MATURATION_SLOW);
        });
        // add takes two parent species and a float chance. Across this file the chances run from
        // 0.04f (Dracophyllum, Mango, Love Tree) to 0.1f (Dragon Tree, Aspen), so Seiba's 0.05f
        // from Jungle and Ipe sits near the low end. No two species here share the same parent
        // pair.
        seiba.addMutations(m -> m.add(ForestryTreeSpecies.JUNGLE, ForestryTreeSpecies.IPE, 0.05f));

        // Dragon Tree
        ITreeSpeciesBuilder dragonTree = arboriculture.registerSpecies(
                new ResourceLocation("forestryadditions", "tree_dragon_tree"),
                "quercus", "dragon_tree", true, TextColor.m_131266_(0xB84A3A), VanillaWoodType.OAK);
        dragonTree.setWoodType(FAWoodTypes.DRAGON_TREE);
        dragonTree.setTreeFeature(FeatureDragonTree::new);
        dragonTree.setDecorativeLeaves(new ItemStack(CustomBlocks.DRAGON_TREE_LEAVES.get()));
        dragonTree.addVanillaStates(CustomBlocks.DRAGON_TREE_LEAVES.get().m_49965_().m_61056_());
        dragonTree.setAuthority("Forestry Additions");
        dragonTree.setGenome(genome -> {
            genome.set(TreeChromosomes.GIRTH, ForestryAlleles.GIRTH_2);
            // Dragon Tree pairs SAPPINESS_HIGH with MATURATION_SLOWEST below, the only SLOWEST
            // maturation in the file.
            genome.set(TreeChromosomes.SAPPINESS, ForestryAlleles.SAPPINESS_HIGH);
            genome.set(TreeChromosomes.FRUIT, ForestryAlleles.FRUIT_NONE);
            genome.set(TreeChromosomes.YIELD, ForestryAlleles.YIELD_LOW);
            genome.set(TreeChromosomes.SAPLINGS, ForestryAlleles.SAPLINGS_LOW);
            genome.set(TreeChromosomes.HEIGHT, ForestryAlleles.HEIGHT_AVERAGE);
            genome.set(TreeChromosomes.MATURATION, ForestryAlleles.MATURATION_SLOWEST);
        });
        // Baobab and Padauk at 0.1f, tied with Aspen for the highest chance registered here.
        dragonTree.addMutations(m -> m.add(ForestryTreeSpecies.BAOBAB, ForestryTreeSpecies.PADAUK, 0.1f));

        // Angel Oak
        ITreeSpeciesBuilder angelOak = arboriculture.registerSpecies(
                new ResourceLocation("forestryadditions", "tree_angel_oak"),
                "quercus", "angel_oak", true, TextColor.m_131266_(0x6E8F4E), VanillaWoodType.OAK);
        angelOak.setWoodType(FAWoodTypes.ANGEL_OAK);
        angelOak.setTreeFeature(FeatureAngelOak::new);
        angelOak.setDecorativeLeaves(new ItemStack(CustomBlocks.ANGEL_OAK_LEAVES.get()));
        angelOak.addVanillaStates(CustomBlocks.ANGEL_OAK_LEAVES.get().m_49965_().m_61056_());
        angelOak.setAuthority("Forestry Additions");
        angelOak.setGenome(genome -> {
            genome.set(TreeChromosomes.GIRTH, ForestryAlleles.GIRTH_3);
            genome.set(TreeChromosomes.SAPPINESS, ForestryAlleles.SAPPINESS_LOW);
            genome.set(TreeChromosomes.FRUIT, ForestryAlleles.FRUIT_NONE);
            // YIELD_HIGHEST appears only on Angel Oak; every other species uses a yield from
            // LOWEST through HIGH.
            genome.set(TreeChromosomes.YIELD, ForestryAlleles.YIELD_HIGHEST);
            genome.set(TreeChromosomes.SAPLINGS, ForestryAlleles.SAPLINGS_LOW);
            genome.set(TreeChromosomes.HEIGHT, ForestryAlleles.HEIGHT_LARGE);
            genome.set(TreeChromosomes.MATURATION, ForestryAlleles.MATURATION_SLOW);
        });
        // Angel Oak shares Ipe as a parent with Seiba and Oak with Eucalyptus, but each full pair
        // differs, here at 0.07f.
        angelOak.addMutations(m -> m.add(ForestryTreeSpecies.OAK, ForestryTreeSpecies.IPE, 0.07f));

        // Eucalyptus
        ITreeSpeciesBuilder eucalyptus = arboriculture.registerSpecies(
                new ResourceLocation("forestryadditions", "tree_eucalyptus"),
                "quercus", "eucalyptus", true, TextColor.m_131266_(0x8FBFAE), VanillaWoodType.OAK);
        eucalyptus.setWoodType(FAWoodTypes.EUCALYPTUS);
        eucalyptus.setTreeFeature(FeatureEucalyptus::new);
        eucalyptus.setDecorativeLeaves(new ItemStack(CustomBlocks.EUCALYPTUS_LEAVES.get()));
        eucalyptus.addVanillaStates(CustomBlocks.EUCALYPTUS_LEAVES.get().m_49965_().m_61056_());
        eucalyptus.setAuthority("Forestry Additions");
        // Eucalyptus carries SAPPINESS_HIGHER, HEIGHT_LARGER and MATURATION_FASTER, each used by
        // no other species in the file.
        eucalyptus.setGenome(genome -> {
            genome.set(TreeChromosomes.GIRTH, ForestryAlleles.GIRTH_1);
            genome.set(TreeChromosomes.SAPPINESS, ForestryAlleles.SAPPINESS_HIGHER);
            genome.set(TreeChromosomes.FRUIT, ForestryAlleles.FRUIT_NONE);
            genome.set(TreeChromosomes.YIELD, ForestryAlleles.YIELD_LOW);
            genome.set(TreeChromosomes.SAPLINGS, ForestryAlleles.SAPLINGS_LOW);
            genome.set(TreeChromosomes.HEIGHT, ForestryAlleles.HEIGHT_LARGER);
            genome.set(TreeChromosomes.MATURATION, ForestryAlleles.MATURATION_FASTER);
        });
        eucalyptus.addMutations(m -> m.add(ForestryTreeSpecies.OAK, ForestryTreeSpecies.BIRCH, 0.08f));

        // Aspen
        ITreeSpeciesBuilder aspen = arboriculture.registerSpecies(
                new ResourceLocation("forestryadditions", "tree_aspen"),
                "quercus", "aspen", true, TextColor.m_131266_(0xC8C24A), VanillaWoodType.OAK);
        aspen.setWoodType(FAWoodTypes.ASPEN);
        aspen.setTreeFeature(FeatureAspen::new);
        aspen.setDecorativeLeaves(new ItemStack(CustomBlocks.ASPEN_LEAVES.get()));
        aspen.addVanillaStates(CustomBlocks.ASPEN_LEAVES.get().m_49965_().m_61056_());
        aspen.setAuthority("Forestry Additions");
        aspen.setGenome(genome -> {
            genome.set(TreeChromosomes.GIRTH, ForestryAlleles.GIRTH_1);
            genome.set(TreeChromosomes.SAPPINESS, ForestryAlleles.SAPPINESS_LOW);
            genome.set(TreeChromosomes.FRUIT, ForestryAlleles.FRUIT_NONE);
            genome.set(TreeChromosomes.YIELD, ForestryAlleles.YIELD_LOW);
            genome.set(TreeChromosomes.SAPLINGS, ForestryAlleles.SAPLINGS_LOW);
            genome.set(TreeChromosomes.HEIGHT, ForestryAlleles.HEIGHT_LARGE);
            genome.set(TreeChromosomes.MATURATION, ForestryAlleles.MATURATION_FAST);
        });
        // Birch and Poplar at 0.1f; Birch is also a parent for Eucalyptus, Magnolia and
        // Dracophyllum, each with a different second parent.
        aspen.addMutations(m -> m.add(ForestryTreeSpecies.BIRCH, ForestryTreeSpecies.POPLAR, 0.1f));

        // Magnolia
        ITreeSpeciesBuilder magnolia = arboriculture.registerSpecies(
                new ResourceLocation("forestryadditions", "tree_magnolia"),
                "quercus", "magnolia", true, TextColor.m_131266_(0xE8A8B8), VanillaWoodType.OAK);
        magnolia.setWoodType(FAWoodTypes.MAGNOLIA);
        magnolia.setTreeFeature(FeatureMagnolia::new);
        magnolia.setDecorativeLeaves(new ItemStack(CustomBlocks.MAGNOLIA_LEAVES.get()));
        magnolia.addVanillaStates(CustomBlocks.MAGNOLIA_LEAVES.get().m_49965_().m_61056_());
        magnolia.setAuthority("Forestry Additions");
        magnolia.setGenome(genome -> {
            genome.set(TreeChromosomes.GIRTH, ForestryAlleles.GIRTH_1);
            genome.set(TreeChromosomes.SAPPINESS, ForestryAlleles.SAPPINESS_LOW);
            genome.set(TreeChromosomes.FRUIT, ForestryAlleles.FRUIT_NONE);
            // YIELD_LOWEST is shared only with Dracophyllum.
            genome.set(TreeChromosomes.YIELD, ForestryAlleles.YIELD_LOWEST);
            genome.set(TreeChromosomes.SAPLINGS, ForestryAlleles.SAPLINGS_LOW);
            genome.set(TreeChromosomes.HEIGHT, ForestryAlleles.HEIGHT_AVERAGE);
            genome.set(TreeChromosomes.MATURATION, ForestryAlleles.MATURATION_SLOW);
        });
        // CHERRY_VANILLA also parents Peach and Love Tree in registerOrchardTrees.
        magnolia.addMutations(m -> m.add(ForestryTreeSpecies.CHERRY_VANILLA, ForestryTreeSpecies.BIRCH, 0.06f));

        // Swamp Cypress
        ITreeSpeciesBuilder swampCypress = arboriculture.registerSpecies(
                new ResourceLocation("forestryadditions", "tree_swamp_cypress"),
                "quercus", "swamp_cypress", true, TextColor.m_131266_(0xA66A32), VanillaWoodType.OAK);
        swampCypress.setWoodType(FAWoodTypes.SWAMP_CYPRESS);
        swampCypress.setTreeFeature(FeatureSwampCypress::new);
        swampCypress.setDecorativeLeaves(new ItemStack(CustomBlocks.SWAMP_CYPRESS_LEAVES.get()));
        swampCypress.addVanillaStates(CustomBlocks.SWAMP_CYPRESS_LEAVES.get().m_49965_().m_61056_());
        swampCypress.setAuthority("Forestry Additions");
        swampCypress.setGenome(genome -> {
            genome.set(TreeChromosomes.GIRTH, ForestryAlleles.GIRTH_2);
            genome.set(TreeChromosomes.SAPPINESS, ForestryAlleles.SAPPINESS_LOW);
            genome.set(TreeChromosomes.FRUIT, ForestryAlleles.FRUIT_NONE);
            genome.set(TreeChromosomes.YIELD, ForestryAlleles.YIELD_LOW);
            genome.set(TreeChromosomes.SAPLINGS, ForestryAlleles.SAPLINGS_LOW);
            genome.set(TreeChromosomes.HEIGHT, ForestryAlleles.HEIGHT_LARGE);
            genome.set(TreeChromosomes.MATURATION, ForestryAlleles.MATURATION_SLOW);
        });
        // Pine and Willow at 0.07f; Pine is also Podocarpus's second parent, together with Spruce.
        swampCypress.addMutations(m -> m.add(ForestryTreeSpecies.PINE, ForestryTreeSpecies.WILLOW, 0.07f));

        // Podocarpus
        ITreeSpeciesBuilder podocarpus = arboriculture.registerSpecies(
                new ResourceLocation("forestryadditions", "tree_podocarpus"),
                "quercus", "podocarpus", true, TextColor.m_131266_(0x2F5B3A), VanillaWoodType.OAK);
        podocarpus.setWoodType(FAWoodTypes.PODOCARPUS);
        podocarpus.setTreeFeature(FeaturePodocarpus::new);
        podocarpus.setDecorativeLeaves(new ItemStack(CustomBlocks.PODOCARPUS_LEAVES.get()));
        podocarpus.addVanillaStates(CustomBlocks.PODOCARPUS_LEAVES.get().m_49965_().m_61056_());
        podocarpus.setAuthority("Forestry Additions");
        podocarpus.setGenome(genome -> {
            genome.set(TreeChromosomes.GIRTH, ForestryAlleles.GIRTH_1);
            genome.set(TreeChromosomes.SAPPINESS, ForestryAlleles.SAPPINESS_LOW);
            genome.set(TreeChromosomes.FRUIT, ForestryAlleles.FRUIT_NONE);
            genome.set(TreeChromosomes.YIELD, ForestryAlleles.YIELD_LOW);
            genome.set(TreeChromosomes.SAPLINGS, ForestryAlleles.SAPLINGS_LOW);
            genome.set(TreeChromosomes.HEIGHT, ForestryAlleles.HEIGHT_AVERAGE);
            genome.set(TreeChromosomes.MATURATION, ForestryAlleles.MATURATION_SLOW);
        });
        podocarpus.addMutations(m -> m.add(ForestryTreeSpecies.SPRUCE, ForestryTreeSpecies.PINE, 0.06f));

        // Dracophyllum
        ITreeSpeciesBuilder dracophyllum = arboriculture.registerSpecies(
                new ResourceLocation("forestryadditions", "tree_dracophyllum"),
                "quercus", "dracophyllum", true, TextColor.m_131266_(0xB04B3A), VanillaWoodType.OAK);
        dracophyllum.setWoodType(FAWoodTypes.DRACOPHYLLUM);
        dracophyllum.setTreeFeature(FeatureDracophyllum::new);
        dracophyllum.setDecorativeLeaves(new ItemStack(CustomBlocks.DRACOPHYLLUM_LEAVES.get()));
        dracophyllum.addVanillaStates(CustomBlocks.DRACOPHYLLUM_LEAVES.get().m_49965_().m_61056_());
        dracophyllum.setAuthority("Forestry Additions");
        dracophyllum.setGenome(genome -> {
            genome.set(TreeChromosomes.GIRTH, ForestryAlleles.GIRTH_1);
            genome.set(TreeChromosomes.SAPPINESS, ForestryAlleles.SAPPINESS_LOW);
            genome.set(TreeChromosomes.FRUIT, ForestryAlleles.FRUIT_NONE);
            genome.set(TreeChromosomes.YIELD, ForestryAlleles.YIELD_LOWEST);
            genome.set(TreeChromosomes.SAPLINGS, ForestryAlleles.SAPLINGS_LOW);
            // HEIGHT_SMALL is used by no other species in the file; the rest use AVERAGE or
            // larger.
            genome.set(TreeChromosomes.HEIGHT, ForestryAlleles.HEIGHT_SMALL);
            genome.set(TreeChromosomes.MATURATION, ForestryAlleles.MATURATION_SLOW);
        });
        // At 0.04f this shares the lowest chance in the file with Mango and Love Tree.
        dracophyllum.addMutations(m -> m.add(ForestryTreeSpecies.BIRCH, ForestryTreeSpecies.LARCH, 0.04f));

        // Runs last, so the four orchard species are registered after the nine above, on the same
        // registration object.
        registerOrchardTrees(arboriculture);
    }

    /**
     * The orchard trees: mango, quince, peach and love tree. These grow
     * through {@link FeatureOrchardTree}, and mango, quince and peach carry
     * fruit alleles from {@link FAFruitAlleles}.
     *
     * Each species mutates from two Forestry parents; some of these
     * mutations are restricted to certain climates.
     */
    private static void registerOrchardTrees(IArboricultureRegistration reg) {
        // Mango — hot and damp; slow to mature.
        ITreeSpeciesBuilder mango = reg.registerSpecies(
                id("tree_mango"), "mangifera", "indica", true, TextColor.m_131266_(0x28552B), VanillaWoodType.JUNGLE);
        // Unlike the nine species above, which all pass "quercus" and VanillaWoodType.OAK to
        // registerSpecies, the orchard species pass their own two strings and a vanilla wood type
        // that varies: JUNGLE here, OAK for Quince, CHERRY for Peach and Love Tree.
        mango.setWoodType(FAWoodTypes.MANGO);
        // All four orchard species build the same FeatureOrchardTree class and differ only by the
        // Kind argument, so the lambda combines the builder's single argument with Kind.MANGO.
        mango.setTreeFeature(data -> new FeatureOrchardTree(data, FeatureOrchardTree.Kind.MANGO));
        mango.setDecorativeLeaves(new ItemStack(CustomBlocks.MANGO_LEAVES.get()));
        mango.addVanillaStates(CustomBlocks.MANGO_LEAVES.get().m_49965_().m_61056_());
        // The species climate is HOT and DAMP, while the mutation below also names WARM, so the
        // mutation's conditions are set separately from these values and need not match them.
        mango.setTemperature(TemperatureType.HOT);
        mango.setHumidity(HumidityType.DAMP);
        mango.setAuthority("Forestry Additions");
        // Rarity is set only on the orchard species: 0.0015f for Mango and Love Tree and 0.0025f
        // for Quince and Peach, so Mango's value is 0.6 of Quince's.
        mango.setRarity(0.0015f);
        mango.setGenome(genome -> {
            genome.set(TreeChromosomes.GIRTH, ForestryAlleles.GIRTH_2);
            genome.set(TreeChromosomes.SAPPINESS, ForestryAlleles.SAPPINESS_HIGH);
            // Mango also has SAPLINGS_LOWEST, shared only with Seiba, and MATURATION_SLOWER, used
            // by no other species here.
            genome.set(TreeChromosomes.FRUIT, FAFruitAlleles.MANGO);
            genome.set(TreeChromosomes.YIELD, ForestryAlleles.YIELD_AVERAGE);
            genome.set(TreeChromosomes.SAPLINGS, ForestryAlleles.SAPLINGS_LOWEST);
            genome.set(TreeChromosomes.HEIGHT, ForestryAlleles.HEIGHT_AVERAGE);
            genome.set(TreeChromosomes.MATURATION, ForestryAlleles.MATURATION_SLOWER);
        });
        // restrictTemperature and restrictHumidity are chained onto the value add returns, so they
        // apply to this Jungle and Mahogany mutation only; Quince and Peach call add with no
        // restrictions.
        mango.addMutations(
                m -> m.add(ForestryTreeSpecies.JUNGLE, ForestryTreeSpecies.MAHOGANY, 0.04f)
                        .restrictTemperature(TemperatureType.WARM, TemperatureType.HOT)
                        .restrictHumidity(HumidityType.DAMP));

        // Quince — temperate orchard tree.
        ITreeSpeciesBuilder quince = reg.registerSpecies(
                id("tree_quince"), "cydonia", "oblonga", true, TextColor.m_131266_(0x798D43), VanillaWoodType.OAK);
        quince.setWoodType(FAWoodTypes.QUINCE);
        quince.setTreeFeature(data -> new FeatureOrchardTree(data, FeatureOrchardTree.Kind.QUINCE));
        quince.setDecorativeLeaves(new ItemStack(CustomBlocks.QUINCE_LEAVES.get()));
        quince.addVanillaStates(CustomBlocks.QUINCE_LEAVES.get().m_49965_().m_61056_());
        // Quince and Peach both use NORMAL temperature and humidity, and their mutations carry no
        // climate restriction.
        quince.setTemperature(TemperatureType.NORMAL);
        quince.setHumidity(HumidityType.NORMAL);
        quince.setAuthority("Forestry Additions");
        quince.setRarity(0.0025f);
        quince.setGenome(genome -> {
            genome.set(TreeChromosomes.GIRTH, ForestryAlleles.GIRTH_1);
            genome.set(TreeChromosomes.SAPPINESS, ForestryAlleles.SAPPINESS_AVERAGE);
            genome.set(TreeChromosomes.FRUIT, FAFruitAlleles.QUINCE);
            genome.set(TreeChromosomes.YIELD, ForestryAlleles.YIELD_HIGH);
            genome.set(TreeChromosomes.SAPLINGS, ForestryAlleles.SAPLINGS_LOW);
            genome.set(TreeChromosomes.HEIGHT, ForestryAlleles.HEIGHT_AVERAGE);
            genome.set(TreeChromosomes.MATURATION, ForestryAlleles.MATURATION_AVERAGE);
        });
        // Pear and Oak at 0.06f, the same chance as Peach, Magnolia and Podocarpus.
        quince.addMutations(m -> m.add(ForestryTreeSpecies.PEAR, ForestryTreeSpecies.OAK, 0.06f));

        // Peach — temperate and fast-maturing.
        ITreeSpeciesBuilder peach = reg.registerSpecies(
                id("tree_peach"), "prunus", "persica", true, TextColor.m_131266_(0xE88991), VanillaWoodType.CHERRY);
        peach.setWoodType(FAWoodTypes.PEACH);
        peach.setTreeFeature(data -> new FeatureOrchardTree(data, FeatureOrchardTree.Kind.PEACH));
        peach.setDecorativeLeaves(new ItemStack(CustomBlocks.PEACH_LEAVES.get()));
        peach.addVanillaStates(CustomBlocks.PEACH_LEAVES.get().m_49965_().m_61056_());
        peach.setTemperature(TemperatureType.NORMAL);
        peach.setHumidity(HumidityType.NORMAL);
        peach.setAuthority("Forestry Additions");
        peach.setRarity(0.0025f);
        peach.setGenome(genome -> {
            genome.set(TreeChromosomes.GIRTH, ForestryAlleles.GIRTH_1);
            genome.set(TreeChromosomes.SAPPINESS, ForestryAlleles.SAPPINESS_HIGH);
            genome.set(TreeChromosomes.FRUIT, FAFruitAlleles.PEACH);
            genome.set(TreeChromosomes.YIELD, ForestryAlleles.YIELD_HIGH);
            // SAPLINGS_LOWER is shared only with Love Tree.
            genome.set(TreeChromosomes.SAPLINGS, ForestryAlleles.SAPLINGS_LOWER);
            genome.set(TreeChromosomes.HEIGHT, ForestryAlleles.HEIGHT_AVERAGE);
            genome.set(TreeChromosomes.MATURATION, ForestryAlleles.MATURATION_FAST);
        });
        peach.addMutations(m -> m.add(ForestryTreeSpecies.PLUM, ForestryTreeSpecies.CHERRY_VANILLA, 0.06f));

        // Love Tree — warm and arid, bears no fruit.
        ITreeSpeciesBuilder loveTree = reg.registerSpecies(
                id("tree_love_tree"), "cercis", "siliquastrum", true, TextColor.m_131266_(0xC82B83), VanillaWoodType.CHERRY);
        loveTree.setWoodType(FAWoodTypes.LOVE_TREE);
        // Love Tree uses the orchard feature with Kind.LOVE_TREE yet sets FRUIT_NONE in its
        // genome, so this registration pairs the orchard feature with a fruitless genome.
        loveTree.setTreeFeature(data -> new FeatureOrchardTree(data, FeatureOrchardTree.Kind.LOVE_TREE));
        loveTree.setDecorativeLeaves(new ItemStack(CustomBlocks.LOVE_TREE_LEAVES.get()));
        loveTree.addVanillaStates(CustomBlocks.LOVE_TREE_LEAVES.get().m_49965_().m_61056_());
        loveTree.setTemperature(TemperatureType.WARM);
        loveTree.setHumidity(HumidityType.ARID);
        loveTree.setAuthority("Forestry Additions");
        loveTree.setRarity(0.0015f);
        loveTree.setGenome(genome -> {
            genome.set(TreeChromosomes.GIRTH, ForestryAlleles.GIRTH_1);
            genome.set(TreeChromosomes.SAPPINESS, ForestryAlleles.SAPPINESS_LOW);
            genome.set(TreeChromosomes.FRUIT, ForestryAlleles.FRUIT_NONE);
            genome.set(TreeChromosomes.YIELD, ForestryAlleles.YIELD_LOW);
            genome.set(TreeChromosomes.SAPLINGS, ForestryAlleles.SAPLINGS_LOWER);
            genome.set(TreeChromosomes.HEIGHT, ForestryAlleles.HEIGHT_AVERAGE);
            genome.set(TreeChromosomes.MATURATION, ForestryAlleles.MATURATION_AVERAGE);
        });
        // Only temperature is restricted, naming NORMAL and WARM, although the species itself is
        // set to WARM and ARID; Mango's mutation is the only other one with restrictions and also
        // restricts humidity.
        loveTree.addMutations(m -> m.add(ForestryTreeSpecies.IPE, ForestryTreeSpecies.CHERRY_VANILLA, 0.04f)
                .restrictTemperature(TemperatureType.NORMAL, TemperatureType.WARM));

    }

    /**
     * Builds an identifier in the forestryadditions namespace from the given path; only the
     * orchard species use it, while registerTrees writes the same constructor call inline, so both
     * forms give identifiers such as forestryadditions:tree_mango.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("forestryadditions", path);
    }
}
