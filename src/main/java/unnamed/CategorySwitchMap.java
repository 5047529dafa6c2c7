/*
 * Maps each Category ordinal to a small case number (MOBILETRAFFIC 1, RUNNING 2, HISTORIES 3) for
 * switch use; every other ordinal stays 0.
 */
package unnamed;

class CategorySwitchMap {

    static final int[] caseByOrdinal = new int[Category.values().length];

    static {
        try {
            // Each assignment has its own guard, so a constant missing at runtime leaves only its
            // own slot at 0.
            caseByOrdinal[Category.MOBILETRAFFIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseByOrdinal[Category.RUNNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseByOrdinal[Category.HISTORIES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
