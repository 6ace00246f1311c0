package app.saver.images;

import app.model.StatusEntry;

import java.util.Comparator;

public class MediaItemComparator implements Comparator {
    @Override
    public int compare(final Object o1, final Object o2) {
        return ((StatusEntry) o2).lastModified.compareTo(((StatusEntry) o1).lastModified);
    }

    public MediaItemComparator(ImagesFragment fragment) {}
}
