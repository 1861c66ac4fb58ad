// Stand-in for the app's backend REST API (carts, purchases, cancellations) and for the payments
// SDK's checkout service (sessions, payment methods, tokens, payments). Every payment is refused
// unless a test's own call to LocalApiServer.setPaymentsAccepted(true) says otherwise.
package localapi;

import java.time.*;
import java.util.*;

import static localapi.LocalApiServer.*;

final class Shop {
  static volatile boolean paymentsAccepted, ticketsPending;
  static final Map<String, Map<String, Object>> CARTS = new HashMap<>(), SESSIONS = new HashMap<>();
  static final Map<Long, Map<String, Object>> PURCHASES = new LinkedHashMap<>();
  static final Map<String, Integer> DISCOUNTS = Map.of("WELCOME10", 10, "SPRING25", 25);
  static final double CFAR_RATE = 0.12, PENALTY_RATE = 0.10;
  /** "Cancel for any reason": its title and terms, as the cart offers it and a purchase that bought it reports it. */
  static final String CFAR = "Cancel for any reason", CFAR_TERMS = "Cancel before departure and get " + Math.round((1 - PENALTY_RATE) * 100) + "% back.";
  static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
  private static long seq = 100000;
  /** Billing countries (the data set's, and the payments SDK's markets, see cartJson): name, phone prefix, national number's digits. */
  static final Map<String, String[]> COUNTRIES = Map.of("CA", new String[] {"Canada", "+1", "10"}, "US", new String[] {"United States", "+1", "10"},
    "MX", new String[] {"Mexico", "+52", "10"}, "PE", new String[] {"Peru", "+51", "9"}, "BR", new String[] {"Brazil", "+55", "10,11"},
    "CO", new String[] {"Colombia", "+57", "10"});
  /** The card whose issuer asks its payer to authenticate a payment (3-D Secure): the session's payment waits for the issuer's page. */
  static final String AUTHENTICATED_CARD = "4000000000003220";

  /** Spreedly's card form: the card's fields; its script gets the card's token from the tokenizing service (next to the page) and hands it to the app's "Android" interface. */
  static final String FORM = """
    <!doctype html>
    <html><head><meta name="viewport" content="width=device-width, initial-scale=1"><title>Card</title></head><body>
    <form id="card">
      <p id="amount"></p>
      <input id="number" inputmode="numeric" autocomplete="cc-number" placeholder="Card number" required>
      <input id="expiry" autocomplete="cc-exp" placeholder="MM/YY" required>
      <input id="cvv" inputmode="numeric" autocomplete="cc-csc" placeholder="CVV" required>
      <input id="name" autocomplete="cc-name" placeholder="Name on card" required>
      <button type="submit">Pay</button>
      <p id="error"></p>
    </form>
    <script>
      var q = new URLSearchParams(location.search), v = function (id) { return document.getElementById(id).value; };
      document.getElementById('amount').textContent = (q.get('amount') / 100).toFixed(2) + ' ' + q.get('currency');
      document.getElementById('name').value = q.get('name') || '';
      document.getElementById('card').onsubmit = function (e) {
        e.preventDefault();
        var exp = v('expiry').split('/');
        fetch('payment-methods', {method: 'POST', headers: {'Content-Type': 'application/json'}, body: JSON.stringify({credit_card: {
          number: v('number').replace(/\\D/g, ''), month: exp[0], year: exp[1], verification_value: v('cvv'), full_name: v('name'), email: q.get('email')}})})
          .then(function (r) { if (!r.ok) throw r.status; return r.json(); })
          .then(function (b) { Android.onPaymentMethodToken(b.transaction.payment_method.token); })
          .catch(function () { document.getElementById('error').textContent = 'Check the card details.'; });
      };
    </script>
    </body></html>
    """;

  /** The card issuer's authentication page (3-D Secure's ACS, asked with the payment's MD and PaReq): the payer approves the payment or not. */
  static final String ACS = """
    <!doctype html>
    <html><head><meta name="viewport" content="width=device-width, initial-scale=1"><title>Verify your payment</title></head><body>
    <form method="post" action="%s">
      <p>Approve the payment of %s to Raldevio with your card ending in %s?</p>
      <input type="hidden" name="MD" value="%s">
      <button name="authenticated" value="true">Approve</button>
      <button name="authenticated" value="false">Decline</button>
    </form>
    </body></html>
    """;

