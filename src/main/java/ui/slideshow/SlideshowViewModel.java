package ui.slideshow;

import c.q.q;
import c.q.z;

public class SlideshowViewModel extends z {

    public q<String> mText;

    public SlideshowViewModel() {
        mText = new q<>();
        mText.h("This is slideshow fragment");
    }
}
