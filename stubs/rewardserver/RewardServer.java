// Stand-in for the reward server that the code calls at https://api.example/luckycat/open/v1/...,
// which cannot be had here. It listens on 127.0.0.1 and answers each request with the fields the
// code reads, computed from per-user state keyed by the device id that the request carries.
// interceptor() gives the okhttp3 Interceptor that the code's "anywheredoor" debug setting takes,
// which sends the code's requests here.
package rewardserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * Each request has its query parsed (the first value of a repeated name wins) and its JSON body
 * read, then picks its user by bd_did, or by device_id when bd_did is absent; requests carrying
 * neither share one user under a null key. Under a lock on the user map, the path after the task
 * prefix is dispatched to the red-packet, video, one-time or multi-time handling. Every answer
 * goes out with HTTP status 200 as JSON, including bad JSON and unknown paths, whose code is given
 * in err_no. Success answers carry err_no 0 and a data object, and all user state lives only in
 * this instance's memory.
 */
public class RewardServer {

    private static final String PREFIX = "/luckycat/open/v1/task/";
    /** The new-user red packet in yuan, as the popup shows it; a claim gives it as coins (x100). */
    private static final int RED_PACKET_AMOUNT = 8;
    private static final int VIDEO_AMOUNT = 100;
    private static final int VIDEO_RIT = 901;
    /** Step values of a multi-time task and the coins each step gives. */
    private static final int[] STEP_VALUES = {1, 3, 5};
    private static final int[] STEP_REWARDS = {10, 30, 50};

    private static final int UNDONE = 0;
    private static final int DONE_BUT_UNRECEIVED = 1;
    private static final int RECEIVED = 2;

    private final HttpServer server;
    private final Map<String, User> users = new HashMap<>();

    private static class User {
        boolean redPacketClaimed;
        final Set<String> paidVideoTasks = new HashSet<>();
        final Map<String, Integer> oneTimeTasks = new HashMap<>();
        final Map<String, Integer> multiTimeProgress = new HashMap<>();
    }

    public RewardServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Sends every request of the code to this server, keeping its path and query. */
    public Interceptor interceptor() {
        return chain -> {
            HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(getPort()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        };
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String body = read(exchange.getRequestBody());
            JSONObject json = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            String did = query.containsKey("bd_did") ? query.get("bd_did") : query.get("device_id");
            synchronized (users) {
                User user = users.get(did);
                if (user == null) {
                    user = new User();
                    users.put(did, user);
                }
                answer = answer(user, exchange.getRequestURI().getPath(), query, json);
            }
        } catch (JSONException e) {
            answer = error(10000, "bad request: " + e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(User user, String path, Map<String, String> query, JSONObject body) throws JSONException {
        if (!path.startsWith(PREFIX)) {
            return error(404, "unknown path " + path);
        }
        String task = path.substring(PREFIX.length());
        if (task.equals("redpack_popup")) {
            return ok(new JSONObject().put("is_pop", !user.redPacketClaimed)
                    .put("pop", new JSONObject().put("amount", RED_PACKET_AMOUNT)));
        }
        if (task.equals("done/redpack_popup")) {
            return ok(claimRedPacket(user));
        }
        String taskKey = query.get("task_key");
        if (task.startsWith("custom/") && (taskKey == null || taskKey.isEmpty())) {
            return error(10001, "task_key is required");
        }
        switch (task) {
            case "custom/one_time/status":
                return ok(new JSONObject().put("status", oneTimeStatus(user, taskKey)));
            case "custom/one_time/done":
                return ok(new JSONObject().put("status", oneTimeDone(user, taskKey, body.optBoolean("re_upload"))));
            case "custom/multi_time/progress":
                if (body.has("progress") && body.optInt("progress") <= 0) {
                    return error(10002, "progress must be positive");
                }
                return ok(multiTimeProgress(user, taskKey, body.optInt("progress"), body.optBoolean("upload_to_server", true)));
            default:
                if (task.startsWith("done/")) {
                    return payVideoTask(user, task.substring("done/".length()));
                }
                return error(404, "unknown task " + task);
        }
    }

    /** The first claim gives the packet in coins and offers a video; later ones answer 10012. */
    private JSONObject claimRedPacket(User user) throws JSONException {
        if (user.redPacketClaimed) {
            return new JSONObject().put("reward_no", 10012).put("reward_tips", "red packet already received")
                    .put("is_ad", false);
        }
        user.redPacketClaimed = true;
        return new JSONObject().put("reward_no", 0).put("reward_tips", "")
                .put("reward_type", "gold").put("reward_amount", RED_PACKET_AMOUNT * 100)
                .put("is_ad", true)
                .put("ad", new JSONObject().put("amount", VIDEO_AMOUNT).put("rit", VIDEO_RIT)
                        .put("ad_task_key", "excitation_ad_red_packet"));
    }

    /** The money of a video task is granted once. */
    private JSONObject payVideoTask(User user, String taskKey) throws JSONException {
        if (!user.paidVideoTasks.add(taskKey)) {
            return error(10011, "reward of " + taskKey + " already received");
        }
        return ok(new JSONObject().put("reward_type", "gold").put("reward_amount", VIDEO_AMOUNT));
    }

    private int oneTimeStatus(User user, String taskKey) {
        Integer status = user.oneTimeTasks.get(taskKey);
        return status == null ? UNDONE : status;
    }

    /** Done moves an undone task to done-but-unreceived; a re-upload of that receives its reward. */
    private int oneTimeDone(User user, String taskKey, boolean reUpload) {
        int status = oneTimeStatus(user, taskKey);
        if (status == UNDONE) {
            status = DONE_BUT_UNRECEIVED;
        } else if (status == DONE_BUT_UNRECEIVED && reUpload) {
            status = RECEIVED;
        }
        user.oneTimeTasks.put(taskKey, status);
        return status;
    }

    /**
     * Adds progress (kept only when uploaded) and answers the task's progress: a step reached by the
     * kept progress is received, one reached only by progress not uploaded is done but unreceived.
     */
    private JSONObject multiTimeProgress(User user, String taskKey, int added, boolean upload) throws JSONException {
        Integer saved = user.multiTimeProgress.get(taskKey);
        int kept = saved == null ? 0 : saved;
        int progress = kept + added;
        if (upload) {
            kept = progress;
            user.multiTimeProgress.put(taskKey, kept);
        }
        int total = STEP_VALUES[STEP_VALUES.length - 1];
        int next = total;
        JSONArray steps = new JSONArray();
        for (int i = STEP_VALUES.length - 1; i >= 0; i--) {
            if (progress < STEP_VALUES[i]) {
                next = STEP_VALUES[i];
            }
        }
        for (int i = 0; i < STEP_VALUES.length; i++) {
            int status = progress < STEP_VALUES[i] ? UNDONE : kept >= STEP_VALUES[i] ? RECEIVED : DONE_BUT_UNRECEIVED;
            steps.put(new JSONObject().put("desc", "reach " + STEP_VALUES[i]).put("step_value", STEP_VALUES[i])
                    .put("reward_type", "gold").put("reward_amount", STEP_REWARDS[i]).put("reward_status", status));
        }
        return new JSONObject().put("is_task_done", progress >= total).put("progress_value", progress)
                .put("progress_next_value", next).put("progress_total_value", total)
                .put("reward_type", "gold").put("steps", steps);
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("err_no", 0).put("err_tips", "").put("data", data);
    }

    private static JSONObject error(int code, String tips) {
        try {
            return new JSONObject().put("err_no", code).put("err_tips", tips);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                if (!query.containsKey(name)) {
                    query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
