/*
 * A player lifecycle that also exposes the duration model being timed.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;

public interface DurationPlayerLifecycle extends PlayerLifecycle {
    CourseDurationModel getDurationModel();
}
