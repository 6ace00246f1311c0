package ui.share;

import c.q.q;
import c.q.z;

public class ShareViewModel extends z {

    public q<String> mText;

    public ShareViewModel() {
        mText = new q<>();
        mText.h("This is share fragment");
    }
}
