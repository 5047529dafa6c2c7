package unnamed;

import java.util.ArrayList;

final class DefaultCleanerList extends ArrayList {

    /**
     * Cleaners run in insertion order: SMS first, then MMS.
     */
    DefaultCleanerList() {
        add(new SmsHistoryCleaner());
        add(new MmsHistoryCleaner());
    }
}