  static void routes() {
    route("POST", "/carts", r -> {
      String id = UUID.randomUUID().toString();
      Map<String, Object> u = Accounts.current(r);
      CARTS.put(id, m("id", id, "currency", TripData.currency(r.b("user_currency")), "providers", list(r.b().get("supported_payment_providers")),
        "billing_country", r.b("billing_country"), "items", new ArrayList<>(), "cfar", false, "user_id", u == null ? null : u.get("id")));
      return m("id", id);
    });
    route("GET", "/carts/*", r -> cartJson(cart(r)));
    route("PATCH", "/carts/*", r -> put(cart(r), "providers", list(r.b().get("supported_payment_providers"))));
    route("POST", "/carts/*/trips", Shop::addTrip);
    route("PUT", "/carts/*/trips/*", r -> {
      Map<String, Object> item = null;
      for (Object o : list(cart(r).get("items"))) if (r.p(1).equals(trip(o))) item = map(o);
      if (item == null) throw fail(404, "trip_not_in_cart");
      // A passenger's class stays as added (the app's updates send answers and seats, no classes).
      List<Object> now = list(r.b().get("passengers")), was = pax(item);
      for (int k = 0; k < Math.min(now.size(), was.size()); k++)
        if (list(map(now.get(k)).get("selected_classes")).isEmpty()) map(now.get(k)).put("selected_classes", map(was.get(k)).get("selected_classes"));
      item.put("passengers", now);
      if (r.b().get("ticket_types") != null) item.put("ticket_types", r.b().get("ticket_types"));
      return tripJson(item);
    });
    route("PUT", "/carts/*/purchaser", r -> {
      Map<String, Object> p = map(r.b().get("purchaser"));
      if (!String.valueOf(p.get("email")).matches(EMAIL)) throw fail(422, "invalid_email");
      if (p.get("first_name") == null || p.get("last_name") == null) throw fail(422, "name_required");
      cart(r).put("purchaser", p);
      return m("purchaser", p);
    });
    route("PUT", "/carts/*/billing-address", r -> put(cart(r), "billing_country", map(r.b().get("billing_address")).get("country_code")));
    route("GET", "/carts/*/ancillaries", r -> {
      Map<String, Object> c = cart(r);
      return list(c.get("items")).isEmpty() ? List.of() : List.of(m("id", "cfar", "product_id", "cfar", "category", "CFAR",
        "price", price(Math.round(tickets(c) * CFAR_RATE), c), "display_data", m("title", CFAR, "description", CFAR_TERMS)));
    });
    route("GET", "/cfar/terms", r -> new Page("<!doctype html><html><body><h1>" + CFAR + "</h1><p>" + CFAR_TERMS + "</p></body></html>"));
    route("POST", "/carts/*/ancillaries/*", r -> cfar(r, true));
    route("DELETE", "/carts/*/ancillaries/*", r -> cfar(r, false));
    route("GET", "/carts/*/installments", r -> {
      long total = charges(cart(r))[4];
      List<Object> plans = new ArrayList<>();
      for (int n : String.valueOf(r.q("bin")).startsWith("3") ? new int[] {1} : new int[] {1, 3, 6})
        plans.add(m("id", "plan" + n, "installments", n, "amount", (total + n - 1) / n));
      return plans;
    });
    route("POST", "/carts/*/installments", r -> {
      if (!String.valueOf(r.b("installments_plan_id")).matches("plan[136]")) throw fail(422, "invalid_installment_plan");
      return put(cart(r), "plan", r.b("installments_plan_id"));
    });
    route("DELETE", "/carts/*/installments/*", r -> {
      if (!r.p(1).equals(cart(r).remove("plan"))) throw fail(404, "installment_plan_not_found");
      return null;
    });
    route("POST", "/carts/*/discount", r -> {
      String code = String.valueOf(r.b("discount_code")).toUpperCase(Locale.ROOT);
      if (!DISCOUNTS.containsKey(code)) throw fail(422, "invalid_discount_code");
      return put(cart(r), "discount", code);
    });
    route("DELETE", "/carts/*/discount/*", r -> {
      if (!r.p(1).equalsIgnoreCase(String.valueOf(cart(r).remove("discount")))) throw fail(404, "discount_not_found");
      return null;
    });
    route("POST", "/carts/*/redeem", r -> {
      Map<String, Object> u = Accounts.signedIn(r), c = cart(r);
      c.put("redeem", true);
      return m("user_balance", balance(Accounts.credits(u, "refund_credits", (String) c.get("currency")), c),
        "loyalty_balance", balance(Accounts.credits(u, "go_credits", (String) c.get("currency")), c));
    });
    route("POST", "/carts/*/unredeem", r -> put(cart(r), "redeem", null));
    route("POST", "/purchases", Shop::createPurchase);
    route("POST", "/purchases/*/payment", r -> {
      Map<String, Object> p = purchase(r);
      pay(p, r.b());
      return m("purchase_id", p.get("id"), "purchase_uuid", p.get("uuid"), "user_id", p.get("user_id"));
    });
    route("DELETE", "/purchases/*/payment", r -> {
      Map<String, Object> p = purchase(r);
      if ("booked".equals(p.get("state"))) throw fail(409, "purchase_already_booked");
      p.putAll(m("state", "in_progress", "step", "authorize", "tickets_state", "none"));
      return put(p, "error", null);
    });
    route("POST", "/purchases/*/additional-action-results", r -> { pay(purchase(r), r.b()); return null; });
    route("GET", "/purchases/*/status", r -> {
      Map<String, Object> p = purchase(r);
      return m("purchase_step", p.get("step"), "tickets_state", p.get("tickets_state"), "error", p.get("error"),
        "new_total", p.get("new_total"), "updated_charges", p.get("updated_charges"));
    });
    route("GET", "/purchases/*", r -> purchaseJson(purchase(r)));
    route("GET", "/purchases/*/cancellation-options", Shop::cancellationOptions);
    route("POST", "/purchases/*/cancellations", Shop::cancel);
    // payments SDK (checkout service)
    route("GET", "/v1/sdk/checkout/sessions/*/payment-methods", r -> { session(r); return m("payment_methods", List.of(card(r.p(0)))); });
    // one method of the session by type (a new card: no vaulted token; the data set has no saved cards)
    route("GET", "/v1/checkout/sessions/*/type/*/payment-methods", r -> {
      session(r);
      if (!"CARD".equals(r.p(1)) || !String.valueOf(r.q("vaulted_token")).matches("|null")) throw fail(404, "payment_method_not_found");
      return card(r.p(0));
    });
    // the country's data for the forms: its name and phone prefix (the data set's countries and the SDK's markets)
    route("GET", "/v1/country-data", r -> {
      String c = String.valueOf(r.q("country"));
      String[] k = COUNTRIES.get(c);
      if (k == null) throw fail(404, "country_not_found");
      return m("countries", List.of(m("country_name", k[0], "country_code", c, "icon_url", "", "icon", "",
        "prefix_phone", m("prefix", k[1], "regex", "^[0-9]{" + k[2] + "}$"))), "document_types", List.of());
    });
    route("POST", "/v1/checkout/sessions/*/token", r -> {
      Map<String, Object> s = session(r), pm = map(r.b().get("payment_method"));
      if (pm.get("type") == null) throw fail(422, "payment_method_type_required");
      s.put("token", UUID.randomUUID().toString());
      s.put("card", String.valueOf(map(pm.get("card")).get("number")).replaceAll("\\D", ""));
      return m("token", s.get("token"), "type", pm.get("type"), "vaulted_token", pm.get("vaulted_token"),
        "vault_on_success", pm.get("vault_on_success"), "country", s.get("country"));
    });
    route("POST", "/v1/sdk/checkout/sessions/*/payment", r -> {
      Map<String, Object> s = session(r);
      String key = r.ex.getRequestHeaders().getFirst("X-idempotency-key");
      if (s.get("payment") != null && (key == null || key.equals(s.get("key")))) return null;
      if (s.get("token") == null && r.b().isEmpty()) throw fail(422, "token_required");
      s.put("key", key);
      return settle(s, paymentsAccepted ? "SUCCEEDED" : "DECLINED");
    });
    route("GET", "/v1/checkout/sessions/*/payment", r -> {
      if (session(r).get("payment") == null) throw fail(404, "payment_not_found");
      return session(r).get("payment");
    });
    route("POST", "/v1/checkout/sessions/*/payment/expire", r -> settle(session(r), "EXPIRED"));
    route("POST", "/v1/sdk/checkout/sessions/*/payment/complete(?:/3ds)?", r -> {
      Map<String, Object> s = session(r);
      if (s.get("payment") == null) throw fail(404, "payment_not_found");
      return "SUCCEEDED".equals(s.get("status")) ? null : settle(s, paymentsAccepted ? "SUCCEEDED" : "DECLINED");
    });
    route("GET", "/v1/card-iins", r -> {
      String iin = String.valueOf(r.q("iin"));
      // Brands here come only from the leading digits: 4 is Visa, 51 to 55 or any 22 to 27 prefix
      // is Mastercard (wider than the 2221 to 2720 range of the IIN standard), and 34 or 37 is
      // Amex. Every other prefix gets 404, Discover's and JCB's among them. Every known card is
      // reported as a Canadian credit card with an empty issuer, whatever its real issuer, country
      // or type.
      String brand = iin.startsWith("4") ? "VISA" : iin.matches("5[1-5].*|2[2-7].*") ? "MASTERCARD" : iin.matches("3[47].*") ? "AMEX" : null;
      if (brand == null || iin.length() < 6) throw fail(404, "iin_not_found");
      return m("scheme", brand, "brand", brand, "type", "CREDIT", "issuer_name", "", "issuer_code", "", "country_code", "CA");
    });
    // Spreedly's card form, the backend's page the app shows (its script gets the card's token below and hands it to the app)
    route("GET", "/spreedly/payment-form", r -> new Page(FORM));
    // Spreedly's tokenizing of a card: a token for a well-formed card number
    route("POST", "/spreedly/payment-methods", r -> {
      Map<String, Object> card = map(r.b().get("credit_card"));
      if (!String.valueOf(card.get("number")).matches("\\d{13,19}") || card.get("full_name") == null) throw fail(422, "invalid_card");
      return m("transaction", m("succeeded", true, "payment_method", m("token", UUID.randomUUID().toString().replace("-", ""))));
    });
    // The issuer's authentication page for a payment waiting for it (the payment's action posts its MD and PaReq here), and the
    // payer's answer: the payment is made (refused unless a test accepts payments) or refused, the purchase booked or failed, and
    // the page goes on to the action's success or error URL.
    route("POST", "/3ds/acs", r -> {
      Map<String, Object> s = authentication(r);
      String card = (String) s.get("card");
      // The page reads only the MD. The PaReq posted with it is ignored, and the payer's answer
      // goes back to this server's own answer route as a plain authenticated flag. In 3-D Secure
      // 1, the issuer's page instead returns a PaRes with the MD to the merchant's TermUrl.
      return new Page(ACS.formatted(base() + "3ds/acs/answer", "%.2f %s".formatted((Long) s.get("amount") / 100.0, s.get("currency")), card.substring(card.length() - 4), r.b("MD")));
    });
    route("POST", "/3ds/acs/answer", r -> {
      Map<String, Object> s = authentication(r);
      settle(s, "true".equals(r.b("authenticated")) && paymentsAccepted ? "SUCCEEDED" : "DECLINED");
      pay(PURCHASES.get((Long) s.get("purchase")), m("checkout_session", r.b("MD")));
      String next = base() + "3ds/" + r.b("MD") + ("SUCCEEDED".equals(s.get("status")) ? "/success" : "/error");
      return new Page("<!doctype html><html><head><meta http-equiv=\"refresh\" content=\"0; url=" + next + "\"></head><body></body></html>");
    });
    // the session's SDK config and settings: none beyond the defaults
    route("GET", "/v[12]/sdk/checkout/sessions/*/(?:config|settings)", r -> { session(r); return m(); });
  }

