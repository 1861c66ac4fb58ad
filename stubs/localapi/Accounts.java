// Stand-in for the app's backend REST API (accounts): guest tokens, sign-up / sign-in /
// verification, users, saved passengers, loyalty and the programme status, kept in memory.
package localapi;

import java.time.*;
import java.util.*;

import static localapi.LocalApiServer.*;

final class Accounts {
  static final Map<String, Map<String, Object>> USERS = new LinkedHashMap<>();
  /** Session token -> user id ("" for a guest). */
  static final Map<String, String> TOKENS = new HashMap<>();
  static volatile String googleEmail;
  private static int seq = 1000;
  // level, status, cashback rate (percent, as the app shows it), tickets, countries, km in a year: reaching any one of them reaches the tier
  static final Object[][] TIERS = {
    {1, "explorer", 1.0, 0, 0, 0L}, {2, "adventurer", 2.0, 5, 2, 1000L}, {3, "globetrotter", 3.0, 15, 3, 5000L}};
  static final int PROGRAMME_DISCOUNT = 10, PROGRAMME_DAYS = 30;

  static void routes() {
    route("GET", "/auth/guest", r -> m("token", session("")));
    route("POST", "/auth/signup", Accounts::signUp);
    route("POST", "/auth/signin", r -> {
      Map<String, Object> u = byEmail(r.b("email"));
      if (u == null || r.b("password") == null || !r.b("password").equals(u.get("password"))) throw fail(401, "invalid_credentials");
      return composed(u);
    });
    route("POST", "/auth/google", r -> {
      if (googleEmail == null || !googleIdToken(googleEmail).equals(r.b("id_token"))) throw fail(401, "google_sign_in_refused");
      Map<String, Object> u = byEmail(googleEmail);
      if (u == null) u = create(googleEmail, googleEmail.split("@")[0], "", null, r.q("locale"), Boolean.TRUE.equals(r.b().get("email_opt_in")));
      u.putIfAbsent("verified_at", now());
      return composed(u);
    });
    route("POST", "/auth/verify-user", r -> {
      for (Map<String, Object> u : USERS.values())
        if (u.get("verify_token") != null && u.get("verify_token").equals(r.b("token"))) {
          u.remove("verify_token");
          u.put("verified_at", now());
          return composed(u);
        }
      throw fail(422, "invalid_verification_token");
    });
    route("POST", "/auth/resend-verification", r -> {
      Map<String, Object> u = byEmail(r.b("email"));
      if (u == null) throw fail(404, "user_not_found");
      if (u.get("verified_at") != null) throw fail(422, "already_verified");
      u.put("verify_token", UUID.randomUUID().toString());
      return null;
    });
    route("POST", "/auth/logout", r -> {
      TOKENS.remove(r.token());
      return m("token", session(""));
    });
    route("GET", "/users/*", r -> userJson(owner(r), r.q("currency")));
    route("PUT", "/users/*", r -> {
      Map<String, Object> u = owner(r);
      for (String k : new String[] {"first_name", "last_name", "locale", "phone_number"}) if (r.b(k) != null) u.put(k, r.b(k));
      return userJson(u, r.q("currency"));
    });
    route("DELETE", "/users/*", r -> {
      USERS.remove(owner(r).get("id"));
      TOKENS.values().removeIf(r.p(0)::equals);
      return null;
    });
    route("DELETE", "/users/*/credit-cards/*", r -> {
      if (map(owner(r).get("cards")).remove(r.p(1)) == null) throw fail(404, "credit_card_not_found");
      return null;
    });
    route("POST", "/users/*/subscribe", r -> { owner(r).put("email_opt_in", true); return null; });
    route("POST", "/users/*/unsubscribe", r -> { owner(r).put("email_opt_in", false); return null; });
    route("GET", "/users/*/purchases", r -> Shop.userPurchases(r, (String) owner(r).get("id")));
    route("GET", "/passengers", r -> new ArrayList<>(passengers(r).values()));
    route("POST", "/passengers", r -> savePassenger(r, "p" + (++seq)));
    route("PUT", "/passengers/*", r -> {
      if (!passengers(r).containsKey(r.p(0))) throw fail(404, "passenger_not_found");
      return savePassenger(r, r.p(0));
    });
    route("DELETE", "/passengers/*", r -> {
      if (passengers(r).remove(r.p(0)) == null) throw fail(404, "passenger_not_found");
      return null;
    });
    route("GET", "/loyalty-profiles", Accounts::loyaltyProfile);
    route("GET", "/loyalty-program/benefits", r -> {
      List<Object> out = new ArrayList<>();
      for (Object[] t : TIERS) out.add(m("tier_status", tier(t), "benefits", m("cashback_rate", t[2]),
        "required_activity", activity((Integer) t[3], (Integer) t[4], (Long) t[5])));
      return out;
    });
    route("GET", "/buson/ixnodex", Accounts::programme);
  }

