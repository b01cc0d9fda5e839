/*
 * Turns the berry type's registered mutations into display records on each call, dropping secret
 * ones. Each record keeps both parent ids, the result id and the chance.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * Berry mutation display records, built on demand from the registered
 * non-secret mutations.
 */
public final class BerryMutations {
   public record DisplayRecipe(
      ResourceLocation id, ResourceLocation first, ResourceLocation second, ResourceLocation result, float chance
   ) {
      /**
       * Parent order is ignored: a recipe with first A and second B matches both (A, B) and (B,
       * A).
       */
      boolean matches(ResourceLocation firstId, ResourceLocation secondId) {
         return (this.first.equals(firstId) && this.second.equals(secondId))
            || (this.first.equals(secondId) && this.second.equals(firstId));
      }
   }

   private BerryMutations() {
   }

   public static List<DisplayRecipe> allDisplayRecipes() {
      return BerryGenetics.type().getMutations().getAllMutations().stream()
         .filter(mutation -> !mutation.isSecret())
         .map(mutation -> recipe(mutation.getResult().id().m_135815_(), mutation.getFirstParent().id(),
            mutation.getSecondParent().id(), mutation.getResult().id(), mutation.getChance()))
         .toList();
   }

   private static DisplayRecipe recipe(String id, ResourceLocation firstParent, ResourceLocation secondParent, ResourceLocation result, float chance) {
      // The record id appends the string taken from the result id to berry_mutation_, in the
      // forestryadditions namespace.
      return new DisplayRecipe(new ResourceLocation("forestryadditions", "berry_mutation_" + id), firstParent, secondParent, result, chance);
   }
}
