/*
 * Sorts status entries newest first.
 */
package app.saver.images;

import app.model.StatusEntry;

import java.util.Comparator;

public class DateComparator implements Comparator<StatusEntry> {
    public DateComparator(SavedVideosFragment res) {
    }

    @Override
    public int compare(StatusEntry obj, StatusEntry obj2) {
        // Comparing obj2 against obj reverses the natural order, so later lastModified values sort
        // earlier.
        return obj2.lastModified.compareTo(obj.lastModified);
    }
}
