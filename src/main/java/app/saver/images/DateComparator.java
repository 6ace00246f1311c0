package app.saver.images;

import app.model.StatusEntry;

import java.util.Comparator;

public class DateComparator implements Comparator {
    public DateComparator(SavedVideosFragment res) {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return ((StatusEntry) obj2).lastModified.compareTo(((StatusEntry) obj).lastModified);
    }
}
