/*
 * Stand-in server routes for the cinema (see ApiServer): the video lists by newest, by views or by
 * one label of a label group, the label groups, and a video's details, which counts a view and
 * charges the user's daily quota (code 7001 once the seed's limit of videos a day is used up).
 * Videos and label groups are the seed's "videos" and "videoLabels"; a label group's typeId is the
 * number N of the classN fields that hold its names and a video's values.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.ApiServer.ApiError;

final class VideoApi {

    private VideoApi() {
    }

    static void register(ApiServer api) {
        Store store = api.store();
        // uid + ":" + day → the videos that user opened that day.
        Map<String, Set<Integer>> watched = new HashMap<>();
        api.route("1/video/fetchLabel", call -> {
            call.me();
            JSONArray groups = new JSONArray();
            for (JSONObject group : list(store.seed.getJSONArray("videoLabels"))) {
                JSONArray labels = new JSONArray();
                for (String name : group.getString("labels").split(",")) {
                    JSONObject label = new JSONObject(true);
                    label.put("labelName", name);
                    label.put("typeId", group.getIntValue("typeId"));
                    labels.add(label);
                }
                JSONObject item = new JSONObject(true);
                item.put("typeName", group.getString("typeName"));
                item.put("list", labels);
                groups.add(item);
            }
            JSONObject reply = new JSONObject();
            reply.put("list", groups);
            return reply;
        });
        api.route("1/video/fetchVideoList", call -> {
            call.me();
            int orderType = call.getInt("orderType", 1);
            List<JSONObject> videos = new ArrayList<>();
            for (JSONObject video : list(store.seed.getJSONArray("videos"))) {
                if (orderType != 3 || values(video, call.getInt("typeId", 0)).contains(call.require("labelName"))) {
                    videos.add(video);
                }
            }
            if (orderType == 2) {
                videos.sort(Comparator.comparingInt((JSONObject v) -> v.getIntValue("playCount")).reversed());
            } else {
                videos.sort(Comparator.comparing((JSONObject v) -> v.getString("createTime")).reversed());
            }
            JSONArray list = new JSONArray();
            for (JSONObject video : videos) {
                JSONObject item = new JSONObject(true);
                for (String key : new String[]{"id", "videoName", "imagePath", "playCount"}) {
                    item.put(key, video.get(key));
                }
                list.add(item);
            }
            JSONObject reply = new JSONObject();
            reply.put("list", list);
            return reply;
        });
        api.route("1/video/fetchVideo", call -> {
            JSONObject me = call.me();
            JSONObject video = null;
            for (JSONObject v : list(store.seed.getJSONArray("videos"))) {
                if (v.getIntValue("id") == call.getInt("videoId", 0)) {
                    video = v;
                }
            }
            if (video == null) {
                throw new ApiError(404, "视频不存在");
            }
            int id = video.getIntValue("id");
            Set<Integer> today = watched.computeIfAbsent(me.getIntValue("uid") + ":" + LocalDate.now(),
                    k -> new HashSet<>());
            if (!today.contains(id) && today.size() >= store.seed.getIntValue("videoDailyLimit")) {
                throw new ApiError(7001, "今天的观影次数已用完");
            }
            today.add(id);
            video.put("playCount", video.getIntValue("playCount") + 1);
            JSONObject label = new JSONObject(true);
            JSONObject reply = new JSONObject(true);
            for (JSONObject group : list(store.seed.getJSONArray("videoLabels"))) {
                String key = "class" + group.getIntValue("typeId");
                label.put(key, group.getString("typeName"));
                reply.put(key, video.getString(key));
            }
            reply.put("videoName", video.getString("videoName"));
            reply.put("videoPath", video.getString("videoPath"));
            reply.put("playCount", video.getIntValue("playCount"));
            reply.put("label", label);
            return reply;
        });
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    /** The video's names in the label group of this typeId. */
    private static List<String> values(JSONObject video, int typeId) {
        String text = video.getString("class" + typeId);
        return text == null || text.isEmpty() ? new ArrayList<>() : Arrays.asList(text.split(","));
    }
}
