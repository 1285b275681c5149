package com.dortalin.utility_new_api;

/**
 * size is fixed at construction. Accessors redirect header and length to parent, and payload,
 * offset and full length to child.
 */
class ChainedEntry
{
    // Entry made of a header and a payload, linked to a parent and a child entry.
    public String name;
    public byte[] header;
    public byte[] payload;
    public int offset;
    public int size;

    public ChainedEntry parent;
    public ChainedEntry child;

    public ChainedEntry(String name, byte[] payload, byte[] header, int offset)
    {
        this.header = header;
        this.payload = payload;
        this.name = name;
        this.offset = offset;
        // Stays at the original header plus payload length even after links change.
        size = header.length + payload.length;
    }

    // Always sets the parent; the child is set when forced or when no parent was linked yet.
    public void link(ChainedEntry node, boolean child)
    {
        if (child || !hasParent()) {
            this.child = node;
        }

        parent = node;
    }

    public byte[] getHeader()
    {
        if (hasParent())
            return parent.header;
        else
            return header;
    }

    /**
     * With a parent, combines the parent's header length with this entry's own payload length.
     */
    public int getLength()
    {
        if (hasParent())
            return (parent.header.length + payload.length);

        return size;
    }

    // The linked parent, or this entry.
    public ChainedEntry
    getRoot()
    {
        if (hasParent())
            return parent;
        else
            return this;
    }

    public boolean hasParent() {
        return parent != null;
    }

    public byte[] getPayload()
    {
        if (child != null)
            return child.payload;
        else
            return payload;
    }

    public int getOffset()
    {
        if (child != null)
            return child.offset;
        else
            return offset;
    }

    /**
     * Combines this entry's header with the child's payload. The other accessors use the parent's
     * header instead.
     */
    public int getFullLength() {
        if (child != null)
            return header.length + child.payload.length;
        else
            return size;
    }

    // The linked child, or this entry.
    public ChainedEntry getChild() {
        if (child != null)
            return child;
        else
            return this;
    }
}
