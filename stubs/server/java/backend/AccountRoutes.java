// Stand-in for the app's backend, in memory: login, recover, catalogues, and what parents and
// sitters share (sign-up, profile read and PATCH, picture, device, addresses, friends and
// invitations, channels and messages, transactions).
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import backend.BackendServer.ApiError;
import backend.BackendServer.Part;
import backend.BackendServer.Raw;
import backend.BackendServer.Req;
import backend.Store.Address;
import backend.Store.Channel;
import backend.Store.Invitation;
import backend.Store.Message;
import backend.Store.Parent;
import backend.Store.Sitter;
import backend.Store.Transaction;
import backend.Store.User;

/**
 * Holds no state: register binds every handler once, and each handler reads and changes the single
 * Store taken from the server at that moment. Refusals come in two forms depending on the route: a
 * thrown ApiError with a status, or a normal answer carrying a message key.
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(BackendServer server) {
        Store st = server.store;

        server.route("POST", "/login", req -> login(st, req));
        server.route("GET", "/languages", req -> new ArrayList<>(st.languages.values()));
        server.route("GET", "/services", req -> new ArrayList<>(st.services.values()));
        // An unknown email is a 404; a known one only gets a confirmation text, and nothing is
        // stored or changed.
        server.route("POST", "/recover", req -> {
            User u = st.byEmail(req.required("email").trim());
            if (u == null) throw new ApiError(404, "email_unknown");
            return Store.message(null, "An email to reset your password has been sent to " + u.email + ".");
        });
        server.route("GET", "/pictures/{id}", req -> {
            Part p = st.pictures.get(req.id());
            if (p == null) throw new ApiError(404);
            // Serves the uploaded bytes as stored, with application/octet-stream when the upload
            // gave no content type.
            return new Raw(p.contentType == null ? "application/octet-stream" : p.contentType, p.bytes);
        });

        // Each route is registered twice, under /parents with parent true and under /sitters with
        // false; the lambdas capture that pass's parent, so st.user looks the id up for the
        // matching kind.
        for (boolean parent : new boolean[]{true, false}) {
            String base = parent ? "/parents" : "/sitters";
            server.route("POST", base, req -> signUp(st, parent, req));
            server.route("GET", base + "/{id}", req -> st.userJson(st.user(parent, req.id()), null));
            server.route("PATCH", base + "/{id}", req -> update(st, st.user(parent, req.id()), req));

            server.route("POST", base + "/{id}/address", req -> {
                User u = st.user(parent, req.id());
                String street = req.str("street");
                String city = req.str("city");
                // A missing or blank street or city is not an error status: the unchanged user
                // JSON comes back with message_key invalid_address added.
                if (street == null || street.trim().isEmpty() || city == null || city.trim().isEmpty()) {
                    Map<String, Object> refused = st.userJson(u, null);
                    refused.put("message_key", "invalid_address");
                    refused.put("message", "Street and city are required.");
                    return refused;
                }
                Address a = new Address();
                a.id = st.newId();
                a.countryCode = req.str("country_code");
                a.street = street.trim();
                a.zip = req.str("zip");
                a.city = city.trim();
                a.informations = req.str("informations");
                a.town = st.town(a.city, a.zip);
                if (u.parent) a.parentId = u.id; else a.sitterId = u.id;
                u.addresses.add(a);
                // Only the first address added becomes the main one; later ones join the list
                // until set_address picks one.
                if (u.mainAddress == null) u.mainAddress = a;
                u.updatedAt = new Date();
                return st.userJson(u, null);
            });
            server.route("POST", base + "/{id}/set_address", req -> {
                User u = st.user(parent, req.id());
                u.mainAddress = st.address(u, req.num("address_id"));
                u.updatedAt = new Date();
                return st.userJson(u, null);
            });
            server.route("GET", base + "/{id}/address", req -> st.addressJson(st.user(parent, req.id()).mainAddress));
            server.route("DELETE", base + "/{id}/address", req -> {
                User u = st.user(parent, req.id());
                Address a = st.address(u, req.num("address_id"));
                u.addresses.remove(a);
                // Deleting the main address promotes the first one left, or leaves none when the
                // list is empty; deleting any other address keeps the main one.
                if (u.mainAddress == a) u.mainAddress = u.addresses.isEmpty() ? null : u.addresses.get(0);
                u.updatedAt = new Date();
                return st.userJson(u, null);
            });

            server.route("GET", base + "/{id}/friends", req -> st.friendsJson(st.user(parent, req.id())));
            server.route("POST", base + "/{id}/send_invitation", req -> invite(st, st.user(parent, req.id()), req));
            server.route("GET", base + "/{id}/invitations", req -> {
                User u = st.user(parent, req.id());
                List<Object> mine = new ArrayList<>();
                List<Object> sent = new ArrayList<>();
                for (Invitation i : st.invitations) {
                    // Accepted or refused invitations are skipped; each open one goes under
                    // waiting_for_my_response when sent to this user and under
                    // waiting_for_a_response when sent by them.
                    if (i.acceptedAt != null || i.refusedAt != null) continue;
                    if (i.to == u) mine.add(st.invitationJson(i));
                    if (i.from == u) sent.add(st.invitationJson(i));
                }
                Map<String, Object> m = Store.map();
                m.put("waiting_for_my_response", mine);
                m.put("waiting_for_a_response", sent);
                return m;
            });
            server.route("POST", base + "/{id}/accept_invitation", req -> answer(st, st.user(parent, req.id()), req, true));
            server.route("POST", base + "/{id}/reject_invitation", req -> answer(st, st.user(parent, req.id()), req, false));

            server.route("GET", base + "/{id}/chans", req -> {
                User u = st.user(parent, req.id());
                List<Object> out = new ArrayList<>();
                // The team's channel opens once the profile is complete (the app's empty chat
                // list offers to complete it); one already written in stays listed.
                if (profileCompleted(u) || !st.adminChannel(u).messages.isEmpty()) {
                    out.add(st.channelJson(st.adminChannel(u)));
                }
                List<Channel> mine = new ArrayList<>();
                for (Channel c : st.channels) {
                    // Channels with adminOf set are left out here, and this user's own channels
                    // follow the team's channel sorted by updatedAt, newest first.
                    if (c.adminOf == null && (c.parent == u || c.sitter == u)) mine.add(c);
                }
                mine.sort(Comparator.comparing((Channel c) -> c.updatedAt).reversed());
                for (Channel c : mine) out.add(st.channelJson(c));
                return out;
            });
            server.route("POST", base + "/{id}/new_message", req -> {
                User u = st.user(parent, req.id());
                String content = req.required("content");
                // A parent names the other side by sitter_id and a sitter by parent_id, so the
                // channel is always looked up as a parent-and-sitter pair.
                Channel c = parent
                        ? st.channel((Parent) u, st.sitter(req.num("sitter_id")), true)
                        : st.channel(st.parent(req.num("parent_id")), (Sitter) u, true);
                return st.messageJson(post(st, c, u, content));
            });
            server.route("POST", base + "/{id}/new_admin_message", req -> {
                User u = st.user(parent, req.id());
                return st.messageJson(post(st, st.adminChannel(u), u, req.required("content")));
            });

            server.route("GET", base + "/{id}/transactions", req -> {
                User u = st.user(parent, req.id());
                List<Object> out = new ArrayList<>();
                // Walking the list backwards puts the most recently added transactions first; one
                // is listed when this user is its sitting's parent or its chosen sitter.
                for (int i = st.transactions.size() - 1; i >= 0; i--) {
                    Transaction t = st.transactions.get(i);
                    if (t.sitting.parent == u || t.sitting.chosen == u) out.add(st.transactionJson(t));
                }
                return out;
            });
        }
    }

    // ---------------------------------------------------------------- login and sign-up

    private static Object login(Store st, Req req) {
        // A non-empty facebook_id decides the path: only the Facebook id is looked up, and email
        // and pass are ignored. Otherwise the trimmed email is looked up, and the stored password
        // must equal pass exactly.
        User u = null;
        String fb = req.str("facebook_id");
        if (fb != null && !fb.isEmpty()) {
            u = st.byFacebookId(fb);
        } else {
            User byEmail = st.byEmail(req.str("email") == null ? null : req.str("email").trim());
            // A user stored with a null password, as a Facebook sign-up may be, can never log in
            // by email.
            if (byEmail != null && byEmail.password != null && byEmail.password.equals(req.str("pass"))) u = byEmail;
        }
        // Wrong credentials do not throw: the answer is a message map keyed invalid_credentials.
        if (u == null) return Store.message("invalid_credentials", "Wrong email or password.");
        Map<String, Object> m = Store.map();
        m.put("auth_token", u.token);
        // Exactly one of parent_id and sitter_id holds the user's id; the other is 0.
        m.put("parent_id", u.parent ? u.id : 0L);
        m.put("sitter_id", u.parent ? 0L : u.id);
        return m;
    }

    private static Object signUp(Store st, boolean parent, Req req) {
        String email = req.str("email") == null ? null : req.str("email").trim();
        String fb = req.str("facebook_id");
        boolean hasFb = fb != null && !fb.isEmpty();
        // Checks run in this order and stop at the first failure: email shape, email taken,
        // Facebook id taken, then a password, which may be missing only when a Facebook id is
        // given. The shape needs one @ and a dot after it, with no spaces, so a@b fails.
        if (email == null || email.isEmpty() || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Store.message("invalid_email", "A valid email is required.");
        }
        if (st.byEmail(email) != null) return Store.message("email_taken", "This email is already used.");
        if (hasFb && st.byFacebookId(fb) != null) return Store.message("facebook_id_taken", "This Facebook account is already used.");
        String password = req.str("password");
        if ((password == null || password.isEmpty()) && !hasFb) return Store.message("password_required", "A password is required.");

        User u = parent ? new Parent() : new Sitter();
        // Ids count per kind: the n-th parent gets n whatever the number of sitters, so a parent
        // and a sitter can share an id, while userId comes from st.newId.
        u.id = parent ? st.parents.size() + 1 : st.sitters.size() + 1;
        u.userId = st.newId();
        u.email = email;
        u.password = password;
        u.firstname = req.str("firstname");
        u.lastname = req.str("lastname");
        // Accounts start in France until the profile says otherwise: the app reads the currency
        // sign from the nationality on every money screen.
        u.nationality = "FR";
        u.facebookId = hasFb ? fb : null;
        u.fbConnect = req.bool("fb_connect");
        String picture = req.str("picture");
        if (picture != null && !picture.isEmpty()) u.avatar = picture;
        u.token = Store.newToken();
        if (parent) {
            st.parents.add((Parent) u);
        } else {
            ((Sitter) u).walletId = st.newId();
            st.sitters.add((Sitter) u);
        }
        st.adminChannel(u);
        // The sign-up answer is the user JSON plus the auth token, so the app is signed in at
        // once.
        Map<String, Object> m = st.userJson(u, null);
        m.put("auth_token", u.token);
        return m;
    }

    // ---------------------------------------------------------------- profile

    private static Object update(Store st, User u, Req req) {
        String email = req.str("email");
        // An email is looked at only when it differs from the current one ignoring case, so a
        // change of case alone is never stored. A taken email returns the unchanged user with
        // message_key email_taken instead of an error status.
        if (email != null && !email.trim().isEmpty() && !email.trim().equalsIgnoreCase(u.email)) {
            if (st.byEmail(email.trim()) != null) {
                Map<String, Object> refused = st.userJson(u, null);
                refused.put("message_key", "email_taken");
                refused.put("message", "This email is already used.");
                return refused;
            }
            u.email = email.trim();
        }
        // A field changes only when req.has reports its key; otherwise the stored value stays.
        if (req.has("lastname")) u.lastname = req.str("lastname");
        if (req.has("firstname")) u.firstname = req.str("firstname");
        if (req.has("phone")) u.phone = req.str("phone");
        if (req.has("nationality")) u.nationality = req.str("nationality");
        // The birthday goes through day(), so a date-time is cut to its day, and a blank value
        // gives null.
        if (req.has("birthday")) u.birthday = day(req.str("birthday"));
        if (req.has("device_id")) u.deviceId = req.str("device_id");
        if (req.has("device_type")) u.deviceType = req.str("device_type");
        if (u instanceof Sitter) {
            Sitter s = (Sitter) u;
            if (req.has("price")) s.price = req.num("price");
            if (req.has("description")) s.description = req.str("description");
        }
        // The upload is kept under a fresh id, and the avatar becomes this server's /pictures/{id}
        // address, which the GET route above serves back.
        Part picture = req.parts.get("picture");
        if (picture != null) {
            long pid = st.newId();
            st.pictures.put(pid, picture);
            u.avatar = st.baseUrl + "/pictures/" + pid;
            u.pictureFileName = picture.fileName;
            u.pictureContentType = picture.contentType;
            u.pictureFileSize = (double) picture.bytes.length;
            u.pictureUpdatedAt = new Date();
        }
        u.updatedAt = new Date();
        return st.userJson(u, null);
    }

    /** The app's rule (realm Parent/Sitter isProfileCompleted). */
    static boolean profileCompleted(User u) {
        // A parent is complete with first and last name, email and phone non-blank, and birthday,
        // nationality and main address set; a sitter also needs a price and a main language.
        // Sign-up already sets the nationality to FR, so that check passes from the start.
        boolean filled = filled(u.firstname) && filled(u.lastname) && filled(u.email) && filled(u.phone)
                && u.birthday != null && filled(u.nationality) && u.mainAddress != null;
        return u.parent ? filled : filled && ((Sitter) u).price != null && ((Sitter) u).mainLanguage != null;
    }

    private static boolean filled(String s) {
        // Blank means null or whitespace only.
        return s != null && !s.trim().isEmpty();
    }

    // ---------------------------------------------------------------- friends

    private static Object invite(Store st, User u, Req req) {
        List<Object> out = new ArrayList<>();
        List<String[]> targets = new ArrayList<>();
        for (String kind : new String[]{"emails", "facebook_ids"}) {
            String v = req.str(kind);
            if (v == null) continue;
            for (String s : v.split("[,;\\s]+")) if (!s.isEmpty()) targets.add(new String[]{kind, s});
        }
        for (String[] t : targets) {
            User to = t[0].equals("emails") ? st.byEmail(t[1]) : st.byFacebookId(t[1]);
            String key = null;
            // Reasons are checked in order: unknown user, self, already friends, then an open
            // invitation in either direction.
            if (to == null) key = "user_not_found";
            else if (to == u) key = "cannot_invite_yourself";
            else if (u.friends.contains(to)) key = "already_friends";
            else {
                for (Invitation i : st.invitations) {
                    if (i.acceptedAt == null && i.refusedAt == null
                            && ((i.from == u && i.to == to) || (i.from == to && i.to == u))) key = "already_invited";
                }
            }
            if (key == null) {
                Invitation i = new Invitation();
                i.id = st.newId();
                i.from = u;
                i.to = to;
                st.invitations.add(i);
                // Success has a null key and a sentence; a refusal uses the reason as its key and
                // the raw target as its text.
                out.add(Store.message(null, "Invitation sent to " + t[1] + "."));
            } else {
                out.add(Store.message(key, t[1]));
            }
        }
        return out;
    }

    private static Object answer(Store st, User u, Req req, boolean accept) {
        long id = req.num("invitation_id");
        Invitation inv = null;
        for (Invitation i : st.invitations) if (i.id == id) inv = i;
        // The invitation must exist (else 404), and it must be open and addressed to this user
        // (else 403), so an answered invitation cannot be answered again.
        if (inv == null) throw new ApiError(404, "invitation_not_found");
        if (inv.to != u || inv.acceptedAt != null || inv.refusedAt != null) throw new ApiError(403, "not_your_invitation");
        inv.updatedAt = new Date();
        // Accepting adds each user to the other's friends; refusing only stamps refusedAt. In both
        // cases the answer is this user's friend list.
        if (accept) {
            inv.acceptedAt = inv.updatedAt;
            u.friends.add(inv.from);
            inv.from.friends.add(u);
        } else {
            inv.refusedAt = inv.updatedAt;
        }
        return st.friendsJson(u);
    }

    private static Message post(Store st, Channel c, User author, String content) {
        Message m = new Message();
        m.id = st.newId();
        m.channel = c;
        m.author = author;
        m.content = content;
        c.messages.add(m);
        // Copies the message's createdAt into the channel's updatedAt, the value the chans listing
        // sorts on.
        c.updatedAt = m.createdAt;
        return m;
    }

    // ---------------------------------------------------------------- dates

    /** A day as yyyy-MM-dd (an ISO date-time is cut to its day), at midnight UTC. */
    static Date day(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        String v = s.trim();
        // Anything past ten characters is cut, so an ISO date-time keeps only its yyyy-MM-dd part.
        // Strict parsing turns an impossible day such as February 30 into a 400 invalid_date.
        if (v.length() > 10) v = v.substring(0, 10);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        f.setLenient(false);
        try {
            return f.parse(v);
        } catch (ParseException e) {
            throw new ApiError(400, "invalid_date");
        }
    }

    /** A moment as yyyy-MM-dd'T'HH:mm:ssZ (or ISO-8601 with X offsets, or without seconds). */
    static Date instant(String s) {
        // Unlike day(), a null or blank value is a 400 missing_date rather than null.
        if (s == null || s.trim().isEmpty()) throw new ApiError(400, "missing_date");
        // Spaces become '+' so that an offset such as +0200 still parses after form decoding has
        // turned its '+' into a space.
        String v = s.trim().replace(' ', '+');
        for (String p : new String[]{"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
                "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mmZ", "yyyy-MM-dd'T'HH:mm"}) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.ROOT);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            f.setLenient(false);
            java.text.ParsePosition pos = new java.text.ParsePosition(0);
            Date d = f.parse(v, pos);
            // A pattern wins only when it consumes the whole string, so a shorter pattern cannot
            // match a prefix and drop an offset or trailing text; if none fits, the result is a
            // 400 invalid_date.
            if (d != null && pos.getIndex() == v.length()) return d;
        }
        throw new ApiError(400, "invalid_date");
    }
}
