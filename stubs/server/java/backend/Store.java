// Stand-in for the app's backend, in memory: the records the server keeps (parents, sitters,
// addresses, sittings, cards, channels...), the catalogue read from backend/catalogue.json, and
// the JSON shapes of the DTOs the app reads (keys as in the app's @SerializedName fields).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import backend.BackendServer.ApiError;

final class Store {

    static final String CURRENCY = "EUR";
    static final long ADMIN_ID = 1;

    String baseUrl = "";
    private long nextId = 1;

    final List<Parent> parents = new ArrayList<>();
    final List<Sitter> sitters = new ArrayList<>();
    final List<Sitting> sittings = new ArrayList<>();
    final List<Invitation> invitations = new ArrayList<>();
    final List<Channel> channels = new ArrayList<>();
    final List<Transaction> transactions = new ArrayList<>();
    final Map<Long, Registration> registrations = new LinkedHashMap<>();
    final Map<String, String[]> tokens = new LinkedHashMap<>(); // tokenizer token -> card number, expiry
    final Map<Long, BackendServer.Part> pictures = new LinkedHashMap<>();

    final Map<Long, Map<String, Object>> languages = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> services = new LinkedHashMap<>();
    final List<Town> towns = new ArrayList<>();
    final Map<String, JsonObject> coupons = new LinkedHashMap<>();
    long subscriptionPrice = 990;

    Store() {
        loadCatalogue();
    }

    long newId() {
        return nextId++;
    }

    // ---------------------------------------------------------------- records

    abstract static class User {
        final boolean parent;
        long id;
        long userId;
        String email, password, firstname, lastname, phone, nationality, avatar, facebookId, token;
        String deviceId, deviceType, pictureFileName, pictureContentType;
        Double pictureFileSize;
        Date birthday, pictureUpdatedAt, createdAt = new Date(), updatedAt = new Date();
        boolean fbConnect;
        final List<Address> addresses = new ArrayList<>();
        Address mainAddress;
        final Set<User> friends = new LinkedHashSet<>();
        Channel adminChannel;

        User(boolean parent) {
            this.parent = parent;
        }

        String fullName() {
            return (firstname == null ? "" : firstname) + " " + (lastname == null ? "" : lastname);
        }
    }

    static final class Parent extends User {
        final List<Child> children = new ArrayList<>();
        final List<Card> cards = new ArrayList<>();
        Card mainCard;
        final List<Sitter> favourites = new ArrayList<>();
        final List<Map<String, Object>> coupons = new ArrayList<>();
        String formule;
        Date subscriptionEnd;
        boolean withoutSubscription, disengage;

        Parent() {
            super(true);
        }
    }

    static final class Sitter extends User {
        String description, iban;
        Long price;
        boolean available = true;
        final List<Long> languages = new ArrayList<>();
        Long mainLanguage;
        final List<Long> services = new ArrayList<>();
        long balance;
        long walletId;
        Date bankCreatedAt;

        Sitter() {
            super(false);
        }
    }

    static final class Address {
        long id;
        String countryCode, street, zip, city, informations;
        Town town;
        long parentId, sitterId;
        Date createdAt = new Date(), updatedAt = new Date();
    }

    static final class Child {
        long id, parentId;
        String firstname, informations, allergies;
        Date birthday, createdAt = new Date(), updatedAt = new Date();
    }

    static final class Town {
        String name, zip;
        double lat, lng;
    }

    static final class Registration {
        long id;
        Parent parent;
        String accessKey, preregistrationData, status = "CREATED";
        Date createdAt = new Date();
    }

    static final class Card {
        long id;
        Parent parent;
        String alias, provider, expirationDate, token;
        boolean active = true;
        Date createdAt = new Date();
    }

