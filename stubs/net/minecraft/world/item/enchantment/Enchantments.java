// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final Enchantment f_44984_ = new Enchantment("minecraft:efficiency");
    public static final Enchantment f_44985_ = new Enchantment("minecraft:silk_touch");
    public static final Enchantment f_44986_ = new Enchantment("minecraft:unbreaking");
    public static final Enchantment f_44987_ = new Enchantment("minecraft:fortune");
    public static final Enchantment f_44962_ = new Enchantment("minecraft:mending");
    public static final Enchantment f_44963_ = new Enchantment("minecraft:vanishing_curse");
}
