// Stand-in for the app's backend, in memory: what only parents call under /parents/ (children,
// cards and subscription through the billing, coupons, favourites, nearest sitters, sitting
// lists, rating a sitter).
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import com.google.gson.JsonObject;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import backend.Store.Address;
import backend.Store.Card;
import backend.Store.Child;
import backend.Store.Parent;
import backend.Store.Registration;
import backend.Store.Sitter;
import backend.Store.Sitting;

final class ParentRoutes {

    private ParentRoutes() {
    }

    static void register(BackendServer server) {
        Store st = server.store;
        String b = "/parents/{id}";

        server.route("POST", b + "/child", req -> {
            Parent p = st.parent(req.id());
            Child c = new Child();
            c.id = st.newId();
            c.parentId = p.id;
            c.firstname = req.required("firstname");
            c.birthday = AccountRoutes.day(req.str("birthday"));
            c.informations = req.str("informations");
            c.allergies = req.str("allergies");
            p.children.add(c);
            return st.childJson(c);
        });
        server.route("DELETE", b + "/child", req -> {
            Parent p = st.parent(req.id());
            long childId = req.num("child_id");
            if (!p.children.removeIf(c -> c.id == childId)) throw new ApiError(404, "child_not_found");
            List<Object> out = new ArrayList<>();
            for (Child c : p.children) out.add(st.childJson(c));
            return out;
        });

        // Cards: a registration, the tokenizer (SittingRoutes, webpayment/getToken), then the update.
        server.route("POST", b + "/register_card", req -> {
            Parent p = st.parent(req.id());
            Registration r = new Registration();
            r.id = st.newId();
            r.parent = p;
            r.accessKey = Store.newToken().substring(0, 20);
            r.preregistrationData = Store.newToken();
            st.registrations.put(r.id, r);
            return st.registrationJson(r);
        });
        server.route("POST", b + "/update_card_registration", req -> {
            Parent p = st.parent(req.id());
            Registration r = st.registrations.get(req.num("card_registration_id"));
            if (r == null || r.parent != p) throw new ApiError(404, "card_registration_not_found");
            if (!"CREATED".equals(r.status)) throw new ApiError(403, "card_registration_closed");
            String data = req.str("registration_data") == null ? "" : req.str("registration_data").trim();
            String token = data.startsWith("data=") ? data.substring(5) : null;
            String[] card = token == null ? null : st.tokens.remove(token);
            if (card == null) {
                r.status = "ERROR";
                throw new ApiError(402, "card_refused");
            }
            r.status = "VALIDATED";
            Card c = new Card();
            c.id = st.newId();
            c.parent = p;
            c.token = token;
            String digits = card[0].replaceAll("\\D", "");
            String last4 = digits.length() >= 4 ? digits.substring(digits.length() - 4) : digits;
            c.alias = (digits.length() >= 6 ? digits.substring(0, 6) : "XXXXXX") + "XXXXXX" + last4;
            c.provider = digits.startsWith("5") ? "MASTERCARD" : "VISA";
            c.expirationDate = card[1];
            p.cards.add(c);
            if (p.mainCard == null) p.mainCard = c;
            p.updatedAt = new Date();
            return st.parentJson(p);
        });
        server.route("GET", b + "/main_card", req -> st.cardJson(st.parent(req.id()).mainCard));
        server.route("POST", b + "/main_card", req -> {
            Parent p = st.parent(req.id());
            Card c = card(p, req.num("card_id"));
            if (!c.active) throw new ApiError(403, "card_inactive");
            p.mainCard = c;
            return st.cardJson(c);
        });
        server.route("GET", b + "/cards", req -> {
            List<Object> out = new ArrayList<>();
            for (Card c : st.parent(req.id()).cards) if (c.active) out.add(st.cardJson(c));
            return out;
        });
        server.route("PUT", b + "/desactivate_card", req -> {
            Parent p = st.parent(req.id());
            Card c = card(p, req.num("card_id"));
            c.active = false;
            if (p.mainCard == c) {
                p.mainCard = null;
                for (Card o : p.cards) if (o.active && p.mainCard == null) p.mainCard = o;
            }
            return st.cardJson(c);
        });

        // Subscription: charged on the main card through the billing, else pending payment.
        server.route("POST", b + "/subscribe", req -> {
            Parent p = st.parent(req.id());
            boolean paid = p.mainCard != null && p.mainCard.active
                    && server.billing.charge(p.mainCard.token, st.subscriptionPrice, Store.CURRENCY);
            if (paid) {
                p.formule = "monthly";
                Calendar cal = Calendar.getInstance();
                cal.setTime(p.subscriptionEnd != null && p.subscriptionEnd.after(new Date()) ? p.subscriptionEnd : new Date());
                cal.add(Calendar.MONTH, 1);
                p.subscriptionEnd = cal.getTime();
            } else {
                p.formule = "pending_payment";
            }
            p.withoutSubscription = false;
            p.disengage = false;
            p.updatedAt = new Date();
            return st.parentJson(p);
        });
        server.route("POST", b + "/not_subscribing", req -> {
            Parent p = st.parent(req.id());
            p.withoutSubscription = true;
            if ("pending_payment".equals(p.formule)) p.formule = null;
            p.updatedAt = new Date();
            return st.parentJson(p);
        });
        server.route("POST", b + "/unsubscribe", req -> {
            Parent p = st.parent(req.id());
            if (p.formule == null || "pending_payment".equals(p.formule)) {
                p.formule = null;
            } else {
                p.disengage = true;
            }
            p.updatedAt = new Date();
            return st.parentJson(p);
        });

        server.route("GET", b + "/coupons", req -> new ArrayList<Object>(st.parent(req.id()).coupons));
        server.route("POST", b + "/use_coupon", req -> {
            Parent p = st.parent(req.id());
            String code = req.required("code").trim().toUpperCase(Locale.ROOT);
            JsonObject def = st.coupons.get(code);
            if (def == null) throw new ApiError(404, "coupon_not_found");
            for (Map<String, Object> c : p.coupons) if (code.equals(c.get("code"))) throw new ApiError(403, "coupon_already_used");
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_YEAR, def.get("valid_days").getAsInt());
            Map<String, Object> c = Store.map();
            c.put("id", st.newId());
            c.put("code", code);
            c.put("usage", def.get("usage").getAsLong());
            c.put("valid_until", cal.getTime());
            c.put("activation", true);
            c.put("created_at", new Date());
            c.put("updated_at", new Date());
            p.coupons.add(c);
            p.updatedAt = new Date();
            return c;
        });

