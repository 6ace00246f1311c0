package ui.home;

import c.q.q;
import c.q.z;

public class HomeViewModel extends z {

    public q<String> mText;

    public HomeViewModel() {
        mText = new q<>();
        mText.h("This is home fragment");
    }
}
