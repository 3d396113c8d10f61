package stubs.backend;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the flow screens add to the flows of ContentRoutes (backend/flows.json): flows the
 * moderators pinned (is_top) or blocked (is_block), and the topic each live course's flows are
 * written under (source_type 1 of /find/flow/upsert/info).
 */
final class FlowRoutes {
    /** As read from flows.json. */
    private static final class FlowSeed {
        List<Store.Flow> flows = new ArrayList<>();
        Map<String, Integer> course_topics = new HashMap<>();
    }

    /** The topic of each course, by course_id, of the last start. */
    private static Map<String, Integer> courseTopics = new HashMap<>();

    private FlowRoutes() {
    }

    static void register(Routes routes, Store store) throws IOException {
        FlowSeed seed;
        try (InputStream in = FlowRoutes.class.getResourceAsStream("/backend/flows.json")) {
            seed = Backend.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), FlowSeed.class);
        }
        for (Store.Flow flow : seed.flows) {
            flow.flow_id = store.newFlowId();
            store.flows.add(flow);
        }
        courseTopics = seed.course_topics;
    }

    /** The topic the flows of the live course courseId are written under; null for no such course. */
    static Integer courseTopic(String courseId) {
        return courseId == null ? null : courseTopics.get(courseId);
    }
}
