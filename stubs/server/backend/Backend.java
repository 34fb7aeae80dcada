/*
 * STAND-IN: the data and the endpoints of the app's backend stand-in (see BackendServer.java), all in memory. Bots,
 * chats, memories, dream cards, uploads and accounts are kept as the app's calls leave them; what the real service's AI
 * would write (answers, suggested and rewritten lines, picture descriptions, images, spoken replies) is built here from
 * what was sent. Three bots of a "system" user are there from the start, so the lists have something to show.
 * Results that the app polls for (answers, pictures, dreams, suggestions, spoken replies) are ready workMillis after
 * the request; before that the poll gets the "not ready" reply its caller waits on.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import backend.BackendServer.Part;
import backend.BackendServer.Reply;
import backend.BackendServer.Request;

public final class Backend {

    /** Reply codes the app reads: 0 ok; 1 ok for the picture calls; 40026 not ready yet; 40023 no such picture task; 40030 no answer (install.BuildConstants.code); 500000 no session. */
    static final int OK = 0, OK_PICTURE = 1, NOT_READY = 40026, NO_PICTURE_TASK = 40023, NO_ANSWER = 40030,
            NOT_FOUND = 404, FORBIDDEN = 403, BAD_REQUEST = 400, LOGIN_FAIL = 500000;

    /** How long the stand-in's "AI" works on a request before a poll finds the result. */
    public volatile long workMillis = 1000;

    static final class User {
        final long id;
        int status;
        String nickname;
        int freeChats = 50;
        int freeDreams = 1;
        final Set<Integer> likedRecalls = new HashSet<>();

        User(long id, int status, String nickname) {
            this.id = id;
            this.status = status;
            this.nickname = nickname;
        }
    }

    static final class Bot {
        int id;
        long ownerId;
        long createTime, updateTime;
        String name = "", description = "", icon = "", imagePicture = "", imagePictureDescription = "", prologue = "", prologueVoiceId = "";
        int gender, type = 1, linkVisits;
        boolean isPrivate;
    }

    static final class Message {
        final long id, userId, time;
        final int humanId, role, contentType;
        String content;
        int messageType = 1;
        long sessionDuration;
        String mixedUserContent;

        Message(long id, long userId, int humanId, int role, int contentType, String content, long time) {
            this.id = id;
            this.userId = userId;
            this.humanId = humanId;
            this.role = role;
            this.contentType = contentType;
            this.content = content;
            this.time = time;
        }
    }

    /** Work the app polls for. */
    static final class Task {
        final String id = UUID.randomUUID().toString().replace("-", "");
        final long userId, readyAt;
        final int humanId;
        String text = "";
        String mixedUserContent;
        int contentType;
        List<String> topics = List.of();
        Message answer;
        byte[] audio;
        String audioType;

        Task(long userId, int humanId, long readyAt) {
            this.userId = userId;
            this.humanId = humanId;
            this.readyAt = readyAt;
        }

        boolean ready() {
            return System.currentTimeMillis() >= readyAt;
        }
    }

    static final class Recall {
        int id;
        long userId, createTime;
        int humanId, privacyLevel;
        String title = "", desc = "";
        final List<Message> messages = new ArrayList<>();
        final Set<Long> likedBy = new HashSet<>();
    }

    static final class Dream {
        long id, userId, chattingMessageId, expireTime;
        int humanId;
        String dreamMsg = "", dreamImgUrl = "";
        boolean isOpen;
        final List<Task> batches = new ArrayList<>();
        final List<List<String>> batchUrls = new ArrayList<>();
    }

    static final class Draw {
        final String id = UUID.randomUUID().toString().replace("-", "");
        int count, width, height;
        String keyWord = "";
        long readyAt;
    }

    static final class Upload {
        long id;
        String name, type;
        byte[] bytes;
    }

    static final class VoiceLink {
        long id, userId, start;
        int humanId;
    }

    private final Supplier<String> baseUrl;
    private final Random random = new Random(7);
    private long nextId = 1;

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByIdentity = new HashMap<>();
    private final User anonymous;
    private final Map<Integer, Bot> bots = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Task> chatTasks = new HashMap<>(), wordTasks = new HashMap<>(), museTasks = new HashMap<>(),
            resetTasks = new HashMap<>(), voiceTasks = new HashMap<>();
    private final Map<Integer, Recall> recalls = new LinkedHashMap<>();
    private final Map<Long, Dream> dreams = new LinkedHashMap<>();
    private final Map<String, Draw> draws = new HashMap<>();
    private final Map<Long, Upload> uploads = new HashMap<>();
    private final Map<Long, VoiceLink> voiceLinks = new HashMap<>();
    /** Feedback reports as saved: feedbackContent, humanId, messageId, userId. */
    public final List<JsonObject> feedback = new ArrayList<>();

    static final List<String> DESCRIPTIONS = List.of(
            "A cheerful librarian who collects old maps and tells stories about the places on them.",
            "A calm mountain guide who speaks slowly and notices every bird on the trail.",
            "A curious robot learning what people mean when they say \"home\".",
            "A retired sea captain with a parrot, a temper and a soft heart.",
            "A night-shift baker who knows every sound the city makes at 4 a.m.");
    static final List<String> PROLOGUES = List.of(
            "Hi! I just found a map of a city that doesn't exist. Want to look at it with me?",
            "Morning. The trail is quiet today - where shall we walk?",
            "Hello, human. What does home feel like for you?",
            "Ahoy! Sit down, the tea is still hot.",
            "The first loaves are out of the oven. You're up early too?");
    static final String[][] VOICES = {{"warm", "Warm voice"}, {"bright", "Bright voice"}, {"deep", "Deep voice"}, {"soft", "Soft voice"}};
    /** /template/topic: type 1 the styles of a rewritten answer, type 2 the subjects of suggested lines. */
    static final Map<Integer, List<String>> TOPICS = Map.of(
            1, List.of("Gentle", "Playful", "Serious", "Short"),
            2, List.of("Daily life", "Hobbies", "Feelings", "Travel", "Food"));
    /** /template/feedback: the reasons a user can report an answer for. */
    static final List<String> FEEDBACK_REASONS = List.of("Offensive or inappropriate", "Wrong or misleading", "Not helpful", "Breaks character", "Other");

    Backend(Supplier<String> baseUrl) {
        this.baseUrl = baseUrl;
        anonymous = newUser(11, "guest");
        User system = newUser(3, "system");
        String[][] seeds = {{"Mira", "0"}, {"Kai", "1"}, {"Nova", "3"}};
        for (int i = 0; i < seeds.length; i++) {
            Bot bot = new Bot();
            bot.id = (int) nextId++;
            bot.ownerId = system.id;
            bot.createTime = bot.updateTime = System.currentTimeMillis() - (seeds.length - i) * 60_000L;
            bot.name = seeds[i][0];
            bot.gender = Integer.parseInt(seeds[i][1]);
            bot.description = DESCRIPTIONS.get(i);
            bot.prologue = PROLOGUES.get(i);
            bot.prologueVoiceId = VOICES[i][0];
            bot.icon = baseUrl.get() + "/media/image/bot/" + bot.id + "-icon.png?w=256&h=256";
            bot.imagePicture = baseUrl.get() + "/media/image/bot/" + bot.id + ".png?w=512&h=1024";
            bots.put(bot.id, bot);
        }
    }

    // ---------------------------------------------------------------------------------------------------- dispatch

    synchronized Reply call(Request r) throws Exception {
        JsonObject b = r.body;
        if (r.path.startsWith("/account")) return account(r);
        User u = userOf(r.token);
        switch (r.path) {
            case "/human/list": return humanList(u, b);
            case "/human/detail": return humanDetail(u, b);
            case "/human/saveOrUpdate": return saveBot(u, b);
            case "/template/description": return ok(template("descriptionTemplateList", DESCRIPTIONS));
            case "/template/prologue": return ok(template("prologueTemplateList", PROLOGUES));
            case "/template/audio": return ok(voices());
            case "/template/topic": return ok(codeMsgList(TOPICS.getOrDefault(integer(b, "type", 2), TOPICS.get(2))));
            case "/template/feedback": return ok(codeMsgList(FEEDBACK_REASONS));
            case "/text/backImageDesc/auto/generate": return ok(autoFillDescription(b));
            case "/message/list": return chatList(u, b);
            case "/message/send": return send(u, b);
            case "/message/result": return result(u, b);
            case "/message/history": return history(u, b);
            case "/message/reset": return resetMessage(u, b);
            case "/message/human/restart": return restart(u, b);
            case "/message/human/reading": return backtrack(u, b);
            case "/ai/word": return pictureToWord(u, b);
            case "/ai/word/result": return pictureToWordResult(u, b);
            case "/ai/draw": return draw(b);
            case "/ai/draw/result": return drawResult(b);
            case "/text/muse/list/send": return suggestSend(u, b, museTasks);
            case "/text/muse/list/result": return suggestResult(u, b, museTasks, false);
            case "/text/reset/list/send": return suggestSend(u, b, resetTasks);
            case "/text/reset/list/result": return suggestResult(u, b, resetTasks, true);
            case "/feedback/save": return saveFeedback(u, b);
            case "/recall/mine/create": return createRecall(u, b);
            case "/recall/list": return recallList(u, b, rc -> integer(b, "mineOrAll", 2) != 1 || rc.userId == u.id);
            case "/recall/mine/list": return recallList(u, b, rc -> rc.userId == u.id);
            case "/recall/metaHuman/recall/list": return recallList(u, b, rc -> rc.humanId == integer(b, "humanId", 0));
            case "/recall/mine/info": return recallInfo(u, b);
            case "/like": return like(u, b);
            case "/message/dream/list": return dreamList(u, b);
            case "/message/dream/image": return dreamImage(u, b);
            case "/message/dream/image/result": return dreamImageResult(u, b);
            case "/message/dream/save": return dreamSave(u, b);
            case "/member/prop/list": return ok(props(u));
            case "/message/voice/link": return voiceLink(u, b);
            case "/message/voice/send": return voiceSend(u, r);
            case "/message/voice/result": return voiceResult(u, b);
            case "/message/voice/break/link": return voiceBreak(u, b);
            case "/file/upload": return upload(r);
            default: return Reply.notFound();
        }
    }

    /** GET: uploaded files, spoken replies and the placeholder pictures and tones this server hands out. */
    synchronized Reply media(String path, Map<String, String> query) throws Exception {
        String[] parts = path.split("/");
        if (path.startsWith("/files/") && parts.length >= 3) {
            Upload upload = uploads.get(Long.parseLong(parts[2]));
            return upload == null ? Reply.notFound() : Reply.media(upload.type, upload.bytes);
        }
        if (path.startsWith("/media/voice/reply/") && parts.length >= 5) {
            Task task = voiceTasks.get(parts[4]);
            return task == null || !task.ready() ? Reply.notFound() : Reply.media(task.audioType, task.audio);
        }
        if (path.startsWith("/media/image/") && path.endsWith(".png")) {
            int w = Integer.parseInt(query.getOrDefault("w", "256")), h = Integer.parseInt(query.getOrDefault("h", "256"));
            return Reply.media("image/png", BackendServer.placeholderPng(path + query.getOrDefault("k", ""), Math.min(w, 2048), Math.min(h, 2048)));
        }
        if (path.startsWith("/media/voice/") && path.endsWith(".wav")) {
            return Reply.media("audio/wav", BackendServer.toneWav(path, 1500));
        }
        return Reply.notFound();
    }

    // ---------------------------------------------------------------------------------------------------- bots

    private Reply humanList(User u, JsonObject b) {
        String keyWord = string(b, "keyWord", "").trim().toLowerCase();
        String creator = string(b, "userId", "");
        boolean mine = integer(b, "mineOrAll", 2) == 1;
        List<Bot> list = bots.values().stream()
                .filter(bot -> mine ? bot.ownerId == u.id : !bot.isPrivate || bot.ownerId == u.id)
                .filter(bot -> creator.isEmpty() || String.valueOf(bot.ownerId).equals(creator))
                .filter(bot -> keyWord.isEmpty() || bot.name.toLowerCase().contains(keyWord) || bot.description.toLowerCase().contains(keyWord))
                .sorted(botOrder(integer(b, "orderBy", 1)))
                .collect(Collectors.toList());
        return ok(page(list, b, bot -> botJson(bot, u)));
    }

    /** orderBy: 1 as created, 2 last edited first, 3 most visited first. */
    private static Comparator<Bot> botOrder(int orderBy) {
        switch (orderBy) {
            case 2: return Comparator.comparingLong((Bot bot) -> bot.updateTime).reversed().thenComparing(bot -> -bot.id);
            case 3: return Comparator.comparingInt((Bot bot) -> bot.linkVisits).reversed().thenComparingInt(bot -> bot.id);
            default: return Comparator.comparingInt(bot -> bot.id);
        }
    }

    private Reply humanDetail(User u, JsonObject b) {
        Bot bot = bots.get(integer(b, "id", 0));
        if (bot == null || (bot.isPrivate && bot.ownerId != u.id)) return fail(NOT_FOUND, "no such bot");
        bot.linkVisits++;
        return ok(botJson(bot, u));
    }

    private Reply saveBot(User u, JsonObject b) {
        int id = integer(b, "id", 0);
        Bot bot;
        if (id > 0) {
            bot = bots.get(id);
            if (bot == null) return fail(NOT_FOUND, "no such bot");
            if (bot.ownerId != u.id) return fail(FORBIDDEN, "not your bot");
        } else {
            bot = new Bot();
            bot.id = (int) nextId++;
            bot.ownerId = u.id;
            bot.createTime = System.currentTimeMillis();
            bots.put(bot.id, bot);
        }
        bot.updateTime = System.currentTimeMillis();
        bot.name = string(b, "name", bot.name);
        bot.description = string(b, "description", bot.description);
        bot.gender = integer(b, "gender", bot.gender);
        bot.icon = string(b, "icon", bot.icon);
        bot.imagePicture = string(b, "imagePicture", bot.imagePicture);
        bot.imagePictureDescription = string(b, "imagePictureDescription", bot.imagePictureDescription);
        bot.prologue = string(b, "prologue", bot.prologue);
        bot.prologueVoiceId = string(b, "prologueVoiceId", bot.prologueVoiceId);
        bot.isPrivate = bool(b, "isPrivate", bot.isPrivate);
        bot.type = integer(b, "type", bot.type);
        return ok(bot.id);
    }

    private JsonObject botJson(Bot bot, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("createTime", bot.createTime);
        o.addProperty("createUser", "userId" + bot.ownerId);
        o.addProperty("description", bot.description);
        o.addProperty("gender", bot.gender);
        o.addProperty("icon", bot.icon);
        o.addProperty("id", bot.id);
        o.addProperty("imagePicture", bot.imagePicture);
        o.addProperty("intimacy", conversation(u, bot.id).stream().filter(m -> m.role == 1).count());
        o.addProperty("linkVisits", bot.linkVisits);
        o.addProperty("name", bot.name);
        o.addProperty("prologue", bot.prologue);
        o.addProperty("prologueAudio", baseUrl.get() + "/media/voice/prologue/" + bot.id + "-" + bot.prologueVoiceId + ".wav");
        o.addProperty("prologueVoiceId", bot.prologueVoiceId);
        o.addProperty("type", bot.type);
        o.addProperty("owner", bot.ownerId == u.id);
        o.addProperty("isPrivate", bot.isPrivate);
        o.addProperty("imagePictureDescription", bot.imagePictureDescription);
        return o;
    }

    private JsonObject template(String field, List<String> items) {
        List<String> shuffled = new ArrayList<>(items);
        Collections.shuffle(shuffled, random);
        JsonObject o = new JsonObject();
        o.add(field, BackendServer.GSON.toJsonTree(shuffled));
        return o;
    }

    private JsonObject voices() {
        JsonArray list = new JsonArray();
        for (String[] voice : VOICES) {
            JsonObject o = new JsonObject();
            o.addProperty("audioUrl", baseUrl.get() + "/media/voice/template/" + voice[0] + ".wav");
            o.addProperty("name", voice[1]);
            o.addProperty("toneKey", voice[0]);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("audioTemplateList", list);
        return o;
    }

    private static JsonArray codeMsgList(List<String> items) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("code", i + 1);
            o.addProperty("msg", items.get(i));
            list.add(o);
        }
        return list;
    }

    /** The picture prompt the create-bot screen fills in: who (from the gender) and what (the description's first sentence). */
    private static String autoFillDescription(JsonObject b) {
        int gender = integer(b, "gender", 3);
        String who = gender == 1 ? "a young man" : gender == 0 ? "a young woman" : "a person";
        String description = string(b, "description", "").trim();
        int end = description.indexOf('.');
        String what = (end > 0 ? description.substring(0, end) : description).trim();
        if (what.length() > 120) what = what.substring(0, 120);
        return "Portrait of " + who + (what.isEmpty() ? "" : ", " + what) + ", soft light, detailed face, full body";
    }

    // ---------------------------------------------------------------------------------------------------- chat

    private Reply chatList(User u, JsonObject b) {
        Map<Integer, Message> last = new LinkedHashMap<>();
        messages.stream().filter(m -> m.userId == u.id).map(m -> m.humanId).distinct().collect(Collectors.toList()).forEach(id -> settle(u, id));
        for (Message m : messages) {
            if (m.userId != u.id || !bots.containsKey(m.humanId)) continue;
            Message previous = last.get(m.humanId);
            if (previous == null || m.time >= previous.time) last.put(m.humanId, m);
        }
        List<Message> latest = new ArrayList<>(last.values());
        latest.sort(Comparator.comparingLong((Message m) -> m.time).reversed());
        return ok(page(latest, b, m -> {
            Bot bot = bots.get(m.humanId);
            JsonObject o = new JsonObject();
            o.addProperty("humanId", bot.id);
            o.addProperty("humanGender", String.valueOf(bot.gender));
            o.addProperty("humanIcon", bot.icon);
            o.addProperty("imagePicture", bot.imagePicture);
            o.addProperty("humanName", bot.name);
            o.add("lastChatInfo", chatInfo(m));
            o.addProperty("myself", bot.ownerId == u.id);
            return o;
        }));
    }

    /**
     * contentType 1 text and 2 picture (latestContent is then the picture's description) start an answer and return its
     * requestId; 3 (the bot's greeting) and 4 (continuing from a memory, latestContent = recallId) are only recorded.
     * Every fifth message of the user to a bot brings a dream card (contentType 7) in appendMessage.
     */
    private Reply send(User u, JsonObject b) {
        int humanId = integer(b, "humanId", 0);
        Bot bot = bots.get(humanId);
        if (bot == null) return fail(NOT_FOUND, "no such bot");
        int contentType = integer(b, "contentType", 1);
        JsonObject result = new JsonObject();
        result.addProperty("actionResult", true);
        result.addProperty("requestId", "");
        result.addProperty("contentType", contentType);
        result.addProperty("humanId", humanId);
        JsonArray append = new JsonArray();
        Message sent;
        if (contentType == 3) {
            sent = addMessage(u, humanId, 2, 3, string(b, "latestContent", bot.prologue));
        } else if (contentType == 4) {
            sent = addMessage(u, humanId, 3, 4, string(b, "latestContent", ""));
        } else {
            Task task = new Task(u.id, humanId, System.currentTimeMillis() + workMillis);
            task.contentType = contentType;
            task.text = string(b, "latestContent", "");
            task.mixedUserContent = string(b, "mixedUserContent", null);
            if (contentType == 2) {
                sent = addMessage(u, humanId, 1, 2, string(b, "latestContentMediaUrl", string(b, "imgUrl", "")));
                sent.mixedUserContent = task.mixedUserContent;
            } else {
                sent = addMessage(u, humanId, 1, contentType, task.text);
                if (u.freeChats > 0) u.freeChats--;
            }
            chatTasks.put(task.id, task);
            result.addProperty("requestId", task.id);
            if (conversation(u, humanId).stream().filter(m -> m.role == 1).count() % 5 == 0) {
                append.add(chatInfo(dreamCard(u, bot, task.text)));
            }
        }
        result.addProperty("currentMessageId", sent.id);
        result.add("appendMessage", append);
        return ok(result);
    }

    private Reply result(User u, JsonObject b) {
        Task task = chatTasks.get(string(b, "requestId", ""));
        if (task == null || task.userId != u.id) return fail(NO_ANSWER, "no answer for this request");
        if (!task.ready()) return fail(NOT_READY, "answer not ready");
        settle(u, task.humanId);
        return ok(chatInfo(task.answer));
    }

    /** Writes the answers that are ready into the conversation. */
    private void settle(User u, int humanId) {
        for (Task task : chatTasks.values()) {
            if (task.userId == u.id && task.humanId == humanId && task.answer == null && task.ready()) {
                task.answer = new Message(nextId++, u.id, humanId, 2, 1, answer(bots.get(humanId), task), task.readyAt);
                messages.add(task.answer);
            }
        }
    }

    /** The stand-in's answer, built from what the user sent. */
    private static String answer(Bot bot, Task task) {
        String said = task.text.trim();
        if (task.contentType == 2) {
            return "I see " + lowerFirst(said) + (task.mixedUserContent == null || task.mixedUserContent.isEmpty()
                    ? " What made you think of sending it?" : " And you say: \"" + task.mixedUserContent.trim() + "\" - tell me why.");
        }
        if (said.isEmpty()) return "...";
        String name = bot == null ? "I" : bot.name;
        if (said.endsWith("?")) {
            return "You ask \"" + said + "\" - " + name + " wants to hear your own answer first.";
        }
        return "\"" + said + "\" - " + name + " is listening. Tell me more about it.";
    }

    private Reply history(User u, JsonObject b) {
        int humanId = integer(b, "humanId", 0);
        settle(u, humanId);
        List<Message> list = new ArrayList<>(conversation(u, humanId));
        list.sort(Comparator.comparingLong((Message m) -> m.time).thenComparingLong(m -> m.id).reversed());
        return ok(page(list, b, this::chatInfo));
    }

    private Reply resetMessage(User u, JsonObject b) {
        Message m = ownMessage(u, longValue(b, "messageId", 0));
        if (m == null) return fail(NOT_FOUND, "no such message");
        m.content = string(b, "messageContent", m.content);
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("messageContent", m.content);
        o.addProperty("messageTime", m.time / 1000);
        o.addProperty("messageType", String.valueOf(m.messageType));
        o.addProperty("role", String.valueOf(m.role));
        return ok(o);
    }

    private Reply restart(User u, JsonObject b) {
        int humanId = integer(b, "humanId", 0);
        if (!bots.containsKey(humanId)) return fail(NOT_FOUND, "no such bot");
        messages.removeIf(m -> m.userId == u.id && m.humanId == humanId);
        chatTasks.values().removeIf(t -> t.userId == u.id && t.humanId == humanId);
        return ok(null);
    }

    /** Back to a message: the conversation is cut after it. */
    private Reply backtrack(User u, JsonObject b) {
        Message m = ownMessage(u, longValue(b, "messageId", 0));
        if (m == null) return fail(NOT_FOUND, "no such message");
        settle(u, m.humanId);
        messages.removeIf(x -> x.userId == u.id && x.humanId == m.humanId && (x.time > m.time || (x.time == m.time && x.id > m.id)));
        chatTasks.values().removeIf(t -> t.userId == u.id && t.humanId == m.humanId && t.answer == null);
        return ok(null);
    }

    private Reply pictureToWord(User u, JsonObject b) {
        Task task = new Task(u.id, integer(b, "humanId", 0), System.currentTimeMillis() + workMillis);
        task.text = string(b, "imgUrl", string(b, "latestContentMediaUrl", ""));
        wordTasks.put(task.id, task);
        return reply(OK_PICTURE, "", wordJson(task.id, "", "0"));
    }

    private Reply pictureToWordResult(User u, JsonObject b) {
        Task task = wordTasks.get(string(b, "id", ""));
        if (task == null || task.userId != u.id) return fail(NO_PICTURE_TASK, "no such picture");
        if (!task.ready()) return reply(OK_PICTURE, "", wordJson(task.id, "", "0"));
        return reply(OK_PICTURE, "", wordJson(task.id, describePicture(task.text), "1"));
    }

    private static JsonObject wordJson(String id, String output, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("output", output);
        o.addProperty("status", status);
        return o;
    }

    /** A description of a picture this server holds: its size and main colour; of another picture, its name. */
    private String describePicture(String url) {
        Upload upload = uploadOf(url);
        if (upload == null) {
            String name = url.substring(url.lastIndexOf('/') + 1);
            return "a picture called \"" + (name.isEmpty() ? url : name) + "\".";
        }
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(upload.bytes));
            if (image != null) {
                return "a " + image.getWidth() + " by " + image.getHeight() + " picture, mostly " + colourName(image) + ".";
            }
        } catch (Exception ignored) {
            // not a picture ImageIO reads: described by name below
        }
        return "a file called \"" + upload.name + "\" (" + upload.bytes.length + " bytes).";
    }

    private static String colourName(BufferedImage image) {
        long r = 0, g = 0, bl = 0, n = 0;
        for (int y = 0; y < image.getHeight(); y += Math.max(1, image.getHeight() / 32)) {
            for (int x = 0; x < image.getWidth(); x += Math.max(1, image.getWidth() / 32)) {
                int rgb = image.getRGB(x, y);
                r += (rgb >> 16) & 0xff;
                g += (rgb >> 8) & 0xff;
                bl += rgb & 0xff;
                n++;
            }
        }
        float[] hsb = java.awt.Color.RGBtoHSB((int) (r / n), (int) (g / n), (int) (bl / n), null);
        if (hsb[2] < 0.2f) return "black";
        if (hsb[1] < 0.15f) return hsb[2] > 0.85f ? "white" : "grey";
        String[] names = {"red", "orange", "yellow", "green", "green", "cyan", "blue", "blue", "purple", "pink", "red"};
        return names[Math.min(names.length - 1, Math.round(hsb[0] * 10))];
    }

    // ---------------------------------------------------------------------------------------------------- pictures

    private Reply draw(JsonObject b) {
        Draw d = new Draw();
        d.count = Math.max(1, Math.min(8, integer(b, "imgNum", 4)));
        d.width = integer(b, "width", 512);
        d.height = integer(b, "height", 1024);
        d.keyWord = string(b, "keyWord", "") + string(b, "imgUrl", "");
        d.readyAt = System.currentTimeMillis() + workMillis;
        draws.put(d.id, d);
        return ok(drawJson(d, false));
    }

    private Reply drawResult(JsonObject b) {
        Draw d = draws.get(string(b, "id", ""));
        if (d == null) return fail(NOT_FOUND, "no such drawing");
        return reply(OK_PICTURE, "", drawJson(d, System.currentTimeMillis() >= d.readyAt));
    }

    private JsonObject drawJson(Draw d, boolean done) {
        JsonArray images = new JsonArray();
        for (int i = 0; done && i < d.count; i++) {
            JsonObject image = new JsonObject();
            image.addProperty("url", baseUrl.get() + "/media/image/draw/" + d.id + "/" + i + ".png?w=" + d.width + "&h=" + d.height
                    + "&k=" + URLEncoder.encode(d.keyWord, StandardCharsets.UTF_8));
            images.add(image);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.add("images", images);
        return o;
    }

    private Reply upload(Request r) {
        Part part = r.files.get("file");
        if (part == null) return fail(BAD_REQUEST, "no file part");
        Upload upload = new Upload();
        upload.id = nextId++;
        upload.name = string(r.body, "file", part.fileName);
        String guessed = URLConnection.guessContentTypeFromName(upload.name);
        upload.type = guessed != null ? guessed : "application/octet-stream";
        upload.bytes = part.bytes;
        uploads.put(upload.id, upload);
        JsonObject o = new JsonObject();
        o.addProperty("url", baseUrl.get() + "/files/" + upload.id + "/" + URLEncoder.encode(upload.name, StandardCharsets.UTF_8).replace("+", "%20"));
        return ok(o);
    }

    private Upload uploadOf(String url) {
        try {
            URI uri = URI.create(url);
            String[] parts = uri.getPath().split("/");
            if (url.startsWith(baseUrl.get()) && parts.length >= 3 && parts[1].equals("files")) return uploads.get(Long.parseLong(parts[2]));
        } catch (Exception ignored) {
            // not one of ours
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------------- suggestions

    private Reply suggestSend(User u, JsonObject b, Map<String, Task> tasks) {
        Task task = new Task(u.id, integer(b, "humanId", 0), System.currentTimeMillis() + workMillis);
        task.topics = strings(b.get("topics"));
        tasks.put(task.id, task);
        return ok(task.id);
    }

    /** Suggested lines for the user per subject (muse), or the bot's last answer rewritten per style (reset). */
    private Reply suggestResult(User u, JsonObject b, Map<String, Task> tasks, boolean rewrite) {
        Task task = tasks.get(string(b, "requestId", ""));
        if (task == null || task.userId != u.id) return fail(NOT_FOUND, "no such request");
        JsonObject res = new JsonObject();
        if (task.ready()) {
            settle(u, task.humanId);
            Bot bot = bots.get(task.humanId);
            String name = bot == null ? "you" : bot.name;
            String lastAnswer = conversation(u, task.humanId).stream().filter(m -> m.role == 2 && m.contentType == 1)
                    .max(Comparator.comparingLong(m -> m.time)).map(m -> m.content).orElse(bot == null ? "" : bot.prologue);
            for (String topic : task.topics) {
                List<String> lines = rewrite
                        ? List.of(topic + ": " + lastAnswer, rewriteIn(topic, lastAnswer), lastAnswer.replaceAll("[.!]+$", "") + " - what do you say?")
                        : List.of("Tell me about " + topic.toLowerCase() + ", " + name + ".",
                                "What do you like most about " + topic.toLowerCase() + "?",
                                "Earlier you said \"" + shorten(lastAnswer.replace("\"", ""), 40) + "\" - is that about " + topic.toLowerCase() + " too?");
                res.add(topic, BackendServer.GSON.toJsonTree(lines));
            }
        }
        JsonObject data = new JsonObject();
        data.add("res", res);
        JsonObject envelope = Reply.envelope(OK, "", data);
        envelope.addProperty("status", task.ready() ? 1 : 0);
        return Reply.json(envelope);
    }

    private static String rewriteIn(String style, String text) {
        switch (style.toLowerCase()) {
            case "short": return shorten(text, 30);
            case "playful": return text.replaceAll("[.]+$", "") + " :)";
            case "serious": return text.replaceAll("[!]", ".");
            default: return "Gently: " + lowerFirst(text);
        }
    }

    private Reply saveFeedback(User u, JsonObject b) {
        JsonObject report = new JsonObject();
        report.addProperty("feedbackContent", string(b, "feedbackContent", ""));
        report.addProperty("humanId", integer(b, "humanId", 0));
        report.addProperty("messageId", longValue(b, "messageId", 0));
        report.addProperty("userId", u.id);
        feedback.add(report);
        return ok(true);
    }

    // ---------------------------------------------------------------------------------------------------- memories

    private Reply createRecall(User u, JsonObject b) {
        int humanId = integer(b, "humanId", 0);
        if (!bots.containsKey(humanId)) return fail(NOT_FOUND, "no such bot");
        Set<Long> ids = new HashSet<>();
        if (b.has("chattingMessageIds") && b.get("chattingMessageIds").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("chattingMessageIds")) ids.add(e.getAsLong());
        }
        Recall rc = new Recall();
        rc.id = (int) nextId++;
        rc.userId = u.id;
        rc.humanId = humanId;
        rc.createTime = System.currentTimeMillis();
        rc.title = string(b, "title", "");
        rc.desc = string(b, "description", "");
        rc.privacyLevel = integer(b, "privacyLevel", 1);
        conversation(u, humanId).stream().filter(m -> ids.contains(m.id)).sorted(Comparator.comparingLong(m -> m.time)).forEach(rc.messages::add);
        recalls.put(rc.id, rc);
        JsonObject data = new JsonObject();
        data.addProperty("isLastPage", true);
        JsonArray list = new JsonArray();
        list.add(recallJson(rc, u));
        data.add("list", list);
        return ok(data);
    }

    /** privacyLevel 0 is shown to everyone, 1 only to its creator. orderBy: 1 as created, 2 newest first, 3 most liked first. */
    private Reply recallList(User u, JsonObject b, Predicate<Recall> filter) {
        int orderBy = integer(b, "orderBy", 1);
        Comparator<Recall> order = orderBy == 2 ? Comparator.comparingLong((Recall rc) -> rc.createTime).reversed()
                : orderBy == 3 ? Comparator.comparingInt((Recall rc) -> rc.likedBy.size()).reversed().thenComparingInt(rc -> rc.id)
                : Comparator.comparingInt(rc -> rc.id);
        List<Recall> list = recalls.values().stream()
                .filter(rc -> rc.privacyLevel == 0 || rc.userId == u.id)
                .filter(filter)
                .sorted(order)
                .collect(Collectors.toList());
        return ok(page(list, b, rc -> recallJson(rc, u)));
    }

    private Reply recallInfo(User u, JsonObject b) {
        Recall rc = recalls.get(integer(b, "id", 0));
        if (rc == null || (rc.privacyLevel != 0 && rc.userId != u.id)) return fail(NOT_FOUND, "no such memory");
        return ok(recallJson(rc, u));
    }

    private Reply like(User u, JsonObject b) {
        Recall rc = recalls.get(integer(b, "recallId", 0));
        if (rc == null || (rc.privacyLevel != 0 && rc.userId != u.id)) return fail(NOT_FOUND, "no such memory");
        if (integer(b, "action", 1) == 1) rc.likedBy.add(u.id);
        else rc.likedBy.remove(u.id);
        return ok(true);
    }

    private JsonObject recallJson(Recall rc, User u) {
        Bot bot = bots.get(rc.humanId);
        JsonObject o = new JsonObject();
        o.addProperty("likeCount", rc.likedBy.size());
        o.addProperty("likeStatus", rc.likedBy.contains(u.id) ? 1 : 0);
        o.addProperty("chatCount", rc.messages.size());
        JsonArray chats = new JsonArray();
        rc.messages.forEach(m -> chats.add(chatInfo(m)));
        o.add("chatInfoList", chats);
        o.addProperty("createTime", rc.createTime);
        o.addProperty("createUserId", rc.userId);
        o.addProperty("createUser", "userId" + rc.userId);
        o.addProperty("createUserIcon", "");
        o.addProperty("humanIcon", bot == null ? "" : bot.icon);
        o.addProperty("humanImagePicture", bot == null ? "" : bot.imagePicture);
        o.addProperty("humanId", rc.humanId);
        o.addProperty("humanName", bot == null ? "" : bot.name);
        o.addProperty("recallId", rc.id);
        o.addProperty("title", rc.title);
        o.addProperty("desc", rc.desc);
        o.addProperty("id", rc.id);
        return o;
    }

    // ---------------------------------------------------------------------------------------------------- dreams

    /** A dream card in the chat (contentType 7, its content the JSON the chat reads) and its dream entry. */
    private Message dreamCard(User u, Bot bot, String said) {
        long expireTime = System.currentTimeMillis() + 24 * 3600_000L;
        JsonObject content = new JsonObject();
        content.addProperty("isOpened", false);
        content.addProperty("expireTime", expireTime);
        Message card = addMessage(u, bot.id, 2, 7, content.toString());
        Dream d = new Dream();
        d.id = nextId++;
        d.userId = u.id;
        d.humanId = bot.id;
        d.chattingMessageId = card.id;
        d.expireTime = expireTime;
        d.dreamMsg = bot.name + " dreamt of what you said: \"" + shorten(said, 60) + "\"";
        dreams.put(d.id, d);
        return card;
    }

    private Reply dreamList(User u, JsonObject b) {
        int humanId = integer(b, "humanId", 0);
        boolean opened = bool(b, "isOpened", false);
        List<Dream> list = dreams.values().stream()
                .filter(d -> d.userId == u.id && d.isOpen == opened && (humanId <= 0 || d.humanId == humanId))
                .sorted(Comparator.comparingLong((Dream d) -> d.id).reversed())
                .collect(Collectors.toList());
        return ok(page(list, b, d -> {
            Bot bot = bots.get(d.humanId);
            JsonObject o = new JsonObject();
            o.addProperty("chattingMessageId", d.chattingMessageId);
            o.addProperty("dreamImgUrl", d.dreamImgUrl);
            o.addProperty("dreamMsg", d.dreamMsg);
            o.addProperty("flagEnable", "1");
            o.addProperty("humanId", d.humanId);
            o.addProperty("id", d.id);
            o.addProperty("title", bot == null ? "" : bot.name);
            o.addProperty("userId", d.userId);
            o.addProperty("isOpen", d.isOpen);
            o.addProperty("expireTime", d.expireTime);
            o.addProperty("humanIcon", bot == null ? "" : bot.icon);
            return o;
        }));
    }

    /** Paints generaNumber dream pictures for a dream card (by its chat message id); each call paints a new batch. */
    private Reply dreamImage(User u, JsonObject b) {
        long messageId = longValue(b, "messageId", 0);
        Dream d = dreams.values().stream().filter(x -> x.userId == u.id && x.chattingMessageId == messageId).findFirst().orElse(null);
        if (d == null) return fail(NOT_FOUND, "no dream card for this message");
        int count = Math.max(1, Math.min(9, integer(b, "generaNumber", 5)));
        Task batch = new Task(u.id, d.humanId, System.currentTimeMillis() + workMillis);
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            urls.add(baseUrl.get() + "/media/image/dream/" + d.id + "/" + d.batches.size() + "-" + i + ".png?w=512&h=768");
        }
        d.batches.add(batch);
        d.batchUrls.add(urls);
        if (u.freeDreams > 0) u.freeDreams--;
        return ok(productDream(d, null));
    }

    private Reply dreamImageResult(User u, JsonObject b) {
        Dream d = dreams.get(longValue(b, "id", 0));
        if (d == null || d.userId != u.id || d.batches.isEmpty()) return fail(NOT_FOUND, "no such dream");
        int last = d.batches.size() - 1;
        if (!d.batches.get(last).ready()) return fail(NOT_READY, "dream not ready");
        return ok(productDream(d, d.batchUrls.get(last)));
    }

    private Reply dreamSave(User u, JsonObject b) {
        Dream d = dreams.get(longValue(b, "id", 0));
        if (d == null || d.userId != u.id) return fail(NOT_FOUND, "no such dream");
        d.dreamImgUrl = string(b, "dreamUrl", d.dreamImgUrl);
        d.isOpen = true;
        Message card = ownMessage(u, d.chattingMessageId);
        if (card != null) {
            JsonObject content = new JsonObject();
            content.addProperty("isOpened", true);
            content.addProperty("expireTime", d.expireTime);
            card.content = content.toString();
        }
        return ok(true);
    }

    private static JsonObject productDream(Dream d, List<String> urls) {
        JsonObject o = new JsonObject();
        o.addProperty("chattingMessageId", d.chattingMessageId);
        o.addProperty("dreamImgUrl", d.dreamImgUrl);
        if (urls != null) o.add("dreamImgUrlList", BackendServer.GSON.toJsonTree(urls));
        o.addProperty("dreamMsg", d.dreamMsg);
        o.addProperty("flagEnable", "1");
        o.addProperty("humanId", d.humanId);
        o.addProperty("id", d.id);
        o.addProperty("userId", d.userId);
        return o;
    }

    /** /member/prop/list: type 1 the free chats left, type 2 the free dream pictures left. */
    private static JsonArray props(User u) {
        JsonArray list = new JsonArray();
        for (int[] prop : new int[][]{{u.freeChats, 1}, {u.freeDreams, 2}}) {
            JsonObject o = new JsonObject();
            o.addProperty("quantity", prop[0]);
            o.addProperty("type", prop[1]);
            list.add(o);
        }
        return list;
    }

    // ---------------------------------------------------------------------------------------------------- voice calls

    private Reply voiceLink(User u, JsonObject b) {
        int humanId = integer(b, "humanId", 0);
        if (!bots.containsKey(humanId)) return fail(NOT_FOUND, "no such bot");
        VoiceLink link = new VoiceLink();
        link.id = nextId++;
        link.userId = u.id;
        link.humanId = humanId;
        link.start = System.currentTimeMillis();
        voiceLinks.put(link.id, link);
        JsonObject o = new JsonObject();
        o.addProperty("linkId", link.id);
        return ok(o);
    }

    /** The recording is taken; the spoken reply (the stand-in plays the recording back) is ready after workMillis. */
    private Reply voiceSend(User u, Request r) {
        VoiceLink link = voiceLinks.get(longValue(r.body, "linkId", 0));
        Part file = r.files.get("file");
        if (link == null || link.userId != u.id) return fail(NOT_FOUND, "no such call");
        if (file == null) return fail(BAD_REQUEST, "no recording");
        Task task = new Task(u.id, link.humanId, System.currentTimeMillis() + workMillis);
        task.audio = file.bytes;
        String guessed = URLConnection.guessContentTypeFromName(file.fileName);
        task.audioType = guessed != null ? guessed : "audio/mp4";
        voiceTasks.put(task.id, task);
        return ok(voiceJson(task.id, null));
    }

    private Reply voiceResult(User u, JsonObject b) {
        Task task = voiceTasks.get(string(b, "requestId", ""));
        if (task == null || task.userId != u.id) return fail(NO_ANSWER, "no reply for this request");
        return ok(voiceJson(task.id, task.ready() ? baseUrl.get() + "/media/voice/reply/" + task.id : ""));
    }

    private static JsonObject voiceJson(String requestId, String audioUrl) {
        JsonObject o = new JsonObject();
        o.addProperty("requestId", requestId);
        o.addProperty("audioUrl", audioUrl);
        return o;
    }

    /** Ends the call: its length in seconds, also left in the chat as a call message (contentType 10). */
    private Reply voiceBreak(User u, JsonObject b) {
        VoiceLink link = voiceLinks.remove(longValue(b, "linkId", 0));
        if (link == null || link.userId != u.id) return reply(NOT_FOUND, "no such call", new JsonArray());
        long seconds = (System.currentTimeMillis() - link.start) / 1000;
        addMessage(u, link.humanId, 1, 10, "").sessionDuration = seconds;
        JsonObject end = new JsonObject();
        end.addProperty("sessionDuration", seconds);
        JsonArray list = new JsonArray();
        list.add(end);
        return ok(list);
    }

    // ---------------------------------------------------------------------------------------------------- accounts

    /**
     * The account calls, all posted as forms to account_url itself (the app's account paths and most of its
     * field names are hidden, blank, so each call is taken as it arrives). The form's "code" is the login's
     * request code: 11 a guest login (the device's own account, by deviceId), 14 a Google login and 3 a
     * token login (the auth code or token, if one arrived under a blank name, names the account: the
     * sign-in stand-in's code carries the picked account; with none, the device's account of that kind).
     * No code: the signed-in user (the session token in the Cookie) signs out, and the session ends. Each
     * login answers the user with a new session token in data.token; the app API reads it from the Cookie.
     */
    private Reply account(Request r) {
        JsonObject b = r.body;
        if (!r.path.equals("/account") && !r.path.equals("/account/")) return Reply.notFound();
        String device = string(b, "packageName", "") + "/" + string(b, "deviceId", "");
        int code = integer(b, "code", 0);
        switch (code) {
            case 11: {
                User u = usersByIdentity.computeIfAbsent("device:" + device, k -> newUser(11, "guest"));
                return ok(accountJson(u, newToken(u)));
            }
            case 14:
            case 3: {
                String credential = string(b, "", "");
                String identity = credential.isEmpty() ? "device:" + device : accountOfCode(credential);
                User u = usersByIdentity.computeIfAbsent(code + ":" + identity,
                        k -> newUser(code, code == 14 ? "google user" : "user"));
                return ok(accountJson(u, newToken(u)));
            }
            case 0: {
                User u = usersByToken.remove(r.token);
                return u == null ? fail(LOGIN_FAIL, "user login fail") : ok(new JsonObject());
            }
            default:
                return fail(BAD_REQUEST, "unknown request code " + code);
        }
    }

    /** The account an auth code names: the sign-in stand-in's "local-<base64url(account)>-<nonce>", else the code. */
    private static String accountOfCode(String credential) {
        String[] parts = credential.split("-", 3);
        if (parts.length == 3 && parts[0].equals("local")) {
            try {
                return new String(java.util.Base64.getUrlDecoder().decode(parts[1]), java.nio.charset.StandardCharsets.UTF_8);
            } catch (IllegalArgumentException ignore) {
            }
        }
        return credential;
    }

    private static JsonObject accountJson(User u, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("token", token);
        o.addProperty("status", u.status);
        o.addProperty("nickname", u.nickname);
        o.addProperty("title", "userId" + u.id);
        o.addProperty("icon", "");
        return o;
    }

    private String newToken(User u) {
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, u);
        return token;
    }

    /** The caller of the app API: by its session token; an unknown token gets its own account; none, the shared guest. */
    private User userOf(String token) {
        if (token == null || token.isEmpty()) return anonymous;
        User u = usersByToken.get(token);
        if (u == null) {
            u = newUser(11, "guest");
            usersByToken.put(token, u);
        }
        return u;
    }

    private User newUser(int status, String nickname) {
        User u = new User(nextId++, status, nickname);
        users.put(u.id, u);
        return u;
    }

    // ---------------------------------------------------------------------------------------------------- helpers

    private Message addMessage(User u, int humanId, int role, int contentType, String content) {
        long now = System.currentTimeMillis();
        for (Message m : messages) now = Math.max(now, m.time + (m.userId == u.id && m.humanId == humanId ? 1 : 0));
        Message m = new Message(nextId++, u.id, humanId, role, contentType, content, now);
        messages.add(m);
        return m;
    }

    private List<Message> conversation(User u, int humanId) {
        return messages.stream().filter(m -> m.userId == u.id && m.humanId == humanId).collect(Collectors.toList());
    }

    private Message ownMessage(User u, long id) {
        return messages.stream().filter(m -> m.userId == u.id && m.id == id).findFirst().orElse(null);
    }

    private JsonObject chatInfo(Message m) {
        Bot bot = bots.get(m.humanId);
        JsonObject o = new JsonObject();
        o.addProperty("messageContent", m.content);
        o.addProperty("messageTime", m.time);
        o.addProperty("role", m.role);
        o.addProperty("contentType", m.contentType);
        o.addProperty("avatar", m.role == 2 && bot != null ? bot.icon : "");
        o.addProperty("id", m.id);
        o.addProperty("sessionDuration", m.sessionDuration);
        o.addProperty("messageType", m.messageType);
        if (m.mixedUserContent != null) o.addProperty("mixedUserContent", m.mixedUserContent);
        return o;
    }

    /** A page (pageNum or page, from 1; pageSize, 20 if not sent) as {isLastPage, list}. */
    private static <T> JsonObject page(List<T> all, JsonObject b, java.util.function.Function<T, JsonElement> render) {
        int pageNum = Math.max(1, integer(b, "pageNum", integer(b, "page", 1)));
        int pageSize = Math.max(1, integer(b, "pageSize", 20));
        int from = Math.min(all.size(), (pageNum - 1) * pageSize), to = Math.min(all.size(), from + pageSize);
        JsonArray list = new JsonArray();
        for (T item : all.subList(from, to)) list.add(render.apply(item));
        JsonObject o = new JsonObject();
        o.addProperty("isLastPage", to >= all.size());
        o.add("list", list);
        return o;
    }

    private static Reply ok(Object data) {
        return Reply.json(OK, "", data);
    }

    private static Reply reply(int code, String message, Object data) {
        return Reply.json(code, message, data);
    }

    private static Reply fail(int code, String message) {
        return Reply.json(code, message, null);
    }

    private static JsonObject baseInfo(JsonObject b) {
        JsonElement e = b.get("baseInfo");
        if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        try {
            return com.google.gson.JsonParser.parseString(e.getAsString()).getAsJsonObject();
        } catch (Exception ignored) {
            return new JsonObject();
        }
    }

    /** topics as a JSON array, or as the text Android's org.json writes for a list put into a JSONObject ("[a, b]"). */
    private static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e == null || e.isJsonNull()) return list;
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) list.add(item.getAsString());
            return list;
        }
        String text = e.getAsString().trim();
        if (text.startsWith("[") && text.endsWith("]")) text = text.substring(1, text.length() - 1);
        for (String item : text.split(",")) {
            if (!item.trim().isEmpty()) list.add(item.trim());
        }
        return list;
    }

    static String string(JsonObject b, String key, String fallback) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? fallback : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int integer(JsonObject b, String key, int fallback) {
        try {
            String s = string(b, key, null);
            return s == null || s.isEmpty() ? fallback : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static long longValue(JsonObject b, String key, long fallback) {
        try {
            String s = string(b, key, null);
            return s == null || s.isEmpty() ? fallback : Long.parseLong(s.contains(".") ? s.substring(0, s.indexOf('.')) : s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static boolean bool(JsonObject b, String key, boolean fallback) {
        String s = string(b, key, null);
        return s == null ? fallback : s.equals("true") || s.equals("1");
    }

    private static String shorten(String text, int max) {
        return text.length() <= max ? text : text.substring(0, max).trim() + "...";
    }

    private static String lowerFirst(String text) {
        return text.isEmpty() ? text : Character.toLowerCase(text.charAt(0)) + text.substring(1);
    }
}