    static final class Sitting {
        long id;
        Parent parent;
        Address address;
        Date start, end, createdAt = new Date(), updatedAt = new Date();
        String description, daylyVsWeekly, timeToRepeat, status = "pending", payed, chosenPrice;
        String sitterComment, parentComment, payment;
        Double sitterRate, parentRate;
        int childrenCount;
        boolean returnsAlone, vip, repeatable;
        final List<Sitter> candidates = new ArrayList<>();
        final List<Sitter> proposals = new ArrayList<>();
        final Set<Sitter> refusedBy = new LinkedHashSet<>();
        Sitter chosen;

        /** A coming sitting becomes ongoing once its start has come. */
        String status() {
            if ("coming".equals(status) && start != null && !start.after(new Date())) {
                status = "ongoing";
                updatedAt = new Date();
            }
            return status;
        }
    }

    static final class Invitation {
        long id;
        User from, to;
        Date createdAt = new Date(), updatedAt = new Date(), acceptedAt, refusedAt;
    }

    static final class Channel {
        long id;
        Parent parent;
        Sitter sitter;
        User adminOf;
        final List<Message> messages = new ArrayList<>();
        Date createdAt = new Date(), updatedAt = new Date();
    }

    static final class Message {
        long id;
        Channel channel;
        User author;
        String content;
        Date createdAt = new Date();
    }

    static final class Transaction {
        long id;
        String tag;
        Sitting sitting;
        long amount;
        Date createdAt = new Date();
    }

    // ---------------------------------------------------------------- lookups

    Parent parent(long id) {
        for (Parent p : parents) if (p.id == id) return p;
        throw new ApiError(404, "parent_not_found");
    }

    Sitter sitter(long id) {
        for (Sitter s : sitters) if (s.id == id) return s;
        throw new ApiError(404, "sitter_not_found");
    }

    User user(boolean parent, long id) {
        return parent ? parent(id) : sitter(id);
    }

    Sitting sitting(long id) {
        for (Sitting s : sittings) if (s.id == id) return s;
        throw new ApiError(404, "sitting_not_found");
    }

    User byEmail(String email) {
        if (email == null) return null;
        for (Parent p : parents) if (email.equalsIgnoreCase(p.email)) return p;
        for (Sitter s : sitters) if (email.equalsIgnoreCase(s.email)) return s;
        return null;
    }

    User byFacebookId(String fbId) {
        if (fbId == null || fbId.isEmpty()) return null;
        for (Parent p : parents) if (fbId.equals(p.facebookId)) return p;
        for (Sitter s : sitters) if (fbId.equals(s.facebookId)) return s;
        return null;
    }

    Address address(User u, long addressId) {
        for (Address a : u.addresses) if (a.id == addressId) return a;
        throw new ApiError(404, "address_not_found");
    }

    Channel channel(Parent p, Sitter s, boolean create) {
        for (Channel c : channels) if (c.parent == p && c.sitter == s) return c;
        if (!create) return null;
        Channel c = new Channel();
        c.id = newId();
        c.parent = p;
        c.sitter = s;
        channels.add(c);
        return c;
    }

    Channel adminChannel(User u) {
        if (u.adminChannel == null) {
            Channel c = new Channel();
            c.id = newId();
            c.adminOf = u;
            if (u.parent) c.parent = (Parent) u; else c.sitter = (Sitter) u;
            channels.add(c);
            u.adminChannel = c;
        }
        return u.adminChannel;
    }

    /** Average of the rates a user received, null when none. */
    Double rating(User u) {
        double sum = 0;
        int n = 0;
        for (Sitting s : sittings) {
            Double r = u.parent ? (s.parent == u ? s.parentRate : null) : (s.chosen == u ? s.sitterRate : null);
            if (r != null) {
                sum += r;
                n++;
            }
        }
        return n == 0 ? null : Math.round(sum / n * 100) / 100.0;
    }

    // ---------------------------------------------------------------- catalogue and distances

