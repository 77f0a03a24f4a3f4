// Stand-in for the app's backend, in memory: a sitting's life under /sittings/ (create with
// proposals, edit, apply, choose, cancel, leave, refuse, pay by card through the billing or in
// cash) and the card tokenizer at webpayment/getToken, which also goes through the billing.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import backend.BackendServer.ApiError;
import backend.BackendServer.Raw;
import backend.BackendServer.Req;
import backend.Store.Address;
import backend.Store.Parent;
import backend.Store.Registration;
import backend.Store.Sitter;
import backend.Store.Sitting;
import backend.Store.Transaction;

final class SittingRoutes {

    private SittingRoutes() {
    }

    static void register(BackendServer server) {
        Store st = server.store;
        String b = "/sittings/{id}";

        server.route("POST", "/sittings", req -> {
            Parent p = st.parent(req.num("parent_id"));
            long addressId = req.num("address_id", 0);
            Address a = addressId > 0 ? st.address(p, addressId) : p.mainAddress;
            if (a == null) throw new ApiError(400, "no_address");
            Date start = AccountRoutes.instant(req.str("start_date"));
            Date end = AccountRoutes.instant(req.str("end_date"));
            if (!end.after(start)) throw new ApiError(400, "end_before_start");
            int times = 1;
            boolean repeatable = req.bool("repeatable");
            if (repeatable && req.str("time_to_repeat") != null) {
                try {
                    times = Math.max(1, Math.min(52, Integer.parseInt(req.str("time_to_repeat").trim())));
                } catch (NumberFormatException e) {
                    throw new ApiError(400, "invalid_time_to_repeat");
                }
            }
            boolean daily = "Dayly".equalsIgnoreCase(req.str("dayly_vs_weekly"));
            Sitting first = null;
            for (int i = 0; i < times; i++) {
                Sitting s = new Sitting();
                s.id = st.newId();
                s.parent = p;
                s.address = a;
                s.start = shift(start, i, daily);
                s.end = shift(end, i, daily);
                s.childrenCount = (int) req.num("children_count", p.children.size());
                s.description = req.str("description");
                s.returnsAlone = req.bool("returns_alone");
                s.vip = req.bool("is_vip");
                s.repeatable = repeatable;
                if (repeatable) {
                    s.daylyVsWeekly = req.str("dayly_vs_weekly");
                    s.timeToRepeat = req.str("time_to_repeat");
                }
                for (Long sitterId : req.ids("sitter_ids")) {
                    Sitter sitter = st.sitter(sitterId);
                    if (!s.proposals.contains(sitter)) s.proposals.add(sitter);
                }
                st.sittings.add(s);
                if (first == null) first = s;
            }
            return st.sittingJson(first, p, null);
        });

        server.route("PATCH", b, req -> {
            Sitting s = own(st, req);
            if (!s.status().equals("pending") && !s.status().equals("coming")) throw new ApiError(403, "sitting_closed");
            Date start = req.has("start_date") ? AccountRoutes.instant(req.str("start_date")) : s.start;
            Date end = req.has("end_date") ? AccountRoutes.instant(req.str("end_date")) : s.end;
            if (!end.after(start)) throw new ApiError(400, "end_before_start");
            s.start = start;
            s.end = end;
            if (req.has("children_count")) s.childrenCount = (int) req.num("children_count");
            if (req.has("description")) s.description = req.str("description");
            if (req.has("returns_alone")) s.returnsAlone = req.bool("returns_alone");
            if (req.has("is_vip")) s.vip = req.bool("is_vip");
            s.updatedAt = new Date();
            return st.sittingJson(s, s.parent, null);
        });

        server.route("POST", b + "/applying", req -> {
            Sitting s = st.sitting(req.id());
            Sitter me = st.sitter(req.num("sitter_id"));
            if (!s.status().equals("pending")) throw new ApiError(403, "sitting_not_open");
            if (s.candidates.contains(me)) throw new ApiError(403, "already_candidate");
            if (s.vip && !s.proposals.contains(me)) throw new ApiError(403, "vip_sitting");
            s.proposals.remove(me);
            s.refusedBy.remove(me);
            s.candidates.add(me);
            s.updatedAt = new Date();
            return st.sittingJson(s, me, null);
        });
        server.route("POST", b + "/choosing", req -> {
            Sitting s = own(st, req);
            Sitter chosen = st.sitter(req.num("sitter_id"));
            if (!s.status().equals("pending")) throw new ApiError(403, "sitting_not_open");
            if (!s.candidates.contains(chosen)) throw new ApiError(403, "not_a_candidate");
            s.chosen = chosen;
            s.chosenPrice = chosen.price == null ? null : String.valueOf(chosen.price);
            s.status = "coming";
            s.updatedAt = new Date();
            return st.sittingJson(s, s.parent, null);
        });
        server.route("POST", b + "/cancel", req -> {
            Sitting s = own(st, req);
            String status = s.status();
            if (!status.equals("pending") && !status.equals("coming") && !status.equals("ongoing")) {
                throw new ApiError(403, "sitting_closed");
            }
            s.status = "canceled";
            s.updatedAt = new Date();
            return st.sittingJson(s, s.parent, null);
        });
        server.route("POST", b + "/leaving", req -> {
            Sitting s = st.sitting(req.id());
            Sitter me = st.sitter(req.num("sitter_id"));
            String status = s.status();
            if (s.chosen == me && (status.equals("coming") || status.equals("ongoing"))) {
                s.chosen = null;
                s.chosenPrice = null;
                s.status = "pending";
            } else if (!(status.equals("pending") && s.candidates.contains(me))) {
                throw new ApiError(403, "not_your_sitting");
            }
            s.candidates.remove(me);
            s.refusedBy.add(me);
            s.updatedAt = new Date();
            return st.sittingJson(s, me, null);
        });
        server.route("POST", b + "/refused", req -> {
            Sitting s = own(st, req);
            String status = s.status();
            if (s.chosen == null || (!status.equals("coming") && !status.equals("ongoing"))) throw new ApiError(403, "sitting_not_payable");
            s.status = "refused";
            if (req.has("comment")) s.sitterComment = req.str("comment");
            s.updatedAt = new Date();
            return st.sittingJson(s, s.parent, null);
        });
        server.route("POST", b + "/payin", req -> {
            Sitting s = payable(st, req);
            long amount = Math.round(req.dbl("amount"));
            Parent p = s.parent;
            boolean paid = p.mainCard != null && p.mainCard.active
                    && server.billing.charge(p.mainCard.token, amount, Store.CURRENCY);
            if (!paid) throw new ApiError(402, "payment_refused");
            return pay(st, s, amount, "card");
        });
        server.route("POST", b + "/payin_cash", req -> {
            Sitting s = payable(st, req);
            return pay(st, s, Math.round(req.dbl("amount")), "cash");
        });

        // The card tokenizer: answers raw text, "data=TOKEN" when the billing accepts the card,
        // "errorCode=..." otherwise (always, with the default unpaid billing).
        server.route("POST", "/webpayment/getToken", req -> {
            Registration r = null;
            for (Registration x : st.registrations.values()) {
                if (x.accessKey.equals(req.str("accessKeyRef")) && x.preregistrationData.equals(req.str("data"))) r = x;
            }
            String answer;
            if (r == null || !"CREATED".equals(r.status)) {
                answer = "errorCode=09101";
            } else {
                String number = req.str("cardNumber") == null ? "" : req.str("cardNumber");
                String expiry = req.str("cardExpirationDate") == null ? "" : req.str("cardExpirationDate");
                String token = expiry.matches("\\d{4}") && number.matches("\\d{12,19}")
                        ? server.billing.tokenize(number, expiry, req.str("cardCvx")) : null;
                if (token == null) {
                    answer = "errorCode=02625";
                } else {
                    st.tokens.put(token, new String[]{number, expiry});
                    answer = "data=" + token;
                }
            }
            return new Raw("text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static Date shift(Date d, int times, boolean daily) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.add(Calendar.DAY_OF_YEAR, times * (daily ? 1 : 7));
        return cal.getTime();
    }

    /** The sitting of the path, which must belong to the parent_id given. */
    private static Sitting own(Store st, Req req) {
        Sitting s = st.sitting(req.id());
        Parent p = st.parent(req.num("parent_id"));
        if (s.parent != p) throw new ApiError(403, "not_your_sitting");
        return s;
    }

    private static Sitting payable(Store st, Req req) {
        Sitting s = own(st, req);
        String status = s.status();
        if (s.chosen == null || (!status.equals("coming") && !status.equals("ongoing"))) throw new ApiError(403, "sitting_not_payable");
        if (req.dbl("amount") <= 0) throw new ApiError(400, "invalid_amount");
        return s;
    }

    /** Finishes the sitting: payed in currency units, the sitter's wallet, one transaction for both sides. */
    private static Object pay(Store st, Sitting s, long amount, String tag) {
        s.status = "finished";
        s.payment = tag;
        s.payed = String.format(Locale.ROOT, "%.2f", amount / 100.0);
        s.updatedAt = new Date();
        s.chosen.balance += amount;
        Transaction t = new Transaction();
        t.id = st.newId();
        // A sitting's payment has no tag: the history shows a tagged row by its tag alone.
        t.sitting = s;
        t.amount = amount;
        st.transactions.add(t);
        return st.sittingJson(s, s.parent, null);
    }
}
