package ui.send;

import c.q.q;
import c.q.z;

public class SendViewModel extends z {

    public q<String> mText;

    public SendViewModel() {
        mText = new q<>();
        mText.h("This is send fragment");
    }
}
