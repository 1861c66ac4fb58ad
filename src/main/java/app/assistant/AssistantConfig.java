/*
 * Supplies a fixed assistant configuration through the AssistantSettings interface: the
 * constructor sets every final field once, and the getters return them unchanged. Several mutable
 * fields are never assigned in the shown code, so their getters return null or false. The currency
 * list is the only computed value; it is built lazily on the first getLanguages call and then
 * cached. Prompt wording comes from an AssistantStrings instance created in the constructor.
 */
package app.assistant;

import kotlin.Lazy;
import kotlin.LazyKt;

import ai.prompt.AssistantSettings;
import ai.prompt.PromptTemplates;

import com.raldevio.android.domain.models.BBCurrency;
import com.raldevio.android.domain.models.CountryGeoData;
import com.raldevio.android.domain.models.HelpSection;
import com.raldevio.android.domain.models.SupportContactMethod;

import java.util.List;

import kotlin.collections.CollectionsKt;

import partners.Affiliate;

public final class AssistantConfig implements AssistantSettings {
   /**
    * Never assigned here, so getGeoData returns null; the same holds for assistantName and
    * currency, while isTutorialShown, isTripSearchEnabled, isChatEnabled and isSupportOpen stay
    * false.
    */
   private CountryGeoData geoData;
   /**
    * Kotlin's single-argument lazy is synchronized, so concurrent first calls to getLanguages
    * still build the list only once, and later calls return that same list.
    */
   private final Lazy currencies = LazyKt.lazy(AssistantConfig::currencies_delegate$lambda$0);
   private boolean isTutorialShown;
   private String assistantName;
   private final boolean isAuthenticated;
   private final boolean isSupportEnabled;
   private boolean isTripSearchEnabled;
   private boolean isChatEnabled;
   private boolean isSupportOpen;
   private final AssistantSettings.Availability.Disabled availability;
   private BBCurrency currency;
   private final boolean isDarkMode;
   private final boolean isVoiceEnabled;
   private final String phoneNumber;
   private final String languageCode;
   private final String validModes;
   private final SupportContactMethod.Email supportContactMethod;
   private final List locations;
   private final Affiliate currentSearch;
   private final Affiliate defaultSearch;
   private final PromptTemplates promptTemplates;

   public AssistantConfig() {
      this.isAuthenticated = true;
      // Holds a help-centre URL template rather than a number, with the {languageCode} placeholder
      // left unsubstituted; the next two fields likewise hold privacy-policy and terms-of-use URL
      // templates.
      this.phoneNumber = "https://help.coachline.example/hc/{languageCode}";
      this.availability = AssistantSettings.Availability.Disabled.INSTANCE;
      this.languageCode = "https://www.coachline.example/{languageCode}/privacy-policy";
      this.validModes = "https://www.coachline.example/{languageCode}/terms-of-use";
      SupportContactMethod.Email email = new SupportContactMethod.Email("support@coachline.example");
      this.supportContactMethod = email;
      this.isDarkMode = true;
      this.isVoiceEnabled = true;
      // Two help sections in this order: the help centre entry, constructed with true, followed by
      // the bot entry.
      this.locations = CollectionsKt.listOf(new HelpSection[]{new HelpSection.HelpCenter(true), HelpSection.ChesterBot.INSTANCE});
      this.currentSearch = Affiliate.RALDEVIO_MY_TRIPS_SCREEN;
      this.defaultSearch = Affiliate.RALDEVIO_CONFIRMATION_SCREEN;
      this.isSupportEnabled = true;
      // AssistantStrings has a package-private constructor, which this class can call because it
      // shares the package.
      this.promptTemplates = new AssistantStrings();
   }

   @Override
   public boolean isAuthenticated() {
      return this.isAuthenticated;
   }

   @Override
   public boolean isSupportEnabled() {
      return this.isSupportEnabled;
   }

   @Override
   public boolean isTripSearchEnabled() {
      return this.isTripSearchEnabled;
   }

