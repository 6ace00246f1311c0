/*
 * Sorts entries newest-first by their lastModified strings, by comparing the second argument's
 * value with the first's.
 */
package app.saver.images;

import app.model.StatusEntry;

import java.util.Comparator;

public class ModifiedDateComparator implements Comparator<StatusEntry> {
    public ModifiedDateComparator(VideosFragment fragment) {

    }

    @Override
    public int compare(StatusEntry f1, StatusEntry f2) {
        return f2.lastModified.compareTo(f1.lastModified);

    }
}
