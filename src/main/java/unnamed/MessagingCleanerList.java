/*
 * Holds two history cleaners in a fixed order: SMS first, then MMS.
 */
package unnamed;

import java.util.ArrayList;

final class MessagingCleanerList extends ArrayList {

    MessagingCleanerList() {
        add(new SmsHistoryCleaner());
        add(new MmsHistoryCleaner());
    }
}