  static String session(String userId) {
    String t = UUID.randomUUID().toString();
    TOKENS.put(t, userId);
    return t;
  }

  static Map<String, Object> byEmail(String email) {
    for (Map<String, Object> u : USERS.values()) if (String.valueOf(u.get("email")).equalsIgnoreCase(email)) return u;
    return null;
  }

  /** The signed-in user of a request, or null for a guest / unknown token. */
  static Map<String, Object> current(Req r) {
    String id = r.token() == null ? null : TOKENS.get(r.token());
    return id == null ? null : USERS.get(id);
  }

  static Map<String, Object> signedIn(Req r) {
    Map<String, Object> u = current(r);
    if (u == null) throw fail(401, "unauthorized");
    return u;
  }

  /** The user named in the path, who must be the signed-in one. */
  static Map<String, Object> owner(Req r) {
    Map<String, Object> u = signedIn(r);
    if (!u.get("id").equals(r.p(0))) throw fail(403, "forbidden");
    return u;
  }

  /** The Google ID token of an account (what the sign-in stand-in hands the app for it). */
  static String googleIdToken(String email) { return UUID.nameUUIDFromBytes(("google:" + email).getBytes()).toString(); }

  static String verificationToken(String email) {
    Map<String, Object> u = byEmail(email);
    return u == null ? null : (String) u.get("verify_token");
  }

  static Map<String, Object> create(String email, String first, String last, String password, String locale, boolean optIn) {
    String id = "u" + (++seq);
    Map<String, Object> u = m("id", id, "first_name", first, "last_name", last, "email", email, "password", password,
      "locale", locale == null ? "en" : locale, "created_at", now(), "email_opt_in", optIn,
      "refund_credits", 0L, "go_credits", 0L, "cards", new HashMap<>(), "passengers", new LinkedHashMap<>());
    USERS.put(id, u);
    return u;
  }

  private static Object signUp(Req r) {
    String email = r.b("email"), pw = r.b("password");
    if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail(422, "invalid_email");
    if (pw == null || pw.length() < 8) throw fail(422, "password_too_short");
    if (r.b("confirmed_password") != null && !pw.equals(r.b("confirmed_password"))) throw fail(422, "passwords_do_not_match");
    if (r.b("first_name") == null || r.b("last_name") == null) throw fail(422, "name_required");
    if (byEmail(email) != null) throw fail(409, "email_already_used");
    Map<String, Object> u = create(email, r.b("first_name"), r.b("last_name"), pw, r.b("locale"), Boolean.TRUE.equals(r.b().get("email_opt_in")));
    u.put("verify_token", UUID.randomUUID().toString());
    return composed(u);
  }

  static Map<String, Object> composed(Map<String, Object> u) {
    return m("data", m("token", session((String) u.get("id")), "user_id", u.get("id"), "verified", u.get("verified_at") != null),
      "related", m("users", m((String) u.get("id"), userJson(u, "CAD"))));
  }

  /** A user's credits in the currency asked (CAD by default): refund credits (cancellations credited) as cash, go credits (cashback) as loyalty. */
  static Map<String, Object> userJson(Map<String, Object> u, String currency) {
    String cur = TripData.currency(currency);
    long cash = credits(u, "refund_credits", cur), loyalty = credits(u, "go_credits", cur);
    return m("id", u.get("id"), "first_name", u.get("first_name"), "last_name", u.get("last_name"), "email", u.get("email"),
      "locale", u.get("locale"), "created_at", u.get("created_at"), "verified_at", u.get("verified_at"),
      "email_opt_in", u.get("email_opt_in"), "phone_number", u.get("phone_number"),
      "redeemable_amount", m("total", cash + loyalty, "currency", cur, "details", m("cash", cash, "loyalty", loyalty)));
  }

  /** A user's refund credits or go credits (kept in CAD cents) in the currency [cur]. */
  static long credits(Map<String, Object> u, String kind, String cur) { return Math.round((Long) u.get(kind) * TripData.rate(cur)); }

