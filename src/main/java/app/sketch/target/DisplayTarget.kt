package app.sketch.target

import com.github.drarilio.sketch.target.Target

/**
 * 展示目标
 */
interface DisplayTarget : Target