  /** Sets or (null) clears a value; answers nothing. */
  static Object put(Map<String, Object> o, String k, Object v) {
    if (v == null) o.remove(k); else o.put(k, v);
    return null;
  }

  static String trip(Object item) { return (String) map(item).get("trip_id"); }

  static List<Object> pax(Object item) { return list(map(item).get("passengers")); }

  static Map<String, Object> cart(Req r) {
    Map<String, Object> c = CARTS.get(r.p(0));
    if (c == null) throw fail(404, "cart_not_found");
    return c;
  }

  static Map<String, Object> price(long amount, Map<String, Object> c) { return m("amount", amount, "currency", c.get("currency")); }

  /** An account balance (the app's AccountBalanceResponse reads value and currency). */
  static Map<String, Object> balance(long value, Map<String, Object> c) { return m("value", value, "currency", c.get("currency")); }

  private static Object cfar(Req r, boolean add) {
    Map<String, Object> c = cart(r);
    if (!r.p(1).equals("cfar") || list(c.get("items")).isEmpty() || !add && !(Boolean) c.get("cfar")) throw fail(404, "ancillary_not_found");
    c.put("cfar", add);
    return cartJson(c);
  }

  private static Object addTrip(Req r) {
    Map<String, Object> c = cart(r);
    String trip = known(String.valueOf(r.b("trip_id")));
    List<Object> pax = list(r.b().get("passengers"));
    if (pax.isEmpty()) throw fail(422, "passengers_required");
    if (TripData.available(trip) < pax.size()) throw fail(422, "not_enough_seats");
    if (!departure(trip).isAfter(ZonedDateTime.now())) throw fail(422, "trip_departed");
    list(c.get("items")).removeIf(o -> trip.equals(trip(o)));
    Map<String, Object> item = m("trip_id", trip, "passengers", pax, "ticket_types", m(TripData.segId(trip), "eticket"),
      "leg", list(c.get("items")).size() + 1);
    list(c.get("items")).add(item);
    return tripJson(item);
  }

