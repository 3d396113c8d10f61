package app.sketch.target

import com.github.drarilio.sketch.target.b_2

/**
 * 展示目标
 */
interface DisplayTarget : b_2
