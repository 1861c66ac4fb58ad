// Stand-in for the app's backend REST API (data set and trip building): a few cities, places,
// operators and a weekly timetable from which departures are made for any date asked.
package localapi;

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

import static localapi.LocalApiServer.m;
import static localapi.LocalApiServer.map;

final class TripData {
  static final ZoneId ZONE = ZoneId.of("America/Toronto");
  static final int SEATS = 50;

  // id, name, full name, lat, lon, country, region
  static final Object[][] CITIES = {
    {"mtl", "Montréal", "Montréal, QC, Canada", 45.5017, -73.5673, "CA", "QC"},
    {"qbc", "Québec", "Québec, QC, Canada", 46.8139, -71.2080, "CA", "QC"},
    {"ott", "Ottawa", "Ottawa, ON, Canada", 45.4215, -75.6972, "CA", "ON"},
    {"tor", "Toronto", "Toronto, ON, Canada", 43.6532, -79.3832, "CA", "ON"},
    {"nyc", "New York", "New York, NY, United States", 40.7128, -74.0060, "US", "NY"},
    {"bos", "Boston", "Boston, MA, United States", 42.3601, -71.0589, "US", "MA"},
  };
  // id, city, place type, stop type, name, lat, lon
  static final Object[][] PLACES = {
    {"mtl-gare", "mtl", "location", "bus_station", "Gare d'autocars de Montréal", 45.5168, -73.5637},
    {"mtl-mcgill", "mtl", "point-of-interest", "university", "McGill University", 45.5048, -73.5772},
    {"qbc-palais", "qbc", "location", "bus_station", "Gare du Palais", 46.8173, -71.2137},
    {"qbc-chateau", "qbc", "point-of-interest", "tourist_attraction", "Château Frontenac", 46.8118, -71.2054},
    {"ott-stn", "ott", "location", "bus_station", "Ottawa Bus Station", 45.4133, -75.6857},
    {"ott-parl", "ott", "point-of-interest", "tourist_attraction", "Parliament Hill", 45.4236, -75.7009},
    {"tor-ubt", "tor", "location", "bus_station", "Union Station Bus Terminal", 43.6452, -79.3806},
    {"tor-cn", "tor", "point-of-interest", "tourist_attraction", "CN Tower", 43.6426, -79.3871},
    {"nyc-pabt", "nyc", "location", "bus_station", "Port Authority Bus Terminal", 40.7570, -73.9903},
    {"nyc-park", "nyc", "point-of-interest", "tourist_attraction", "Central Park", 40.7812, -73.9665},
    {"bos-south", "bos", "location", "bus_station", "South Station", 42.3522, -71.0552},
  };
  // id, name, review profile id; Hudson Valley Lines (Montréal - New York) asks for a passenger's phone
  static final String[][] OPERATORS = {
    {"op1", "Laurentide Coach", "rp-101"},
    {"op2", "Hudson Valley Lines", "rp-202"},
    {"op3", "Atlantic Express", "rp-303"},
  };
  static final Map<String, String> CITY_MAPPINGS = Map.of(
    "BOOKINGCOM:mtl", "-569541", "BOOKINGCOM:qbc", "-571851", "BOOKINGCOM:ott", "-570760",
    "BOOKINGCOM:tor", "-574890", "BOOKINGCOM:nyc", "20088325", "BOOKINGCOM:bos", "20061717");
  // row id, operator, weekdays (1 = Monday), first departure, "city:minutes" stops
  static final String[][] TIMETABLE = {
    {"r1", "op1", "1234567", "07:00", "mtl:0 ott:135 tor:420"},
    {"r2", "op1", "1234567", "13:30", "mtl:0 ott:135 tor:420"},
    {"r3", "op1", "12345", "18:00", "tor:0 ott:285 mtl:420"},
    {"r4", "op1", "1234567", "09:15", "tor:0 ott:285 mtl:420"},
    {"r5", "op1", "1234567", "08:00", "mtl:0 qbc:195"},
    {"r6", "op1", "67", "11:00", "mtl:0 qbc:190"},
    {"r7", "op1", "1234567", "16:00", "qbc:0 mtl:195"},
    {"r8", "op2", "1234567", "07:30", "mtl:0 nyc:540"},
    {"r9", "op2", "567", "22:00", "mtl:0 nyc:570"},
    {"r10", "op2", "1234567", "10:00", "nyc:0 mtl:540"},
    {"r11", "op3", "1234567", "06:45", "nyc:0 bos:270"},
    {"r12", "op3", "1234567", "15:00", "bos:0 nyc:270"},
  };
  static final Map<String, Double> RATES = Map.of("CAD", 1.0, "USD", 0.73, "EUR", 0.68);
  // operator profile, rating 1-5, name, date, text
  static final String[][] REVIEWS = {
    {"rp-101", "5", "Amélie", "2026-10-02", "Clean coach, on time, friendly driver."},
    {"rp-101", "4", "Tom", "2026-10-20", "Good trip, wifi was slow."},
    {"rp-101", "2", "Priya", "2026-11-05", "Left 40 minutes late."},
    {"rp-202", "4", "Marc", "2026-09-14", "Comfortable seats for a long ride, quick border stop."},
    {"rp-202", "3", "Jen", "2026-11-01", "Fine."},
    {"rp-303", "5", "Sam", "2026-11-11", "Fast and cheap."},
    {"rp-303", "4", "Lena", "2026-11-19", "Roomy seats and a quiet ride to Boston; the driver helped with our bags at South Station."},
    {"rp-303", "3", "Omar", "2026-11-28", "On time both ways, though the bus was a little cold in the morning. Would book again."},
  };
  // operator profile: ratings given without a written review, counted per star (1 to 5)
  static final Map<String, int[]> RATINGS = Map.of("rp-303", new int[] {4, 6, 15, 38, 57});
  // class id, name, fare factor; rows that sell the second class too; the bus (row) with a seat map of rows x "AB CD"
  static final String[][] CLASSES = {{"std", "Standard", "1.0"}, {"prm", "Premium", "1.5"}};
  static final Set<String> TWO_CLASSES = Set.of("r12");
  static final Map<String, Integer> SEAT_MAPS = Map.of("r11", 12);