  static Map<String, Object> tripJson(Map<String, Object> item) {
    String trip = trip(item);
    return m("type", "trip", "id", trip, "passengers", item.get("passengers"), "questions", List.of(),
      "trip_legs", List.of(m("leg", item.get("leg"), "segment_ids", List.of(TripData.segId(trip)))),
      "segments", List.of(TripData.segment(trip)), "ticket_types", item.get("ticket_types"),
      "classes", TripData.classes(trip), "fares", List.of(TripData.fare(trip)));
  }

  static long[] paxPrice(Object item, Object passenger, String cur) {
    Object cls = map(list(map(passenger).get("selected_classes")).stream().findFirst().orElse(null)).get("class_id");
    return TripData.price(trip(item), (String) map(passenger).get("category"), (String) cls, cur);
  }

  static long tickets(Map<String, Object> c) {
    long sum = 0;
    for (Object o : list(c.get("items"))) for (Object p : pax(o)) sum += TripData.total(paxPrice(o, p, (String) c.get("currency")));
    return sum;
  }

  /** Cart amounts in cents: tickets, add-on, discount, credits used, total, taxes, fees. */
  static long[] charges(Map<String, Object> c) {
    long t = tickets(c), a = (Boolean) c.get("cfar") ? Math.round(t * CFAR_RATE) : 0, taxes = 0, fees = 0, credits = 0;
    long d = c.get("discount") == null ? 0 : Math.round(t * DISCOUNTS.get(c.get("discount")) / 100.0);
    Map<String, Object> u = Accounts.USERS.get(c.get("user_id"));
    if (c.get("redeem") != null && u != null)
      credits = Math.min(t + a - d, Accounts.credits(u, "refund_credits", (String) c.get("currency")) + Accounts.credits(u, "go_credits", (String) c.get("currency")));
    for (Object o : list(c.get("items")))
      for (Object p : pax(o)) {
        long[] pr = paxPrice(o, p, (String) c.get("currency"));
        taxes += pr[1];
        fees += pr[2] + pr[3];
      }
    return new long[] {t, a, d, credits, t + a - d - credits, taxes, fees};
  }

