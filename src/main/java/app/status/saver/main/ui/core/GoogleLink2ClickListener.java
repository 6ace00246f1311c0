/*
 * Behaves exactly like GoogleLinkClickListener under a second type name, adding nothing of its
 * own.
 */
package app.status.saver.main.ui.core;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class GoogleLink2ClickListener extends GoogleLinkClickListener {

    public GoogleLink2ClickListener(MainActivity activity) {
        super(activity);
    }
}