  /** Seats sold per row, date and hop between two stops: "r1|2026-12-20|0". */
  static final Map<String, Integer> SOLD = new HashMap<>();

  static Object[] city(String id) {
    for (Object[] c : CITIES) if (c[0].equals(id) || geohash(c).equals(id)) return c;
    return null;
  }

  static Object[] place(String id) {
    for (Object[] p : PLACES) if (p[0].equals(id)) return p;
    return null;
  }

  static String[] operator(String id) {
    for (String[] o : OPERATORS) if (o[0].equals(id) || o[2].equals(id)) return o;
    return null;
  }

  /** City id for a search location: a city id or geohash, or a place id that lies in a city. */
  static String resolveCity(String id) {
    Object[] c = city(id), p = place(id);
    return c != null ? (String) c[0] : p != null ? (String) p[1] : null;
  }

  static String geohash(Object[] row) {
    int i = row[3] instanceof Double ? 3 : 5;
    return geohash((Double) row[i], (Double) row[i + 1], 7);
  }

  static String geohash(double lat, double lon, int len) {
    String b32 = "0123456789bcdefghjkmnpqrstuvwxyz";
    double[] la = {-90, 90}, lo = {-180, 180};
    StringBuilder sb = new StringBuilder();
    int bit = 0, ch = 0;
    boolean even = true;
    while (sb.length() < len) {
      double[] r = even ? lo : la;
      double v = even ? lon : lat, mid = (r[0] + r[1]) / 2;
      if (v >= mid) { ch = ch * 2 + 1; r[0] = mid; } else { ch = ch * 2; r[1] = mid; }
      even = !even;
      if (++bit == 5) { sb.append(b32.charAt(ch)); bit = 0; ch = 0; }
    }
    return sb.toString();
  }

