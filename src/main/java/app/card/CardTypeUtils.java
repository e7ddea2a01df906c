package app.card;

/**
 * What R8 left of the card mode / card side enums after unboxing them to ints 1..3: an equality
 * test and the switch ordinal (value - 1).
 */
public final class CardTypeUtils {

    private CardTypeUtils() {
    }

    public static boolean isType(int value, int type) {
        return value == type;
    }

    public static boolean isSameType(int value, int type) {
        return value == type;
    }

    public static boolean matches(int value, int type) {
        return value == type;
    }

    public static boolean isEqual(int value, int type) {
        return value == type;
    }

    public static boolean hasType(int value, int type) {
        return value == type;
    }

    public static int ordinal(int value) {
        return value - 1;
    }

    public static int sideOf(int value) {
        return value - 1;
    }

    public static int cardType(int value) {
        return value - 1;
    }
}
