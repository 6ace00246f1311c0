package app.saver.images;

import app.model.StatusEntry;

import java.util.Comparator;

public class MediaItemComparator implements Comparator {
    @Override
    public int compare(final Object o1, final Object o2) {
        return ((StatusEntry) o2).path.compareTo(((StatusEntry) o1).path);
    }

    public MediaItemComparator(ImagesFragment fragment) {}
}
