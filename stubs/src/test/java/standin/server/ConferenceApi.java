// Stand-in for the conference's server: the /api/delegate/v2/<endpoint> calls. Each answer is
// {status, message, response: {status, message, data}}; the caller is known by its bearer token.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static standin.server.Store.contains;
import static standin.server.Store.fullName;
import static standin.server.Store.num;
import static standin.server.Store.str;

public class ConferenceApi {

    private static final int PAGE_SIZE = 12;
    private static final String[] HIDDEN = {"key", "type", "category", "favourites", "grip", "chat_password", "device_token", "ua_apid"};

    private final Store mStore;
    private String mMessage;

    ConferenceApi(Store store) {
        mStore = store;
    }

    JsonObject handle(String endpoint, Map<String, String> query, String auth, JsonObject body) {
        mMessage = "";
        JsonObject me = null;
        if (auth != null && auth.startsWith("Bearer ") && mStore.mTokens.containsKey(auth.substring(7))) {
            me = mStore.find("delegates", "delegate_id", mStore.mTokens.get(auth.substring(7)));
        } else if (num(body, "delegate_id") > 0) {
            me = mStore.find("delegates", "delegate_id", num(body, "delegate_id"));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("message", "");
        if (me == null && !endpoint.equals("conferenceConfiguration") && !endpoint.equals("login")) {
            reply.addProperty("status", false);
            reply.addProperty("message", "Your session has ended. Please log in again.");
            return reply;
        }
        JsonObject response = new JsonObject();
        try {
            JsonElement data = answer(endpoint, query, body, me, response);
            response.addProperty("status", true);
            response.add("data", data);
        } catch (IllegalStateException e) {
            response.addProperty("status", false);
            mMessage = e.getMessage();
        }
        response.addProperty("message", mMessage);
        reply.add("response", response);
        return reply;
    }

    private JsonElement answer(String endpoint, Map<String, String> query, JsonObject body, JsonObject me, JsonObject response) {
        int myId = me == null ? 0 : num(me, "delegate_id");
        JsonObject config = mStore.mData.getAsJsonObject("config");
        switch (endpoint) {
            case "conferenceConfiguration": {
                JsonObject data = config.deepCopy();
                JsonArray halls = new JsonArray();
                for (JsonElement e : mStore.list("halls")) {
                    JsonObject hall = e.getAsJsonObject().deepCopy();
                    hall.remove("beacon_title");
                    hall.remove("beacon_message");
                    hall.remove("minors");
                    halls.add(hall);
                }
                data.add("hall", halls);
                return data;
            }
            case "login": {
                String key = str(body, "key").trim();
                for (JsonElement e : mStore.list("delegates")) {
                    JsonObject d = e.getAsJsonObject();
                    if (str(d, "key").equalsIgnoreCase(key)) {
                        keepDevice(d, body, "device_token");
                        String token = mStore.newToken();
                        mStore.mTokens.put(token, num(d, "delegate_id"));
                        mMessage = "Welcome, " + str(d, "first_name") + "!";
                        JsonObject data = loginData(d);
                        data.addProperty("api_token", token);
                        return data;
                    }
                }
                throw new IllegalStateException("This login key is not valid. Please check the key in your invitation.");
            }
            case "updateSetting":
                keepDevice(me, body, "token");
                mMessage = "Settings saved";
                return loginData(me);
            case "versioning": {
                JsonObject data = new JsonObject();
                data.addProperty("program", mStore.version("sessions"));
                data.addProperty("speaker", mStore.version("speakers"));
                data.addProperty("sponsor", mStore.version("sponsors"));
                data.addProperty("mentor", mStore.version("mentors"));
                data.addProperty("rising_star", mStore.version("rising_stars"));
                data.addProperty("demos", mStore.version("demos"));
                data.addProperty("f_factor", mStore.version("f_factor"));
                data.addProperty("category", num(category(me), "updated_at"));
                return data;
            }
            case "beaconMessage": {
                JsonObject data = new JsonObject();
                JsonArray beacons = new JsonArray();
                String major = str(config, "beacon_major");
                for (JsonElement e : mStore.list("halls")) {
                    JsonObject hall = e.getAsJsonObject();
                    if (major.equals(str(body, "major")) && hall.getAsJsonArray("minors").contains(new JsonPrimitive(str(body, "minor")))) {
                        // the delegate was seen in this hall: it becomes the last of their halls
                        List<String> seen = new ArrayList<String>();
                        for (String id : str(me, "last_location").split(",")) {
                            if (!id.isEmpty() && !id.equals(str(hall, "id"))) {
                                seen.add(id);
                            }
                        }
                        seen.add(str(hall, "id"));
                        me.addProperty("last_location", String.join(",", seen));
                        data.addProperty("title", str(hall, "beacon_title"));
                        data.addProperty("message", str(hall, "beacon_message"));
                        for (JsonElement minor : hall.getAsJsonArray("minors")) {
                            JsonObject beacon = new JsonObject();
                            beacon.addProperty("major", major);
                            beacon.add("minor", minor);
                            beacons.add(beacon);
                        }
                    }
                }
                if (!data.has("title")) {
                    data.addProperty("title", "");
                    data.addProperty("message", "");
                }
                data.add("beacons", beacons);
                return data;
            }
            case "sessionList": {
                JsonArray data = new JsonArray();
                for (JsonObject s : sorted("sessions", "start_date")) {
                    if (num(s, "updated_at") > num(body, "timestamp")) {
                        data.add(session(s, myId));
                    }
                }
                return data;
            }
            case "delegateAssignedSession": {
                JsonObject data = new JsonObject();
                data.add("session_ids", category(me).get("session_ids"));
                data.add("updated_at", category(me).get("updated_at"));
                return data;
            }
            case "sessionRegistration": {
                JsonObject s = liveSession(body);
                JsonArray registered = s.getAsJsonArray("registered");
                if (str(body, "operation").equals("unregister")) {
                    Store.remove(registered, myId);
                    mMessage = "You have withdrawn from " + str(s, "name");
                } else if (!contains(registered, myId)) {
                    if (registered.size() >= num(s, "seat_limit")) {
                        throw new IllegalStateException("Sorry, " + str(s, "name") + " is full.");
                    }
                    registered.add(myId);
                    mMessage = "You are registered for " + str(s, "name");
                } else {
                    mMessage = "You are already registered for " + str(s, "name");
                }
                return new JsonObject();
            }
            case "sessionDetail": {
                JsonObject s = liveSession(body);
                JsonObject data = session(s, myId);
                data.add("question", questions(s, myId));
                data.add("poll", polls(s, myId));
                JsonArray speakers = new JsonArray();
                for (JsonElement id : s.getAsJsonArray("speakers")) {
                    speakers.add(mStore.find("speakers", "speaker_id", id.getAsInt()));
                }
                data.add("speaker", speakers);
                data.add("location_map", locationMap(num(s, "hall"), s));
                return data;
            }
            case "sessionRating": {
                JsonObject s = liveSession(body);
                if (!s.has("ratings")) {
                    s.add("ratings", new JsonObject());
                }
                s.getAsJsonObject("ratings").addProperty(String.valueOf(myId), num(body, "rating"));
                mMessage = "Thank you for rating " + str(s, "name");
                return new JsonObject();
            }
            case "speakerDetail": {
                JsonObject speaker = mStore.find("speakers", "speaker_id", num(body, "speaker_id"));
                if (speaker == null) {
                    throw new IllegalStateException("Speaker not found");
                }
                JsonObject data = speaker.deepCopy();
                JsonArray sessions = new JsonArray();
                for (JsonObject s : sorted("sessions", "start_date")) {
                    if (num(s, "deleted_at") == 0 && contains(s.getAsJsonArray("speakers"), num(speaker, "speaker_id"))) {
                        sessions.add(session(s, myId));
                    }
                }
                data.add("session", sessions);
                return data;
            }
            case "sessionQuestion":
                return questions(liveSession(body), myId);
            case "postSessionQuestion": {
                JsonObject s = liveSession(body);
                String text = str(body, "question").trim();
                if (num(s, "show_qna") != 1) {
                    throw new IllegalStateException("Questions are closed for this session.");
                }
                if (text.isEmpty()) {
                    throw new IllegalStateException("Please type your question.");
                }
                int id = 0;
                for (JsonElement e : mStore.list("sessions")) {
                    for (JsonElement q : e.getAsJsonObject().getAsJsonArray("questions")) {
                        id = Math.max(id, num(q.getAsJsonObject(), "question_id"));
                    }
                }
                JsonObject q = new JsonObject();
                q.addProperty("question_id", id + 1);
                q.addProperty("delegate_id", myId);
                q.addProperty("question", text);
                q.addProperty("updated_at", System.currentTimeMillis() / 1000);
                q.add("likes", new JsonArray());
                s.getAsJsonArray("questions").add(q);
                mMessage = "Your question has been sent to the panel.";
                return question(q, myId);
            }
            case "likeSessionQuestion": {
                for (JsonElement e : mStore.list("sessions")) {
                    for (JsonElement q : e.getAsJsonObject().getAsJsonArray("questions")) {
                        if (num(q.getAsJsonObject(), "question_id") == num(body, "question_id")) {
                            JsonArray likes = q.getAsJsonObject().getAsJsonArray("likes");
                            Store.remove(likes, myId);
                            if (num(body, "is_like") == 1) {
                                likes.add(myId);
                            }
                            mMessage = likes.size() + (likes.size() == 1 ? " like" : " likes");
                            return new JsonObject();
                        }
                    }
                }
                throw new IllegalStateException("Question not found");
            }
            case "listSessionPoll":
                return polls(liveSession(body), myId);
            case "pollVote": {
                JsonObject s = liveSession(body);
                mMessage = "You have already voted in this poll.";
                for (JsonElement v : body.has("vote_data") ? body.getAsJsonArray("vote_data") : new JsonArray()) {
                    for (JsonElement p : s.getAsJsonArray("polls")) {
                        JsonObject poll = p.getAsJsonObject();
                        if (num(poll, "poll_id") == num(v.getAsJsonObject(), "poll_id") && num(poll, "status") == 1 && votedOption(poll, myId) == null) {
                            for (JsonElement o : poll.getAsJsonArray("options")) {
                                if (num(o.getAsJsonObject(), "option_id") == num(v.getAsJsonObject(), "option_id")) {
                                    o.getAsJsonObject().getAsJsonArray("votes").add(myId);
                                    mMessage = "Thank you for voting!";
                                }
                            }
                        }
                    }
                }
                return polls(s, myId);
            }
            case "sponsorList":
                return entries("sponsors", body);
            case "fFactorList":
                return entries("f_factor", body);
            case "demoList":
                return entries("demos", body);
            case "risingStarList":
                return entries("rising_stars", body);
            case "fFactorDetail":
                return entry("f_factor", num(body, "f_factor_id"));
            case "demoDetail": {
                JsonObject data = entry("demos", num(body, "demo_id"));
                data.add("location_map", locationMap(num(data, "hall"), data));
                return data;
            }
            case "entityVote": {
                String list = str(body, "entity_type").equals("rising_star") ? "rising_stars" : "";
                JsonObject entity = mStore.find(list, "sponsor_id", num(body, "entity_id"));
                if (entity == null || num(entity, "deleted") != 0) {
                    throw new IllegalStateException("There is nothing to vote for here.");
                }
                for (JsonElement e : mStore.list(list)) {
                    if (e.getAsJsonObject().has("votes") && contains(e.getAsJsonObject().getAsJsonArray("votes"), myId)) {
                        throw new IllegalStateException("You have already voted for " + str(e.getAsJsonObject(), "name") + ".");
                    }
                }
                if (!entity.has("votes")) {
                    entity.add("votes", new JsonArray());
                }
                entity.getAsJsonArray("votes").add(myId);
                mMessage = "Thank you for voting for " + str(entity, "name") + "!";
                return new JsonObject();
            }
            case "attendeeParticipation": {
                JsonObject d = delegate(num(body, "delegate_id"));
                if (d != me && num(d, "show_participation") != 1) {
                    throw new IllegalStateException(fullName(d) + " keeps their participation private.");
                }
                JsonArray data = new JsonArray();
                for (JsonObject s : sorted("sessions", "start_date")) {
                    if (num(s, "deleted_at") == 0 && contains(s.getAsJsonArray("registered"), num(d, "delegate_id"))) {
                        JsonObject row = new JsonObject();
                        for (String k : new String[]{"session_id", "name", "start_date", "end_date"}) {
                            row.add(k, s.get(k));
                        }
                        row.addProperty("location", str(hall(num(s, "hall")), "title"));
                        data.add(row);
                    }
                }
                return data;
            }
            case "conferenceDelegate":
            case "searchDelegate": {
                boolean search = endpoint.equals("searchDelegate");
                String name = str(body, "name").trim().toLowerCase();
                String job = str(body, "job_title").trim().toLowerCase();
                JsonArray halls = body.has("last_location") ? body.getAsJsonArray("last_location") : new JsonArray();
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject d : sorted("delegates", "first_name")) {
                    if (d == me || search && (!fullName(d).toLowerCase().contains(name) || !str(d, "designation").toLowerCase().contains(job)
                            || num(body, "is_favourite") == 1 && !contains(me.getAsJsonArray("favourites"), num(d, "delegate_id")))) {
                        continue;
                    }
                    boolean seen = halls.size() == 0;
                    for (String id : str(d, "last_location").split(",")) {
                        seen |= !id.isEmpty() && contains(halls, Integer.parseInt(id));
                    }
                    if (seen) {
                        found.add(d);
                    }
                }
                int page = search ? 1 : Math.max(1, query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1);
                int size = search ? Math.max(1, found.size()) : PAGE_SIZE;
                JsonArray data = new JsonArray();
                for (JsonObject d : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
                    data.add(person(d, me));
                }
                response.addProperty("record_per_page", size);
                response.addProperty("total_count", found.size());
                return data;
            }
            case "delegateDetail": {
                JsonObject data = person(delegate(num(body, "delegate_id")), me);
                data.add("match_interest", interests(data.getAsJsonArray("match_interest")));
                return data;
            }
            case "favouriteDelegate": {
                JsonObject d = delegate(num(body, "favourite_delegate_id"));
                Store.remove(me.getAsJsonArray("favourites"), num(d, "delegate_id"));
                if (num(body, "favourite_status") == 1) {
                    me.getAsJsonArray("favourites").add(num(d, "delegate_id"));
                    mMessage = fullName(d) + " is now one of your favourites.";
                } else {
                    mMessage = fullName(d) + " is no longer one of your favourites.";
                }
                return new JsonObject();
            }
            case "gripMatchMaking": {
                // the matchmaking service knows the delegate as a thing in the conference's container
                if (num(body, "thing_id") != myId || num(body, "container_id") != num(config.getAsJsonObject("grip"), "container_id")) {
                    throw new IllegalStateException("Grip match is not set up for you yet.");
                }
                final JsonArray mine = me.getAsJsonArray("match_interest");
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject d : sorted("delegates", "first_name")) {
                    if (d != me && !me.getAsJsonObject("grip").has(str(d, "delegate_id"))) {
                        found.add(d);
                    }
                }
                // the most shared match interests first
                Collections.sort(found, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return shared(mine, b) - shared(mine, a);
                    }
                });
                JsonArray data = new JsonArray();
                for (JsonObject d : found) {
                    JsonObject card = new JsonObject();
                    card.addProperty("delegate_id", num(d, "delegate_id"));
                    card.addProperty("name", fullName(d));
                    for (String k : new String[]{"designation", "company", "image"}) {
                        card.add(k, d.get(k));
                    }
                    card.add("location_map", lastSeen(d));
                    JsonArray wants = new JsonArray();
                    for (JsonElement i : interests(d.getAsJsonArray("match_interest"))) {
                        wants.add(i.getAsJsonObject().get("name"));
                    }
                    card.add("match_interests", wants);
                    JsonArray subjects = new JsonArray();
                    for (String s : str(d, "interests").split(",")) {
                        if (!s.trim().isEmpty()) {
                            subjects.add(s.trim());
                        }
                    }
                    card.add("subject_interests", subjects);
                    card.addProperty("answer", num(d.getAsJsonObject("grip"), String.valueOf(myId)) == 1 ? "yes" : "no");
                    card.addProperty("match_status", 0);
                    JsonObject row = new JsonObject();
                    row.add("delegate_data", card);
                    data.add(row);
                }
                return data;
            }
            case "gripMatchAction": {
                JsonObject d = delegate(num(body, "match_delegate_id"));
                me.getAsJsonObject("grip").addProperty(str(d, "delegate_id"), num(body, "status"));
                mMessage = gripStatus(me, d) == 1 ? "It's a match! You and " + fullName(d) + " can now meet." : "Your answer is saved.";
                return new JsonObject();
            }
            case "editProfile":
                for (String k : new String[]{"description", "interests", "match_interest", "show_participation"}) {
                    if (body.has(k)) {
                        me.add(k, body.get(k));
                    }
                }
                me.addProperty("updated_at", System.currentTimeMillis() / 1000);
                mMessage = "Your profile is saved.";
                return profile(me);
            case "getEditProfileData":
                return profile(me);
            case "registerChatUser":
                if (!me.has("chat_id")) {
                    int id = 1000;
                    for (JsonElement u : mStore.mChatUsers) {
                        id = Math.max(id, u.getAsJsonObject().get("id").getAsInt());
                    }
                    JsonObject u = mStore.addChatUser(id + 1, "ff-delegate-" + myId, mStore.newToken().substring(0, 10), fullName(me));
                    me.add("chat_id", u.get("id"));
                    me.add("chat_login", u.get("login"));
                    me.add("chat_password", u.get("password"));
                }
                mMessage = "Chat is ready for you.";
                return profile(me);
            default:
                throw new IllegalStateException("Unknown call " + endpoint);
        }
    }

    private void keepDevice(JsonObject d, JsonObject body, String tokenKey) {
        if (!str(body, tokenKey).isEmpty()) {
            d.addProperty("device_token", str(body, tokenKey));
        }
        if (!str(body, "ua_apid").isEmpty()) {
            d.addProperty("ua_apid", str(body, "ua_apid"));
        }
    }

    private JsonObject loginData(JsonObject d) {
        JsonObject config = mStore.mData.getAsJsonObject("config");
        JsonObject data = new JsonObject();
        data.addProperty("id", num(d, "delegate_id"));
        for (String k : new String[]{"first_name", "last_name", "email", "image", "type", "show_participation"}) {
            data.add(k, d.get(k));
        }
        // no chat user yet: empty chat fields
        for (String k : new String[]{"chat_id", "chat_login", "chat_password"}) {
            data.addProperty(k, str(d, k));
        }
        data.add("beacon_major", config.get("beacon_major"));
        data.add("beacon_uuid", config.get("beacon_uuid"));
        data.addProperty("grip_thing_id", num(d, "delegate_id"));
        data.addProperty("is_token_saved", d.has("device_token") || d.has("ua_apid") ? 1 : 0);
        data.addProperty("token", str(d, "device_token"));
        data.addProperty("ua_apid", str(d, "ua_apid"));
        return data;
    }

    private JsonObject category(JsonObject me) {
        return mStore.find("categories", "id", num(me, "category"));
    }

    private JsonObject hall(int id) {
        return mStore.find("halls", "id", id);
    }

    private JsonObject delegate(int id) {
        JsonObject d = mStore.find("delegates", "delegate_id", id);
        if (d == null) {
            throw new IllegalStateException("Delegate not found");
        }
        return d;
    }

    private JsonObject liveSession(JsonObject body) {
        JsonObject s = mStore.find("sessions", "session_id", num(body, "session_id"));
        if (s == null || num(s, "deleted_at") != 0) {
            throw new IllegalStateException("This session is no longer in the programme.");
        }
        return s;
    }

    private List<JsonObject> sorted(String name, final String key) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonElement e : mStore.list(name)) {
            items.add(e.getAsJsonObject());
        }
        Collections.sort(items, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return a.get(key).getAsJsonPrimitive().isNumber() ? Long.compare(a.get(key).getAsLong(), b.get(key).getAsLong())
                        : (str(a, key) + " " + str(a, "last_name")).compareToIgnoreCase(str(b, key) + " " + str(b, "last_name"));
            }
        });
        return items;
    }

    /** A session as the programme lists it, for the delegate myId. */
    private JsonObject session(JsonObject s, int myId) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"session_id", "name", "description", "session_day", "start_date", "end_date", "seat_limit", "type",
                "show_qna", "show_sharing", "show_add_to_calendar", "updated_at", "deleted_at"}) {
            row.add(k, s.get(k));
        }
        row.addProperty("location", str(hall(num(s, "hall")), "title"));
        List<String> names = new ArrayList<String>();
        for (JsonElement id : s.getAsJsonArray("speakers")) {
            names.add(str(mStore.find("speakers", "speaker_id", id.getAsInt()), "name"));
        }
        row.addProperty("speaker_name", names.isEmpty() ? "" : names.get(0));
        row.addProperty("speaker_count", names.size());
        row.addProperty("is_registered", contains(s.getAsJsonArray("registered"), myId) ? 1 : 0);
        return row;
    }

    private JsonArray questions(JsonObject s, int myId) {
        JsonArray list = new JsonArray();
        for (JsonElement q : s.getAsJsonArray("questions")) {
            list.add(question(q.getAsJsonObject(), myId));
        }
        return list;
    }

    private JsonObject question(JsonObject q, int myId) {
        JsonObject row = new JsonObject();
        row.add("question_id", q.get("question_id"));
        row.add("question", q.get("question"));
        row.addProperty("like_count", q.getAsJsonArray("likes").size());
        row.add("updated_at", q.get("updated_at"));
        row.addProperty("user_like", contains(q.getAsJsonArray("likes"), myId));
        return row;
    }

    private JsonArray polls(JsonObject s, int myId) {
        JsonArray list = new JsonArray();
        for (JsonElement p : s.getAsJsonArray("polls")) {
            JsonObject poll = p.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("poll_id", poll.get("poll_id"));
            row.add("question", poll.get("question"));
            row.add("status", poll.get("status"));
            JsonObject voted = votedOption(poll, myId);
            row.addProperty("delegate_voted", voted != null);
            row.addProperty("delegate_message", voted == null ? "" : "You voted: " + str(voted, "option"));
            JsonArray options = new JsonArray();
            int total = 0;
            for (JsonElement o : poll.getAsJsonArray("options")) {
                JsonObject option = new JsonObject();
                option.add("option_id", o.getAsJsonObject().get("option_id"));
                option.add("option", o.getAsJsonObject().get("option"));
                option.addProperty("vote_count", o.getAsJsonObject().getAsJsonArray("votes").size());
                total += o.getAsJsonObject().getAsJsonArray("votes").size();
                options.add(option);
            }
            row.addProperty("total_vote", total);
            row.add("option", options);
            list.add(row);
        }
        return list;
    }

    private JsonObject votedOption(JsonObject poll, int myId) {
        for (JsonElement o : poll.getAsJsonArray("options")) {
            if (contains(o.getAsJsonObject().getAsJsonArray("votes"), myId)) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    /** Sponsors, F-Factor, demos or rising stars changed after the caller's timestamp, in their order. */
    private JsonArray entries(String name, JsonObject body) {
        JsonArray data = new JsonArray();
        for (JsonObject e : sorted(name, "order")) {
            if (num(e, "updated_at") > num(body, "timestamp")) {
                JsonObject row = e.deepCopy();
                row.remove("votes");
                data.add(row);
            }
        }
        return data;
    }

    private JsonObject entry(String name, int id) {
        JsonObject e = mStore.find(name, "sponsor_id", id);
        if (e == null || num(e, "deleted") != 0) {
            throw new IllegalStateException("Not found");
        }
        JsonObject row = e.deepCopy();
        row.remove("votes");
        return row;
    }

    private JsonObject locationMap(int hallId, JsonObject at) {
        JsonObject hall = hall(hallId);
        if (hall == null) {
            return null;
        }
        JsonObject map = new JsonObject();
        map.add("hall_name", hall.get("title"));
        for (String k : new String[]{"map_url", "width", "height"}) {
            map.add(k, hall.get(k));
        }
        map.add("x", at.get("x"));
        map.add("y", at.get("y"));
        return map;
    }

    /** The hall where the delegate was seen last, or null. */
    private JsonObject lastSeen(JsonObject d) {
        String[] seen = str(d, "last_location").split(",");
        return seen[seen.length - 1].isEmpty() ? null : locationMap(Integer.parseInt(seen[seen.length - 1]), hall(Integer.parseInt(seen[seen.length - 1])));
    }

    /** A delegate as the directory shows them to me. */
    private JsonObject person(JsonObject d, JsonObject me) {
        JsonObject row = d.deepCopy();
        for (String k : HIDDEN) {
            row.remove(k);
        }
        row.addProperty("conference", "2");
        row.addProperty("chat_id", num(d, "chat_id"));
        row.addProperty("is_favourite", contains(me.getAsJsonArray("favourites"), num(d, "delegate_id")) ? 1 : 0);
        row.addProperty("grip_match_status", gripStatus(me, d));
        row.add("location_map", lastSeen(d));
        return row;
    }

    /** My own profile, with the chat password and every match interest to choose from. */
    private JsonObject profile(JsonObject me) {
        JsonObject row = person(me, me);
        row.add("chat_password", me.get("chat_password"));
        JsonObject master = new JsonObject();
        master.add("match_interest", mStore.list("match_interests"));
        row.add("master", master);
        return row;
    }

    private JsonArray interests(JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            list.add(mStore.find("match_interests", "id", id.getAsInt()));
        }
        return list;
    }

    private static int shared(JsonArray mine, JsonObject d) {
        int n = 0;
        for (JsonElement id : d.getAsJsonArray("match_interest")) {
            n += contains(mine, id.getAsInt()) ? 1 : 0;
        }
        return n;
    }

    /** 1 once both delegates said yes to each other. */
    private static int gripStatus(JsonObject a, JsonObject b) {
        return num(a.getAsJsonObject("grip"), str(b, "delegate_id")) == 1 && num(b.getAsJsonObject("grip"), str(a, "delegate_id")) == 1 ? 1 : 0;
    }
}
