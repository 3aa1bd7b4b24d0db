/*
 * Immutable pair of a shown location label and the path its link opens.
 */
package de.quadato.smokerapp.datasetviews.ellipsizelocationview;

final class NodeDescriptor
{
    public final String label;
    public final String path;

    public NodeDescriptor(String label, String path)
    {
        this.label = label;
        this.path = path;
    }
}
