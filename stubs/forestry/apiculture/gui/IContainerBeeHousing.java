// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.gui;

public interface IContainerBeeHousing {
    IGuiBeeHousingDelegate getDelegate();

    GuiBeeHousing.Icon getIcon();
}
