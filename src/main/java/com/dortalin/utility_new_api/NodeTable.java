/*
 * Keeps a copy of a byte buffer with ChainedEntry nodes, each naming a header-plus-payload range
 * in it, and swaps the contents of two nodes. replaceNode first writes selfNode's header with
 * nodePartner's payload over nodePartner's range, then nodePartner's header with selfNode's
 * payload over selfNode's range, shifting the offsets of later-listed nodes after each splice. It
 * then relinks the nodes, and ChainedEntry's getters follow those links, so later swaps read
 * headers, payloads and offsets through them. Names are captured once in the constructor, and
 * lookups return the first node with a name.
 */
package com.dortalin.utility_new_api;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class NodeTable
{
    public byte[] data;
    public List<ChainedEntry> nodes = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private List<byte[]> byteLists = new ArrayList<>();

    public NodeTable(byte[] data, List<ChainedEntry> chainNodes)
    {
        this.data = data.clone();
        this.nodes = chainNodes;

        for (int i = 0; i < chainNodes.size(); i++) {
            names.add(nodes.get(i).name);
        }

        for (int j = 0; j < chainNodes.size(); j++) {
            byteLists.add(nodes.get(j).header);
        }
    }

    public void padData(int howMuch) {
        byte[] padding = new byte[howMuch];
        for (int i = 0; i < howMuch; i++) {
            padding[i] = 0x24;
        }

        byte[] dataResult = new byte[data.length + howMuch];
        System.arraycopy(data, 0, dataResult, 0, data.length);
        System.arraycopy(padding, 0, dataResult, data.length, howMuch);

        data = dataResult;
    }

    // Find Entry, as ChainedEntry data
    public ChainedEntry
    findNode(String name)
    {
        int i = names.indexOf(name);
        if (i == -1) {
            return null;
        }
        else {
            return nodes.get(i);
        }
    }

    // Swap the payloads of two nodes and shift the offsets of the following nodes
    public void replaceNode(ChainedEntry selfNode, ChainedEntry nodePartner)
    {
        // After a swap selfNode's parent is nodePartner, so repeating the same swap returns here
        // without changing anything.
        if (selfNode.getRoot() == nodePartner || selfNode == nodePartner) {
            return;
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream( );

        try
        {
            output.write(selfNode.header);
            output.write(nodePartner.payload);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        byte[] partnerBytes = output.toByteArray( );


        ByteArrayOutputStream output2 = new ByteArrayOutputStream( );
        try
        {
            // getHeader and getPayload follow links, taking the parent's header and the child's
            // payload once nodes have been swapped.
            output2.write(nodePartner.getHeader());
            output2.write(selfNode.getPayload());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        byte[] selfBytes = output2.toByteArray();


        int oldLength = data.length;
        data = BytePatchUtils.replaceRange(
                                data,
                                nodePartner.offset,
                                nodePartner.getLength(),
                                partnerBytes);


        // Only nodes listed after nodePartner move, so list order must match buffer order for
        // offsets to stay right.
        if(oldLength != data.length) {
            int diff = (data.length - oldLength);
            int index = names.indexOf(nodePartner.name);

            index++;
            if (index != nodes.size()) {
                for (int i = index; i < nodes.size(); i++) {
                    nodes.get(i).offset += diff;
                }
            }
        }

        if (selfNode.child != null)
            Log.e("OLD NAME", selfNode.child.name);

        oldLength = data.length;
        // selfNode's offset is read after the first shift, so it already reflects the first
        // splice.
        data = BytePatchUtils.replaceRange(
                                    data,
                                    selfNode.getOffset(),
                                    selfNode.getFullLength(),
                                    selfBytes);


        if(oldLength != data.length) {
            int diff = (data.length - oldLength);
            int index = names.indexOf(selfNode.getChild().name);

            index++;
            if (index != nodes.size()) {
                for (int i = index; i < nodes.size(); i++) {
                    nodes.get(i).offset += diff;
                }
            }
        }

        if (nodePartner.hasParent())
            nodePartner.getChild().link(selfNode.getChild(), true);


        // link with false always sets the parent but sets the child only when nodePartner had no
        // parent yet.
        nodePartner.link(selfNode.getChild(), false);
        selfNode.link(nodePartner, true);
    }
}
