package app.saver.images;

import app.model.StatusEntry;

import java.util.Comparator;

public class ModifiedDateComparator implements Comparator<Object> {
    public ModifiedDateComparator(VideosFragment fragment) {

    }

    @Override
    public int compare(Object f1, Object f2) {
        StatusEntry initem1 = (StatusEntry) f1;
        StatusEntry initem2 = (StatusEntry) f2;

        return initem2.lastModified.compareTo(initem1.lastModified);

    }
}
