// Stand-in for the app's backend REST API: a small HTTP server on 127.0.0.1 that serves the app's
// API, the places and guest-token calls and the payments SDK's checkout calls from one base URL,
// working from the data set in TripData with state kept in memory.
package localapi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalApiServer {
  static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);
  private static final List<Object[]> ROUTES = new ArrayList<>();
  private static HttpServer server;
  /** Searches: id -> {legs: [[from, to, date]], categories, currency}. */
  static final Map<String, Map<String, Object>> SEARCHES = new HashMap<>();

  interface H { Object run(Req r) throws Exception; }

  /** A request: path parameters, query, parsed body, headers. */
  static final class Req {
    final List<String> p = new ArrayList<>();
    final Map<String, List<String>> q = new HashMap<>();
    Object body;
    HttpExchange ex;

    String q(String k) { List<String> v = q.get(k); return v == null ? null : v.get(0); }
    List<String> qs(String k) { return q.getOrDefault(k, List.of()); }
    int qi(String k, int def) { return q(k) == null ? def : Integer.parseInt(q(k)); }
    String p(int i) { return p.get(i); }
    @SuppressWarnings("unchecked") Map<String, Object> b() { return body instanceof Map ? (Map<String, Object>) body : new HashMap<>(); }
    String b(String k) { Object v = b().get(k); return v == null ? null : String.valueOf(v); }
    String token() { return ex.getRequestHeaders().getFirst("X-Raldevio-Token"); }
    String base() { return "http://" + ex.getRequestHeaders().getFirst("Host"); }
  }

  /** An error answer with the API's error body. */
  static final class Fail extends RuntimeException {
    final int status;
    Fail(int status, String type) { super(type); this.status = status; }
  }

  static Fail fail(int status, String type) { return new Fail(status, type); }

  /** A web page to serve as it is (not as JSON). */
  record Page(String html) {}

  static Map<String, Object> m(Object... kv) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
    return m;
  }

  static void route(String method, String path, H h) {
    ROUTES.add(new Object[] {method, Pattern.compile(path.replace("*", "([^/]+)")), h});
  }

  /** Starts the server on 127.0.0.1 (port 0 picks a free one) and returns the bound port. */
  public static synchronized int start(int port) throws IOException {
    if (ROUTES.isEmpty()) routes();
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", LocalApiServer::handle);
    server.start();
    return server.getAddress().getPort();
  }

  /** The server's base URL (for pages that name its other pages). */
  static String base() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

  /** Stops the server; not under the class's lock, which a request still being handled waits for while the stop waits for it. */
  public static void stop() {
    HttpServer s;
    synchronized (LocalApiServer.class) { s = server; server = null; }
    if (s != null) s.stop(0);
  }

  /** Lets a test's own call accept payments; by default every payment is refused. */
  public static void setPaymentsAccepted(boolean accepted) { Shop.paymentsAccepted = accepted; }

  /** Lets a test's own call leave the tickets of the purchases it books pending, as a slow ticketing service does, until it calls it with false, which makes them. */
  public static synchronized void setTicketsPending(boolean pending) {
    Shop.ticketsPending = pending;
    if (!pending) Shop.PURCHASES.values().forEach(p -> p.replace("tickets_state", "pending", "success"));
  }

  /** Lets a test's own call change a timetable row's adult base fare (cents, CAD); null gives back the distance's fare. */
  public static void setFare(String row, Long cents) { if (cents == null) TripData.FARES.remove(row); else TripData.FARES.put(row, cents); }

  /** Lets a test's own call accept Google sign-in for one e-mail; null (the default) refuses it. */
  public static void setGoogleSignInEmail(String email) { Accounts.googleEmail = email; }

  /** The account Google sign-in gives (null: none), and its ID token, for the credential provider stand-in. */
  public static String googleSignInEmail() { return Accounts.googleEmail; }
  public static String googleIdToken(String email) { return Accounts.googleIdToken(email); }

  /** The verification token last sent to a user's e-mail (what the e-mail would carry), for tests. */
  public static String verificationToken(String email) { return Accounts.verificationToken(email); }

  private static String heldGuestPath;
  private static final List<String> HELD_PATHS = new ArrayList<>();
  private static final List<Runnable> HELD = new ArrayList<>();
  private static final Map<String, Integer> RECEIVED = new HashMap<>();
  private static final List<String> QUERIES = new ArrayList<>();

  /** How many requests of a method and path (such as "GET /users/u1001") the stand-in has received, for a test's bound. */
  public static synchronized int received(String request) { return RECEIVED.getOrDefault(request, 0); }

  /** The queries the stand-in has received, in order (such as "locale=es-mx&currency=MXN"), for a test to read what the app asked. */
  public static synchronized List<String> queries() { return new ArrayList<>(QUERIES); }

  /**
   * Lets a test's own call hold the answers to every request of a path (of each path it names; "*" any one part, a query
   * the request's query too), as a slow network would, until it calls it with null.
   */
  public static synchronized void holdAnswers(String path) {
    if (path != null) {
      HELD_PATHS.add(path);
      return;
    }
    HELD_PATHS.clear();
    holdGuestAnswers(null);
  }

  /** Lets a test's own call hold the answers to a guest's requests of a path, as a slow network would, until it calls it with null. */
  public static synchronized void holdGuestAnswers(String path) {
    heldGuestPath = path;
    if (path != null) return;
    HELD.forEach(Runnable::run);
    HELD.clear();
  }

  public static void main(String[] args) throws IOException {
    int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    System.out.println("Local API on http://127.0.0.1:" + port + "/");
  }

  private static void handle(HttpExchange ex) throws IOException {
    int status = 200;
    String out;
    try {
      Req r = new Req();
      r.ex = ex;
      form(ex.getRequestURI().getRawQuery(), r.q);
      String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("form-urlencoded")) {
        Map<String, List<String>> f = new HashMap<>();
        form(body, f);
        Map<String, Object> m = new HashMap<>();
        f.forEach((k, v) -> m.put(k, v.get(0)));
        r.body = m;
      } else if (!body.isBlank()) r.body = JSON.fromJson(body);
      Object res = dispatch(r, ex.getRequestMethod(), ex.getRequestURI().getPath().replaceAll("/+$", ""));
      out = res == null ? null : res instanceof Page page ? page.html() : JSON.toJson(res);
      if (res instanceof Page) ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
    } catch (Fail f) {
      status = f.status;
      out = JSON.toJson(m("error", m("type", f.getMessage(), "code", f.status, "user_visible", true)));
    } catch (Exception e) {
      status = e instanceof IOException || e.getClass().getName().contains("Json") ? 400 : 500;
      out = JSON.toJson(m("error", m("type", status == 400 ? "bad_request" : "server_error", "code", status)));
    }
    byte[] b = out == null ? null : out.getBytes(StandardCharsets.UTF_8);
    if (b != null) ex.getResponseHeaders().putIfAbsent("Content-Type", List.of("application/json; charset=utf-8"));
    int code = b == null && status == 200 ? 204 : status;
    synchronized (LocalApiServer.class) {
      RECEIVED.merge(ex.getRequestMethod() + " " + ex.getRequestURI().getPath(), 1, Integer::sum);
      QUERIES.add(String.valueOf(ex.getRequestURI().getRawQuery()));
      if (HELD_PATHS.stream().anyMatch(p -> held(p, ex.getRequestURI())) || held(heldGuestPath, ex.getRequestURI()) && "".equals(Accounts.TOKENS.get(String.valueOf(ex.getRequestHeaders().getFirst("X-Raldevio-Token"))))) {
        HELD.add(() -> { try { answer(ex, code, b); } catch (IOException e) { ex.close(); } });
        return;
      }
    }
    answer(ex, code, b);
  }

  /** Whether a held path names a request. */
  private static boolean held(String path, java.net.URI u) {
    return path != null && Pattern.matches(Pattern.quote(path).replace("*", "\\E[^/]+\\Q"), path.contains("?") ? u.getPath() + "?" + u.getRawQuery() : u.getPath());
  }

  private static void answer(HttpExchange ex, int code, byte[] b) throws IOException {
    ex.sendResponseHeaders(code, b == null ? -1 : b.length);
    if (b != null) ex.getResponseBody().write(b);
    ex.close();
  }

  private static Object dispatch(Req r, String method, String path) throws Exception {
    for (Object[] rt : ROUTES) {
      Matcher mt = ((Pattern) rt[1]).matcher(path);
      if (!rt[0].equals(method) || !mt.matches()) continue;
      for (int i = 1; i <= mt.groupCount(); i++) r.p.add(URLDecoder.decode(mt.group(i), StandardCharsets.UTF_8));
      return ((H) rt[2]).run(r);
    }
    throw fail(404, "not_found");
  }

  private static void form(String s, Map<String, List<String>> into) {
    for (String kv : s == null ? new String[0] : s.split("&")) {
      String[] p = kv.split("=", 2);
      if (!kv.isEmpty()) into.computeIfAbsent(URLDecoder.decode(p[0], StandardCharsets.UTF_8), x -> new ArrayList<>())
          .add(p.length < 2 ? "" : URLDecoder.decode(p[1], StandardCharsets.UTF_8));
    }
  }

  static String now() { return java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString(); }

  static double num(Object o) { return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o)); }

  @SuppressWarnings("unchecked")
  static List<Object> list(Object o) { return o instanceof List ? (List<Object>) o : new ArrayList<>(); }

  @SuppressWarnings("unchecked")
  static Map<String, Object> map(Object o) { return o instanceof Map ? (Map<String, Object>) o : new HashMap<>(); }

  private static void routes() {
    route("POST", "/searches", LocalApiServer::createSearch);
    route("GET", "/searches/*/poll", LocalApiServer::poll);
    route("GET", "/trips/*", r -> m("trip", trip(r.p(0), categoriesOf(r.qs("ticket_option_id")), r.q("currency"))));
    route("GET", "/trips/*/stops", r -> m("segments", List.of(m("id", TripData.segId(known(r.p(0))), "stops", TripData.stopsOf(r.p(0))))));
    route("GET", "/cities", LocalApiServer::cities);
    route("GET", "/city-mappings/*", r -> {
      String id = TripData.CITY_MAPPINGS.get(r.q("third_party") + ":" + TripData.resolveCity(r.p(0)));
      if (id == null) throw fail(404, "city_mapping_not_found");
      return m("x_city_id", id);
    });
    route("GET", "/travel-reviews-stats", LocalApiServer::reviewStats);
    route("GET", "/published-travel-reviews", LocalApiServer::reviews);
    route("GET", "/flex/suggestions/points-of-interest", LocalApiServer::suggestions);
    route("GET", "/flex/suggestions/geo-entities", r -> {
      List<Object> out = new ArrayList<>();
      for (String id : String.valueOf(r.q("ids")).split(",")) {
        Map<String, Object> s = suggestion(id);
        if (s != null) out.add(s);
      }
      return m("entities", out);
    });
    Accounts.routes();
    Shop.routes();
  }

  // ---- searches, trips, places, reviews ----

  static String known(String tripId) {
    if (TripData.parse(tripId) == null) throw fail(404, "trip_not_found");
    return tripId;
  }

  static Map<String, Object> trip(String tripId, List<String> categories, String cur) {
    return TripData.trip(known(tripId), categories.isEmpty() ? List.of("adult") : categories, cur, 1);
  }

  /** Passenger categories named by ticket option ids ("to_adult_<trip>"). */
  static List<String> categoriesOf(List<String> ticketOptions) {
    List<String> out = new ArrayList<>();
    for (String t : ticketOptions) if (t.startsWith("to_")) out.add(t.split("_")[1]);
    return out;
  }

  static LocalDate date(String s) {
    Matcher iso = Pattern.compile("\\d{4}-\\d{2}-\\d{2}").matcher(s);
    if (iso.find()) return LocalDate.parse(iso.group());
    for (String f : new String[] {"MMMM d, yyyy", "MMM d, yyyy", "M/d/yyyy"})
      try {
        return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern(f, Locale.ENGLISH));
      } catch (RuntimeException ignored) {
      }
    throw fail(422, "invalid_date");
  }

  private static Object createSearch(Req r) {
    List<Object> legs = new ArrayList<>();
    for (Object o : list(r.b().get("legs"))) {
      Map<String, Object> l = map(o);
      String from = TripData.resolveCity(String.valueOf(map(l.get("origin")).get("id")));
      String to = TripData.resolveCity(String.valueOf(map(l.get("destination")).get("id")));
      if (from == null || to == null) throw fail(422, "unknown_location");
      legs.add(List.of(from, to, date(String.valueOf(l.get("date"))).toString()));
    }
    if (legs.isEmpty()) throw fail(422, "no_legs");
    List<String> cats = new ArrayList<>();
    for (Object p : list(r.b().get("passengers"))) cats.add(String.valueOf(map(p).get("category")));
    if (cats.isEmpty()) cats.add("adult");
    String id = UUID.randomUUID().toString().substring(0, 12);
    Map<String, Object> o = map(r.b().get("options"));
    SEARCHES.put(id, m("legs", legs, "categories", cats, "currency", o.get("currency"), "sold_out", Boolean.TRUE.equals(o.get("include_sold_out"))));
    return m("id", id, "metadata", m("links", m("poll_next_leg", pollUrl(r, id, 1, 0)), "complete", false, "interval", 300));
  }

  private static String pollUrl(Req r, String id, int leg, int page) {
    return r.base() + "/searches/" + id + "/poll?leg=" + leg + "&page=" + page;
  }

  /** One leg's departures in two pages: the first answer is partial, the second completes it. */
  @SuppressWarnings("unchecked")
  private static Object poll(Req r) {
    Map<String, Object> s = SEARCHES.get(r.p(0));
    if (s == null) throw fail(404, "search_not_found");
    List<Object> legs = list(s.get("legs"));
    int leg = r.qi("leg", 1), page = r.qi("page", 1);
    if (leg < 1 || leg > legs.size()) throw fail(404, "leg_not_found");
    List<String> l = (List<String>) legs.get(leg - 1);
    List<String> ids = TripData.departures(l.get(0), l.get(1), LocalDate.parse(l.get(2)));
    ids.removeIf(id -> !(Boolean) s.get("sold_out") && TripData.available(id) < list(s.get("categories")).size());
    int half = (ids.size() + 1) / 2;
    List<Object> trips = new ArrayList<>();
    for (String id : page == 0 ? ids.subList(0, half) : ids.subList(half, ids.size())) {
      Map<String, Object> t = TripData.trip(id, (List<String>) s.get("categories"), (String) s.get("currency"), leg);
      // A trip of a leg before the last links the next leg's results, which the app polls with its chosen options added.
      if (leg < legs.size()) map(map(t.get("metadata")).get("links")).put("poll_next_leg", pollUrl(r, r.p(0), leg + 1, 0));
      trips.add(t);
    }
    boolean done = page != 0;
    return m("id", r.p(0), "trips", trips, "metadata", m("complete", done, "interval", 300,
      "links", m("poll", done ? null : pollUrl(r, r.p(0), leg, 1), "poll_next_leg", done && leg < legs.size() ? pollUrl(r, r.p(0), leg + 1, 0) : null)));
  }

  static Map<String, Object> cityJson(Object[] c) {
    return m("id", c[0], "geohash", TripData.geohash(c), "name", c[1], "full_name", c[2], "legacy_url_form", c[0], "lat", c[3], "lon", c[4]);
  }

  private static Object cities(Req r) {
    List<Object> out = new ArrayList<>();
    for (String g : String.valueOf(r.q("geohashes")).split(","))
      for (Object[] c : TripData.CITIES) {
        String h = TripData.geohash(c);
        if (!g.isEmpty() && (h.startsWith(g) || g.startsWith(h.substring(0, 5))) && !out.contains(cityJson(c))) out.add(cityJson(c));
      }
    return out;
  }

  /** A city or place as a place suggestion / geo entity. */
  static Map<String, Object> suggestion(String id) {
    Object[] p = TripData.place(id), c = TripData.city(p == null ? id : (String) p[1]);
    if (c == null) return null;
    double lat = (Double) (p == null ? c[3] : p[5]), lon = (Double) (p == null ? c[4] : p[6]);
    return m("id", p == null ? c[0] : p[0], "geohash", TripData.geohash(lat, lon, 7), "full_name", p == null ? c[2] : p[4] + ", " + c[1],
      "place_type", p == null ? "city" : p[2], "stop_type", p == null ? "other" : p[3], "parent_id", p == null ? null : c[0],
      "lat", lat, "lon", lon, "short_name", p == null ? c[1] : p[4], "lang", "en", "city_id", c[0], "city_name", c[1],
      "region_name", c[6], "country_name", c[5].equals("CA") ? "Canada" : "United States");
  }

  private static String norm(String s) {
    return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
  }

  private static Object suggestions(Req r) {
    String q = r.q("q") == null ? null : norm(r.q("q").trim());
    List<Map<String, Object>> hits = new ArrayList<>();
    List<Object[]> rows = new ArrayList<>(List.of(TripData.CITIES));
    rows.addAll(List.of(TripData.PLACES));
    for (Object[] row : rows) {
      Map<String, Object> s = suggestion((String) row[0]);
      String name = norm((String) s.get("full_name"));
      if (row[0].equals(r.q("origin_id")) || "location".equals(s.get("place_type")) && !"false".equals(r.q("exclude_locations"))
          || q != null && !name.contains(q)) continue;
      s.put("score", q != null ? (name.startsWith(q) ? 2.0 : 1.0) : -TripData.km(num(r.q("lat")), num(r.q("lon")), (Double) s.get("lat"), (Double) s.get("lon")));
      hits.add(s);
    }
    hits.sort((a, b) -> Double.compare((Double) b.get("score"), (Double) a.get("score")));
    hits = hits.subList(0, Math.min(r.qi("limit", 10), hits.size()));
    Map<String, Object> parents = new LinkedHashMap<>();
    for (Map<String, Object> s : hits) {
      Object[] c = TripData.city((String) s.get("city_id"));
      if (s.get("parent_id") != null) parents.put((String) c[0], m("geohash", TripData.geohash(c), "full_name", c[2]));
    }
    return m("suggestions", hits, "parents", parents);
  }

  private static List<String[]> reviewsOf(String profile) {
    List<String[]> out = new ArrayList<>();
    for (String[] v : TripData.REVIEWS) if (v[0].equals(profile)) out.add(v);
    return out;
  }

  private static Object reviewStats(Req r) {
    List<String[]> rs = reviewsOf(r.q("profile_id"));
    if (rs.isEmpty() && TripData.operator(r.q("profile_id")) == null) throw fail(404, "profile_not_found");
    int[] n = new int[6];
    double sum = 0;
    for (String[] v : rs) { n[Integer.parseInt(v[1])]++; sum += Integer.parseInt(v[1]); }
    int[] rated = TripData.RATINGS.getOrDefault(r.q("profile_id"), new int[5]);
    for (int k = 1; k <= 5; k++) { n[k] += rated[k - 1]; sum += k * rated[k - 1]; }
    int count = n[1] + n[2] + n[3] + n[4] + n[5];
    double avg = count == 0 ? 0 : Math.round(sum / count * 10) / 10.0;
    return m("count_total", count, "global_rating", avg,
      "ratings_breakdown", "false".equals(r.q("with_ratings_breakdown")) ? null : m("1", n[1], "2", n[2], "3", n[3], "4", n[4], "5", n[5]));
  }

  private static Object reviews(Req r) {
    int min = r.qi("content_length_gte", 0), off = r.qi("offset", 0), lim = r.qi("limit", 10);
    List<Object> out = new ArrayList<>();
    for (String[] v : reviewsOf(r.q("profile_id")))
      if (v[4].length() >= min) out.add(m("global_rating", Integer.parseInt(v[1]), "content", v[4], "traveller_name", v[2], "review_date", v[3]));
    return m("data", out.subList(Math.min(off, out.size()), Math.min(off + lim, out.size())));
  }
}