        server.route("GET", b + "/favourites", req -> favourites(st, st.parent(req.id())));
        server.route("POST", b + "/favourite", req -> {
            Parent p = st.parent(req.id());
            Sitter s = st.sitter(req.num("sitter_id"));
            if (p.favourites.contains(s)) throw new ApiError(403, "already_favourite");
            p.favourites.add(s);
            return favourites(st, p);
        });
        server.route("DELETE", b + "/favourite", req -> {
            Parent p = st.parent(req.id());
            Sitter s = st.sitter(req.num("sitter_id"));
            if (!p.favourites.remove(s)) throw new ApiError(403, "not_a_favourite");
            return favourites(st, p);
        });

        server.route("GET", b + "/nearest", req -> {
            Parent p = st.parent(req.id());
            long addressId = req.num("address_id", 0);
            Address from = addressId > 0 ? st.address(p, addressId) : p.mainAddress;
            List<Sitter> list = new ArrayList<>();
            for (Sitter s : st.sitters) if (s.available) list.add(s);
            list.sort(Comparator.comparing((Sitter s) -> Store.distance(from, s.mainAddress),
                    Comparator.nullsLast(Comparator.naturalOrder())));
            int perPage = (int) Math.max(1, req.num("per_page", 20));
            int page = (int) Math.max(1, req.num("page", 1));
            List<Object> out = new ArrayList<>();
            for (int i = (page - 1) * perPage; i < Math.min(list.size(), page * perPage); i++) {
                Sitter s = list.get(i);
                Map<String, Object> m = st.sitterJson(s, p);
                m.put("distance", Store.distance(from, s.mainAddress));
                out.add(m);
            }
            return out;
        });

        server.route("GET", b + "/sittings", req -> {
            String status = req.str("status");
            Set<String> wanted = status == null || status.trim().isEmpty() ? null
                    : new HashSet<>(Arrays.asList(status.trim().split("-")));
            return list(st, st.parent(req.id()), s -> wanted == null || wanted.contains(s.status()));
        });
        server.route("GET", b + "/pendings", req -> list(st, st.parent(req.id()), s -> s.status().equals("pending")));
        server.route("GET", b + "/comings", req -> list(st, st.parent(req.id()), s -> s.status().equals("coming")));
        server.route("GET", b + "/finishes", req -> list(st, st.parent(req.id()), s -> s.status().equals("finished")));
        server.route("GET", b + "/cancels", req -> list(st, st.parent(req.id()), s -> s.status().equals("canceled")));

        server.route("POST", b + "/rate_sitter", req -> {
            Parent p = st.parent(req.id());
            Sitting s = st.sitting(req.num("sitting_id"));
            if (s.parent != p || s.chosen == null) throw new ApiError(403, "not_your_sitting");
            if (!s.status().equals("finished") && !s.status().equals("refused")) throw new ApiError(403, "sitting_not_finished");
            if (s.sitterRate != null) throw new ApiError(403, "already_rated");
            s.sitterRate = (double) rate(req);
            if (req.has("comment")) s.sitterComment = req.str("comment");
            s.updatedAt = new Date();
            return st.sittingJson(s, p, null);
        });
    }

    static long rate(Req req) {
        long rate = req.num("rate");
        if (rate < 0 || rate > 5) throw new ApiError(400, "invalid_rate");
        return rate;
    }

    private static Card card(Parent p, long id) {
        for (Card c : p.cards) if (c.id == id) return c;
        throw new ApiError(404, "card_not_found");
    }

    private static List<Object> favourites(Store st, Parent p) {
        List<Object> out = new ArrayList<>();
        for (Sitter s : p.favourites) out.add(st.sitterJson(s, p));
        return out;
    }

    /** A parent's sittings matching the filter, the next start first. */
    private static List<Object> list(Store st, Parent p, Predicate<Sitting> filter) {
        List<Sitting> out = new ArrayList<>();
        for (Sitting s : st.sittings) if (s.parent == p && filter.test(s)) out.add(s);
        out.sort(Comparator.comparing((Sitting s) -> s.start));
        return st.sittingsJson(out, p);
    }
}
