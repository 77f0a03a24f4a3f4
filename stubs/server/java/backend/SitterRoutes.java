// Stand-in for the app's backend, in memory: what only sitters call under /sitters/ (search,
// availability, languages and services from the catalogue, the wall of nearest sittings, the
// sitting lists, refusing a proposal, rating a parent, bank account and wallet).
package backend;

import java.math.BigInteger;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import backend.Store.Address;
import backend.Store.Sitter;
import backend.Store.Sitting;

final class SitterRoutes {

    private SitterRoutes() {
    }

    static void register(BackendServer server) {
        Store st = server.store;
        String b = "/sitters/{id}";

        server.route("GET", "/sitters", req -> {
            String[] words = fold(req.str("search")).split(" ");
            List<Sitter> found = new ArrayList<>();
            for (Sitter s : st.sitters) {
                String name = fold(s.fullName());
                boolean all = true;
                for (String w : words) if (!w.isEmpty() && !name.contains(w)) all = false;
                if (all) found.add(s);
            }
            found.sort(Comparator.comparing((Sitter s) -> fold(s.lastname)).thenComparing(s -> fold(s.firstname)));
            int perPage = (int) Math.max(1, req.num("per_page", 20));
            int page = (int) Math.max(1, req.num("page", 1));
            List<Object> out = new ArrayList<>();
            for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
                out.add(st.sitterJson(found.get(i), null));
            }
            return out;
        });

        server.route("POST", b + "/toggle_availability", req -> {
            Sitter s = st.sitter(req.id());
            s.available = req.bool("value");
            s.updatedAt = new Date();
            return BackendServer.EMPTY;
        });

        server.route("POST", b + "/set_main_language", req -> {
            Sitter s = st.sitter(req.id());
            long id = req.num("language_id");
            if (!st.languages.containsKey(id)) throw new ApiError(404, "language_not_found");
            s.mainLanguage = id;
            s.updatedAt = new Date();
            return st.sitterJson(s, null);
        });
        server.route("GET", b + "/languages", req -> catalogue(st.languages, st.sitter(req.id()).languages));
        server.route("POST", b + "/language", req -> change(st.languages, st.sitter(req.id()).languages, req.ids("language_ids"), true));
        server.route("DELETE", b + "/language", req -> change(st.languages, st.sitter(req.id()).languages, req.ids("language_ids"), false));
        server.route("GET", b + "/services", req -> catalogue(st.services, st.sitter(req.id()).services));
        server.route("POST", b + "/services", req -> change(st.services, st.sitter(req.id()).services, req.ids("service_ids"), true));
        server.route("DELETE", b + "/services", req -> change(st.services, st.sitter(req.id()).services, req.ids("service_ids"), false));

        // The wall: pending sittings that are not VIP and this sitter has not answered yet.
        server.route("GET", b + "/nearest", req -> {
            Sitter me = st.sitter(req.id());
            long addressId = req.num("address_id", 0);
            Address from = addressId > 0 ? st.address(me, addressId) : me.mainAddress;
            List<Sitting> wall = new ArrayList<>();
            Date now = new Date();
            for (Sitting s : st.sittings) {
                if (s.status().equals("pending") && !s.vip && s.end.after(now)
                        && !s.candidates.contains(me) && !s.refusedBy.contains(me)) wall.add(s);
            }
            wall.sort(Comparator.comparing((Sitting s) -> Store.distance(from, s.address),
                    Comparator.nullsLast(Comparator.naturalOrder())).thenComparing(s -> s.start));
            List<Object> out = new ArrayList<>();
            for (Sitting s : wall) out.add(st.sittingJson(s, me, from));
            return out;
        });
        server.route("GET", b + "/pendings", req -> {
            Sitter me = st.sitter(req.id());
            return list(st, me, s -> s.status().equals("pending") && s.candidates.contains(me));
        });
        server.route("GET", b + "/proposals", req -> {
            Sitter me = st.sitter(req.id());
            return list(st, me, s -> s.status().equals("pending") && s.proposals.contains(me));
        });
        server.route("GET", b + "/sittings", req -> {
            Sitter me = st.sitter(req.id());
            return list(st, me, s -> s.chosen == me);
        });
        server.route("GET", b + "/comings", req -> {
            Sitter me = st.sitter(req.id());
            return list(st, me, s -> s.chosen == me && s.status().equals("coming"));
        });

