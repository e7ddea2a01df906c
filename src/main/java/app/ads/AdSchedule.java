/*
 * Builds a list of 125 AdInfo entries in a static initializer and then creates the shared
 * AdSchedule instance. Each entry pairs the same string literal with a float. The floats rise
 * strictly from 0.00 to 750.00, and the gap between them widens as the values grow. All of this
 * runs once, when the class is first initialized, so every AdInfo constructor has run before
 * INSTANCE can be read.
 */
package app.ads;

import ads.interstitial.loader.AdInfo;

import java.util.ArrayList;

/**
 * No constructor is declared, so Java supplies a public no-argument one. INSTANCE is therefore not
 * the only AdSchedule that can exist.
 */
public class AdSchedule {
    /**
     * Assigned exactly once, at the end of the static block. The JVM's class-initialization
     * locking makes every thread that reads it see the assigned object rather than null.
     */
    public static final AdSchedule INSTANCE;

    static {
        // The list is built but no reference to it is kept.
        new ArrayList<AdInfo>() {{
            // Double-brace initialization creates an anonymous ArrayList subclass, and these add
            // calls run in its instance initializer. They run top to bottom, so list index 0 holds
            // 0.00f and each index follows source order. The first six values (0.00, 0.08, 0.12,
            // 0.15, 0.18, 0.20) have uneven gaps.
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.08f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.12f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.15f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.18f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.20f));
            // From here to 1.00 the values climb in steps of 0.05. That gives 16 entries: 0.25,
            // 0.30 and so on up to 1.00.
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.25f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.30f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.35f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.40f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.45f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.50f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.55f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.60f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.65f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.70f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.75f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.80f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.85f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.90f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 0.95f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 1.00f));
            // There is no 1.05. The gap from 1.00 to 1.10 is 0.10, after which 0.05 steps resume
            // for 20 entries, ending at 2.05.
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 1.10f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 1.15f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 1.20f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 1.25f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 1.30f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 1.35f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 1.40f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 1.45f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 1.50f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 1.55f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 1.60f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 1.65f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 1.70f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 1.75f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 1.80f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 1.85f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 1.90f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 1.95f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 2.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 2.05f));
            // The step widens to 0.10 here: 2.15, 2.25, 2.35, 2.45, 2.55.
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 2.15f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 2.25f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 2.35f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 2.45f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 2.55f));
            // Steps of 0.15 run from 2.70 to 3.75, giving eight entries.
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 2.70f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 2.85f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 3.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 3.15f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 3.30f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 3.45f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 3.60f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 3.75f));
            // The gap from 3.75 to 4.00 is 0.25, and 0.25 steps continue to 5.00, giving five
            // entries.
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 4.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 4.25f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 4.50f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 4.75f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 5.00f));
            // Steps of 0.50 run from 5.50 to 15.00, giving 20 entries: (15.00 − 5.50) / 0.50 + 1 =
            // 20.
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 5.50f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 6.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 6.50f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 7.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 7.50f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 8.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 8.50f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 9.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 9.50f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 10.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 10.50f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 11.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 11.50f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 12.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 12.50f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 13.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 13.50f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 14.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 14.50f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 15.00f));
            // Whole-number steps of 1 run from 16.00 to 28.00, giving 13 entries.
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 16.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 17.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 18.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 19.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 20.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 21.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 22.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 23.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 24.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 25.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 26.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 27.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 28.00f));
            // There is no 29.00. From 28 onward the gaps grow 2, 2, 3, 3, 4, 4, 4, 5, 5, giving
            // 30, 32, 35, 38, 42, 46, 50, 55, 60.
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 30.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 32.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 35.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 38.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 42.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 46.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 50.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 55.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 60.00f));
            // Steps of 7 run from 67.00 to 116.00, giving eight entries: 67, 74, 81, 88, 95, 102,
            // 109, 116.
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 67.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 74.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 81.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 88.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 95.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 102.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 109.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 116.00f));
            // The gaps here are 14, 14, 16, 25, 25 and 30, giving 130, 144, 160, 185, 210, 240.
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 130.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 144.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 160.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 185.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 210.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 240.00f));
            // Steps of 40 run from 280.00 to 400.00, giving four entries.
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 280.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 320.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 360.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 400.00f));
            // Steps of 50 give 450, 500 and 550. The last two entries then step by 100.
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 450.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 500.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 550.00f));
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 650.00f));
            // 750.00 is the largest value and sits at index 124, the last position.
            add(new AdInfo("ca-app-pub-3940256099942544/1033173712", 750.00f));
        }};
        // This runs only after every add above has returned. If any AdInfo constructor throws,
        // class initialization fails with ExceptionInInitializerError, INSTANCE is never assigned,
        // and later uses of the class get NoClassDefFoundError.
        INSTANCE = new AdSchedule();
    }

}
