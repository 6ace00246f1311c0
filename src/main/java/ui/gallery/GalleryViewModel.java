package ui.gallery;

import c.q.q;
import c.q.z;

public class GalleryViewModel extends z {

    public q<String> text;

    public GalleryViewModel() {
        text = new q<>();
        text.h("This is gallery fragment");
    }
}
