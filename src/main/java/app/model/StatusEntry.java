package app.model;

public class StatusEntry {

    public String title;
    public String path;
    public Boolean downloaded;
    public String mimeType;
}
