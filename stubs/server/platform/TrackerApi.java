// Stand-in for the platform's tracker endpoints: the account's trackers (trackers.json) paged, and
// api/deviceSetting.json, which hands a command to the stand-in tracker with that IMEI.
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import com.elviren.app.locator.MyUtils.ByteUtils;

import device.EV07;
import device.EV07B;

/**
 * The trackers of trackers.json, each owned by the account of its userId; DeviceApi adds, edits
 * and deletes them.
 */
final class TrackerApi {
    static final String TRACKERS_FILE = "stubs/server/platform/trackers.json";

    private final JsonArray trackers;

    private TrackerApi(JsonArray trackers) {
        this.trackers = trackers;
    }

    static void install(PlatformServer s) {
        TrackerApi api = new TrackerApi(s.trackers);
        s.handlers.put("api/getPageTrackerList.json", api::page);
        s.handlers.put("api/deviceSetting.json", api::deviceSetting);
        DeviceApi.install(s, api.trackers);
    }

    /** The signed-in account's trackers. */
    private List<JsonObject> owned(PlatformServer.Exchange exchange) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement tracker : trackers) {
            if (tracker.getAsJsonObject().get("userId").equals(exchange.session.user.get("userId"))) {
                result.add(tracker.getAsJsonObject());
            }
        }
        return result;
    }

    /** Page pageNo (from 1) of pageSize trackers: pageBean {hasNext, pageData}. */
    private Object page(PlatformServer.Exchange exchange) {
        List<JsonObject> owned = owned(exchange);
        int size = Integer.parseInt(exchange.fields.get("pageSize"));
        int from = Math.min((Integer.parseInt(exchange.fields.get("pageNo")) - 1) * size, owned.size());
        JsonArray pageData = new JsonArray();
        for (JsonObject tracker : owned.subList(from, Math.min(from + size, owned.size()))) {
            JsonObject item = tracker.deepCopy();
            item.remove("expiresInDays");
            pageData.add(item);
        }
        JsonObject pageBean = new JsonObject();
        pageBean.addProperty("hasNext", from + size < owned.size());
        pageBean.add("pageData", pageData);
        JsonObject data = new JsonObject();
        data.add("pageBean", pageBean);
        return data;
    }

    /** hexData to the account's tracker trackerIMEI; returnData its answer. */
    private Object deviceSetting(PlatformServer.Exchange exchange) throws PlatformServer.ApiException {
        String imei = exchange.fields.get("trackerIMEI");
        String hex = exchange.fields.get("hexData");
        for (JsonObject tracker : owned(exchange)) {
            if (!tracker.get("trackerIMEI").getAsString().equals(imei)) continue;
            String answer;
            if (tracker.get("trackerTypeName").getAsString().equals("EV07")) {
                answer = EV07.forImei(imei).answer(hex);
            } else {
                byte[] frame = EV07B.forImei(imei).answer(ByteUtils.hexStringToBytes(hex));
                if (frame == null) throw new PlatformServer.ApiException(PlatformServer.ERROR, "tracker did not answer");
                answer = ByteUtils.bytesToHexString(frame);
            }
            JsonObject data = new JsonObject();
            data.addProperty("returnData", answer);
            return data;
        }
        throw new PlatformServer.ApiException(PlatformServer.ERROR, "no such tracker");
    }
}
