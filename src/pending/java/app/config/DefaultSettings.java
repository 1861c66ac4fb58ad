/*
 * Singleton PaymentMethodSpec whose values come from shared constants. Its minimum length is the
 * DialogStyleIds.bottomSheetThemeId value and its payment UI is ViewFactoryDefaults.INSTANCE, both
 * fixed when the class initializes.
 */
package app.config;

import app.payment5.PayButtonFactory;
import app.payment5.PaymentMethodSpec;
import app.payment5.ViewFactory;
import app.res.form.DialogStyleIds;

public final class DefaultSettings implements PaymentMethodSpec {
    public static final DefaultSettings INSTANCE = new DefaultSettings();
    private static final ViewFactory platformType = ViewFactoryDefaults.INSTANCE;
    private static final int versionCode = DialogStyleIds.bottomSheetThemeId;

    private DefaultSettings() {
    }

    @Override // app.payment5.PaymentMethodSpec
    public int getMinLength() {
        return versionCode;
    }

    @Override // app.payment5.PaymentMethodSpec
    public ViewFactory getPaymentUi() {
        return platformType;
    }

    @Override // app.payment5.PaymentMethodSpec
    public PayButtonFactory getFactory() {
        // A factory is requested from PaymentMethodSpec.SpecFactory.create with this instance on
        // every call; nothing is cached here.
        return PaymentMethodSpec.SpecFactory.create(this);
    }
}
