/*
 * Marks a merge as abandoned for live-session duration records whenever the supplied model reports
 * that it is not playing.
 */
package com.eltalix.yanxishe.modules.livediscuss.duration.entity;

import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.duration.entity.RecordDuration;

public class RecordLiveDuration extends RecordDuration {

    @Override
    public boolean isMergeAbandon(CourseDurationModel model) {
        return !model.isPlaying();
    }
}