  static double km(double lat1, double lon1, double lat2, double lon2) {
    double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
    double a = Math.pow(Math.sin(dLat / 2), 2)
      + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
    return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  static double cityKm(String a, String b) {
    Object[] x = city(a), y = city(b);
    return km((Double) x[3], (Double) x[4], (Double) y[3], (Double) y[4]);
  }

  static String[] row(String id) {
    for (String[] r : TIMETABLE) if (r[0].equals(id)) return r;
    return null;
  }

  static String[] stops(String[] row) { return row[4].split(" "); }

  /** Departures between two cities on a date: trip ids "row_from_to_yyyyMMdd", not yet left. */
  static List<String> departures(String from, String to, LocalDate date) {
    List<String> ids = new ArrayList<>();
    String day = String.valueOf(date.getDayOfWeek().getValue());
    for (String[] r : TIMETABLE) {
      if (!r[2].contains(day)) continue;
      String[] s = stops(r);
      for (int i = 0; i < s.length; i++)
        for (int j = i + 1; j < s.length; j++)
          if (s[i].startsWith(from + ":") && s[j].startsWith(to + ":")) {
            String id = r[0] + "_" + i + "_" + j + "_" + date.format(DateTimeFormatter.BASIC_ISO_DATE);
            if (time(id, i).isAfter(ZonedDateTime.now(ZONE))) ids.add(id);
          }
    }
    ids.sort(Comparator.comparing(id -> time(id, Integer.parseInt(id.split("_")[1]))));
    return ids;
  }

  /** Parsed trip id: row, from stop index, to stop index, date; null if it is not one. */
  static Object[] parse(String tripId) {
    String[] p = tripId.split("_");
    try {
      String[] r = row(p[0]);
      int i = Integer.parseInt(p[1]), j = Integer.parseInt(p[2]);
      LocalDate d = LocalDate.parse(p[3], DateTimeFormatter.BASIC_ISO_DATE);
      if (r == null || i >= j || j >= stops(r).length || !r[2].contains(String.valueOf(d.getDayOfWeek().getValue()))) return null;
      return new Object[] {r, i, j, d};
    } catch (RuntimeException e) {
      return null;
    }
  }

  static ZonedDateTime time(String tripId, int stop) {
    Object[] t = parse(tripId);
    String[] r = (String[]) t[0];
    int min = Integer.parseInt(stops(r)[stop].split(":")[1]);
    return ZonedDateTime.of((LocalDate) t[3], LocalTime.parse(r[3]), ZONE).plusMinutes(min);
  }

  static String cityAt(String tripId, int stop) {
    return stops((String[]) parse(tripId)[0])[stop].split(":")[0];
  }

  static int available(String tripId) {
    Object[] t = parse(tripId);
    int max = 0;
    for (int k = (Integer) t[1]; k < (Integer) t[2]; k++) max = Math.max(max, SOLD.getOrDefault(hop(t, k), 0));
    return SEATS - max;
  }

  static void sell(String tripId, int seats) {
    Object[] t = parse(tripId);
    for (int k = (Integer) t[1]; k < (Integer) t[2]; k++) SOLD.merge(hop(t, k), seats, Integer::sum);
  }

  private static String hop(Object[] t, int k) { return ((String[]) t[0])[0] + "|" + t[3] + "|" + k; }

  /** Base fares in cents (CAD) a test's own call set per timetable row (LocalApiServer.setFare). */
  static final Map<String, Long> FARES = new HashMap<>();

  /** Base fare in cents (CAD) for one adult, from the distance between the two stops (or the row's fare a test set). */
  static long baseFare(String tripId) {
    Object[] t = parse(tripId);
    return FARES.getOrDefault(((String[]) t[0])[0], 600 + Math.round(cityKm(cityAt(tripId, (Integer) t[1]), cityAt(tripId, (Integer) t[2])) * 9));
  }

  static double rate(String cur) { return RATES.getOrDefault(cur, 1.0); }

  static String currency(String cur) { return cur != null && RATES.containsKey(cur) ? cur : "CAD"; }

  /** Price parts in cents for one passenger in a class (Standard when none is named): base, taxes, supplier fees, service fees. */
  static long[] price(String tripId, String category, String cls, String cur) {
    double f = ("youth".equals(category) ? 0.75 : "senior".equals(category) ? 0.85 : 1.0) * Double.parseDouble(classRow(cls)[2]);
    long base = Math.round(baseFare(tripId) * f * rate(cur));
    return new long[] {base, Math.round(base * 0.13), 0, Math.round(199 * rate(cur))};
  }

  static long total(long[] p) { return p[0] + p[1] + p[2] + p[3]; }

  static String segId(String tripId) { return "s" + tripId; }

  static Map<String, Object> segmentCity(String id) {
    Object[] c = city(id);
    return m("id", c[0], "slug", c[0], "name", c[1], "geohash", geohash(c), "country_code2", c[5], "region_code", c[6]);
  }

  static Map<String, Object> location(String cityId) {
    Object[] p = null;
    for (Object[] x : PLACES) if (x[1].equals(cityId) && x[2].equals("location")) p = x;
    return m("xid", p[0], "type", "location", "id", p[0], "name", p[4], "city", segmentCity(cityId),
      "location_type", p[3], "geohash", geohash((Double) p[5], (Double) p[6], 7), "lat", p[5], "lon", p[6]);
  }

  static Map<String, Object> time(ZonedDateTime t) {
    return m("timestamp", t.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME), "timezone", ZONE.getId());
  }

  static Map<String, Object> segment(String tripId) {
    Object[] t = parse(tripId);
    int i = (Integer) t[1], j = (Integer) t[2];
    String[] op = operator(((String[]) t[0])[1]);
    return m("id", segId(tripId), "origin", location(cityAt(tripId, i)), "destination", location(cityAt(tripId, j)),
      "ticket_types", List.of("eticket"),
      "operator", m("id", op[0], "name", op[1], "passenger_phone_required", op[0].equals("op2"), "profile_id", op[2]),
      "departure_time", time(time(tripId, i)), "arrival_time", time(time(tripId, j)),
      "vehicle", vehicle(((String[]) t[0])[0]), "fare", fare(tripId));
  }