        server.route("POST", b + "/refuse_proposal", req -> {
            Sitter me = st.sitter(req.id());
            Sitting s = st.sitting(req.num("sitting_id"));
            if (!s.proposals.remove(me)) throw new ApiError(403, "no_proposal");
            s.refusedBy.add(me);
            s.updatedAt = new Date();
            return BackendServer.EMPTY;
        });
        server.route("POST", b + "/rate_parent", req -> {
            Sitter me = st.sitter(req.id());
            Sitting s = st.sitting(req.num("sitting_id"));
            if (s.chosen != me) throw new ApiError(403, "not_your_sitting");
            if (!s.status().equals("finished") && !s.status().equals("refused")) throw new ApiError(403, "sitting_not_finished");
            if (s.parentRate != null) throw new ApiError(403, "already_rated");
            s.parentRate = (double) ParentRoutes.rate(req);
            if (req.has("comment")) s.parentComment = req.str("comment");
            s.updatedAt = new Date();
            return st.sittingJson(s, me, null);
        });

        server.route("GET", b + "/bank", req -> bank(st.sitter(req.id())));
        server.route("POST", b + "/bank", req -> {
            Sitter me = st.sitter(req.id());
            String iban = req.str("iban") == null ? "" : req.str("iban").replaceAll("\\s", "").toUpperCase(Locale.ROOT);
            if (!validIban(iban)) {
                return Store.message("invalid_iban", "This IBAN is not valid.");
            }
            me.iban = iban;
            me.bankCreatedAt = new Date();
            return bank(me);
        });
        server.route("GET", b + "/wallet", req -> {
            Sitter me = st.sitter(req.id());
            Map<String, Object> balance = Store.map();
            balance.put("Amount", me.balance);
            balance.put("Currency", Store.CURRENCY);
            Map<String, Object> m = Store.map();
            m.put("Id", me.walletId);
            m.put("Tag", "sitter-" + me.id);
            m.put("CreationDate", me.createdAt);
            m.put("Currency", Store.CURRENCY);
            m.put("Balance", balance);
            return m;
        });
    }

    private static String fold(String s) {
        if (s == null) return "";
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT).replaceAll("\\s+", " ").trim();
    }

    private static List<Object> catalogue(Map<Long, Map<String, Object>> all, List<Long> ids) {
        List<Object> out = new ArrayList<>();
        for (Long id : ids) out.add(all.get(id));
        return out;
    }

    private static List<Object> change(Map<Long, Map<String, Object>> all, List<Long> mine, List<Long> ids, boolean add) {
        for (Long id : ids) if (!all.containsKey(id)) throw new ApiError(404, "unknown_id_" + id);
        for (Long id : ids) {
            if (add && !mine.contains(id)) mine.add(id);
            if (!add) mine.remove(id);
        }
        return catalogue(all, mine);
    }

    private static List<Object> list(Store st, Sitter me, Predicate<Sitting> filter) {
        List<Sitting> out = new ArrayList<>();
        for (Sitting s : st.sittings) if (filter.test(s)) out.add(s);
        out.sort(Comparator.comparing((Sitting s) -> s.start));
        return st.sittingsJson(out, me);
    }

    private static Map<String, Object> bank(Sitter s) {
        Map<String, Object> m = Store.map();
        // The owner's address (the main one) is always there: the RIB screen reads it directly.
        Map<String, Object> owner = Store.map();
        if (s.mainAddress != null) {
            owner.put("AddressLine1", s.mainAddress.street);
            owner.put("City", s.mainAddress.city);
            owner.put("PostalCode", s.mainAddress.zip);
            owner.put("Country", s.mainAddress.countryCode);
        }
        m.put("OwnerAddress", owner);
        if (s.iban == null) return m;
        m.put("Id", s.walletId + 1);
        m.put("Tag", "sitter-" + s.id);
        m.put("CreationDate", s.bankCreatedAt);
        m.put("Type", "IBAN");
        m.put("OwnerName", s.fullName().trim());
        m.put("IBAN", s.iban);
        m.put("iban", s.iban);
        m.put("Active", true);
        return m;
    }

    /** IBAN form: country, check digits, 11 to 30 characters, and the mod-97 check. */
    static boolean validIban(String iban) {
        if (!iban.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}")) return false;
        String moved = iban.substring(4) + iban.substring(0, 4);
        StringBuilder digits = new StringBuilder();
        for (char c : moved.toCharArray()) digits.append(Character.isDigit(c) ? String.valueOf(c) : String.valueOf(c - 'A' + 10));
        return new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue() == 1;
    }
}
