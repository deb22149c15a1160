package com.calvito.backend.routes;

import com.calvito.backend.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.calvito.backend.Backend.intOf;
import static com.calvito.backend.Backend.ok;

/**
 * Backend stand-in, CCTV: GET api/cctv lists the seed's "cctvs" of a project and group.
 * A 0 id means none was chosen; a camera without a group_id belongs to every group of its project.
 */
public class CctvRoutes {

    public static void register(Backend b) {
        b.get("api/cctv", ctx -> {
            ctx.requireUser();
            int projectId = ctx.intParam("project_id", 0);
            int groupId = ctx.intParam("group_id", 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : b.seed().getAsJsonArray("cctvs")) {
                JsonObject c = e.getAsJsonObject();
                JsonElement g = c.get("group_id");
                if (projectId != 0 && intOf(c, "project_id") != projectId) continue;
                if (groupId != 0 && g != null && !g.isJsonNull() && g.getAsInt() != groupId) continue;
                list.add(c.deepCopy());
            }
            return ok(list);
        });
    }
}
