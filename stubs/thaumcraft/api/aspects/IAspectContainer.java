// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package thaumcraft.api.aspects;

public interface IAspectContainer {
    AspectList getAspects();

    void setAspects(AspectList aspects);

    boolean doesContainerAccept(Aspect aspect);

    int addToContainer(Aspect aspect, int amount);

    boolean takeFromContainer(Aspect aspect, int amount);

    boolean takeFromContainer(AspectList aspects);

    boolean doesContainerContainAmount(Aspect aspect, int amount);

    boolean doesContainerContain(AspectList aspects);

    int containerContains(Aspect aspect);
}
