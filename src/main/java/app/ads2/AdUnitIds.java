package app.ads2;

import common.sdk.ads.AdUnit;

/**
 * Sixteen fixed ad slots, each an AdUnit carrying three unit ids. All are built in the static
 * initializer when the class first loads, so no slot is ever null once the class can be used.
 */
public class AdUnitIds {
    /**
     * final fixes only the slot's reference. The unit id fields inside each AdUnit stay writable
     * from any code that can reach them.
     */
    public static final AdUnit adSlot1;
    public static final AdUnit adSlot2;
    public static final AdUnit adSlot3;
    public static final AdUnit adSlot4;
    public static final AdUnit adSlot5;
    public static final AdUnit adSlot6;
    public static final AdUnit adSlot7;
    public static final AdUnit adSlot8;
    public static final AdUnit adSlot9;
    public static final AdUnit adSlot10;
    public static final AdUnit adSlot11;
    public static final AdUnit adSlot12;
    public static final AdUnit adSlot13;
    public static final AdUnit adSlot14;
    public static final AdUnit adSlot15;
    public static final AdUnit adSlot16;

    static {
        // Each block fills a fresh AdUnit completely before assigning it to its slot, so a slot
        // never refers to a half-filled unit. The ids continue in sequence from slot to slot.
        // Every final slot must be assigned exactly once here, or the class will not compile.
        // Adding a slot therefore means adding both a field and a block.
        AdUnit adUnit1 = new AdUnit();
        adUnit1.unitIdOne = "ca-app-pub-0000000000000000/0000000001";
        adUnit1.unitIdTwo = "ca-app-pub-0000000000000000/0000000002";
        adUnit1.unitIdThree = "ca-app-pub-0000000000000000/0000000003";
        adSlot1 = adUnit1;

        AdUnit adUnit2 = new AdUnit();
        adUnit2.unitIdOne = "ca-app-pub-0000000000000000/0000000004";
        adUnit2.unitIdTwo = "ca-app-pub-0000000000000000/0000000005";
        adUnit2.unitIdThree = "ca-app-pub-0000000000000000/0000000006";
        adSlot2 = adUnit2;

        AdUnit adUnit3 = new AdUnit();
        adUnit3.unitIdOne = "ca-app-pub-0000000000000000/0000000007";
        adUnit3.unitIdTwo = "ca-app-pub-0000000000000000/0000000008";
        adUnit3.unitIdThree = "ca-app-pub-0000000000000000/0000000009";
        adSlot3 = adUnit3;

        AdUnit adUnit4 = new AdUnit();
        adUnit4.unitIdOne = "ca-app-pub-0000000000000000/0000000010";
        adUnit4.unitIdTwo = "ca-app-pub-0000000000000000/0000000011";
        adUnit4.unitIdThree = "ca-app-pub-0000000000000000/0000000012";
        adSlot4 = adUnit4;

        AdUnit adUnit5 = new AdUnit();
        adUnit5.unitIdOne = "ca-app-pub-0000000000000000/0000000013";
        adUnit5.unitIdTwo = "ca-app-pub-0000000000000000/0000000014";
        adUnit5.unitIdThree = "ca-app-pub-0000000000000000/0000000015";
        adSlot5 = adUnit5;

        AdUnit adUnit6 = new AdUnit();
        adUnit6.unitIdOne = "ca-app-pub-0000000000000000/0000000016";
        adUnit6.unitIdTwo = "ca-app-pub-0000000000000000/0000000017";
        adUnit6.unitIdThree = "ca-app-pub-0000000000000000/0000000018";
        adSlot6 = adUnit6;

        AdUnit adUnit7 = new AdUnit();
        adUnit7.unitIdOne = "ca-app-pub-0000000000000000/0000000019";
        adUnit7.unitIdTwo = "ca-app-pub-0000000000000000/0000000020";
        adUnit7.unitIdThree = "ca-app-pub-0000000000000000/0000000021";
        adSlot7 = adUnit7;

        AdUnit adUnit8 = new AdUnit();
        adUnit8.unitIdOne = "ca-app-pub-0000000000000000/0000000022";
        adUnit8.unitIdTwo = "ca-app-pub-0000000000000000/0000000023";
        adUnit8.unitIdThree = "ca-app-pub-0000000000000000/0000000024";
        adSlot8 = adUnit8;

        AdUnit adUnit9 = new AdUnit();
        adUnit9.unitIdOne = "ca-app-pub-0000000000000000/0000000025";
        adUnit9.unitIdTwo = "ca-app-pub-0000000000000000/0000000026";
        adUnit9.unitIdThree = "ca-app-pub-0000000000000000/0000000027";
        adSlot9 = adUnit9;

        AdUnit adUnit10 = new AdUnit();
        adUnit10.unitIdOne = "ca-app-pub-0000000000000000/0000000028";
        adUnit10.unitIdTwo = "ca-app-pub-0000000000000000/0000000029";
        adUnit10.unitIdThree = "ca-app-pub-0000000000000000/0000000030";
        adSlot10 = adUnit10;

        AdUnit adUnit11 = new AdUnit();
        adUnit11.unitIdOne = "ca-app-pub-0000000000000000/0000000031";
        adUnit11.unitIdTwo = "ca-app-pub-0000000000000000/0000000032";
        adUnit11.unitIdThree = "ca-app-pub-0000000000000000/0000000033";
        adSlot11 = adUnit11;

        AdUnit adUnit12 = new AdUnit();
        adUnit12.unitIdOne = "ca-app-pub-0000000000000000/0000000034";
        adUnit12.unitIdTwo = "ca-app-pub-0000000000000000/0000000035";
        adUnit12.unitIdThree = "ca-app-pub-0000000000000000/0000000036";
        adSlot12 = adUnit12;

        AdUnit adUnit13 = new AdUnit();
        adUnit13.unitIdOne = "ca-app-pub-0000000000000000/0000000037";
        adUnit13.unitIdTwo = "ca-app-pub-0000000000000000/0000000038";
        adUnit13.unitIdThree = "ca-app-pub-0000000000000000/0000000039";
        adSlot13 = adUnit13;

        AdUnit adUnit14 = new AdUnit();
        adUnit14.unitIdOne = "ca-app-pub-0000000000000000/0000000040";
        adUnit14.unitIdTwo = "ca-app-pub-0000000000000000/0000000041";
        adUnit14.unitIdThree = "ca-app-pub-0000000000000000/0000000042";
        adSlot14 = adUnit14;

        AdUnit adUnit15 = new AdUnit();
        adUnit15.unitIdOne = "ca-app-pub-0000000000000000/0000000043";
        adUnit15.unitIdTwo = "ca-app-pub-0000000000000000/0000000044";
        adUnit15.unitIdThree = "ca-app-pub-0000000000000000/0000000045";
        adSlot15 = adUnit15;

        AdUnit adUnit16 = new AdUnit();
        adUnit16.unitIdOne = "ca-app-pub-0000000000000000/0000000046";
        adUnit16.unitIdTwo = "ca-app-pub-0000000000000000/0000000047";
        adUnit16.unitIdThree = "ca-app-pub-0000000000000000/0000000048";
        adSlot16 = adUnit16;


    }

}
