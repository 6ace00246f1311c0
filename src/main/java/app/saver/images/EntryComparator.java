/*
 * Orders status entries newest first by comparing lastModified in reverse; the constructor ignores
 * its fragment argument.
 */
package app.saver.images;

import app.model.StatusEntry;

import java.util.Comparator;

public class EntryComparator implements Comparator<StatusEntry>
{
    public EntryComparator(SavedImagesFragment imagesFragment)
    {
    }

    @Override
    public int compare(StatusEntry statusentry, StatusEntry statusentry1)
    {
        return statusentry1.lastModified.compareTo(statusentry.lastModified);
    }
}
