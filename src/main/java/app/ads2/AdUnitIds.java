/*
 * Holds fixed unit id strings in AdUnit objects that other code reads by field name through public
 * static final fields. The class has no methods or instance members. The static block builds each
 * AdUnit, writes its unitIdOne, unitIdTwo and unitIdThree, and only then stores it in its field.
 * All 84 id strings differ from one another, and each field gets its own AdUnit, so no two fields
 * share an object.
 */
package app.ads2;

import lib.kit.android.core.ads.AdUnit;

/**
 * Twenty-eight fixed ad slots, each an AdUnit carrying three unit ids. All are built in the static
 * initializer when the class first loads, so no slot is ever null once the class can be used.
 */
public class AdUnitIds {
    /**
     * The first sixteen blocks fill adSlot1 to adSlot16 in declaration order, using the locals
     * adUnit1 to adUnit16.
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
    /**
     * From here the field names stop following a count; the locals adUnit17 to adUnit28 fill these
     * twelve fields in declaration order.
     */
    public static final AdUnit primaryAdUnit;
    public static final AdUnit defaultAdUnit;
    public static final AdUnit projectAdUnit;
    public static final AdUnit takePhotoAdUnit;
    public static final AdUnit importFileAd;
    public static final AdUnit nativeAdUnitId;
    public static final AdUnit rewardedAdUnitId;
    /**
     * The numbers in rewardedAdSlot19 and interstitialAdSlot20 do not match their places: these
     * fields hold adUnit24 and adUnit25.
     */
    public static final AdUnit rewardedAdSlot19;
    public static final AdUnit interstitialAdSlot20;
    public static final AdUnit rewardedWatermark;
    public static final AdUnit rewardedWatermarkFallback;
    public static final AdUnit FILTER_DONE;

    static {
        // Java requires each static final field to be assigned exactly once in this block, so
        // dropping or repeating an assignment is a compile error. Only the reference is final: the
        // AdUnit id fields are written from outside AdUnit, so they stay assignable, and a runtime
        // change to one is seen by every reader of that field.
        AdUnit adUnit1 = new AdUnit();
        adUnit1.unitIdOne = "ca-app-pub-0000000000000000/0000000001";
        adUnit1.unitIdTwo = "ca-app-pub-0000000000000000/0000000002";
        adUnit1.unitIdThree = "ca-app-pub-0000000000000000/0000000003";
        // The field is stored only after its three ids are written. Class initialization completes
        // before any other thread can read the field, so no reader sees a half-filled unit.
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

        AdUnit adUnit17 = new AdUnit();
        adUnit17.unitIdOne = "ca-app-pub-0000000000000000/0000000049";
        adUnit17.unitIdTwo = "ca-app-pub-0000000000000000/0000000050";
        adUnit17.unitIdThree = "ca-app-pub-0000000000000000/0000000051";
        // This is the first field whose name is not adSlotN. It is built the same way, with its
        // own three distinct ids.
        primaryAdUnit = adUnit17;

        AdUnit adUnit18 = new AdUnit();
        adUnit18.unitIdOne = "ca-app-pub-0000000000000000/0000000052";
        adUnit18.unitIdTwo = "ca-app-pub-0000000000000000/0000000053";
        adUnit18.unitIdThree = "ca-app-pub-0000000000000000/0000000054";
        defaultAdUnit = adUnit18;

        AdUnit adUnit19 = new AdUnit();
        adUnit19.unitIdOne = "ca-app-pub-0000000000000000/0000000055";
        adUnit19.unitIdTwo = "ca-app-pub-0000000000000000/0000000056";
        adUnit19.unitIdThree = "ca-app-pub-0000000000000000/0000000057";
        projectAdUnit = adUnit19;

        AdUnit adUnit20 = new AdUnit();
        adUnit20.unitIdOne = "ca-app-pub-0000000000000000/0000000058";
        adUnit20.unitIdTwo = "ca-app-pub-0000000000000000/0000000059";
        adUnit20.unitIdThree = "ca-app-pub-0000000000000000/0000000060";
        takePhotoAdUnit = adUnit20;

        AdUnit adUnit21 = new AdUnit();
        adUnit21.unitIdOne = "ca-app-pub-0000000000000000/0000000061";
        adUnit21.unitIdTwo = "ca-app-pub-0000000000000000/0000000062";
        adUnit21.unitIdThree = "ca-app-pub-0000000000000000/0000000063";
        importFileAd = adUnit21;

        AdUnit adUnit22 = new AdUnit();
        adUnit22.unitIdOne = "ca-app-pub-0000000000000000/0000000064";
        adUnit22.unitIdTwo = "ca-app-pub-0000000000000000/0000000065";
        adUnit22.unitIdThree = "ca-app-pub-0000000000000000/0000000066";
        nativeAdUnitId = adUnit22;

        AdUnit adUnit23 = new AdUnit();
        adUnit23.unitIdOne = "ca-app-pub-0000000000000000/0000000067";
        adUnit23.unitIdTwo = "ca-app-pub-0000000000000000/0000000068";
        adUnit23.unitIdThree = "ca-app-pub-0000000000000000/0000000069";
        rewardedAdUnitId = adUnit23;

        AdUnit adUnit24 = new AdUnit();
        adUnit24.unitIdOne = "ca-app-pub-0000000000000000/0000000070";
        adUnit24.unitIdTwo = "ca-app-pub-0000000000000000/0000000071";
        adUnit24.unitIdThree = "ca-app-pub-0000000000000000/0000000072";
        rewardedAdSlot19 = adUnit24;

        AdUnit adUnit25 = new AdUnit();
        adUnit25.unitIdOne = "ca-app-pub-0000000000000000/0000000073";
        adUnit25.unitIdTwo = "ca-app-pub-0000000000000000/0000000074";
        adUnit25.unitIdThree = "ca-app-pub-0000000000000000/0000000075";
        interstitialAdSlot20 = adUnit25;

        AdUnit adUnit26 = new AdUnit();
        adUnit26.unitIdOne = "ca-app-pub-0000000000000000/0000000076";
        adUnit26.unitIdTwo = "ca-app-pub-0000000000000000/0000000077";
        adUnit26.unitIdThree = "ca-app-pub-0000000000000000/0000000078";
        rewardedWatermark = adUnit26;

        AdUnit adUnit27 = new AdUnit();
        adUnit27.unitIdOne = "ca-app-pub-0000000000000000/0000000079";
        adUnit27.unitIdTwo = "ca-app-pub-0000000000000000/0000000080";
        adUnit27.unitIdThree = "ca-app-pub-0000000000000000/0000000081";
        rewardedWatermarkFallback = adUnit27;

        AdUnit adUnit28 = new AdUnit();
        adUnit28.unitIdOne = "ca-app-pub-0000000000000000/0000000082";
        adUnit28.unitIdTwo = "ca-app-pub-0000000000000000/0000000083";
        adUnit28.unitIdThree = "ca-app-pub-0000000000000000/0000000084";
        // FILTER_DONE is built like every other field despite its upper-case name, and it is the
        // last assignment the block needs.
        FILTER_DONE = adUnit28;


    }

}