    private void loadCatalogue() {
        InputStream in = Store.class.getResourceAsStream("/backend/catalogue.json");
        if (in == null) throw new IllegalStateException("backend/catalogue.json is not on the class path");
        JsonObject root;
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            root = new Gson().fromJson(r, JsonObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Date loaded = new Date();
        for (JsonElement e : root.getAsJsonArray("languages")) languages.put(e.getAsJsonObject().get("id").getAsLong(), entry(e.getAsJsonObject(), loaded));
        for (JsonElement e : root.getAsJsonArray("services")) services.put(e.getAsJsonObject().get("id").getAsLong(), entry(e.getAsJsonObject(), loaded));
        for (JsonElement e : root.getAsJsonArray("towns")) {
            JsonObject o = e.getAsJsonObject();
            Town t = new Town();
            t.name = o.get("name").getAsString();
            t.zip = o.get("zip").getAsString();
            t.lat = o.get("lat").getAsDouble();
            t.lng = o.get("lng").getAsDouble();
            towns.add(t);
        }
        for (JsonElement e : root.getAsJsonArray("coupons")) {
            JsonObject o = e.getAsJsonObject();
            coupons.put(o.get("code").getAsString().toUpperCase(Locale.ROOT), o);
        }
        subscriptionPrice = root.get("subscription_price").getAsLong();
    }

    private static Map<String, Object> entry(JsonObject o, Date loaded) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.get("id").getAsLong());
        m.put("name", o.get("name").getAsString());
        Map<String, Object> tr = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> t : o.getAsJsonObject("name_translations").entrySet()) {
            tr.put(t.getKey(), t.getValue().getAsString());
        }
        m.put("name_translations", tr);
        m.put("created_at", loaded);
        m.put("updated_at", loaded);
        return m;
    }

    private static String norm(String s) {
        if (s == null) return "";
        String n = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return n.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
    }

    /** The catalogue town of an address: by city name, else by zip; null when unknown. */
    Town town(String city, String zip) {
        String c = norm(city);
        if (!c.isEmpty()) for (Town t : towns) if (norm(t.name).equals(c)) return t;
        String z = zip == null ? "" : zip.trim();
        if (!z.isEmpty()) for (Town t : towns) if (t.zip.equalsIgnoreCase(z)) return t;
        return null;
    }

    /** Distance in whole metres between two addresses' towns, null when either is unknown. */
    static Double distance(Address a, Address b) {
        if (a == null || b == null || a.town == null || b.town == null) return null;
        double r = 6371.0;
        double dLat = Math.toRadians(b.town.lat - a.town.lat);
        double dLng = Math.toRadians(b.town.lng - a.town.lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.town.lat)) * Math.cos(Math.toRadians(b.town.lat))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double km = 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
        return (double) Math.round(km * 1000);
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---------------------------------------------------------------- JSON shapes

    static Map<String, Object> map() {
        return new LinkedHashMap<>();
    }

    static Map<String, Object> message(String key, String message) {
        Map<String, Object> m = map();
        m.put("message_key", key);
        m.put("message", message);
        return m;
    }

    Map<String, Object> addressJson(Address a) {
        Map<String, Object> m = map();
        if (a == null) return m;
        m.put("id", a.id);
        m.put("country_code", a.countryCode);
        m.put("street", a.street);
        m.put("zip", a.zip);
        m.put("city", a.city);
        m.put("informations", a.informations);
        m.put("lat", a.town == null ? 0.0 : a.town.lat);
        m.put("lng", a.town == null ? 0.0 : a.town.lng);
        m.put("parent_id", a.parentId);
        m.put("sitter_id", a.sitterId);
        m.put("created_at", a.createdAt);
        m.put("updated_at", a.updatedAt);
        return m;
    }

    Map<String, Object> childJson(Child c) {
        Map<String, Object> m = map();
        m.put("id", c.id);
        m.put("firstname", c.firstname);
        m.put("parent_id", c.parentId);
        m.put("birthday", c.birthday);
        m.put("informations", c.informations);
        m.put("allergies", c.allergies);
        m.put("created_at", c.createdAt);
        m.put("updated_at", c.updatedAt);
        return m;
    }

    private void userFields(Map<String, Object> m, User u) {
        m.put("id", u.id);
        m.put("user_id", u.userId);
        m.put("email", u.email);
        m.put("firstname", u.firstname);
        m.put("lastname", u.lastname);
        m.put("phone", u.phone);
        m.put("birthday", u.birthday);
        m.put("nationality", u.nationality);
        m.put("avatar", u.avatar);
        m.put("picture_file_name", u.pictureFileName);
        m.put("picture_content_type", u.pictureContentType);
        m.put("picture_file_size", u.pictureFileSize);
        m.put("picture_updated_at", u.pictureUpdatedAt);
        m.put("rating", rating(u));
        m.put("currency", CURRENCY);
        m.put("fb_connect", u.fbConnect);
        m.put("facebook_id", u.facebookId);
        m.put("device_id", u.deviceId);
        m.put("device_type", u.deviceType);
        m.put("activation", true);
        m.put("address_id", u.mainAddress == null ? 0L : u.mainAddress.id);
        List<Object> addresses = new ArrayList<>();
        for (Address a : u.addresses) addresses.add(addressJson(a));
        m.put("addresses", addresses);
        if (u.mainAddress != null) m.put("main_address", addressJson(u.mainAddress));
        m.put("created_at", u.createdAt);
        m.put("updated_at", u.updatedAt);
    }

    Map<String, Object> parentJson(Parent p) {
        Map<String, Object> m = map();
        userFields(m, p);
        if (p.mainAddress != null && p.mainAddress.town != null) {
            m.put("latitude", String.valueOf(p.mainAddress.town.lat));
            m.put("longitude", String.valueOf(p.mainAddress.town.lng));
        }
        List<Object> children = new ArrayList<>();
        for (Child c : p.children) children.add(childJson(c));
        m.put("children", children);
        m.put("formule", p.formule);
        m.put("subscription_end", p.subscriptionEnd);
        m.put("without_subscription", p.withoutSubscription);
        m.put("disengage", p.disengage);
        m.put("using_coupon", !p.coupons.isEmpty());
        if (p.mainCard != null) m.put("mangopay_card_id", String.valueOf(p.mainCard.id));
        return m;
    }

    /** A sitter as a given parent sees it (favourite, common friends); viewer may be null. */
    Map<String, Object> sitterJson(Sitter s, User viewer) {
        Map<String, Object> m = map();
        userFields(m, s);
        if (s.mainAddress != null && s.mainAddress.town != null) {
            m.put("latitude", s.mainAddress.town.lat);
            m.put("longitude", s.mainAddress.town.lng);
        }
        m.put("description", s.description);
        m.put("price", s.price);
        m.put("available", s.available);
        m.put("certified", false);
        List<Object> langs = new ArrayList<>();
        for (Long id : s.languages) langs.add(languages.get(id));
        m.put("languages", langs);
        if (s.mainLanguage != null) m.put("main_language", languages.get(s.mainLanguage));
        List<Object> servs = new ArrayList<>();
        for (Long id : s.services) servs.add(services.get(id));
        m.put("services", servs);
        m.put("mangopay_wallet_id", String.valueOf(s.walletId));
        m.put("is_favourite", viewer instanceof Parent && ((Parent) viewer).favourites.contains(s));
        m.put("common_friends", commonFriends(s, viewer));
        return m;
    }

    /** The friends a user and another viewer share, parents and sitters (else empty lists). */
    Map<String, Object> commonFriends(User u, User viewer) {
        List<Object> cp = new ArrayList<>();
        List<Object> cs = new ArrayList<>();
        if (viewer != null && viewer != u) {
            for (User f : u.friends) {
                if (f != viewer && viewer.friends.contains(f)) {
                    if (f.parent) cp.add(nestedUserJson(f)); else cs.add(nestedUserJson(f));
                }
            }
        }
        Map<String, Object> common = map();
        common.put("parents", cp);
        common.put("sitters", cs);
        return common;
    }

    Map<String, Object> userJson(User u, User viewer) {
        return u.parent ? parentJson((Parent) u) : sitterJson((Sitter) u, viewer);
    }

    /** A user nested in another reply (proposals, channels, invitations...): the full shape. */
    Map<String, Object> nestedUserJson(User u) {
        return userJson(u, null);
    }

    Map<String, Object> sittingJson(Sitting s, User viewer, Address from) {
        Map<String, Object> m = map();
        m.put("id", s.id);
        m.put("parent_id", s.parent.id);
        if (s.chosen != null) m.put("sitter_id", s.chosen.id);
        m.put("status", s.status());
        m.put("start_date", s.start);
        m.put("end_date", s.end);
        m.put("description", s.description);
        m.put("children_count", s.childrenCount);
        m.put("returns_alone", s.returnsAlone);
        m.put("is_vip", s.vip);
        m.put("repeatable", s.repeatable);
        m.put("dayly_vs_weekly", s.daylyVsWeekly);
        m.put("time_to_repeat", s.timeToRepeat);
        m.put("payed", s.payed);
        m.put("chosen_price", s.chosenPrice);
        m.put("currency", CURRENCY);
        m.put("sitter_rate", s.sitterRate);
        m.put("sitter_comment", s.sitterComment);
        m.put("parent_rate", s.parentRate);
        m.put("parent_comment", s.parentComment);
        if (s.address != null) {
            m.put("address_id", s.address.id);
            m.put("address", addressJson(s.address));
            m.put("full_address", s.address.street + ", " + s.address.city + ", " + s.address.zip);
            if (s.address.town != null) {
                m.put("latitude", s.address.town.lat);
                m.put("longitude", s.address.town.lng);
            }
        }
        if (from != null) m.put("distance", distance(from, s.address));
        Map<String, Object> parent = parentJson(s.parent);
        parent.put("common_friends", commonFriends(s.parent, viewer));
        m.put("parent", parent);
        if (s.chosen != null) m.put("chosen", sitterJson(s.chosen, s.parent));
        List<Object> candidates = new ArrayList<>();
        for (Sitter c : s.candidates) candidates.add(sitterJson(c, s.parent));
        m.put("candidates", candidates);
        List<Object> proposals = new ArrayList<>();
        for (Sitter p : s.proposals) {
            Map<String, Object> pr = map();
            pr.put("parent", nestedUserJson(s.parent));
            pr.put("sitter", nestedUserJson(p));
            proposals.add(pr);
        }
        m.put("proposals", proposals);
        m.put("created_at", s.createdAt);
        m.put("updated_at", s.updatedAt);
        return m;
    }

    List<Object> sittingsJson(List<Sitting> list, User viewer) {
        List<Object> out = new ArrayList<>();
        for (Sitting s : list) out.add(sittingJson(s, viewer, null));
        return out;
    }

    Map<String, Object> friendsJson(User u) {
        List<Object> ps = new ArrayList<>();
        List<Object> ss = new ArrayList<>();
        for (User f : u.friends) {
            if (f.parent) ps.add(parentJson((Parent) f)); else ss.add(sitterJson((Sitter) f, u));
        }
        Map<String, Object> friends = map();
        friends.put("parents", ps);
        friends.put("sitters", ss);
        Map<String, Object> m = map();
        m.put("friends", friends);
        return m;
    }

    Map<String, Object> invitationJson(Invitation i) {
        Map<String, Object> m = map();
        m.put("id", i.id);
        if (i.from.parent) {
            m.put("parent_id", i.from.id);
            m.put("parent", nestedUserJson(i.from));
        } else {
            m.put("sitter_id", i.from.id);
            m.put("sitter", nestedUserJson(i.from));
        }
        if (i.to.parent) {
            m.put("parent_target_id", i.to.id);
            m.put("parent_target", nestedUserJson(i.to));
        } else {
            m.put("sitter_target_id", i.to.id);
            m.put("sitter_target", nestedUserJson(i.to));
        }
        m.put("created_at", i.createdAt);
        m.put("updated_at", i.updatedAt);
        m.put("accepted_at", i.acceptedAt);
        m.put("refused_at", i.refusedAt);
        return m;
    }

    Map<String, Object> messageJson(Message msg) {
        Map<String, Object> m = map();
        m.put("id", msg.id);
        m.put("chan_id", msg.channel.id);
        if (msg.channel.parent != null) m.put("parent_id", msg.channel.parent.id);
        if (msg.channel.sitter != null) m.put("sitter_id", msg.channel.sitter.id);
        m.put("author", msg.author.parent ? "parent" : "sitter");
        m.put("author_type", msg.author.parent ? "Parent" : "Sitter");
        m.put("author_id", msg.author.id);
        m.put("content", msg.content);
        m.put("created_at", msg.createdAt);
        m.put("updated_at", msg.createdAt);
        return m;
    }

    Map<String, Object> channelJson(Channel c) {
        Map<String, Object> m = map();
        m.put("id", c.id);
        m.put("active", true);
        m.put("admin_chan", c.adminOf != null);
        m.put("sitter_can_talk", true);
        if (c.parent != null) {
            m.put("parent_id", c.parent.id);
            m.put("parent", nestedUserJson(c.parent));
        }
        if (c.sitter != null) {
            m.put("sitter_id", c.sitter.id);
            m.put("sitter", nestedUserJson(c.sitter));
        }
        if (c.adminOf != null) m.put("admin_id", ADMIN_ID);
        List<Object> msgs = new ArrayList<>();
        for (Message msg : c.messages) msgs.add(messageJson(msg));
        m.put("messages", msgs);
        m.put("created_at", c.createdAt);
        m.put("updated_at", c.updatedAt);
        return m;
    }

    Map<String, Object> registrationJson(Registration r) {
        Map<String, Object> m = map();
        m.put("Id", r.id);
        m.put("Tag", "parent-" + r.parent.id);
        m.put("CreationDate", r.createdAt);
        m.put("UserId", r.parent.userId);
        m.put("AccessKey", r.accessKey);
        m.put("PreregistrationData", r.preregistrationData);
        m.put("CardRegistrationURL", baseUrl + "/webpayment/getToken");
        m.put("CardType", "CB_VISA_MASTERCARD");
        m.put("Currency", CURRENCY);
        m.put("Status", r.status);
        return m;
    }

    Map<String, Object> cardJson(Card c) {
        Map<String, Object> m = map();
        if (c == null) return m;
        m.put("Id", c.id);
        m.put("Tag", "parent-" + c.parent.id);
        m.put("CreationDate", c.createdAt);
        m.put("UserId", c.parent.userId);
        m.put("Alias", c.alias);
        m.put("CardProvider", c.provider);
        m.put("CardType", "CB_VISA_MASTERCARD");
        m.put("ExpirationDate", c.expirationDate);
        m.put("Currency", CURRENCY);
        m.put("Country", "FRA");
        m.put("Active", c.active);
        m.put("Validity", c.active ? "VALID" : "INVALID");
        return m;
    }

    Map<String, Object> transactionJson(Transaction t) {
        Map<String, Object> m = map();
        Sitting s = t.sitting;
        m.put("id", t.id);
        m.put("tag", t.tag);
        m.put("author", s.parent.id);
        m.put("created_at", t.createdAt);
        m.put("credited_user_id", s.chosen.userId);
        m.put("debited_funds", t.amount);
        m.put("credited_funds", t.amount);
        m.put("fees", 0L);
        m.put("parent", nestedUserJson(s.parent));
        m.put("sitter", nestedUserJson(s.chosen));
        m.put("sitting", sittingJson(s, null, null));
        m.put("sitting_id", s.id);
        m.put("parent_id", s.parent.id);
        m.put("sitter_id", s.chosen.id);
        return m;
    }
}