  static Map<String, Object> cartJson(Map<String, Object> c) {
    long[] ch = charges(c);
    c.put("quoted", ch[4]);
    List<Object> items = new ArrayList<>(), chItems = new ArrayList<>(), providers = new ArrayList<>();
    for (Object o : list(c.get("items"))) {
      items.add(tripJson(map(o)));
      for (Object p : pax(o))
        chItems.add(m("type", "ticket", "amount", TripData.total(paxPrice(o, p, (String) c.get("currency"))),
          "trip_id", trip(o), "segment_id", TripData.segId(trip(o)), "passenger", p));
    }
    if (ch[1] > 0) {
      items.add(m("type", "ancillary", "id", "cfar", "category", "CFAR", "price", price(ch[1], c)));
      chItems.add(m("type", "ancillary", "amount", ch[1], "id", "cfar", "category", "CFAR"));
    }
    if (ch[2] > 0) {
      items.add(m("type", "discount", "code", c.get("discount")));
      chItems.add(m("type", "code_discount", "amount", -ch[2]));
    }
    if (ch[3] > 0) chItems.add(m("type", "cash_credit_redeem", "amount", -ch[3]));
    if (c.get("plan") != null) {
      int n = Integer.parseInt(((String) c.get("plan")).substring(4));
      chItems.add(m("type", "installments", "amount", (ch[4] + n - 1) / n, "plan_id", c.get("plan"), "installments", n));
    }
    // As a server does, the gateway of the cart's market comes first (the app pays through the first): the payments SDK
    // in the Latin American countries the app names for it (no Spreedly in MX and PE; BR and CO documents), Adyen for
    // euros, Spreedly (its Visa, Mastercard and Amex cards) for the rest.
    List<Object> order = new ArrayList<>(list(c.get("providers")));
    String first = String.valueOf(c.get("billing_country")).matches("MX|PE|BR|CO") ? "yuno" : "EUR".equals(c.get("currency")) ? "adyen" : "spreedly";
    if (order.remove(first)) order.add(0, first);
    // A cart with nothing left to pay (credits cover it) names no gateway: it is paid with credits.
    for (Object p : ch[4] > 0 ? order : List.of()) {
      if ("yuno".equals(p)) providers.add(m("provider", p, "checkout_session", checkoutSession(c, ch[4]), "country_code", c.get("billing_country")));
      if ("spreedly".equals(p)) providers.add(m("provider", p, "supported_credit_cards", List.of("visa", "master", "american_express")));
      if ("adyen".equals(p)) providers.add(m("provider", p, "data", m()));
    }
    return m("id", c.get("id"), "purchaser", c.get("purchaser"), "items", items,
      "charges", m("currency", c.get("currency"), "total", ch[4], "subtotal", ch[0] + ch[1] - ch[5] - ch[6], "fees", m("total", ch[6], "raldevio", ch[6]),
        "taxes", ch[5], "items", chItems, "billed_totals", List.of(price(ch[4], c))),
      "payment_providers", providers, "metadata", m("links", m(), "interval", 1000, "ttl", "900"),
      "cart_reward", c.get("user_id") == null ? null : balance(Math.round(ch[4] * Accounts.cashback((String) c.get("user_id"))), c),
      "billing_address", c.get("billing_country") == null ? null : m("country_code", c.get("billing_country")));
  }