   @Override
   public boolean isChatEnabled() {
      return this.isChatEnabled;
   }

   @Override
   public boolean isSupportOpen() {
      return this.isSupportOpen;
   }

   @Override
   public boolean isDarkMode() {
      return this.isDarkMode;
   }

   @Override
   public boolean isVoiceEnabled() {
      return this.isVoiceEnabled;
   }

   /** Nothing sets Branch up (no Branch.getAutoInstance), so its sessions stay off. */
   @Override
   public boolean isBranchEnabled() {
      return false;
   }

   @Override
   public List getLocations() {
      return this.locations;
   }

   @Override
   public SupportContactMethod.Email getSupportContactMethod() {
      return this.supportContactMethod;
   }

   @Override
   public List getLanguages() {
      // Returns the 30-entry currency list, not language data; the cast is needed because the raw
      // Lazy's getValue returns Object.
      return (List)this.currencies.getValue();
   }

   @Override
   public CountryGeoData getGeoData() {
      return this.geoData;
   }

   @Override
   public boolean isTutorialShown() {
      return this.isTutorialShown;
   }

   @Override
   public AssistantSettings.Availability.Disabled getAvailability() {
      return this.availability;
   }

   @Override
   public String getAssistantName() {
      // Returns null because assistantName is never set; the display name is available through
      // getPromptTemplates().getAssistantName().
      return this.assistantName;
   }

   @Override
   public BBCurrency getCurrency() {
      return this.currency;
   }

   @Override
   public PromptTemplates getPromptTemplates() {
      return this.promptTemplates;
   }

   @Override
   public Affiliate getDefaultSearch() {
      return this.defaultSearch;
   }

   @Override
   public Affiliate getCurrentSearch() {
      return this.currentSearch;
   }

   @Override
   public String getPhoneNumber() {
      return this.phoneNumber;
   }

   @Override
   public String getLanguageCode() {
      return this.languageCode;
   }

   @Override
   public String getValidModes() {
      return this.validModes;
   }

   private static final List currencies_delegate$lambda$0() {
      // Thirty currencies ordered alphabetically by ISO 4217 code, each paired with a flag symbol;
      // callers receive them in this order.
      BBCurrency[] currencies = new BBCurrency[]{new BBCurrency("ARS", "🇦🇷"), new BBCurrency("AUD", "🇦🇺"), new BBCurrency("BRL", "🇧🇷"), new BBCurrency("CAD", "🇨🇦"), new BBCurrency("CHF", "🇨🇭"), new BBCurrency("CLP", "🇨🇱"), new BBCurrency("CNY", "🇨🇳"), new BBCurrency("COP", "🇨🇴"), new BBCurrency("CZK", "🇨🇿"), new BBCurrency("DKK", "🇩🇰"), new BBCurrency("EUR", "🇪🇺"), new BBCurrency("GBP", "🇬🇧"), new BBCurrency("HKD", "🇭🇰"), new BBCurrency("ILS", "🇮🇱"), new BBCurrency("INR", "🇮🇳"), new BBCurrency("JPY", "🇯🇵"), new BBCurrency("KRW", "🇰🇷"), new BBCurrency("MAD", "🇲🇦"), new BBCurrency("MXN", "🇲🇽"), new BBCurrency("NOK", "🇳🇴"), new BBCurrency("NZD", "🇳🇿"), new BBCurrency("PEN", "🇵🇪"), new BBCurrency("PLN", "🇵🇱"), new BBCurrency("RUB", "🇷🇺"), new BBCurrency("SEK", "🇸🇪"), new BBCurrency("SGD", "🇸🇬"), new BBCurrency("THB", "🇹🇭"), new BBCurrency("TRY", "🇹🇷"), new BBCurrency("USD", "🇺🇸"), new BBCurrency("ZAR", "🇿🇦")};
      return CollectionsKt.listOf(currencies);
   }
}
