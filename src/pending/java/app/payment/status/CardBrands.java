package app.payment.status;

import tuples.PairFactory;
import tuples.ValuePair;

import app.cardform2.CardBrandInfo;
import app.resources2.DrawableIds;
import app.theme.SdkColorsProvider;

import card.form.CardGradientInfo;

import java.util.List;

import kotlin.collections.CollectionsKt;

import graphics.Color2;
import graphics.ColorConverter;

/**
 * Static catalogue of supported card brands, plus a fallback brand used when none applies.
 */
public abstract class CardBrands {
    private static final List brands;
    private static final CardBrandInfo defaultBrand;
    static {
        // Each gradient is a list of (offset, color) stops with offsets from 0.0 to 1.0; the list
        // is built in order, first stop to last.
        ValuePair[] maestroGradient = new ValuePair[]{PairFactory.of(Float.valueOf(0.0F), Color2.box(ColorConverter.convert(4292992734L))), PairFactory.of(Float.valueOf(0.25F), Color2.box(ColorConverter.convert(4294243572L))), PairFactory.of(Float.valueOf(0.48F), Color2.box(ColorConverter.convert(4293585642L))), PairFactory.of(Float.valueOf(1.0F), Color2.box(ColorConverter.convert(4291809231L)))};
        CardGradientInfo maestroGradientInfo = new CardGradientInfo(maestroGradient);
        // Arguments: name, number-prefix pattern, allowed lengths, icon, security-code pattern, a
        // flag, logo, gradient, then a bit mask and null marker for omitted defaults.
        CardBrandInfo maestro = new CardBrandInfo("MAESTRO", "^(5018|5020|5038|6304|6759|6761|6763)", CollectionsKt.listOf(new Integer[]{12, 19}), DrawableIds.maestroIcon, "^[0-9]{3}$", false, DrawableIds.mastercardLogo, maestroGradientInfo, 32, null);
        ValuePair[] mastercardGradient = new ValuePair[]{PairFactory.of(Float.valueOf(0.0F), Color2.box(ColorConverter.convert(4293914607L))), PairFactory.of(Float.valueOf(0.25F), Color2.box(ColorConverter.convert(4294243572L))), PairFactory.of(Float.valueOf(0.48F), Color2.box(ColorConverter.convert(4293454056L))), PairFactory.of(Float.valueOf(1.0F), Color2.box(ColorConverter.convert(4291809231L)))};
        CardGradientInfo mastercardGradientInfo = new CardGradientInfo(mastercardGradient);
        CardBrandInfo mastercard = new CardBrandInfo("MASTERCARD", "^5[1-5]|^5[1-5][0-9]{14}|^(222[1-9]|22[3-9]\\d|2[3-6]\\d{2}|27[0-1]\\d|2720)", CollectionsKt.listOf(new Integer[]{16, 19}), DrawableIds.mastercardIcon, "^[0-9]{3}$", false, DrawableIds.mastercardLogo, mastercardGradientInfo, 32, null);
        ValuePair[] dinersGradient = new ValuePair[]{PairFactory.of(Float.valueOf(0.0F), Color2.box(ColorConverter.convert(4279580749L))), PairFactory.of(Float.valueOf(0.55F), Color2.box(ColorConverter.convert(4284774275L))), PairFactory.of(Float.valueOf(1.0F), Color2.box(ColorConverter.convert(3708624940L)))};
        CardGradientInfo dinersGradientInfo = new CardGradientInfo(dinersGradient);
        CardBrandInfo diners = new CardBrandInfo("DINERS", "^3(?:0[0-5]|[68][0-9])", CollectionsKt.listOf(new Integer[]{14, 19}), DrawableIds.dinersIcon, "^[0-9]{3}$", false, DrawableIds.dinersLogo, dinersGradientInfo, 32, null);
        ValuePair[] amexGradient = new ValuePair[]{PairFactory.of(Float.valueOf(0.0F), Color2.box(ColorConverter.convert(4291679458L))), PairFactory.of(Float.valueOf(0.2F), Color2.box(ColorConverter.convert(4291679458L))), PairFactory.of(Float.valueOf(0.375F), Color2.box(ColorConverter.convert(4291679458L))), PairFactory.of(Float.valueOf(0.555F), Color2.box(ColorConverter.convert(4289576397L))), PairFactory.of(Float.valueOf(1.0F), Color2.box(ColorConverter.convert(4283260784L)))};
        CardGradientInfo amexGradientInfo = new CardGradientInfo(amexGradient);
        // One allowed length only, 15, and a four-digit security code, unlike the three-digit
        // codes of most brands.
        CardBrandInfo amex = new CardBrandInfo("AMERICAN_EXPRESS", "^3[4|7]", CollectionsKt.listOf(15), DrawableIds.amexIcon, "^[0-9]{4}$", false, DrawableIds.amexLogo, amexGradientInfo, 32, null);
        ValuePair[] visaGradient = new ValuePair[]{PairFactory.of(Float.valueOf(0.0F), Color2.box(ColorConverter.convert(4281038033L))), PairFactory.of(Float.valueOf(0.23F), Color2.box(ColorConverter.convert(4282213282L))), PairFactory.of(Float.valueOf(0.55F), Color2.box(ColorConverter.convert(4281038033L))), PairFactory.of(Float.valueOf(0.4F), Color2.box(ColorConverter.convert(4282347714L))), PairFactory.of(Float.valueOf(0.55F), Color2.box(ColorConverter.convert(4281038033L))), PairFactory.of(Float.valueOf(1.0F), Color2.box(ColorConverter.convert(4279776956L)))};
        CardGradientInfo visaGradientInfo = new CardGradientInfo(visaGradient);
        CardBrandInfo visa = new CardBrandInfo("VISA", "^4[0-9]", CollectionsKt.listOf(new Integer[]{13, 19}), DrawableIds.visaIcon, "^[0-9]{3}$", false, DrawableIds.visaLogo, visaGradientInfo, 32, null);
        ValuePair[] uatpGradient = new ValuePair[]{PairFactory.of(Float.valueOf(0.0F), Color2.box(ColorConverter.convert(4292142804L))), PairFactory.of(Float.valueOf(0.25F), Color2.box(ColorConverter.convert(4292077266L))), PairFactory.of(Float.valueOf(0.48F), Color2.box(ColorConverter.convert(4289913269L))), PairFactory.of(Float.valueOf(1.0F), Color2.box(ColorConverter.convert(4284258143L)))};
        CardGradientInfo uatpGradientInfo = new CardGradientInfo(uatpGradient);
        // The empty security-code pattern sets no code format for this brand.
        CardBrandInfo uatp = new CardBrandInfo("UATP", "^[12]", CollectionsKt.listOf(new Integer[]{15, 16}), DrawableIds.uatpIcon, "", false, DrawableIds.uatpLogo, uatpGradientInfo, 32, null);
        ValuePair[] discoverGradient = new ValuePair[]{PairFactory.of(Float.valueOf(0.0F), Color2.box(ColorConverter.convert(4294955431L))), PairFactory.of(Float.valueOf(0.25F), Color2.box(ColorConverter.convert(4294946145L))), PairFactory.of(Float.valueOf(0.48F), Color2.box(ColorConverter.convert(4294946145L))), PairFactory.of(Float.valueOf(1.0F), Color2.box(ColorConverter.convert(4292044032L)))};
        CardGradientInfo discoverGradientInfo = new CardGradientInfo(discoverGradient);
        CardBrandInfo discover = new CardBrandInfo("DISCOVER", "^6(?:011|5[0-9]{2})", CollectionsKt.listOf(new Integer[]{16, 19}), DrawableIds.discoverIcon, "^[0-9]{3}$", false, DrawableIds.discoverLogo, discoverGradientInfo, 32, null);
        ValuePair[] cartesBancairesGradient = new ValuePair[]{PairFactory.of(Float.valueOf(0.0F), Color2.box(ColorConverter.convert(4278231900L))), PairFactory.of(Float.valueOf(0.51F), Color2.box(ColorConverter.convert(4278223548L))), PairFactory.of(Float.valueOf(0.61F), Color2.box(ColorConverter.convert(4281038033L))), PairFactory.of(Float.valueOf(1.0F), Color2.box(ColorConverter.convert(4278197346L)))};
        CardGradientInfo cartesBancairesGradientInfo = new CardGradientInfo(cartesBancairesGradient);
        // This pattern only matches a full 19-digit number, not a prefix, so it cannot match a
        // partial entry.
        CardBrandInfo cartesBancaires = new CardBrandInfo("CARTES_BANCAIRES", "^[0-9]{19}$", CollectionsKt.listOf(new Integer[]{16, 19}), DrawableIds.cartesBancairesIcon, "^[0-9]{3}$", false, DrawableIds.cartesBancairesLogo, cartesBancairesGradientInfo, 32, null);
        // The colors come from the light palette at class load, so a later palette change does not
        // update this gradient.
        ValuePair[] eloGradient = new ValuePair[]{PairFactory.of(Float.valueOf(0.0F), Color2.box(SdkColorsProvider.getLightColors().getCardColor())), PairFactory.of(Float.valueOf(1.0F), Color2.box(SdkColorsProvider.getLightColors().getCardColor()))};
        CardGradientInfo eloGradientInfo = new CardGradientInfo(eloGradient);
        // The pattern matches any digits, so a brand matched by prefix needs to come earlier in
        // the list.
        CardBrandInfo elo = new CardBrandInfo("ELO", "^[0-9]+", CollectionsKt.listOf(16), DrawableIds.eloIcon, "^[0-9]{4}|^[0-9]{3}$", false, DrawableIds.genericLogo, eloGradientInfo, 32, null);
        // List order matters when several patterns match: every more specific brand comes before
        // ELO.
        brands = CollectionsKt.listOf(new CardBrandInfo[]{maestro, mastercard, diners, amex, visa, uatp, discover, cartesBancaires, elo});
        ValuePair[] defaultGradient = new ValuePair[]{PairFactory.of(Float.valueOf(0.0F), Color2.box(SdkColorsProvider.getLightColors().getCardColor())), PairFactory.of(Float.valueOf(1.0F), Color2.box(SdkColorsProvider.getLightColors().getCardColor()))};
        CardGradientInfo defaultGradientInfo = new CardGradientInfo(defaultGradient);
        // Fallback with a broad length range of 12 to 23 and any-digit matching; it is kept out of
        // the brands list.
        defaultBrand = new CardBrandInfo("DEFAULT", "^[0-9]+", CollectionsKt.listOf(new Integer[]{12, 23}), DrawableIds.defaultIcon, "^[0-9]{4}|^[0-9]{3}$", false, DrawableIds.genericLogo, defaultGradientInfo, 32, null);
    }

    /**
     * Returns the same shared list on every call.
     */
    public static final List getBrands() {
        return brands;
    }

    /**
     * Returns the fallback brand, which has no specific brand icon or logo.
     */
    public static final CardBrandInfo getDefaultBrand() {
        return defaultBrand;
    }
}