  /** The payments SDK's checkout session for a cart, made once and kept at the cart's total. */
  static String checkoutSession(Map<String, Object> c, long total) {
    String id = (String) c.computeIfAbsent("session", k -> UUID.randomUUID().toString());
    SESSIONS.computeIfAbsent(id, k -> m("cart_id", c.get("id"), "status", "READY_TO_PAY"))
      .putAll(m("amount", total, "currency", c.get("currency"), "country", c.get("billing_country")));
    return id;
  }

  static Map<String, Object> card(String session) {
    return m("name", "Card", "description", "Credit or debit card", "type", "CARD", "icon", "", "form_enable", true,
      "preferred", true, "category", "CARD", "additional_data", m(), "checkout", m("session", session));
  }

  static Map<String, Object> session(Req r) {
    Map<String, Object> s = SESSIONS.get(r.p(0));
    if (s == null) throw fail(404, "checkout_session_not_found");
    return s;
  }

  /** The session whose payment waits for its payer's authentication (the MD the issuer's page was asked with). */
  static Map<String, Object> authentication(Req r) {
    Map<String, Object> s = SESSIONS.get(r.b("MD"));
    if (s == null || !"WAITING_ADDITIONAL_STEP".equals(map(s.get("payment")).get("sub_status"))) throw fail(404, "authentication_not_found");
    return s;
  }

  /** The session's payment asks for its payer's authentication: the issuer's page (its REQUEST_HTML action); the purchase waits at action_required. */
  static void challenge(Map<String, Object> s, String id, Map<String, Object> p) {
    settle(s, "PENDING");
    Map<String, Object> payment = map(s.get("payment"));
    payment.put("sub_status", "WAITING_ADDITIONAL_STEP");
    map(payment.get("transactions")).put("provider", m("type", "CARD", "action", "REQUEST_HTML",
      "request_html", m("url", base() + "3ds/acs", "method", "POST", "body", m("MD", id, "PaReq", payment.get("id")),
        "headers", m("Content-Type", "application/x-www-form-urlencoded")),
      "redirect", m("init_url", base() + "3ds/acs", "success_url", base() + "3ds/" + id + "/success", "error_url", base() + "3ds/" + id + "/error")));
    s.put("purchase", p.get("id"));
    p.put("step", "action_required");
  }

  static Object settle(Map<String, Object> s, String status) {
    String at = now();
    s.put("status", status);
    s.put("payment", m("id", "pay-" + s.get("cart_id"), "status", status, "sub_status", "",
      "payment_method_name", "Card", "transactions", m("id", "tx-" + UUID.randomUUID(), "status", status, "category", "CARD",
        "created_at", at, "updated_at", at, "payment_method_type", "CARD",
        "amount", m("currency", s.get("currency"), "value", s.get("amount")))));
    return null;
  }

  // ---- purchases ----

  static Map<String, Object> purchase(Req r) {
    Map<String, Object> p = PURCHASES.get(Long.parseLong(r.p(0)));
    if (p == null || !p.get("uuid").equals(r.q("purchase_uuid"))) throw fail(404, "purchase_not_found");
    return p;
  }

  private static Object createPurchase(Req r) {
    Map<String, Object> c = CARTS.get(r.b("cart_id")), u = Accounts.current(r);
    if (c == null) throw fail(404, "cart_not_found");
    if (list(c.get("items")).isEmpty()) throw fail(422, "cart_empty");
    if (c.get("purchaser") == null) throw fail(422, "purchaser_required");
    long id = ++seq;
    long[] ch = charges(c);
    Map<String, Object> p = m("id", id, "uuid", UUID.randomUUID().toString(), "charges", ch,
      "items", new ArrayList<>(list(c.get("items"))), "currency", c.get("currency"), "discount", c.get("discount"),
      "purchaser", c.get("purchaser"), "user_id", u != null ? u.get("id") : c.get("user_id"), "locale", r.b("locale"),
      "state", "in_progress", "step", "authorize", "tickets_state", "none");
    PURCHASES.put(id, p);
    // As a server does, the purchase re-prices the cart from the timetable's fares: a total that moved since the cart last
    // showed it ("quoted") waits at the confirm_price step with the new charges; the purchase's payment (sent again) accepts it.
    if (c.get("quoted") != null && ch[4] != (Long) c.get("quoted")) {
      Map<String, Object> updated = new LinkedHashMap<>(map(cartJson(c).get("charges")));
      updated.putAll(m("amount", ch[4], "redeemed_credits", ch[3]));
      p.putAll(m("step", "confirm_price", "new_total", ch[4], "updated_charges", updated));
    }
    // Credits that cover the total (no payment to make) book the purchase as a paid one does.
    else if (r.b().get("payment") != null || ch[4] == 0) pay(p, map(r.b().get("payment")));
    return m("purchase_id", id, "purchase_uuid", p.get("uuid"), "user_id", p.get("user_id"));
  }

