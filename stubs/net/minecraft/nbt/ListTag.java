// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** Ordered tags that all share one type id. */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte elementType = TAG_END;

    @Override
    public byte m_7060_() {
        return TAG_LIST;
    }

    /** Type id of the elements (0 while empty). */
    public byte m_7264_() {
        return list.isEmpty() ? TAG_END : elementType;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : list) {
            copy.add(tag.m_6426_());
        }
        return copy;
    }

    private void check(Tag tag) {
        if (tag == null) {
            throw new NullPointerException("Null tag in ListTag");
        }
        if (m_7264_() != TAG_END && tag.m_7060_() != elementType) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_()
                    + " to list of " + elementType);
        }
        elementType = tag.m_7060_();
    }

    /** The compound at the index, or a new empty one when out of range or not a compound. */
    public CompoundTag m_128728_(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag compound) {
            return compound;
        }
        return new CompoundTag();
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public Tag set(int index, Tag tag) {
        if (list.size() == 1 && index == 0) {
            elementType = TAG_END;
        }
        check(tag);
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        check(tag);
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return list.remove(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListTag other && other.list.equals(list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        return list.toString().replace(" ", "");
    }
}
