/*
 * Builds a fixed catalog of payment card brands once, in the static initializer, and hands it out
 * through two getters. Each CardBrandInfo bundles a name, a card-number prefix regex, a list of
 * lengths, an icon, a security-code regex, a boolean, a logo and a gradient made of color stops.
 * Nine brands go into one ordered list, and a separate DEFAULT entry with a catch-all digit
 * pattern stays outside it. Nothing changes after class loading, so every call returns the same
 * objects.
 */
package app.payment.status;

import tuples.PairFactory;
import kotlin.Pair;

import app.cardform2.CardBrandInfo;
import app.resources2.DrawableIds;
import app.theme.SdkColorsProvider;

import card.form.CardGradientInfo;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.compose.ComposeJvm;
import androidx.compose.ui.graphics.ColorKt;

public abstract class CardBrands {
    /**
     * Raw List of CardBrandInfo, assigned once in the static block in the order maestro through
     * elo.
     */
    private static final List brands;
    /**
     * Fallback brand kept outside brands, so iterating the list never yields it.
     */
    private static final CardBrandInfo defaultBrand;
    static {
        // Each pair is a gradient stop: a position between 0.0 and 1.0 and a boxed Compose color
        // built from a packed ARGB long. Every gradient here begins at 0.0 and ends at 1.0.
        Pair[] maestroGradient = new Pair[]{PairFactory.of(Float.valueOf(0.0F), ComposeJvm.box(ColorKt.Color(4292992734L))), PairFactory.of(Float.valueOf(0.25F), ComposeJvm.box(ColorKt.Color(4294243572L))), PairFactory.of(Float.valueOf(0.48F), ComposeJvm.box(ColorKt.Color(4293585642L))), PairFactory.of(Float.valueOf(1.0F), ComposeJvm.box(ColorKt.Color(4291809231L)))};
        CardGradientInfo maestroGradientInfo = new CardGradientInfo(maestroGradient);
        // Arguments: name, number-prefix pattern, allowed lengths, icon, security-code pattern, a
        // flag (true, its default), logo, gradient.
        CardBrandInfo maestro = new CardBrandInfo("MAESTRO", "^(5018|5020|5038|6304|6759|6761|6763)", CollectionsKt.listOf(new Integer[]{12, 19}), DrawableIds.maestroIcon, "^[0-9]{3}$", true, DrawableIds.mastercardLogo, maestroGradientInfo);
        Pair[] mastercardGradient = new Pair[]{PairFactory.of(Float.valueOf(0.0F), ComposeJvm.box(ColorKt.Color(4293914607L))), PairFactory.of(Float.valueOf(0.25F), ComposeJvm.box(ColorKt.Color(4294243572L))), PairFactory.of(Float.valueOf(0.48F), ComposeJvm.box(ColorKt.Color(4293454056L))), PairFactory.of(Float.valueOf(1.0F), ComposeJvm.box(ColorKt.Color(4291809231L)))};
        CardGradientInfo mastercardGradientInfo = new CardGradientInfo(mastercardGradient);
        // The prefix regex has three alternatives: 51–55, the same 51–55 followed by fourteen
        // digits, and 2221 through 2720. For 2230, 222[1-9] fails but 22[3-9]\d matches. For 5020,
        // the second digit 0 is outside [1-5], so it fails here and matches maestro's 5020
        // instead.
        CardBrandInfo mastercard = new CardBrandInfo("MASTERCARD", "^5[1-5]|^5[1-5][0-9]{14}|^(222[1-9]|22[3-9]\\d|2[3-6]\\d{2}|27[0-1]\\d|2720)", CollectionsKt.listOf(new Integer[]{16, 19}), DrawableIds.mastercardIcon, "^[0-9]{3}$", true, DrawableIds.mastercardLogo, mastercardGradientInfo);
        Pair[] dinersGradient = new Pair[]{PairFactory.of(Float.valueOf(0.0F), ComposeJvm.box(ColorKt.Color(4279580749L))), PairFactory.of(Float.valueOf(0.55F), ComposeJvm.box(ColorKt.Color(4284774275L))), PairFactory.of(Float.valueOf(1.0F), ComposeJvm.box(ColorKt.Color(3708624940L)))};
        CardGradientInfo dinersGradientInfo = new CardGradientInfo(dinersGradient);
        // Matches numbers starting 300–305, 36x or 38x, so at least three digits are needed before
        // this pattern can match.
        CardBrandInfo diners = new CardBrandInfo("DINERS", "^3(?:0[0-5]|[68][0-9])", CollectionsKt.listOf(new Integer[]{14, 19}), DrawableIds.dinersIcon, "^[0-9]{3}$", true, DrawableIds.dinersLogo, dinersGradientInfo);
        Pair[] amexGradient = new Pair[]{PairFactory.of(Float.valueOf(0.0F), ComposeJvm.box(ColorKt.Color(4291679458L))), PairFactory.of(Float.valueOf(0.2F), ComposeJvm.box(ColorKt.Color(4291679458L))), PairFactory.of(Float.valueOf(0.375F), ComposeJvm.box(ColorKt.Color(4291679458L))), PairFactory.of(Float.valueOf(0.555F), ComposeJvm.box(ColorKt.Color(4289576397L))), PairFactory.of(Float.valueOf(1.0F), ComposeJvm.box(ColorKt.Color(4283260784L)))};
        CardGradientInfo amexGradientInfo = new CardGradientInfo(amexGradient);
        // Unlike the three-digit brands above, this one expects a four-digit security code and
        // lists only the length 15.
        CardBrandInfo amex = new CardBrandInfo("AMERICAN_EXPRESS", "^3[4|7]", CollectionsKt.listOf(15), DrawableIds.amexIcon, "^[0-9]{4}$", true, DrawableIds.amexLogo, amexGradientInfo);
        Pair[] visaGradient = new Pair[]{PairFactory.of(Float.valueOf(0.0F), ComposeJvm.box(ColorKt.Color(4281038033L))), PairFactory.of(Float.valueOf(0.23F), ComposeJvm.box(ColorKt.Color(4282213282L))), PairFactory.of(Float.valueOf(0.55F), ComposeJvm.box(ColorKt.Color(4281038033L))), PairFactory.of(Float.valueOf(0.4F), ComposeJvm.box(ColorKt.Color(4282347714L))), PairFactory.of(Float.valueOf(0.55F), ComposeJvm.box(ColorKt.Color(4281038033L))), PairFactory.of(Float.valueOf(1.0F), ComposeJvm.box(ColorKt.Color(4279776956L)))};
        CardGradientInfo visaGradientInfo = new CardGradientInfo(visaGradient);
        // The pattern needs a second digit after the 4, so the input 4 alone matches nothing yet,
        // while 41 matches.
        CardBrandInfo visa = new CardBrandInfo("VISA", "^4[0-9]", CollectionsKt.listOf(new Integer[]{13, 19}), DrawableIds.visaIcon, "^[0-9]{3}$", true, DrawableIds.visaLogo, visaGradientInfo);
        Pair[] uatpGradient = new Pair[]{PairFactory.of(Float.valueOf(0.0F), ComposeJvm.box(ColorKt.Color(4292142804L))), PairFactory.of(Float.valueOf(0.25F), ComposeJvm.box(ColorKt.Color(4292077266L))), PairFactory.of(Float.valueOf(0.48F), ComposeJvm.box(ColorKt.Color(4289913269L))), PairFactory.of(Float.valueOf(1.0F), ComposeJvm.box(ColorKt.Color(4284258143L)))};
        CardGradientInfo uatpGradientInfo = new CardGradientInfo(uatpGradient);
        // Any number starting with 1 or 2 matches this prefix, which includes mastercard's
        // 2221–2720 range; mastercard sits earlier in brands.
        CardBrandInfo uatp = new CardBrandInfo("UATP", "^[12]", CollectionsKt.listOf(new Integer[]{15, 16}), DrawableIds.uatpIcon, "", true, DrawableIds.uatpLogo, uatpGradientInfo);
        Pair[] discoverGradient = new Pair[]{PairFactory.of(Float.valueOf(0.0F), ComposeJvm.box(ColorKt.Color(4294955431L))), PairFactory.of(Float.valueOf(0.25F), ComposeJvm.box(ColorKt.Color(4294946145L))), PairFactory.of(Float.valueOf(0.48F), ComposeJvm.box(ColorKt.Color(4294946145L))), PairFactory.of(Float.valueOf(1.0F), ComposeJvm.box(ColorKt.Color(4292044032L)))};
        CardGradientInfo discoverGradientInfo = new CardGradientInfo(discoverGradient);
        // Matches 6011, or 65 followed by any two digits, so four digits are needed: 6511 matches
        // but 651 does not.
        CardBrandInfo discover = new CardBrandInfo("DISCOVER", "^6(?:011|5[0-9]{2})", CollectionsKt.listOf(new Integer[]{16, 19}), DrawableIds.discoverIcon, "^[0-9]{3}$", true, DrawableIds.discoverLogo, discoverGradientInfo);
        Pair[] cartesBancairesGradient = new Pair[]{PairFactory.of(Float.valueOf(0.0F), ComposeJvm.box(ColorKt.Color(4278231900L))), PairFactory.of(Float.valueOf(0.51F), ComposeJvm.box(ColorKt.Color(4278223548L))), PairFactory.of(Float.valueOf(0.61F), ComposeJvm.box(ColorKt.Color(4281038033L))), PairFactory.of(Float.valueOf(1.0F), ComposeJvm.box(ColorKt.Color(4278197346L)))};
        CardGradientInfo cartesBancairesGradientInfo = new CardGradientInfo(cartesBancairesGradient);
        // Both ends are anchored, so unlike the prefix patterns this one matches only a whole
        // 19-digit string and never partial input.
        CardBrandInfo cartesBancaires = new CardBrandInfo("CARTES_BANCAIRES", "^[0-9]{19}$", CollectionsKt.listOf(new Integer[]{16, 19}), DrawableIds.cartesBancairesIcon, "^[0-9]{3}$", true, DrawableIds.cartesBancairesLogo, cartesBancairesGradientInfo);
        // Both stops use the same grey from the light palette, so this gradient is a flat fill.
        Pair[] eloGradient = new Pair[]{PairFactory.of(Float.valueOf(0.0F), ComposeJvm.box(SdkColorsProvider.lightColors.getGrey2())), PairFactory.of(Float.valueOf(1.0F), ComposeJvm.box(SdkColorsProvider.lightColors.getGrey2()))};
        CardGradientInfo eloGradientInfo = new CardGradientInfo(eloGradient);
        // The prefix pattern accepts any input starting with a digit, like the default brand's. In
        // the security-code pattern the first alternative has no end anchor. A find-style match
        // therefore accepts anything starting with four digits, while a whole-string match accepts
        // exactly three or four digits.
        CardBrandInfo elo = new CardBrandInfo("ELO", "^[0-9]+", CollectionsKt.listOf(16), DrawableIds.eloIcon, "^[0-9]{4}|^[0-9]{3}$", true, DrawableIds.genericLogo, eloGradientInfo);
        // Fixes the list order, so any lookup that scans brands front to back sees maestro first
        // and elo last.
        brands = CollectionsKt.listOf(new CardBrandInfo[]{maestro, mastercard, diners, amex, visa, uatp, discover, cartesBancaires, elo});
        Pair[] defaultGradient = new Pair[]{PairFactory.of(Float.valueOf(0.0F), ComposeJvm.box(SdkColorsProvider.lightColors.getGrey2())), PairFactory.of(Float.valueOf(1.0F), ComposeJvm.box(SdkColorsProvider.lightColors.getGrey2()))};
        CardGradientInfo defaultGradientInfo = new CardGradientInfo(defaultGradient);
        // Catch-all with the same loose number and security-code patterns as elo, plus
        // defaultCardIcon and the lengths 12 and 23.
        defaultBrand = new CardBrandInfo("DEFAULT", "^[0-9]+", CollectionsKt.listOf(new Integer[]{12, 23}), DrawableIds.defaultCardIcon, "^[0-9]{4}|^[0-9]{3}$", true, DrawableIds.genericLogo, defaultGradientInfo);
    }

    /**
     * Returns the shared list itself rather than a copy.
     */
    public static final List getBrands() {
        return brands;
    }

    public static final CardBrandInfo getDefaultBrand() {
        return defaultBrand;
    }
}