  /** Books the purchase when payments are accepted (a test's call) or credits cover it; otherwise the payment is refused. */
  static void pay(Map<String, Object> p, Map<String, Object> payment) {
    if ("booked".equals(p.get("state"))) throw fail(409, "purchase_already_booked");
    Map<String, Object> s = SESSIONS.get(payment.get("checkout_session"));
    // The purchase pays with the session's one-time token (the backend makes the session's payment, again after a refused one);
    // the card that asks for its payer's authentication waits for it.
    if (s != null && !"SUCCEEDED".equals(s.get("status")) && s.get("token") != null && s.get("token").equals(payment.get("one_time_token"))) {
      if (AUTHENTICATED_CARD.equals(s.get("card"))) {
        challenge(s, (String) payment.get("checkout_session"), p);
        return;
      }
      settle(s, paymentsAccepted ? "SUCCEEDED" : "DECLINED");
    }
    long[] ch = (long[]) p.get("charges");
    boolean seats = true;
    for (Object o : list(p.get("items"))) seats &= TripData.available(trip(o)) >= pax(o).size();
    if (!(ch[4] == 0 || (s != null ? "SUCCEEDED".equals(s.get("status")) : paymentsAccepted)) || !seats) {
      p.putAll(m("state", "failed", "step", "failed", "tickets_state", "none", "error", seats
        ? m("type", "payment_refused", "code", 402, "user_visible", true, "error_type", "payment")
        : m("type", "sold_out", "code", 409, "user_visible", true)));
      return;
    }
    for (Object o : list(p.get("items"))) TripData.sell(trip(o), pax(o).size());
    Map<String, Object> u = Accounts.USERS.get(p.get("user_id"));
    if (u != null) {
      double rate = TripData.rate((String) p.get("currency")), reward = ch[4] * Accounts.cashback((String) u.get("id"));
      // Redeemed credits draw on the refund credits first, then on the go credits; the cashback is credited to the go credits.
      long used = Math.round(ch[3] / rate), refund = (Long) u.get("refund_credits");
      u.put("refund_credits", Math.max(0, refund - used));
      u.put("go_credits", Math.max(0, (Long) u.get("go_credits") - Math.max(0, used - refund)) + Math.round(reward / rate));
      p.put("reward", reward);
    }
    p.remove("error");
    p.putAll(m("state", "booked", "step", "complete", "tickets_state", ticketsPending ? "pending" : "success", "completed_at", now()));
  }

  static Map<String, Object> purchaseJson(Map<String, Object> p) {
    long[] ch = (long[]) p.get("charges");
    String cur = (String) p.get("currency");
    Map<String, Object> trips = new LinkedHashMap<>(), buyer = map(p.get("purchaser"));
    List<Object> items = new ArrayList<>();
    long ticket = (Long) p.get("id") * 100;
    for (Object o : list(p.get("items"))) {
      Map<String, Object> tj = tripJson(map(o));
      for (String k : new String[] {"type", "passengers", "ticket_types", "questions"}) tj.remove(k);
      trips.put(trip(o), tj);
      for (Object x : pax(o))
        items.add(m("type", "ticket", "id", ++ticket, "trip", m("id", trip(o), "segment_ids", List.of(TripData.segId(trip(o)))),
          "passenger", x, "display_price", m("amount", TripData.total(paxPrice(o, x, cur)), "currency", cur), "urls", m(),
          "ticket_type", "eticket", "reference", "booked".equals(p.get("state")) ? "RV" + ticket : null, "fare_id", "flex"));
    }
    int tickets = items.size();
    // The add-on bought with the cart: its terms hold until departure (a cut-off of 0 hours before it).
    if (ch[1] > 0) items.add(m("type", "ancillary", "id", "cfar", "category", "CFAR",
      "ancillary_details", m("display_data", m("title", CFAR), "policies", m("cutoff_to", 0, "terms_and_conditions_link", base() + "cfar/terms"))));
    long cad = Math.round(ch[4] / TripData.rate(cur));
    // The cashback its signed-in buyer was credited when it was booked (pay), in its currency and in the wallet's (CAD) where that differs.
    Double earned = (Double) p.get("reward");
    Map<String, Object> reward = earned == null ? null : m("amount", m("value", Math.round(earned), "currency", cur), "tickets_count", tickets,
      "purchased_at", p.get("completed_at"), "travel_date", departure(trip(list(p.get("items")).get(0))).toLocalDate().toString(),
      "amount_in_wallet_currency", "CAD".equals(cur) ? null : m("value", Math.round(earned / TripData.rate(cur)), "currency", "CAD"));
    return m("id", p.get("id"), "uuid", p.get("uuid"), "state", p.get("state"), "completed_at", p.get("completed_at"),
      "tickets_state", p.get("tickets_state"), "trips", trips, "items", items,
      "purchaser", m("id", p.get("id"), "email", buyer.get("email"), "first_name", buyer.get("first_name"),
        "last_name", buyer.get("last_name"), "locale", p.get("locale") == null ? "en" : p.get("locale")),
      "charges", m("amount", ch[4], "currency", cur, "redeemed_credits", ch[3]),
      "billed_totals", List.of(m("amount", ch[4], "currency", cur)), "cancellation", p.get("cancellation"), "purchase_reward", reward,
      "stats", m("customer_value", m("amount", ch[4], "currency", cur), "customer_value_cad", cad, "gmv_value_cad", cad),
      "discounts", p.get("discount") == null ? List.of() : List.of(m("code", p.get("discount"), "amount", ch[2], "currency", cur)));
  }

