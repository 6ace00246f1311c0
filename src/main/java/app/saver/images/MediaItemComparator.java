/*
 * Sorts status entries newest first by comparing o2's lastModified against o1's; the constructor
 * ignores its fragment argument.
 */
package app.saver.images;

import app.model.StatusEntry;

import java.util.Comparator;

public class MediaItemComparator implements Comparator<StatusEntry> {
    @Override
    public int compare(final StatusEntry o1, final StatusEntry o2) {
        return o2.lastModified.compareTo(o1.lastModified);
    }

    public MediaItemComparator(ImagesFragment fragment) {}
}