  private static Map<String, Object> passengers(Req r) { return map(signedIn(r).get("passengers")); }

  private static Object savePassenger(Req r, String id) {
    if (r.b("first_name") == null || r.b("last_name") == null) throw fail(422, "name_required");
    Map<String, Object> p = m("id", id, "first_name", r.b("first_name"), "last_name", r.b("last_name"), "gender", r.b("gender"),
      "birthdate", r.b("birthdate"), "cpf", r.b("cpf"), "primary_passenger", passengers(r).isEmpty() || id.equals(passengers(r).keySet().iterator().next()));
    passengers(r).put(id, p);
    return p;
  }

  static Map<String, Object> tier(Object[] t) { return m("level", t[0], "status", t[1]); }

  static Map<String, Object> activity(long tickets, long countries, long km) {
    return m("traveled_tickets", tickets, "visited_countries", countries, "traveled_distance", km, "traveled_distance_unit", "km");
  }

  /** Tickets, countries and km travelled by a user in booked, uncancelled purchases of the last year. */
  static long[] yearly(String userId) {
    long tickets = 0, km = 0;
    Set<String> countries = new HashSet<>();
    for (Map<String, Object> p : Shop.PURCHASES.values()) {
      if (!userId.equals(p.get("user_id")) || !"booked".equals(p.get("state")) || p.get("cancellation") != null) continue;
      if (Instant.parse((String) p.get("completed_at")).isBefore(Instant.now().minus(Duration.ofDays(365)))) continue;
      for (Object o : list(p.get("items"))) {
        String trip = Shop.trip(o);
        Object[] t = TripData.parse(trip);
        String a = TripData.cityAt(trip, (Integer) t[1]), b = TripData.cityAt(trip, (Integer) t[2]);
        int n = Shop.pax(o).size();
        tickets += n;
        km += Math.round(TripData.cityKm(a, b)) * n;
        countries.add((String) TripData.city(a)[5]);
        countries.add((String) TripData.city(b)[5]);
      }
    }
    return new long[] {tickets, countries.size(), km};
  }

  /** The share of a total the user's tier credits back (its rate is a percentage). */
  static double cashback(String userId) { return (Double) tierOf(yearly(userId))[2] / 100; }

  static Object[] tierOf(long[] a) {
    Object[] best = TIERS[0];
    for (Object[] t : TIERS) if (a[0] >= (Integer) t[3] || a[1] >= (Integer) t[4] || a[2] >= (Long) t[5]) best = t;
    return best;
  }

  private static Object loyaltyProfile(Req r) {
    Map<String, Object> u = signedIn(r);
    long[] a = yearly((String) u.get("id"));
    Object[] t = tierOf(a), next = TIERS[Math.min((Integer) t[0], TIERS.length - 1)];
    String cur = TripData.currency(r.q("currency"));
    return m("user_id", u.get("id"), "available_balance", m("value", credits(u, "go_credits", cur), "currency", cur),
      "tier_status", tier(t), "next_tier_status", tier(next),
      "available_redeems", m("counter", a[0] / 10, "tickets_count_remaining", 10 - a[0] % 10),
      "yearly_activity", activity(a[0], a[1], a[2]),
      "next_tier_status_activity", activity((Integer) next[3], (Integer) next[4], (Long) next[5]),
      "benefits", m("cashback_rate", t[2]));
  }

  /** Eligible for the programme's discount for some days after the user's last booking. */
  private static Object programme(Req r) {
    Map<String, Object> u = current(r);
    Instant last = null;
    for (Map<String, Object> p : Shop.PURCHASES.values())
      if (u != null && u.get("id").equals(p.get("user_id")) && "booked".equals(p.get("state"))) {
        Instant c = Instant.parse((String) p.get("completed_at"));
        if (last == null || c.isAfter(last)) last = c;
      }
    Instant until = last == null ? null : last.plus(Duration.ofDays(PROGRAMME_DAYS));
    boolean eligible = until != null && until.isAfter(Instant.now());
    return m("eligible", eligible, "discount_percent", eligible ? (double) PROGRAMME_DISCOUNT : null,
      "eligible_until", eligible ? until.toString() : null,
      "program_details", m("discount_percent", (double) PROGRAMME_DISCOUNT, "eligibility_in_days", PROGRAMME_DAYS));
  }
}