  static Object userPurchases(Req r, String userId) {
    List<Object> out = new ArrayList<>();
    for (Map<String, Object> p : PURCHASES.values())
      if (userId.equals(p.get("user_id")) && (r.qs("state").isEmpty() || r.qs("state").contains(p.get("state")))) out.add(purchaseJson(p));
    if ("desc".equalsIgnoreCase(r.q("order_direction"))) Collections.reverse(out);
    int off = r.qi("offset", 0), lim = r.qi("limit", 20);
    return out.subList(Math.min(off, out.size()), Math.min(off + lim, out.size()));
  }

  static ZonedDateTime departure(String trip) { return TripData.time(trip, (Integer) TripData.parse(trip)[1]); }

  static boolean cancellable(Map<String, Object> p) {
    return "booked".equals(p.get("state")) && p.get("cancellation") == null && departure(trip(list(p.get("items")).get(0))).isAfter(ZonedDateTime.now());
  }

  private static Object cancellationOptions(Req r) {
    Map<String, Object> p = purchase(r);
    if (!cancellable(p)) return m("cancellation_options", List.of());
    long[] ch = (long[]) p.get("charges");
    List<Object> types = new ArrayList<>(r.qs("credit_types")), tickets = new ArrayList<>();
    if (types.isEmpty()) types.addAll(List.of("original_payment_method", "raldevio_credits"));
    // Refunded to the card with the add-on (its window runs until departure) or without a member; a member's other purchases to credits.
    types.retainAll(List.of(ch[1] > 0 || p.get("user_id") == null ? "original_payment_method" : "raldevio_credits"));
    for (Object t : list(purchaseJson(p).get("items"))) if ("ticket".equals(map(t).get("type"))) tickets.add(m("type", "ticket", "id", map(t).get("id")));
    long total = ch[4], penalty = Math.round(total * PENALTY_RATE);
    return m("cancellation_options", List.of(m("id", "cx-" + p.get("id"), "credit_types", types, "items", tickets,
      "cancellation_penalties", m("amount", penalty, "currency", p.get("currency")),
      "refundable_amount", m("amount", total - penalty, "currency", p.get("currency")))));
  }

  private static Object cancel(Req r) {
    Map<String, Object> p = purchase(r), opt = map(list(r.b().get("cancellation_options")).stream().findFirst().orElse(null));
    if (!("cx-" + p.get("id")).equals(opt.get("id")) || !cancellable(p)) throw fail(422, "cancellation_not_allowed");
    long total = ((long[]) p.get("charges"))[4], penalty = Math.round(total * PENALTY_RATE);
    Map<String, Object> back = m("amount", total - penalty, "currency", p.get("currency")), u = Accounts.USERS.get(p.get("user_id"));
    boolean credits = "raldevio_credits".equals(opt.get("credit_type")) && u != null;
    if (credits) u.put("refund_credits", (Long) u.get("refund_credits") + Math.round((total - penalty) / TripData.rate((String) p.get("currency"))));
    for (Object o : list(p.get("items"))) TripData.sell(trip(o), -pax(o).size());
    p.put("cancellation", m("state", "success", "refunded_amount", back, "credited_amount", credits ? back : null,
      "cancellation_penalties", m("amount", penalty, "currency", p.get("currency")), "credit_type", credits ? "raldevio_credits" : "original_payment_method"));
    return p.get("cancellation");
  }
}
