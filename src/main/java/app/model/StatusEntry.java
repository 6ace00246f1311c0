/*
 * Holder for a status item's title, modified-time text, selection flag and path.
 */
package app.model;

public class StatusEntry {

    public String title;
    public String lastModified;
    public Boolean selected;
    public String path;
}
