package unnamed;

class CategorySwitchMap {

    /**
     * Maps Category ordinals to case numbers 1 to 3 for switch statements; other categories stay
     * 0. Each try keeps the table usable if a constant is missing at run time.
     */
    static final int[] $SwitchMap$unnamed$Category = new int[Category.values().length];

    static {
        try {
            $SwitchMap$unnamed$Category[Category.MOBILETRAFFIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$Category[Category.RUNNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$Category[Category.HISTORIES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