  /** A bus; the one with a seat map lists its rows of seats (A B, the aisle, C D). */
  static Map<String, Object> vehicle(String row) {
    Map<String, Object> v = m("type", "bus", "driver", "left");
    if (!SEAT_MAPS.containsKey(row)) return v;
    List<Object> rows = new ArrayList<>();
    for (int k = 1; k <= SEAT_MAPS.get(row); k++) {
      List<Object> cells = new ArrayList<>();
      for (String c : "AB CD".split("")) cells.add(c.isBlank() ? m("type", "empty") : m("type", "seat", "id", k + c, "display_name", k + c, "availability", true));
      rows.add(cells);
    }
    v.putAll(m("layout", List.of(m("level", 1, "cells", rows)), "rules", m("gendered_seat", false)));
    return v;
  }

  /** The trip's fare (a carry-on and a checked bag of 23 kg, 80 x 50 x 30 cm): Laurentide Coach refunds it in the app (less the cancellation fee), the others through support. */
  static Map<String, Object> fare(String tripId) {
    boolean selfServe = "op1".equals(((String[]) parse(tripId)[0])[1]);
    return m("xid", "flex", "id", "flex", "name", "Flexible", "terms", m("exchange_policies", List.of(), "refund_policies",
      List.of(m("type", selfServe ? "self-serve" : "support", "cutoff_reference", "departure-date", "percent_fee", selfServe ? Shop.PENALTY_RATE : null)),
      "nb_carry_on", 1, "nb_checked_bags", 1, "kg_by_bag", 23, "checked_in_size_cm", m("h", 80, "w", 50, "l", 30), "total_checked_in_kg", 23));
  }

  static String[] classRow(String id) { return id != null && id.equals(CLASSES[1][0]) ? CLASSES[1] : CLASSES[0]; }

  /** The trip's classes, reviewed (the app offers reviewed classes for selection). */
  static List<Object> classes(String tripId) {
    List<Object> out = new ArrayList<>();
    for (String[] c : CLASSES)
      if (c == CLASSES[0] || TWO_CLASSES.contains(((String[]) parse(tripId)[0])[0])) out.add(m("xid", c[0], "id", c[0], "name", c[1], "reviewed", true));
    return out;
  }

  static List<Object> stopsOf(String tripId) {
    Object[] t = parse(tripId);
    List<Object> out = new ArrayList<>();
    for (int k = (Integer) t[1] + 1; k < (Integer) t[2]; k++) {
      Map<String, Object> s = location(cityAt(tripId, k));
      s.remove("type");
      s.put("arrival_time", time(time(tripId, k)));
      s.put("departure_time", time(time(tripId, k)));
      out.add(s);
    }
    return out;
  }

  /** A searched trip (one segment) priced for the passenger categories given, in a currency. */
  static Map<String, Object> trip(String tripId, List<String> categories, String cur, int leg) {
    cur = currency(cur);
    String seg = segId(tripId);
    List<Object> groups = new ArrayList<>();
    // Ticket options per passenger category and class, priced in major units (the fare's per-booking fixed prices are none).
    for (Object cls : classes(tripId)) {
      String id = (String) map(cls).get("id"), suffix = id.equals("std") ? "" : "_" + id;
      List<Object> pax = new ArrayList<>();
      for (String c : categories) {
        long[] p = price(tripId, c, id, cur);
        pax.add(m("category", c, "ticket_options", List.of(m("id", "to_" + c + "_" + tripId + suffix,
          "classes", m(seg, id), "available_seats", available(tripId),
          "price", m("total", total(p) / 100.0, "breakdown", m("base", p[0] / 100.0, "taxes", p[1] / 100.0,
            "supplier_fees", p[2] / 100.0, "raldevio_fees", p[3] / 100.0))))));
      }
      groups.add(m("id", "g_" + tripId + suffix, "fare_ids", List.of("flex"), "class_ids", List.of(id), "passengers", pax));
    }
    return m("id", tripId, "segments", List.of(segment(tripId)),
      "prices", List.of(m("segment_ids", List.of(seg), "currency", cur,
        "fixed_prices", m("base", 0, "taxes", 0, "supplier_fees", 0, "raldevio_fees", 0), "group_options", groups)),
      "trip_legs", List.of(m("leg", leg, "segment_ids", List.of(seg))),
      "fares", List.of(fare(tripId)), "classes", classes(tripId),
      "metadata", m("sellable", available(tripId) >= categories.size(), "links", m()));
  }
}
